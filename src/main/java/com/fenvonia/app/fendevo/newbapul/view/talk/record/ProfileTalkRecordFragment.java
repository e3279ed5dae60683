/*
 * Shows one user's talk posts in a swipe-to-refresh list that is one page of a paged profile, and
 * loads it lazily the first time the page is both visible and has a view. lazyLoad builds a
 * TalkListPresenter, wires the adapter and scroll paging, then calls onRefresh. Presenter results
 * come back through the TalkListContract.View callbacks, which update the adapter and progress
 * views. Row and header clicks reach this class through OnProfileTalkRecordListener. A new post is
 * shown at once as a temporary row under a provisional id, which is later replaced by the real
 * talk or marked failed.
 */
package com.fenvonia.app.fendevo.newbapul.view.talk.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeTalkListOutput;
import com.fenvonia.api.api.model.TalkResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.fragment.dialog.ModifyDialogFragment;
import com.fenvonia.app.fendevo.listener.modify.OnModifyListener;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.newbapul.view.report.ReportDialogFragment;
import com.fenvonia.app.fendevo.newbapul.view.talk.TalkListContract;
import com.fenvonia.app.fendevo.newbapul.view.talk.TalkListPresenter;
import com.fenvonia.app.fendevo.newbapul.view.talk.detail.TalkDetailActivity;
import com.fenvonia.app.fendevo.newbapul.view.talk.post.TalkPostDialogFragment;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.PopupDialog;
import com.fenvonia.app.fendevo.util.ToastUtil;

import java.io.Serializable;

public class ProfileTalkRecordFragment extends FendevoFragment implements TalkListContract.View, ProfileTalkRecordRecyclerAdapter.OnProfileTalkRecordListener {

    /**
     * The arguments are stored under "userId" and "PageIndex", and onCreate reads them back by
     * these exact keys. pageIndex is passed to scrollTabHolder so it can tell which page scrolled.
     */
    public static ProfileTalkRecordFragment newInstance(int userId, int pageIndex) {
        ProfileTalkRecordFragment fragment = new ProfileTalkRecordFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        bundle.putInt("PageIndex", pageIndex);
        fragment.setArguments(bundle);

        return fragment;
    }

    protected RecyclerView.LayoutManager mLayoutManager;

    /**
     * Null until setPresenter runs; checkNotNull throws NullPointerException for a null presenter.
     * onRefresh at the end of lazyLoad calls mPresenter, so the presenter built there must hand
     * itself over first.
     */
    protected TalkListContract.Presenter mPresenter;

