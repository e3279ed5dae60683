/*
 * Fills question cards for a RecyclerView and tracks a per-question solution animation state that
 * lives on each QuestionResult. The static bindQuestion picks one of four layouts from whether the
 * question has an image and reply users. It then fills in the first replier, the chapter, the
 * author avatar, the time, the badge, the text and the reply count. updateDataFrom, called with
 * the visible position range, moves eligible questions from state 0 to 1 and notifies those rows.
 * The rebind that follows plays the animation and moves the state to 2, so each question animates
 * once. HeaderSimpleQuestionRecyclerAdapter calls bindQuestion as well, so changes here affect
 * both lists.
 */
package com.fenvonia.app.fendevo.adapter.recyclerview.question;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.PublicUserProfileResult;
import com.fenvonia.api.api.model.v2.chapter.ChapterDisplayResult;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.viewholder.QuestionViewHolder;
import com.fenvonia.app.fendevo.listener.OnQuestionItemClickListener;
import com.fenvonia.app.fendevo.util.AnimationUtil;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.DeviceUtil;
import com.fenvonia.app.fendevo.util.ImageResizingUtil;
import com.fenvonia.app.fendevo.util.ImageUtil;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.util.glide.transformation.CropCircleWithBorderTransformation;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.CropTransformation;

import net.fendevo.library.adapter.SimpleRecyclerViewAdapter;
import net.fendevo.library.util.StringUtil;

public class SimpleQuestionRecyclerAdapter extends SimpleRecyclerViewAdapter<QuestionResult, QuestionViewHolder> {

    /**
     * Passed to each holder at creation time, so it must be set before the RecyclerView builds
     * rows.
     */
    protected OnQuestionItemClickListener mQuestionItemClickListener;

    public void clearListener() {
        mQuestionItemClickListener = null;
    }

