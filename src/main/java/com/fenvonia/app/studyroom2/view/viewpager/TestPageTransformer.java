/*
 * Page turn effects for a ViewPager, chosen once at construction, that differ only in whether the
 * leaving page also shrinks. The page leaving to the left is held in place and faded, and the
 * incoming page is left untouched.
 */
package com.fenvonia.app.studyroom2.view.viewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page turn effects of the problem pagers: SLIDE_OVER lets the next page slide over the current one,
 * which stays in place and fades; DEPTH shrinks and fades the page that leaves.
 */
public class TestPageTransformer implements ViewPager.PageTransformer {
    public enum TransformType { SLIDE_OVER, DEPTH }

    private static final float MIN_SCALE = 0.75f;
    private final TransformType mType;

    public TestPageTransformer(TransformType type) {
        mType = type;
    }

    @Override
    public void transformPage(View page, float position) {
        // Resets pages that are fully off screen, because a recycled page may still carry values
        // from an earlier swipe; a page at -1 or beyond is hidden with alpha 0.
        if (position <= -1 || position >= 1) {
            page.setAlpha(position <= -1 ? 0f : 1f);
            page.setTranslationX(0);
            page.setScaleX(1f);
            page.setScaleY(1f);
            return;
        }
        if (position <= 0) {
            // the page moving out to the left stays under the incoming one
            float leaving = -position;
            page.setAlpha(1f - leaving);
            // Shifting right by the fraction already scrolled cancels the pager's own scroll, so
            // the page stays put, e.g. at position -0.25 it moves 0.25 of its width back and shows
            // alpha 0.75.
            page.setTranslationX(page.getWidth() * leaving);
            // Scale goes from 1 down to MIN_SCALE as the page leaves, e.g. leaving 0.25 gives 0.75
            // + 0.25 * 0.75 = 0.9375; SLIDE_OVER keeps 1.
            float scale = mType == TransformType.DEPTH ? MIN_SCALE + (1 - MIN_SCALE) * (1 - leaving) : 1f;
            page.setScaleX(scale);
            page.setScaleY(scale);
        } else {
            page.setAlpha(1f);
            page.setTranslationX(0);
            page.setScaleX(1f);
            page.setScaleY(1f);
        }
    }
}
