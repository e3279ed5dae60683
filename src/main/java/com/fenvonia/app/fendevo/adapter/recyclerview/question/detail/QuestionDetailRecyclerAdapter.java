/*
 * Fills a RecyclerView with one question at the top, its replies as the body rows, and an
 * automatic-answer search block at the bottom. The question (mHeaderData), the search state
 * (mFooterData) and the reply list (mDataList) come from the inherited header/footer adapter. Each
 * create method inflates a layout into its own holder type, and the matching bind method casts the
 * holder back and fills it from that data. The header and reply holders receive their listeners
 * when they are built, so those setters must be called before the list first lays out. The
 * footer's listener is instead passed on every bind. Images load through Glide, with decode sizes
 * capped by the device's GPU texture limit.
 */
package com.fenvonia.app.fendevo.adapter.recyclerview.question.detail;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.fendevo.autoanswer.model.FendevoSearchResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.autoanswer.QuestionFooterFendevoSearch;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.api.api.model.v2.reply.ReplyResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.viewholder.question.detail.QuestionDetailViewHolder;
import com.fenvonia.app.fendevo.adapter.viewholder.reply.autoanswer.ReplyAutoAnswerViewHolder;
import com.fenvonia.app.fendevo.listener.autoanswer.OnReplyAutoAnswerViewClickListener;
import com.fenvonia.app.fendevo.listener.reply.OnReplyQuestionViewClickListener;
import com.fenvonia.app.fendevo.newbapul.view.reply.question.ReplyQuestionViewHolder;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.DeviceUtil;
import com.fenvonia.app.fendevo.util.ImageResizingUtil;
import com.fenvonia.app.fendevo.util.ImageUtil;
import com.fenvonia.app.fendevo.util.ShareResolver;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.fenvonia.app.fendevo.util.ViewUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.util.linkUrl.LinkUtil;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import net.fendevo.library.adapter.HeaderSimpleRecyclerViewAdapter;
import net.fendevo.library.util.StringUtil;

public class QuestionDetailRecyclerAdapter extends HeaderSimpleRecyclerViewAdapter<ReplyResult, QuestionResult, QuestionFooterFendevoSearch> {


    /**
     * bindQuestionDetail reads mHeaderData without a null check, so a header is reported only once
     * question data has been set.
     */
    @Override
    public boolean useHeader() {
        return mHeaderData != null;
    }


    /**
     * bindAutoAnswer likewise dereferences mFooterData without a check, so a footer is reported
     * only while search state exists.
     */
    @Override
    public boolean useFooter() {
        return mFooterData != null;
    }

    /**
     * Given to every reply holder at creation, and passed again to each comment sub view during
     * bindReplyQuestion.
     */
    private OnReplyQuestionViewClickListener replyQuestionListener;
    /**
     * Not given to the footer holder at creation; it is handed to every search-result sub view
     * inside bindAutoAnswer, so replacing it takes effect on the next footer bind.
     */
    private OnReplyAutoAnswerViewClickListener replyAutoAnswerListener;
    /**
     * Handed to QuestionDetailViewHolder only at creation; a holder already built keeps the
     * reference it was given.
     */
    private OnQuestionDetailViewClickListener questionDetailListener;

    /**
     * Fixed at one regardless of useHeader, because a single row holds the whole question.
     */
    @Override
    public int getHeaderCount() {
        return 1;
    }

    /**
     * One row holds the progress dots, the failure message and every search result together.
     */
    @Override
    public int getFooterCount() {
        return 1;
    }

    /**
     * The adapter never calls these methods itself; it only forwards the implementation to
     * QuestionDetailViewHolder.
     */
    public interface OnQuestionDetailViewClickListener {
        public void onQuestionUserProfileClick();

        public void onQuestionMoreMenuClick(RelativeLayout menuContainer, ImageButton moreBtn);

        public void onQuestionScrapClick();

        public void onQuestionShareClick();

        public void onQuestionReplyForPush();

        public void onQuestionImageClick(int position);
    }

    /**
     * Must be set before onCreateHeaderViewHolder runs, since the value is read only there.
     */
    public void setOnQuestionDetailViewClickListener(OnQuestionDetailViewClickListener listener) {
        questionDetailListener = listener;
    }

