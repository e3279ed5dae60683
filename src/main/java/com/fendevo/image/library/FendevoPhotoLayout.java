/*
 * Wraps a full-size ImageView with a PhotoViewAttacher and remembers the bitmap it shows. The
 * attacher owns all zoom, pan and rotation, and this layout forwards rotation and matrix queries
 * to it.
 */
package com.fendevo.image.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A layout showing one bitmap that can be zoomed, panned and rotated (a PhotoViewAttacher on its
 * ImageView).
 */
public class FendevoPhotoLayout extends FrameLayout {

    private final ImageView imageView;
    private PhotoViewAttacher attacher;
    private Bitmap bitmap;

    public FendevoPhotoLayout(Context context) {
        this(context, null);
    }

    public FendevoPhotoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FendevoPhotoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        attacher = new PhotoViewAttacher(imageView);
    }

    /**
     * Shows the bitmap, fitted to the layout; with keepTransform the zoom, pan and rotation given
     * to the previous image stay.
     */
    public void setImageBitmap(Bitmap bitmap, boolean keepTransform) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        if (!keepTransform) {
            // Skipping update keeps the user's transform but also the base fit computed for the
            // previous drawable's size, until the view's size next changes.
            attacher.update();
        }
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public Matrix getDisplayMatrix() {
        // The attacher returns a copy, so changing it does not move the image on screen.
        return attacher.getDisplayMatrix();
    }

    public void setRotationBy(float degrees) {
        attacher.setRotationBy(degrees);
    }

    /** Lets go of the image and its gestures; the layout shows nothing afterwards. */
    public void cleanUp() {
        // Afterwards the attacher's methods return at once, so gestures and refitting stay off
        // even if setImageBitmap is called again.
        attacher.cleanup();
        imageView.setImageDrawable(null);
        bitmap = null;
    }
}
