/*
 * Shows a block of automatic-answer suggestions: the title, a dot progress indicator and a failure
 * message are found once and exposed by getters. addSubView appends one tappable card per search
 * document to the answer container. Each card shows the question image, cropped to the card size
 * minus a border, and a grade-and-chapter label on two lines. Tapping a card passes the
 * caller-supplied index to the listener. ViewSubHolder caches a single card's views while it is
 * being filled.
 */
package com.fenvonia.app.fendevo.adapter.viewholder.reply.autoanswer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendevo.autoanswer.model.FendevoSearchDocument;
import com.bumptech.glide.Glide;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.listener.autoanswer.OnReplyAutoAnswerViewClickListener;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.GradeUtil;
import com.fenvonia.app.fendevo.util.ImageUtil;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

public class ReplyAutoAnswerViewHolder extends RecyclerView.ViewHolder {

    TextView autoAnswerTitle;
    LinearLayout autoAnswerContainer;
    DilatingDotsProgressBar dotProgress;
    TextView failedSearchMessage;

    public ReplyAutoAnswerViewHolder(View itemView) {
        super(itemView);
        autoAnswerTitle = (TextView) itemView.findViewById(R.id.textViewReplyAutoAnswerTitle);
        autoAnswerContainer = (LinearLayout) itemView.findViewById(R.id.replyAutoAnswerContainer);
        dotProgress = (DilatingDotsProgressBar) itemView.findViewById(R.id.dotProgress);
        failedSearchMessage = (TextView) itemView.findViewById(R.id.failedAutoAnswerSearchMessage);
    }

    public TextView getTextViewReplyAutoAnswerTitle() {
        return autoAnswerTitle;
    }

    public LinearLayout getReplyAutoAnswerContainer() {
        return autoAnswerContainer;
    }

    public DilatingDotsProgressBar getDotProgress() {
        return dotProgress;
    }

    public TextView getFailedAutoAnswerSearchMessage() {
        return failedSearchMessage;
    }

    /**
     * Does nothing when the document is null or the layout has no answer container. width and
     * height are the card size in pixels. index is whatever the caller passes and is not derived
     * from the container, so the caller must keep it matched to its own list.
     */
    public void addSubView(final int index, FendevoSearchDocument searchDocument, int width, int height,
                           final OnReplyAutoAnswerViewClickListener listener) {

        if (searchDocument != null && autoAnswerContainer != null) {
            Context context = autoAnswerContainer.getContext();

            View view = LayoutInflater.from(context).inflate(R.layout.item_auto_answer_image, autoAnswerContainer, false);
            ViewSubHolder viewSubHolder = new ViewSubHolder(view);

            // Subtracted from both sizes of the image. If this comes to 18px, a 300x200 card gets
            // a 282x182 image.
            int borderWidth = ConvertUtil.convertDpToPixel(9.0F);

            // Only the container's width is overwritten in its existing layout params; its height
            // stays as the layout declares. The card is added at the end of this method, so its
            // first layout already uses the new width.
            viewSubHolder.getReplyAutoAnswerQuestionImageContainer().requestLayout();
            viewSubHolder.getReplyAutoAnswerQuestionImageContainer().getLayoutParams().width = width;

            // The category is always Math here, whatever the document holds; only the grade and
            // chapter title come from the document.
            viewSubHolder.getReplyAutoAnswerChapter().setText(
                    UserUtil.getDisplayGradeCategoryAndSectionOnTwoLines(context, GradeUtil.getGrade(searchDocument.getChapterGrade()), CubeEnums.FendevoCategory.Math, searchDocument.getChapterTitle())
            );

            // The view is resized and Glide is asked for the same size, so the decoded bitmap
            // matches the view. centerCrop then fills that box and trims any overflow instead of
            // letterboxing.
            ImageUtil.resizeImageView(viewSubHolder.getReplyAutoAnswerQuestionImage(), width - borderWidth, height - borderWidth);

            Glide.with(context)
                    .load(searchDocument.getQuestionImage())
                    .override(width - borderWidth, height - borderWidth)
                    .centerCrop()
                    .into(viewSubHolder.getReplyAutoAnswerQuestionImage());


            // index and listener are captured at creation, so each card keeps reporting the index
            // it was added with; a null listener makes taps do nothing.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onReplyAutoAnswerImageClick(index);
                    }
                }
            });

            // Appends after existing cards; nothing here clears the container, so repeated calls
            // for the same list add duplicate cards.
            autoAnswerContainer.addView(view);
        }
    }

    /**
     * A plain holder, not a RecyclerView.ViewHolder. addSubView creates one per card, fills it,
     * and then drops it, so each card's views are looked up once.
     */
    public static class ViewSubHolder {

        private final RelativeLayout replyAutoAnswerQuestionImageContainer;
        private final RoundedImageView replyAutoAnswerQuestionImage;
        private final TextView replyAutoAnswerChapter;

        public ViewSubHolder(View view) {
            replyAutoAnswerQuestionImageContainer = (RelativeLayout) view.findViewById(R.id.replyAutoAnswerQuestionImageContainer);
            replyAutoAnswerQuestionImage = (RoundedImageView) view.findViewById(R.id.replyAutoAnswerQuestionImage);
            replyAutoAnswerChapter = (TextView) view.findViewById(R.id.replyAutoAnswerChapter);
        }

        public RelativeLayout getReplyAutoAnswerQuestionImageContainer() {
            return replyAutoAnswerQuestionImageContainer;
        }

        public RoundedImageView getReplyAutoAnswerQuestionImage() {
            return replyAutoAnswerQuestionImage;
        }

        public TextView getReplyAutoAnswerChapter() {
            return replyAutoAnswerChapter;
        }

    }
}
