/*
 * Shows one of several coach-mark images over the study page with a scale-and-fade entrance, and
 * removes the whole overlay from its parent when it is tapped. Each show method sets isAnimRunning
 * before starting its animation. The listener callbacks implemented here clear the flag on end or
 * cancel, so taps during an entrance are ignored. Course, exam and map marks each use an
 * ObjectAnimator that makes the image visible only when its delayed start fires. showLesson chains
 * the video and test marks in an AnimatorSet, while showLessonVideo and showLessonTest use the
 * view's own property animator. The ImageView fields must be bound by initViews before any show
 * method runs.
 */
package com.fenvonia.app.studyroom2.page.coachmark;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.page.BaseLayout;

/**
 * 학습 페이지 코치마크 레이아웃
 */
public class CoachMarkLayout extends BaseLayout implements Animator.AnimatorListener {

    // 코치마크 애니메이션 대기 시간
    private static final int ANIMATION_DELAY = 400;

    /**
     * Coach-mark images looked up in initViews; every show method dereferences one or two of
     * these, so they are null until that lookup has run.
     */
    private ImageView imageViewCourseCoachMark;
    private ImageView imageViewCourseFinalCoachMark;
    private ImageView imageViewLessonVideoCoachMark;
    private ImageView imageViewLessonTestCoachMark;
    private ImageView imageViewMapCoachMark;

    /**
     * True from the moment a show method is called until this listener sees the end or cancel of
     * the animation it was attached to; the click handler refuses to dismiss while it is set.
     */
    private boolean isAnimRunning;

    public CoachMarkLayout(Context context) {
        super(context);
    }

