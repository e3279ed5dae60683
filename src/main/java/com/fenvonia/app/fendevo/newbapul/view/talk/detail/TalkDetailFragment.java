/*
 * Shows one talk post and its comments in a swipe-to-refresh list, acting as the View half of a
 * presenter contract. onCreate reads an optional post id and post object from the arguments.
 * onViewCreated builds the adapter, then either shows the passed post and asks the presenter to
 * reload it and its comments, or refreshes by id. The presenter answers through the onUpdate and
 * onAdd callbacks, which replace or append adapter data and set the header's next-comments flag
 * from nextUrl. A new comment is added locally as a temp entry first, and its temp id travels with
 * the request so the success or failure callback can find it again.
 */
package com.fenvonia.app.fendevo.newbapul.view.talk.detail;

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

import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CommentListOutput;
import com.fenvonia.api.api.model.CommentResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.TalkResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.recyclerview.talk.TalkDetailRecyclerAdapter;
import com.fenvonia.app.fendevo.fragment.dialog.ModifyDialogFragment;
import com.fenvonia.app.fendevo.listener.board.OnBoardDetailItemClickListener;
import com.fenvonia.app.fendevo.listener.modify.OnModifyListener;
import com.fenvonia.app.fendevo.model.board.TalkDetailHeader;
import com.fenvonia.app.fendevo.newbapul.view.report.ReportDialogFragment;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.PopupDialog;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import java.io.Serializable;

import net.fendevo.library.util.StringUtil;

public class TalkDetailFragment extends FendevoFragment implements OnBoardDetailItemClickListener, TalkDetailContract.View
{
    /**
     * Bound in onCreateView; the progress and refresh methods below assume onCreateView has
     * already run.
     */
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected ProgressBar progressBarLoadingUpRing;
    protected ProgressBar progressBarLoadingDownRing;
    protected LinearLayout postEmptyView;
    protected TextView postEmptyTitle;

    /**
     * Created in onViewCreated; it holds a TalkDetailHeader plus the comment rows, and the
     * presenter callbacks below use it without a null check.
     */
    protected TalkDetailRecyclerAdapter mAdapter;
    protected RecyclerView.LayoutManager mLayoutManager;

    /**
     * Set through setPresenter. onViewCreated calls it without a null check when a post object was
     * passed, so it must be set before the view is created.
     */
    private TalkDetailContract.Presenter presenter;
    /**
     * Zero means no id is known; onViewCreated and onRefresh then issue no server request.
     */
    private long talkId;
    /**
     * Last known post. onUpdateTalk replaces it, and when it is null, posting or retrying a
     * comment falls back to onRefresh.
     */
    private TalkResult talk;

