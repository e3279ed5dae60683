/*
 * Backs a ListView of topics fetched page by page through the TopicList bean. Topics are kept by
 * id in insertion order, so checked topics survive refreshes. refresh and search first drop
 * unchecked topics, then pass the shared refreshListener to the bean; loadNext passes
 * loadMoreListener, and both listeners merge results into the same map and call
 * notifyDataSetChanged. The loaded flag is cleared by onLoading and set again by either outcome,
 * which disables row clicks while a request is pending. Selection mode only changes the view type
 * passed to each row's bind.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.TopicListApiListener;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeTopic;
import com.fenvonia.api.api.model.TopicListOutput;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.TopicList;
import com.fenvonia.app.fendevo.view.item.TopicItemView;
import com.fenvonia.app.fendevo.view.item.TopicItemView_;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class InjectedTopicListAdapter extends BaseAdapter {

    @Bean(TopicList.class)
    TopicList topicList;

    @RootContext
    Context rootContext;

    /**
     * Topics by id. LinkedHashMap keeps arrival order, which getItem relies on for positions, and
     * onSuccess skips any id already present.
     */
    LinkedHashMap<Integer, CubeTopic> topics = new LinkedHashMap<Integer, CubeTopic>();

    /**
     * False until the first response arrives and again while a request is pending; isEnabled
     * returns it for every row.
     */
    boolean loaded;

    private boolean selectionMode;

    protected DisplayImageOptions options;

    @AfterInject
    void initOptions() {
        options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    public void refresh(){
        // Dropping unchecked topics before the request lets checked ones stay at the head of the
        // map while new results are appended after them.
        removeUnchecked();

        topicList.refresh(refreshListener);
    }

    public void loadNext(){
        topicList.loadNext(loadMoreListener);
    }

    public void search(String query){

        removeUnchecked();

        topicList.search(query, refreshListener);
    }

    public boolean hasNext() {
        return Text.isNotEmpty(topicList.getNextUrl());
    }

    public String getQuery() {
        return topicList.getQuery();
    }

    public InjectedTopicListAdapter setQuery(String query){
        topicList.setQuery(query);
        return this;
    }

    public CubeEnums.FendevoCategory setCategory(CubeEnums.FendevoCategory category) {
        return topicList.setCategory(category);
    }

    public CubeEnums.FendevoCategory getCategory() {
        return topicList.getCategory();
    }

    public InjectedTopicListAdapter setIsSelectionMode(boolean isSelectionMode) {
        selectionMode = isSelectionMode;
        return this;
    }

    public boolean getIsSelectionMode() {
        return selectionMode;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    public int getSelectedCount() {

        int count = 0;

        if (topics.size() == 0) {
            return count;
        }

        for (CubeTopic topic : topics.values()) {
            if (topic._isChecked) {
                count++;
            }
        }

        return count;
    }

    @Override
    public CubeTopic getItem(int position) {
        // Copies the map values to an array on each call to index by position; a position at or
        // past the end gives null.
        return position >= topics.size() ? null : (CubeTopic)topics.values().toArray()[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TopicItemView view;
        if (convertView == null) {
            view = TopicItemView_.build(rootContext);
        } else {
            view = (TopicItemView)convertView;
        }

        // Reused rows are rebound in place; the view type is 1 in selection mode and 0 otherwise.
        view.bind(getItem(position), getItemViewType(position), options);

        return view;
    }

    @Override
    public int getItemViewType(int position) {
        return selectionMode ? 1 : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        return loaded;
    }

    // Keeps only the topics the user has checked
    private void removeUnchecked() {
        Iterator<Map.Entry<Integer, CubeTopic>> iterator = topics.entrySet().iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().getValue()._isChecked) {
                iterator.remove();
            }
        }
    }

    public void clear() {

        removeUnchecked();

        notifyDataSetChanged();
    }

    /**
     * Only notifies when the id was present, so removing an unknown id causes no redraw.
     */
    public void remove(int topicId) {
        if (topics.containsKey(topicId)) {
            topics.remove(topicId);
            notifyDataSetChanged();
        }
    }

    /**
     * Both instances run the same listener code; the flag decides whether a response first prunes
     * unchecked topics.
     */
    private TopicListListener refreshListener = new TopicListListener(true);
    private TopicListListener loadMoreListener = new TopicListListener(false);

    class TopicListListener extends TopicListApiListener {

        boolean refresh = false;

        public TopicListListener(boolean refresh) {
            this.refresh = refresh;
        }

        @Override
        public void onSuccess(int statusCode, TopicListOutput response) {

            if (refresh) {
                removeUnchecked();
            }

            // A topic already in the map, such as a checked one kept from before, is not replaced,
            // so its _isChecked state stays; e.g. a checked id 7 returned again keeps the old
            // object and its position.
            for (CubeTopic topic : response.topics) {
                if (!topics.containsKey(topic.id)) {
                    topics.put(topic.id, topic);
                }
            }

            loaded = true;

            notifyDataSetChanged();
        }

        @Override
        public void onLoading() {
            loaded = false;
        }


        @Override
        public void onFailure(int statusCode, String responseString) {

            // A 404 on a refresh or search empties the map completely, checked topics included; a
            // 404 while loading more leaves the list as is.
            if (refresh && statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                topics.clear();
            }

            // Server errors (5xx) show a short toast; other failures show nothing.
            if (statusCode >= 500) {
                Toast.makeText(rootContext, rootContext.getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
            }

            // Set on failure too, so rows become clickable again.
            loaded = true;

            notifyDataSetChanged();
        }
    }
}
