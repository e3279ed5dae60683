/*
 * Shows one board post and its comments in a swipe-to-refresh list, acting as the view half of a
 * presenter contract. Arguments can carry a board id, an already loaded post and a comment id;
 * onViewCreated uses them to fill the header and to ask the presenter for post, like and comment
 * data. That data returns through the onUpdate and onAdd callbacks, which push it into the
 * adapter. Taps on list items arrive through the item click methods, which either start other
 * screens or call the presenter. A new comment shows at once as a temporary row, then the server
 * result replaces it or marks it failed, while onStop logs how long the post was viewed.
 */
package com.fenvonia.app.fendevo.newbapul.view.board.detail;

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
import android.widget.TextView;

import com.fendevo.usertracker.UserTracker;
import com.fendevo.usertracker.model.input.TrackingInput;
import com.fendevo.usertracker.util.log.LogType;
import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CommentListOutput;
import com.fenvonia.api.api.model.CommentResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.ImageResult;
import com.fenvonia.api.api.model.board.BoardCommentListOutput;
import com.fenvonia.api.api.model.board.BoardPostCommentResult;
import com.fenvonia.api.api.model.board.BoardPostResult;
import com.fenvonia.api.api.model.board.LikeResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoFacebookFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.recyclerview.board.detail.BoardDetailRecyclerAdapter;
import com.fenvonia.app.fendevo.fragment.dialog.ModifyDialogFragment;
import com.fenvonia.app.fendevo.fragment.dialog.ShareDialogFragment;
import com.fenvonia.app.fendevo.listener.board.OnBoardDetailItemClickListener;
import com.fenvonia.app.fendevo.listener.share.OnShareListener;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.model.board.BoardDetailHeader;
import com.fenvonia.app.fendevo.newbapul.view.board.comment.BoardCommentActivity;
import com.fenvonia.app.fendevo.newbapul.view.board.modify.BoardModifyActivity;
import com.fenvonia.app.fendevo.newbapul.view.report.ReportDialogFragment;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.util.PopupDialog;
import com.fenvonia.app.fendevo.util.ShareResolver;
import com.fenvonia.app.fendevo.util.ShareUtil;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.util.tracking.TrackingUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import net.fendevo.library.util.StringUtil;