    /**
     * The bundle may carry "talkId" as a long and/or "talk" as a Serializable TalkResult, both
     * read in onCreate.
     */
    public static TalkDetailFragment newInstance(Bundle bundle)
    {
        TalkDetailFragment instance = new TalkDetailFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void setPresenter(TalkDetailContract.Presenter presenter)
    {
        // checkNotNull throws NullPointerException for a null argument, so this path never stores
        // null.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Both keys are optional; with neither present, talkId stays 0 and talk stays null, and
        // onViewCreated loads nothing.
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            //1. 새로운 게시글 id 매개변수가 있는지 확인
            if (bundle.containsKey("talkId"))
            {
                this.talkId = bundle.getLong("talkId");
            }

            //2. 새로운 게시글 data 매개변수가 있는지 확인
            if (bundle.containsKey("talk"))
            {
                this.talk = (TalkResult) bundle.getSerializable("talk");
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
         // The layout is shared, so the fields are looked up by id rather than through a layout
         // specific to this screen.
         View view = inflater.inflate(R.layout.fragment_default_recycler_swipe_b, container, false);
         swipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipeRefreshLayout);
         mRecyclerView = (RecyclerView)view.findViewById(R.id.mRecyclerView);
         progressBarLoadingUpRing = (ProgressBar)view.findViewById(R.id.progressBarLoadingUpRing);
         progressBarLoadingDownRing = (ProgressBar)view.findViewById(R.id.progressBarLoadingDownRing);
         postEmptyView = (LinearLayout)view.findViewById(R.id.postEmptyView);
         postEmptyTitle = (TextView)view.findViewById(R.id.postEmptyTitle);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // A swipe gesture calls onRefresh below, which clears the list and reloads the post and
        // its comments.
        swipeRefreshLayout.setColorSchemeResources(R.color.MainDefault_32a0e8);
        swipeRefreshLayout.setOnRefreshListener(this);

        mLayoutManager = new LinearLayoutManager(getContext());
        // Only LinearLayoutManager's item prefetching is switched on here; the adapter is set
        // right after.
        mLayoutManager.setItemPrefetchEnabled(true);

        mAdapter = new TalkDetailRecyclerAdapter();
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Turning off change animations keeps in-place updates from updateHeaderData and
        // updateOneData from cross-fading. The cast fails if the animator is not a
        // SimpleItemAnimator, and the catch lets setup continue.
        try
        {
            ((SimpleItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // The adapter routes header and comment clicks back to this fragment's
        // OnBoardDetailItemClickListener methods.
        mAdapter.setOnBoardDetailItemClickListener(this);

        ////////////////////////////////////////////////////////////////////////////////////////////////////////
        //  01. 호출초기시 게시글 세팅
        //      1. 게시글 data 가 있는경우 - 게시글 data 사용 / 게시글 정보 호출 / 댓글 정보 호출
        //      2. 게시글 data 가 없는경우 - 게시글 id 로 새로고침
        if (talk != null)
        {
            // An id from the arguments wins. Only when it is 0 is the id taken from the post, e.g.
            // arguments without talkId plus a post with id 42 make both requests use 42.
            if(talkId ==0)
            {
                talkId = talk.getId();
            }

            // 1. 게시글 data 가 있는경우 - 게시글 data 사용 / 게시글 정보 호출 / 댓글 정보 호출
            mAdapter.updateHeaderData(new TalkDetailHeader(talk));
            presenter.requestTalk(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), talkId);
            presenter.requestTalkCommentList(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), talkId);
        }
        else if(talkId !=0)
        {
            // 2. 게시글 data 가 없는경우
            onRefresh();
        }
    }

    @Override
    public void onRefresh()
    {
        // isAdded stops work before attach or after detach, and the presenter check covers a
        // refresh before setPresenter.
        if(isAdded()&&presenter!=null) {
            // The list is emptied first because onUpdateTalkCommentList and onUpdateTalk rebuild
            // it from the new responses.
            mAdapter.clearData();

            try
            {
                // Glide's memory cache is cleared so images are loaded again; any failure here is
                // ignored on purpose.
                Glide.get(getContext()).clearMemory();
            }
            catch (Exception e)
            {
            }

            // With talkId 0, a refresh only clears the screen and requests nothing.
            if (talkId != 0)
            {
                presenter.requestTalk(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), talkId);
                presenter.requestTalkCommentList(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), talkId);
            }
        }

    }

    @Override
    public boolean isActive()
    {
        // The listeners below use this to skip work once the fragment is no longer attached.
        return isAdded();
    }