    /**
     * Read on each footer bind, so it may be set at any time before results arrive.
     */
    public void setOnReplyAutoAnswerViewClickListener(OnReplyAutoAnswerViewClickListener listener) {
        replyAutoAnswerListener = listener;
    }

    /**
     * Read when reply holders are created and again on every reply bind.
     */
    public void setOnReplyQuestionViewClickListener(OnReplyQuestionViewClickListener listener) {
        replyQuestionListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup, int i) {
        // The view is inflated with attachToRoot false because RecyclerView attaches item views
        // itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_question_detail_header, viewGroup, false);
        return new QuestionDetailViewHolder(view, questionDetailListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_reply_auto_answer,
                viewGroup, false);
        // No listener is given here; clicks on search results are wired per result in
        // bindAutoAnswer.
        return new ReplyAutoAnswerViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateBasicViewHolder(ViewGroup group, int i) {
        View view = LayoutInflater.from(group.getContext())
                .inflate(R.layout.item_reply_question, group, false);

        return new ReplyQuestionViewHolder(view, replyQuestionListener);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds only because onCreateHeaderViewHolder always returns a
        // QuestionDetailViewHolder.
        bindQuestionDetail((QuestionDetailViewHolder) viewHolder, i);
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Relies on onCreateFooterViewHolder always producing a ReplyAutoAnswerViewHolder.
        bindAutoAnswer((ReplyAutoAnswerViewHolder) viewHolder, i);
    }

    @Override
    public void onBindBasicItemViewHolder(RecyclerView.ViewHolder viewHolder, int i) {


        // Body rows are always ReplyQuestionViewHolder instances, built in
        // onCreateBasicViewHolder.
        bindReplyQuestion((ReplyQuestionViewHolder) viewHolder, i);
    }

    /**
     * Ignores position and binds the single question in mHeaderData. It sets the images, time,
     * author, chapter, text, push and scrap toggles, and the reply-count caption. Every branch
     * sets both VISIBLE and GONE, so a reused holder does not keep the previous question's state.
     */
    private void bindQuestionDetail(QuestionDetailViewHolder viewHolder, int position) {
        Context context = viewHolder.itemView.getContext();
        QuestionResult questionDetailData = mHeaderData;
        if (questionDetailData.hasImage()) {

            int maxTextureSize;

            // The GPU texture limit is queried only on API 17 and above; a zero result is treated
            // as unknown, and 2048 px is used in that case and on older devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                maxTextureSize = ImageUtil.getMaxTextureSize();
                Log.v("OKAY", "max texture size : " + maxTextureSize);
                if (maxTextureSize == 0)
                    maxTextureSize = 2048;
            } else {
                maxTextureSize = 2048;
                Log.v("OKAY", "default max texture size : " + maxTextureSize);
            }

            viewHolder.getQuestionImageContainer().setVisibility(View.VISIBLE);

            double questionImageMaxHeight;

            // A different height cap applies when the question has two or more images, because
            // they are stacked.
            if (questionDetailData.getQuestionImages().size() >= 2) {
                questionImageMaxHeight = context.getResources().getDimensionPixelSize(R.dimen.question_detail_item2_image_height);
            } else {
                questionImageMaxHeight = context.getResources().getDimensionPixelSize(R.dimen.question_detail_item_image_height);
            }

            /**
             * Question Image #1
             */

            double origWidth = DeviceUtil.getResolutionWidth(context);
            // The height follows the image's aspect ratio at full screen width; for example, width
            // 1080 with ratio 0.75 gives 810.
            double origHeight1 = origWidth * questionDetailData.getQuestionImages().get(0).getSizeRatio();

            // The view is sized with the height clamped to the cap. The decode size computed below
            // still uses the unclamped height, so a tall image is decoded whole and shown in the
            // capped view.
            ImageUtil.resizeImageView(viewHolder.getQuestionImage1(), (int) origWidth, (int) Math.min(origHeight1, questionImageMaxHeight));

            viewHolder.getQuestionImage1().setVisibility(View.VISIBLE);


            double maxOrigSize1 = Math.max(origWidth, origHeight1);


            // Both sides are scaled by the same factor so the longer one equals the texture limit.
            // For example, 1080 x 2700 with a 2048 limit uses factor 2048/2700 ≈ 0.7585, giving
            // about 819 x 2048.
            if (maxOrigSize1 > maxTextureSize) {

                origWidth = origWidth * ((double) maxTextureSize / maxOrigSize1);
                origHeight1 = origHeight1 * ((double) maxTextureSize / maxOrigSize1);
            }

            // A zero or negative size (for example, a size ratio of 0) cannot be passed to
            // override, so the image is loaded at Glide's default size instead.
            if ((int) origWidth > 0 && (int) origHeight1 > 0) {
                // DiskCacheStrategy.RESULT caches the resized output, so later binds at the same
                // size skip decoding the original.
                Glide.with(context).load(questionDetailData.getQuestionImages().get(0).getOriginalFilename())
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .override((int) origWidth, (int) origHeight1)

                        .into(viewHolder.getQuestionImage1());
            } else {
                Glide.with(context).load(questionDetailData.getQuestionImages().get(0).getOriginalFilename())
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(viewHolder.getQuestionImage1());
            }

            /**
             * Question Image #2
             */

            if (questionDetailData.getQuestionImages().size() >= 2) {
                // Repeats the first image's steps for the second image, with its own size ratio
                // but the same width and height cap.
                double origWidth2 = DeviceUtil.getResolutionWidth(context);
                double origHeight2 = origWidth2 * questionDetailData.getQuestionImages().get(1).getSizeRatio();

                ImageUtil.resizeImageView(viewHolder.getQuestionImage2(), (int) origWidth2, (int) Math.min(origHeight2, questionImageMaxHeight));

                viewHolder.getQuestionImage2().setVisibility(View.VISIBLE);


                double maxOrigSize2 = Math.max(origWidth2, origHeight2);


                if (maxOrigSize2 > maxTextureSize) {

                    // maxTextureSize is promoted to double against maxOrigSize2, so the factor is
                    // fractional rather than truncated to zero.
                    origWidth2 = (maxTextureSize / maxOrigSize2) * origWidth2;
                    origHeight2 = (maxTextureSize / maxOrigSize2) * origHeight2;
                }

                if ((int) origWidth2 > 0 && (int) origHeight2 > 0) {
                    Glide.with(context).load(questionDetailData.getQuestionImages().get(1).getOriginalFilename())
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .override((int) origWidth2, (int) origHeight2)

                            .into(viewHolder.getQuestionImage2());
                } else {
                    Glide.with(context).load(questionDetailData.getQuestionImages().get(1).getOriginalFilename())
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)

                            .into(viewHolder.getQuestionImage2());
                }
            } else {
                // Hidden explicitly so a holder reused from a two-image question does not keep
                // showing a second picture.
                viewHolder.getQuestionImage2().setVisibility(View.GONE);
            }

        } else {
            // With no images, the text gets 13/25/13/15 dp padding (left, top, right, bottom) to
            // fill the space the image block would take.
            viewHolder.getQuestionImageContainer().setVisibility(View.GONE);
            viewHolder.getQuestionText().setPadding(ConvertUtil.convertDpToPixel(13.0F), ConvertUtil.convertDpToPixel(25.0F),
                    ConvertUtil.convertDpToPixel(13.0F), ConvertUtil.convertDpToPixel(15.0F));
        }

