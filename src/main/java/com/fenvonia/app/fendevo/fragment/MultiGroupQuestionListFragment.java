/*
 * Shows a group's questions in a pull-to-refresh list and acts as the View half of a presenter
 * pair. afterViews builds the presenter, which drives the screen through the View callbacks. Data
 * arrives through updateQuestionData (replace), addQuestionData (append page) and
 * updateQuestionItem/deleteQuestionItem (single row). Row taps go from the adapter to this
 * fragment, then to the presenter, which answers with the open* methods. The adapter, the query
 * filter, the header group and the nextQuestionLocked flag are shared by the refresh, paging and
 * activity-result paths.
 */
package com.fenvonia.app.fendevo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.fenvonia.api.api.model.CubeChapter;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeQuestionQuery;
import com.fenvonia.api.api.model.GroupResult;
import com.fenvonia.api.api.model.v2.chapter.ChapterDisplayResult;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.app.fendevo.FendevoFacebookFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.recyclerview.MultiGroupQuestionQuestionRecyclerAdapter;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.fragment.dialog.ShareDialogFragment;
import com.fenvonia.app.fendevo.listener.OnGroupHeaderViewItemClickListener;
import com.fenvonia.app.fendevo.listener.OnQuestionItemClickListener;
import com.fenvonia.app.fendevo.listener.share.OnShareListener;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailActivity;
import com.fenvonia.app.fendevo.newbapul.view.question.post.QuestionPostActivity;
import com.fenvonia.app.fendevo.newbapul.view.report.ReportDialogFragment;
import com.fenvonia.app.fendevo.page.common.FolderListDialogFragment;
import com.fenvonia.app.fendevo.page.common.FolderListDialogFragment_;
import com.fenvonia.app.fendevo.page.group.GroupNoticePostActivity_;
import com.fenvonia.app.fendevo.page.listener.OnSuccessFailureListener;
import com.fenvonia.app.fendevo.page.question.QuestionSearchActivity_;
import com.fenvonia.app.fendevo.presenter.MultiGroupQuestionListPresenter;
import com.fenvonia.app.fendevo.presenterimpl.MultiGroupQuestionListPresenterImpl;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.PopupDialog;
import com.fenvonia.app.fendevo.util.ShareUtil;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment
public abstract class MultiGroupQuestionListFragment extends FendevoFacebookFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        OnGroupHeaderViewItemClickListener, OnQuestionItemClickListener,
        MultiGroupQuestionListPresenter.View {

    /**
     * View fields are bound by id to the layout after the view is created; several methods
     * null-check them because presenter callbacks can arrive before binding or after teardown.
     */
    @ViewById
    SwipeRefreshLayout refreshLayout;
    @ViewById
    RecyclerView recyclerView;
    @ViewById
    ProgressBar upProgressBar;
    @ViewById
    ProgressBar downProgressBar;
    @ViewById
    LinearLayout emptyLayout;
    @ViewById
    TextView emptyText;

    @Bean
    GoogleAnalyticsFendevoTracker analyticsTracker;
    @Pref
    DefaultPrefs_ prefs;
    /**
     * Created in afterViews; listener methods call it without a null check, so they rely on
     * afterViews having run first.
     */
    protected MultiGroupQuestionListPresenter presenter;
    /**
     * Header data handed to the adapter on each full update; replaced when a notice post returns
     * an updated group.
     */
    GroupResult group;

    RecyclerView.LayoutManager layoutManager;

    /**
     * Kept across setLayout calls so existing rows survive view recreation; the data methods also
     * create it lazily if a callback arrives first.
     */
    MultiGroupQuestionQuestionRecyclerAdapter adapter;
    /**
     * Stops the scroll listener from firing a second next-page request while one is pending; set
     * before the request, cleared on refresh, on a failed call, or by the presenter.
     */
    boolean nextQuestionLocked = false;
    /**
     * Filter passed on every refresh: solveState is toggled by onUnsolvedQuestion and typeId is
     * sent as the group id when posting a question.
     */
    CubeQuestionQuery query = new CubeQuestionQuery();

    /**
     * Protected and unannotated, so it runs only when a subclass calls it, which must happen after
     * the views are bound.
     */
    protected void afterViews() {
        presenter = new MultiGroupQuestionListPresenterImpl(getActivity(), this);
        presenter.initViews();
    }

    @Override
    public void showUpProgress() {
        upProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopUpProgress() {
        upProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showDownProgress() {
        downProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopDownProgress() {
        downProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void stopSwipeRefresh() {
        // Also reached from adapterObserver, which can fire after the views are gone, hence the
        // null check.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Wires the refresh colour and listener, layout manager, adapter, scroll listener and click
     * listeners.
     */
    @Override
    public void setLayout() {
        refreshLayout.setColorSchemeResources(R.color.MainDefault_32a0e8);
        refreshLayout.setOnRefreshListener(this);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        int position;
        if (recyclerView.getLayoutManager() != null)
            position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        else
            position = 0;
        recyclerView.scrollToPosition(position);
        // Reusing an existing adapter keeps the loaded list when the view is rebuilt.
        if (adapter == null) {
            adapter = new MultiGroupQuestionQuestionRecyclerAdapter();
        }
        try {
            // Registering an observer that is already registered throws IllegalStateException,
            // which is caught so a repeat setLayout on the same adapter does not crash.
            adapter.registerAdapterDataObserver(adapterObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing first keeps scrollListener attached once, so a repeat setLayout cannot trigger
        // paging twice per scroll.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setAdapter(adapter);
        // Turning off change animations lets updateOneData redraw a row in place without a
        // cross-fade; a null or non-SimpleItemAnimator animator throws and is only logged.
        try {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.setOnQuestionItemClickListener(this);
        adapter.setOnGroupHeaderItemClickListener(this);
    }

    @Override
    public void clearListener() {
        // Called during teardown; drops scroll and attach listeners and the adapter's own
        // listeners so rows no longer call back into this fragment.
        if (recyclerView != null) {
            LOG.d(getClass().getSimpleName() + " clearListener()");
            recyclerView.clearOnScrollListeners();
            recyclerView.clearOnChildAttachStateChangeListeners();
            recyclerView.clearAnimation();
            if (adapter != null)
                adapter.clearListener();
        }
    }

    @Override
    public void clearObserver() {
        // Unregistering an observer that was never registered throws IllegalStateException, which
        // is caught and logged.
        if (adapter != null) {
            LOG.d(getClass().getSimpleName() + " clearObserver()");
            try {
                adapter.unregisterAdapterDataObserver(adapterObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is told first so it can stop its work before the fragment's own teardown
        // in super.
        if (presenter != null)
            presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Only onChanged is overridden, so only a full data-set change ends the swipe spinner; range
     * insert/remove notifications leave it running.
     */
    RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            super.onChanged();
            stopSwipeRefresh();
        }
    };

    // region Adapter Controller
    @Override
    public void updateQuestionData(ArrayList<QuestionResult> questionList, String nextUrl) {
        // Same lazy-create-and-register block as the other data methods; here the list is replaced
        // and the header group reapplied.
        if (adapter == null) {
            adapter = new MultiGroupQuestionQuestionRecyclerAdapter();
            if (recyclerView != null)
                recyclerView.setAdapter(adapter);
            adapter.registerAdapterDataObserver(adapterObserver);
        }
        adapter.updateDataList(questionList, nextUrl);
        adapter.updateHeaderData(this.group);
        try {
            // Basic item count excludes header rows, so with zero questions the empty message
            // shows even though the header is still drawn; errors from unbound views are only
            // logged.
            if (adapter.getBasicItemCount() > 0) {
                emptyLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyText.setText(R.string.emptyQuestion);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addQuestionData(ArrayList<QuestionResult> questionList, String nextUrl) {
        // Appends a page; the new nextUrl is stored in the adapter and read back by scrollListener
        // through getNextUrl.
        if (adapter == null) {
            adapter = new MultiGroupQuestionQuestionRecyclerAdapter();
            if (recyclerView != null)
                recyclerView.setAdapter(adapter);
            adapter.registerAdapterDataObserver(adapterObserver);
        }
        adapter.addDataList(questionList, nextUrl);
    }

    @Override
    public void updateQuestionItem(QuestionResult question) {
        if (adapter == null) {
            adapter = new MultiGroupQuestionQuestionRecyclerAdapter();
            if (recyclerView != null)
                recyclerView.setAdapter(adapter);
            adapter.registerAdapterDataObserver(adapterObserver);
        }
        // Replaces one row in place, used after a single question is reloaded.
        adapter.updateOneData(question);
    }

    @Override
    public void deleteQuestionItem(final int questionId) {
        // Looks the row up by id before removing it; a failed lookup or removal is caught and only
        // logged.
        if (adapter == null) {
            adapter = new MultiGroupQuestionQuestionRecyclerAdapter();
            if (recyclerView != null)
                recyclerView.setAdapter(adapter);
            adapter.registerAdapterDataObserver(adapterObserver);
        }
        try {
            adapter.deleteOneData(adapter.getQuestion(questionId));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // endregion

    // region View Controller
    @Override
    public void setLockNextQuestionLoading(boolean lockNextQuestionLoading) {
        // Exposed so the presenter can release the paging lock once a next-page load finishes.
        this.nextQuestionLocked = lockNextQuestionLoading;
    }


    @Override
    public void showMessage(int status) {
        // Maps a status code to a toast for the question stuff type.
        ToastUtil.show(getContext(), status, CubeEnums.Stuff.Question);
    }

    public void showMessage(@Nullable String message) {
        // Overload for ready text, not part of the presenter View contract.
        ToastUtil.show(getContext(), message);
    }

    @Override
    public void openQuestionView(int questionId) {
        // The detail screen is started for a result; onActivityResult reads the returned
        // questionId to reload just that row.
        final Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
        intent.putExtra("questionId", questionId);
        startActivityForResult(intent, CommonValue.REQUEST_QUESTION_SELECT);
    }

    @Override
    public void openFolderListView(int userId, final int questionId) {
        // On success the question is reloaded to show its new scrap state, an analytics event is
        // sent and the dialog closes with dismissAllowingStateLoss, which does not throw after
        // state is saved.
        final FolderListDialogFragment folderDialog = FolderListDialogFragment_.builder().questionId(questionId).build();
        folderDialog.setOnSuccessFailureListener(new OnSuccessFailureListener() {
            @Override
            public void onSuccess() {
                if (presenter != null) {
                    presenter.loadQuestionItem(questionId);
                }
                sendGoogleEvent(GoogleAnalyticsFendevoTracker.TrackCategory.질문보기,
                        GoogleAnalyticsFendevoTracker.TrackAction.스크랩);
                folderDialog.dismissAllowingStateLoss();
            }

            @Override
            public void onFailure(int status) {
                // Failures only show a toast; the dialog stays open.
                showMessage(status);
            }
        });
        folderDialog.show(getFragmentManager(), "FolderListFragment");
    }

    @Override
    public void openSectionQuestionList(ChapterDisplayResult chapter) {
        // The chapter is converted to a CubeChapter and passed as "topic" to the search screen.
        final Intent intent = new Intent(getActivity(), QuestionSearchActivity_.class);
        intent.putExtra("topic", CubeChapter.FromChapterDisplayResult(chapter));
        startActivity(intent);
    }

    @Override
    public void openProfile(ImageView circleImageView, int userId) {
        // The image view argument is not used; only the user id reaches ActivityUtil.
        ActivityUtil.openUserProfile(getContext(), userId);
    }

    @Override
    public void openPopupMenu(View anchor, final int userId, final int questionId) {
        // adapter.getQuestion can throw for an unknown id, so the whole popup setup is guarded and
        // a failure opens no menu.
        try{
            new PopupDialog<QuestionResult>().openPopupWindow(getContext(),
                    adapter.getQuestion(questionId), null, anchor, new PopupDialog.OnPopupUtilListener() {
                        @Override
                        public void onDelete(Serializable data) {
                            deleteQuestion((QuestionResult) data);
                        }

                        @Override
                        public void onModify(Serializable data) {
                            modifyQuestion((QuestionResult) data);
                        }

                        @Override
                        public void onReport(Serializable data) {
                            reportQuestion((QuestionResult) data);
                        }

                        @Override
                        public void onShare(Serializable data) {
                            shareQuestion((QuestionResult) data);
                        }

                        void deleteQuestion(final QuestionResult question) {
                            // A question with any reply is refused with a message; otherwise the
                            // row is removed locally first and then the presenter is asked to
                            // delete it.
                            if (question.getReplyCount() > 0) {
                                showMessage(getString(R.string.answeredQuestionNotRemove));
                            } else {
                                deleteQuestionItem(question.getId());
                                if (presenter != null) {
                                    presenter.deleteQuestionItem(questionId);
                                }
                            }
                        }

                        void modifyQuestion(final QuestionResult question) {
                            if (isAdded())
                                Toast.makeText(getContext(), "수정하기는 개발 중 입니다...", Toast.LENGTH_SHORT).show();
                        }

                        void reportQuestion(final QuestionResult question) {
                            // Reports are keyed by the questionId the popup was opened for.
                            ReportDialogFragment.newInstance(CubeEnums.Stuff.Question, questionId).show(getFragmentManager(), "ReportDialog");
                        }

                        void shareQuestion(final QuestionResult question) {
                            try {
                                // The share dialog lives in the child fragment manager; the chosen
                                // target comes back through onShareRequest with the same question
                                // object.
                                final ShareDialogFragment fragment = ShareDialogFragment.newInstance(CubeEnums.Stuff.Question, questionId);
                                fragment.setShareObject(question);
                                fragment.setOnShareListener(new OnShareListener() {
                                    @Override
                                    public void onShareRequest(View view, Serializable object) {
                                        shareQuestionRequest(view, (QuestionResult) object);
                                    }

                                    void shareQuestionRequest(View view, QuestionResult question) {
                                        // isAdded guards the callback, which can arrive after this
                                        // fragment has been detached; shareDialog is a field
                                        // inherited from the base fragment.
                                        if (isAdded())
                                            ShareUtil.onShareRequest(MultiGroupQuestionListFragment.this, shareDialog, view, question, CubeEnums.Stuff.Question);
                                    }
                                });
                                fragment.show(getChildFragmentManager(), "ShareQuestion");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void openCamera() {
        final Intent intent = new Intent(getContext(), QuestionPostActivity.class);
        // query.typeId is sent as groupId; category is added only when a group is loaded.
        intent.putExtra("groupId", query.typeId);
        if (group != null) {
            // Null category and locale are filled in on the shared group object itself, so the
            // defaults persist for later header updates.
            if (group.category == null) {
                group.category = CubeEnums.FendevoCategory.None.name();
            }
            if (group.locale == null) {
                group.locale = CubeEnums.FendevoLocale.enUS;
            }
            intent.putExtra("category", group.getCategory().name());
        }

        try {
            // Started from the activity first, so the result lands in the activity's
            // onActivityResult and reaches this fragment only if the activity passes it on; the
            // fragment's own call is the fallback when that throws.
            getActivity().startActivityForResult(intent, CommonValue.REQUEST_QUESTION_POST);
        } catch (Exception e) {
            try {
                startActivityForResult(intent, CommonValue.REQUEST_QUESTION_POST);
            } catch (Exception e1) {
                e.printStackTrace();
            }
        }
    }

    // endregion


    // region google analytics

    @Override
    public void sendGoogleEvent(GoogleAnalyticsFendevoTracker.TrackCategory category, GoogleAnalyticsFendevoTracker.TrackAction action) {
        // Events with a null tracker, category or action are dropped silently.
        if (analyticsTracker != null && category != null && action != null) {
            analyticsTracker.sendEvent(category, action);
        }
    }

    @Override
    public void sendGoogleEvent(GoogleAnalyticsFendevoTracker.TrackCategory category, GoogleAnalyticsFendevoTracker.TrackAction action, long val) {
        // A value of 0 drops the whole event, so sendGoogleEvent(c, a, 0L) sends nothing rather
        // than falling back to the two-argument form.
        if (analyticsTracker != null && category != null && action != null && val != 0L) {
            analyticsTracker.sendEvent(category, action, val);
        }
    }
    // endregion


    // region Event Listener

    @Override
    public void onRefresh() {
        // Order matters: unlock paging, empty the adapter, clear Glide's memory cache, ensure a
        // query exists, request page one, then jump to the top.
        if (isAdded()) {
            setLockNextQuestionLoading(false);
            if (adapter != null)
                adapter.clearData();

            try {
                // Clearing Glide's memory cache frees images of the discarded rows; a failure here
                // is ignored.
                Glide.get(this.getActivity()).clearMemory();
            } catch (Exception e) {

            }
            if (query == null) {
                query = new CubeQuestionQuery();
            }

            // presenter is not null-checked, so refresh before afterViews throws.
            presenter.loadGroupQuestionList(query);
            try {
                // Measuring first gives the list a size so scrollToPosition(0) can take effect
                // right after the data is cleared.
                recyclerView.measure(0, 0);
                recyclerView.scrollToPosition(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Paging check runs only when scrolling stops and more than 10 questions are loaded; with 20
     * loaded, a last visible position of 15 or more (20 − 5) asks for the next page.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (adapter != null && newState == RecyclerView.SCROLL_STATE_IDLE &&
                    adapter.getBasicItemCount() > 10 && MultiGroupQuestionListFragment.this.recyclerView.getLayoutManager() != null) {
                // Reads the fragment's own recyclerView field rather than the callback parameter;
                // both refer to the same list here.
                final int lastPositionVisible = ((LinearLayoutManager) MultiGroupQuestionListFragment.this.recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (lastPositionVisible >= adapter.getBasicItemCount() - 5) {
                    if (!nextQuestionLocked) {
                        setLockNextQuestionLoading(true);
                        try {
                            // A throwing call releases the lock again so the next idle scroll can
                            // retry.
                            presenter.loadNextQuestionData(adapter.getNextUrl());
                        } catch (Exception e) {
                            e.printStackTrace();
                            setLockNextQuestionLoading(false);
                        }
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only calls super; all paging work happens in onScrollStateChanged.
            super.onScrolled(recyclerView, dx, dy);
        }

    };

    //region CubeQuestion Header View Controller
    @Override
    public void onQuestionItemClick(int position) {
        // Each row callback turns an adapter position into ids via the adapter; a bad position
        // throws there and is only logged, so the tap does nothing.
        try {
            presenter.clickQuestion(adapter.getQuestionId(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSectionItemClick(int position) {
        try {
            presenter.clickSection(adapter.getChapter(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProfileItemClick(ImageView circleImageView, int position) {
        try {
            presenter.clickProfile(circleImageView, adapter.getUserId(position));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onQuestionReaction(boolean isPush, int position) {
        try {
            if (isPush) {
                // If the row's author is the logged-in user, no alarm request is made; the row is
                // redrawn from its stored data and a toast explains it.
                if(adapter.getUserId(position) == SimpleAccountInfo.getInstance(getActivity()).getLoginUser().getId()) {
                    adapter.updateOneData(adapter.getQuestion(adapter.getQuestionId(position)));
                    Toast.makeText(getActivity(), getString(R.string.question_alarm_message), Toast.LENGTH_SHORT).show();
                } else {
                    presenter.postAlarmQuestion(adapter.getQuestionId(position));
                }
            } else {
                // Turning the alarm off is sent for every author, with no own-question check.
                presenter.deleteAlarmQuestion(adapter.getQuestionId(position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScrapReaction(boolean isPush, int position) {
        // Scrapping sends the logged-in user's id with the question id; unscrapping sends only the
        // question id.
        try {
            if (isPush)
                presenter.clickScrap(SimpleAccountInfo.getInstance(getActivity()).getLoginUser().getId(),
                        adapter.getQuestionId(position));
            else
                presenter.deleteScrapQuestion(adapter.getQuestionId(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMoreMenuItemClick(View v, int position) {
        try {
            // The popup itself is opened by the presenter calling back openPopupMenu with these
            // ids.
            presenter.clickMoreMenu(v, adapter.getUserId(position), adapter.getQuestionId(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReplyItemClick(int position) {
        try {
            // A tap on the reply area opens the same detail screen as a tap on the question.
            presenter.clickQuestion(adapter.getQuestionId(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUnsolvedQuestion(boolean unsolved) {
        // A null query skips both the filter change and the refresh.
        if (query != null) {
            if (unsolved) {
                query.solveState = CubeEnums.SolveState.Unsolved;
            } else {
                query.solveState = CubeEnums.SolveState.All;
            }
            // 답변 미완료 체크박스 클릭
            onRefresh();
        }
    }

    @Override
    public void onNoticeWriteItemClick() {
        // The current group goes to the notice screen; onActivityResult takes the edited group
        // back from the "group" extra.
        Intent intent = new Intent(getContext(), GroupNoticePostActivity_.class);
        intent.putExtra("group", this.group);
        this.startActivityForResult(intent, CommonValue.REQUEST_NOTICE_POST);
    }

    //endregion


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results are ignored; a posted question refreshes the list, a notice post swaps in
        // the returned group only when its id is non-zero, and a viewed question reloads just that
        // row.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CommonValue.REQUEST_QUESTION_POST:
                    onRefresh();
                    break;
                case CommonValue.REQUEST_NOTICE_POST:
                    if (data != null && data.hasExtra("group")) {
                        GroupResult group = (GroupResult) data.getSerializableExtra("group");
                        if (group != null && group.id != 0) {
                            this.group = group;
                            onRefresh();
                        }
                    }
                    break;
                case CommonValue.REQUEST_QUESTION_SELECT:
                    if (data != null && data.getExtras() != null && data.hasExtra("questionId")) {
                        Bundle changeInfo = data.getExtras();
                        if (presenter != null) {
                            int questionId = changeInfo.getInt("questionId");
                            presenter.loadQuestionItem(questionId);
                        }
                    }
                    break;
            }
        }
    }

    //endregion



}
