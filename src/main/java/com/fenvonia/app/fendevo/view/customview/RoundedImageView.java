/*
 * Each draw rebuilds a clip path from the view's current size, either an oval or a rounded
 * rectangle with cornerRadius, and draws the image through it. A border is then stroked along the
 * same shape when borderWidth is positive. The setters only store values and invalidate, so
 * changes appear on the next draw.
 */
package com.fenvonia.app.fendevo.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView drawn inside an oval or a rounded rectangle, with an optional border.
 */
public class RoundedImageView extends AppCompatImageView {
    /**
     * The path and rect are reused across draws so onDraw doesn't allocate; bounds is reset to the
     * full view at the start of each draw.
     */
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean oval = false;
    private float cornerRadius = 0f;
    private float borderWidth = 0f;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.BLACK);
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        invalidate();
    }

    public boolean isOval() {
        return oval;
    }

    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(float width) {
        this.borderWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        if (oval) {
            clipPath.addOval(bounds, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }

        // The clip is saved and restored so that it affects only the image, not the border or
        // anything drawn later.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);

        if (borderWidth > 0) {
            // A stroke straddles its path, so the shape is inset by half the width to keep the
            // whole border inside the view, and the corner radius shrinks by the same amount. E.g.
            // width 4 and radius 10 give an inset of 2 and a radius of 8; a radius under 2 is
            // clamped to 0.
            float half = borderWidth / 2f;
            bounds.inset(half, half);
            if (oval) {
                canvas.drawOval(bounds, borderPaint);
            } else {
                canvas.drawRoundRect(bounds, Math.max(0, cornerRadius - half), Math.max(0, cornerRadius - half), borderPaint);
            }
        }
    }
}