        // The time text is set first because the locale branch below may prefix a bullet and the
        // group check may append a title to whatever is here.
        viewHolder.getQuestionTime().setText(
                Text.toFriendlyDateTimeString(context,
                        questionDetailData.getGenerateTime(),
                        context.getString(R.string.messageRightBefore)));

        // If the question has no user, the avatar, nickname and badge views are left as they are.
        if (questionDetailData.getUser() != null) {
            if (questionDetailData.getUser().hasFaceImage()) {
                // The 40 passed here is the requested size for the resized avatar URL;
                // CropCircleTransformation crops the result to a circle.
                Glide.with(context)
                        .load(ImageResizingUtil.getResizeImageUrl(context, questionDetailData.getUser().getFaceImage(),
                                40))
                        .bitmapTransform(new CropCircleTransformation(context))

                        .into(viewHolder.getQuestionUserProfile());
            } else {
                Glide.with(context).load(R.drawable.ic_default_icon)
                        .bitmapTransform(new CropCircleTransformation(context))
                        .into(viewHolder.getQuestionUserProfile());
            }
            viewHolder.getQuestionUserNickname().setText(questionDetailData.getUser().getDisplayName());

            // setAdoptionMannerBadge runs inside the condition, so the badge is filled whenever
            // the locale is Korean. If it returns false, the else-if branch calls it again with
            // null. In both Korean branches the badge stays visible and the time gains a leading
            // bullet. Other locales hide the badge and leave the time unprefixed.
            if (SimpleAccountInfo.getInstance(context).getLoginUser().getLocale() == CubeEnums.FendevoLocale.koKR &&
                    UserUtil.setAdoptionMannerBadge(viewHolder.getQuestionUserAdaptionManner(), questionDetailData.getUser().getAdoptionManner())) {
                viewHolder.getQuestionUserAdaptionManner().setVisibility(View.VISIBLE);
                viewHolder.getQuestionTime().setText(" \u2022 "+ viewHolder.getQuestionTime().getText().toString());


            } else if (SimpleAccountInfo.getInstance(context).getLoginUser().getLocale() == CubeEnums.FendevoLocale.koKR) {
                UserUtil.setAdoptionMannerBadge(viewHolder.getQuestionUserAdaptionManner(), null);
                viewHolder.getQuestionUserAdaptionManner().setVisibility(View.VISIBLE);
                viewHolder.getQuestionTime().setText(" \u2022 "+viewHolder.getQuestionTime().getText().toString());
            } else {
                viewHolder.getQuestionUserAdaptionManner().setVisibility(View.GONE);

            }

              // This text, the display name with grade, is what the nickname view finally shows;
              // it replaces the plain name set above.
              viewHolder.getQuestionUserNickname().setText(UserUtil.getDisplayNameWithGrade(context, questionDetailData.getUser()));
        }



