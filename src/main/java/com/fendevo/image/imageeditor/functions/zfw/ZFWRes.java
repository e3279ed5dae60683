/*
 * The base of the scene's items: it holds a float offset and an integer size, and leaves drawing,
 * touch, resizing and freeing to subclasses.
 */
package com.fendevo.image.imageeditor.functions.zfw;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * Drawable, touchable item with a position in its scene and an integer size.
 */
public abstract class ZFWRes {
	protected float mX, mY;
	protected int mWidth, mHeight;

	public ZFWRes(int width, int height) {
		mWidth = width;
		mHeight = height;
		mX = 0;
		mY = 0;
	}

	public void offsetTo(float x, float y) {
		mX = x;
		mY = y;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	abstract public void recycle();

	abstract public void sizeChanged(int w, int h);

	abstract public void rendering(Canvas c);

	/**
	 * act is passed through unchanged; when a ZFWScene calls this, evx and evy arrive already
	 * shifted by that scene's offset.
	 */
	abstract public boolean onTouch(View v, MotionEvent event, int act, float evx, float evy);
}
