/*
 * Abstract base for every visual element of a rendered formula; it holds one bounding rectangle
 * and exposes its edges and size. Subclasses must run align first, which sizes the box through
 * setSize. A parent then places the box with offset or offsetTo and finally calls rendering, which
 * draws relative to left and top.
 */
package com.fenvonia.libs.soosick.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

public abstract class VEle {
    private final static Paint strokePaint;
    static {
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    private RectF bounds;

    public float left() { return bounds.left; }
    public float top() { return bounds.top; }
    public float right() { return bounds.right; }
    public float centerX() { return bounds.centerX(); }
    public float centerY() { return bounds.centerY(); }
    public float bottom() { return bounds.bottom; }
    public float width() { return bounds.width(); }
    public float height() { return bounds.height(); }

    protected VEle() { bounds = new RectF(); }

    /** Call this first!! */
    public abstract void align(VRendererResource rendererRes, float fontSize);
    public abstract float getAlignYRate();
    public abstract void rendering(Canvas canvas, VRendererResource rendererRes, VRendererColors rendererColor);


    // .... tools

    protected void computeRect(RectF atRect) {
        atRect.set(bounds);
    }

    protected void setSize(float width, float height) {
        // setSize keeps left and top fixed, so it works before or after moving; e.g. left 10 and
        // width 5 give right 15.
        bounds.right = bounds.left + width;
        bounds.bottom = bounds.top + height;
    }

    public void offset(float offsetX, float offsetY) {
        bounds.offset(offsetX, offsetY);
    }

    public void offsetTo(float newX, float newY) {
        // offsetTo keeps width and height and only moves the corner.
        bounds.offsetTo(newX, newY);
    }

    protected final void renderingGuide(Canvas canvas) {
    }
}
