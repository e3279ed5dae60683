/*
 * Shows a user's talk posts in a ListView, with pull-to-refresh, loading page by page, and a
 * header whose button opens the posting screen. The profile arrives through an event-bus
 * subscription that is active between onResume and onPause. It sets the adapter's user id and
 * loads the first page if the list is empty. setupViews wires the adapter, header and footer, plus
 * an adapter observer that ends loading, stops the refresh spinner and adds or removes an
 * empty-state header. Scroll callbacks decide when to load the next page and when pull-to-refresh
 * is allowed, and they report positions to the tab holder. Results from the post and detail
 * screens trigger a reload or a single-item update.
 */
package com.fenvonia.app.fendevo.fragment.tutor;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.fenvonia.api.api.model.BapullerProfileResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.api.api.model.v2.reply.ReplyResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.bean.OttoBus;
import com.fenvonia.app.fendevo.event.ProfileViewEvent;
import com.fenvonia.app.fendevo.newbapul.view.report.ReportDialogFragment;
import com.fenvonia.app.fendevo.newbapul.view.talk.detail.TalkDetailActivity;
import com.fenvonia.app.fendevo.page.list.ArticleListener;
import com.fenvonia.app.fendevo.page.list.InjectedBapullerTalkAdapter;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.page.listener.RequestRefreshListener;
import com.fenvonia.app.fendevo.page.listener.TalkViewListener;
import com.fenvonia.app.fendevo.page.profile.BapullerViewScrollTabHolderFragment;
import com.fenvonia.app.fendevo.page.talk.TalkPostActivity_;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.squareup.otto.Subscribe;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_tutor_profile_talk)
public class TutorProfileTalkFragment
    extends BapullerViewScrollTabHolderFragment
    implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, ArticleListener, ProfileViewListener, TalkViewListener
{

    /**
     * True while a page request is outstanding. onRefresh and loadNextPage set it and the adapter
     * observer clears it, so loadNextPage does not fire a second request before the first returns.
     */
    private boolean loading;
    @ViewById
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById
    ListView listView;
    @Bean
    GoogleAnalyticsFendevoTracker tracker;
    @Bean
    OttoBus bus;
    @Bean
    InjectedBapullerTalkAdapter adapter;
    /**
     * Assigned only by onUpdateProfile; openTalkPost refuses to open the posting screen while it
     * is null.
     */
    private BapullerProfileResult profile;
    RequestRefreshListener requestRefreshListener;
    private View headerView;
    private View emptyHeaderView;
    private View footerView;
    /**
     * Set when onRefresh runs before the adapter exists; setupViews then repeats the refresh.
     */
    private boolean refreshRequested;
    boolean refreshPending;

    @Subscribe
    public void onUpdateProfile(ProfileViewEvent event) {
        // Events that arrive while the fragment is detached, or that carry no profile, are
        // ignored.
        if (isAdded()&&(event.profile!= null)) {
            profile = event.profile;
            adapter.setUserId((profile.getId()));
            // Loads only when the adapter is empty, so repeated profile events do not reload a
            // list that already shows content.
            if (adapter.isEmpty()) {
                adapter.refresh();
            }
        } 
    }

