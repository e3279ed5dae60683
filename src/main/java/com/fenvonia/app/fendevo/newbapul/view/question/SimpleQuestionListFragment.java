/*
 * Shows a paged, pull-to-refresh list of questions in a RecyclerView and acts as the view side of
 * QuestionListContract. User actions on list items are turned into presenter requests, and
 * presenter callbacks are applied to the adapter, which holds the loaded questions and the
 * next-page URL. Setup waits until the view exists and the fragment is visible to the user, then
 * builds the list and loads the first page. Scrolling near the end fetches further pages, guarded
 * by a lock flag so only one next-page request runs at a time. Results from the question detail
 * screen come back through onActivityResult and update or remove single items.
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
import com.fenvonia.app.fendevo.adapter.recyclerview.question.SimpleQuestionRecyclerAdapter;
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
 * 질문목록
 */
public class SimpleQuestionListFragment extends FendevoFacebookFragment
        implements SwipeRefreshLayout.OnRefreshListener, OnQuestionItemClickListener, QuestionListContract.View{

    /**
     * The view fields are bound in onCreateView and stay null before it, so methods that touch
     * them need the view to exist.
     */
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected LinearLayout postEmptyView;
    protected TextView postEmptyTitle;
    protected ProgressBar progressBarLoadingUpRing;
    protected ProgressBar progressBarLoadingDownRing;

    /**
     * Created only in lazyLoad, so it is null until the fragment has been both created and shown;
     * onActivityResult checks for that case.
     */
    protected SimpleQuestionRecyclerAdapter mAdapter;
    protected RecyclerView.LayoutManager mLayoutManager;

    /**
     * Assigned only through setPresenter; lazyLoad builds the presenter with this fragment but
     * keeps no reference to it here.
     */
    protected QuestionListContract.Presenter mPresenter;

    /**
     * Copy of the user-visible hint, read by onViewCreated when the hint arrived before the view
     * was built.
     */
    protected boolean mIsVisibleToUser;
    protected boolean mIsLazyLoading;

    /**
     * Filter for the list request; its locale is filled from the logged-in user on the first
     * refresh and then kept for later refreshes.
     */
    protected QuestionQueryModel mQuestionQuery = new QuestionQueryModel();
    /**
     * Set to true just before a next-page request and cleared through
     * setLockNextQuestionListLoading, so idle scroll events do not send duplicate page requests.
     */
    protected boolean isLockNextPostLoading = false;

    public static SimpleQuestionListFragment newInstance() {
        return new SimpleQuestionListFragment();
    }

    @Override
    public void setPresenter(QuestionListContract.Presenter presenter) {
        // Preconditions.checkNotNull throws a NullPointerException for a null presenter, so a
        // missing presenter fails here rather than at the first request.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The value is read back from getUserVisibleHint after the super call rather than taken
        // from the argument.
        mIsVisibleToUser = getUserVisibleHint();
        // The hint can arrive before onCreateView, when getView() is still null; in that case
        // onViewCreated starts the lazy load instead.
        if (mIsVisibleToUser && getView() != null) {
            lazyLoad();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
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

        // Covers the order where the fragment became visible before its view was created.
        if (mIsVisibleToUser) {
            lazyLoad();
        }
    }

    /**
     * Builds the presenter, adapter and scroll paging, then loads the first page. It needs both a
     * created view and user visibility, which can arrive in either order, so it is called from
     * setUserVisibleHint and from onViewCreated; mIsLazyLoading keeps the setup to one run until
     * onDestroyView clears it.
     */
    protected void lazyLoad() {
        if (!mIsLazyLoading) {
            mIsLazyLoading = true;

            // Only the constructor call happens here; the presenter is used later through
            // mPresenter.
            new QuestionListPresenter(this, LocalDataSource.getInstance(getContext()));

            swipeRefreshLayout.setColorSchemeResources(R.color.MainDefault_32a0e8);
            swipeRefreshLayout.setOnRefreshListener(this);

            mLayoutManager = new LinearLayoutManager(getContext());
            mAdapter = new SimpleQuestionRecyclerAdapter();
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(mAdapter);

            // Removing earlier listeners first leaves exactly one paging listener on the
            // RecyclerView.
            mRecyclerView.clearOnScrollListeners();
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // State 0 is RecyclerView.SCROLL_STATE_IDLE, so paging is checked once each
                    // time scrolling stops, and only while the fragment is attached.
                    if (isActive() && newState == 0) {
                        // Lists with fewer than 15 items never trigger paging or updateDataFrom;
                        // the cast to LinearLayoutManager relies on the layout manager set in
                        // lazyLoad.
                        if (mAdapter.getItemCount() >= 15 && mRecyclerView.getLayoutManager() != null) {
                            int fvipos = ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                                    .findFirstVisibleItemPosition();
                            int lvipos = ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                                    .findLastVisibleItemPosition();

                            // Passes the range of currently visible positions to the adapter each
                            // time scrolling settles.
                            mAdapter.updateDataFrom(fvipos, lvipos);

                            // The next page is requested once the last visible row is within 10 of
                            // the end: with 30 items the threshold is position 20, so stopping
                            // with row 20 or later on screen triggers a request unless one is
                            // already locked in.
                            if (lvipos >= (mAdapter.getItemCount() - 10) && !isLockNextPostLoading) {
                                setLockNextQuestionListLoading(true);

                                try {
                                    mPresenter.requestNextQuestionList(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2), mAdapter.getNextUrl());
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
                // Turning off change animations keeps in-place updates from updateOneData from
                // playing the change animation; if the animator is null or another type, the
                // exception is printed and setup goes on.
                SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
                itemAnimator.setSupportsChangeAnimations(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mAdapter.setOnQuestionItemClickListener(this);

            // The first page is loaded through the same path as a manual pull-to-refresh.
            onRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Allows lazyLoad to build everything again when the view is created once more.
        mIsLazyLoading = false;
    }

    @Override
    public boolean isActive() {
        // Presenter callbacks and scroll handling use this to skip work once the fragment is
        // detached from its activity.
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
        // Only switches the spinner off when it is showing, so calling this after a non-swipe load
        // is harmless.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setLockNextQuestionListLoading(boolean lock) {
        isLockNextPostLoading = lock;
    }

    @Override
    public void showMessage(int statusCode) {
        // Shows a toast for a server status code, interpreted for questions.
        ToastUtil.show(this.getContext(), statusCode, CubeEnums.Stuff.Question);
    }

    @Override
    public void showMessage(@Nullable String message) {
        ToastUtil.show(this.getContext(), message);
    }

    @Override
    public void onUpdateQuestionList(@NonNull QuestionListResult output) {
        // Replaces the whole list and the next-page URL; the empty view is then shown only when
        // the new list has no items.
        mAdapter.updateDataList(output.getQuestions(), output.nextUrl);

        if (mAdapter.getItemCount() > 0) {
            postEmptyView.setVisibility(View.GONE);
        } else {
            postEmptyView.setVisibility(View.VISIBLE);
            postEmptyTitle.setText(R.string.emptyQuestion);
        }
    }

    @Override
    public void onAddQuestionList(@NonNull QuestionListResult output) {
        // Appends a page to the existing list and keeps the empty-view state unchanged.
        mAdapter.addDataList(output.getQuestions(), output.nextUrl);
    }

    @Override
    public void onUpdateQuestion(@NonNull QuestionResult output) {
        mAdapter.updateOneData(output);
    }

    @Override
    public void onDeleteQuestion(int questionID) {
        try {
            // The question is looked up by id, not position; any exception from the lookup or
            // removal is printed and the list is left as is.
            mAdapter.deleteOneData(mAdapter.getDataById(questionID));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAddQuestionScrap(int questionID) {
        try {
            QuestionResult question = mAdapter.getDataById(questionID);

            // The flag is set on the object held by the adapter, then updateOneData redraws that
            // item; the three handlers below follow the same pattern.
            question.setScrap(true);
            mAdapter.updateOneData(question);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDeleteQuestionScrap(int questionID) {
        try {
            QuestionResult question = mAdapter.getDataById(questionID);

            question.setScrap(false);
            mAdapter.updateOneData(question);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAddQuestionCuriosity(int questionID) {
        try {
            QuestionResult question = mAdapter.getDataById(questionID);

            question.setCurious(true);
            mAdapter.updateOneData(question);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDeleteQuestionCuriosity(int questionID) {
        try {
            QuestionResult question = mAdapter.getDataById(questionID);

            question.setCurious(false);
            mAdapter.updateOneData(question);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bapuller statistics are not shown in this list, so the callback does nothing.
     */
    @Override
    public void onUpdateBapullerQuestionStat(@NonNull BapullerQuestionResult output) {
    }

    @Override
    public void onRefresh() {
        if (isActive()) {
            // Clears the list before requesting, so the screen stays empty until the first page
            // arrives.
            mAdapter.clearData();

            try {
                // Glide memory cache clearing sits in its own try block so a failure there never
                // blocks the list request.
                Glide.get(getContext()).clearMemory();
            } catch (Exception e) {

            }

            // The locale is taken from the logged-in user only while it is still None; a locale
            // already set on the query is kept.
            if (mQuestionQuery.getLocale() == CubeEnums.FendevoLocale.None) {
                mQuestionQuery.setLocale(SimpleAccountInfo.getInstance(getContext()).getLoginUser().getLocale());
            }

            // The first-page request uses version-2 headers and sends the query map plus the
            // category and grade filters separately.
            mPresenter.requestQuestionList(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2), mQuestionQuery.toMap(), mQuestionQuery.getCategories(), mQuestionQuery.getGradeFlags());
        }
    }

    @Override
    public void onQuestionItemClick(int position) {
        try {
            Intent nextIntent = new Intent(getContext(), QuestionDetailActivity.class);

            // Both the question object and its id are passed; the request code lets
            // onActivityResult refresh or remove this item when the detail screen returns.
            nextIntent.putExtra("question", mAdapter.getData(position));
            nextIntent.putExtra("questionId", mAdapter.getId(position));

            startActivityForResult(nextIntent, CommonValue.REQUEST_QUESTION_SELECT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSectionItemClick(int position) {
        try {
            ChapterDisplayResult topic = mAdapter.getChapter(position);

            // mTracker can be null, so analytics are sent only when it exists; navigation goes
            // ahead either way.
            if (mTracker != null) {
                mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.질문보기, GoogleAnalyticsFendevoTracker.TrackAction.단원별질문보기, topic.getTopicId());
            }

            Intent nextIntent = new Intent(getContext(), QuestionSearchActivity_.class);

            // The detail search screen receives the chapter as a CubeChapter built from the
            // display result.
            nextIntent.putExtra("topic", CubeChapter.FromChapterDisplayResult(topic));

            startActivity(nextIntent);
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
                int userId = mAdapter.getUserId(position);
                // Compares the question author with the logged-in user, since the author may not
                // add curiosity to their own question.
                int loginUserId = SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId();

                // 본인의 질문은 좋아요를 삭제만 할 수 있습니다.
                if (userId == loginUserId) {
                    // For the author's own question no request is sent; the item is redrawn from
                    // its stored data and a message explains why.
                    mAdapter.updateOneData(mAdapter.getDataById(mAdapter.getId(position)));
                    showMessage(getString(R.string.question_alarm_message));
                } else {
                    // Curiosity requests use version-1 server headers, unlike the version-2 list
                    // requests.
                    mPresenter.postQuestionCuriosity(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), mAdapter.getId(position), new CubeCuriousInput(CubeEnums.Curiosity.None));
                }
            } else {
                // Deselecting removes the curiosity directly, with no ownership check.
                mPresenter.deleteQuestionCuriosity(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), mAdapter.getId(position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScrapReaction(boolean isSelected, int position) {
        try {
            if (isSelected) {
                int questionId = mAdapter.getId(position);

                // Scrapping goes through a folder-picker dialog, and the item is only marked as
                // scrapped in onSuccess after a folder is chosen.
                final FolderListDialogFragment folderListFragment = FolderListDialogFragment_.builder().questionId(questionId).build();
                folderListFragment.setOnSuccessFailureListener(new OnSuccessFailureListener() {

                    @Override
                    public void onSuccess() {
                        try {
                            // The question id is looked up from the position again when the dialog
                            // reports success.
                            onAddQuestionScrap(mAdapter.getId(position));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (mTracker != null) {
                            mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.질문보기
                                    , GoogleAnalyticsFendevoTracker.TrackAction.스크랩);
                        }

                        // dismissAllowingStateLoss avoids an exception if the fragment state was
                        // already saved when the result arrives.
                        folderListFragment.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onFailure(int statusCode) {
                        showMessage(statusCode);
                    }
                });

                folderListFragment.show(getFragmentManager(), "FolderListFragment");
            } else {
                // Unscrapping needs no dialog and sends the delete request at once.
                mPresenter.deleteQuestionFromFolder(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), mAdapter.getId(position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMoreMenuItemClick(View moreButton, int position) {
        try {
            PopupDialog<QuestionResult> mPopupDialog = new PopupDialog<>();

            // The popup receives the question found by the id at this position and reports the
            // chosen action back through the listener below.
            mPopupDialog.openPopupWindow(getContext(), mAdapter.getDataById(mAdapter.getId(position)), null, moreButton, true, false, new PopupDialog.OnPopupUtilListener() {
                @Override
                public void onDelete(Serializable model) {
                    removeQuestion((QuestionResult) model);
                }

                @Override
                public void onModify(Serializable model) {
                    modifyQuestion((QuestionResult) model);
                }

                @Override
                public void onReport(Serializable model) {
                    reportQuestion((QuestionResult) model);
                }

                @Override
                public void onShare(Serializable model) {
                    shareQuestion((QuestionResult) model);
                }

                public void removeQuestion(QuestionResult question) {
                    // Questions that already have replies cannot be deleted; otherwise the item is
                    // removed from the list first and the delete request is sent afterwards, so
                    // the list changes before the server answers.
                    if (question.getReplyCount() > 0) {
                        showMessage(getString(R.string.answeredQuestionNotRemove));
                    } else {
                        onDeleteQuestion(question.getId());

                        mPresenter.deleteQuestion(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), question.getId());
                    }
                }

                public void modifyQuestion(QuestionResult question) {

                }

                public void reportQuestion(QuestionResult question) {
                    // Reporting opens a dialog keyed by the question id and does not change the
                    // list.
                    ReportDialogFragment.newInstance(CubeEnums.Stuff.Question, question.getId()).show(getFragmentManager(), "ReportDialog");
                }

                public void shareQuestion(QuestionResult question) {
                    try {
                        // The share dialog is built for this question and shown with the child
                        // fragment manager.
                        ShareDialogFragment shareQuestion = ShareDialogFragment.newInstance(CubeEnums.Stuff.Question, question.getId());

                        shareQuestion.setShareObject(question);
                        shareQuestion.setOnShareListener(new OnShareListener() {

                            @Override
                            public void onShareRequest(View clickedShareButtonView, Serializable shareObject) {
                                sendShareRequest(clickedShareButtonView, (QuestionResult) shareObject);
                            }

                            public void sendShareRequest(View clickedShareButtonView, QuestionResult question) {
                                // The share request is only passed on while the fragment is still
                                // attached, since the dialog can outlive it.
                                if (isActive()) {
                                    ShareUtil.onShareRequest(SimpleQuestionListFragment.this, shareDialog, clickedShareButtonView, question, CubeEnums.Stuff.Question);
                                }
                            }
                        });
                        shareQuestion.show(getChildFragmentManager(), "ShareQuestion");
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
    public void onReplyItemClick(int position) {
        // Tapping a reply opens the same detail screen as tapping the question.
        onQuestionItemClick(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LOG.d("requestCode in HeaderSimpleQuestionListFragment : " + requestCode);

        // Only RESULT_OK results are handled, and the detail case also needs a questionId extra;
        // anything else is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CommonValue.REQUEST_QUESTION_SELECT: {
                    if (data != null && data.getExtras() != null && data.hasExtra("questionId")) {
                        Bundle extras = data.getExtras();

                        // A deleted question is removed locally; otherwise that single question is
                        // requested again so its item can be refreshed.
                        if (extras.getBoolean("has_question_deleted", false)) {
                            try {
                                // The adapter and presenter are null-checked because a result can
                                // arrive before lazyLoad has built them.
                                if (mAdapter != null) {
                                    mAdapter.deleteOneData(mAdapter.getDataById(extras.getInt("questionId")));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (mPresenter != null) {
                                mPresenter.requestQuestion(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2), extras.getInt("questionId"));
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}
