/*
 * Backs a list view of study groups, each wrapped in a CombinedGroupResult that can carry a slice
 * of group recommendations. refresh, search and loadNext ask StudyGroupList for pages. The shared
 * listeners then fill results, replacing it for refresh and search and appending for loadNext,
 * notify the view and call loadRecommendations, which hands slices to the rows at positions 2 and
 * 10. Recommendations are fetched once into the recommendations map and later cut into slices of
 * recommendationInterval entries; setCategory empties that cache so the next load refetches.
 * updateItem reloads one group and swaps it in place, or drops it on a 404.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.GroupRecommendationListApiListener;
import com.fenvonia.api.api.listener.StudyGroupApiListener;
import com.fenvonia.api.api.model.CombinedGroupResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.GroupRecommendationResult;
import com.fenvonia.api.api.model.StudyGroupListApiListener;
import com.fenvonia.api.api.model.StudyGroupListOutput;
import com.fenvonia.api.api.model.StudyGroupResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GroupRecommendationList;
import com.fenvonia.app.fendevo.bean.StudyGroupList;
import com.fenvonia.app.fendevo.page.group.GroupCombinedItemView;
import com.fenvonia.app.fendevo.page.group.GroupCombinedItemView_;
import com.fenvonia.app.fendevo.page.group.GroupSelectListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class InjectedCombinedGroupListAdapter extends BaseAdapter
{

    @Bean(StudyGroupList.class)
    StudyGroupList studyGroupList;

    @Bean(GroupRecommendationList.class)
    GroupRecommendationList groupRecommendationList;

    @RootContext
    Context context;

    protected GroupSelectListener groupSelectListener;

    /**
     * Rows in display order; getCount, getItem and getView read it, and the listeners below
     * replace or extend it.
     */
    ArrayList<CombinedGroupResult> results = new ArrayList<CombinedGroupResult>();
    /**
     * Cache of fetched recommendations keyed by id; insertion order keeps the response order,
     * which getRecommendation relies on when slicing by position, and a repeated id keeps its
     * first position but takes the newer value.
     */
    LinkedHashMap<Integer, GroupRecommendationResult> recommendations = new LinkedHashMap();
    /**
     * refreshListener clears results before adding a page, while loadMoreListener appends; both
     * are the same class and differ only in that flag.
     */
    private StudyGroupListListener refreshListener = new StudyGroupListListener(true);
    private StudyGroupListListener loadMoreListener = new StudyGroupListListener(false);

    protected DisplayImageOptions options;
    /**
     * Size of each recommendation slice; position 2 gets slice 0 and position 10 gets slice 1, so
     * with 4 they receive cached entries 0 to 3 and 4 to 7.
     */
    int recommendationInterval = 4;

    @AfterInject
    void initOptions() {
        // EXACTLY scaling with disk-only caching; these options are passed to every row's bind
        // call in getView.
        options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(false).cacheOnDisk(true)
            .considerExifParams(true).build();
    }

    public void refresh() {
        try {
            studyGroupList.refresh(refreshListener);
        } catch (IllegalArgumentException e) {
            Toast.makeText(context, context.getString(R.string.errorDataLoadingAndTryLater), Toast.LENGTH_SHORT).show();
        }
    }

    public void loadNext() {
        // Appends the next page through loadMoreListener; unlike refresh, an
        // IllegalArgumentException from loadNext is not caught here.
        studyGroupList.loadNext(loadMoreListener);
    }

    public void search(String query) {
        // Empties the list and notifies first so the old rows vanish while the search runs; the
        // refresh listener clears again and then adds the matches.
        results.clear();
        notifyDataSetChanged();
        studyGroupList.search(query, refreshListener);
    }

    public void updateItem(int id) {
        // An id of 0 is ignored and no request is made.
        if (id == 0) {
            return;
        }
        // Each call gets its own listener holding the id, so onFailure can find the row without a
        // response body.
        studyGroupList.loadById(id, new StudyGroupUpdateListener(id));
    }

    class StudyGroupUpdateListener implements StudyGroupApiListener {

        int itemId = 0;

        public StudyGroupUpdateListener(int itemId) {
            this.itemId = itemId;
        }

        @Override
        public void onLoading() {

        }

        @Override
        public void onSuccess(int responseCode, StudyGroupResult output) {
            if (output != null) {

                // Starts empty so that a row without recommendations has nothing copied onto its
                // replacement.
                ArrayList<GroupRecommendationResult> list = new ArrayList<GroupRecommendationResult>();

                int index = -1;

                // Linear search by group id; only the first matching row is replaced.
                for (int i = 0; i < results.size(); i++) {
                    if (results.get(i).id == output.id) {
                        index = i;
                        CombinedGroupResult item = results.get(index);
                        if (item != null && item.hasRecommendation()) {
                            // Keeps the slice already attached to the row so it survives the
                            // replacement below.
                            list = item.recommendationResults;
                        }
                        break;
                    }
                }

                // If the group is no longer in results, the response is dropped.
                if (index >= 0) {
                    CombinedGroupResult item = new CombinedGroupResult(output);
                    if (!list.isEmpty()) {
                        item.recommendationResults = list;
                    }
                    results.set(index, item);
                    notifyDataSetChanged();
                }
            } else {
                // A null body is routed to onFailure with the same code, so the row is removed
                // only when that code is 404.
                onFailure(responseCode, "");
            }
        }

        @Override
        public void onFailure(int responseCode, String message) {
            // Only a 404 removes the row, matched by the id this listener was built with; other
            // failures leave the list unchanged.
            if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                int index = -1;

                for (int i = 0; i < results.size(); i++) {
                    if (results.get(i).id == itemId) {
                        index = i;
                        break;
                    }
                }

                if (index >= 0) {
                    results.remove(index);
                    notifyDataSetChanged();
                }
            }
        }
    }

    public void remove(int groupID) {
        for (int i = 0; i < results.size(); i++) {
            if (results.get(i).id == groupID) {
                results.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public boolean setMember(boolean isMember) {
        return studyGroupList.setMember(isMember);
    }

    public boolean getMember() {
        return studyGroupList.getMember();
    }

    /**
     * Changes the category for the next fetch and empties the recommendation cache, so
     * getRecommendation refetches for the new category instead of slicing the old entries.
     */
    public void setCategory(CubeEnums.FendevoCategory category) {
        studyGroupList.setCategory(category);
        recommendations.clear();
    }

    /**
     * More pages exist while StudyGroupList reports a non-empty next URL.
     */
    public boolean hasNext() {
        return Text.isNotEmpty(studyGroupList.getNextUrl());
    }


    public String getQuery() {
        return studyGroupList.getQuery();
    }

    public String setQuery(String query) {
        return studyGroupList.setQuery(query);
    }

    class StudyGroupListListener extends StudyGroupListApiListener {

        boolean clearOnSuccess = false;

        public StudyGroupListListener(boolean clear) {
            this.clearOnSuccess = clear;
        }

        @Override
        public void onLoading() {

        }

        @Override
        public void onSuccess(int responseCode, StudyGroupListOutput output) {
            // The refresh variant replaces the rows; the load-more variant appends.
            if (clearOnSuccess) {
                results.clear();
            }

            for (StudyGroupResult result : output.groups) {
                results.add(new CombinedGroupResult(result));
            }
            notifyDataSetChanged();
            // Slices are reassigned after every page, because loadRecommendations walks the whole
            // list and resets every row other than positions 2 and 10.
            loadRecommendations(recommendationInterval);
        }

        @Override
        public void onFailure(int responseCode, String message) {
            // Only a 404 on a refresh empties the list; other failures keep the rows but still
            // notify and reattach recommendations.
            if (clearOnSuccess && responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                results.clear();
            }
            notifyDataSetChanged();
            loadRecommendations(recommendationInterval);
        }
    }

    public void setGroupSelectListener(GroupSelectListener listener) {
        this.groupSelectListener = listener;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public CombinedGroupResult getItem(int position) {
        // Returns null for a position past the end instead of throwing.
        return position >= results.size() ? null : results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GroupCombinedItemView v;

        // Reuses a recycled row view when the list offers one; the cast expects every recycled
        // view to be a GroupCombinedItemView.
        if (convertView == null) {
            v = GroupCombinedItemView_.build(context);
        } else {
            v = (GroupCombinedItemView) convertView;
        }

        // The listener and membership flag are set on every bind because a recycled view may have
        // shown another row.
        v.setGroupSelectListener(groupSelectListener);
        v.setMember(studyGroupList.getMember());
        v.bind(getItem(position), getItemViewType(position), options);

        return v;
    }

    public void clear() {
        results.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        CombinedGroupResult item = getItem(position);
        // 1 for rows carrying recommendations and 0 otherwise; the row view receives this value in
        // bind.
        return item.hasRecommendation() ? 1 : 0;
    }

    public InjectedCombinedGroupListAdapter setRecommendationInterval(int interval) {
        recommendationInterval = interval;
        return this;
    }

    public ArrayList<GroupRecommendationResult> getRecommendations() {
        // Copies the cached values in insertion order, so later changes to the cache do not alter
        // the returned list.
        return new ArrayList<GroupRecommendationResult>(recommendations.values());
    }

    // Attaches recommendations to the items at positions 2 and 10; all others get none
    private void loadRecommendations(final int count) {

        int i = 0;
        // Counts the positions served so far, so position 2 asks for step 0 and position 10 for
        // step 1.
        int recommendationCount = 0;
        for (CombinedGroupResult result : results) {
            if (i == 2 || i == 10) {
                getRecommendation(recommendationCount++ , count, new GroupRecommendationListApiListener() {

                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(int responseCode, ArrayList<GroupRecommendationResult> output) {
                        // The callback holds this row object rather than its position, so the
                        // slice goes to that item wherever it now sits.
                        result.recommendationResults = output;
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int responseCode, String message) {
                        // On failure the row keeps whatever slice it had before, since rows at
                        // these positions are not reset above.
                        notifyDataSetChanged();
                    }
                });
            } else {
                // Every other row is cleared, so slices from an earlier pass do not linger on rows
                // that have moved.
                result.recommendationResults = null;
            }
            i++;
        }
    }



    /**
     * Delivers slice number step, of count entries, to listener, and fills the cache first when it
     * is empty.
     */
    public void getRecommendation(int step, final int count, final GroupRecommendationListApiListener listener) {
//        index of the first recommendation for this step
        int index = step * count;

        if (recommendations == null) {
            recommendations = new LinkedHashMap<Integer, GroupRecommendationResult>();
        }

//        load the recommendations the first time, then retry this step
        if (recommendations.isEmpty()) {
            // The fetch uses the study list's current category; if positions 2 and 10 both call
            // while the cache is empty, each starts its own refresh.
            groupRecommendationList
                    .setCategory(studyGroupList.getCategory())
                    .refresh(new GroupRecommendationListApiListener() {
                        @Override
                        public void onLoading() {

                        }

                        @Override
                        public void onSuccess(int responseCode, ArrayList<GroupRecommendationResult> output) {
                            // An empty response reports 404 to the caller and leaves the cache
                            // empty, so the next call fetches again.
                            if (output.isEmpty()) {
                                if (listener != null) {
                                    listener.onFailure(HttpURLConnection.HTTP_NOT_FOUND, "");
                                }
                            } else {
                                for (GroupRecommendationResult result : output) {
                                    recommendations.put(result.id, result);
                                }

                                // Calls itself again now that the cache is filled, which takes the
                                // slicing branch below.
                                getRecommendation(step, count, listener);
                            }
                        }

                        @Override
                        public void onFailure(int responseCode, String message) {

                        }
                    });
        } else {
            ArrayList<GroupRecommendationResult> values = new ArrayList();

            // Clamps the slice end to the cache size; with step 1, count 4 and 6 cached entries,
            // index is 4 and size is min(6, 8) = 6, giving entries 4 and 5.
            int size = Math.min(recommendations.size(), index + count);

            // A slice starting at or past the cache end reports 404; step 1 with count 4 and 3
            // cached entries gives index 4 and size 3.
            if (index < size) {
                for (int i = index; i < size; i++) {
                    // The map has no positional access, so its values are copied to an array to
                    // read entry i.
                    values.add((GroupRecommendationResult) recommendations.values().toArray()[i]);
                }
                if (listener != null) {
                    // Success is reported with response code 0, as the data comes from the cache.
                    listener.onSuccess(0, values);
                }
            } else {
                if (listener != null) {
                    listener.onFailure(HttpURLConnection.HTTP_NOT_FOUND, "");
                }
            }
        }

    }

}
