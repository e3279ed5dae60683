/*
 * Draws one lesson card of the course pager and is the base for the exam and review cards.
 * initViews looks up the shared child views. bind fills them from an SMLesson wrapped in
 * CourseContents, and either snaps the progress bar to the lesson score or animates it and then
 * plays a stamp animation. setCardVisibility fades the card container in or out. The container
 * click handler reads the alpha left by setCardVisibility to choose between a card click and a
 * page selection, and the animated path tells the move listener whether the next page may be
 * enabled.
 */
package com.fenvonia.app.studyroom2.page.course;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.model.SMLesson;
import com.fenvonia.app.studyroom2.page.BaseLayout;
import com.fenvonia.app.studyroom2.page.course.component.ProgressLayout;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;
import com.fenvonia.app.studyroom2.view.viewpager.OnViewPagerClickListener;

public class CourseItemView extends BaseLayout {
    protected TextView textViewCaption;
    protected TextView textViewTitle;
    protected ImageView imageViewStamp;
    private ImageView imageViewVideoWatch;
    protected Button buttonLessonStart;
    private TextView textViewVideoWatch;
    protected ProgressLayout progressLayout;
    protected RelativeLayout relativeLayoutContainer;


    public CourseItemView(Context context) {
        super(context);
    }

    public CourseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.course_pager_item;
    }

    @Override
    protected void initViews() {
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        textViewCaption = (TextView) findViewById(R.id.textViewCaption);

        imageViewStamp = (ImageView) findViewById(R.id.imageViewStamp);
        imageViewVideoWatch = (ImageView) findViewById(R.id.imageViewVideoWatch);
        buttonLessonStart = (Button) findViewById(R.id.buttonLessonStart);
        textViewVideoWatch = (TextView) findViewById(R.id.textViewVideoWatch);

        progressLayout = (ProgressLayout) findViewById(R.id.progressLayout);
        relativeLayoutContainer = (RelativeLayout) findViewById(R.id.relativeLayoutContainer);
    }

    /**
     * The same view is bound again on refreshes, so every branch sets text, colors and visibility
     * explicitly rather than relying on defaults. CoursePagerAdapter passes isAnimation true from
     * its single-position refresh.
     */
    public void bind(final int position, final SMCourse course, CourseContents courseContents, final OnViewPagerClickListener onViewPagerClickListener, final CoursePagerAdapter.OnCoursePagerMoveListener onViewPagerMoveListener, boolean isAnimation) {
        final Resources resources = getContext().getResources();
        textViewTitle.setText(course.Name);
        textViewCaption.setText(courseContents.Name);
        StudyRoomFunc.SetTextWrapSize(textViewCaption);


        // The cast expects a lesson; exam cards override bind and review cards are never bound
        // through this method.
        SMLesson item = (SMLesson) courseContents.mData;

        int score = item.getTestScore();
        final boolean isWatch = item.isMovieViewed();
        final boolean isClear = item.isTestClear();
        if(isWatch){
            imageViewVideoWatch.setImageResource(R.drawable.card_lobby_ic_video_selected);
            textViewVideoWatch.setTextColor(resources.getColor(R.color.learn_fbd633));
            textViewVideoWatch.setText(getContext().getResources().getString(R.string.page_course_item_video_watch));
        }else {
            imageViewVideoWatch.setImageResource(R.drawable.card_lobby_ic_video_default);
            textViewVideoWatch.setTextColor(resources.getColor(R.color.learn_gray_less));
            textViewVideoWatch.setText(resources.getString(R.string.page_course_item_video_notWatch));
        }
        // Caption color by score: exactly 0 is light gray, any other score below 80 is gray, and
        // 80 or more is highlighted. So 79 stays gray while 80 turns highlighted.
        if (score == 0) {
            progressLayout.setCaptionColor(resources.getColor(R.color.learn_gray_light));
        } else if (score < 80) {
            progressLayout.setCaptionColor(resources.getColor(R.color.learn_gray));
        } else {
            progressLayout.setCaptionColor(resources.getColor(R.color.learn_fbd633));
        }
        // On the animated path the bar first runs up to the score, and the stamp decision waits
        // for onAnimationEnd, so the stamp shows only after the bar finishes.
        if (isAnimation) {
            progressLayout.setOnProgressAnimListener(new ProgressLayout.OnProgressAnimListener() {
                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationEnd() {
                    // The visibility check keeps a card that is already stamped from replaying the
                    // stamp animation.
                    if (isWatch && isClear && imageViewStamp.getVisibility() != VISIBLE) {
                        imageViewStamp.setVisibility(VISIBLE);
                        // This is posted so the stamp has been laid out after becoming visible,
                        // and getHeight returns its real size for the start offset.
                        imageViewStamp.post(new Runnable() {
                            @Override
                            public void run() {
                                // The start pose is twice the size, pushed down by half the height
                                // and turned 45 degrees about the Y axis. The animation below
                                // returns each value to identity over 1800 ms with strong
                                // deceleration. For a stamp 100 px tall, the start offset is 50
                                // px.
                                imageViewStamp.setScaleX(2f);
                                imageViewStamp.setScaleY(2f);
                                imageViewStamp.setTranslationY(imageViewStamp.getHeight() / 2);
                                imageViewStamp.setRotationY(45);
                                imageViewStamp.animate().setInterpolator(new DecelerateInterpolator(3)).setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // Only once the stamp lands does the button switch to the
                                        // review label and the listener hear that the next page is
                                        // enabled.
                                        buttonLessonStart.setText(resources.getString(R.string.page_course_item_btn_lessonReview));
                                        if (onViewPagerMoveListener != null) {
                                            onViewPagerMoveListener.onPageNextEnable(true);
                                        }
                                    }
                                }).scaleX(1f).scaleY(1f).rotationY(0f).translationY(0f).setDuration(1800).start();
                            }
                        });
                    } else {
                        // Every other outcome of the progress animation reports the next page as
                        // not enabled.
                        if (onViewPagerMoveListener != null) {
                            onViewPagerMoveListener.onPageNextEnable(false);
                        }
                    }
                }
            });
            progressLayout.setProgress(score);
        } else {
            // The non-animated path sets the final state at once, showing the stamp and review
            // label only when the lesson is both watched and cleared.
            progressLayout.setProgressNoAnim(score);
            if (isWatch && isClear) {
                imageViewStamp.setVisibility(VISIBLE);
                buttonLessonStart.setText(resources.getString(R.string.page_course_item_btn_lessonReview));
            } else {
                imageViewStamp.setVisibility(GONE);
                buttonLessonStart.setText(resources.getString(R.string.page_course_item_btn_lessonStart));
            }
        }

        relativeLayoutContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                StudyRoomFunc.isInValidClick(v);
                // Alpha of exactly 0 is the faded-out state from setCardVisibility, and tapping
                // such a card asks for its page to be selected. Any other alpha, including
                // mid-fade, counts as a card click.
                if (v.getAlpha() != 0) {
                    if (onViewPagerClickListener != null) {
                        onViewPagerClickListener.onViewPagerClick(position);
                    }
                } else {
                    if(onViewPagerMoveListener!= null) {
                        onViewPagerMoveListener.onPageSelect(position);
                    }
                }
            }
        });
    }

    /**
     * -1 matches no View visibility constant, so the first setCardVisibility call always animates.
     */
    private int mContainerVisibility = -1;

    public void setCardVisibility(final int visibility) {
        // Calls with the visibility already requested are ignored, so a running fade is not
        // restarted.
        if (relativeLayoutContainer == null || mContainerVisibility == visibility) return;
        mContainerVisibility = visibility;

        ObjectAnimator animator;
        // Only VISIBLE fades in, over 400 ms. Any other value fades out over 200 ms. Only alpha
        // changes, so the container stays laid out and still receives taps.
        if (visibility == VISIBLE) {
            animator = ObjectAnimator.ofFloat(relativeLayoutContainer, View.ALPHA, 0f, 1f).setDuration(400);
        } else {
            animator = ObjectAnimator.ofFloat(relativeLayoutContainer, View.ALPHA, 1f, 0f).setDuration(200);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // A later call with another visibility overwrites the field, and this check then
                // cancels the older fade on its next frame, so the newest request wins.
                if (mContainerVisibility != visibility)
                    animation.cancel();
            }
        });
        animator.start();
    }

}
