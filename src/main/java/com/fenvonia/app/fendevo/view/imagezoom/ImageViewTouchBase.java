package com.fenvonia.app.fendevo.view.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.fenvonia.app.fendevo.view.imagezoom.utils.IDisposable;

import unnamed.ImageViewTouchZoomRunnable;

/**
 * Base of the zoomable image view: shows a drawable fitted to the view (the base matrix) with a zoom/pan
 * matrix on top, the zoom kept between a minimum and a maximum.
 */
public class ImageViewTouchBase extends AppCompatImageView implements IDisposable {
    protected final Matrix mBaseMatrix = new Matrix();
    protected final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDisplayMatrix = new Matrix();
    private final float[] mMatrixValues = new float[9];
    protected float mMinZoom = 1f;
    protected float mMaxZoom = 3f;

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setImageBitmap(Bitmap bitmap, Matrix matrix, float minZoom, float maxZoom) {
        setImageDrawable(bitmap == null ? null : new BitmapDrawable(getResources(), bitmap), matrix, minZoom, maxZoom);
    }

    /**
     * Shows the drawable with the initial zoom matrix; before the view has its size, this waits for layout.
     */
    public void setImageDrawable(Drawable drawable, Matrix initialMatrix, float minZoom, float maxZoom) {
        if (getWidth() <= 0) {
            post(ImageViewTouchZoomRunnable.create(this, drawable, initialMatrix, minZoom, maxZoom));
        } else {
            a(drawable, initialMatrix, minZoom, maxZoom);
        }
    }

    /**
     * Sets the drawable, fits it to the view and applies the initial zoom matrix and limits.
     */
    public void a(Drawable drawable, Matrix initialMatrix, float minZoom, float maxZoom) {
        super.setImageDrawable(drawable);
        mBaseMatrix.reset();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        mMinZoom = minZoom > 0 ? minZoom : 1f;
        mMaxZoom = maxZoom > 0 ? Math.max(maxZoom, mMinZoom) : Math.max(3f, mMinZoom);
        mSuppMatrix.reset();
        if (initialMatrix != null) mSuppMatrix.set(initialMatrix);
        float scale = getScale();
        if (scale < mMinZoom || scale > mMaxZoom) {
            float target = Math.max(mMinZoom, Math.min(mMaxZoom, scale));
            mSuppMatrix.postScale(target / scale, target / scale, getWidth() / 2f, getHeight() / 2f);
        }
        setImageMatrix(getImageViewMatrix());
    }

    /** The matrix the image is drawn with: the fit to the view, then the zoom. */
    public Matrix getImageViewMatrix() {
        mDisplayMatrix.set(mBaseMatrix);
        mDisplayMatrix.postConcat(mSuppMatrix);
        return mDisplayMatrix;
    }

    /** Current zoom over the fitted size. */
    public float getScale() {
        mSuppMatrix.getValues(mMatrixValues);
        return mMatrixValues[Matrix.MSCALE_X];
    }

    public float getMinZoom() {
        return mMinZoom;
    }

    public float getMaxZoom() {
        return mMaxZoom;
    }

    @Override
    public void dispose() {
        super.setImageDrawable(null);
    }
}