    @AfterViews
    void setupViews() {
        adapter.setTalkViewListener(this);
        adapter.setProfileViewListener(this);
        adapter.setArticleListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.fendevo_color_56b8e9);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner's start and end offsets come from the two header dimensions, truncated from
        // float pixels to int.
        swipeRefreshLayout.setProgressViewOffset(true, (int)(getResources().getDimension(R.dimen.tutor_profile_header_without_tab_height)), (int)(getResources().getDimension(R.dimen.tutor_profile_header_with_tab_height)));
        // The talk header is added only while the list has no header, so it is always the first
        // header. adjustScroll and onScroll measure it as headerView.
        if (listView.getHeaderViewsCount() == 0) {
            headerView = mActivity.getLayoutInflater().inflate(R.layout.item_tutor_talk_header, listView, false);
            listView.addHeaderView(headerView);
            Button button = ((Button) headerView.findViewById(R.id.tutorProfileTalkPost));
            button.setOnClickListener(this::openTalkPost);
        }
        if (listView.getFooterViewsCount() == 0) {
            footerView = mActivity.getLayoutInflater().inflate(R.layout.item_bapuller_talk_footer_view, listView, false);
            listView.addFooterView(footerView);
        }
        listView.setOnScrollListener(this);
        listView.setAdapter(adapter);
        adapter.registerDataSetObserver(new DataSetObserver() {


            @Override
            public void onChanged() {
                super.onChanged();
                // Ignored once the fragment is detached.
                if (isAdded()) {
                    loading = false;
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    synchronized(this) {
                        if (adapter.isEmpty()) {
                            // The empty-state header is added only when the talk header is the
                            // sole header, so repeated empty notifications do not stack copies. It
                            // becomes the second header, which adjustScroll accounts for.
                            if (listView.getHeaderViewsCount() == 1) {
                                emptyHeaderView = mActivity.getLayoutInflater().inflate(R.layout.item_bapuller_talk_empty_view, listView, false);
                                listView.addHeaderView(emptyHeaderView);
                            }
                        } else {
                            // Once data exists, the empty-state header is removed again.
                            listView.removeHeaderView(emptyHeaderView);
                        }
                    }
                }
            }

        }
);
        // Performs a refresh that was requested before the adapter was available.
        if (refreshRequested) {
            onRefresh();
        }
    }

    public void openTalkPost(View view) {
        // Shows a toast until the profile has arrived. Otherwise it starts the posting screen with
        // the user id under request code 1022, which onTalkPostResult handles.
        if (profile == null) {
            Toast.makeText(mActivity, getString(R.string.toastSomethingWrong), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(mActivity, TalkPostActivity_.class);
            intent.putExtra("userId", profile.getId());
            startActivityForResult(intent, 1022);
        }
    }

    public void setRequestRefreshListener(RequestRefreshListener listener) {
        requestRefreshListener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            tracker.setScreen("\ubc14\ud480\ub7ec-\ud1a0\ud06c \ud398\uc774\uc9c0");
        } catch (Exception ignored) {
        }
        // Registering here and unregistering in onPause means profile events are received only
        // while the fragment is resumed.
        bus.register(this);
    }

    @Override
    public void onPause() {
        bus.unregister(this);
        super.onPause();
    }

    @Override
    public void onRefresh() {
        loading = true;
        if (adapter!= null) {
            adapter.refresh();
        } else {
            refreshRequested = true;
        }
        if (requestRefreshListener!= null) {
            // The host listener is called with 1.
            requestRefreshListener.requestRefresh(1);
        }
    }

    private void loadNextPage() {
        // Skips the request while another is still outstanding.
        if (!loading) {
            loading = true;
            adapter.loadNext();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Loads more when scrolling stops near the end, the list is not refreshing and the
            // adapter reports another page. getCount includes headers and the footer. For example,
            // with a count of 30, a last visible position of 25 satisfies 25 >= 25 and loads,
            // while 24 does not.
            if ((listView.getLastVisiblePosition() >= listView.getCount() - 5)&&!swipeRefreshLayout.isRefreshing()&&adapter.hasNext()) {
                loadNextPage();
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Pull-to-refresh is enabled only at the very top, meaning the first visible position is 0
        // and its top edge is at 0. With headers present the talk header is measured; otherwise
        // the first child is measured.
        if (!(adapter.isEmpty())) {
            if (listView.getHeaderViewsCount()!= 0) {
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0&&(headerView.getTop() == 0)? true : false);
            } else {
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0&&(absListView.getChildAt(0).getTop() == 0)? true : false);
            }
        } else {
            // When the list is empty, only the header case is checked, and any exception is
            // printed rather than thrown.
            try {
                if (listView.getHeaderViewsCount()!= 0) {
                    swipeRefreshLayout.setEnabled(firstVisibleItem == 0&&(headerView.getTop() == 0)? true : false);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (mScrollTabHolder!= null) {
            // Reports every scroll to the tab holder with page index 2.
            mScrollTabHolder.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount, 2);
        }
    }

    @Override
    public void adjustScroll(int scrollHeight) {
        if (listView!= null) {
            // Acts when scrollHeight is non-zero or the list is still at its first row. It places
            // the first row below the headers so the talk header's top lands at scrollHeight. For
            // example, with scrollHeight 100 and a 300px header, position 1 is placed at 400, so
            // the header spans 100 to 400. With the empty-state header present, its height is
            // added as well.
            if ((scrollHeight != 0)||(listView.getFirstVisiblePosition() < 1)) {
                if (listView.getHeaderViewsCount()!= 0) {
                    if (listView.getHeaderViewsCount() == 1) {
                        listView.setSelectionFromTop(1, scrollHeight + (headerView.getHeight()));
                    } else {
                        if (listView.getHeaderViewsCount() == 2) {
                            listView.setSelectionFromTop(2, scrollHeight + (headerView.getHeight()) + (emptyHeaderView.getHeight()));
                        }
                    }
                } else {
                    listView.setSelectionFromTop(0, scrollHeight);
                }
            }
        }
    }

    public void onScrollToTop() {
        if (listView!= null) {
            listView.setSelection(0);
        }
    }

    @OnActivityResult(1022)
    void onTalkPostResult(int resultCode, Intent data) {
        // Only a successful post reloads the list. If the adapter does not exist yet, a flag is
        // set instead of refreshing.
        if (resultCode == Activity.RESULT_OK) {
            if (adapter == null) {
                refreshPending = true;
            } else {
                onRefresh();
            }
        }
    }

    @OnActivityResult(1023)
    void onTalkDetailResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data!= null) {
                // A delete extra triggers a full reload and takes precedence over talkId.
                // Otherwise the single talk is updated, and a missing id defaults to 0, which
                // setTalkUpdateItem ignores.
                if (data.hasExtra("delete")) {
                    onRefresh();
                } else if (data.hasExtra("talkId")) {
                    setTalkUpdateItem(data.getLongExtra("talkId", 0));
                }
            }
        }
    }

    public void setTalkUpdateItem(long position) {
        // Zero counts as no id and is skipped, as is any call made before the adapter exists.
        if (position != 0) {
            if (adapter!= null) {
                adapter.updateItem(position);
            }
        }
    }

    @Override
    public void articleShareRequested(View v, QuestionResult data) {
    }

    @Override
    public void onOpenShareDialog(QuestionResult data) {
    }

    @Override
    public void onOpenModifyDialog(QuestionResult data) {
    }

    @Override
    public void onOpenModifyDialog(ReplyResult data) {
    }

    @Override
    public void onRequestReport(CubeEnums.Stuff stuff, long id) {
        ReportDialogFragment reportDialogFragment = ReportDialogFragment.newInstance(stuff, id);
        // The dialog is shown only if neither this fragment nor its activity has saved its state;
        // otherwise the request is dropped.
        if ((!isAfterSaveInstance())&&(!mActivity.isAfterSaveInstance())) {
            reportDialogFragment.show(getFragmentManager(), "ReportDialog");
        }
    }

    @Override
    public void onRequestDelete(CubeEnums.Stuff stuff, long articleId) {
        // Deletion is passed to the adapter by article id; the stuff type is not used here.
        adapter.delete(articleId);
    }

    @Override
    public void onProfileView(int userId) {
        // An analytics event is sent only when viewing another user's profile; the profile opens
        // in either case.
        if ((SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId()) != userId) {
            tracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.프로필, "프로필보기|타인", String.valueOf(userId));
        }
        ActivityUtil.openUserProfile(getContext(), userId);
    }

    @Override
    public void onTalkView(long talkId, boolean isKeyboardShow) {
        Intent intent = new Intent(getContext(), TalkDetailActivity.class);
        intent.putExtra("talkId", talkId);
        intent.putExtra("keyboardShow", isKeyboardShow);
        // Request code 1023 is handled by onTalkDetailResult, which refreshes the list or updates
        // the changed talk.
        startActivityForResult(intent, 1023);
    }

    public void onCalculateHeaderHeight() {
        if (isAdded()) {
            try {
                if ((mScrollTabHolder!= null)&&(listView!= null)) {
                    // Passes zero positions with page index 2, so the holder measures using the
                    // list as it currently stands; any exception is printed.
                    mScrollTabHolder.onScroll(listView, 0, 0, 0, 2);
                } 
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
