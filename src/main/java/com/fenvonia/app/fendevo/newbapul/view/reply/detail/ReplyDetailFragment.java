/*
 * Shows one reply and its comments in a pull-to-refresh list, and acts as the view side of
 * ReplyDetailContract. The reply either arrives serialized in the fragment arguments or is fetched
 * by id through the presenter, which calls back into onUpdateReply. The adapter holds the reply as
 * its header and the comments as its rows. New comments are posted straight through
 * FendevoCubeApi2 under a negative temporary id, shown at once, and then swapped for the server's
 * copy or marked failed for retry. Reaction, edit, delete and report actions change the header
 * locally first and then go to the presenter, and each successful load or comment post sets the
 * hosting activity's result.
 */
package com.fenvonia.app.fendevo.newbapul.view.reply.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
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
import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CommentResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.model.ReplyComment;
import com.fenvonia.api.api.model.ReplyReactionInput;
import com.fenvonia.api.api.model.v2.PublicUserProfileResult;
import com.fenvonia.api.api.model.v2.reply.ReplyCommentResult;
import com.fenvonia.api.api.model.v2.reply.ReplyModel;
import com.fenvonia.api.api.model.v2.reply.ReplyResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoFacebookFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.recyclerview.reply.detail.ReplyDetailRecyclerAdapter;
import com.fenvonia.app.fendevo.fragment.dialog.ModifyDialogFragment;
import com.fenvonia.app.fendevo.fragment.dialog.ShareDialogFragment;
import com.fenvonia.app.fendevo.listener.board.OnBoardDetailItemClickListener;
import com.fenvonia.app.fendevo.listener.modify.OnModifyListener;
import com.fenvonia.app.fendevo.listener.reply.OnReplyQuestionViewClickListener;
import com.fenvonia.app.fendevo.listener.share.OnShareListener;
import com.fenvonia.app.fendevo.newbapul.view.main.MainFendevoActivity;
import com.fenvonia.app.fendevo.newbapul.view.report.ReportDialogFragment;
import com.fenvonia.app.fendevo.page.common.ReactionDialogFragment;
import com.fenvonia.app.fendevo.page.common.ReactionDialogFragment_;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.PopupDialog;
import com.fenvonia.app.fendevo.util.ShareUtil;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import okhttp3.Headers;

import org.json.JSONObject;

import unnamed.ReactionDialogDismissListener;

/**
 * setPresenter must be called before the first load; until then onRefresh returns without fetching
 * anything.
 */
public class ReplyDetailFragment extends FendevoFacebookFragment implements SwipeRefreshLayout.OnRefreshListener, OnBoardDetailItemClickListener, OnReplyQuestionViewClickListener, ReplyDetailContract.View {

    /**
     * The bundle may carry "replyId" as an int and "reply" as a serialized ReplyResult; onCreate
     * reads whichever of the two is present.
     */
    public static ReplyDetailFragment newInstance(Bundle args) {
        ReplyDetailFragment fragment = new ReplyDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Every server call except comment posting goes through this presenter.
     */
    private ReplyDetailContract.Presenter presenter;

    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView.LayoutManager mLayoutManager;
    protected RecyclerView mRecyclerView;
    protected ReplyDetailRecyclerAdapter mAdapter;
    protected ProgressBar progressBarLoadingUpRing;
    protected ProgressBar progressBarLoadingDownRing;

    protected LinearLayout postEmptyView;
    protected TextView postEmptyTitle;

    /**
     * Zero means the id is unknown. onRefresh then only shows an error toast, and onViewCreated
     * leaves the screen if no reply object was given either.
     */
    private int replyId;
    /**
     * Local copy of the reply. onUpdateReply replaces it and a successful comment post appends to
     * its comments. It stays null until one is passed in or loaded, and several handlers test for
     * that before using it.
     */
    private ReplyResult reply;

    /*******************************************************************************
     * Lifecycle Methods
     ******************************************************************************/

    @Override
    public void setPresenter(@NonNull ReplyDetailContract.Presenter presenter) {
        // checkNotNull throws NullPointerException on a null presenter, so a missing presenter
        // fails here rather than at the first request.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * Only copies arguments into fields, because views don't exist yet; the choice of what to show
     * is left to onViewCreated. A missing key leaves the field at zero or null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null) {
            if(bundle.containsKey("replyId")) {replyId = bundle.getInt("replyId");}
            if(bundle.containsKey("reply")) {reply = (ReplyResult)bundle.getSerializable("reply");}
        }
    }

