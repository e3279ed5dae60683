/*
 * Acts as an ImageView's touch and layout listener and sets its image matrix, which is always
 * baseMatrix (the drawable fitted and centred in the view) followed by suppMatrix (the user's
 * zoom, pan and rotation). Gestures and public calls change only suppMatrix and then call
 * checkAndDisplayMatrix, which shifts the image back into bounds and pushes the product to the
 * view. A change in layout size recomputes baseMatrix, and after cleanup sets imageView to null
 * every method returns early.
 */
package com.fendevo.image.library;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Makes an ImageView zoomable: pinch or double tap to zoom, drag to pan, single taps told to an
 * OnViewTapListener. The image is first fitted and centred in the view; the user's zoom, pan and
 * rotation are kept on top of that and the image is held so it never leaves the view needlessly.
 */
public class PhotoViewAttacher implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Limits of the user's zoom relative to the fitted image; a double tap cycles 1 → 1.75 → 3 →
     * 1.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3.0f;
    private static final long ZOOM_DURATION = 200;

    private ImageView imageView;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleGestureDetector;

    /**
     * baseMatrix depends only on the drawable and view sizes and suppMatrix holds the user's
     * changes; drawMatrix is a reused buffer for their product, overwritten by each getDrawMatrix
     * call.
     */
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] matrixValues = new float[9];

    private OnViewTapListener viewTapListener;
    /**
     * The view size the base fit was last computed for; onGlobalLayout compares against it.
     */
    private int lastWidth, lastHeight;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // setImageMatrix only affects drawing while the scale type is MATRIX.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);

        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown is what lets GestureDetector report the later scroll
                // and tap events.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoViewAttacher.this.imageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // E.g. scale 1.2 goes to 1.75, 2.0 goes to 3, and 3 or above zooms back out to 1.
                float target = scale < MID_SCALE ? MID_SCALE : (scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE);
                zoomTo(target, e.getX(), e.getY(), true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!scaleGestureDetector.isInProgress()) {
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    checkAndDisplayMatrix();
                }
                return true;
            }
        });
        scaleGestureDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // Scaling applies unless it would push further past a limit, and the result is
                // clamped to [1, 3]; e.g. at 2.8 a factor of 1.2 wants 3.36, so the matrix is
                // scaled by 3/2.8 about the pinch focus.
                if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE || factor > 1f)) {
                    float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                    suppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                    checkAndDisplayMatrix();
                }
                return true;
            }
        });

        // If the view has no size yet, base stays identity, and onGlobalLayout refits once a size
        // arrives.
        update();
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    /**
     * Fits the image to the view again and drops the user's zoom, pan and rotation; call it when
     * the ImageView's drawable changed.
     */
    public void update() {
        if (imageView == null) {
            return;
        }
        suppMatrix.reset();
        updateBaseMatrix();
    }

    /** The zoom on top of the fitted image: 1 when not zoomed. */
    public float getScale() {
        // Scale is the length of the matrix's first column, so rotation does not change it; e.g. a
        // 90° turn at zoom 2 has scaleX 0 and skewY 2, which gives 2.
        suppMatrix.getValues(matrixValues);
        float scaleX = matrixValues[Matrix.MSCALE_X];
        float skewY = matrixValues[Matrix.MSKEW_Y];
        return (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
    }

    /** Zooms about the view's centre, gliding there when animate is set. */
    public void setScale(float scale, boolean animate) {
        if (imageView == null) {
            return;
        }
        zoomTo(scale, imageView.getWidth() / 2f, imageView.getHeight() / 2f, animate);
    }

    /** Turns the image by the given degrees about the view's centre. */
    public void setRotationBy(float degrees) {
        if (imageView == null) {
            return;
        }
        suppMatrix.postRotate(degrees % 360, imageView.getWidth() / 2f, imageView.getHeight() / 2f);
        checkAndDisplayMatrix();
    }

    /** The matrix the image is drawn with: the fit, then the user's zoom, pan and rotation. */
    public Matrix getDisplayMatrix() {
        return new Matrix(getDrawMatrix());
    }

    /** Lets the ImageView go: no more touches or layout changes are followed. */
    public void cleanup() {
        if (imageView == null) {
            return;
        }
        imageView.setOnTouchListener(null);
        // imageView becomes null below, and every other method tests for that.
        imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        viewTapListener = null;
        imageView = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (imageView == null || imageView.getDrawable() == null) {
            return false;
        }
        // The scale detector sees each event first, so onScroll can check isInProgress.
        boolean handled = scaleGestureDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getScale() < MIN_SCALE) {
            setScale(MIN_SCALE, true);
        }
        return handled;
    }

    @Override
    public void onGlobalLayout() {
        // This listener fires on every layout pass in the tree, so the base is refitted only when
        // the size has changed.
        if (imageView != null && (imageView.getWidth() != lastWidth || imageView.getHeight() != lastHeight)) {
            updateBaseMatrix();
        }
    }

    private void zoomTo(final float scale, final float focusX, final float focusY, boolean animate) {
        // postScale multiplies, so each step scales by wanted/current to land on an absolute zoom
        // clamped to [1, 3].
        final float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        if (!animate) {
            float current = getScale();
            suppMatrix.postScale(target / current, target / current, focusX, focusY);
            checkAndDisplayMatrix();
            return;
        }
        final float start = getScale();
        final long startTime = SystemClock.uptimeMillis();
        imageView.post(new Runnable() {
            @Override
            public void run() {
                if (imageView == null) {
                    return;
                }
                // Linear over ZOOM_DURATION ms from the call; e.g. going from 1 to 1.75, 100 ms in
                // gives 1.375, and capping t at 1 makes the last frame land exactly on the target.
                float t = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) ZOOM_DURATION);
                float wanted = start + (target - start) * t;
                float current = getScale();
                suppMatrix.postScale(wanted / current, wanted / current, focusX, focusY);
                checkAndDisplayMatrix();
                if (t < 1f) {
                    // The loop ends on the frame where t reaches 1, or once cleanup has set the
                    // view to null.
                    imageView.postOnAnimation(this);
                }
            }
        });
    }

    private void updateBaseMatrix() {
        lastWidth = imageView.getWidth();
        lastHeight = imageView.getHeight();
        baseMatrix.reset();
        Drawable drawable = imageView.getDrawable();
        // Without a drawable, a sized view, or a drawable with an intrinsic size (a plain colour
        // has none), baseMatrix stays identity.
        if (drawable != null && lastWidth > 0 && lastHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF view = new RectF(0, 0, lastWidth, lastHeight);
            // E.g. a 2000×1000 bitmap in a 1000×1000 view gets scale 0.5 and a 250-pixel top
            // offset.
            baseMatrix.setRectToRect(source, view, Matrix.ScaleToFit.CENTER);
        }
        checkAndDisplayMatrix();
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    /**
     * Keeps the image in the view: a side smaller than the view is centred, a larger one may not
     * leave a gap at its edges.
     */
    private void checkAndDisplayMatrix() {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            getDrawMatrix().mapRect(rect);
            float viewWidth = imageView.getWidth();
            float viewHeight = imageView.getHeight();
            float dx = 0, dy = 0;
            if (rect.height() <= viewHeight) {
                // A side that fits is centred; e.g. a 500-high image at top 100 in a 1000-high
                // view gets dy = 250 − 100 = 150.
                dy = (viewHeight - rect.height()) / 2f - rect.top;
            } else if (rect.top > 0) {
                // A side larger than the view is only pulled back to close a gap at its top or
                // bottom edge.
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            if (rect.width() <= viewWidth) {
                dx = (viewWidth - rect.width()) / 2f - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewWidth) {
                dx = viewWidth - rect.right;
            }
            suppMatrix.postTranslate(dx, dy);
        }
        imageView.setImageMatrix(getDrawMatrix());
    }
}
