/*
 * Shows one related question as a grid cell. bind fills in the category, topic, author icon, name,
 * grade and time, and shows either the first question image or the question text. It also sets up
 * two click targets, and their actions go to whichever listeners were set through the setters
 * beforehand. The view fields must already hold the inflated children when bind runs, and the
 * subclass in the next file makes sure of that. The result of an image load arrives later through
 * a callback, which switches between the image and a network-error picture.
 */
package com.fenvonia.app.fendevo.view.question;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.app.fendevo.DefaultApplication;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.page.list.QuestionActionListener;
import com.fenvonia.app.fendevo.page.list.QuestionSelectListener;
import com.fenvonia.app.fendevo.page.listener.OnGroupViewListener;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.page.listener.SwipePagerListener;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * The layout is inflated, and each view field filled, by the subclass, so only instances created
 * through its build method have usable views.
 */
@EViewGroup(R.layout.item_relatedquestion_grid)
public class RelatedQuestionGridItemView extends FrameLayout
        implements QuestionItemViewInterface {
    @App
    DefaultApplication application;

    @ViewById(R.id.imageViewUserIcon)
    RoundedImageView userIconView;
    @ViewById(R.id.imageVIewNetworkError)
    ImageView networkErrorImage;

    @ViewById(R.id.textViewQuestionTopic)
    TextView topicText;
    @ViewById(R.id.textViewQuestionGrade)
    TextView gradeText;
    @ViewById(R.id.relativeLayoutUserInfo)
    RelativeLayout userInfoLayout;
    @ViewById(R.id.textViewQuestionGridText)
    TextView gridText;
    @ViewById(R.id.textViewQuestionUserName)
    TextView userNameText;
    @ViewById(R.id.imageViewQuestionGridImage)
    ImageView gridImage;
    @ViewById(R.id.textViewQuestionCategory)
    TextView categoryText;
    @ViewById(R.id.relativeLayoutProfileQuestionContainer)
    RelativeLayout profileContainer;
    @ViewById(R.id.textViewQuestionTime)
    TextView timeText;

    /**
     * This is the Context passed to the constructor, and bind uses it for every resource and
     * string lookup.
     */
    Context context;
    ProfileViewListener profileViewListener;
    QuestionSelectListener questionSelectListener;
    /**
     * bind overwrites this on each call with the display options it is given, and the loading
     * options argument is not stored.
     */
    DisplayImageOptions imageOptions;
    ImageLoader imageLoader;
    LayoutInflater layoutInflater;
    /**
     * While this is null, a click on the question still selects it but sends no tracking event.
     */
    GoogleAnalyticsFendevoTracker.TrackAction trackAction;
    @Bean
    GoogleAnalyticsFendevoTracker tracker;

    /**
     * Views are not bound yet at this point, so this only caches the context, the inflater service
     * and the shared ImageLoader singleton.
     */
    public RelatedQuestionGridItemView(final Context context) {
        super(context);
        this.context = context;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public void bind(QuestionResult question, int position, DisplayImageOptions displayImageOptions, DisplayImageOptions loadingImageOptions) {
        // A null question returns before any view is touched, so the cell keeps whatever a
        // previous bind put there.
        if (question == null) return;
        imageOptions = displayImageOptions;

        // Both lambdas capture this question, so binding again replaces them with listeners for
        // the new question.
        profileContainer.setOnClickListener(view -> onRelatedQuestionClick(question, view));
        userInfoLayout.setOnClickListener(view -> onProfileClick(question, view));

        if (question.getCategory() != CubeEnums.FendevoCategory.None) {
            // The constant's name is looked up as a string resource name. If no resource matches,
            // getIdentifier returns 0 and setText(0) throws Resources.NotFoundException.
            final int id = context.getResources().getIdentifier(question.getCategory().name(), "string", context.getPackageName());
            categoryText.setText(id);
            categoryText.setVisibility(View.VISIBLE);
        } else {
            categoryText.setVisibility(View.GONE);
        }
        if (question.getChapter() != null) {
            topicText.setText(question.getChapter().getTitle());
        } else {
            topicText.setText("");
        }
        if (question.hasImage()) {
            gridText.setVisibility(View.GONE);
            // Only the first image's filename is loaded. The visibility of the grid image is not
            // reset before loading, so it keeps its previous state until a callback fires.
            imageLoader.displayImage(question.getQuestionImages().get(0).getFilename(), gridImage, imageOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // On failure the picture slot is swapped for the network-error image.
                    // onLoadingComplete does the reverse.
                    gridImage.setVisibility(GONE);
                    networkErrorImage.setVisibility(VISIBLE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    networkErrorImage.setVisibility(GONE);
                    gridImage.setVisibility(VISIBLE);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        } else {
            // With no image, both image views are hidden so only the question text takes the cell.
            networkErrorImage.setVisibility(GONE);
            gridImage.setVisibility(GONE);
            gridText.setVisibility(VISIBLE);
            gridText.setText(question.getText());
        }

        // The profile listener must be set before bind for taps on the icon to reach it.
        UserUtil.setUserIconView(question.getUser(), userIconView, profileViewListener);
        // 유저 닉네임 구하기
        userNameText.setText(UserUtil.getDisplayName(context, question.getUser()));
        // The grade text is cleared first so that both emptiness tests below see only what this
        // bind wrote.
        gradeText.setText("");
        // getUser() is dereferenced here without a check, so a question with no user fails in this
        // block.
        if (question.getUser().getGrade() != null) {
            // A grade is shown only if it is not None, its ordinal is at most 14, and it indexes
            // inside arrayGradeWithNone. For example, ordinal 3 with a 15-entry array passes.
            if (question.getUser().getGrade() != CubeEnums.GradeFlag.None &&
                    question.getUser().getGrade().ordinal() <= 14 &&
                    getResources().getStringArray(R.array.arrayGradeWithNone).length > question.getUser().getGrade().ordinal()) {
                gradeText.setVisibility(View.VISIBLE);
                gradeText.setText(UserUtil.getGradeName(context, question.getUser().getGrade()));
            }
        }
        // This test reads the text set above for this question, so the fallback runs only when no
        // user grade was shown.
        if (Text.isEmpty(gradeText.getText().toString())) {
            if (question.getGradeFlag() != null) {
                if (question.getGradeFlag() != CubeEnums.GradeFlag.None &&
                        question.getGradeFlag().ordinal() <= 14 &&
                        getResources().getStringArray(R.array.arrayGradeWithNone).length > question.getGradeFlag().ordinal()){
                    gradeText.setVisibility(View.VISIBLE);
                    gradeText.setText(UserUtil.getGradeName(context, question.getGradeFlag()));
                }
            }
        }
        // VISIBLE is set only in the branches above, so the view is hidden when neither the user
        // grade nor the question grade produced any text.
        if (Text.isEmpty(gradeText.getText().toString()))
            gradeText.setVisibility(View.GONE);
        // The creation time is formatted together with the messageRightBefore string, which is
        // passed in as an extra argument.
        timeText.setText(Text.toFriendlyDateTimeString(context, question.getGenerateTime(),
                context.getString(R.string.messageRightBefore)));
    }

    /**
     * The event is sent only after setTrackerAction has given a non-null action. Selection then
     * reports the question id with false.
     */
    public void onRelatedQuestionClick(final QuestionResult question, final View view) {
        if (trackAction != null)
            tracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.질문보기, GoogleAnalyticsFendevoTracker.TrackAction.연관질문_같은개념, question.getId());
        if (questionSelectListener != null)
            questionSelectListener.onQuestionSelect(question.getId(),false);
    }

   /**
    * This reports the author's id and does nothing if no profile listener has been set.
    */
   public void onProfileClick(QuestionResult question, View view){
        if (profileViewListener != null) {
            profileViewListener.onProfileView(question.getUser().getId());
        }
   }

    @Override
    public void setQuestionActionListener(QuestionActionListener questionActionListener) {

    }

    @Override
    public void setQuestionSelectListener(QuestionSelectListener questionSelectListener) {
        this.questionSelectListener = questionSelectListener;
    }

    @Override
    public void setOnGroupViewListener(OnGroupViewListener onGroupViewListener) {

    }

    @Override
    public void setSwipePagerListener(SwipePagerListener swipePagerListener) {

    }

    @Override
    public void setProfileViewListener(ProfileViewListener profileViewListener) {
        this.profileViewListener = profileViewListener;
    }

    public void setTrackerAction(GoogleAnalyticsFendevoTracker.TrackAction trackerAction) {
        this.trackAction = trackerAction;
    }
}