    public void setOnQuestionItemClickListener(OnQuestionItemClickListener questionItemClickListener) {
        mQuestionItemClickListener = questionItemClickListener;
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.mvp_item_question, parent, false);
        return new QuestionViewHolder(view, mQuestionItemClickListener);
    }

    @Override
    public void onBindViewHolder(QuestionViewHolder holder, int position) {
        // Position is used directly as a data index because this adapter has no header.
        bindQuestion(holder, mDataList.get(position));
    }

    /**
     * Fills an mvp_item_question row with the question; HeaderSimpleQuestionRecyclerAdapter fills
     * its rows the same way.
     */
    public static void bindQuestion(QuestionViewHolder holder, QuestionResult question) {
        Context context = holder.itemView.getContext();

        final int IMAGE_AND_SOLUTION_LAYOUT_TYPE = 0;
        final int IMAGE_LAYOUT_TYPE = 1;
        final int SOLUTION_LAYOUT_TYPE = 2;
        final int NONE_LAYOUT_TYPE = 3;
        // An image takes priority over reply users: a question with an image and no reply users
        // gets IMAGE_LAYOUT_TYPE, one with neither gets NONE_LAYOUT_TYPE.
        int questionLayoutType = -1;
        if (question.hasImage() && question.hasReplyUsers()) {
            questionLayoutType = IMAGE_AND_SOLUTION_LAYOUT_TYPE;
        } else if (question.hasImage()) {
            questionLayoutType = IMAGE_LAYOUT_TYPE;
        } else if (question.hasReplyUsers()) {
            questionLayoutType = SOLUTION_LAYOUT_TYPE;
        } else {
            questionLayoutType = NONE_LAYOUT_TYPE;
        }

        // solution animation state: 0 = hidden, 1 = ready to animate, 2 = already animated
        if (questionLayoutType == IMAGE_AND_SOLUTION_LAYOUT_TYPE
                || questionLayoutType == IMAGE_LAYOUT_TYPE) {
            // Every branch sets the visibility of each view it touches, because holders are reused
            // for questions with other layouts.
            holder.getQuestionImage().setVisibility(View.VISIBLE);
            holder.getQuestionImageMask().setVisibility(View.VISIBLE);

            // The image area spans the screen width and a fixed 150dp height, and the view is
            // resized before loading so the crop below matches its bounds.
            int resolutionWidth = DeviceUtil.getResolutionWidth(context);
            int resolutionHeight = ConvertUtil.convertDpToPixel(150);

            ImageUtil.resizeImageView(holder.getQuestionImage(), resolutionWidth, resolutionHeight);

            // Only the first question image is shown, requested at width 360 with its original
            // dimensions and cropped from the top to fill the area.
            Glide.with(context)
                    .load(ImageResizingUtil.getResizeImageUrl(context,
                            question.getQuestionImages().get(0).getFilename(),
                            360,
                            0,
                            question.getQuestionImages().get(0).getWidth(),
                            question.getQuestionImages().get(0).getHeight()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .bitmapTransform(new CropTransformation(context,
                            resolutionWidth,
                            resolutionHeight,
                            CropTransformation.CropType.TOP))
                    .into(holder.getQuestionImage());

            if (questionLayoutType == IMAGE_AND_SOLUTION_LAYOUT_TYPE) {
                holder.getQuestionSolutionContainer().setVisibility(View.VISIBLE);

                // Over an image the solution titles are selected and the nickname is white; the
                // solution-only branch uses the reverse settings.
                holder.getSolutionLeftTitle().setSelected(true);
                holder.getSolutionRightTitle().setSelected(true);
                holder.getSolutionBapullerNickname().setTextColor(context.getResources()
                        .getColor(R.color.White_ffffff));

                holder.getSolutionBackgroundAnimation().setSelected(false);

                // State 0 keeps the animation view invisible, and state 1 starts the animation and
                // stores 2 on the question, so a later rebind shows the view without replaying it.
                if (question.getSolutionAnimationType() == 0) {
                    holder.getSolutionBackgroundAnimation().setVisibility(View.INVISIBLE);
                } else {
                    if (question.getSolutionAnimationType() == 1) {
                        AnimationUtil.animationQuestionSolution(holder.getSolutionBackgroundAnimation());
                        question.setSolutionAnimationType(2);
                    }
                    holder.getSolutionBackgroundAnimation().setVisibility(View.VISIBLE);
                }
            } else {
                holder.getQuestionSolutionContainer().setVisibility(View.GONE);
            }

            holder.getQuestionNonImageDivider().setVisibility(View.GONE);
            holder.getQuestionViewNonImage().setVisibility(View.GONE);
        } else if (questionLayoutType == SOLUTION_LAYOUT_TYPE) {
            holder.getQuestionImageMask().setVisibility(View.GONE);

            // Cancels any image load still pending for this reused view, so a previous row's
            // picture cannot appear in a row without an image.
            Glide.clear(holder.getQuestionImage());

            int resolutionWidth = DeviceUtil.getResolutionWidth(context);
            int resolutionHeight = ConvertUtil.convertDpToPixel(150);

            // The image view stays visible at full size with no picture loaded, as the area behind
            // the solution container.
            ImageUtil.resizeImageView(holder.getQuestionImage(), resolutionWidth, resolutionHeight);

            holder.getQuestionImage().setVisibility(View.VISIBLE);
            holder.getQuestionSolutionContainer().setVisibility(View.VISIBLE);

            holder.getSolutionLeftTitle().setSelected(false);
            holder.getSolutionRightTitle().setSelected(false);
            holder.getSolutionBapullerNickname().setTextColor(context.getResources()
                    .getColor(R.color.Black_424242));

            holder.getQuestionNonImageDivider().setVisibility(View.VISIBLE);
            holder.getQuestionViewNonImage().setVisibility(View.GONE);

            // The three states are handled as in the image branch, but the background is selected
            // here.
            holder.getSolutionBackgroundAnimation().setSelected(true);
            if (question.getSolutionAnimationType() == 1) {
                AnimationUtil.animationQuestionSolution(holder.getSolutionBackgroundAnimation());
                question.setSolutionAnimationType(2);
                holder.getSolutionBackgroundAnimation().setVisibility(View.VISIBLE);
            } else if (question.getSolutionAnimationType() == 0) {
                holder.getSolutionBackgroundAnimation().setVisibility(View.INVISIBLE);
            } else {
                holder.getSolutionBackgroundAnimation().setVisibility(View.VISIBLE);
            }
        } else if (questionLayoutType == NONE_LAYOUT_TYPE) {
            holder.getQuestionImageMask().setVisibility(View.GONE);

            Glide.clear(holder.getQuestionImage());

            holder.getQuestionImage().setVisibility(View.GONE);
            holder.getQuestionSolutionContainer().setVisibility(View.GONE);

            holder.getQuestionNonImageDivider().setVisibility(View.GONE);
            holder.getQuestionViewNonImage().setVisibility(View.VISIBLE);
        }

        // Only the first reply user is shown, with a 3dp white circular border around the avatar.
        if (question.hasReplyUsers()) {
            PublicUserProfileResult publicUserProfileResult = question.getReplyUsers().get(0);

            int imageBorderThickness = ConvertUtil.convertDpToPixel(3);
            if (publicUserProfileResult.hasImage()) {
                String imageUrl = ImageResizingUtil.getResizeImageUrl(context,
                        publicUserProfileResult.getFaceImage(),
                        80);

                Glide.with(context)
                        .load(imageUrl)
                        .bitmapTransform(new CropCircleWithBorderTransformation(context, imageBorderThickness, R.color.White_ffffff))
                        .into(holder.getSolutionProfile());
            } else {
                Glide.with(context)
                        .load(R.drawable.ic_default_icon)
                        .bitmapTransform(new CropCircleWithBorderTransformation(context, imageBorderThickness, R.color.White_ffffff))
                        .into(holder.getSolutionProfile());
            }

            // The helper applies the badge for the reply count and returns whether one applies;
            // the result decides visibility.
            if (UserUtil.setBapullerBadge(holder.getSolutionBapullerBadge(),
                    publicUserProfileResult.getReplyCount())) {
                holder.getSolutionBapullerBadge().setVisibility(View.VISIBLE);
            } else {
                holder.getSolutionBapullerBadge().setVisibility(View.GONE);
            }

            String nickname = publicUserProfileResult.getDisplayName();
            holder.getSolutionBapullerNickname().setText(nickname);
        }

        // The chapter line joins grade, category and chapter title; it is hidden when there is no
        // chapter.
        if (question.getChapter() != null) {
            holder.getQuestionChapter().setVisibility(View.VISIBLE);
            String nodeTitle = UserUtil.getDisplayGradeCategoryAndSectionOnOneLine(context,
                    question.getGradeFlag(), question.getCategory(), question.getChapter().getTitle());
            holder.getQuestionChapter().setText(nodeTitle);
        } else {
            holder.getQuestionChapter().setVisibility(View.GONE);
        }

        // The author's avatar is fetched at size 40 and cropped to a circle, or the default icon
        // is used when the user or face image is missing.
        if (question.getUser() != null && question.getUser().hasFaceImage()) {
            String imageUrl = ImageResizingUtil.getResizeImageUrl(context,
                    question.getUser().getFaceImage(),
                    40);

            Glide.with(context)
                    .load(imageUrl)
                    .bitmapTransform(new CropCircleTransformation(context))
                    .into(holder.getQuestionUserProfile());
        } else {
            Glide.with(context)
                    .load(R.drawable.ic_default_icon)
                    .bitmapTransform(new CropCircleTransformation(context))
                    .into(holder.getQuestionUserProfile());
        }

        String generateTime = Text.toFriendlyDateTimeString(context,
                question.getGenerateTime(),
                context.getString(R.string.messageRightBefore));
        holder.getQuestionTime().setText(generateTime);

        // The adoption manner badge appears only for a koKR login locale. If the author is null or
        // has no badge value, the badge is set from null but still shown. In both shown cases the
        // time is prefixed with a bullet separator.
        if (question.getUser() != null
                && SimpleAccountInfo.getInstance(context).getLoginUser().getLocale() == CubeEnums.FendevoLocale.koKR
                && UserUtil.setAdoptionMannerBadge(holder.getQuestionUserAdaptionManner(),
                question.getUser().getAdoptionManner())) {
            holder.getQuestionUserAdaptionManner().setVisibility(View.VISIBLE);
            holder.getQuestionTime().setText(" \u2022 " + holder.getQuestionTime().getText());
        } else if (SimpleAccountInfo.getInstance(context).getLoginUser().getLocale() == CubeEnums.FendevoLocale.koKR) {
            UserUtil.setAdoptionMannerBadge(holder.getQuestionUserAdaptionManner(), null);
            holder.getQuestionUserAdaptionManner().setVisibility(View.VISIBLE);
            holder.getQuestionTime().setText(" \u2022 " + holder.getQuestionTime().getText());
        } else {
            holder.getQuestionUserAdaptionManner().setVisibility(View.GONE);
        }

        if (question.hasText()) {
            holder.getQuestionText().setVisibility(View.VISIBLE);
            holder.getQuestionText().setText(question.getText());
        } else {
            holder.getQuestionText().setVisibility(View.GONE);
        }

        if (question.getReplyCount() == 0) {
            holder.getQuestionReplyButton().setText(R.string.noneReply);
            holder.getQuestionReplyButton().setSelected(false);
        } else {
            // Bolds the last N characters, where N is the number of digits in the count; 12
            // replies gives N = 2, so the final two characters are bold.
            final int replyCountLength = String.valueOf(question.getReplyCount()).length();
            final String replyCountText = String.format(context.getResources().getString(R.string.replyCount), question.getReplyCount());
            Spannable replyCountSpannable = new SpannableString(replyCountText);
            replyCountSpannable.setSpan(new StyleSpan(Typeface.BOLD), replyCountText.length() - replyCountLength, replyCountText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.getQuestionReplyButton().setText(replyCountSpannable);

            holder.getQuestionReplyButton().setSelected(true);
        }

        if (question.getUser() != null) {
            holder.getQuestionUserNickname().setText(UserUtil.getDisplayNameWithGrade(context,
                    question.getUser()));
        }

        // Appended after whatever the time view already holds, including any bullet prefix added
        // above, so this must run after the badge step.
        if (question.isGroup() && !StringUtil.isNullorEmpty(question.getGroup().getTitle())) {
            String groupTitle = holder.getQuestionTime().getText() + " \u2022 " + question.getGroup().getTitle();
            holder.getQuestionTime().setText(groupTitle);
        }
    }

    public void updateDataFrom(int firstVisibleItemPosition, int lastVisibleItemPosition) {
        // Rejects negative or reversed ranges before scanning.
        if (mDataList == null
                || !(firstVisibleItemPosition >= 0 && lastVisibleItemPosition >= 0)
                || firstVisibleItemPosition > lastVisibleItemPosition) return;

        int changeStartPosition = -1;
        int changeEndPosition = -1;

        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            // A position that getData cannot serve is logged and skipped, and the remaining
            // positions are still checked.
            try {
                QuestionResult question = getData(i);

                if (question.hasReplyUsers()
                        && question.getSolutionAnimationType() == 0
                        ) {
                    // Only questions with reply users still in state 0 move to 1; rows already in
                    // state 1 or 2 are left alone, so scrolling back does not restart their
                    // animation.
                    question.setSolutionAnimationType(1);
                    mDataList.set(i, question);

                    if (changeStartPosition == -1) {
                        changeStartPosition = i;
                    } else {
                        changeStartPosition = Math.min(i, changeStartPosition);
                    }

                    if (changeEndPosition == -1) {
                        changeEndPosition = i;
                    } else {
                        changeEndPosition = Math.max(i, changeEndPosition);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Notifies one contiguous span from the lowest to the highest changed row: if rows 4 and 6
        // changed, the count is 6 - 4 + 1 = 3, and row 5 is rebound as well.
        if (changeStartPosition != -1 && changeEndPosition != -1) {
            notifyItemRangeChanged(changeStartPosition, changeEndPosition - changeStartPosition + 1);
        } else if (changeStartPosition != -1) {
            notifyItemChanged(changeStartPosition);
        } else if (changeEndPosition != -1) {
            notifyItemChanged(changeEndPosition);
        }
    }

    /**
     * The index is used directly as a data index with no header offset.
     */
    public ChapterDisplayResult getChapter(int index) throws Exception {
        return mDataList.get(index).getChapter();
    }

    @Override
    public int getUserId(int position) throws Exception {
        return mDataList.get(position).getUserId();
    }
}
