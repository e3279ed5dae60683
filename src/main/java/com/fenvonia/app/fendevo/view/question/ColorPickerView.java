package com.fenvonia.app.fendevo.view.question;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A strip of colour swatches for the pen; touching a swatch picks its colour and tells the listener.
 */
public class ColorPickerView extends View {

    /** Told the colour the user picked. */
    public interface OnColorChangedListener {
        void onColorChanged(int newColor);
    }

    private static final int[] PALETTE = {
            Color.BLACK, Color.DKGRAY, Color.GRAY, Color.WHITE, Color.RED, Color.parseColor("#FF8A00"),
            Color.YELLOW, Color.GREEN, Color.parseColor("#006FC7"), Color.BLUE, Color.parseColor("#8E24AA"),
            Color.MAGENTA
    };

    private final Paint swatchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangedListener listener;
    private int color = Color.BLACK;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectPaint.setStyle(Paint.Style.STROKE);
        selectPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        selectPaint.setColor(Color.parseColor("#424242"));
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    private float swatchWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) PALETTE.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = swatchWidth();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        for (int i = 0; i < PALETTE.length; i++) {
            float left = getPaddingLeft() + i * w;
            swatchPaint.setColor(PALETTE[i]);
            canvas.drawRect(left, top, left + w, bottom, swatchPaint);
            if (PALETTE[i] == color) {
                canvas.drawRect(left, top, left + w, bottom, selectPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float w = swatchWidth();
            if (w <= 0) return true;
            int index = (int) ((event.getX() - getPaddingLeft()) / w);
            index = Math.max(0, Math.min(PALETTE.length - 1, index));
            if (PALETTE[index] != color) {
                color = PALETTE[index];
                invalidate();
                if (listener != null) listener.onColorChanged(color);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
