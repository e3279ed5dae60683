/*
 * Shows one board comment and its sub-comments in a swipe-to-refresh list, and passes user actions
 * on them to a presenter set through setPresenter. The comment either arrives ready-made in the
 * arguments or is fetched by id. In that case onRefresh asks the presenter, and the result comes
 * back through onUpdateBoardCommentAndSubComments. A new sub-comment is shown at once as a
 * temporary entry whose id is a temp position. The presenter later reports success or failure with
 * that same number, so the entry can be replaced or flagged. Most updates to the loaded comment
 * are also written into the host activity's result intent through returnResultToActivity.
 */
package com.fenvonia.app.fendevo.newbapul.view.board.comment;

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
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CommentListOutput;
import com.fenvonia.api.api.model.CommentResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.ImageResult;
import com.fenvonia.api.api.model.board.BoardPostCommentResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.recyclerview.board.detail.BoardDetailRecyclerAdapter;
import com.fenvonia.app.fendevo.fragment.dialog.ModifyDialogFragment;
import com.fenvonia.app.fendevo.listener.board.OnBoardDetailItemClickListener;
import com.fenvonia.app.fendevo.newbapul.view.report.ReportDialogFragment;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.PopupDialog;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import net.fendevo.library.util.StringUtil;

import unnamed.BoardCommentEditListener;
import unnamed.BoardCommentModifyListener;

