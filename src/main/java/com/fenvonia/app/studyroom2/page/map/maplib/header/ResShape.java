/*
 * Base for small fixed-size shapes. rendering() moves the canvas to the shape's position so that
 * subclasses draw from (0,0) in renderingCore(), then moves it back. Resizing, recycling and touch
 * handling are all no-ops.
 */
package com.fenvonia.app.studyroom2.page.map.maplib.header;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.app.studyroom2.framework.zfw.ZFWRes;

public abstract class ResShape extends ZFWRes {

    public ResShape(int width, int height) {
        super(width, height);
    }

    @Override
    public void sizeChanged(int width, int height) {
    }

    @Override
    public void recycle() {
    }

    /**
     * Coordinates given here are relative to the shape's top-left corner.
     */
    public abstract void renderingCore(Canvas c);

    @Override
    public void rendering(Canvas c, long timeXYZ) {
        c.translate(mX, mY);
        renderingCore(c);
        c.translate(-mX, -mY);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event, int action, float evx, float evy) {
        return false;
    }
}
