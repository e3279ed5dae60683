/*
 * Shows a pull-to-refresh, endlessly scrolling list of questions as the View side of
 * QuestionListContract, and turns taps on rows into detail, search, profile, folder, report and
 * share screens. Setup is deferred to lazyLoad, which runs once the fragment is both visible and
 * has a view: it builds a QuestionListPresenter, the adapter and the scroll listener, then calls
 * onRefresh for the first page. The presenter answers through the View callbacks, which replace,
 * append or patch rows in the adapter. isLockNextPostLoading keeps one next-page request in flight
 * at a time, and mIsLazyLoading keeps setup to once per created view.
 */
package com.fenvonia.app.fendevo.newbapul.view.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.BapullerQuestionResult;
import com.fenvonia.api.api.model.CubeChapter;
import com.fenvonia.api.api.model.CubeCuriousInput;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.chapter.ChapterDisplayResult;
import com.fenvonia.api.api.model.v2.question.QuestionListResult;
import com.fenvonia.api.api.model.v2.question.QuestionQueryModel;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoFacebookFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.recyclerview.question.HeaderSimpleQuestionRecyclerAdapter;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.fragment.dialog.ShareDialogFragment;
import com.fenvonia.app.fendevo.listener.OnQuestionItemClickListener;
import com.fenvonia.app.fendevo.listener.share.OnShareListener;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailActivity;
import com.fenvonia.app.fendevo.newbapul.view.report.ReportDialogFragment;
import com.fenvonia.app.fendevo.page.common.FolderListDialogFragment;
import com.fenvonia.app.fendevo.page.common.FolderListDialogFragment_;
import com.fenvonia.app.fendevo.page.listener.OnSuccessFailureListener;
import com.fenvonia.app.fendevo.page.question.QuestionSearchActivity_;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.util.PopupDialog;
import com.fenvonia.app.fendevo.util.ShareUtil;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import java.io.Serializable;

/**
 * The type parameters H and F are only handed on to the adapter type and have no other use in this
 * class.
 */
