/*
 * Stand-in for the Samsung Pen SDK's SpenPen (not served by any registry): a plain pen that draws the touch path it
 * is given as round-capped lines of its colour and size into its bitmap, growing the dirty rectangle by what it
 * drew. It has no curve smoothing or advanced settings (attributes 3 and 4 are unsupported).
 */
package com.samsung.android.sdk.pen.pen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

public class SpenPen {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private boolean curveEnabled;
    private String advancedSetting = "";
    private float lastX;
    private float lastY;

    SpenPen() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The reference image a pen like the magic pen paints from; the plain pen doesn't use one. */
    public void setReferenceBitmap(Bitmap bitmap) {
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public int getColor() {
        return paint.getColor();
    }

    public void setSize(float size) {
        paint.setStrokeWidth(size);
    }

    public float getSize() {
        return paint.getStrokeWidth();
    }

    public boolean getPenAttribute(int attribute) {
        // False for every attribute in this stub, unlike the Pen SDK's pens, which report what
        // they support.
        return false;
    }

    public void setCurveEnabled(boolean curveEnabled) {
        this.curveEnabled = curveEnabled;
    }

    public boolean isCurveEnabled() {
        return curveEnabled;
    }

    public void setAdvancedSetting(String advancedSetting) {
        this.advancedSetting = advancedSetting;
    }

    public String getAdvancedSetting() {
        return advancedSetting;
    }

    /** Draws the event's segment (its history included) and adds its bounds to dirty. */
    public void draw(MotionEvent event, RectF dirty) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        Canvas canvas = new Canvas(bitmap);
        float half = paint.getStrokeWidth() / 2 + 1;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
            canvas.drawPoint(lastX, lastY, paint);
            union(dirty, lastX, lastY, lastX, lastY, half);
            return;
        }
        for (int i = 0; i < event.getHistorySize(); i++) {
            segment(canvas, event.getHistoricalX(i), event.getHistoricalY(i), dirty, half);
        }
        segment(canvas, event.getX(), event.getY(), dirty, half);
    }

    private void segment(Canvas canvas, float x, float y, RectF dirty, float half) {
        canvas.drawLine(lastX, lastY, x, y, paint);
        union(dirty, lastX, lastY, x, y, half);
        lastX = x;
        lastY = y;
    }

    private static void union(RectF dirty, float x1, float y1, float x2, float y2, float half) {
        if (dirty != null) {
            dirty.union(Math.min(x1, x2) - half, Math.min(y1, y2) - half, Math.max(x1, x2) + half,
                    Math.max(y1, y2) + half);
        }
    }
}
