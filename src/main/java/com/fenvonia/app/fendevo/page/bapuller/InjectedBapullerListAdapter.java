/*
 * List adapter for bapuller search results, holding them in an insertion-ordered map keyed by id
 * so display position follows map order and each id appears once. refresh and loadNext hand paging
 * to the injected BapullerList, and the matching SearchResultListener merges each page into the
 * map, drops the logged-in user, re-sorts and notifies the list. Row views report friend add and
 * cancel actions back here; these call PeerEditor and then re-fetch that one entry through
 * BapullerEditor so only its relation is updated in place. Failures are shown as toasts chosen by
 * HTTP status.
 */
package com.fenvonia.app.fendevo.page.bapuller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.BapullerApiListener;
import com.fenvonia.api.api.listener.BapullerListApiListener;
import com.fenvonia.api.api.listener.DeleteApiListener;
import com.fenvonia.api.api.listener.PeerApiListener;
import com.fenvonia.api.api.model.BapullerListOutput;
import com.fenvonia.api.api.model.BapullerListQuery;
import com.fenvonia.api.api.model.BapullerProfileResult;
import com.fenvonia.api.api.model.BapullerResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubePeer;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.BapullerEditor;
import com.fenvonia.app.fendevo.bean.BapullerList;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.bean.PeerEditor;
import com.fenvonia.app.fendevo.page.listener.BapullerRelationListener;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.util.Logger;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.view.item.BapullerItemView;
import com.fenvonia.app.fendevo.view.item.BapullerItemView_;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import unnamed.MapEntryComparator;

@EBean
public class InjectedBapullerListAdapter extends BaseAdapter implements BapullerRelationListener {

    @RootContext
    Context context;

    private final Logger logger = Logger.getInstance();
    /**
     * Image options for row photos: exact scaling, disk caching only, EXIF orientation honored;
     * null until initDisplayOptions has run.
     */
    private DisplayImageOptions displayOptions;

    /**
     * Map order is the display order; getCount and getItem read it directly, so any reordering of
     * the map moves rows.
     */
    LinkedHashMap<Integer, BapullerResult> results = new LinkedHashMap<>();

    @Bean(BapullerList.class)
    BapullerList bapullerList;

    @Bean
    GoogleAnalyticsFendevoTracker analyticsTracker;

    @Bean
    PeerEditor peerEditor;

    @Bean
    BapullerEditor bapullerEditor;

    /**
     * Two listeners share the same callback code, one replacing the list (refresh) and one
     * appending to it (next page).
     */
    private SearchResultListener refreshListener = new SearchResultListener(true);
    private SearchResultListener loadMoreListener = new SearchResultListener(false);

