/*
 * Shows a paged, pull-to-refresh list of board posts for one category, optionally limited to the
 * logged-in user's own posts. The view is inflated in onCreateView, but the presenter, adapter and
 * listeners are wired only in lazyLoad, once the fragment is visible and has a view. lazyLoad ends
 * with onRefresh, which clears the adapter and asks the presenter for the first page, plus the
 * best-post header in the 전체 category outside my-story mode. Results come back through the
 * BoardListContract.View methods, which replace, append, update or remove adapter items and toggle
 * the progress indicators. Scrolling near the end requests the next page from the adapter's next
 * URL, guarded by isLockNextPostLoading. Item clicks open detail, modify, report and share
 * screens, and onActivityResult applies the returned deletions or edits to the adapter.
 */
package com.fenvonia.app.fendevo.newbapul.view.board;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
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
import com.fenvonia.api.api.model.BoardPostBestQueryInput;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.board.BoardPostResult;
import com.fenvonia.api.api.model.board.CubeBoardInput;
import com.fenvonia.api.api.model.board.CubeBoardListOutput;
import com.fenvonia.api.api.model.board.LikeResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoFacebookFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.recyclerview.board.BoardListRecyclerAdapter;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.fragment.dialog.ShareDialogFragment;
import com.fenvonia.app.fendevo.listener.OnBoardViewItemClickListener;
import com.fenvonia.app.fendevo.listener.share.OnShareListener;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.model.board.BestBoardList;
import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailActivity;
import com.fenvonia.app.fendevo.newbapul.view.board.modify.BoardModifyActivity;
import com.fenvonia.app.fendevo.newbapul.view.report.ReportDialogFragment;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.PopupDialog;
import com.fenvonia.app.fendevo.util.ShareUtil;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Acts as its own swipe-refresh listener, as the adapter's item-click listener and as the contract
 * view the presenter reports to, so all three kinds of callback arrive on this instance.
 */