    @Override
    public void setPresenter(TalkListContract.Presenter presenter) {
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * Stays 0 when the argument is missing, and onRefresh then sends no request.
     */
    private int userId;
    private int pageIndex;

    /**
     * 해당 프래그먼트가 사용자가 스크롤 이동을 통해 스와이프됨을 확인시켜 주는 변수
     */
    protected boolean mIsVisibleToUser;

    /**
     * 해당 프래그먼트의 첫번째로 지연로딩이 되었는지를 확인시켜주는 변수
     */
    protected boolean mIsLazyLoading;

    /**
     * 다음 톡ToK 리스트 로딩이 가능한 상태임을 알림함
     * true 시, 다음 톡ToK이 로딩되지 않음
     */
    protected boolean isLockNextPostLoading = false;

    protected ProfileTalkRecordRecyclerAdapter mAdapter;

    protected SwipeRefreshLayout swipeRefreshLayout;
    protected ProgressBar progressBarLoadingUpRing;
    protected ProgressBar progressBarLoadingDownRing;
    protected RecyclerView mRecyclerView;

    /**
     * This can arrive before the view exists. In that case only the flag is kept and onViewCreated
     * starts the load, so both paths call lazyLoad and its guard lets only the first one run.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        this.mIsVisibleToUser = getUserVisibleHint();

        if (mIsVisibleToUser && getView() != null) {
            lazyLoad();
        }
    }

    protected LinearLayout postEmptyView;
    protected TextView postEmptyTitle;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("userId")) {
                userId = bundle.getInt("userId");
            }

            if (bundle.containsKey("PageIndex")) {
                pageIndex = bundle.getInt("PageIndex");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_default_recycler_swipe_c, container, false);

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

        // 스크롤 이동을 통해 현재 게시글 LIST 화면으로 페이지 이동이 되었을 때, 현재 프래그먼트의 처음 onViewCreated 발생 시,
        // 현재 페이지 스크롤 이동을 통해 멤버변수 mIsVisibleToUser 가 설정되었는지 확인가능하며
        // 뷰 생성과 함께 뷰 표시 유무가 있는 경우에는 현재 프래그먼트가 초기화가 완료되지 않아 mIsVisibleToUser 를 전혀 테스트할 수 없음
        if (mIsVisibleToUser) {
            lazyLoad();
        }
    }

    /**
     * 핵심로직 : 작업이 실행 되야할 조건 만들기.
     * Presenter 를 생성하고 현재 페이지 게시글 전체 리스트 요청에 대한 실제 작업을 실행하는 메소드
     */
    protected void lazyLoad() {
        // This guard makes setup and the first request run once per view. onDestroyView and
        // onDetach clear it, so a recreated view or a re-attached fragment rebuilds the adapter
        // and listeners.
        if (!mIsLazyLoading) {
            // The flag is set before any setup, so a visibility change during setup cannot start a
            // second load.
            mIsLazyLoading = true;
            new TalkListPresenter(this);

            swipeRefreshLayout.setColorSchemeResources(R.color.MainDefault_32a0e8);
            swipeRefreshLayout.setOnRefreshListener(this);

            // The spinner starts at the profile header height, so it appears below the header
            // instead of behind it.
            swipeRefreshLayout.setProgressViewOffset(true
                    , (int)getResources().getDimension(R.dimen.profile_header_height)
                    , (int)getResources().getDimension(R.dimen.profile_SwipeRefresh_end_offset));

            mLayoutManager = new LinearLayoutManager(getContext());
            mAdapter = new ProfileTalkRecordRecyclerAdapter();

            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(mAdapter);

            // Removes any earlier listeners so only this one drives paging and header scrolling.
            mRecyclerView.clearOnScrollListeners();
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Paging fires only when scrolling stops, the list has more than 4 items, and
                    // the last visible position is within 3 of the item count. For example, with
                    // 10 items it fires once the last visible position reaches 7.
                    if(isActive() && newState == RecyclerView.SCROLL_STATE_IDLE
                            && mAdapter.getBasicItemCount() > 4
                            && mRecyclerView.getLayoutManager() != null
                            && ((LinearLayoutManager)mRecyclerView.getLayoutManager()).findLastVisibleItemPosition() >= mAdapter.getBasicItemCount() - 3) {

                        if (!isLockNextPostLoading) {
                            // Locking before the request stops repeated idle events from sending
                            // duplicate next-page requests. The lock is released here only if the
                            // call throws; otherwise it stays set until
                            // setLockNextTalkListLoading(false) is called.
                            setLockNextTalkListLoading(true);

                            try {
                                mPresenter.requestNextTalkList(
                                        FendevoCubeApi2.getDefaultHeaders(
                                                getContext()
                                                , CubeEnums.Server.v1)
                                        , mAdapter.getNextUrl());
                            } catch (Exception e) {
                                setLockNextTalkListLoading(false);
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Every scroll is reported with pageIndex, so the holder knows which page
                    // moved.
                    if (scrollTabHolder != null) {
                        scrollTabHolder.onScroll(recyclerView, pageIndex );
                    }
                }
            });

            // Turning off change animations stops an updated row, such as a temporary talk
            // becoming real, from cross-fading. A null or different animator fails the cast, and
            // the error is only logged.
            try {
                ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Holders take mListener when they are created, so it is set here, before the list
            // lays out its first rows.
            mAdapter.setOnProfileTalkRecordListener(this);

            // The first load goes through the same path as a swipe refresh.
            onRefresh();
        }
    }


    /**
     * The list is cleared before the check on userId. With userId 0 the list stays empty and no
     * request is made. The swipe spinner is not stopped here; that is left to stopSwipeRefresh.
     */
    @Override
    public void onRefresh() {
        if (isActive()) {
            mAdapter.clearData();

            try {
                // Clearing Glide's memory cache is best effort, and any error is ignored.
                Glide.get(getContext()).clearMemory();
            } catch (Exception e) {

            }

            if (userId != 0) {
                mPresenter.requestTalkList(FendevoCubeApi2.getDefaultHeaders(
                        getContext(), CubeEnums.Server.v1)
                        , userId);

                // scrollTabHolder hears of a refresh only when a request was actually sent.
                if (scrollTabHolder != null) {
                    scrollTabHolder.onTriggerRefresh();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that the next view goes through lazyLoad setup again.
        mIsLazyLoading = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach as well, so a re-attached fragment runs lazyLoad setup again.
        mIsLazyLoading = false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. A return from the detail screen carrying a long "talkId"
        // reloads just that talk through requestTalk instead of the whole list.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 톡 상세 화면에서 돌아온 경우
                case CommonValue.REQUEST_TALK_DETAIL:
                    if (data != null && data.getExtras() != null) {
                        Bundle bundle = data.getExtras();

                        if (bundle.containsKey("talkId")) {
                            try {
                                if( mPresenter != null) {
                                    mPresenter.requestTalk(
                                            FendevoCubeApi2.getDefaultHeaders(
                                                    getContext(), CubeEnums.Server.v1)
                                            , bundle.getLong("talkId"));
                                }
                            } catch( Exception e ) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
            }
        }
    }


    @Override
    public boolean isActive() {
        // Callbacks check this before touching the context or the adapter, because presenter
        // replies can arrive after the fragment is detached.
        return this.isAdded();
    }

    @Override
    public void showMessage(int messageType) {
        // The int message type is shown as a toast in the context of talks.
        ToastUtil.show(getContext() , messageType, CubeEnums.Stuff.Talk );
    }

    @Override
    public void showMessage(@Nullable String errMsg) {
        ToastUtil.show(getContext() , errMsg);
    }

    /**
     * 상단 진행 표시 뷰를 보이도록 합니다.
     */
    @Override
    public void showUpProgress() {
        progressBarLoadingUpRing.setVisibility(View.VISIBLE);
    }

    /**
     * 상단 진행 표시 뷰를 멈추고 보이지 않도록 합니다.
     */
    @Override
    public void stopUpProgress() {
        progressBarLoadingUpRing.setVisibility(View.GONE);
    }

    /**
     * 하단 진행 표시 뷰를 보이도록 합니다.
     */
    @Override
    public void showDownProgress() {
        progressBarLoadingDownRing.setVisibility(View.VISIBLE);
    }

    /**
     * 하단 진행 표시 뷰를 멈추고 보이지 않도록 합니다.
     */
    @Override
    public void stopDownProgress() {
        progressBarLoadingDownRing.setVisibility(View.GONE);
    }

    /**
     * 사용자 자동 새로고침 종료
     */
    @Override
    public void stopSwipeRefresh() {
        // The spinner is cleared only if it is currently spinning.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setLockNextTalkListLoading(boolean lockNext) {
        // Set to true before a next-page request. Releasing it allows the next idle-scroll check
        // to load again.
        this.isLockNextPostLoading = lockNext;
    }

    @Override
    public void onUpdateTalkList(CubeTalkListOutput talks) {
        // Replaces the whole list and its next-page URL. The empty view is shown only when no talk
        // rows remain.
        mAdapter.updateDataList(talks.talkResults , talks.nextUrl);

        if (mAdapter.getBasicItemCount() > 0) {
            postEmptyView.setVisibility(View.GONE);
        } else {
            postEmptyView.setVisibility(View.VISIBLE);
            postEmptyTitle.setText(R.string.empty_talk);
        }
    }

    @Override
    public void onAddTalkList(CubeTalkListOutput talks) {
        // Appends a page and stores its next URL, leaving the empty view as it was.
        mAdapter.addDataList(talks.talkResults , talks.nextUrl);
    }

    @Override
    public void onAddTalk(TalkResult talk, int tempPosition) {
        try {
            mAdapter.changeTempToRealTalk(tempPosition, talk);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdateTalk(TalkResult changeTalk) {
        mAdapter.updateOneData(changeTalk);
    }

    @Override
    public void onFailedToPostTalk(int tempPosition) {
        try {
            TalkResult changeTalk = mAdapter.getDataById(tempPosition);
            changeTalk.setConnectionFailed(true);
            mAdapter.updateOneData(changeTalk);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDeleteTalk(int talkId) {
        try {
            mAdapter.deleteOneData(mAdapter.getDataById(talkId));
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Nothing is shown for a null kind or a detached fragment. The dialog is skipped after state
     * is saved, where the fragment transaction would fail.
     */
    @Override
    public void openReportPage(CubeEnums.Stuff kind, long id) {
        if(kind != null) {
            if (isActive()) {
                try {
                    ReportDialogFragment reportDialog = ReportDialogFragment.newInstance(kind, id);
                    if (!isAfterSaveInstance()) {
                        reportDialog.show(getChildFragmentManager(), "ReportDialog");
                    }
                } catch (Exception e) {
                    showMessage(getString(R.string.toastSomethingWrong));
                }
            }
        }
    }

    @Override
    public void postTalk() {
        // The dialog reports the typed text back through onTalkPost. Everything below runs only if
        // the fragment is still added at that time.
        TalkPostDialogFragment talkPostDialog = TalkPostDialogFragment.newInstance();
        talkPostDialog.setOnTalkPostListener(new TalkPostDialogFragment.OnTalkPostListener() {
            @Override
            public void onTalkPost(String text) {
                if (isActive()) {
                    TalkResult addTalk = new TalkResult();
                    // The provisional id is the current adapter item count, header included. For
                    // example, a header plus 5 talks gives id 6, and the same id is sent to the
                    // presenter so the reply can find this row.
                    int newId = mAdapter.getItemCount();
                    addTalk.setId(newId);
                    addTalk.setText(text);
                    addTalk.setTime(System.currentTimeMillis());
                    // Marked temporary, so the row shows progress and hides its menu and comment
                    // button until it is replaced.
                    addTalk.setTempComment(true);

                    // The temporary talk goes to data index 0, the top of the list under the
                    // header.
                    mAdapter.addData(addTalk , 0);

                    mPresenter.postBapullerTalk(
                            FendevoCubeApi2.getDefaultHeaders(
                                    getContext() , CubeEnums.Server.v1)
                            , userId
                            , text
                            , newId);
                }
            }
        });
        // The dialog is not shown once state is saved.
        if (!isAfterSaveInstance()) {
            talkPostDialog.show(getChildFragmentManager(), "TalkPostDialog");
        }
    }


    @Override
    public void onUserProfileClick(int position) {
        try {
            // Opens the profile of the talk's author at this row; a lookup failure is only logged.
            ActivityUtil.openUserProfile(getContext() , mAdapter.getUserId(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 해당 포스트 컨텐츠의 더보기 메뉴 팝업 보기 클릭 이벤트 함수
     */
    @Override
    public void onTalkMoreClick(int position, final RelativeLayout rootView, final ImageButton popupPosition) {
        try {
            // Opens the more-menu popup for the talk at this row. The callbacks below receive that
            // talk back as a Serializable.
            new PopupDialog<TalkResult>()
            .openPopupWindow(
                    getContext()
                    , mAdapter.getData(position)
                    , rootView, popupPosition, false, true, new PopupDialog.OnPopupUtilListener() {
                @Override
                public void onDelete(Serializable modelClass) {
                    deleteTalk((TalkResult) modelClass);
                }

                @Override
                public void onModify(Serializable modelClass) {
                    modifyTalk((TalkResult)modelClass);
                }

                @Override
                public void onReport(Serializable modelClass) {
                    reportTalk((TalkResult)modelClass);
                }

                // The row is removed locally first, and then the server delete is sent with the
                // same id.
                public void deleteTalk(TalkResult talk) {
                    if (isActive()) {
                        onDeleteTalk(talk.getId());

                        mPresenter.deleteTalk(
                                FendevoCubeApi2.getDefaultHeaders(getContext()
                                                , CubeEnums.Server.v1)
                                , talk.getId());
                    }
                }

                // The edit dialog returns the modified talk, which is applied to the adapter
                // before being sent to the server.
                public void modifyTalk(TalkResult talk) {
                    if (isActive()) {
                        try {
                            ModifyDialogFragment modifyDialog = ModifyDialogFragment.newInstance();
                            modifyDialog.setModifyObject(talk);
                            modifyDialog.setOnModifyListener(new OnModifyListener() {
                                @Override
                                public void onModifyRequest(Serializable modifyObject) {
                                    applyModifiedTalk((TalkResult) modifyObject);
                                }

                                public void applyModifiedTalk(TalkResult talk) {
                                    if (isActive()) {
                                        if (mAdapter != null) {
                                            mAdapter.updateOneData(talk);
                                        }

                                        if (mPresenter != null) {
                                            mPresenter.modifyTalk(FendevoCubeApi2.getDefaultHeaders(getContext()
                                                            , CubeEnums.Server.v1)
                                                    , talk);
                                        }
                                    }
                                }
                            });
                            modifyDialog.show(getChildFragmentManager(), "ModifyTalk");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                public void reportTalk(TalkResult talk) {
                    if (isActive()) {
                        // Uses the same report dialog path as openReportPage, tagged as a talk.
                        openReportPage(CubeEnums.Stuff.Talk, talk.getId());
                    }
                }

                public void shareTalk(TalkResult talkResult) {
                    if (isActive()) {
                    }
                }

                @Override
                public void onShare(Serializable modelClass) {
                    shareTalk((TalkResult)modelClass);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTalkDetailClick(int position) {
        try {
            Intent intent = new Intent(getContext(), TalkDetailActivity.class);
            // Sent as a long because the detail screen's reply is read back with getLong("talkId")
            // in onActivityResult.
            intent.putExtra("talkId", (long) mAdapter.getId(position));
            startActivityForResult(intent, CommonValue.REQUEST_TALK_DETAIL);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTalkRetryClick(int position) {
        try {
            // Clearing the failed flag makes the row show progress again. The talk is then
            // re-posted with its same text and provisional id, so a success replaces this same
            // row.
            TalkResult retryTempPost = mAdapter.getData(position);
            retryTempPost.setConnectionFailed(false);
            mAdapter.updateOneData(retryTempPost);

            mPresenter.postBapullerTalk(
                    FendevoCubeApi2.getDefaultHeaders(
                            getContext(), CubeEnums.Server.v1)
                    , userId
                    , retryTempPost.getText()
                    , retryTempPost.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTalkClearClick(int position) {
        try {
            // Removes the failed temporary row locally only; no server request is made.
            TalkResult deleteTempPost = mAdapter.getData(position);

            mAdapter.deleteOneData(deleteTempPost);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTalkCommentUserProfileClick(int userId) {
        ActivityUtil.openUserProfile(getContext(), userId);
    }

    /**
     * Reports the current scroll position to scrollTabHolder again. This happens only after
     * lazyLoad has set up the list and only while the recycler view and holder exist.
     */
    public void onCalcScrollHeight() {
        if (isActive()) {
            try {
                if (mRecyclerView != null && scrollTabHolder != null && mIsLazyLoading) {
                    scrollTabHolder.onScroll(mRecyclerView, pageIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
