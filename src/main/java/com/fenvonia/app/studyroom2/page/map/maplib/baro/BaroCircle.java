/*
 * Places a BaroPath drawing, sized to a square of the given diameter, at this resource's position
 * mX, mY. It ignores the tick and touches, and its size and recycle hooks do nothing.
 */
package com.fenvonia.app.studyroom2.page.map.maplib.baro;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.app.studyroom2.framework.zfw.ZFWRes;

public class BaroCircle extends ZFWRes {

	private BaroPath mBaro;
	private float mBaroX, mBaroY;

	public BaroCircle(int diameter, int colorBG, int colorStroke) {
		super(diameter, diameter);
		mBaro = new BaroPath(diameter, colorBG, colorStroke);
		mBaroX = 0;
		mBaroY = 0;
	}

	@Override
	public void sizeChanged(int width, int height) {

	}

	@Override
	public void recycle() {

	}

	@Override
	public void rendering(Canvas c, long tick) {
		// Translating and then undoing it leaves the canvas as the caller gave it.
		c.translate(mX, mY);
		mBaro.rendering(c, mBaroX, mBaroY);
		c.translate(-mX, -mY);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event, int state, float x, float y) {
		return false;
	}

}
