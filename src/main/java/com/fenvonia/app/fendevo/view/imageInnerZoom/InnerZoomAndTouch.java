/*
 * Adds zoom to an ImageView: applyPhotoView attaches a PhotoViewAttacher with a tap listener built
 * for the image URL, and falls back to a plain click listener if that setup throws. handlePhotoTap
 * and handleImageClick hold the tap and click behavior.
 */
package com.fenvonia.app.fendevo.view.imageInnerZoom;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fendevo.image.library.PhotoViewAttacher;
import com.crashlytics.android.Crashlytics;
import com.fenvonia.app.fendevo.util.ActivityUtil;

import unnamed.InnerZoomClickListener;
import unnamed.PhotoViewTapListener;

public class InnerZoomAndTouch {
    public static void applyPhotoView(final Context c, final String image_url, final ImageView imageView) {
        try {
            PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(imageView);
            photoViewAttacher.setOnViewTapListener(PhotoViewTapListener.create(photoViewAttacher, c, image_url));
            photoViewAttacher.update();
        } catch (Exception e) {
            Crashlytics.logException(e);

            imageView.setOnClickListener(InnerZoomClickListener.create(c, image_url));
        }
    }

    public static void handlePhotoTap(PhotoViewAttacher photoViewAttacher, final Context context, final String image_url, View v, float x, float y) {
        // A tap on a zoomed image animates it back to scale 1.0 instead of opening it. For
        // example, at scale 2.5 the first tap resets the zoom, and a second tap, now at 1.0, opens
        // the zoom view.
        if (photoViewAttacher.getScale() != 1.0f) {
            photoViewAttacher.setScale(1.0f, true);
        } else {
            ActivityUtil.openImageZoomView(context, image_url);
        }
    }

    public static void handleImageClick(Context c, String image_url, View v) {
        ActivityUtil.openImageZoomView(c, image_url);
    }
}