public class BoardDetailFragment extends FendevoFacebookFragment
        implements OnBoardDetailItemClickListener, BoardDetailContract.View {

    /**
     * These view references are bound in onCreateView and stay null until then, so the progress
     * and refresh methods would throw if called before the view exists.
     */
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected BoardDetailRecyclerAdapter mAdapter;
    protected RecyclerView.LayoutManager mLayoutManager;
    protected ProgressBar progressBarLoadingUpRing;
    protected ProgressBar progressBarLoadingDownRing;
    protected LinearLayout postEmptyView;
    protected TextView postEmptyTitle;

    /**
     * Assigned only through setPresenter. It must be set before onViewCreated when a post is
     * passed in, because that path calls it without a null check.
     */
    private BoardDetailContract.Presenter mPresenter;
    /**
     * The latest known post, or null until it is passed in the arguments or loaded. The posting
     * and like methods fall back to onRefresh while it is null.
     */
    private BoardPostResult boardPost;
    /**
     * Zero means no id is known. It comes from the arguments or from the passed post, and a
     * comment screen result can replace it.
     */
    private int boardId;
    /**
     * When non-zero, onViewCreated opens the comment screen for this comment right after the list
     * is set up.
     */
    private int commentId;

    /**
     * Set in onStart and sent as the start of the view log in onStop. Zero means onStart has not
     * run, and onStop then uses the current time instead.
     */
    long startTime=0;

    /**
     * The bundle is stored as the fragment arguments, and onCreate reads its "board_id", "board"
     * and "commentId" keys.
     */
    public static BoardDetailFragment newInstance(Bundle args) {
        BoardDetailFragment fragment = new BoardDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setPresenter(BoardDetailContract.Presenter presenter) {
        // checkNotNull throws on a null argument, so a successful call always leaves a non-null
        // presenter.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is read only when present, so missing arguments leave the matching field at 0
        // or null.
        Bundle bundle = getArguments();
        if(bundle != null) {
            if(bundle.containsKey("board_id"))
                boardId = bundle.getInt("board_id");
            if(bundle.containsKey("board")) {
                // The serialized value must be a BoardPostResult, or this cast throws.
                boardPost = (BoardPostResult) bundle.getSerializable("board");
            }
            if(bundle.containsKey("commentId")) {
                commentId = bundle.getInt("commentId");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the host attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_default_recycler_swipe_b, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.mRecyclerView);
        progressBarLoadingUpRing = (ProgressBar) v.findViewById(R.id.progressBarLoadingUpRing);
        progressBarLoadingDownRing = (ProgressBar) v.findViewById(R.id.progressBarLoadingDownRing);
        postEmptyView = (LinearLayout) v.findViewById(R.id.postEmptyView);
        postEmptyTitle = (TextView) v.findViewById(R.id.postEmptyTitle);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefreshLayout.setColorSchemeResources(R.color.MainDefault_32a0e8);
        swipeRefreshLayout.setOnRefreshListener(this);
        mLayoutManager = new LinearLayoutManager(getContext());
        // Lets the layout manager prefetch upcoming rows while the list scrolls.
        mLayoutManager.setItemPrefetchEnabled(true);
        mAdapter = new BoardDetailRecyclerAdapter();

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        try {
            // The cast only succeeds for the default animator type, hence the guard. Turning off
            // change animations means in-place row updates, such as a comment flagged as failed,
            // redraw without the crossfade change animation.
            SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
            itemAnimator.setSupportsChangeAnimations(false);
        } catch(Exception e) {e.printStackTrace();}
        mAdapter.setOnBoardDetailItemClickListener(this);

        // With a post passed in, the header shows it at once and fresh post, like and comment data
        // is requested without clearing the list. The post supplies boardId only if the arguments
        // lacked one. With only an id, onRefresh clears the list and loads everything, and with
        // neither nothing is requested.
        if(boardPost != null) {
            if(boardId == 0)
                boardId = boardPost.getId();
            mAdapter.updateHeaderData(new BoardDetailHeader(boardPost));
            // This path uses the non-cached request, while onRefresh uses the cached variant.
            mPresenter.requestBoardAndLikeInfo(
                    FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), boardId);
            mPresenter.requestBoardCommentList(
                    FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), boardId);
        } else if (boardId != 0) {
            onRefresh();
        }

        if(commentId != 0) {
            // Opens the comment screen with the keyboard hidden. Its result comes back under
            // REQUEST_BOARD_COMMENT_SELECT, which may switch the board and refresh.
            Intent intent2 = new Intent(getContext(), BoardCommentActivity.class);
            intent2.putExtra("commentId", commentId);
            intent2.putExtra("keyboardShow", false);
            startActivityForResult(intent2, CommonValue.REQUEST_BOARD_COMMENT_SELECT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The screen name is sent on every resume; a failure is only logged so the resume is
            // not interrupted.
            mTracker.setScreen(GoogleAnalyticsFendevoTracker.TrackScreen.게시글상세.name());
        } catch (Exception e) {
            LOG.e(e.getMessage());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        // Builds the view log for this board: message, tag, an app URI built from boardId, the
        // start time, and the stuff type and id. Any exception is swallowed so that super.onStop
        // always runs.
        try {
            TrackingInput input = new TrackingInput();
            input.setMessage(TrackingUtil.Message.이야기.name());
            input.setTags(new String[]{TrackingUtil.Tags.글보기.name()});
            input.setAppScheme(ShareResolver.Schema.fendevo.name());
            input.setAppUri(ShareResolver.getAppUri(ShareResolver.Schema.fendevo , ShareResolver.UriHost.boards , null, boardId));
            // For example, if onStart never set startTime, the current time is used, so the logged
            // view spans roughly zero time.
            input.setStartTime(startTime==0?System.currentTimeMillis():startTime);
            input.setStuff(CubeEnums.Stuff.BoardPost.name());
            input.setStuffId(boardId);
            UserTracker.getInstance(getContext()).sendAction(LogType.APP_VIEW_LOG_INPUT, input);
        } catch (Exception e) {}
        super.onStop();
    }

    @Override
    public void onRefresh() {
        // Does nothing while detached or without a presenter. The adapter is cleared first so
        // stale rows vanish, and Glide's memory cache is cleared so images load again.
        if(isAdded() && mPresenter != null) {
            mAdapter.clearData();
            try {
                Glide.get(getContext()).clearMemory();
            } catch (Exception e) {}
            // With boardId still 0 the list ends up cleared but nothing is requested.
            if(boardId != 0) {
                mPresenter.requestBoardAndLikeInfoWithCache(
                        FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                        boardId);
                mPresenter.requestBoardCommentList(
                        FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                        boardId);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results returned with RESULT_OK are handled; cancelled screens leave the list
        // unchanged.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // A "delete" flag set to true closes the host activity. Otherwise a returned
                // "board" replaces both the header's post and boardPost.
                case CommonValue.REQUEST_BOARD_EDIT :
                    if(data != null && data.getExtras() != null) {
                        Bundle bundle = data.getExtras();
                        if(data.getBooleanExtra("delete", false)) {
                            try {
                                getActivity().finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (bundle.containsKey("board")) {
                                try {
                                    if(mAdapter != null) {
                                        // The header is read from the adapter, changed in place
                                        // and pushed back, so its like list and paging flag are
                                        // kept.
                                        BoardDetailHeader header = mAdapter.getHeaderData();
                                        header.setBoardPostResult((BoardPostResult) data.getSerializableExtra("board"));
                                        mAdapter.updateHeaderData(header);
                                        boardPost = (BoardPostResult) data.getSerializableExtra("board");
                                    }
                                } catch(Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    break;

                // The comment detail screen returns the edited comment, and updateOneData replaces
                // the matching row with it.
                case CommonValue.REQUEST_COMMENT :
                    if(data != null && data.getExtras() != null) {
                        Bundle bundle = data.getExtras();
                        if(bundle.containsKey("comment")) {
                            try {
                                if(mAdapter != null) {
                                    mAdapter.updateOneData((BoardPostCommentResult) data.getSerializableExtra("comment"));
                                }
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;

                case CommonValue.REQUEST_BOARD_COMMENT_SELECT :
                    // A returned id of 0 keeps the current board. The refresh runs whenever the
                    // extra is present, even if the id did not change.
                    if(data != null && data.hasExtra("board_id")) {
                        int board_id = data.getIntExtra("board_id", 0);
                        if(board_id != 0) {
                            this.boardId = board_id;
                        }
                        onRefresh();
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean isActive() {
        // Active only while attached to an activity. The share and modify callbacks below check
        // this before touching the view.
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
        // Checks isRefreshing first, so setRefreshing(false) is called only while the spinner is
        // showing.
        if(swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showMessage(int cubeResultId) {
        // The numeric result id is turned into a toast, with BoardPost given as the stuff type.
        ToastUtil.show(getContext(), cubeResultId, CubeEnums.Stuff.BoardPost);
    }

    @Override
    public void showMessage(@Nullable String message) {
        ToastUtil.show(getContext(), message);
    }

    @Override
    public void openModifyPage() {
        try {
            // Only the post's author can open the editor, so the post's user id must equal the
            // logged-in user's id. Any exception during this check is swallowed and nothing opens.
            if(boardPost != null && boardPost.getUserId() == SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId()) {
                Intent intent = new Intent(getContext(), BoardModifyActivity.class);
                // The post travels under "modify", and the editor's answer returns as
                // REQUEST_BOARD_EDIT in onActivityResult.
                intent.putExtra("modify", boardPost);
                startActivityForResult(intent, CommonValue.REQUEST_BOARD_EDIT);
            }
        } catch(Exception e) {}
    }

    @Override
    public void openReportPage(CubeEnums.Stuff stuff, long stuffId) {
        // A null stuff type or a detached fragment does nothing. The dialog is skipped when
        // isAfterSaveInstance reports true, and any failure while building or showing it becomes a
        // generic toast.
        if(stuff != null && isActive()) {
            try {
                ReportDialogFragment dialogFragment = ReportDialogFragment.newInstance(stuff, stuffId);
                if(!isAfterSaveInstance())
                    dialogFragment.show(getChildFragmentManager(), "ReportDialog");
            } catch (Exception e) {
                showMessage(getString(R.string.toastSomethingWrong));
            }
        }
    }

    @Override
    public void openSharePage() {
        try {
            // Requires boardPost to be non-null; otherwise the exception is printed and no dialog
            // appears.
            ShareDialogFragment shareDialogFragment = ShareDialogFragment.newInstance(CubeEnums.Stuff.BoardPost, boardPost.getId());
            shareDialogFragment.setShareObject(boardPost);
            shareDialogFragment.setOnShareListener(new OnShareListener() {
                @Override
                public void onShareRequest(View v, Serializable object) {
                    // The dialog hands back the shared object, which is cast to a post and passed
                    // to ShareUtil together with the inherited shareDialog field.
                    shareResult(v, (BoardPostResult) object);
                }

                public void shareResult(View v, BoardPostResult result) {
                    if (isActive()) {
                        ShareUtil.onShareRequest(BoardDetailFragment.this, shareDialog, v, result, CubeEnums.Stuff.BoardPost);
                    }
                }
            });
            shareDialogFragment.show(getChildFragmentManager(), "ShareBoardPost");
        } catch(Exception e) { e.printStackTrace();}
    }

    @Override
    public void openPopupPage(ImageButton positionView) {
        try {
            PopupDialog popupUtil = new PopupDialog();
            // Opens the post's menu anchored only to the button, since no layout view is passed.
            popupUtil.openPopupWindow(getContext(), boardPost, null, positionView, false, true, new PopupDialog.OnPopupUtilListener() {
                @Override
                public void onDelete(Serializable object) {
                    try {
                        // The delete request is sent and the activity finishes at once, without
                        // waiting for the server. The result reuses the activity's own intent with
                        // "delete" and "board_id" added, so the caller learns which post was
                        // removed.
                        mPresenter.deleteBoard(
                                FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                                boardPost.getId());
                        Intent intent = getActivity().getIntent();
                        intent.putExtra("delete", true);
                        intent.putExtra("board_id", boardPost.getId());
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onModify(Serializable object) {
                    openModifyPage();
                }

                @Override
                public void onReport(Serializable object) {
                    // The report uses the id of the post object handed back by the popup.
                    final BoardPostResult result = (BoardPostResult)object;
                    openReportPage(CubeEnums.Stuff.BoardPost, result.getId());
                }

                @Override
                public void onShare(Serializable object) {
                }
            });
        } catch(Exception e) { e.printStackTrace(); }
    }

    @Override
    public void tryPostBoardComment(String message, @Nullable String imageFilePath) {
        // Without a loaded post the message is dropped and a refresh runs instead.
        if(boardPost == null) onRefresh();
        else {
            BoardPostCommentResult commentOutput = new BoardPostCommentResult();
            commentOutput.setUser(SimpleAccountInfo.getInstance(getContext()).getLoginUser());
            // the list position serves as a temporary id until the server answers
            int tempPosition = mAdapter.getItemCount();
            commentOutput.setId(tempPosition);
            commentOutput.setText(message);
            commentOutput.setTime(System.currentTimeMillis());
            // Marked as temporary so the row can show it as pending. For example, an item count of
            // 4 gives the id 4; after addData the count is 5 and the list scrolls to index 4, the
            // new row.
            commentOutput.setTempComment(true);
            if(!StringUtil.isNullorEmpty(imageFilePath))
                commentOutput.setImageFilePath(imageFilePath);
            mAdapter.addData(commentOutput);
            mRecyclerView.smoothScrollToPosition(mAdapter.getItemCount()-1);
            // The image path picks the presenter overload. tempPosition goes along so the answer
            // can find this row again in onAddBoardComment or onFailedToPostBoardComment.
            if(StringUtil.isNullorEmpty(imageFilePath))
                mPresenter.postBoardComment(
                        FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                        boardPost.getId(), message, tempPosition);
            else
                mPresenter.postBoardComment(
                        FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                        boardPost.getId(), message, imageFilePath, tempPosition);
        }
    }

    @Override
    public void tryPostBoardLike() {
        // Like actions need the post id. While no post is loaded, a refresh runs instead of the
        // like request, and the same holds for the two like methods below.
        if(boardPost == null) onRefresh();
        else {
            this.mPresenter.postBoardLike(
                    FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                    boardPost.getId());
        }
    }

    @Override
    public void tryDeleteBoardLike() {
        if(boardPost == null) onRefresh();
        else {
            this.mPresenter.deleteBoardLike(
                    FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                    boardPost.getId());
        }
    }

    @Override
    public void tryUpdateBoardLike() {
        if(boardPost == null) onRefresh();
        else {
            this.mPresenter.requestBoardLike(
                    FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                    boardPost.getId());
        }
    }

    @Override
    public void onUpdateCachedBoardPost(BoardPostResult output) {
        // Only the header changes here; boardPost keeps its old value until
        // onUpdateBoardPostAndLikeInfo runs.
        mAdapter.updateHeaderData(new BoardDetailHeader(output));
    }

    @Override
    public void onUpdateBoardLikeInfo(ArrayList<LikeResult> likeInfo) {
        try {
            // The header's like list is replaced, and the like count is set to the list size. The
            // liked flag is true if any entry belongs to the logged-in user. For example, three
            // likes with one by this user give a count of 3 and a flag of true.
            BoardDetailHeader header = mAdapter.getHeaderData();
            header.setLikeResultList(likeInfo);
            header.getBoardPostResult().setLikeCount(likeInfo.size());
            boolean isLiked = false;
            for (LikeResult info : likeInfo) {
                // Entries without a user are skipped, and the loop stops at the first match.
                if (info.getUser() != null && info.getUser().getId() == SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId()) {
                    isLiked = true;
                    break;
                }
            }
            header.getBoardPostResult().setLike(isLiked);
            mAdapter.updateHeaderData(header);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdateBoardPostAndLikeInfo(BoardDetailHeader header) {
        try {
            // boardPost is replaced only when the header actually carries a post, so a partial
            // answer keeps the previous one.
            if (header.getBoardPostResult() != null) {
                boardPost = header.getBoardPostResult();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The paging flag comes from the adapter's nextUrl, because the comment list may have
            // arrived before this header.
            header.setHasNextComments(!StringUtil.isNullorEmpty(mAdapter.getNextUrl()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        mAdapter.updateHeaderData(header);
        // The optional listener learns the current like state; boardPost must be non-null by this
        // point.
        if(mActionListener!=null)
            mActionListener.onBoardLikeResult(boardPost.isLike());
    }

    @Override
    public void onUpdateBoardCommentList(BoardCommentListOutput response) {
        // The page is reversed before it replaces the whole list. When nextUrl is empty, the
        // header reports that no more comments exist.
        Collections.reverse(response.getComments());
        mAdapter.updateDataList(response.getComments(), response.nextUrl);
        try {
            BoardDetailHeader header = mAdapter.getHeaderData();
            if(StringUtil.isNullorEmpty(response.nextUrl)) {
                header.setHasNextComments(false);
            } else {
                header.setHasNextComments(true);
            }
            mAdapter.updateHeaderData(header);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAddBoardCommentList(BoardCommentListOutput response) {
        Collections.reverse(response.getComments());
        // An older page is reversed and inserted at index 0, so it lands above the rows already
        // shown. For example, a page [c5, c4] becomes [c4, c5] and sits above c6.
        mAdapter.addDataList(response.getComments(), response.nextUrl, 0);
        try {
            BoardDetailHeader header = mAdapter.getHeaderData();
            if(StringUtil.isNullorEmpty(response.nextUrl)) {
                header.setHasNextComments(false);
            } else {
                header.setHasNextComments(true);
            }
            mAdapter.updateHeaderData(header);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAddBoardSubCommentList(CommentListOutput response) {
        try {
            // The parent row is found through the first sub comment's parentId, so an empty page
            // throws, is caught, and changes nothing. New sub comments are appended and the
            // parent's nextUrl is replaced.
            BoardPostCommentResult parentComment = mAdapter.getDataById((int) response.getComments().get(0).getParentId());
            parentComment.getSubCommentsOutput().getComments().addAll(response.getComments());
            parentComment.getSubCommentsOutput().nextUrl = response.nextUrl;
            mAdapter.updateOneData(parentComment);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAddBoardComment(BoardPostCommentResult response, int tempPosition) {
        try {
            // The temporary row keyed by tempPosition is swapped for the comment the server
            // returned.
            mAdapter.changeTempToRealComment(tempPosition, response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailedToPostBoardComment(int tempPosition) {
        try {
            // The temporary row is found by using tempPosition as its id. It is then flagged as
            // failed so the row can offer retry and clear.
            BoardPostCommentResult commentOutput = mAdapter.getDataById(tempPosition);
            commentOutput.setConnectionFailed(true);
            mAdapter.updateOneData(commentOutput);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDeleteBoardComment(int commentId) {
        try {
            // Removes the row locally. The popup delete calls this before it sends the server
            // request.
            BoardPostCommentResult commentOutput = mAdapter.getDataById(commentId);
            mAdapter.deleteOneData(commentOutput);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDeleteBoardSubComment(int commentId, int parentId) {
        try {
            BoardPostCommentResult parentComment = mAdapter.getDataById(parentId);
            // Only the first sub comment with a matching id is removed, then the parent row is
            // redrawn.
            Iterator<CommentResult> iter = parentComment.getSubCommentsOutput().getComments().iterator();
            while(iter.hasNext()) {
                CommentResult subComment = iter.next();
                if(subComment.getId()==commentId) {
                    iter.remove();
                    break;
                }
            }
            mAdapter.updateOneData(parentComment);
        } catch(Exception e) {e.printStackTrace();}
    }

    @Override
    public void onBoardImageClick() {
        try {
            // Opens the post's first image at its original file name. A missing post or image
            // throws and is silently ignored.
            ActivityUtil.openImageZoomView(getContext(), boardPost.getImages().get(0).getOriginalFileName());
            getActivity().overridePendingTransition(R.anim.custom_enter_slide_right, R.anim.custom_slide_right);
        } catch (Exception e) {}
    }

    @Override
    public void onBoardUserImageClick() {
        // Nothing happens while no post is loaded.
        if(boardPost != null)
            onUserImageClickWithID(boardPost.getUserId());
    }

    @Override
    public void onBoardCommentUserImageClick(int position) {
        try {
            // The adapter resolves the comment author's user id from the row position.
            ActivityUtil.openUserProfile(getContext(), mAdapter.getUserId(position));
            getActivity().overridePendingTransition(R.anim.custom_enter_slide_right, R.anim.custom_slide_right);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUserImageClickWithID(int userId) {
        try {
            ActivityUtil.openUserProfile(getContext(), userId);
            getActivity().overridePendingTransition(R.anim.custom_enter_slide_right, R.anim.custom_slide_right);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBoardCommentRetryClick(int position) {
        if(boardPost == null) onRefresh();
        else {
            try {
                // A retry reuses the temporary row's id as tempPosition. It clears the failed flag
                // first so the row shows as pending again.
                BoardPostCommentResult commentOutput = mAdapter.getData(position);
                commentOutput.setConnectionFailed(false);
                mAdapter.updateOneData(commentOutput);
                if(StringUtil.isNullorEmpty(commentOutput.getImageFilePath()))
                    mPresenter.postBoardComment(
                            FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                            boardPost.getId(), commentOutput.getText(), commentOutput.getId());
                else
                    mPresenter.postBoardComment(
                            FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                            boardPost.getId(), commentOutput.getText(),
                            commentOutput.getImageFilePath(), commentOutput.getId());
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBoardCommentClearClick(int position) {
        try {
            BoardPostCommentResult commentOutput = mAdapter.getData(position);
            // Clearing removes the failed row locally and sends no request.
            mAdapter.deleteOneData(commentOutput);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBoardNextCommentClick() {
        try {
            // The next page is requested with the adapter's stored nextUrl.
            mPresenter.requestBoardNextCommentList(
                    FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                    mAdapter.getNextUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBoardNextSubCommentClick(int position) {
        try {
            // Each parent comment keeps its own nextUrl for sub comment paging.
            mPresenter.requestBoardNextSubCommentList(
                    FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                    mAdapter.getData(position).getSubCommentsOutput().nextUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBoardSubCommentRetryClick(int position1, int position2) {

    }

    @Override
    public void onBoardSubCommentClearClick(int position1, int position2) {

    }

    @Override
    public void onBoardCommentDetailClick(int position) {
        try {
            // The comment opens in its own screen. The edited comment returns under
            // REQUEST_COMMENT and replaces its row.
            Intent intent = new Intent(getContext(), BoardCommentActivity.class);
            BoardPostCommentResult commentOutput = mAdapter.getData(position);
            intent.putExtra("comment", commentOutput);
            startActivityForResult(intent, CommonValue.REQUEST_COMMENT);
            getActivity().overridePendingTransition(R.anim.custom_enter_slide_right, R.anim.custom_slide_right);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBoardCommentMoreClick(int position, LinearLayout positionView, ImageButton moreButton) {
        try {
            PopupDialog popupUtil = new PopupDialog();
            popupUtil.openPopupWindow(getContext(), mAdapter.getData(position), positionView, moreButton, false, true, new PopupDialog.OnPopupUtilListener() {
                @Override
                public void onDelete(Serializable object) {
                    final BoardPostCommentResult result = (BoardPostCommentResult)object;
                    // The row disappears locally before the server delete is sent, and nothing
                    // here restores it if the request fails.
                    onDeleteBoardComment(result.getId());
                    mPresenter.deleteBoardComment(
                            FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                            result.getId());
                }

                @Override
                public void onModify(Serializable object) {
                    final BoardPostCommentResult result = (BoardPostCommentResult)object;
                    try {
                        ModifyDialogFragment modifyFragment = ModifyDialogFragment.newInstance();
                        modifyFragment.setModifyObject(result);
                        modifyFragment.setOnModifyListener(
                                modified -> applyCommentChange(result, (BoardPostCommentResult) modified));
                        modifyFragment.show(getChildFragmentManager(), "ModifyComment");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                public void applyCommentChange(BoardPostCommentResult origin, BoardPostCommentResult modify) {
                    if(isActive()) {
                        // The adapter shows the edited comment right away. The presenter then
                        // receives the origin object to save, and both steps are skipped once the
                        // fragment is detached.
                        if(mAdapter != null) mAdapter.updateOneData(modify);
                        if(mPresenter != null)
                            mPresenter.modifyBoardComment(
                                    FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                                    origin);
                    }
                }

                @Override
                public void onReport(Serializable object) {
                    final BoardPostCommentResult result = (BoardPostCommentResult)object;
                    // Comment reports use getCommentId, while deletes use getId.
                    openReportPage(CubeEnums.Stuff.BoardPostComment, result.getCommentId());
                }

                @Override
                public void onShare(Serializable object) {
                    // Sharing a comment is not offered; the user only sees a toast.
                    if(isActive()) showMessage(getString(R.string.not_support_function));
                }
            });
        } catch(Exception e) { e.printStackTrace(); }
    }

    @Override
    public void onBoardSubCommentMoreClick(CommentResult result, LinearLayout positionView, ImageButton moreButton) {
        try {
            PopupDialog popupUtil = new PopupDialog();
            popupUtil.openPopupWindow(getContext(), result, positionView, moreButton, false, true, new PopupDialog.OnPopupUtilListener() {
                @Override
                public void onDelete(Serializable object) {
                    final CommentResult result = (CommentResult)object;
                    // The sub comment leaves its parent row first, with parentId narrowed from
                    // long to int, and then the server delete is sent.
                    onDeleteBoardSubComment(result.getId(), (int) result.getParentId());
                    mPresenter.deleteBoardSubComment(
                            FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                            result.getId());
                }

                @Override
                public void onModify(Serializable object) {
                    final CommentResult result = (CommentResult)object;
                    try {
                        ModifyDialogFragment modifyFragment = ModifyDialogFragment.newInstance();
                        modifyFragment.setModifyObject(result);
                        modifyFragment.setOnModifyListener(
                                modified -> applySubCommentChange((CommentResult) modified));
                        modifyFragment.show(getChildFragmentManager(), "ModifySubComment");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                public void applySubCommentChange(CommentResult comment) {
                    if(isActive()) {
                        try {
                            if (mAdapter != null) {
                                // A failure while updating the row is caught, so the presenter
                                // still gets the change.
                                mAdapter.changeSubComments(comment);
                            }
                        } catch (Exception e) {e.printStackTrace();}
                        if (mPresenter != null)
                            mPresenter.modifyBoardSubComment(
                                    FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                                    comment);
                    }
                }

                @Override
                public void onReport(Serializable object) {
                    final CommentResult result = (CommentResult)object;
                    // Sub comment reports use their own stuff type, together with getCommentId.
                    openReportPage(CubeEnums.Stuff.BoardPostCommentComment, result.getCommentId());
                }

                @Override
                public void onShare(Serializable object) {
                    if(isActive()) showMessage(getString(R.string.not_support_function));
                }
            });
        } catch(Exception e) { e.printStackTrace(); }
    }

    @Override
    public void onBoardCommentImageClick(int position) {
        if(isActive()) {
            try {
                // Opens the comment's first image; a comment without images throws and the
                // exception is only printed.
                ActivityUtil.openImageZoomView(getContext(),
                        mAdapter.getData(position).getImageResults().get(0).getOriginalFileName());
            } catch(Exception e) { e.printStackTrace();}
        }
    }

    @Override
    public void onBoardSubCommentClick(int position1, int position2) {
        try {
            Intent intent = new Intent(getContext(), BoardCommentActivity.class);
            BoardPostCommentResult commentOutput = mAdapter.getData(position1);
            intent.putExtra("comment", commentOutput);
            // Passes the parent comment together with the index of the tapped sub comment inside
            // it.
            intent.putExtra("subComment", position2);
            startActivityForResult(intent, CommonValue.REQUEST_COMMENT);
            getActivity().overridePendingTransition(R.anim.custom_enter_slide_right, R.anim.custom_slide_right);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBoardSubCommentImageClick(int position1, int position2) {
        if(isActive()) {
            try {
                // position1 selects the parent row and position2 selects the sub comment, whose
                // image is then opened.
                ActivityUtil.openImageZoomView(getContext(),
                        mAdapter.getData(position1).getSubCommentsOutput().getComments().get(position2).getImage());
            } catch(Exception e) { e.printStackTrace();}
        }
    }

    /**
     * Optional and may stay null. When set, it is told the like state after each post and like
     * update.
     */
    private BoardDetailActionListener mActionListener;
    public void setBoardDetailActionListener(BoardDetailActionListener actionListener) {
        this.mActionListener = actionListener;
    }

}