        if (questionDetailData.getChapter() != null) {
            viewHolder.getQuestionChapter().setVisibility(View.VISIBLE);
            // Grade flag, category and chapter title are joined into one line; the whole line is
            // hidden when no chapter is set.
            viewHolder.getQuestionChapter().setText(
                    UserUtil.getDisplayGradeCategoryAndSectionOnOneLine(context, questionDetailData.getGradeFlag(), questionDetailData.getCategory(), questionDetailData.getChapter().getTitle())
            );
        } else {
            viewHolder.getQuestionChapter().setVisibility(View.GONE);
        }


        if (questionDetailData.hasText()) {
            viewHolder.getQuestionText().setVisibility(View.VISIBLE);
            viewHolder.getQuestionText().setText(questionDetailData.getText());
        } else {
            viewHolder.getQuestionText().setVisibility(View.GONE);
        }

        // Appends the group title after a bullet, giving "time • title" or, in the Korean branch,
        // " • time • title". An empty or null title adds nothing.
        if (questionDetailData.isGroup() && !StringUtil.isNullorEmpty(questionDetailData.getGroup().getTitle())) {
            viewHolder.getQuestionTime().setText(viewHolder.getQuestionTime().getText() + " \u2022 " + questionDetailData.getGroup().getTitle());
        }