public class HeaderSimpleQuestionListFragment<H, F> extends FendevoFacebookFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        QuestionListContract.View,
        OnQuestionItemClickListener {
    /**
     * Built once per fragment and reused on every refresh. onRefresh fills in its locale when it
     * is still None, then sends its map form, categories and grade flags to the presenter.
     */
    protected QuestionQueryModel mQuestionQuery = new QuestionQueryModel();

    // layout managers
    protected RecyclerView.LayoutManager mLayoutManager;

    // adapters
    protected HeaderSimpleQuestionRecyclerAdapter<H, F> mAdapter;

    /**
     * Assigned only through setPresenter, so the presenter constructed in lazyLoad has to register
     * itself there before onRefresh dereferences this field.
     */
    protected QuestionListContract.Presenter mPresenter;

    // views
    protected SwipeRefreshLayout swipeRefreshLayout;
    /**
     * These view fields stay null until onCreateView, so lazyLoad and the progress, refresh and
     * empty-view callbacks depend on a view having been created first.
     */
    protected RecyclerView mRecyclerView;
    protected ProgressBar progressBarLoadingUpRing;
    protected ProgressBar progressBarLoadingDownRing;
    protected LinearLayout postEmptyView;
    protected TextView postEmptyTitle;

    // variables
    protected boolean isLockNextPostLoading = false;

    /**
     * Mirrors getUserVisibleHint. onViewCreated reads it to catch the case where visibility
     * arrived before the view existed.
     */
    protected boolean mIsVisibleToUser;
    /**
     * A set-once guard for lazyLoad. It is cleared in onDestroyView and onDetach so a newly
     * created view gets set up again.
     */
    protected boolean mIsLazyLoading;

    // constructor
    public HeaderSimpleQuestionListFragment() {
    }

    /**
     * Returns the raw type, so callers that need H and F have to construct the class directly.
     */
    public static HeaderSimpleQuestionListFragment newInstance() {
        return new HeaderSimpleQuestionListFragment();
    }

    @Override
    public void setPresenter(QuestionListContract.Presenter presenter) {
        // Throws NullPointerException on a null presenter rather than storing it.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        mIsVisibleToUser = getUserVisibleHint();

        // One of two triggers for lazyLoad: this one covers visibility arriving after the view
        // exists. If the hint turns true before onCreateView, getView() is null here, and
        // onViewCreated starts the load instead.
        if (mIsVisibleToUser && getView() != null) lazyLoad();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every id looked up below must exist in this layout, or the matching field stays null and
        // later calls on it fail.
        View view = inflater.inflate(R.layout.fragment_default_recycler_swipe_b, container, false);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        progressBarLoadingUpRing = (ProgressBar) view.findViewById(R.id.progressBarLoadingUpRing);
        progressBarLoadingDownRing = (ProgressBar) view.findViewById(R.id.progressBarLoadingDownRing);
        postEmptyView = (LinearLayout) view.findViewById(R.id.postEmptyView);
        postEmptyTitle = (TextView) view.findViewById(R.id.postEmptyTitle);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Covers the order in which setUserVisibleHint(true) came before the view was created. In
        // that order the earlier call skipped lazyLoad.
        if (mIsVisibleToUser) {
            lazyLoad();
        }
    }

    /**
     * Wires presenter, list and adapter for the current view, then requests the first page.
     * Repeated calls do nothing until mIsLazyLoading is reset.
     */
    protected void lazyLoad() {
        if (!mIsLazyLoading) {
            // Set before any work so that a second trigger (from setUserVisibleHint and
            // onViewCreated together) can't build a second presenter and adapter. Reset in
            // onDestroyView and onDetach.
            mIsLazyLoading = true;

            // attach presenter
            new QuestionListPresenter(
                    this,
                    LocalDataSource.getInstance(getContext())
            );

            // initialize views
            swipeRefreshLayout.setColorSchemeResources(R.color.MainDefault_32a0e8);
            swipeRefreshLayout.setOnRefreshListener(this);

            // Must stay a LinearLayoutManager, because the scroll listener below casts to it to
            // find the last visible row.
            mLayoutManager = new LinearLayoutManager(getContext());

            // initialize adapters
            mAdapter = new HeaderSimpleQuestionRecyclerAdapter<>();

            // layout manager & adapter
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
            // Removes any listeners already on the RecyclerView, so only the paging listener added
            // next fires.
            mRecyclerView.clearOnScrollListeners();

            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Paging is checked only when scrolling stops, the fragment is added, and at
                    // least 15 rows are loaded. For example, with 20 rows a next page is requested
                    // once the last visible position reaches 10. A list of 14 rows never asks for
                    // more from here.
                    if (isActive() && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (mAdapter.getBasicItemCount() >= 15 && mRecyclerView.getLayoutManager() != null) {
                            if (((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition() >= mAdapter.getBasicItemCount() - 10
                                    && !isLockNextPostLoading) {
                                // Locked before the call, so later idle events during the request
                                // send no second one. If the request throws, it is unlocked again
                                // so the next idle event can retry.
                                setLockNextQuestionListLoading(true);
                                try {
                                    mPresenter.requestNextQuestionList(
                                            FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2),
                                            mAdapter.getNextUrl());
                                } catch (Exception e) {
                                    setLockNextQuestionListLoading(false);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });

            try {
                // The cast throws if the animator is not a SimpleItemAnimator. The catch leaves
                // the default animator in place. Turning off change animations makes rows updated
                // in place redraw without the change animation.
                SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
                simpleItemAnimator.setSupportsChangeAnimations(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Row, section, profile, reaction and menu taps from the adapter all come back to this
            // fragment's OnQuestionItemClickListener methods.
            mAdapter.setOnQuestionItemClickListener(this);

            // request question list data
            onRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Lets lazyLoad set up the next view created for this fragment.
        mIsLazyLoading = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mIsLazyLoading = false;
    }

    @Override
    public boolean isActive() {
        // Being added to an activity is the only activeness test. onRefresh, the scroll listener
        // and the share callback check it before using the context.
        return isAdded();
    }

    @Override
    public void showUpProgress() {
        progressBarLoadingUpRing.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopUpProgress() {
        progressBarLoadingUpRing.setVisibility(View.GONE);
    }

    @Override
    public void showDownProgress() {
        progressBarLoadingDownRing.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopDownProgress() {
        progressBarLoadingDownRing.setVisibility(View.GONE);
    }

    @Override
    public void stopSwipeRefresh() {
        // Only turns the spinner off when it is showing, so calling this for a non-swipe load is
        // harmless.
        if (swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setLockNextQuestionListLoading(boolean lock) {
        isLockNextPostLoading = lock;
    }

    @Override
    public void showMessage(int statusCode) {
        // Maps a server status code to a toast worded for questions.
        ToastUtil.show(getContext(), statusCode, CubeEnums.Stuff.Question);
    }

    @Override
    public void showMessage(@Nullable String message) {
        ToastUtil.show(getContext(), message);
    }

    @Override
    public void onUpdateQuestionList(@NonNull QuestionListResult output) {
        // Replaces the whole list and keeps nextUrl in the adapter for the next-page request. If
        // the new list is empty, the empty view appears with the emptyQuestion text; otherwise it
        // is hidden.
        mAdapter.updateDataList(output.getQuestions(), output.nextUrl);
        if (mAdapter.getBasicItemCount() > 0) postEmptyView.setVisibility(View.GONE);
        else {
            postEmptyView.setVisibility(View.VISIBLE);
            postEmptyTitle.setText(R.string.emptyQuestion);
        }
    }

    @Override
    public void onAddQuestionList(@NonNull QuestionListResult output) {
        // Appends a next page without touching the empty view, since this follows a non-empty
        // first page.
        mAdapter.addDataList(output.getQuestions(), output.nextUrl);
    }

    @Override
    public void onUpdateQuestion(@NonNull QuestionResult output) {
        // Patches a single row, for example after the detail screen returns and requestQuestion
        // answers.
        mAdapter.updateOneData(output);
    }

    @Override
    public void onDeleteQuestion(int questionID) {
        try {
            // Exceptions from the lookup or the removal are printed and not rethrown.
            QuestionResult questionResult = mAdapter.getDataById(questionID);
            mAdapter.deleteOneData(questionResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This callback and the three after it each find the row object by id, flip one flag on it and
     * pass the same object to updateOneData so that row redraws.
     */
    @Override
    public void onAddQuestionScrap(int questionID) {
        try {
            QuestionResult questionResult = mAdapter.getDataById(questionID);
            questionResult.setScrap(true);
            mAdapter.updateOneData(questionResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDeleteQuestionScrap(int questionID) {
        try {
            QuestionResult questionResult = mAdapter.getDataById(questionID);
            questionResult.setScrap(false);
            mAdapter.updateOneData(questionResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAddQuestionCuriosity(int questionID) {
        try {
            QuestionResult questionResult = mAdapter.getDataById(questionID);
            questionResult.setCurious(true);
            mAdapter.updateOneData(questionResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDeleteQuestionCuriosity(int questionID) {
        try {
            QuestionResult questionResult = mAdapter.getDataById(questionID);
            questionResult.setCurious(false);
            mAdapter.updateOneData(questionResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdateBapullerQuestionStat(@NonNull BapullerQuestionResult output) {

    }

    @Override
    public void onRefresh() {
        if (isActive()) {
            // The list is emptied before the request, so a refresh shows a fresh first page rather
            // than appending to old rows.
            mAdapter.clearData();

            try {
                // Drops Glide's in-memory image cache on every refresh. Any failure is ignored.
                Glide.get(getContext()).clearMemory();
            } catch (Exception e) {
            }

            // The locale is taken from the logged-in user only while it is still None. Once set,
            // later refreshes keep it.
            if (mQuestionQuery.getLocale() == CubeEnums.FendevoLocale.None) {
                mQuestionQuery.setLocale(SimpleAccountInfo.getInstance(getContext()).getLoginUser().getLocale());
            }

            // List and single-question reads use v2 headers, while curiosity, scrap and delete
            // writes below use v1 headers.
            mPresenter.requestQuestionList(
                    FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2),
                    mQuestionQuery.toMap(),
                    mQuestionQuery.getCategories(),
                    mQuestionQuery.getGradeFlags());
        }
    }

    @Override
    public void onQuestionItemClick(int position) {
        try {
            Intent intent = new Intent(getContext(), QuestionDetailActivity.class);
            // The id goes out under "questionId", and onActivityResult reads the same key back for
            // REQUEST_QUESTION_SELECT.
            intent.putExtra("questionId", mAdapter.getId(position));
            startActivityForResult(intent, CommonValue.REQUEST_QUESTION_SELECT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSectionItemClick(int position) {
        try {
            // A section row opens question search filtered to that chapter's topic. When a tracker
            // exists, it first records an event with the topic id.
            ChapterDisplayResult chapter = mAdapter.getChapter(position);
            if (mTracker != null)
                mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.질문보기, GoogleAnalyticsFendevoTracker.TrackAction.단원별질문보기, chapter.getTopicId());

            Intent intent = new Intent(getContext(), QuestionSearchActivity_.class);
            intent.putExtra("topic", CubeChapter.FromChapterDisplayResult(chapter));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProfileItemClick(ImageView v, int position) {
        try {
            int userId = mAdapter.getUserId(position);
            ActivityUtil.openUserProfile(getContext(), userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onQuestionReaction(boolean isSelected, int position) {
        try {
            if (isSelected) {
                // Marking one's own question as curious is not sent. The row is rebound from its
                // unchanged data and a message is shown instead.
                if (mAdapter.getUserId(position) == SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId()) {
                    mAdapter.updateOneData(mAdapter.getData(position));
                    showMessage(getString(R.string.question_alarm_message));
                } else {
                    // For other users' questions, a curiosity is posted with Curiosity.None as the
                    // input.
                    mPresenter.postQuestionCuriosity(
                            FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                            mAdapter.getId(position),
                            new CubeCuriousInput(CubeEnums.Curiosity.None));
                }
            } else {
                // Unselecting removes the curiosity whether or not the question is the user's own.
                mPresenter.deleteQuestionCuriosity(
                        FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                        mAdapter.getId(position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScrapReaction(boolean isSelected, final int position) {
        try {
            // Selecting a scrap opens a folder picker for this question. Only the picker's success
            // sets the scrap flag locally, and a failure just shows the status toast. Unselecting
            // removes the question from its folder through the presenter.
            if (isSelected) {
                int id = mAdapter.getId(position);
                final FolderListDialogFragment folderDialog = FolderListDialogFragment_.builder().questionId(id).build();
                folderDialog.setOnSuccessFailureListener(
                        new OnSuccessFailureListener() {
                            @Override
                            public void onSuccess() {
                                try {
                                    // The id is looked up again from the captured position when
                                    // the picker reports success.
                                    onAddQuestionScrap(mAdapter.getId(position));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (mTracker != null)
                                    mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.질문보기, GoogleAnalyticsFendevoTracker.TrackAction.스크랩);
                                // Dismisses with state loss allowed, so this does not throw if the
                                // fragment state was already saved.
                                folderDialog.dismissAllowingStateLoss();
                            }

                            @Override
                            public void onFailure(int statusCode) {
                                showMessage(statusCode);
                            }
                        }
                );
                // The folder picker uses the fragment manager the fragment is attached to, while
                // the share dialog below uses the child fragment manager.
                folderDialog.show(getFragmentManager(), "FolderListFragment");
            } else {
                mPresenter.deleteQuestionFromFolder(
                        FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                        mAdapter.getId(position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMoreMenuItemClick(View moreButton, int position) {
        try {
            // The popup hands the row's QuestionResult back to each action as a Serializable, so
            // each handler casts it back.
            new PopupDialog<QuestionResult>().openPopupWindow(
                    getContext(),
                    mAdapter.getData(position),
                    null,
                    moreButton,
                    true, false,
                    new PopupDialog.OnPopupUtilListener() {
                        @Override
                        public void onModify(Serializable data) {
                            modifyItem((QuestionResult) data);
                        }

                        @Override
                        public void onDelete(Serializable data) {
                            deleteItem((QuestionResult) data);
                        }

                        @Override
                        public void onReport(Serializable data) {
                            reportItem((QuestionResult) data);
                        }

                        @Override
                        public void onShare(Serializable data) {
                            shareItem((QuestionResult) data);
                        }

                        // Modify has no effect from this list.
                        public void modifyItem(QuestionResult question) {
                        }

                        public void deleteItem(QuestionResult question) {
                            // A question that already has replies cannot be deleted. Otherwise the
                            // row is removed locally first and the delete request is sent after,
                            // so the row disappears before the server answers.
                            if (question.getReplyCount() > 0) {
                                showMessage(getString(R.string.answeredQuestionNotRemove));
                            } else {
                                onDeleteQuestion(question.getId());
                                mPresenter.deleteQuestion(
                                        FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                                        question.getId());
                            }
                        }

                        public void reportItem(QuestionResult question) {
                            // The report dialog takes the content kind and the question id.
                            ReportDialogFragment
                                    .newInstance(CubeEnums.Stuff.Question, question.getId())
                                    .show(getFragmentManager(), "ReportDialog");
                        }

                        public void shareItem(QuestionResult question) {
                            try {
                                ShareDialogFragment fragment = ShareDialogFragment.newInstance(CubeEnums.Stuff.Question, question.getId());
                                fragment.setShareObject(question);
                                fragment.setOnShareListener(
                                        new OnShareListener() {
                                            @Override
                                            public void onShareRequest(View view, Serializable content) {
                                                shareQuestion(view, (QuestionResult) content);
                                            }

                                            public void shareQuestion(View view, QuestionResult question) {
                                                // The share callback can arrive after the fragment
                                                // has left its activity, so sharing goes through
                                                // only while it is still added. It uses the
                                                // inherited shareDialog.
                                                if (isActive()) {
                                                    ShareUtil.onShareRequest(HeaderSimpleQuestionListFragment.this, shareDialog, view, question, CubeEnums.Stuff.Question);
                                                }
                                            }
                                        }
                                );
                                fragment.show(getChildFragmentManager(), "ShareQuestion");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReplyItemClick(int position) {
        // Tapping a reply area opens the same detail screen as tapping the row.
        onQuestionItemClick(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LOG.d("requestCode in HeaderSimpleQuestionListFragment : " + requestCode);

        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            case CommonValue.REQUEST_QUESTION_SELECT:
                if (data != null && data.getExtras() != null) {
                    if (data.hasExtra("questionId")) {
                        Bundle extras = data.getExtras();
                        // The presenter may not exist yet if lazyLoad never ran. When it does
                        // exist, the returned question is fetched again so onUpdateQuestion
                        // patches its row.
                        if (mPresenter != null) {
                            mPresenter.requestQuestion(
                                    FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2),
                                    extras.getInt("questionId"));
                        }
                    }
                }
                break;

            default:
                break;
        }
    }
}