    /**
     * Only inflates the layout and looks up views. The wiring and the loading happen in
     * onViewCreated, which relies on these fields already being set.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefreshLayout.setColorSchemeResources(R.color.MainDefault_32a0e8);
        swipeRefreshLayout.setOnRefreshListener(this);

        mLayoutManager = new LinearLayoutManager(getContext());
        ((LinearLayoutManager)mLayoutManager).setItemPrefetchEnabled(true);

        mAdapter = new ReplyDetailRecyclerAdapter();

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // Turning off change animations keeps rows from flashing when updateOneData or
        // updateHeaderData rebinds them. The cast throws if the animator is not a
        // SimpleItemAnimator or is null, and that is caught so the screen still loads.
        try {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mAdapter.setOnReplyQuestionViewClickListener(this);
        mAdapter.setOnBoardDetailItemClickListener(this);

        // There are three start paths. A passed-in reply is shown at once with no request, a bare
        // id triggers a load, and having neither sends the user to the main activity. For example,
        // arguments holding only replyId 57 go through onRefresh, while arguments holding a reply
        // with id 57 and no replyId get replyId set to 57 here.
        if(reply != null) {
            if(replyId == 0) {
                replyId = reply.getId();
            }
            mAdapter.updateHeaderData(reply);
            mAdapter.updateDataList(reply.getReplyComments(), null);

            setActivityResult(reply);
        } else if(replyId != 0) {
            onRefresh();
        } else {
            // CLEAR_TOP together with SINGLE_TOP returns to an existing main activity instead of
            // stacking a new one, and finish closes this screen.
            Intent mainIntent = new Intent(getActivity(), MainFendevoActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            getActivity().startActivity(mainIntent);
            getActivity().finish();
        }
    }

    /**
     * Serves both the swipe gesture and the first load when only an id is known. It empties the
     * list before asking the presenter, so rows disappear until onUpdateReply refills them. If
     * replyId is zero, only a toast is shown and the list stays empty. Nothing happens while the
     * fragment is detached or has no presenter.
     */
    @Override
    public void onRefresh() {
        if (isActive() && presenter != null) {
            mAdapter.clearData();

            // Any error from Glide is ignored so that the reload still runs.
            try {Glide.get(getContext()).clearMemory();} catch (Exception ignored) {}

            if(replyId == 0) {
                showMessage(getString(R.string.toastSomethingWrong));
            } else {
                Map<String, String> headers = FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2);
                presenter.getReply(headers, replyId);
            }
        }
    }

    /**
     * Puts the ids into the activity's own launching intent and returns that intent as the result,
     * so any extras already in it go back to the caller too. It runs after every successful load
     * or comment post.
     */
    void setActivityResult(ReplyResult output) {
        Intent returnIntent = getActivity().getIntent();
        returnIntent.putExtra("questionId", output.getQuestionId());
        returnIntent.putExtra("replyId", output.getId());
        getActivity().setResult(Activity.RESULT_OK,returnIntent);
    }

    /*******************************************************************************
     * Request CubeApi
     ******************************************************************************/

    private void postReplyComment(final int tempPosition, ReplyComment input) {
        // Sends the comment directly to the API rather than through the presenter. tempPosition is
        // the temporary id of the row that tryPostReplyComment added or that a retry reuses, and
        // both callbacks find that row by it. The isAdded checks drop responses that arrive after
        // the fragment is detached.
        FendevoCubeApi2.getInstance().PostReplyComment(getContext(), input, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject json) {
                super.onSuccess(statusCode, headers, json);
                LOG.d("코멘트 쓰기 성공");

                if(isAdded()) {
                    // The server's comment replaces the temporary row and is also appended to
                    // reply. reply is not rechecked here, because both callers only post once it
                    // is set.
                    CommentResult commentResult = CommentResult.FromJson(json);
                    ReplyCommentResult comment = CommentResult.toConvert(commentResult);
                    onAddReplyComment(comment, tempPosition);

                    // When the reply has no comments yet, a new list is created so the first
                    // comment still gets stored.
                    if(reply.hasComments()) {
                        reply.getReplyComments().add(comment);
                    } else {
                        ArrayList<ReplyCommentResult> list = new ArrayList<>();
                        list.add(comment);
                        reply.setReplyComments(list);
                    }

                    setActivityResult(reply);
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String throwable) {
                super.onFailure(statusCode, headers, throwable);
                LOG.e("코멘트 쓰기 실패 : " + statusCode);

                if(isAdded()) {
                    // The row stays in the list, flagged as failed, so the user can retry or clear
                    // it.
                    ToastUtil.show(getContext(), statusCode);
                    onFailedToPostReplyComment(tempPosition);
                }
            }
        });
    }

    /*******************************************************************************
     * ContractView Methods
     ******************************************************************************/

    @Override
    public boolean isActive() {return isAdded();}

    @Override
    public void showMessage(int statusCode) {
        ToastUtil.show(getContext(), statusCode, CubeEnums.Stuff.Reply);
    }

    @Override
    public void showMessage(@Nullable String message) {
        ToastUtil.show(getContext(), message);
    }

    @Override
    public void showUpProgress() {progressBarLoadingUpRing.setVisibility(View.VISIBLE);}

    @Override
    public void stopUpProgress() {progressBarLoadingUpRing.setVisibility(View.GONE);}

    @Override
    public void showDownProgress() {progressBarLoadingDownRing.setVisibility(View.VISIBLE);}

    @Override
    public void stopDownProgress() {progressBarLoadingDownRing.setVisibility(View.GONE);}

    /**
     * Checking isRefreshing first means calls made when no swipe is in progress, such as after the
     * first load, change nothing.
     */
    @Override
    public void stopSwipeRefresh() {if(swipeRefreshLayout.isRefreshing()) {swipeRefreshLayout.setRefreshing(false);}}

    /*******************************************************************************
     * ContractView Callbacks
     ******************************************************************************/

    @Override
    public void onUpdateReply(@NonNull ReplyResult output) {
        // Presenter callback after a load. It replaces the local reply, rebuilds the header and
        // list from it, and reports the ids back to the caller.
        reply = output;
        mAdapter.updateHeaderData(output);
        mAdapter.updateDataList(reply.getReplyComments(), null);
        setActivityResult(output);
    }

    /**
     * Posts optimistically. The comment is added to the list under a negative temporary id before
     * the request goes out, and postReplyComment's callbacks later swap or flag that row. A null
     * reply means the load hasn't finished, so the user is asked to wait and nothing is sent.
     */
    @Override
    public void tryPostReplyComment(String input) {
        if(isActive()) {
            if(reply != null) {
                ReplyCommentResult comment = null;
                // The temp id is minus one more than the count of basic items. For example, with 3
                // comments the new one gets id -4 and sits at index 3. onAddReplyComment and
                // onFailedToPostReplyComment look it up by this number; real comment ids start at
                // 1, so it never clashes with one still in the list.
                int tempPosition = -(mAdapter.getBasicItemCount() + 1);
                comment = new ReplyCommentResult();
                comment.setReplyId(reply.getId());

                // A reply without a user leaves the reply-user id unset instead of failing.
                if (reply.getUser() != null) {
                    comment.setReplyUserId(reply.getUser().getId());
                }

                comment.setText(input);

                // The login user's public profile fields are copied onto the comment so the
                // temporary row can show its author before the server answers.
                PrivateUserProfileResult currentProfile = SimpleAccountInfo.getInstance(getContext()).getLoginUser();
                PublicUserProfileResult commentUser = new PublicUserProfileResult();
                commentUser.setId(currentProfile.getId());
                commentUser.setFaceImage(currentProfile.getFaceImage());
                commentUser.setFaceImageSmall(currentProfile.getFaceImageSmall());
                commentUser.setDisplayName(currentProfile.getDisplayName());
                commentUser.setNickname(currentProfile.getNickname());
                comment.setUser(commentUser);

                comment.setGenerateTime(new Date(System.currentTimeMillis()));

                // 댓글 임시 등록
                comment.setId(tempPosition);
                comment.setGenerateTime(new Date());
                // The temp flag and the negative id mark the row as pending until
                // postReplyComment's callbacks find it by that id.
                comment.setTempComment(true);
                mAdapter.addData(comment);

                // 입력에 사용될 코멘트 모델 재조합
                ReplyComment input2 = new ReplyComment();
                // The request body is built from plain fields: only the reply id, the text,
                // DocType.None and the user's locale are sent, not the display copy.
                input2.replyId = reply.getId();
                input2.text = comment.getText();
                input2.docType = CubeEnums.DocType.None;
                input2.locale = SimpleAccountInfo.getInstance(getContext()).getLoginUser().getLocale();

                // 코멘트 등록 요청
                postReplyComment(tempPosition, input2);
                // Scrolls to the end of the list so the new row is visible.
                mRecyclerView.smoothScrollToPosition(mAdapter.getItemCount() - 1);
            } else {
                showMessage(getString(R.string.dialogPleaseWait));
            }
        }
    }

    /**
     * value is the temporary id, not a list position, and the adapter replaces that row with the
     * server's comment. Any exception from the adapter is only logged, leaving the list as it was.
     */
    @Override
    public void onAddReplyComment(ReplyCommentResult output, int value) {
        try {
            mAdapter.changeTempToRealComment(value, output);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks the row up by its temporary id and flags it as failed so it can offer retry and clear.
     * A null lookup result throws inside the try and is only logged.
     */
    @Override
    public void onFailedToPostReplyComment(int value) {
        try {
            ReplyCommentResult commentResult = mAdapter.getDataById(value);
            commentResult.setConnectionFailed(true);
            mAdapter.updateOneData(commentResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the row locally. deleteComment calls this before sending its request, so the row
     * disappears without waiting for the server.
     */
    @Override
    public void onDeleteReplyComment(int value) {
        try {
            mAdapter.deleteOneData(mAdapter.getDataById(value));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both reaction callbacks rewrite only the header's reaction and rebind it. Removing a
     * reaction sets it to Reaction.None.
     */
    @Override
    public void onAddReplyReaction(int replyId, CubeEnums.Reaction reaction) {
        try {
            ReplyResult result = mAdapter.getHeaderData();
            result.setReaction(reaction);
            mAdapter.updateHeaderData(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDeleteReplyReaction(int replyId) {
        try {
            ReplyResult result = mAdapter.getHeaderData();
            result.setReaction(CubeEnums.Reaction.None);
            mAdapter.updateHeaderData(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null stuff does nothing. The dialog is not shown once the instance state is saved, since
     * committing a fragment transaction after that throws. Errors while creating or showing it
     * give a generic toast.
     */
    @Override
    public void openReportPage(CubeEnums.Stuff stuff, long stuffId) {
        if(stuff != null) {
            if(isActive()) {
                try {
                    ReportDialogFragment reportDialog = ReportDialogFragment.newInstance(stuff, stuffId);
                    if(!isAfterSaveInstance()) {reportDialog.show(getChildFragmentManager(), "ReportDialog");}
                } catch (Exception ignored) {
                    showMessage(getString(R.string.toastSomethingWrong));
                }
            }
        }
    }

    /*******************************************************************************
     * OnReplyQuestionViewClickListener Callbacks
     ******************************************************************************/

    @Override
    public void onReplyUserProfileClick(int position) {
        // The click position is ignored: the header is the only reply, so its user's profile is
        // opened.
        try {
            ActivityUtil.openUserProfile(getContext(), mAdapter.getHeaderData().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReplyImageClick(int headerItemPosition, int position) {
        // position indexes the header's image list. An index out of range, or a reply without
        // images, throws and is logged, so nothing opens.
        try {
            ActivityUtil.openImageZoomView(getContext(), mAdapter.getHeaderData().getReplyImages().get(position).getOriginalFilename());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReplyAddComment(int headerItemPosition) {

    }

    /**
     * Opens the options popup for the header reply with all three flags true. The listener casts
     * each returned object back to ReplyResult and routes it to a helper below. The helpers run
     * later, outside this try, so their errors are not caught here.
     */
    @Override
    public void onReplyMoreMenuClick(int headerItemPosition, ConstraintLayout target, ImageButton imageButton) {
        try {
            PopupDialog<ReplyResult> popupDialog = new PopupDialog<>();
            popupDialog.openPopupWindow(getContext(), mAdapter.getHeaderData(), target, imageButton, true, true, true, new PopupDialog.OnPopupUtilListener() {
                @Override
                public void onDelete(Serializable object) {deleteReply((ReplyResult) object);}

                @Override
                public void onModify(Serializable object) {modifyReply((ReplyResult) object);}

                @Override
                public void onReport(Serializable object) {reportReply((ReplyResult) object);}

                @Override
                public void onShare(Serializable object) {shareReply((ReplyResult) object);}

                // Solved replies are refused with a toast. Otherwise the delete request is sent
                // and the activity finishes at once with has_reply_deleted set, without waiting
                // for the presenter's answer.
                void deleteReply(ReplyResult object) {
                    if (isActive()) {
                        if(object.isSolved()) {
                            ToastUtil.show(getContext(), getString(R.string.acceptedReplyNotRemove));
                        } else {
                            Map<String, String> headers = FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2);
                            ReplyDetailFragment.this.presenter.deleteReply(headers, object.getId());

                            try {
                                getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent().putExtra("has_reply_deleted", true));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            getActivity().finish();
                        }
                    }
                }

                // Solved replies can't be edited. Otherwise an edit dialog opens on the reply. On
                // confirm, the header shows the edited reply at once, and only the new text is
                // sent, keyed by reply id, with v2 headers.
                void modifyReply(ReplyResult object) {
                    if(isActive()) {
                        if(object.isSolved()) {
                            ToastUtil.show(getContext(), getString(R.string.acceptedReplyNotModify));
                        } else {
                            ModifyDialogFragment modifyDialog = ModifyDialogFragment.newInstance();
                            modifyDialog.setModifyObject(object);
                            modifyDialog.setOnModifyListener(new OnModifyListener() {
                                @Override
                                public void onModifyRequest(Serializable object) {updateReply((ReplyResult) object);}

                                void updateReply(ReplyResult object) {
                                    if(isActive()) {
                                        if(mAdapter!=null) {mAdapter.updateHeaderData(object);}

                                        if(presenter!=null) {
                                            ReplyModel model = new ReplyModel();
                                            model.setText(object.getText());

                                            Map<String, String> headers = FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2);
                                            ReplyDetailFragment.this.presenter.modifyReply(headers, model, object.getId());
                                        }
                                    }
                                }
                            });
                            modifyDialog.show(getChildFragmentManager(), "ModifyReply");
                        }
                    }
                }

                // Goes through openReportPage, which adds the null and saved-state checks.
                void reportReply(ReplyResult object) {
                    if(isActive()) {
                        openReportPage(CubeEnums.Stuff.Reply, object.getId());
                    }
                }

                // Opens the share dialog for this reply. Its listener hands the chosen view and
                // the reply to ShareUtil along with this fragment.
                void shareReply(ReplyResult object) {
                    if (isActive()) {
                        try {
                            ShareDialogFragment shareDialog = ShareDialogFragment.newInstance(CubeEnums.Stuff.Reply, object.getId());
                            shareDialog.setShareObject(object);
                            shareDialog.setOnShareListener(new OnShareListener() {
                                @Override
                                public void onShareRequest(View view, Serializable object) {applyShare(view, (ReplyResult) object);}
                                void applyShare(View view, ReplyResult object) {if (isActive()) { ShareUtil.onShareRequest(ReplyDetailFragment.this, ReplyDetailFragment.this.shareDialog, view, object, CubeEnums.Stuff.Reply);}}
                            });
                            shareDialog.show(getChildFragmentManager(), "ShareReply");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReplyCommentUserProfileClick(int commentPosition) {

    }

    @Override
    public void onReplyAutoAnswerButtonClick(int commentPosition) {

    }

    /**
     * Shows the reaction dialog, then sets the header's reaction locally before posting it, so the
     * header changes even if the request later fails. Reaction requests use v1 headers, unlike the
     * v2 headers used to load, edit and delete the reply.
     */
    @Override
    public void onReplySelectSticker(int headerItemPosition, CubeEnums.Reaction reaction) {
        try {
            ReactionDialogFragment fragment = ReactionDialogFragment_.builder().reaction(reaction).build();
            fragment.setOnCommonDialogListener(ReactionDialogDismissListener.create(fragment));
            if(!isAfterSaveInstance() && !isAfterSaveInstance()) {fragment.show(getFragmentManager().beginTransaction(),"CommonDialogFragment");}

            ReplyResult replyResult = mAdapter.getHeaderData();
            replyResult.setReaction(reaction);
            mAdapter.updateHeaderData(replyResult);

            presenter.postReplyReaction(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), replyResult.getId(), new ReplyReactionInput(reaction));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the question's author can remove the reaction; for any other login user nothing
     * happens. The old reaction is read before it is cleared because the delete request needs it.
     * A null reply throws here and is only logged.
     */
    @Override
    public void onReplyUnSelectSticker(int headerItemPosition) {
        try {
            int loginUserId = SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId();
            if(reply.getQuestionUserId() == loginUserId) {
                ReplyResult replyResult = mAdapter.getHeaderData();
                CubeEnums.Reaction removedReaction = replyResult.getReaction();
                replyResult.setReaction(CubeEnums.Reaction.None);
                mAdapter.updateHeaderData(replyResult);

                presenter.deleteReplyReaction(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), replyResult.getId(), removedReaction);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReplyAutoAnswerBapullerProfileClick(int commentPosition) {

    }

    /*******************************************************************************
     * OnBoardDetailItemClickListener Callbacks
     ******************************************************************************/

    @Override
    public void onBoardImageClick() {

    }

    @Override
    public void onBoardUserImageClick() {

    }

    /**
     * The adapter resolves the position to a user id. The profile then opens with a slide-in from
     * the right, set on the activity right after the start.
     */
    @Override
    public void onBoardCommentUserImageClick(int position) {
        try {
            ActivityUtil.openUserProfile(getContext(), mAdapter.getUserId(position));
            getActivity().overridePendingTransition(R.anim.custom_enter_slide_right,R.anim.custom_slide_right);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUserImageClickWithID(int userId) {
        try {
            ActivityUtil.openUserProfile(getContext(), userId);
            getActivity().overridePendingTransition(R.anim.custom_enter_slide_right,R.anim.custom_slide_right);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBoardCommentImageClick(int position) {

    }

    /**
     * With no reply loaded, a retry reloads everything. Otherwise the failed flag is cleared and
     * the same text is posted again under the row's existing temporary id, so the callbacks find
     * the same row. For example, a row with id -4 that failed is resent as -4 and becomes the
     * server's comment on success.
     */
    @Override
    public void onBoardCommentRetryClick(int position) {
        if(reply == null) {
            onRefresh();
        } else {
            try {
                ReplyCommentResult comment = mAdapter.getData(position);
                comment.setConnectionFailed(false);
                mAdapter.updateOneData(comment);

                // 입력에 사용될 코멘트 모델 재조합
                ReplyComment input = new ReplyComment();
                input.replyId = reply.getId();
                input.text = comment.getText();
                input.docType = CubeEnums.DocType.None;
                input.locale = SimpleAccountInfo.getInstance(getContext()).getLoginUser().getLocale();

                // 코멘트 등록 요청
                postReplyComment(comment.getId(), input);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes a row locally only; no request is sent, so a failed comment can be discarded without
     * a retry.
     */
    @Override
    public void onBoardCommentClearClick(int position) {
        try {
            ReplyCommentResult commentResult = mAdapter.getData(position);
            mAdapter.deleteOneData(commentResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBoardNextCommentClick() {

    }

    @Override
    public void onBoardSubCommentClick(int parentPosition, int subIndex) {

    }

    @Override
    public void onBoardSubCommentImageClick(int parentPosition, int subIndex) {

    }

    @Override
    public void onBoardNextSubCommentClick(int parentPosition) {

    }

    @Override
    public void onBoardSubCommentRetryClick(int parentPosition, int subIndex) {

    }

    @Override
    public void onBoardSubCommentClearClick(int parentPosition, int subIndex) {

    }

    /**
     * Comment details are not offered here; only a not-supported toast is shown.
     */
    @Override
    public void onBoardCommentDetailClick(int commentPosition) {
        ToastUtil.show(getContext(), getString(R.string.not_support_function));
    }

    /**
     * Options popup for one comment, with the first two flags false and the third true. Only
     * delete and report act; modify and share just show a not-supported toast.
     */
    @Override
    public void onBoardCommentMoreClick(int position, LinearLayout target, ImageButton imageButton) {
        try {
            PopupDialog<ReplyCommentResult> popupDialog = new PopupDialog<>();
            popupDialog.openPopupWindow(getContext(), mAdapter.getData(position), target, imageButton, false, false, true, new PopupDialog.OnPopupUtilListener() {
                @Override
                public void onDelete(Serializable object) {deleteComment((ReplyCommentResult) object);}

                @Override
                public void onModify(Serializable object) {modifyComment((ReplyCommentResult) object);}

                @Override
                public void onReport(Serializable object) {reportComment((ReplyCommentResult) object);}

                @Override
                public void onShare(Serializable object) {shareComment((ReplyCommentResult) object);}

                // The row is removed before the request is sent, so a failed delete leaves it gone
                // from the list. The request uses v1 headers and the comment's own reply id.
                void deleteComment(ReplyCommentResult object) {
                    if (ReplyDetailFragment.this.isActive()) {
                        onDeleteReplyComment(object.getId());
                        ReplyDetailFragment.this.presenter.deleteReplyComment(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), object.getReplyId(), object.getId());
                    }
                }

                void modifyComment(ReplyCommentResult object) {
                    if (ReplyDetailFragment.this.isActive()) {
                        ReplyDetailFragment.this.showMessage(getString(R.string.not_support_function));
                    }
                }

                void reportComment(ReplyCommentResult object) {
                    if(isActive()) {
                        openReportPage(CubeEnums.Stuff.ReplyComment, object.getId());
                    }
                }

                void shareComment(ReplyCommentResult object) {
                    if(isActive()) {
                        showMessage(getString(R.string.not_support_function));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBoardSubCommentMoreClick(CommentResult commentResult, LinearLayout target, ImageButton imageButton) {

    }
}
