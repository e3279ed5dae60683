/*
 * Holds the views of one question row in a RecyclerView list and connects four of them to click
 * handlers that report the row position to an OnQuestionItemClickListener. The constructor looks
 * up every child view once by id and keeps it in a field. The adapter can then fill the row
 * through the getters on each bind without repeating the lookups. The container, chapter label,
 * asker profile image and item menu button each get a handler built from this holder and the
 * listener. Each click method forwards its event with the current layout position and does nothing
 * when the listener is null.
 */
package com.fenvonia.app.fendevo.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.listener.OnQuestionItemClickListener;

import unnamed.QuestionChapterClickListener;
import unnamed.QuestionContainerClickListener;
import unnamed.QuestionItemMenuClickListener;
import unnamed.QuestionUserProfileClickListener;

public class QuestionViewHolder extends RecyclerView.ViewHolder {
    private RelativeLayout questionContainer;
    private RelativeLayout questionSolutionContainer;
    private ImageView questionImage;
    private View questionImageMask;
    private View questionViewNonImage;
    private View questionNonImageDivider;
    private TextView questionText;

    private ImageView solutionLeftTitle;
    private ImageView solutionRightTitle;
    private ImageView questionUserProfile;
    private ImageView solutionProfile;
    private TextView solutionBapullerBadge;
    private TextView solutionBapullerNickname;
    private TextView questionUserNickname;
    private TextView questionUserAdaptionManner;
    private TextView questionReplyButton;
    private ImageButton itemMenuButton;
    private TextView questionTime;
    private TextView questionChapter;

    private ImageView solutionBackgroundAnimation;

    /**
     * The layout passed as v must contain every id looked up here, because findViewById returns
     * null for a missing id and the setOnClickListener calls below would then throw a
     * NullPointerException. The listener may be null: it is only handed on to the handler
     * factories and is checked again in the click methods.
     */
    public QuestionViewHolder(View v, final OnQuestionItemClickListener listener) {
        super(v);

        questionContainer = v.findViewById(R.id.questionContainer);
        questionSolutionContainer= v.findViewById(R.id.questionSolutionContainer);
        questionImage = v.findViewById(R.id.questionImage);
        questionImageMask = v.findViewById(R.id.questionImageMask);
        questionViewNonImage = v.findViewById(R.id.questionViewNonImage);
        questionNonImageDivider = v.findViewById(R.id.questionNonImageDivider);

        solutionLeftTitle = v.findViewById(R.id.solutionLeftTitle);
        solutionRightTitle = v.findViewById(R.id.solutionRightTitle);
        questionUserProfile = v.findViewById(R.id.questionUserProfile);
        solutionProfile = v.findViewById(R.id.solutionProfile);
        solutionBapullerBadge = v.findViewById(R.id.solutionBapullerBadge);
        solutionBapullerNickname = v.findViewById(R.id.solutionBapullerNickname);
        questionUserNickname = v.findViewById(R.id.questionUserNickname);
        questionUserAdaptionManner = v.findViewById(R.id.questionUserAdaptionManner);
        questionText = v.findViewById(R.id.questionText);
        questionReplyButton = v.findViewById(R.id.questionReplyButton);
        questionChapter= v.findViewById(R.id.questionChapter);
        questionTime = v.findViewById(R.id.questionTime);
        itemMenuButton = v.findViewById(R.id.imageButtonItemMenu);

        solutionBackgroundAnimation = v.findViewById(R.id.solutionBackgroundAnimation);


        // The holder keeps no reference to the listener, which is why the click methods below take
        // it as an argument. In this class, only these four views get handlers.
        questionContainer.setOnClickListener(QuestionContainerClickListener.create(this, listener));
        questionChapter.setOnClickListener(QuestionChapterClickListener.create(this, listener));
        questionUserProfile.setOnClickListener(QuestionUserProfileClickListener.create(this, listener));
        itemMenuButton.setOnClickListener(QuestionItemMenuClickListener.create(this, listener));
    }

    /**
     * getLayoutPosition gives the position from the latest layout pass, which can differ from the
     * adapter position while changes are still pending.
     */
    public void clickQuestionItem(OnQuestionItemClickListener listener, View view) {
        if ( listener != null ) {
            listener.onQuestionItemClick(getLayoutPosition());
        }
    }

    /**
     * Reports the same position as a row click, so the listener tells a chapter tap from a row tap
     * only by which callback runs.
     */
    public void clickSectionItem(OnQuestionItemClickListener listener, View view) {
        if ( listener != null ) {
            listener.onSectionItemClick(getLayoutPosition());
        }
    }

    /**
     * Passes the stored profile image rather than the view argument, so the listener always
     * receives that image, whatever view the caller supplies.
     */
    public void clickProfileItem(OnQuestionItemClickListener listener, View view) {
        if ( listener != null ) {
            listener.onProfileItemClick(questionUserProfile, getLayoutPosition());
        }
    }

    /**
     * Unlike the profile click, this forwards the view argument as given, so the listener gets the
     * view the caller passed, for instance to place a menu next to it.
     */
    public void clickMoreMenuItem(OnQuestionItemClickListener listener, View view) {
        if ( listener != null ) {
            listener.onMoreMenuItemClick(view, getLayoutPosition());
        }
    }

    /**
     * These getters return the views found in the constructor, and the adapter sets text, images
     * and visibility directly on them.
     */
    public RelativeLayout getQuestionContainer() {
        return questionContainer;
    }

    public ImageView getQuestionImage() {
        return questionImage;
    }

    public View getQuestionImageMask() {
        return questionImageMask;
    }

    public RelativeLayout getQuestionSolutionContainer() {
        return questionSolutionContainer;
    }

    public ImageView getSolutionProfile() {
        return solutionProfile;
    }

    public ImageView getSolutionLeftTitle() {
        return solutionLeftTitle;
    }

    public ImageView getSolutionRightTitle() {
        return solutionRightTitle;
    }

    public TextView getSolutionBapullerBadge() {
        return solutionBapullerBadge;
    }

    public TextView getSolutionBapullerNickname() {
        return solutionBapullerNickname;
    }

    public View getQuestionNonImageDivider() {
        return questionNonImageDivider;
    }

    public View getQuestionViewNonImage() {
        return questionViewNonImage;
    }

    public ImageView getQuestionUserProfile() {
        return questionUserProfile;
    }

    public TextView getQuestionUserNickname() {
        return questionUserNickname;
    }

    public TextView getQuestionUserAdaptionManner() {
        return questionUserAdaptionManner;
    }

    public TextView getQuestionText() {
        return questionText;
    }

    public TextView getQuestionReplyButton() {
        return questionReplyButton;
    }

    public ImageButton getImageButtonItemMenu() {
        return itemMenuButton;
    }

    public TextView getQuestionTime() {
        return questionTime;
    }

    public TextView getQuestionChapter() {
        return questionChapter;
    }

    public ImageView getSolutionBackgroundAnimation() {
        return solutionBackgroundAnimation;
    }
}
