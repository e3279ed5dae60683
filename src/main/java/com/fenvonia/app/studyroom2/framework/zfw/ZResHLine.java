/*
 * Draws a filled horizontal bar in one colour whose width follows the space given to sizeChanged
 * and whose height is the fixed thickness.
 */
package com.fenvonia.app.studyroom2.framework.zfw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ZResHLine extends ZFWRes  {

	private Paint p;
	private int mThick;
	
	public ZResHLine( int mColor, int thick) {
		// Starts at zero size, so nothing is drawn until sizeChanged supplies a width.
		super(0,0);
		mThick = thick;
		
		p = new Paint();
		p.setColor(mColor);
		
	}
	@Override
	public void sizeChanged(int w, int h) {
		mWidth = w;
		mHeight = mThick;
	}
	@Override
	public void recycle() {
	}

	@Override
	public void rendering(Canvas c, long nanoTime) {
		c.drawRect(mX, mY, getRight(), getBottom(), p);
	}
	@Override
	public boolean onTouch(View v, MotionEvent ev, int action, float evx, float evy) {
		return false;
	}

}