    @AfterInject
    void initDisplayOptions() {
        displayOptions = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    public void refresh() {
        bapullerList.refresh(refreshListener);
    }

    public void loadNext() {
        bapullerList.loadNext(loadMoreListener);
    }

    public boolean hasNext() {
        // True while the list reports a non-empty next page URL, meaning loadNext has another page
        // to request.
        return Text.isNotEmpty(bapullerList.getNextUrl());
    }

    public boolean hasSynergy() {
        // Empty results give false; otherwise true as soon as one entry has matchingRate of at
        // least 0.01, so rates 0.0 and 0.005 give false while adding one at 0.02 gives true.
        if (bapullerList == null || results.isEmpty()) {
            return false;
        } else {
            for (BapullerResult result : results.values()) {
                if (result.matchingRate >= 0.01)
                    return true;
            }

            return false;
        }
    }

    public BapullerListQuery setQuery(BapullerListQuery query) {
        return bapullerList.setQuery(query);
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public BapullerResult getItem(int position) {
        // Positions past the end return null; otherwise the values are copied to an array and
        // indexed, so with ids inserted as 7, 3, 9, position 2 yields the entry for id 9.
        if (position >= results.size())
            return null;
        else
            return (BapullerResult) results.values().toArray()[position];
    }

    public void updateItem(BapullerResult bapuller) {
        // Replacing an existing id keeps its position; a new id is appended at the end.
        results.put(bapuller.getId(), bapuller);

        notifyDataSetChanged();
    }

    public void updateItem(int bapullerId) {
        // Id 0 is ignored and no request is made.
        if (bapullerId == 0) return;

        bapullerEditor.get(bapullerId, new BapullerApiListener() {
            @Override
            public void onLoading() {}

            @Override
            public void onFailure(int statusCode, String errorResponse) {
                // 403 and 401 each get their own message; any other status shows a generic
                // connection error.
                if (statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
                    Toast.makeText(context, context.getString(R.string.errorMessage403), Toast.LENGTH_SHORT).show();
                } else if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    Toast.makeText(context, context.getString(R.string.errorMessage401), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(int statusCode, BapullerProfileResult bapuller) {
                // A success callback with any status other than 200 is ignored without refreshing
                // the list.
                if (statusCode != HttpURLConnection.HTTP_OK) return;

                // 목록에 있는 대상인지 체크
                BapullerResult result = results.get(bapuller.getId());
                // An entry missing from the list cannot be updated, so the user is told to retry
                // later, though the list is still notified.
                if (result == null) {
                    Toast.makeText(context, context.getString(R.string.errorDataLoadingAndTryLater), Toast.LENGTH_SHORT).show();
                } else {
                    // Only the relation is copied from the fetched profile; the rest of the listed
                    // entry is kept.
                    result.relation = bapuller.relation;

                    results.put(bapuller.getId(), result);
                }

                notifyDataSetChanged();
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list is re-sorted or cleared.
        return position;
    }

    @Override
    public View getView(int position, View baseView, ViewGroup viewGroup) {
        BapullerItemView view;

        // A supplied view is reused; the cast relies on this adapter having built every row view.
        if (baseView == null) {
            view = BapullerItemView_.build(context);
        } else {
            view = (BapullerItemView) baseView;
        }

        // Listeners are set on every bind since a recycled view may come from any position;
        // profileViewListener is null until setProfileViewListener is called.
        view.setBapullerRelationListener(this);
        view.setProfileViewListener(profileViewListener);

        BapullerResult bapuller = getItem(position);
        view.bind(bapuller, displayOptions);

        return view;
    }

    @Override
    public void onRequestPeerAdd(final BapullerResult bapuller) {
        peerEditor.requestFriendship(bapuller.getId(), new PeerApiListener() {

            @Override
            public void onLoading() {}

            @Override
            public void onFailure(int statusCode, String errorResponse) {
                // Same status-to-message mapping as in updateItem.
                if (statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
                    Toast.makeText(context, context.getString(R.string.errorMessage403), Toast.LENGTH_SHORT).show();
                } else if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    Toast.makeText(context, context.getString(R.string.errorMessage401), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(int statusCode, CubePeer response) {
                analyticsTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.친구,
                        GoogleAnalyticsFendevoTracker.TrackAction.친구요청);

                // Re-fetches this entry so its relation reflects the server after the request.
                updateItem(bapuller.getId());
            }
        });
    }

    @Override
    public void onRequestPeerCancel(final BapullerResult bapuller) {
        peerEditor.delete(bapuller.getId(), new DeleteApiListener() {
            @Override
            public void onLoading() {}

            @Override
            public void onFailure(int statusCode, String errorResponse) {
                // Even on failure the entry is re-fetched, so the row shows the server's current
                // relation.
                updateItem(bapuller.getId());
            }

            @Override
            public void onSuccess(long count) {
                analyticsTracker.setScreen("바풀러 목록");
                // The event is chosen from the relation the entry held before this cancel; the
                // re-fetch that follows replaces it.
                if (bapuller.relation == CubeEnums.RelationType.Request) {
                    analyticsTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.친구,
                            GoogleAnalyticsFendevoTracker.TrackAction.친구요청취소);
                } else if (bapuller.relation == CubeEnums.RelationType.Friend) {
                    analyticsTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.친구,
                            GoogleAnalyticsFendevoTracker.TrackAction.친구끊기);
                }

                updateItem(bapuller.getId());
            }
        });
    }

    @Override
    public void onRequestPeerDelete(BapullerResult bapullerResult) {
    }

    protected ProfileViewListener profileViewListener;
    public void setProfileViewListener(ProfileViewListener listener) {
        this.profileViewListener = listener;
    }

    public class SearchResultListener extends BapullerListApiListener {
        /**
         * True for the refresh listener, whose results replace the list instead of extending it.
         */
        boolean clearFirst = false;

        public SearchResultListener(boolean clear) {
            this.clearFirst = clear;
        }

        @Override
        public void onLoading() {}

        @Override
        public void onFailure(int statusCode, String errorResponse) {
            logger.e("바풀러 검색 실패 : " + statusCode);

            // 최초 검색에서 결과가 0일때 리스트를 비우기 위해.
            if (this.clearFirst && statusCode == HttpURLConnection.HTTP_NOT_FOUND)
                results.clear();

            notifyDataSetChanged();
        }

        @Override
        public void onSuccess(int statusCode, BapullerListOutput response) {
            logger.d("바풀러 검색 성공!");

            // On refresh the old results are dropped before the page is added; on load-more they
            // stay and new ids are merged in.
            if (this.clearFirst) results.clear();

            // The logged-in user is not added from search pages; a repeated id overwrites the
            // earlier entry's value.
            for (BapullerResult _result : response.bapullers) {
                if (_result.getId() != SimpleAccountInfo.getInstance(context).getLoginUser().getId())
                    results.put(_result.getId(), _result);
            }

            // sorting desc
            List<Map.Entry<Integer, BapullerResult>> entries = new ArrayList<Map.Entry<Integer, BapullerResult>>(results.entrySet());
            // Sorting a copy of all entries, old and new, re-orders every page together instead of
            // appending page by page.
            Collections.sort(entries, MapEntryComparator.getInstance());
            // re-inserting existing keys keeps their old position, so empty the map first
            results.clear();
            // Re-inserting into the emptied map in sorted order makes map order, and so row
            // position, match the sort.
            for (Map.Entry<Integer, BapullerResult> entry : entries) {
                results.put(entry.getKey(), entry.getValue());
            }

            notifyDataSetChanged();
        }
    }
}
