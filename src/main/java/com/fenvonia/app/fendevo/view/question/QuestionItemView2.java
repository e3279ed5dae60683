/*
 * Renders one question in a list: bind copies a QuestionResult into the child views and attaches
 * click handlers, and those handlers pass user actions on to listeners supplied by the host. A
 * subclass assigns the child views after the item_question_2 layout is inflated, so bind may only
 * run on an inflated instance. The listeners should be set before bind: the profile listener is
 * handed to UserUtil during bind, and the others are read when a click happens. Because bind
 * resets visibility and handlers on every call, one instance can be reused for successive
 * questions; a null model leaves the previous binding in place.
 */
package com.fenvonia.app.fendevo.view.question;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.chapter.ChapterDisplayResult;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import com.fenvonia.app.fendevo.page.list.QuestionActionListener;
import com.fenvonia.app.fendevo.page.list.QuestionSelectListener;
import com.fenvonia.app.fendevo.page.listener.OnGroupViewListener;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.page.listener.SwipePagerListener;
import com.fenvonia.app.fendevo.util.CategoryUtil;
import com.fenvonia.app.fendevo.util.GradeUtil;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EViewGroup(R.layout.item_question_2)
public class QuestionItemView2
    extends RelativeLayout
    implements QuestionItemViewInterface {
    @Pref
    DefaultPrefs_ prefs;
    /**
     * Assigned by a subclass's onViewChanged after inflation; bind dereferences these without null
     * checks, so the layout must provide each id.
     */
    @ViewById
    LinearLayout questionContainer;
    @ViewById
    RelativeLayout imageContainer;
    @ViewById
    LinearLayout titleContainer;
    @ViewById
    TextView firstQuestionText;
    @ViewById
    RelativeLayout topicLayout;
    @ViewById
    LinearLayout topicContainer;
    @ViewById
    TextView moreImageText;
    @ViewById
    ImageView questionImage;
    @ViewById
    ImageView loadFailImage;
    @ViewById
    FrameLayout spacerForNoneImage;
    @ViewById
    RelativeLayout userInfoLayout;
    @ViewById
    ImageView questionerUserIcon;
    @ViewById
    LinearLayout questionInfoLayout;
    @ViewById
    TextView questionText;
    @ViewById
    TextView questionTimeText;
    @ViewById
    TextView shareGroupTitleText;
    @ViewById
    RelativeLayout questionRepliesLayout;
    @ViewById
    RelativeLayout replyButtonLayout;
    @ViewById
    TextView replyText;
    @ViewById
    TextView reactionText;
    @ViewById
    RelativeLayout reactionButtonLayout;
    @ViewById
    TextView scrapText;
    @ViewById
    ImageButton itemMenuButton;
    /**
     * Injected bean; onTopicClick sends an analytics event through it before notifying the
     * listener.
     */
    @Bean
    GoogleAnalyticsFendevoTracker analyticsTracker;
    Context context;
    /**
     * Kept for showItemMenu, which inflates the popup layout with it.
     */
    LayoutInflater inflater;
    /**
     * Shared ImageLoader instance, used by loadQuestionImage to fetch the first question image.
     */
    ImageLoader imageLoader;
    /**
     * Holds the imageLoaderOptions from the latest bind; the image load itself uses the
     * contentLoaderOptions passed to bind.
     */
    DisplayImageOptions imageOptions;
    /**
     * Except for profileViewListener, which is passed on to UserUtil, these may be null, and each
     * click handler that uses one checks it first.
     */
    QuestionSelectListener questionSelectListener;
    QuestionActionListener questionActionListener;
    ProfileViewListener profileViewListener;
    OnGroupViewListener groupViewListener;

    public QuestionItemView2(Context context) {
        super(context);
        this.context = context;
        this.inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        this.imageLoader = ImageLoader.getInstance();
    }

    @Override
    public void bind(QuestionResult model, int questionItemLayout, DisplayImageOptions imageLoaderOptions, DisplayImageOptions contentLoaderOptions)
    {
        // A null model returns at once, so the views keep whatever the previous bind set.
        if (model == null) {
            return;
        }
        this.imageOptions = imageLoaderOptions;
        // The image area is shown when there is an image or a chapter; otherwise a spacer takes
        // its place.
        if ((model.hasImage()) || (model.getChapter() != null))
        {
            this.imageContainer.setVisibility(View.VISIBLE);
            this.spacerForNoneImage.setVisibility(View.GONE);
        }
        else
        {
            this.imageContainer.setVisibility(View.GONE);
            this.spacerForNoneImage.setVisibility(View.VISIBLE);
        }
        if (model.isGroup())
        {
            this.shareGroupTitleText.setVisibility(View.VISIBLE);
            this.shareGroupTitleText.setText(model.getGroup().getTitle());
            this.shareGroupTitleText.setOnClickListener(view -> onGroupClick(model, view));
        }
        else
        {
            this.shareGroupTitleText.setVisibility(View.GONE);
            // Clearing the handler matters because this view can be rebound: without it, a group
            // handler from an earlier question would stay attached.
            this.shareGroupTitleText.setOnClickListener(null);
        }
        // Only the first label is checked, so an FA label anywhere else in the list does not show
        // the marker.
        if ((model.hasQuestionLabels()) && (CubeEnums.QuestionLabelName.FA == model.getQuestionLabels().get(0).getType())) {
            this.firstQuestionText.setVisibility(VISIBLE);
        } else {
            this.firstQuestionText.setVisibility(GONE);
        }
        if (model.getChapter() != null)
        {
            this.topicContainer.setVisibility(View.VISIBLE);
            // Earlier topic views are cleared first, so the container holds exactly one topic view
            // after this block.
            this.topicContainer.removeAllViewsInLayout();

            View topicViews = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_topic_2, this.topicContainer, false);

            TextView textViewTopicTitle = (TextView) topicViews.findViewById(R.id.textViewTopicTitle);
            // The label reads grade, a space, category, " : " and then the chapter title; the
            // chapter is stored as the tag so that onTopicClick can recover it.
            textViewTopicTitle.setText(getContext().getString(GradeUtil.convertGrade(model.getChapter().getGrade())) + " " + getContext().getString(CategoryUtil.convertCategory(model.getChapter().getCategory())) + " : " + model.getChapter().getTitle());
            textViewTopicTitle.setEllipsize(TextUtils.TruncateAt.END);
            textViewTopicTitle.setTag(model.getChapter());
            this.topicContainer.addView(topicViews, this.topicContainer.getChildCount());
            textViewTopicTitle.setOnClickListener(view -> onTopicClick(view));
        }
        else
        {
            this.topicContainer.setVisibility(View.GONE);
        }
        UserUtil.setUserIconView(model.getUser(), this.questionerUserIcon, this.profileViewListener);
        this.questionTimeText.setText(Text.toFriendlyDateTimeString(context, model.getGenerateTime(), context.getString(R.string.messageRightBefore)));
        this.itemMenuButton.setOnClickListener(view -> showItemMenu(model, view));
        this.questionContainer.setOnClickListener(view -> onQuestionClick(model, view));

        // Resets the failure icon from a previous bind; the loading listener shows it again if
        // this load fails.
        this.loadFailImage.setVisibility(View.GONE);
        int listType = questionItemLayout;
        // Old platform versions fall back to the simple layout type
        if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) && (questionItemLayout >= 2)) {
            listType = 1;
        }
        this.moreImageText.setVisibility(View.GONE);
        // Cases 1 and 2 show the first image and any other type hides it. For example, type 3
        // hides the image on current platforms, but on HONEYCOMB or older it becomes 1 and the
        // image is shown.
        switch (listType)
        {
            case 1:
            case 2:
                if (model.hasImage())
                {
                    this.questionImage.setVisibility(View.VISIBLE);
                    // Deferred with post so that loadQuestionImage runs after layout, when the
                    // image view's measured width is known.
                    this.questionImage.post(() -> loadQuestionImage(model, contentLoaderOptions));
                    if (1 < model.getQuestionImages().size())
                    {
                        // Shows how many images there are beyond the first: 3 images give "+2".
                        // With a single image the label stays hidden because of the reset above.
                        this.moreImageText.setText(String.format("+%d", model.getQuestionImages().size() - 1));
                        this.moreImageText.setVisibility(View.VISIBLE);
                    }
                }
                else
                    this.questionImage.setVisibility(View.GONE);
                break;
            default:
                this.questionImage.setVisibility(View.GONE);
                break;
        }
        this.questionText.setText(formatQuestionText(UserUtil.getDisplayName(this.context, model.getUser()), model.getGradeFlag(), model.getText()));
        this.scrapText.setSelected(model.isScrap());
        this.scrapText.setOnClickListener(view -> toggleScrap(model, view));

        // With zero replies, the noneReply text is shown and a tap selects the question with true;
        // otherwise the count label is shown and a tap selects it with false. The button's
        // selected state tells the two cases apart.
        if (model.getReplyCount() == 0)
        {
            this.replyText.setText(R.string.noneReply);
            this.replyButtonLayout.setSelected(false);
            this.replyButtonLayout.setOnClickListener(view -> onReplyCuriosityClick(model, view));
        }
        else
        {
            // For example, 12 replies gives 2 digits, so the last 2 characters are bolded. This
            // relies on the formatted string ending with the number.
            int replyCountDigits = String.valueOf(model.getReplyCount()).length();
            String replyCountLabel = String.format(this.context.getResources().getString(R.string.replyCount), model.getReplyCount());
            Spannable replySpan = new SpannableString(replyCountLabel);
            replySpan.setSpan(new StyleSpan(Typeface.BOLD), replyCountLabel.length() - replyCountDigits, replyCountLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            this.replyText.setText(replySpan);
            this.replyButtonLayout.setSelected(true);
            this.replyButtonLayout.setOnClickListener(view -> onQuestionInfoClick(model, view));
        }

        if(model.isCurious()) {
            reactionText.setText(getResources().getString(R.string.no_push_for_reply));
        } else {
            reactionText.setText(getResources().getString(R.string.push_for_reply));
        }

        // Reaction is disabled on the signed-in user's own question; shareOthersQuestion repeats
        // the same id check on the click path.
        if((model.getUser() != null) && (model.getUser().getId() == SimpleAccountInfo.getInstance(context).getLoginUser().getId())) {
            this.reactionButtonLayout.setEnabled(false);
        } else {
            this.reactionButtonLayout.setEnabled(true);
        }
        // Selected state and text both follow isCurious, while a tap requests a share.
        this.reactionButtonLayout.setSelected(model.isCurious());
        this.reactionButtonLayout.setOnClickListener(view -> shareOthersQuestion(model, view));
    }

    @Override
    public void setQuestionActionListener( QuestionActionListener listener) {
        questionActionListener = listener;
    }

    @Override
    public void setProfileViewListener( ProfileViewListener listener) {
        profileViewListener = listener;
    }

    /**
     * This item keeps no swipe pager listener, so the argument is dropped.
     */
    @Override
    public void setSwipePagerListener( SwipePagerListener listener) {
    }

    @Override
    public void setQuestionSelectListener(QuestionSelectListener listener)
    {
        this.questionSelectListener = listener;
    }

    @Override
    public void setOnGroupViewListener(OnGroupViewListener listener) {
        groupViewListener = listener;
    }

    public void onGroupClick(QuestionResult targetItem, View view)
    {
        // A group id of 0 is ignored, as is a missing listener.
        if ((targetItem.getGroup().getId() != 0) && (this.groupViewListener != null)) {
            this.groupViewListener.onGroupViewAction(targetItem.getGroup().getId());
        }
    }

    public void onTopicClick(View view)
    {
        if (this.questionActionListener != null)
        {
            // The tag set in bind is a ChapterDisplayResult, and any other tag is ignored; the
            // analytics event carries the chapter id.
            if (view.getTag() instanceof ChapterDisplayResult) {
                this.analyticsTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.질문보기, GoogleAnalyticsFendevoTracker.TrackAction.단원별질문보기, ((ChapterDisplayResult)view.getTag()).getId());
                this.questionActionListener.onTopicSelect((ChapterDisplayResult)view.getTag());
            }
        }
    }

    public void showItemMenu(QuestionResult model, View anchor)
    {
        // A new popup is built on each tap; userInfoLayout only supplies layout parameters,
        // because the inflated view is not attached to it.
        View popupView = this.inflater.inflate(R.layout.item_menu_delete_report_share, this.userInfoLayout, false);
        Button buttonReport = (Button)popupView.findViewById(R.id.buttonReport);
        Button buttonDelete = (Button)popupView.findViewById(R.id.buttonDelete);
        Button buttonShare = (Button)popupView.findViewById(R.id.buttonShare);
        PopupWindow popupWindow = new PopupWindow(popupView, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Outside-touchable, focusable and a background drawable together let a touch outside the
        // popup close it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(-1);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(anchor);

        // The owner sees Delete and everyone else sees Report; Share is wired in both cases.
        if((model.getUser() != null) && (model.getUser().getId() == SimpleAccountInfo.getInstance(context).getLoginUser().getId())) {
            buttonReport.setVisibility(View.GONE);
            buttonDelete.setVisibility(View.VISIBLE);
            buttonDelete.setOnClickListener(view -> deleteQuestion(popupWindow, model, view));
        } else {
            buttonDelete.setVisibility(View.GONE);
            buttonReport.setVisibility(View.VISIBLE);
            buttonReport.setOnClickListener(view -> reportQuestion(popupWindow, model, view));
        }
        buttonShare.setOnClickListener(view -> shareQuestion(model, view));
    }

    public void deleteQuestion(PopupWindow popupWindow, QuestionResult targetItem, View view)
    {
        // Dismissed first, so the popup closes whether or not deletion is allowed.
        popupWindow.dismiss();
        // Only questions without replies can be deleted; otherwise a toast explains why and no
        // request is sent.
        if (targetItem.getReplyCount() == 0)
        {
            if (this.questionActionListener != null) {
                this.questionActionListener.onRequestDelete(CubeEnums.Stuff.Question, targetItem.getId());
            }
        }
        else {
            Toast.makeText(this.context, this.context.getString(R.string.answeredQuestionNotRemove), Toast.LENGTH_SHORT).show();
        }
    }

    public void reportQuestion(PopupWindow popupWindow, QuestionResult targetItem, View view)
    {
        popupWindow.dismiss();
        if (this.questionActionListener != null) {
            this.questionActionListener.onRequestReport(CubeEnums.Stuff.Question, targetItem.getId());
        }
    }
    public void shareQuestion(QuestionResult targetItem, View view)
    {
        if (questionActionListener != null) {
            this.questionActionListener.articleShareRequested(view, targetItem);
        }
    }

    public void onQuestionClick(QuestionResult targetItem, View view)
    {
        if (this.questionSelectListener != null)
            this.questionSelectListener.onQuestionSelect(targetItem.getId(), false);
    }

    public void loadQuestionImage(QuestionResult model, DisplayImageOptions imageOptions)
    {
        // Max height follows the first image's ratio: a 600-pixel-wide view with ratio 0.75 gets
        // 450. If the view has not been measured yet, the width is 0 and the max height is left
        // unchanged.
        double width = questionImage.getMeasuredWidth() * model.getQuestionImages().get(0).getSizeRatio();
        int height = (int)width;
        if (height > 0) {
            this.questionImage.setMaxHeight(height);
        }
        // Only the first image is loaded; the listener handles the placeholder and the failure
        // icon.
        this.imageLoader.displayImage(model.getQuestionImages().get(0).getFilename(), this.questionImage, imageOptions, new QuestionImageLoadingListener());
    }

    public void toggleScrap(QuestionResult targetItem, View view)
    {
        if (this.questionActionListener != null) {
            // Chooses by the scrap flag of the model captured at bind time: a scrapped question
            // asks for removal, otherwise for a new scrap.
            if (targetItem.isScrap()) {
                this.questionActionListener.onRequestScrapDelete((targetItem.getId()));
            } else {
                this.questionActionListener.onRequestScrap((targetItem.getId()));
            }
        }
    }

    public void onReplyCuriosityClick(QuestionResult targetItem, View view)
    {
        if (this.questionSelectListener != null)
            this.questionSelectListener.onQuestionSelect(targetItem.getId(), true);
    }

    public void onQuestionInfoClick(QuestionResult targetItem, View view)
    {
        if (this.questionSelectListener != null)
            this.questionSelectListener.onQuestionSelect(targetItem.getId(), false);
    }

    public void shareOthersQuestion(QuestionResult targetItem, View view)
    {
        // Forwards only questions by other users or with no user, matching the enabled state set
        // in bind.
        if ((targetItem.getUser() == null) || (targetItem.getUser().getId() != SimpleAccountInfo.getInstance(this.context).getLoginUser().getId()))
            if (this.questionActionListener != null)
                this.questionActionListener.articleShareRequested(view, targetItem);
    }

    // Bolds the user name and grade prefix in front of the question text
    private CharSequence formatQuestionText(String userName, CubeEnums.GradeFlag gradeFlag, String content)
    {
        // The prefix length comes from formatting the same pattern with empty content, which
        // assumes the content comes last in the pattern. For example, a 12-character prefix bolds
        // characters 0 to 10 and leaves its final character plain.
        String fullQuestion = String.format(this.context.getString(R.string.question_label_textFormat), userName, UserUtil.getGradeName(this.context, gradeFlag), content);
        Spannable span = new SpannableString(fullQuestion);
        String emptyQuestion = String.format(this.context.getString(R.string.question_label_textFormat), userName, UserUtil.getGradeName(this.context, gradeFlag), "");
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, emptyQuestion.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Drives the placeholder and failure icon for questionImage; it updates the outer fields
     * rather than the view argument.
     */
    class QuestionImageLoadingListener
            extends SimpleImageLoadingListener
    {
        private QuestionImageLoadingListener()
        {
        }

        @Override
        public void onLoadingStarted(String imageUri, View view)
        {
            // Shows the placeholder while loading and hides any failure icon left from an earlier
            // load.
            QuestionItemView2.this.questionImage.setImageDrawable(QuestionItemView2.this.getResources().getDrawable(R.drawable.bg_questionimage_placeholder));
            QuestionItemView2.this.loadFailImage.setVisibility(View.GONE);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason)
        {
            // Clears the image and reveals the failure icon.
            QuestionItemView2.this.questionImage.setImageBitmap(null);
            QuestionItemView2.this.loadFailImage.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
        {
            QuestionItemView2.this.loadFailImage.setVisibility(View.GONE);
        }
    }
}