        // The question's own author does not see the push-for-reply toggle; anyone else sees it,
        // selected when isCurious is true. An exception from the account lookup is printed and
        // ignored, leaving the toggle in its previous state, and the scrap state below is still
        // set.
        try {
            if (questionDetailData.getUserId() == SimpleAccountInfo.getInstance(context).getLoginUser().getId()) {
                viewHolder.getQuestionPushForReply().setVisibility(View.GONE);
            } else {
                viewHolder.getQuestionPushForReply().setVisibility(View.VISIBLE);
                if (questionDetailData.isCurious()) {
                    viewHolder.getQuestionPushForReply().setSelected(true);
                } else {
                    viewHolder.getQuestionPushForReply().setSelected(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewHolder.getQuestionScrap().setSelected(questionDetailData.isScrap());

        // A positive count is passed into the suggest-solution format string and hides the
        // no-reply view; zero shows the empty message and that view.
        if (questionDetailData.getReplyCount() > 0) {
            viewHolder.getQuestionReplyTitleMessage().setText(
                    context.getString(R.string.suggest_solution_message, questionDetailData.getReplyCount())
            );
            viewHolder.getQuestionNoReplyView().setVisibility(View.GONE);
        } else {
            viewHolder.getQuestionReplyTitleMessage().setText(context.getString(R.string.emptyUserReply));
            viewHolder.getQuestionNoReplyView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ignores position and renders the footer from mFooterData. Progress dots show while the
     * search runs; afterwards each result is shown, or the failure message if none came back.
     */
    private void bindAutoAnswer(ReplyAutoAnswerViewHolder viewHolder, int position) {
        Context context = viewHolder.itemView.getContext();
        QuestionFooterFendevoSearch headerRecyclerItemAutoAnswer = mFooterData;

        // Sub views are cleared before every bind, because addSubView adds to the container and
        // results would otherwise pile up on each rebind.
        viewHolder.getReplyAutoAnswerContainer().removeAllViews();
        if (headerRecyclerItemAutoAnswer.isFendevoSearchFinished()) {
            viewHolder.getDotProgress().hideNow();
            // A null list wrapper, a null result list and an empty list are all treated as a
            // failed search.
            if (headerRecyclerItemAutoAnswer.getFendevoSearchListResult() != null
                    && headerRecyclerItemAutoAnswer.getFendevoSearchListResult().getFendevoSearchResults() != null
                    && !headerRecyclerItemAutoAnswer.getFendevoSearchListResult().getFendevoSearchResults().isEmpty()) {


                int row = 0;

                // Each result thumbnail is a square of a quarter of the screen width minus 11 dp;
                // for example, 1080 px minus 33 px is 1047, so each side is 261 px.
                int maxWidth = DeviceUtil.getResolutionWidth(context) - ConvertUtil.convertDpToPixel(11.0F);

                // row increases by one for each result, so every result gets its own index in the
                // holder.
                for (FendevoSearchResult result : headerRecyclerItemAutoAnswer.getFendevoSearchListResult().getFendevoSearchResults()) {
                    viewHolder.addSubView(row, result.getFendevoSearchDocument(), maxWidth / 4, maxWidth / 4,
                            replyAutoAnswerListener);

                    row++;
                }
                viewHolder.getFailedAutoAnswerSearchMessage().setVisibility(View.GONE);

            } else {
                // The dots were hidden above, so a finished search with no results shows only this
                // message.
                viewHolder.getFailedAutoAnswerSearchMessage().setVisibility(View.VISIBLE);
            }
        } else {
            // Not finished yet: dots are shown and the failure message is hidden, so a reused
            // footer never shows both.
            viewHolder.getDotProgress().showNow();
            viewHolder.getFailedAutoAnswerSearchMessage().setVisibility(View.GONE);
        }
    }

    /**
     * Binds one reply: author, time, images, text, reaction prompt and sticker, up to three
     * comments, and the referenced-solution block. Nearly every view is set in both branches
     * because holders are reused across replies.
     */
    private void bindReplyQuestion(ReplyQuestionViewHolder viewHolder, int i) {

        Context context = viewHolder.itemView.getContext();

        // i is used as the index into mDataList exactly as received.
        ReplyResult replyQuestion = mDataList.get(i);


        // With no user on the reply, the icon, name and badge views keep whatever a previous bind
        // left.
        if (replyQuestion.getUser() != null) {
            if (replyQuestion.getUser().hasFaceImage()) {
                Glide.with(context).load(ImageResizingUtil.getResizeImageUrl(context, replyQuestion.getUser().getFaceImage(),
                        40))
                        .bitmapTransform(new CropCircleTransformation(context))
                        .into(viewHolder.getImageViewReplyUserIcon());

            } else {
                Glide.with(context).load(R.drawable.ic_default_icon)
                        .bitmapTransform(new CropCircleTransformation(context))
                        .into(viewHolder.getImageViewReplyUserIcon());

            }


            viewHolder.getTextViewReplyUserName().setText(UserUtil.getDisplayName(context, replyQuestion.getUser()));

            // The badge text comes from the author's reply count; the view is shown only when
            // setBapullerBadge returns true.
            if (UserUtil.setBapullerBadge(viewHolder.getTextViewBapullerBadge(), replyQuestion.getUser().getReplyCount())) {
                viewHolder.getTextViewBapullerBadge().setVisibility(View.VISIBLE);
            } else {
                viewHolder.getTextViewBapullerBadge().setVisibility(View.GONE);
            }
        }

        viewHolder.getTextViewReplyTime().setText(
                Text.toFriendlyDateTimeString(context, replyQuestion.getGenerateTime(), context.getString(
                        R.string.messageRightBefore))
        );


        if (replyQuestion.hasImage()) {
            viewHolder.getReplyImageContainer().setVisibility(View.VISIBLE);

            int maxTextureSize;

            // Same texture-limit lookup as the header: measured on API 17 and above, with 2048 px
            // when unknown or older.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                maxTextureSize = ImageUtil.getMaxTextureSize();
                Log.v("OKAY", "max texture size : " + maxTextureSize);
                if (maxTextureSize == 0)
                    maxTextureSize = 2048;
            } else {
                maxTextureSize = 2048;
                Log.v("OKAY", "default max texture size : " + maxTextureSize);
            }

            // One image goes in the single ImageView; any other count switches to the pager views
            // below.
            if (replyQuestion.getReplyImages().size() == 1) {
                viewHolder.getImageViewQuestionReply().setVisibility(View.VISIBLE);
                viewHolder.getViewPagerQuestionReplyImage().setVisibility(View.GONE);

                double origWidth = DeviceUtil.getResolutionWidth(context);
                double origHeight = origWidth * replyQuestion.getReplyImages().get(0).getSizeRatio();

                double questionImageMaxHeight = context.getResources().getDimensionPixelSize(R.dimen.reply_question_item_image_height);

                // Unlike the header, the height is capped before the texture check, so the decode
                // size matches the view. For example, with a 600 px cap, 1080 x 1620 becomes 1080
                // x 600.
                double measuredHeight = origHeight > questionImageMaxHeight ? questionImageMaxHeight : origHeight;


                ImageUtil.resizeImageView(viewHolder.getImageViewQuestionReply(), (int) origWidth, (int) measuredHeight);

                double maxOrigSize = Math.max(origWidth, measuredHeight);


                // Only the width can exceed the limit after capping. For example, 2400 x 600 with
                // a 2048 limit scales by 2048/2400 to about 2048 x 512.
                if (maxOrigSize > maxTextureSize) {

                    measuredHeight = measuredHeight * ((double) maxTextureSize / maxOrigSize);
                    origWidth = origWidth * ((double) maxTextureSize / maxOrigSize);
                }

                if ((int) origWidth > 0 && (int) measuredHeight > 0) {
                    // DiskCacheStrategy.SOURCE keeps the original download on disk rather than the
                    // resized result.
                    Glide.with(context).load(replyQuestion.getReplyImages().get(0).getOriginalFilename())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .override((int) origWidth, (int) measuredHeight)
                            .into(viewHolder.getImageViewQuestionReply());
                } else {
                    Glide.with(context).load(replyQuestion.getReplyImages().get(0).getOriginalFilename())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(viewHolder.getImageViewQuestionReply());
                }
            } else {
                viewHolder.getImageViewQuestionReply().setVisibility(View.GONE);
                viewHolder.getViewPagerQuestionReplyImage().setVisibility(View.VISIBLE);

                // Only counts of two and three set the three slots; those images are loaded
                // without an override size.
                switch (replyQuestion.getReplyImages().size()) {
                    case 2:
                        viewHolder.getImageViewQuestionReply1().setVisibility(View.VISIBLE);
                        viewHolder.getImageViewQuestionReply2().setVisibility(View.VISIBLE);
                        viewHolder.getImageViewQuestionReply3().setVisibility(View.GONE);


                        Glide.with(context).load(replyQuestion.getReplyImages().get(0).getOriginalFilename())
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(viewHolder.getImageViewQuestionReply1());

                        Glide.with(context).load(replyQuestion.getReplyImages().get(1).getOriginalFilename())
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(viewHolder.getImageViewQuestionReply2());

                        break;
                    case 3:
                        viewHolder.getImageViewQuestionReply1().setVisibility(View.VISIBLE);
                        viewHolder.getImageViewQuestionReply2().setVisibility(View.VISIBLE);
                        viewHolder.getImageViewQuestionReply3().setVisibility(View.VISIBLE);


                        Glide.with(context).load(replyQuestion.getReplyImages().get(0).getOriginalFilename())
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(viewHolder.getImageViewQuestionReply1());

                        Glide.with(context).load(replyQuestion.getReplyImages().get(1).getOriginalFilename())
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(viewHolder.getImageViewQuestionReply2());

                        Glide.with(context).load(replyQuestion.getReplyImages().get(2).getOriginalFilename())
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(viewHolder.getImageViewQuestionReply3());

                        break;
                }
            }
        } else {
            viewHolder.getReplyImageContainer().setVisibility(View.GONE);
        }

        // Only for Korean-locale users and replies that reference a question. The cleaned text is
        // written back into the ReplyResult, so later binds of the same reply start from the
        // already cleaned text.
        if (replyQuestion.hasRefQuestionId() && SimpleAccountInfo.getInstance(context).getLoginUser().getLocale() == CubeEnums.FendevoLocale.koKR) {
            replyQuestion.setText(ShareResolver.cleanGoUrlFromText(replyQuestion.getText(), CubeEnums.Stuff.Question,
                    replyQuestion.getRefQuestionId()));
            viewHolder.getRelativeLayoutAutoAnswerReplyContainer().setVisibility(View.VISIBLE);
        } else {
            viewHolder.getRelativeLayoutAutoAnswerReplyContainer().setVisibility(View.GONE);
        }


        if (!StringUtil.isNullorEmpty(replyQuestion.getText())) {
            viewHolder.getTextViewReplyText().setText(replyQuestion.getText());
            viewHolder.getTextViewReplyText().setVisibility(View.VISIBLE);
            // Links are added after the text is set, and fixTextView runs last on the linked view.
            LinkUtil.addLink(viewHolder.getTextViewReplyText());
            ViewUtil.fixTextView(viewHolder.getTextViewReplyText());
        } else {
            viewHolder.getTextViewReplyText().setVisibility(View.GONE);
        }


        // The reaction prompt appears only to the logged-in user who asked the question, on a
        // reply written by someone else that has no reaction yet.
        if (replyQuestion.getQuestionUserId() == SimpleAccountInfo.getInstance(context).getLoginUser().getId() &&
                replyQuestion.getUser() != null &&
                replyQuestion.getUser().getId() != SimpleAccountInfo.getInstance(context).getLoginUser().getId()
                && replyQuestion.getReaction() == CubeEnums.Reaction.None) {

            viewHolder.getReplyStickerContainer().setVisibility(View.VISIBLE);

            // The reply author's display name is put into the reaction-title format string.
            viewHolder.getTextViewReactionTitle()
                    .setText(String.format(context.getResources().getString(R.string.reply_reaction_title),
                            replyQuestion.getUser().getDisplayName()));


        } else {
            viewHolder.getReplyStickerContainer().setVisibility(View.GONE);
        }

        // Any reaction other than None shows the sticker image and label, filled in by
        // setReactionSticker.
        if (replyQuestion.getReaction() != CubeEnums.Reaction.None) {
            viewHolder.getImageViewReactionSticker().setVisibility(View.VISIBLE);
            viewHolder.getTextViewReactionSticker().setVisibility(View.VISIBLE);
            setReactionSticker(context, viewHolder, replyQuestion.getReaction());
        } else {
            viewHolder.getImageViewReactionSticker().setVisibility(View.GONE);
            viewHolder.getTextViewReactionSticker().setVisibility(View.GONE);
        }

        // Comment rows are cleared first so a rebind does not append a second set.
        viewHolder.getReplyCommentContainer().removeAllViews();

        if (replyQuestion.hasComments()) {
            viewHolder.getReplyCommentTopDivider().setVisibility(View.VISIBLE);
            viewHolder.getReplyCommentCount().setVisibility(View.VISIBLE);
            viewHolder.getReplyCommentCount()
                    .setText(context.getString(R.string.comment_label_commentCount, replyQuestion.getCommentCount()));

            // More than three comments shows a "more" label with the remainder; for example, 5
            // comments gives 2, which also chooses the plural form.
            if (replyQuestion.getCommentCount() > 3) {
                viewHolder.getReplyCommentReadMore().setVisibility(View.VISIBLE);
                viewHolder.getReplyCommentReadMore()
                        .setText(context.getResources()
                                .getQuantityString(R.plurals.commentMore, replyQuestion.getCommentCount() - 3,
                                        replyQuestion.getCommentCount() - 3));
            } else {
                viewHolder.getReplyCommentReadMore().setVisibility(View.GONE);
            }

            // At most three comments are drawn. The last flag is true on row 2 or on the final
            // comment, so with two comments row 1 is marked last.
            for (int row = 0; row < replyQuestion.getReplyComments().size() && row < 3; row++) {
                viewHolder.addSubView(row, replyQuestion.getReplyComments().get(row),
                        replyQuestionListener,
                        (row == 2 || row == (replyQuestion.getReplyComments().size() - 1)));
            }

        } else {
            viewHolder.getReplyCommentTopDivider().setVisibility(View.GONE);
            viewHolder.getReplyCommentCount().setVisibility(View.GONE);
            viewHolder.getReplyCommentReadMore().setVisibility(View.GONE);
        }

        // A reply that references another user's solution hides the comment button, shows that
        // user's avatar and name, and drops the bottom padding. Otherwise the button returns and
        // the padding is restored to 16 dp.
        if (replyQuestion.hasRefReplyUser()) {

            viewHolder.getButtonComment().setVisibility(View.GONE);

            if (replyQuestion.getRefReplyUser().hasFaceImage()) {
                // This face image is loaded as given, not through ImageResizingUtil as the other
                // avatars are.
                Glide.with(context).load(replyQuestion.getRefReplyUser().getFaceImage())
                        .bitmapTransform(new CropCircleTransformation(context))
                        .into(viewHolder.getAutoAnswerSolutionReplyBapullerProfile());

            } else {
                Glide.with(context).load(R.drawable.ic_default_icon)
                        .bitmapTransform(new CropCircleTransformation(context))
                        .into(viewHolder.getAutoAnswerSolutionReplyBapullerProfile());

            }

            String displayName = UserUtil.getDisplayName(context, replyQuestion.getRefReplyUser());
            String userDisplayName = context.getString(R.string.auto_answer_bapuller_solution_without_underline, displayName);

            // The same gray is passed for both colour arguments, so the highlighted name keeps the
            // surrounding colour, with the last flag set to true.
            viewHolder.getAutoAnswerSolutionReplyBapuller().setText(
                    Text.makeHighlightSpannable(userDisplayName,
                            displayName,
                            context.getResources().getColor(R.color.Gray_727272),
                            context.getResources().getColor(R.color.Gray_727272), true)
            );

            viewHolder.getAutoAnswerSolutionReplyUserContainer().setVisibility(View.VISIBLE);
            viewHolder.getReplyDetailContainer().setPadding(0, 0, 0, 0);


        } else {
            viewHolder.getButtonComment().setVisibility(View.VISIBLE);

            viewHolder.getAutoAnswerSolutionReplyUserContainer().setVisibility(View.GONE);
            viewHolder.getReplyDetailContainer().setPadding(0, 0, 0, ConvertUtil.convertDpToPixel(16.0F));

        }

    }

    /**
     * Sets the sticker image, label string and label colour for one reaction. Any reaction not
     * listed, such as None, leaves the views unchanged; bindReplyQuestion calls this only for
     * reactions other than None.
     */
    void setReactionSticker(Context context, ReplyQuestionViewHolder viewHolder, CubeEnums.Reaction reaction) {
        switch (reaction) {
            case Precise:
                viewHolder.getImageViewReactionSticker().setImageResource(R.drawable.ic_reaction_sticker_precise);
                viewHolder.getTextViewReactionSticker().setText(R.string.reply_reaction_precise);
                viewHolder.getTextViewReactionSticker()
                        .setTextColor(context.getResources().getColor(R.color.fendevo_color_cb3d1f));

                break;
            case Kind:
                viewHolder.getImageViewReactionSticker().setImageResource(R.drawable.ic_reaction_sticker_kind);
                viewHolder.getTextViewReactionSticker().setText(R.string.reply_reaction_kind);
                viewHolder.getTextViewReactionSticker()
                        .setTextColor(context.getResources().getColor(R.color.fendevo_color_dd9100));

                break;
            case Thankful:
                viewHolder.getImageViewReactionSticker().setImageResource(R.drawable.ic_reaction_sticker_thankful);
                viewHolder.getTextViewReactionSticker().setText(R.string.reply_reaction_thankful);
                viewHolder.getTextViewReactionSticker()
                        .setTextColor(context.getResources().getColor(R.color.fendevo_color_45abca));

                break;
            case Brilliant:
                viewHolder.getImageViewReactionSticker().setImageResource(R.drawable.ic_reaction_sticker_brilliant);
                viewHolder.getTextViewReactionSticker().setText(R.string.reply_reaction_brilliant);
                viewHolder.getTextViewReactionSticker()
                        .setTextColor(context.getResources().getColor(R.color.fendevo_color_324d5b));

                break;
        }
    }
}