    @Override
    public void showUpProgress()
    {
        progressBarLoadingUpRing.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopUpProgress()
    {
        progressBarLoadingUpRing.setVisibility(View.GONE);
    }

    @Override
    public void showDownProgress()
    {
        progressBarLoadingDownRing.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopDownProgress()
    {
        progressBarLoadingDownRing.setVisibility(View.GONE);
    }

    @Override
    public void stopSwipeRefresh() {
        // setRefreshing(false) is called only while the spinner is showing.
        if (swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 공통 메시지 호출
     * @param msgCode 메시지 코드
     */
    @Override
    public void showMessage(int msgCode)
    {
        // The Talk kind is passed with the code so ToastUtil can pick the message for this board.
        ToastUtil.show(getContext(), msgCode, CubeEnums.Stuff.Talk);
    }

    /**
     * 공통 메시지 호출
     * @param Msg 출력할 메시지
     */
    @Override
    public void showMessage(@Nullable String Msg)
    {
        ToastUtil.show(getContext(), Msg);
    }

    /**
     * 클릭된 게시글에 대한 수정 Dialog 호출
     */
    @Override
    public void openModifyPage() {
        // Works only once a post is loaded. On confirm, the header is updated locally first and
        // the change is then sent through presenter.modifyTalk. Any exception is printed, not
        // shown.
        try
        {
            if (talk != null)
            {
                ModifyDialogFragment f = ModifyDialogFragment.newInstance();
                f.setModifyObject(talk);
                f.setOnModifyListener(new OnModifyListener() {
                    @Override
                    public void onModifyRequest(Serializable serializable) {
                        applyModifiedTalk((TalkResult) serializable);
                    }

                    /**
                     * 상세 게시글 수정
                     */
                    void applyModifiedTalk(TalkResult _modifiedTalk) {
                        // The dialog can answer after the fragment is detached, so the update is
                        // skipped in that case.
                        if (isActive()) {
                            if (mAdapter != null) {
                                try {
                                    // The existing header object is reused so its other state,
                                    // such as the next-comments flag, survives; only the
                                    // TalkResult is swapped.
                                    TalkDetailHeader talkHeader = mAdapter.getHeaderData();
                                    talkHeader.setTalkResult(_modifiedTalk);
                                    mAdapter.updateHeaderData(talkHeader);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            if (presenter != null) {
                                // The server request follows the local update; nothing here
                                // restores the old text if it fails.
                                presenter.modifyTalk(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), _modifiedTalk);
                            }
                        }
                    }
                });
                // The tag "ModifyComment" is also used by the comment edit dialog in
                // onBoardCommentMoreClick.
                f.show(getChildFragmentManager(), "ModifyComment");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     *  신고팝업 호출
     *
     * @param targetType 대상 타입
     * @param targetID   대상 ID
     */
    @Override
    public void openReportPage(CubeEnums.Stuff targetType, long targetID)
    {
        // A null target type or a detached fragment makes this do nothing.
        if(targetType !=null&&isActive())
        {
            try
            {
                ReportDialogFragment f = ReportDialogFragment.newInstance(targetType, targetID);
                // After state is saved, showing a dialog would commit a fragment transaction that
                // FragmentManager rejects, so the dialog is silently skipped then.
                if (!isAfterSaveInstance())
                        f.show(getChildFragmentManager(), "ReportDialog");
            }
            catch (Exception e)
            {
                // Any failure while building or showing the dialog becomes a generic toast.
                showMessage(getString(R.string.toastSomethingWrong));
            }
        }
    }

    /**
     * 클릭된 게시글에 대한 공유 페이지 호출 (미지원)
     */
    @Override
    public void openSharePage() {
    }

    @Override
    public void openPopupPage(ImageButton positionView) {
        try
        {
            // The menu is built for the field talk, which may still be null if nothing has loaded;
            // exceptions are caught below.
            PopupDialog<TalkResult> popupDialog = new PopupDialog<TalkResult>();
            // Each menu choice hands the post back through the listener, and each choice is routed
            // to a helper method defined inside it.
            popupDialog.openPopupWindow(getContext(), talk, null, positionView, false, true, new PopupDialog.OnPopupUtilListener() {
                @Override
                public void onDelete(Serializable object) {
                    removeTalk((TalkResult) object);
                }

                @Override
                public void onModify(Serializable object) {
                    openModifyTalk((TalkResult) object);
                }

                @Override
                public void onReport(Serializable object) {
                    reportTalk((TalkResult) object);
                }

                @Override
                public void onShare(Serializable object) {
                    shareTalk((TalkResult) object);
                }

                /**
                 * 클릭된 게시글 삭제 후 종료
                 */
                void removeTalk(TalkResult _talk)
                {
                    try
                    {
                        // The delete uses the field talk's id, not the argument. The activity is
                        // then finished with RESULT_OK, delete=true and the talkId without waiting
                        // for the server's answer.
                        presenter.deleteTalk(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), talk.getId());
                        // 게시판으로 데이터 돌려주고 종료
                        Intent data = getActivity().getIntent();
                        data.putExtra("delete", true);
                        data.putExtra("talkId", talk.getId());
                        getActivity().setResult(Activity.RESULT_OK, data);
                        getActivity().finish();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                /**
                 * 클릭된 게시글 수정
                 */
                void openModifyTalk(TalkResult _talk)
                {
                    // Editing from the menu reuses openModifyPage, which edits the field talk.
                    openModifyPage();
                }

                /**
                 *  클릭된 게시글 신고
                 *  팝업창 신고 선택
                 *
                 * @param _talk 신고할 대상 객체
                 */
                void reportTalk(TalkResult _talk)
                {
                    // The report target id comes from the object the menu returned.
                    openReportPage(CubeEnums.Stuff.Talk, _talk.getId());
                }

                /**
                 * 클릭된 게시글 공유 (미지원)
                 */
                void shareTalk(TalkResult _talk)
                {
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }



    /**
     * 게시글 상세정보 호출 후 갱신
     * @param _talk 찾은 상세 게시글
     */
    @Override
    public void onUpdateTalk(TalkResult _talk)
    {
        // Stored so that later edits, menus and comment posts use the fresh data.
        talk = _talk;
        // The second header argument is true only when the post has more than 15 comments, e.g. 16
        // gives true and 15 gives false.
        mAdapter.updateHeaderData(new TalkDetailHeader(_talk, _talk.getCommentCount() > 15));
    }

    /**
     * 댓글 호출 후 갱신
     *
     * @param _output nextUrl, 댓글리스트
     */
    @Override
    public void onUpdateTalkCommentList(CommentListOutput _output)
    {
        // The list is replaced with the first page, and nextUrl is kept in the adapter for
        // onBoardNextCommentClick.
        mAdapter.updateDataList(_output.getComments(), _output.nextUrl);

        try
        {
            TalkDetailHeader headerData = mAdapter.getHeaderData();

            // A null or empty nextUrl means no further page, so the flag becomes false; any other
            // value sets it true.
            if (StringUtil.isNullorEmpty(_output.nextUrl))
            {
                headerData.setHasNextComments(false);
            }
            else
            {
                headerData.setHasNextComments(true);
            }
            // The header is rewritten so its row shows the new flag; a missing header throws and
            // is only printed.
            mAdapter.updateHeaderData(headerData);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 클릭된 게시글 안에서 댓글 등록 후 리스트 갱신
     * @param _comment 등록될 댓글
     * @param _tempCommentId Temp 상태로 추가되어있는 댓글을 id 기준으로 대입시킨다.
     */
    @Override
    public void onAddTalkComment(CommentResult _comment, int _tempCommentId)
    {
        try
        {
            // Finds the temp entry by the id given in tryPostTalkComment and swaps in the server's
            // comment.
            mAdapter.changeTempToRealComment(_tempCommentId, _comment);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 클릭된 게시글 안에서 댓글 리스트 등록 후 갱신
     *
     * @param _output nextUrl, 댓글리스트
     */
    @Override
    public void onAddTalkCommentList(CommentListOutput _output)
    {
        // Unlike onUpdateTalkCommentList, this appends the next page and moves the stored nextUrl
        // forward.
        mAdapter.addDataList(_output.getComments(), _output.nextUrl);

        try
        {
            TalkDetailHeader headerData = mAdapter.getHeaderData();

            if (StringUtil.isNullorEmpty(_output.nextUrl))
            {
                headerData.setHasNextComments(false);
            }
            else
            {
                headerData.setHasNextComments(true);
            }
            mAdapter.updateHeaderData(headerData);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 상세 게시글에서 댓글달기
     * - 로컬에 Temp 댓글을 먼저 추가한 뒤 전송
     *
     * @param _comment 등록할 댓글내용
     */
    @Override
    public void tryPostTalkComment(String _comment)
    {
        // Without a loaded post, no comment is sent; the screen refreshes and the typed text is
        // dropped.
        if (talk == null)
        {
            this.onRefresh();
        }
        else
        {
            //내용 추가 후 바로 업데이트
            CommentResult temp = new CommentResult();
            temp.setUser(SimpleAccountInfo.getInstance(getContext()).getLoginUser());
            // The temp id is the adapter's item count before adding, e.g. 4 items give id 4. The
            // presenter hands it back to onAddTalkComment or onFailedToPostTalkComment.
            int tempId = mAdapter.getItemCount();
            temp.setId(tempId);
            temp.setText(_comment);
            temp.setTime(System.currentTimeMillis());
            temp.setTempComment(true);
            // Added before the request so the comment appears at once; the scroll target is the
            // last position after the add.
            mAdapter.addData(temp);
            mRecyclerView.smoothScrollToPosition(mAdapter.getItemCount() - 1);

            // The comment is sent together with tempId so the reply can be matched to the local
            // entry.
            presenter.postTalkComment(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), talkId, _comment, tempId);
        }
    }

    /**
     * 상세 게시글 안에서의 댓글 작성 실패
     * @param _tempId 지역변수로 등록되어있는 temp id
     */
    @Override
    public void onFailedToPostTalkComment(int _tempId)
    {
        try
        {
            // Marks the temp entry as failed; the later retry click arrives in
            // onBoardCommentRetryClick.
            CommentResult commentResult = mAdapter.getDataById(_tempId);
            commentResult.setConnectionFailed(true);
            mAdapter.updateOneData(commentResult);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 현 페이지에서 댓글 삭제 후 리스트 갱신
     * @param commentId 삭제될 댓글 아이디
     */
    @Override
    public void onDeleteTalkComment(int commentId)
    {
        try
        {
            // Removes the comment locally only; removeComment in the comment menu sends the server
            // delete separately.
            mAdapter.deleteOneData(mAdapter.getDataById(commentId));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onBoardImageClick()
    {
        // 사용안함
    }

    @Override
    public void onBoardUserImageClick()
    {
        // Nothing happens before a post is loaded.
        if (talk != null)
            onUserImageClickWithID(talk.getUserId());
    }

    @Override
    public void onBoardCommentUserImageClick(int position)
    {
        try
        {
            // The adapter resolves the commenter's user id from the row position; the slide
            // animation follows the new activity.
            ActivityUtil.openUserProfile(getContext(), mAdapter.getUserId(position));
            getActivity().overridePendingTransition(R.anim.custom_enter_slide_right, R.anim.custom_slide_right);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 댓글 작성시 로컬작성 후 전송이 실패한 댓글 재시도 눌렀을때 진입
     * @param position      재시도할 댓글 위치
     */
    @Override
    public void onBoardCommentRetryClick(int position) {
        if (talk == null)
        {
            this.onRefresh();
        }
        else
        {

            try
            {
                // The failed entry is reused: its flag is cleared, it is redrawn, and it is resent
                // with the same text and id so the callbacks still find it.
                CommentResult temp = mAdapter.getData(position);

                temp.setConnectionFailed(false);
                mAdapter.updateOneData(temp);

                presenter.postTalkComment(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), talkId, temp.getText(), temp.getId());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onBoardCommentImageClick(int position)
    {
        //사용안함
    }

    @Override
    public void onBoardCommentClearClick(int position)
    {
        try
        {
            // Clearing removes the row locally with no server call, used for a comment that failed
            // to post.
            mAdapter.deleteOneData(mAdapter.getData(position));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 현재 화면에서 뒤에 있는 댓글 리스트 호출
     */
    @Override
    public void onBoardNextCommentClick()
    {
        try
        {
            // The nextUrl stored by the last list update is sent, and the next page arrives in
            // onAddTalkCommentList.
            presenter.requestTalkNextCommentList(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), mAdapter.getNextUrl());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onBoardCommentDetailClick(int _position)
    {
        //오픈 페이지 준비중
        ToastUtil.show(getContext(), getString(R.string.not_support_function));
    }

    @Override
    public void onBoardCommentMoreClick(int position, LinearLayout rootView, ImageButton positionView)
    {
        try
        {
            // Same popup helper as for the post, but anchored on the comment row and passed one
            // more boolean argument.
            PopupDialog<CommentResult> popupDialog = new PopupDialog<CommentResult>();
            popupDialog.openPopupWindow(getContext(), mAdapter.getData(position), rootView, positionView, false, true, true, new PopupDialog.OnPopupUtilListener() {
                @Override
                public void onDelete(Serializable object) {
                    removeComment((CommentResult) object);
                }

                @Override
                public void onModify(Serializable object) {
                    modifyComment((CommentResult) object);
                }

                @Override
                public void onReport(Serializable object) {
                    reportComment((CommentResult) object);
                }

                @Override
                public void onShare(Serializable object) {
                    shareComment((CommentResult) object);
                }



                /**
                 * 댓글 삭제
                 *
                 * @param _comment       삭제할 댓글
                 */
                void removeComment(CommentResult _comment)
                {
                    if (TalkDetailFragment.this.isActive())
                    {
                        // The row is removed locally before the server delete is sent; nothing
                        // here puts it back if the delete fails.
                        onDeleteTalkComment(_comment.getId());
                        presenter.deleteTalkComment(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), _comment.getId());
                    }
                }

                /**
                 * 댓글 수정 페이지 여는 로직
                 *
                 * @param _comment 수정할 댓글
                 */
                void modifyComment(CommentResult _comment)
                {
                    if (TalkDetailFragment.this.isActive())
                    {

                        try
                        {
                            // The same edit dialog as for the post; on confirm, the comment is
                            // replaced in the adapter and then sent through
                            // presenter.modifyTalkComment.
                            ModifyDialogFragment f = ModifyDialogFragment.newInstance();
                            f.setModifyObject(_comment);
                            f.setOnModifyListener(new OnModifyListener() {
                                @Override
                                public void onModifyRequest(Serializable serializable) {
                                    applyModifiedComment((CommentResult) serializable);
                                }

                                /**
                                 * 댓글 수정
                                 */
                                void applyModifiedComment(CommentResult _modifiedComment) {
                                    if (TalkDetailFragment.this.isActive()) {
                                        if (mAdapter != null) {
                                            mAdapter.updateOneData(_modifiedComment);
                                        }

                                        if (presenter != null) {
                                            presenter.modifyTalkComment(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), _modifiedComment);
                                        }
                                    }
                                }
                            });
                            f.show(getChildFragmentManager(), "ModifyComment");

                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }

                /**
                 * 댓글 신고창
                 *
                 * @param _comment 신고할 댓글
                 */
                void reportComment(CommentResult _comment)
                {
                    if (TalkDetailFragment.this.isActive())
                    {
                        // The report uses getCommentId, while the delete path uses getId.
                        openReportPage(CubeEnums.Stuff.TalkComment, _comment.getCommentId());
                    }
                }

                /**
                 * 댓글 공유 (미지원 안내)
                 *
                 * @param _comment 공유할 댓글
                 */
                void shareComment(CommentResult _comment)
                {
                    if (TalkDetailFragment.this.isActive())
                    {
                        // Sharing a comment only shows a not-supported message.
                        showMessage(getString(R.string.not_support_function));

                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onUserImageClickWithID(int user_id)
    {
        try
        {
            // Both the profile launch and the animation are inside the try, so a failure here is
            // printed instead of crashing the screen.
            ActivityUtil.openUserProfile(getContext(), user_id);
            getActivity().overridePendingTransition(R.anim.custom_enter_slide_right, R.anim.custom_slide_right);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // 상세 게시글에서는 대댓글 부분이 제외되었다.

    @Override
    public void onBoardSubCommentClick(int position, int subPosition)
    {

    }

    /**
     * All sub-comment callbacks do nothing on this screen.
     */
    @Override
    public void onBoardSubCommentRetryClick(int position, int subPosition)
    {

    }

    @Override
    public void onBoardSubCommentClearClick(int position, int subPosition)
    {

    }

    @Override
    public void onBoardSubCommentImageClick(int position, int subPosition)
    {

    }

    @Override
    public void onBoardSubCommentMoreClick(CommentResult commentResult, LinearLayout rootView, ImageButton positionView)
    {

    }

    @Override
    public void onBoardNextSubCommentClick(int position)
    {

    }
}
