/*
 * Base type for laid-out items: it holds a position and size that subclasses set during layout. It
 * also declares the two hooks each item supplies, one to re-measure for a new line height and one
 * to draw. Parents move children with offset and offsetTo and read their bounds through the final
 * accessors.
 */
package com.fenvonia.libs.soosick.view;

import android.graphics.Canvas;

import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

public abstract class SoosickDrawable {
    private float width = 0f;
    private float height = 0f;
    private float x = 0f;
    private float y = 0f;

    protected SoosickDrawable() {}

    abstract protected void setALineHeight(VRendererResource renderer, float aLineHeight);
    abstract protected void rendering(Canvas canvas, VRendererResource renderer, VRendererColors colors);

    protected final void setWidth(float width) {this.width = width;}
    protected final void setHeight(float height) {this.height = height;}
    protected final void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    protected void offset(float dx, float dy) {
        this.x += dx;
        this.y += dy;
    }
    protected void offsetTo(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /// This value means 0.0 = top, 1.0 = bottom
    public float getAlignYRate() {return 0.5f;}

    protected final float x() {return x;}
    protected final float y() {return y;}
    protected final float width() {return width;}
    protected final float height() {return height;}
    /**
     * Bottom edge in the parent's coordinates; line layout uses it to find each row's lowest
     * point.
     */
    protected final float bottom() {
        return this.y + this.height;
    }

}
