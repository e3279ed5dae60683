/*
 * newInstance packs the list type, matched search result, command id and position into the
 * arguments, and onCreate unpacks them and builds the presenter. onViewCreated wires the clicks,
 * fills the chapter and image from the matched document, then calls onRefresh. onRefresh asks the
 * presenter for the replies with v2 headers, and showReplies or showRepliesError draw the outcome.
 * The owner sets the event listener separately, and every click re-checks that it and the document
 * exist. A rating opens a feedback dialog, and sendFeedbackAndDismiss sends the score with the
 * command id.
 */
package com.fenvonia.app.fendevo.newbapul.view.autoanswer.replies;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fendevo.autoanswer.model.FendevoFeedbackInput;
import com.fendevo.autoanswer.model.FendevoSearchDocument;
import com.fendevo.autoanswer.model.FendevoSearchResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.model.v2.reply.ReplyListResult;
import com.fenvonia.api.api.model.v2.reply.ReplyResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.fragment.dialog.AutoAnswerFeedbackDialogFragment;
import com.fenvonia.app.fendevo.fragment.dialog.AutoAnswerFeedbackDialogFragment_;
import com.fenvonia.app.fendevo.listener.OnAutoAnswerListMainEventListener;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import net.fendevo.library.util.StringUtil;

import unnamed.AutoAnswerRepliesDialogListener;

/**
 * One page of the auto-answer list: a question the service matched to the photo (its image and
 * chapter) with the replies it got. The user can rate the match (1 different question, 2 helpful,
 * 3 thumbs up) or take it, or one of its replies, as the answer (the listener's onAction and
 * onPostQuestionWithBaroBot).
 */
public class AutoAnswerRepliesFragment extends FendevoFragment implements View.OnClickListener {

    private CubeEnums.AutoAnswerListType listType;
    private FendevoSearchResult searchResult;
    private String commandId;
    private int position;

    private ImageView questionImage;
    private TextView chapterTitle;
    private LinearLayout replyContainer;
    private TextView emptyView;
    private Button postAsReplyButton;
    /**
     * The array order is the score order: index 0 is score 1 and index 2 is score 3, as onClick
     * computes i + 1.
     */
    private View[] feedbackButtons;

    private AutoAnswerRepliesPresenter presenter;
    /**
     * The listener is not kept in the arguments, so a recreated fragment has none until the owner
     * sets it again, and until then the click handlers do nothing.
     */
    private OnAutoAnswerListMainEventListener listener;

