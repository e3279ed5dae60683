/*
 * Builds property animators for views and runs a few preset sequences with them. The small factory
 * methods each return an unstarted ObjectAnimator or ValueAnimator with its duration set. The home
 * and question helpers combine them in an AnimatorSet and start it at once. An animator given a
 * single float starts from the property's current value when it runs and ends at that value, so
 * the number is a target, not an offset.
 */
package com.fenvonia.app.fendevo.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class AnimationUtil {
    /**
     * The four animations start together, each with the 250 ms default duration. The listener is
     * attached before start so it also gets the start callback; passing null means no listener.
     */
    public static void animateHomeUserProfile(ImageView homeUserProfileImage, LinearLayout homeUserContainer, float profileTransX, float profileTransY, float profileScaleF, float containerTransX, Animator.AnimatorListener listener) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet
                .play(scale(homeUserProfileImage, profileScaleF))
                .with(translationX(homeUserProfileImage, profileTransX))
                .with(translationY(homeUserProfileImage, profileTransY))
                .with(translationX(homeUserContainer, containerTransX));

        if(listener != null)
            animatorSet.addListener(listener);

        animatorSet.start();
    }

    /**
     * Passes a duration of 0, so the banner jumps straight to transY with no visible motion.
     */
    public static void animateHomeBanner(View homeBanner, float transY) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet
                .play(translationY(homeBanner, transY, 0));

        animatorSet.start();
    }

    public static void animateHomeBanner(View homeBanner, float transY, long duration) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet
                .play(translationY(homeBanner, transY, duration));

        animatorSet.start();
    }

    /**
     * Shows the view from fully transparent: the zero-length step sets alpha to 0, then the second
     * step fades it to 1 over 500 ms.
     */
    public static void animationQuestionSolution(View visibleItem) {
        ValueAnimator alphaBegin = ObjectAnimator.ofFloat(visibleItem, "alpha", 0.0f, 0.0f);
        alphaBegin.setDuration(0);

        ValueAnimator alphaEnd = ObjectAnimator.ofFloat(visibleItem, "alpha", 0.0f, 1.0f);
        alphaEnd.setDuration(500);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(alphaBegin).before(alphaEnd);
        animatorSet.start();
    }


    /**
     * With by = 100, a view resting at translationX 0 moves to 100; calling it again with 100
     * leaves the view where it is.
     */
    public static ObjectAnimator translationX(View view, float by) {
        return translationX(view, by, 250);
    }

    public static ObjectAnimator translationX(View view, float by, int duration) {
        ObjectAnimator animation = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, by);
        animation.setDuration(duration);

        return animation;
    }

    /**
     * The animation runs once plus repeatCount more times, reversing each time. With repeatCount 2
     * and duration 300 it goes forward, back and forward, taking 900 ms and ending at the target.
     */
    public static ObjectAnimator translationX(View view, float by, int duration, int repeatCount) {
        ObjectAnimator animation = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, by);
        animation.setDuration(duration);
        animation.setRepeatMode(ValueAnimator.REVERSE);
        animation.setRepeatCount(repeatCount);

        return animation;
    }

    public static ObjectAnimator translationY(View view, float by) {
        return translationY(view, by, 250);
    }

    public static ObjectAnimator translationY(View view, float by, long duration) {
        ObjectAnimator animation = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, by);
        animation.setDuration(duration);

        return animation;
    }

    public static ObjectAnimator scale(View view, float by) {
        return scale(view, by, 250);
    }

    /**
     * Both axes move to the same factor, so the view keeps its aspect ratio; by = 1 returns it to
     * natural size.
     */
    public static ObjectAnimator scale(View view, float by, int duration) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, by);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, by);
        ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY);
        animation.setDuration(duration);

        return animation;
    }


    /**
     * Angles are in degrees, and each axis ends at its own target.
     */
    public static ObjectAnimator rotateXY(View view, float rotateX, float rotateY, int duration) {
        PropertyValuesHolder rotationX = PropertyValuesHolder.ofFloat(View.ROTATION_X, rotateX);
        PropertyValuesHolder rotationY = PropertyValuesHolder.ofFloat(View.ROTATION_Y, rotateY);
        ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(view, rotationX, rotationY);
        animation.setDuration(duration);

        return animation;
    }

    public static ObjectAnimator rotate(View view, float by, int duration) {
        PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat(View.ROTATION, by);
        ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(view, rotation);
        animation.setDuration(duration);

        return animation;
    }

    /**
     * Swings between the starting angle and by, reversing on each repeat. With an even repeatCount
     * it ends at by; with an odd one it ends back at the starting angle.
     */
    public static ObjectAnimator rotate(View view, float by, int duration, int repeatCount) {
        PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat(View.ROTATION, by);
        ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(view, rotation);
        animation.setDuration(duration);
        animation.setRepeatMode(ValueAnimator.REVERSE);
        animation.setRepeatCount(repeatCount);

        return animation;
    }

    /**
     * Unlike the other factories this one sets both ends, so the view snaps to startAlpha when the
     * animator starts, whatever its current alpha.
     */
    public static ValueAnimator alpha(View view, float startAlpha, float endAlpha, int duration) {
        ValueAnimator animator = ObjectAnimator.ofFloat(view, "alpha", startAlpha, endAlpha);
        animator.setDuration(duration);

        return animator;
    }
}
