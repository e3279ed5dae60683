/*
 * Backs a list view of encyclopedia items for one topic, shown as DictionaryItemView rows.
 * setTopicId tells EncyclopediaItemList which topic to load; refresh and loadNext then fetch
 * pages, and the two listener variants either replace or extend items before notifying the view.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.EncyclopediaItemListApiListener;
import com.fenvonia.api.api.model.DictionaryItemListOutput;
import com.fenvonia.api.api.model.NaverEncyclopediaItemResult;
import com.fenvonia.app.fendevo.bean.EncyclopediaItemList;
import com.fenvonia.app.fendevo.view.item.DictionaryItemView;
import com.fenvonia.app.fendevo.view.item.DictionaryItemView_;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class InjectedEncyclopediaItemListAdapter extends BaseAdapter {

    @Bean(EncyclopediaItemList.class)
    EncyclopediaItemList itemList;

    @RootContext
    Context context;

    private DisplayImageOptions options;

    /**
     * Rows in display order; refresh replaces it and loadNext appends to it.
     */
    ArrayList<NaverEncyclopediaItemResult> items = new ArrayList<NaverEncyclopediaItemResult>();
    private EncyclopediaItemListListener refreshListener = new EncyclopediaItemListListener(true);
    private EncyclopediaItemListListener loadMoreListener = new EncyclopediaItemListListener(false);

    @AfterInject
    void initOptions() {
        // Power-of-two downsampling with disk-only caching; these options go to every row's bind.
        options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).cacheInMemory(false).cacheOnDisk(true)
                .considerExifParams(true).build();
    }

    public void refresh() {
        itemList.refresh(refreshListener);
    }

    public void loadNext() {
        itemList.loadNext(loadMoreListener);
    }

    public boolean hasNext() {
        return Text.isNotEmpty(itemList.getNextUrl());
    }

    /**
     * Returns this so the topic can be set and loaded in one chain.
     */
    public InjectedEncyclopediaItemListAdapter setTopicId(int topicId) {
        itemList.setTopicId(topicId);
        return this;
    }

    public int getTopicId() {
        return itemList.getTopicId();
    }

    class EncyclopediaItemListListener extends EncyclopediaItemListApiListener {

        boolean clearOnSuccess = false;

        public EncyclopediaItemListListener(boolean clear) {
            this.clearOnSuccess = clear;
        }

        @Override
        public void onLoading() {

        }

        @Override
        public void onSuccess(int responseCode, DictionaryItemListOutput output) {
            if (clearOnSuccess) {
                items.clear();
            }

            // Adds the whole page at once; an empty page leaves the list as it is, apart from a
            // refresh's clear.
            items.addAll(output.items);
            notifyDataSetChanged();
        }

        @Override
        public void onFailure(int responseCode, String message) {
            // Only a 404 on a refresh empties the list; other failures keep the current items.
            if (clearOnSuccess && responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                items.clear();
            }
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public NaverEncyclopediaItemResult getItem(int i) {
        // Returns null past the end instead of throwing.
        return i >= items.size() ? null : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        DictionaryItemView v;

        if (convertView == null) {
            v = DictionaryItemView_.build(context);
        } else {
            // A recycled view of another type is handed back unchanged and unbound.
            if (convertView instanceof  DictionaryItemView) {
                v = (DictionaryItemView)convertView;
            } else {
                return convertView;
            }
        }

        // BaseAdapter's default getItemViewType gives 0 here, as this class does not override it.
        v.bind(getItem(position), getItemViewType(position), options);

        return v;
    }

}