public class BoardListFragment extends FendevoFacebookFragment implements SwipeRefreshLayout.OnRefreshListener,
        OnBoardViewItemClickListener, BoardListContract.View{


    /**
     * Assigned only through setPresenter. The BoardListPresenter built in lazyLoad is not kept
     * here, so this stays null until that presenter hands itself back through setPresenter.
     */
    protected BoardListContract.Presenter mPresenter;

    /**
     * Read from the arguments in onCreate. It stays null if the "boardCategory" key is missing,
     * and it is copied into mBoardQuery on every refresh.
     */
    private CubeEnums.BoardCategory boardCategory;
    /**
     * When true, each refresh adds the logged-in user's id to the query and skips the best-post
     * header.
     */
    private boolean myStory;

    protected RecyclerView.LayoutManager mLayoutManager;
    protected BoardListRecyclerAdapter mAdapter;
    /**
     * Reused across refreshes: the category is written on every refresh, and the user id only in
     * my-story mode.
     */
    protected CubeBoardInput mBoardQuery = new CubeBoardInput();

    protected TextView postEmptyTitle;
    protected ProgressBar progressBarLoadingUpRing;
    protected ProgressBar progressBarLoadingDownRing;
    protected LinearLayout postEmptyView;

    /**
     * Mirrors getUserVisibleHint. onViewCreated checks it to start the lazy load when the hint
     * arrived before the view existed.
     */
    protected boolean mIsVisibleToUser;
    protected boolean mIsLazyLoading;
    /**
     * Set before a next-page request so repeated idle scroll events do not send duplicate
     * requests; it is released through setLockNextBoardListLoading.
     */
    protected boolean isLockNextPostLoading = false;

    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView mRecyclerView;


    /**
     * The argument keys written here must match those read in onCreate; otherwise the category
     * stays null and myStory stays false.
     */
    public static BoardListFragment newInstance(CubeEnums.BoardCategory boardCategory, boolean myStory) {
        BoardListFragment fragment = new BoardListFragment();
        Bundle args = new Bundle();
        args.putSerializable("boardCategory", boardCategory);
        args.putBoolean("isMyStory", myStory);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setPresenter(BoardListContract.Presenter presenter) {
        // A null presenter throws NullPointerException here instead of failing later at the first
        // request.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, or without either key, the matching field keeps its default, null or
        // false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("boardCategory"))
                boardCategory = (CubeEnums.BoardCategory) bundle.getSerializable("boardCategory");
            if (bundle.containsKey("isMyStory"))
                myStory = bundle.getBoolean("isMyStory");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // When the hint arrives before the view exists, getView() is null and onViewCreated does
        // the load instead, so whichever happens last triggers it.
        mIsVisibleToUser = getUserVisibleHint();
        if (mIsVisibleToUser && getView() != null) {
            lazyLoad();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every view field below comes from this layout. The progress and refresh methods assume
        // onCreateView has already run.
        View view = inflater.inflate(R.layout.fragment_default_recycler_swipe_b, container, false);

        swipeRefreshLayout  = view.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);

        progressBarLoadingUpRing = view.findViewById(R.id.progressBarLoadingUpRing);
        progressBarLoadingDownRing = view.findViewById(R.id.progressBarLoadingDownRing);
        postEmptyView = view.findViewById(R.id.postEmptyView);
        postEmptyTitle = (TextView) view.findViewById(R.id.postEmptyTitle);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The other path into lazyLoad, for when the fragment was already marked visible before
        // its view was created.
        if (mIsVisibleToUser) lazyLoad();
    }

    protected void lazyLoad() {
        // lazyLoad can be reached from both setUserVisibleHint and onViewCreated; this flag keeps
        // the presenter, adapter and listeners from being built twice for one view.
        if (mIsLazyLoading) return;
        mIsLazyLoading = true;

        // The instance is not stored. The presenter reaches this fragment only through the view
        // and setPresenter link.
        new BoardListPresenter(this,
                LocalDataSource.getInstance(getContext())
        );


        // Recycler View 초기화
        swipeRefreshLayout.setColorSchemeResources(R.color.fendevo_color_ff6888);
        swipeRefreshLayout.setOnRefreshListener(this);

        // setIndeterminateTintList exists only from API 21, so on older devices the rings keep
        // their default color.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBarLoadingUpRing.setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.fendevo_color_ff6888)));
            progressBarLoadingDownRing.setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.fendevo_color_ff6888)));
        }

        mLayoutManager = new LinearLayoutManager(getContext());
        mAdapter = new BoardListRecyclerAdapter();
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Removes earlier listeners so only the one paging listener below is attached to this
        // RecyclerView.
        mRecyclerView.clearOnScrollListeners();

        // 목록 하단 근처에서 다음 게시물을 불러오는 리스너
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Scroll events after the fragment is detached are ignored, so no request uses a
                // missing context.
                if (!isActive()) return;

                // Paging needs at least 15 loaded items and the last visible row within 10 of the
                // end. With 20 items, paging starts once position 10 or later is visible at rest;
                // with 14 items it never pages.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&        // 화면이 정지된 상태
                        mAdapter.getBasicItemCount() >= 15 &&  // 로딩된 데이터가 15개 이상,
                        mRecyclerView.getLayoutManager() != null &&        // LayoutManager가 있을 때
                        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition() >= mAdapter.getBasicItemCount() - 10 && // 가장 하단에서 10 Item 전에
                        !isLockNextPostLoading) {                   // Lock 되지 않았을 때

                    // Locked before the request so that another idle event during the call cannot
                    // fire a second request for the same next URL.
                    setLockNextBoardListLoading(true);

                    try {
                        mPresenter.requestNextBoardList(
                                FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                                mAdapter.getNextUrl()
                        );
                    } catch (Exception e) {
                        // If building headers or starting the request throws, the lock is released
                        // so a later scroll can try again.
                        setLockNextBoardListLoading(false);
                    }
                }
            }
        });

        // 데이터 변경 시 발생하는 애니메이션 제거
        try {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        } catch (Exception e) {
            // A null animator, or one that is not a SimpleItemAnimator, makes the cast fail. That
            // is only logged, and the default change animations stay on.
            e.printStackTrace();
        }

        // Connects item taps, header taps, likes, shares and menus in the adapter to the on*Click
        // methods of this fragment.
        mAdapter.setOnBoardItemClickListener(this);

        // Loads the first page right away, because the adapter now exists and onRefresh's null
        // check passes.
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // 새 뷰가 만들어질 때 LazyLoading 하도록 초기화
        mIsLazyLoading = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // 다시 붙을 때 LazyLoading 하도록 초기화
        mIsLazyLoading = false;
    }

    @Override
    public boolean isActive() {
        // Presenter callbacks and listeners check this so they do nothing once the fragment has
        // left its activity.
        return isAdded();
    }


    @Override
    public void showUpProgress() {
        // Shows the top ring. This and the other three ring methods only toggle visibility and
        // need the views from onCreateView.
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
        // Checked first so that a refresh started by the presenter, not by a swipe, does not touch
        // the spinner state.
        if (swipeRefreshLayout.isRefreshing()) { swipeRefreshLayout.setRefreshing(false); }
    }

    @Override
    public void setLockNextBoardListLoading(boolean lock) {
        isLockNextPostLoading = lock;
    }

    @Override
    public void showMessage(int statusCode) {
        // Turns a status code into a toast, with CubeEnums.Stuff.BoardPost telling ToastUtil which
        // kind of item the message is about.
        ToastUtil.show(getContext(), statusCode, CubeEnums.Stuff.BoardPost);
    }

    @Override
    public void showMessage(@Nullable String msg) {
        ToastUtil.show(getContext(), msg);
    }

    /**
     * An empty list gives a null header, so no best-post section is shown rather than an empty
     * one.
     */
    @Override
    public void onUpdateBestBoardList(@NonNull ArrayList<BoardPostResult> bestBoardList) {
        // BestBoard Header Data Update
        mAdapter.updateHeaderData( bestBoardList.isEmpty() ? null : new BestBoardList(bestBoardList) );

        try {
            // Measures first and then jumps to position 0, so the newly set header is in view
            // after a refresh.
            mRecyclerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            mRecyclerView.scrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdateBoardList(@NonNull CubeBoardListOutput cubeBoardListOutput) {
        // Replaces all items and stores nextUrl, which the scroll listener later passes as the
        // next-page address.
        mAdapter.updateDataList( cubeBoardListOutput.getBoardposts(), cubeBoardListOutput.nextUrl );

        // The empty view is decided from the adapter's count after the update, not from the
        // response, so an empty first page shows post_empty_title.
        if (mAdapter.getBasicItemCount() > 0) {
            postEmptyView.setVisibility(View.GONE);
        } else {
            // If no data
            postEmptyView.setVisibility(View.VISIBLE);
            postEmptyTitle.setText(R.string.post_empty_title);
        }
    }

    @Override
    public void onAddBoardList(@NonNull CubeBoardListOutput cubeBoardListOutput) {
        // Appends a next page and replaces the stored next URL; the empty view is not re-checked
        // here.
        mAdapter.addDataList(cubeBoardListOutput.getBoardposts(), cubeBoardListOutput.nextUrl);
    }

    @Override
    public void onUpdateBoard(@NonNull BoardPostResult board) {
        // Replaces the matching item in place; the adapter matches it to an existing row.
        mAdapter.updateOneData(board);
    }

    @Override
    public void onAddBoard(@NonNull BoardPostResult board) {
        mAdapter.addData(board);
    }

    @Override
    public void onAddBoardLike(int boardId) {

    }

    @Override
    public void onDeleteBoardLike(int boardId) {

    }

    @Override
    public void onUpdateBoardLikes(@NonNull ArrayList<LikeResult> likes) {

    }

    @Override
    public void onDeleteBoard(int boardId) {
        try {
            // The post is found by id, not by position, so removal does not depend on where the
            // row currently is. Any failure in lookup or removal is only logged.
            BoardPostResult board = mAdapter.getDataById(boardId);
            mAdapter.deleteOneData(board);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Returns early before lazyLoad has built the adapter, or after detach, so a swipe or an
        // early call cannot reach a null adapter or presenter.
        if (!isActive()) return;
        if (mAdapter == null) return;

        // Cleared before the new request, so the list is empty until onUpdateBoardList fills it
        // again.
        mAdapter.clearData();

        // Clears Glide's in-memory image cache so reloaded rows fetch their images again. Any
        // failure is ignored.
        try {  Glide.get(getContext()).clearMemory(); } catch (Exception e) {}

        mBoardQuery.setCategory(boardCategory);
        // My-story mode filters by the logged-in user's id, taken fresh from the account info on
        // each refresh.
        if (myStory) mBoardQuery.setUserId(SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId());

        // The best-post header is requested only for the 전체 category outside my-story mode, always
        // with the koKR locale.
        if (!myStory && boardCategory == CubeEnums.BoardCategory.전체)
            mPresenter.requestBestBoardList(
                    FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                    new BoardPostBestQueryInput(boardCategory, CubeEnums.FendevoLocale.koKR).toMap()
            );

        // The main list request always runs, with the query map built from the current
        // mBoardQuery.
        mPresenter.requestBoardList(
                FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                mBoardQuery.toMap());
    }

    @Override
    public void onBoardItemClick(int position) {
        try {
            Intent boardIntent = new Intent(getContext(), BoardDetailActivity.class);
            // Both the post and its id are passed. The REQUEST_BOARD_VIEW result is handled in
            // onActivityResult, which reads "board_id" and "delete" back.
            boardIntent.putExtra("board", mAdapter.getData(position));
            boardIntent.putExtra("board_id", mAdapter.getId(position));
            startActivityForResult(boardIntent, CommonValue.REQUEST_BOARD_VIEW);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBoardHeaderClick(int position) {
        try {
            BestBoardList bestBoardList = mAdapter.getHeaderData();
            int listPosition = position;
            // Header positions are mapped onto the best list. With only one best post, a tap at
            // position 1 opens index 0; any other position is used as the index. Example: list
            // size 1, position 1 gives 0; list size 3, position 2 gives 2.
            if (position == 1 && bestBoardList.getBestBoardList().size() == 1) listPosition = 0;

            Intent boardIntent = new Intent(getContext(), BoardDetailActivity.class);
            boardIntent.putExtra("board", bestBoardList.getBestBoardList().get(listPosition));
            // Started without a request code, so changes made from a best-post detail screen are
            // not applied back here.
            startActivity(boardIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProfileItemClick(ImageView imageView, int position) {
        try {
            // The profile is opened from the row's user id; the tapped ImageView is not used.
            ActivityUtil.openUserProfile(getContext(), mAdapter.getUserId(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShareItemClick(int position) {
        try {
            // The id is read first and the data is then fetched by that id, so the share dialog
            // and its share object refer to the same post.
            int id = mAdapter.getId(position);

            ShareDialogFragment shareDialogFragment = ShareDialogFragment.newInstance(CubeEnums.Stuff.BoardPost, id);
            shareDialogFragment.setShareObject( mAdapter.getDataById(id) );
            shareDialogFragment.setOnShareListener(new OnShareListener() {

                @Override
                public void onShareRequest(View v, Serializable object) {
                    shareBoardResult(v, (BoardPostResult) object);
                }

                private void shareBoardResult(View v, BoardPostResult boardResult) {
                    // The share dialog can outlive the fragment, so a share request after detach
                    // is dropped.
                    if (!isActive()) return;
                    ShareUtil.onShareRequest(BoardListFragment.this, shareDialog, v, boardResult, CubeEnums.Stuff.BoardPost);
                }
            });

            // Shown through the child fragment manager, so the dialog belongs to this fragment.
            shareDialogFragment.show(getChildFragmentManager(), "ShareQuestion");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMoreMenuItemClick(View anchorView, int position) {
        try {
            // The popup gets the row's post and calls back with it as a Serializable. Each
            // callback casts it back to BoardPostResult.
            new PopupDialog<BoardPostResult>()
                    .openPopupWindow(getContext(), mAdapter.getData(position), null, anchorView, false, true, new PopupDialog.OnPopupUtilListener() {

                        @Override
                        public void onModify(Serializable object) {
                            modifyBoardPost((BoardPostResult) object);
                        }

                        @Override
                        public void onDelete(Serializable object) {
                            deleteBoardPost((BoardPostResult) object);
                        }

                        @Override
                        public void onReport(Serializable object) {
                            reportBoardPost((BoardPostResult) object);
                        }

                        @Override
                        public void onShare(Serializable object) {
                            shareBoardPost((BoardPostResult) object);
                        }

                        private void deleteBoardPost(BoardPostResult board) {
                            // Only sends the delete request; the row is not removed from the
                            // adapter in this method.
                            mPresenter.deleteBoard(
                                    FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                                    board.getId());
                        }

                        private void modifyBoardPost(BoardPostResult board) {
                            try {
                                Intent intent = new Intent(getContext(), BoardModifyActivity.class);
                                intent.putExtra("modify", board);
                                // Started with REQUEST_BOARD_EDIT so that onActivityResult can
                                // apply the edited or deleted post.
                                startActivityForResult(intent, CommonValue.REQUEST_BOARD_EDIT);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        private void reportBoardPost(BoardPostResult board) {
                            // Opens the report dialog with the post's stuff type and id.
                            ReportDialogFragment.newInstance(CubeEnums.Stuff.BoardPost, board.getId())
                                    .show(getFragmentManager(), "ReportDialog");
                        }

                        private void shareBoardPost(BoardPostResult board) {
                            try {
                                ShareDialogFragment shareDialogFragment = ShareDialogFragment.newInstance(CubeEnums.Stuff.BoardPost, board.getId());
                                shareDialogFragment.setShareObject(board);
                                shareDialogFragment.setOnShareListener(new OnShareListener() {

                                    @Override
                                    public void onShareRequest(View v, Serializable object) {
                                        shareBoardResult(v, (BoardPostResult) object);
                                    }

                                    private void shareBoardResult(View v, BoardPostResult boardResult) {
                                        if (!isActive()) return;
                                        // Same guard and share path as onShareItemClick, but the
                                        // dialog is started from the popup's post object.
                                        ShareUtil.onShareRequest(BoardListFragment.this, shareDialog, v, boardResult, CubeEnums.Stuff.BoardPost);
                                    }
                                });

                                shareDialogFragment.show(getChildFragmentManager(), "ShareBoardPost");
                            }catch (Exception e) { e.printStackTrace(); }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBoardLikeItemClick(int position) {
        try {
            BoardPostResult board = mAdapter.getData(position);

            // Updates the row first: the flag flips and the count moves by one (liked with 5
            // becomes not liked with 4) before the matching request is sent.
            if (board.isLike()) {
                board.setLike(false);
                board.setLikeCount(board.getLikeCount() - 1);
                mAdapter.updateOneData(board);

                mPresenter.deleteBoardLike(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), board.getId());
            } else {
                board.setLike(true);
                board.setLikeCount(board.getLikeCount() + 1);
                mAdapter.updateOneData(board);

                mPresenter.postBoardLike(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), board.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LOG.d("requestCode in BoardListFragment : " + requestCode);

        // Canceled results change nothing, and unknown request codes fall through the switch.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CommonValue.REQUEST_BOARD_VIEW:

                    // With no extras there is no "board_id" to act on, so the method returns
                    // without touching the adapter.
                    if (data == null || data.getExtras() == null) return;
                    Bundle boardResultData = data.getExtras();

                    // 게시물을 삭제한 경우
                    if (data.getBooleanExtra("delete", false) && boardResultData.containsKey("board_id")) {
                        try {
                            if (mAdapter != null)
                                mAdapter.deleteOneData(mAdapter.getDataById(boardResultData.getInt("board_id")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Otherwise the post is fetched again by id so counts or likes changed on
                        // the detail screen can be refreshed, but only while the fragment is
                        // attached and the presenter is set.
                        if (boardResultData.containsKey("board_id") && mPresenter != null && isActive()) {
                            mPresenter.requestBoard(
                                    FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                                    boardResultData.getInt("board_id"));
                        }
                    }


                    break;
                case CommonValue.REQUEST_BOARD_EDIT:
                    // 게시물이 수정한 경우
                    if (data == null || data.getExtras() == null) return;
                    Bundle modifyBoardData = data.getExtras();
                    // A delete from the edit screen removes the row using the returned "board_id".
                    if (data.getBooleanExtra("delete", false)) {
                        try {
                            if (mAdapter != null)
                                mAdapter.deleteOneData(mAdapter.getDataById(modifyBoardData.getInt("board_id")));
                        }catch (Exception e) { e.printStackTrace(); }
                    } else if (modifyBoardData.containsKey("board")) {
                        try {
                            if (mAdapter != null)
                                mAdapter.updateOneData( (BoardPostResult)data.getSerializableExtra("board") );
                        }catch (Exception e) { e.printStackTrace(); }
                    }

            }
        }

    }
}
