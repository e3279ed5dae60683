package com.fenvonia.app.fendevo.view.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fenvonia.app.fendevo.R;

/**
 * Scales its drawable to the view width from the top-left corner, so any extra image height is cut
 * off at the bottom.
 */
public class ImageViewTopCrop extends ImageView {

    float aspectRatio = 1f;

    public ImageViewTopCrop(Context context) {
        super(context);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public ImageViewTopCrop(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.MATRIX);
        readAttributes(context, attrs);
    }

    public ImageViewTopCrop(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ImageView.ScaleType.MATRIX);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray styledAttrs = context.obtainStyledAttributes(attrs,
                R.styleable.ImageViewTopCrop);

        final int n = styledAttrs.getIndexCount();
        for (int i = 0; i < n; ++i) {
            int attr = styledAttrs.getIndex(i);
            switch (attr) {
                // Only index 0 of the styleable array is read; other attributes are ignored.
                case 0:
                    aspectRatio = styledAttrs.getFloat(attr, 1f);
                    // The ratio is capped at 1, so the height set in onMeasure never exceeds the
                    // width.
                    if (aspectRatio > 1) aspectRatio = 1f;      // limit
                    break;
            }
        }
        styledAttrs.recycle();
    }

    /**
     * Scales the image to the view width, anchored at the top left corner.
     * @param l Left
     * @param t Top
     * @param r Right
     * @param b Bottom
     */
    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        Matrix matrix = getImageMatrix();

        // Skipped when there is no drawable or its intrinsic width is 0, which would divide by
        // zero; the matrix is left unchanged.
        if (getDrawable() != null && getDrawable().getIntrinsicWidth() != 0) {
            // Prospect ratio, how many bitmap px of image in a screen px
            float scale = (float) (r - l) / getDrawable().getIntrinsicWidth();
            // Example: a view 1080 px wide with a drawable 540 px wide gives a scale of 2.0, with
            // the pivot at the top-left corner.
            matrix.setScale(scale, scale, 0, 0);
            setImageMatrix(matrix);
        }

        return super.setFrame(l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int parentWidth = getMeasuredWidth();
        int parentHeight = getMeasuredHeight();

        // if measured height is too large then we crop it
        if (parentHeight >= parentWidth) {
            // Applies only when the view is at least as tall as it is wide. Width 1000 with ratio
            // 0.75 gives height 750; wider views keep their measured height.
            this.setMeasuredDimension(parentWidth, (int) (parentWidth * aspectRatio));
        }
    }
}
