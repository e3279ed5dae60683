package com.fenvonia.app.fendevo.view.question;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Preview of the pen's stroke width: a dot as wide as the stroke, in the middle of the view.
 */
public class PenWidthView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int strokeWidth = 1;

    public PenWidthView(Context context) {
        this(context, null);
    }

    public PenWidthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
    }

    /** The stroke width to show, in pixels; at least 1. */
    public void setPaintStrokeWidth(int width) {
        strokeWidth = Math.max(1, width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, strokeWidth / 2f, paint);
    }
}
