/*
 * Captures an ImageViewTouchBase, a Drawable, a Matrix and two float offsets, and running the task
 * later calls the base's method a with exactly these values. The offsets are primitives, so their
 * values are fixed at creation. The Drawable and Matrix are held by reference, so any change made
 * to those objects before the task runs is what a sees.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import com.fenvonia.app.fendevo.view.imagezoom.ImageViewTouchBase;

public final class ImageViewTouchZoomRunnable implements Runnable {
    private final ImageViewTouchBase base;
    private final Drawable drawable;
    private final Matrix matrix;
    private final float offsetX;
    private final float offsetY;

    private ImageViewTouchZoomRunnable(ImageViewTouchBase base, Drawable drawable, Matrix matrix, float offsetX, float offsetY) {
        this.base = base;
        this.drawable = drawable;
        this.matrix = matrix;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public static Runnable create(ImageViewTouchBase base, Drawable drawable, Matrix matrix, float offsetX, float offsetY) {
        return new ImageViewTouchZoomRunnable(base, drawable, matrix, offsetX, offsetY);
    }

    @Override
    public void run() {
        base.a(drawable, matrix, offsetX, offsetY);
    }
}