    public static AutoAnswerRepliesFragment newInstance(CubeEnums.AutoAnswerListType listType, FendevoSearchResult searchResult,
                                                        String commandId, int position) {
        AutoAnswerRepliesFragment fragment = new AutoAnswerRepliesFragment();
        // These keys are the ones onCreate reads back; renaming one side leaves that field null or
        // 0.
        Bundle args = new Bundle();
        args.putSerializable("autoAnswerListType", listType);
        args.putSerializable("cubeFendevoSearch", searchResult);
        args.putString("commandId", commandId);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnAutoAnswerListPageListener(OnAutoAnswerListMainEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments every field stays null or 0, document() returns null, and no replies
        // are requested.
        if (args != null) {
            listType = (CubeEnums.AutoAnswerListType) args.getSerializable("autoAnswerListType");
            searchResult = (FendevoSearchResult) args.getSerializable("cubeFendevoSearch");
            commandId = args.getString("commandId");
            position = args.getInt("position");
        }
        presenter = new AutoAnswerRepliesPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auto_answer_replies, container, false);
        questionImage = (ImageView) view.findViewById(R.id.autoAnswerQuestionImage);
        chapterTitle = (TextView) view.findViewById(R.id.autoAnswerChapterTitle);
        replyContainer = (LinearLayout) view.findViewById(R.id.autoAnswerReplyContainer);
        emptyView = (TextView) view.findViewById(R.id.autoAnswerRepliesEmpty);
        postAsReplyButton = (Button) view.findViewById(R.id.autoAnswerPostAsReply);
        feedbackButtons = new View[]{view.findViewById(R.id.autoAnswerFeedbackDifferent),
                view.findViewById(R.id.autoAnswerFeedbackHelpful), view.findViewById(R.id.autoAnswerFeedbackThumbsUp)};
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        postAsReplyButton.setOnClickListener(this);
        for (View button : feedbackButtons) {
            button.setOnClickListener(this);
        }

        FendevoSearchDocument document = document();
        if (document != null) {
            chapterTitle.setText(document.getChapterTitle());
            if (document.hasImage()) {
                // A failure to start the image load is printed and leaves the image empty rather
                // than aborting view setup. The replies are still requested below.
                try {
                    Glide.with(this).load(document.getQuestionImage()).into(questionImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        onRefresh();
    }

    @Nullable
    private FendevoSearchDocument document() {
        return searchResult == null ? null : searchResult.getFendevoSearchDocument();
    }

    /**
     * The replies of the matched question (its id is the document's).
     */
    @Override
    public void onRefresh() {
        FendevoSearchDocument document = document();
        // The id must be a non-empty decimal string: "482" requests the replies of question 482,
        // while "q482" throws NumberFormatException and takes the error path with status 0.
        // isAdded keeps getContext from being used when the fragment is not attached.
        if (isAdded() && document != null && !StringUtil.isNullorEmpty(document.getId())) {
            try {
                presenter.requestReplies(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2),
                        Integer.parseInt(document.getId()));
            } catch (NumberFormatException e) {
                showRepliesError(0);
            }
        }
    }

    public void showReplies(ReplyListResult result) {
        // Old rows are removed first so that a second refresh does not append a duplicate list.
        replyContainer.removeAllViews();
        // A null result, a null reply list and an empty one all show the empty view and add no
        // rows.
        boolean empty = result == null || result.getReplies() == null || result.getReplies().isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (!empty) {
            for (ReplyResult reply : result.getReplies()) {
                TextView text = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_auto_answer_reply, replyContainer, false);
                text.setText(reply.getText());
                // Taking one reply of the match as the answer (the question post's auto answer).
                final int replyId = reply.getId();
                text.setOnClickListener(v -> {
                    if (listener != null && document() != null) {
                        listener.onPostQuestionWithBaroBot(replyId, document());
                    }
                });
                replyContainer.addView(text);
            }
        }
    }

    public void showRepliesError(int statusCode) {
        // The empty view is shown, but any rows from an earlier success stay in the container.
        emptyView.setVisibility(View.VISIBLE);
        ToastUtil.show(getContext(), statusCode);
    }

    @Override
    public void onClick(View view) {
        // The post button returns early, so its click never reaches the rating loop.
        if (view == postAsReplyButton) {
            if (listener != null && document() != null) {
                listener.onAction(document());
            }
            return;
        }
        for (int i = 0; i < feedbackButtons.length; i++) {
            if (view == feedbackButtons[i]) {
                // For example, the second button (index 1) opens the dialog with score 2.
                int score = i + 1;
                AutoAnswerFeedbackDialogFragment dialog = AutoAnswerFeedbackDialogFragment_.builder().score(score).build();
                dialog.setOnCommonDialogListener(AutoAnswerRepliesDialogListener.create(this, score, dialog));
                // Committing a fragment transaction after onSaveInstanceState throws
                // IllegalStateException, so in that state the dialog is not shown.
                if (!isAfterSaveInstance()) {
                    dialog.show(getChildFragmentManager().beginTransaction(), "AutoAnswerFeedbackDialog");
                }
            }
        }
    }

    /**
     * Sends the rating of this match and closes the dialog that showed it.
     */
    public void sendFeedbackAndDismiss(int score, AutoAnswerFeedbackDialogFragment dialog) {
        FendevoFeedbackInput input = new FendevoFeedbackInput();
        input.setCommandID(commandId);
        input.setScore(score);
        FendevoSearchDocument document = document();
        // The message field carries the matched document's id, or null when there is no document.
        input.setMessage(document == null ? null : document.getId());
        // A missing login user or grade flag is printed and the feedback is sent anyway, without
        // whichever of user id and grade was not yet set.
        try {
            PrivateUserProfileResult user = SimpleAccountInfo.getInstance(getContext()).getLoginUser();
            input.setUserId(user.getId());
            input.setGradeFlag(user.getGradeFlag().name());
        } catch (Exception e) {
            e.printStackTrace();
        }
        presenter.sendFeedback(input);
        try {
            // dismissAllowingStateLoss avoids the exception that dismiss raises after state has
            // been saved; any other failure is printed.
            dialog.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
