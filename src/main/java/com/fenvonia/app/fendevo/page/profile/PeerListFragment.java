/*
 * Shows one user's friend list with pull-to-refresh, paging near the end of the list, nickname
 * search and friend removal, all backed by the injected peer list adapter. The adapter's relation
 * type and user id are set after injection, before views exist; setupViews then wires the adapter,
 * its data-set observer and the scroll listener, and starts the first load. The loading flag is
 * set whenever a refresh, search or next page is requested, and it is cleared only when the
 * adapter reports a data change, which keeps scrolling from requesting overlapping pages. Search
 * text changes are debounced through a handler before they reach the adapter.
 */
package com.fenvonia.app.fendevo.page.profile;

import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.DeleteApiListener;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubePeer;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.bean.PeerEditor;
import com.fenvonia.app.fendevo.page.FendevoFragment;
import com.fenvonia.app.fendevo.page.FendevoFragmentActivity;
import com.fenvonia.app.fendevo.page.list.InjectedPeerListAdapter;
import com.fenvonia.app.fendevo.page.listener.OnFragmentCallback;
import com.fenvonia.app.fendevo.page.listener.OnPeerActionListener;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_peer_list)
public class PeerListFragment extends FendevoFragment implements SwipeRefreshLayout.OnRefreshListener, OnPeerActionListener {

    @ViewById
    SwipeRefreshLayout refreshLayout;

    @ViewById
    LinearLayout friendContainer;
    @ViewById
    EditText searchEdit;
    @ViewById
    ImageButton searchCancelButton;
    @ViewById
    LinearLayout invitePanel;
    @ViewById
    TextView inviteText;
    @ViewById
    TextView bapullerSearchText;
    @ViewById
    TextView notExistText;
    @ViewById
    ListView listView;

    @Bean
    InjectedPeerListAdapter adapter;

    @Bean
    PeerEditor peerEditor;

    @Bean
    GoogleAnalyticsFendevoTracker tracker;

    private OnFragmentCallback fragmentCallback;
    private ProfileViewListener profileViewListener;

    /**
     * True from each adapter request until the data-set observer runs; while it is true,
     * scroll-triggered paging is skipped.
     */
    private boolean loading;

    @AfterInject
    void initPeerList() {
        adapter.setRelationType(CubeEnums.RelationType.Friend);
        if (getActivity() != null && getActivity().getIntent() != null) {
            // Without a "userId" intent extra the list shows the logged-in user's friends; if the
            // activity or its intent is null, the adapter's user id is left unset.
            adapter.setUserId(getActivity().getIntent().getIntExtra("userId", SimpleAccountInfo.getInstance(mActivity).getLoginUser().getId()));
        }
    }

    @AfterViews
    void setupViews() {
        // Both listeners stay null when the activity does not implement them, and profile clicks
        // are then ignored.
        if (mActivity instanceof OnFragmentCallback) {
            fragmentCallback = (OnFragmentCallback) mActivity;
        }
        if (mActivity instanceof ProfileViewListener) {
            profileViewListener = (ProfileViewListener) mActivity;
        }

        refreshLayout.setColorSchemeResources(R.color.fendevo_color_56b8e9);
        refreshLayout.setOnRefreshListener(this);

        searchEdit.setHint(R.string.hintNicknameSearch);

        // The invite panel is shown only on the logged-in user's own list.
        if (adapter.getUserId() != SimpleAccountInfo.getInstance(mActivity).getLoginUser().getId()) {
            invitePanel.setVisibility(View.GONE);
        }

        adapter.setOnPeerActionListener(this);
        adapter.setProfileViewListener(profileViewListener);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // The adapter can notify after the fragment is detached, when its views and
                // resources must not be touched.
                if (!isAdded())
                    return;

                loading = false;

                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }

                // An empty list shows the not-found text only while a search query is active; with
                // no query, the text keeps its previous visibility.
                if (!adapter.isEmpty()) {
                    notExistText.setVisibility(View.GONE);
                    if (friendContainer.getVisibility() == View.GONE) {
                        friendContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (Text.isNotEmpty(adapter.getQuery())) {
                        notExistText.setVisibility(View.VISIBLE);
                    }
                    friendContainer.setVisibility(View.VISIBLE);
                }
            }
        });

        listView.setAdapter(adapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Paging starts when scrolling stops within three rows of the end. For example,
                // with 20 rows, a last visible position of 17 or more loads the next page.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !loading && adapter.hasNext()) {
                    if (listView.getLastVisiblePosition() >= listView.getCount() - 3) {
                        loadNextPage();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (absListView.getChildCount() > 0 && !adapter.isEmpty()) {
                    // Pull-to-refresh is allowed only when the first row sits exactly at the top,
                    // so dragging down mid-list scrolls instead of refreshing; with no children or
                    // an empty adapter, the previous state is kept.
                    boolean enable = firstVisibleItem == 0 && absListView.getChildAt(0).getTop() == 0;
                    refreshLayout.setEnabled(enable);
                }
            }
        });

        refreshList();
    }

    @ItemClick
    void onPeerClick(CubePeer cubePeer) {
        if (profileViewListener != null && cubePeer != null && cubePeer.opponentUser != null) {
            profileViewListener.onProfileView(cubePeer.opponentUser.getId());
        }
    }

    @Override
    public void onRefresh() {
        FendevoFragmentActivity.hideSoftKeyboard(searchEdit);
        // Clearing a non-empty query fires the text watcher, which searches with an empty query
        // after the debounce, so a refresh during a search resets the filter instead of loading
        // twice.
        if (Text.isNotEmpty(searchEdit.getText().toString())) {
            searchEdit.setText("");
        } else {
            refreshList();
        }
    }

    private void refreshList() {
        loading = true;
        adapter.refresh();
    }

    /**
     * Rechecks loading so a second call while a page is pending does nothing.
     */
    private synchronized void loadNextPage() {
        if (!loading) {
            loading = true;
            adapter.loadNext();
        }
    }

    private void search(String query) {
        loading = true;
        // A search is not started by a swipe, so the spinner is turned on here; the data-set
        // observer turns it off.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        adapter.search(query);
    }

    @Override
    public void onPeerAction(final CubePeer cubePeer) {
        // The removed row is later found by this opponent user id, and opponentUser is assumed to
        // be non-null.
        final int deleteFriendId = cubePeer.opponentUser.getId();
        peerEditor.delete(deleteFriendId, new DeleteApiListener() {
            @Override
            public void onSuccess(long id) {
                // Only a successful delete logs the event and removes the row; the loading and
                // failure callbacks leave the list unchanged.
                tracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.친구, GoogleAnalyticsFendevoTracker.TrackAction.친구끊기, "친구목록");
                adapter.remove(deleteFriendId);
            }

            @Override
            public void onLoading() {

            }

            @Override
            public void onFailure(int statusCode, String message) {

            }
        });
    }

    /*---------------------------------------------------------------------
     *  Search Functions
     *
     */
    @AfterTextChange(R.id.editTextSearch)
    void onSearchTextChanged(TextView text) {
        // Text changes can arrive after the fragment is detached, when its views should not be
        // updated.
        if (!isAdded())
            return;

        if (Text.isNotEmpty(text.getText().toString())) {
            searchCancelButton.setVisibility(View.VISIBLE);
        } else {
            searchCancelButton.setVisibility(View.GONE);
        }

        // Each change cancels the pending search and reposts it. Typing "abc" quickly therefore
        // runs one search for "abc" 300 ms after the last keystroke, reading the text at that
        // moment.
        searchHandler.removeMessages(1);
        searchHandler.sendEmptyMessageDelayed(1, 300);
    }

    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment, so
     * searches run on that thread.
     */
    private Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                search(searchEdit.getText().toString());
            }
        }
    };

    @Click
    void clearSearch() {
        if (!isAdded())
            return;

        // Setting empty text goes through onSearchTextChanged, which hides the cancel button and
        // schedules an empty search.
        searchEdit.setText("");
    }

    /*---------------------------------------------------------------------
     *  Invite Functions
     */
    @Click({R.id.textViewPeerInvite, R.id.textViewBapullerSearch})
    void onInviteClick(View view) {
        // The clicked view is passed on so the callback can tell the two invite texts apart by
        // their ids.
        fragmentCallback.onFragmentCallback(view);
    }

}
