/*
 * Contains one static helper that turns a bitmap into a drawable clipping it to a circle with
 * smoothed edges.
 */
package com.fenvonia.app.studyroom2.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;

/**
 * Bitmap helpers for the learning pages.
 */
public class Imaging {
    /** The bitmap drawn as a circle (its shorter side as the diameter). */
    public static RoundedBitmapDrawable GetCircularDrawable(Resources res, Bitmap bitmap) {
        // The Resources argument lets the drawable take the display density into account for the
        // bitmap.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(res, bitmap);
        drawable.setCircular(true);
        drawable.setAntiAlias(true);
        return drawable;
    }
}