    public CoachMarkLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoachMarkLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_coach_mark;
    }

    @Override
    protected void initViews() {
        imageViewCourseCoachMark = (ImageView) findViewById(R.id.imageViewCourseCoachMark);
        imageViewCourseFinalCoachMark = (ImageView) findViewById(R.id.imageViewCourseFinalCoachMark);
        imageViewLessonVideoCoachMark = (ImageView) findViewById(R.id.imageViewLessonVideoCoachMark);
        imageViewLessonTestCoachMark = (ImageView) findViewById(R.id.imageViewLessonTestCoachMark);
        imageViewMapCoachMark = (ImageView) findViewById(R.id.imageViewMapCoachMark);
    }

    /**
     * 교과 차시 처음 설명 코치마크 보여주기
     */
    public void showCourseLesson() {
        // Set before the start delay, so the 400 ms wait also counts as running and a tap in that
        // window does nothing.
        isAnimRunning = true;
        PropertyValuesHolder scaleX =
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.7f, 1.0f);
        PropertyValuesHolder scaleY =
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.7f, 1.0f);
        PropertyValuesHolder alpha =
                PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(imageViewCourseCoachMark, scaleX, scaleY, alpha);
        // Registering this class is what clears isAnimRunning when the entrance finishes or is
        // cancelled.
        objectAnimator.addListener(this);
        objectAnimator.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Becoming visible in onAnimationStart, which fires after the start delay,
                        // keeps the image hidden during the 400 ms wait.
                        imageViewCourseCoachMark.setVisibility(View.VISIBLE);
                    }
                }
        );
        objectAnimator.setStartDelay(ANIMATION_DELAY);
        objectAnimator.start();
    }

    /**
     * 교과 마지막 차시 코치마크 보여주기
     */
    public void showCourseExam() {
        isAnimRunning = true;
        PropertyValuesHolder scaleX =
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.7f, 1.0f);
        PropertyValuesHolder scaleY =
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.7f, 1.0f);
        PropertyValuesHolder alpha =
                PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(imageViewCourseFinalCoachMark, scaleX, scaleY, alpha);
        objectAnimator.addListener(this);
        objectAnimator.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        imageViewCourseFinalCoachMark.setVisibility(View.VISIBLE);
                    }
                }
        );
        objectAnimator.setStartDelay(ANIMATION_DELAY);
        objectAnimator.start();
    }

    /**
     * 수업차시 동영상 코치마크 후 학습확인 코치마크를 차례로 보여주기
     *
     * @param margin 동영상 코치마크 상단 여백
     */
    public void showLesson(int margin) {
        isAnimRunning = true;

        // Only the top padding is nonzero here, pushing the video mark down by margin pixels; the
        // other three sides are reset to zero.
        imageViewLessonVideoCoachMark.setPadding(0, margin, 0, 0);

        PropertyValuesHolder scaleX =
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.7f, 1.0f);
        PropertyValuesHolder scaleY =
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.7f, 1.0f);
        PropertyValuesHolder alpha =
                PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f);

        ObjectAnimator videoAnim = ObjectAnimator.ofPropertyValuesHolder(imageViewLessonVideoCoachMark, scaleX, scaleY, alpha);
        // Both animators take the same property holders, so the test mark gets the identical
        // 0.7-to-1.0 scale and 0-to-1 fade.
        ObjectAnimator testAnim = ObjectAnimator.ofPropertyValuesHolder(imageViewLessonTestCoachMark, scaleX, scaleY, alpha);

        videoAnim.setStartDelay(ANIMATION_DELAY);
        videoAnim.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        imageViewLessonVideoCoachMark.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The test mark appears when the video mark finishes, which is when
                        // playSequentially starts testAnim; testAnim has no start delay of its
                        // own.
                        imageViewLessonTestCoachMark.setVisibility(View.VISIBLE);
                    }
                }
        );
        // Only the second animator carries this listener, so isAnimRunning stays true through both
        // marks and clears only when the test mark's animation ends or is cancelled.
        testAnim.addListener(this);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(videoAnim, testAnim);
        animatorSet.start();
    }

    /**
     * 수업차시 동영상 코치마크 보여주기
     *
     * @param margin 상단 여백
     */
    public void showLessonVideo(int margin) {
        isAnimRunning = true;
        // Unlike the ObjectAnimator paths, the view is made visible at once; the alpha 0 and scale
        // 0.7 set next keep it unseen through the delay, and they are needed because animate()
        // runs from the view's current values to the given targets.
        imageViewLessonVideoCoachMark.setVisibility(View.VISIBLE);
        imageViewLessonVideoCoachMark.setPadding(0, margin, 0, 0);
        imageViewLessonVideoCoachMark.setAlpha(0.0f);
        imageViewLessonVideoCoachMark.setScaleX(0.7f);
        imageViewLessonVideoCoachMark.setScaleY(0.7f);
        imageViewLessonVideoCoachMark
                .animate()
                .setListener(this)
                .setStartDelay(ANIMATION_DELAY)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .alpha(1.0f)
                .start();
    }

    /**
     * 수업차시 학습확인 코치마크 보여주기
     */
    public void showLessonTest() {
        isAnimRunning = true;
        imageViewLessonTestCoachMark.setVisibility(View.VISIBLE);
        // Starting values are set by hand because animate() only specifies targets; without them a
        // second call would animate from 1.0 to 1.0 with no visible entrance.
        imageViewLessonTestCoachMark.setAlpha(0.0f);
        imageViewLessonTestCoachMark.setScaleX(0.7f);
        imageViewLessonTestCoachMark.setScaleY(0.7f);
        imageViewLessonTestCoachMark
                .animate()
                .setListener(this)
                .setStartDelay(ANIMATION_DELAY)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .alpha(1.0f)
                .start();
    }

    /**
     * 지도 코치마크 보여주기
     */
    public void showMap() {
        isAnimRunning = true;
        PropertyValuesHolder scaleX =
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.7f, 1.0f);
        PropertyValuesHolder scaleY =
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.7f, 1.0f);
        PropertyValuesHolder alpha =
                PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(imageViewMapCoachMark, scaleX, scaleY, alpha);
        objectAnimator.addListener(this);
        objectAnimator.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        imageViewMapCoachMark.setVisibility(View.VISIBLE);
                    }
                }
        );
        objectAnimator.setStartDelay(ANIMATION_DELAY);
        objectAnimator.start();
    }

    @Override
    protected void initClicks() {
        setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps are ignored while an entrance is in progress; otherwise the layout
                        // detaches itself, which requires its parent to be a ViewGroup.
                        if (!isAnimRunning)
                            ((ViewGroup) getParent()).removeView(CoachMarkLayout.this);
                    }
                });
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Cleared on both end and cancel so that an interrupted animation does not leave the
        // overlay impossible to dismiss.
        isAnimRunning = false;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        isAnimRunning = false;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