/**
 * A simple {@link android.support.v4.app.Fragment} subclass.
 * Use the {@link BoardCommentFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BoardCommentFragment extends FendevoFragment
        implements OnBoardDetailItemClickListener, BoardCommentContract.View {

    // --------------------------------------------------------------------------------------
    // 인터페이스: 액티비티와의 통신 인터페이스
    // --------------------------------------------------------------------------------------
    public interface OnBoardCommentFragmentListener {
        /**
         * Receives a sub-comment taken from the comment at adapter position 0. It is picked either
         * by the argument index when the view is created or by a tap on a sub-comment row.
         */
        void onSubCommentClick(CommentResult subComment);
    }

    // --------------------------------------------------------------------------------------
    // 변수: Data
    // --------------------------------------------------------------------------------------
    private int commentId;
    /**
     * Latest known copy of the comment. While it is null, posting or retrying a sub-comment starts
     * a refresh instead of an optimistic insert.
     */
    private BoardPostCommentResult comment;
    /**
     * Index into the argument comment's sub-comment list. It stays null when the arguments have no
     * subComment key, and then no sub-comment is forwarded to the listener.
     */
    private Integer subCommentIndex;

    // --------------------------------------------------------------------------------------
    // 변수: 뷰 관련 변수
    // --------------------------------------------------------------------------------------
    // view
    protected SwipeRefreshLayout swipeRefreshLayout;
    /**
     * This ring and the one below change visibility only through showUpProgress/stopUpProgress and
     * showDownProgress/stopDownProgress.
     */
    protected ProgressBar progressBarLoadingUpRing;
    protected ProgressBar progressBarLoadingDownRing;
    protected RecyclerView mRecyclerView;
    protected LinearLayout postEmptyView;
    protected TextView postEmptyTitle;

    // view. Recycler View
    protected RecyclerView.LayoutManager mLayoutManager;
    /**
     * Holds the comment as its first item. The handlers below read and update that item at
     * position 0 or at the index their click callback passes.
     */
    protected BoardDetailRecyclerAdapter mAdapter;

    // --------------------------------------------------------------------------------------
    // 변수: 리스너
    // --------------------------------------------------------------------------------------
    public OnBoardCommentFragmentListener mListener;

    /**
     * Null until setPresenter is called. onRefresh and the modify callbacks check it for null
     * before use.
     */
    private BoardCommentContract.Presenter presenter;

    @Override
    public void setPresenter(BoardCommentContract.Presenter presenter) {
        // checkNotNull throws NullPointerException on null, so this method can never clear an
        // existing presenter.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * onCreate reads these keys from args: commentId (int), comment (a Serializable
     * BoardPostCommentResult), subComment (int index) and keyboardShow (boolean).
     */
    public static BoardCommentFragment newInstance(Bundle args) {
        BoardCommentFragment fragment = new BoardCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // --------------------------------------------------------------------------------------
    // 라이프 사이클
    // --------------------------------------------------------------------------------------
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every key is optional. Without one, commentId stays 0, and elsewhere 0 means there is no
        // id to fetch.
        Bundle bundle = getArguments();

        if(bundle != null) {
            if(bundle.containsKey("commentId"))
                commentId = bundle.getInt("commentId");

            if(bundle.containsKey("comment"))
                comment = (BoardPostCommentResult) bundle.getSerializable("comment");

            if(bundle.containsKey("subComment"))
                subCommentIndex = bundle.getInt("subComment");

            // Only an explicit false hides the soft keyboard. A missing key or true leaves the
            // window's input mode as it is.
            if(bundle.containsKey("keyboardShow") && !bundle.getBoolean("keyboardShow"))
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must supply each id looked up below: the swipe container, the list, two
        // loading rings and the empty view with its title.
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

        // Swipe Refresh
        swipeRefreshLayout.setColorSchemeResources(R.color.MainDefault_32a0e8);
        // The fragment itself is the refresh listener, so a pull gesture runs onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);

        // RecyclerView 레이아웃 및 어댑터 설정
        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setItemPrefetchEnabled(true);

        mAdapter = new BoardDetailRecyclerAdapter();
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // The cast throws if the animator is not a SimpleItemAnimator. The catch lets setup
        // continue with change animations left on.
        try {
            // 뷰의 변경 애니메이션 없애기
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 리스너 설정
        mAdapter.setOnBoardDetailItemClickListener(this);

        // A comment passed in the arguments is shown directly, with no request. A fetch happens
        // only when no comment was passed but a non-zero id was.
        if (comment != null) {
            // An explicit commentId argument wins over the comment's own id.
            if(this.commentId == 0)
                this.commentId = comment.getId();

            mAdapter.addData(comment);

            // 서브 댓글 인덱스가 전달된 경우 해당 서브 댓글을 리스너에게 전달한다.
            try {
                // Runs only if setOnBoardCommentFragmentListener was called before the view was
                // created. An index outside the sub-comment list throws and is swallowed, so
                // nothing is forwarded.
                if(mListener != null && subCommentIndex != null) {
                    CommentResult subComment = mAdapter.getData(0).getSubCommentsOutput().getComments().get(subCommentIndex);
                    mListener.onSubCommentClick(subComment);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(commentId != 0) {
            onRefresh();
        }
    }


    // --------------------------------------------------------------------------------------
    // 기능 선언
    // --------------------------------------------------------------------------------------
    @Override
    public void onRefresh() {
        // Does nothing while detached or before setPresenter.
        if (!isAdded() || presenter == null) {
            return;
        }

        // The list is emptied before the request returns. Until onUpdateBoardCommentAndSubComments
        // refills it, position 0 is empty, and handlers that read it throw into their catch
        // blocks.
        mAdapter.clearData();

        try {
            // Drops Glide's in-memory image cache so images load again. A failure here is ignored
            // so the request still goes out.
            Glide.get(getContext()).clearMemory();
        } catch (Exception ignore) {
        }

        // With commentId 0, a refresh only clears the list.
        if (commentId != 0) {
            presenter.requestBoardCommentAndSubComments(
                    FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                    commentId
            );
        }
    }

    @Override
    public boolean isActive() {
        // The presenter and the callbacks below treat being attached to an activity as the
        // condition for touching the view.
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
        // Turns the refresh spinner off only when it is currently showing.
        if(swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void openReportPage(CubeEnums.Stuff gubun, long gubun_id) {
        // A null kind or a detached fragment makes this a no-op.
        if (gubun == null || !isActive())
            return;

        try {
            ReportDialogFragment dialog = ReportDialogFragment.newInstance(gubun, gubun_id);
            // Showing the dialog commits a fragment transaction, which Android rejects after state
            // has been saved, so in that case the dialog is skipped. Any exception while creating
            // it falls back to a generic toast.
            if(!isAfterSaveInstance())
                dialog.show(getChildFragmentManager(), "ReportDialog");
        } catch (Exception e) {
            showMessage(getString(R.string.toastSomethingWrong));
        }
    }

    @Override
    public void showMessage(int msgType) {
        // Numeric message types go to ToastUtil together with the BoardPost kind.
        ToastUtil.show(getContext(), msgType, CubeEnums.Stuff.BoardPost);
    }

    @Override
    public void showMessage(@Nullable String msgText) {
        ToastUtil.show(getContext(), msgText);
    }

    @Override
    public void tryPostBoardSubComment(String msgText, @Nullable String filePath) {
        // Without a loaded comment there is nothing to attach the sub-comment to. The text is not
        // posted, and a reload starts instead.
        if (this.comment == null) {
            onRefresh();

        } else {
            try {
                CommentResult commentResult = new CommentResult();
                commentResult.setUser(SimpleAccountInfo.getInstance(getContext()).getLoginUser());
                // The temporary id is the current sub-comment count, for example 3 when three are
                // known. The same number goes to the presenter as the temp position.
                // onAddBoardSubComment and onFailedToPostBoardSubComment later look for the entry
                // whose id equals it.
                int index = mAdapter.getData(0).getSubCommentCount();
                commentResult.setId(index);
                commentResult.setText(msgText);
                commentResult.setTime(System.currentTimeMillis());
                // Stays flagged as temporary until onAddBoardSubComment swaps in the server's
                // copy.
                commentResult.setTempComment(true);

                if (!StringUtil.isNullorEmpty(filePath)) {
                    commentResult.setImageFilePath(filePath);
                }

                // 리스트에 등록 시킨다.
                BoardPostCommentResult comment = mAdapter.getData(0);
                // Inserted at the front, so it becomes the first sub-comment in the list.
                comment.getSubCommentsOutput().getComments().add(0, commentResult);

                // 뷰 갱신
                mAdapter.updateOneData(comment);

                // 스무스하게 서브 댓글 등록된곳으로 스크롤
                int scroll = mRecyclerView.getMeasuredHeight() * 2;
                // Scrolls by twice the list's measured height, for example 800 px for a 400 px
                // list. RecyclerView stops early if less content remains.
                mRecyclerView.smoothScrollBy(0, scroll);

                // 서브 댓글 전송 시작
                if(StringUtil.isNullorEmpty(filePath)) {
                    // The text-only and image requests differ only by the file path. Both carry
                    // the same index, so the reply can find the temporary entry.
                    presenter.postBoardSubComment(
                            FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                            this.comment.getId(),
                            msgText,
                            index
                    );
                } else {
                    presenter.postBoardSubComment(
                            FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                            this.comment.getId(),
                            msgText,
                            filePath,
                            index
                    );
                }

            } catch (Exception e) {
                // Any failure while building or sending the entry ends in a generic toast, shown
                // only while attached.
                if(isActive())
                    ToastUtil.show(getContext(), getString(R.string.toastSomethingWrong));
            }
        }
    }

    @Override
    public void onUpdateBoardCommentAndSubComments(BoardPostCommentResult output) {
        // Replaces the whole list with the server's comment and keeps it as the copy used when
        // posting.
        this.comment = output;
        mAdapter.clearData();
        mAdapter.addData(this.comment);

        // 액티비티에게도 반환한다.
        returnResultToActivity(output);
    }

    @Override
    public void onUpdateBoardSubComments(CommentListOutput output) {
        try {
            // Attaches the new sub-comment page to the comment at position 0 and keeps its other
            // fields. The result also becomes the stored copy.
            BoardPostCommentResult comment = mAdapter.getData(0);
            comment.setSubCommentsOutput(output);
            mAdapter.updateOneData(comment);
            this.comment = comment;

            // 액티비티에게도 반환한다.
            returnResultToActivity(comment);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAddBoardSubCommentList(CommentListOutput output) {
        try {
            // The parent comment is found through the first sub-comment's parentId. An empty page
            // throws here and is ignored, leaving the list unchanged.
            BoardPostCommentResult comment = mAdapter.getDataById((int)output.getComments().get(0).getParentId());
            comment.getSubCommentsOutput().getComments().addAll(output.getComments());           // 추가
            // The new page is appended after the existing entries. Copying nextUrl makes the next
            // "more" tap continue after this page.
            comment.getSubCommentsOutput().nextUrl = output.nextUrl;

            mAdapter.updateOneData(comment);

            // 액티비티에게도 반환한다.
            returnResultToActivity(comment);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAddBoardSubComment(CommentResult subComment, int tempPosition) {
        try {
            // The parent is looked up by parentId, not by position.
            BoardPostCommentResult comment = mAdapter.getDataById((int) subComment.getParentId());
            ArrayList<CommentResult> subComments = comment.getSubCommentsOutput().getComments();

            // Only the first entry whose id equals tempPosition is replaced. If none matches, for
            // instance after a refresh cleared the temporary entry, the server copy is not
            // inserted, yet the activity result is still written.
            for (int i = 0; i < subComments.size(); i++) {
                if(subComments.get(i).getId() == tempPosition) {
                    subComments.set(i, subComment);
                    break;
                }
            }

            // 갱신
            mAdapter.updateOneData(comment);

            // 액티비티에게도 반환한다.
            returnResultToActivity(comment);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailedToPostBoardSubComment(int tempPosition) {
        try {
            // Flags the temporary entry as failed, and onBoardSubCommentRetryClick later clears
            // the flag. Unlike the success path, this does not update the activity result.
            BoardPostCommentResult comment = mAdapter.getData(0);
            ArrayList<CommentResult> subComments = comment.getSubCommentsOutput().getComments();

            for (int i = 0; i < subComments.size(); i++) {
                if(subComments.get(i).getId() == tempPosition) {
                    subComments.get(i).setConnectionFailed(true);
                    break;
                }
            }

            // 갱신
            mAdapter.updateOneData(comment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDeleteBoardComment(int commentId) {
        // Nothing to do...
    }

    @Override
    public void onDeleteBoardSubComment(int subCommentId, int parentId) {
        try {
            // Runs both when the presenter confirms a deletion and directly from the popup's
            // delete action, before the server request.
            BoardPostCommentResult comment = mAdapter.getDataById(parentId);
            ArrayList<CommentResult> subComments = comment.getSubCommentsOutput().getComments();
            CommentResult subComment = null;

            // An iterator lets the element be removed during the walk. Only the first match is
            // removed, and an unknown id leaves the list as it is.
            for (Iterator<CommentResult> iterator = subComments.iterator(); iterator.hasNext(); ) {
                subComment = iterator.next();
                if(subComment.getId() == subCommentId) {
                    iterator.remove();
                    break;
                }
            }

            // 갱신
            mAdapter.updateOneData(comment);

            // 액티비티에게도 반환한다.
            returnResultToActivity(comment);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBoardImageClick() {
        // Nothing to do...
    }

    @Override
    public void onBoardUserImageClick() {
        // Nothing to do...
    }

    @Override
    public void onBoardCommentUserImageClick(int idx) {
        try {
            // 유저 프로필 화면으로 전환한다.
            BoardPostCommentResult comment = mAdapter.getData(idx);
            ActivityUtil.openUserProfile(getContext(), comment.getUserId());
            // Sets the slide transition for the profile activity that was just started.
            getActivity().overridePendingTransition(R.anim.custom_enter_slide_right, R.anim.custom_slide_right);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUserImageClickWithID(int userId) {
        try {
            // 유저 프로필 화면으로 전환한다.
            ActivityUtil.openUserProfile(getContext(), userId);
            getActivity().overridePendingTransition(R.anim.custom_enter_slide_right, R.anim.custom_slide_right);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBoardCommentRetryClick(int idx) {
        // Nothing to do...
    }

    @Override
    public void onBoardCommentClearClick(int idx) {
        // Nothing to do...
    }

    @Override
    public void onBoardNextCommentClick() {
        // Nothing to do...
    }

    @Override
    public void onBoardNextSubCommentClick(int idx) {
        try {
            // Requests the page at the stored nextUrl, and onAddBoardSubCommentList then appends
            // the returned page.
            BoardPostCommentResult comment = mAdapter.getData(idx);
            presenter.requestBoardNextSubCommentList(
                    FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                    comment.getSubCommentsOutput().nextUrl
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBoardCommentDetailClick(int idx) {
        // Nothing to do...
    }

    @Override
    public void onBoardCommentMoreClick(int idx, LinearLayout viewHolderView, ImageButton moreButton) {
        try {
            // Opens an action menu anchored to the row and its more button. The chosen action
            // returns the item passed in as a Serializable, which is cast back to
            // BoardPostCommentResult.
            PopupDialog<BoardPostCommentResult> popupDialog = new PopupDialog<>();
            popupDialog.openPopupWindow(getContext(), mAdapter.getData(idx), viewHolderView, moreButton, false, true, false, new PopupDialog.OnPopupUtilListener() {
                @Override
                public void onDelete(Serializable object) {
                    deleteComment((BoardPostCommentResult) object);
                }

                @Override
                public void onModify(Serializable object) {
                    modifyComment((BoardPostCommentResult) object);
                }

                @Override
                public void onReport(Serializable object) {
                    reportComment((BoardPostCommentResult) object);
                }

                @Override
                public void onShare(Serializable object) {
                    shareComment((BoardPostCommentResult) object);
                }

                // For the top comment, delete and share have no effect on this screen.
                public void deleteComment(BoardPostCommentResult comment) {
                }

                public void modifyComment(final BoardPostCommentResult comment) {
                    try {
                        ModifyDialogFragment modifyDialogFragment = ModifyDialogFragment.newInstance();
                        modifyDialogFragment.setModifyObject(comment);
                        modifyDialogFragment.setOnModifyListener(BoardCommentModifyListener.create(this::applyModifiedComment, comment));
                        modifyDialogFragment.show(getChildFragmentManager(), "ModifyComment");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Does nothing once detached. Otherwise it shows newComment in the list at once,
                // then sends oldComment to the presenter.
                public void applyModifiedComment(BoardPostCommentResult oldComment, BoardPostCommentResult newComment) {
                    if(!BoardCommentFragment.this.isActive())
                        return;

                    if (mAdapter != null) {
                        mAdapter.updateOneData(newComment);
                    }

                    if(presenter != null) {
                        presenter.modifyBoardComment(
                                FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                                oldComment
                        );
                    }
                }

                public void reportComment(BoardPostCommentResult comment) {
                    // Opens the report dialog for the comment's commentId under the
                    // BoardPostComment kind.
                    openReportPage(CubeEnums.Stuff.BoardPostComment, comment.getCommentId());
                }

                public void shareComment(BoardPostCommentResult comment) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBoardSubCommentMoreClick(final CommentResult subComment, LinearLayout viewHolderView, ImageButton moreButton) {
        try {
            PopupDialog<CommentResult> popupDialog = new PopupDialog<>();
            popupDialog.openPopupWindow(getContext(), subComment, viewHolderView, moreButton, false, true, true, new PopupDialog.OnPopupUtilListener() {
                @Override
                public void onDelete(Serializable object) {
                    deleteSubComment((CommentResult) object);
                }

                @Override
                public void onModify(Serializable object) {
                    modifySubComment((CommentResult) object);
                }

                @Override
                public void onReport(Serializable object) {
                    reportSubComment((CommentResult) object);
                }

                @Override
                public void onShare(Serializable object) {
                    shareSubComment((CommentResult) object);
                }

                // The row is removed from the list before the delete request is sent to the
                // server.
                public void deleteSubComment(CommentResult subComment) {
                    // 뷰 목록 삭제
                    onDeleteBoardSubComment(subComment.getId(), (int) subComment.getParentId());

                    // 서버로 등록 요청
                    BoardCommentFragment.this.presenter.deleteBoardSubComment(
                            FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                            subComment.getId()
                    );
                }

                public void modifySubComment(final CommentResult subComment) {
                    try {
                        ModifyDialogFragment modifyDialogFragment = ModifyDialogFragment.newInstance();
                        modifyDialogFragment.setModifyObject(subComment);
                        modifyDialogFragment.setOnModifyListener(BoardCommentEditListener.create(this::applyModifiedSubComment));
                        modifyDialogFragment.show(getChildFragmentManager(), "ModifySubComment");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Updates the list through changeSubComments, then sends the edited sub-comment.
                // An adapter error does not stop the server request.
                public void applyModifiedSubComment(CommentResult subComment) {
                    if(!BoardCommentFragment.this.isActive())
                        return;

                    try {
                        if (mAdapter != null) {
                            mAdapter.changeSubComments(subComment);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // 서버로 등록 요청
                    if(BoardCommentFragment.this.presenter != null) {
                        BoardCommentFragment.this.presenter.modifyBoardSubComment(
                                FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                                subComment
                        );
                    }
                }

                public void reportSubComment(CommentResult subComment) {
                    // Uses the same report dialog as the top comment, with the sub-comment kind.
                    openReportPage(CubeEnums.Stuff.BoardPostCommentComment, subComment.getCommentId());
                }

                // Sharing a sub-comment only shows a notice toast.
                public void shareSubComment(CommentResult subComment) {
                    // 현재는 서브 댓글을 공유할 수 없다.
                    showMessage("대댓글 공유하기는 개발 중입니다...");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBoardCommentImageClick(int idx) {
        // 이미지 확대를 하게된다.
        if(isActive()) {
            try {
                BoardPostCommentResult comment = mAdapter.getData(idx);
                // Opens only the first attached image, by its original file name. A comment with
                // no images throws, and nothing opens.
                ImageResult imageResult = comment.getImageResults().get(0);
                ActivityUtil.openImageZoomView(getContext(), imageResult.getOriginalFileName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBoardSubCommentClick(int idx, int subIdx) {
        // 클릭한 대댓글을 리스너에게 전달한다.
        try {
            if(mListener != null) {
                // The sub-comment is always read from position 0, and idx is not used.
                CommentResult subComment = mAdapter.getData(0).getSubCommentsOutput().getComments().get(subIdx);
                mListener.onSubCommentClick(subComment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBoardSubCommentImageClick(int idx, int subIdx) {
        // 이미지 확대
        if(isActive()) {
            try {
                BoardPostCommentResult comment = mAdapter.getData(idx);
                CommentResult subComment = comment.getSubCommentsOutput().getComments().get(subIdx);
                // Sub-comment images open by getImage, whereas the top comment uses its image
                // result's original file name.
                ActivityUtil.openImageZoomView(getContext(), subComment.getImage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBoardSubCommentRetryClick(int idx, int subIdx) {
        // As with posting, a retry with no loaded comment only starts a refresh.
        if (comment == null) {
            onRefresh();
        } else {
            // 다시 전송을 시도한다.
            try {
                BoardPostCommentResult comment = mAdapter.getData(idx);
                CommentResult subComment = mAdapter.getData(idx).getSubCommentsOutput().getComments().get(subIdx);
                // The failed flag is cleared before resending. The entry keeps its id, which
                // serves again as the temp position, so the reply finds the same entry. Example:
                // an entry with id 3 is resent with 3, and onAddBoardSubComment replaces the entry
                // whose id is 3.
                subComment.setConnectionFailed(false);

                // 정보 등록
                mAdapter.updateOneData(comment);

                // 서버측으로 전송
                if(StringUtil.isNullorEmpty(subComment.getImageFilePath())) {
                    presenter.postBoardSubComment(
                            FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                            this.comment.getId(),
                            subComment.getText(),
                            subComment.getId()
                    );
                } else {
                    presenter.postBoardSubComment(
                            FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                            this.comment.getId(),
                            subComment.getText(),
                            subComment.getImageFilePath(),
                            subComment.getId()
                    );
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBoardSubCommentClearClick(int idx, int subIdx) {
        try {
            BoardPostCommentResult comment = mAdapter.getData(idx);
            // Removes the entry by list position with no server call. An index past the end throws
            // and is ignored.
            comment.getSubCommentsOutput().getComments().remove(subIdx);
            mAdapter.updateOneData(comment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void returnResultToActivity(@NonNull BoardPostCommentResult comment) {
        try {
            // Writes into the activity's own starting intent and sets it as the result. Each later
            // update overwrites these extras, so the caller receives the values from the last call
            // before the activity finishes.
            Intent intent = getActivity().getIntent();
            intent.putExtra("comment", comment);
            // An int, as BoardDetailFragment reads it (getIntExtra; a long would read back as 0).
            intent.putExtra("board_id", (int) comment.getParentId());
            getActivity().setResult(Activity.RESULT_OK, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // --------------------------------------------------------------------------------------
    // Getter, Setter
    // --------------------------------------------------------------------------------------
    public void setOnBoardCommentFragmentListener(OnBoardCommentFragmentListener listener) {
        // Must be set before onViewCreated for the argument sub-comment to be forwarded.
        this.mListener = listener;
    }
}
