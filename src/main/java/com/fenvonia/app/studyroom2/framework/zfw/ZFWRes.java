/*
 * Base for a drawable, touchable rectangle: position as float mX, mY and size as int width and
 * height, with subclasses supplying drawing, touch handling, resize and cleanup.
 */
package com.fenvonia.app.studyroom2.framework.zfw;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public abstract class ZFWRes {
	protected float mX, mY;
	protected int mWidth, mHeight;
	
	/**
	 * Left null here; ZFWResComposite creates the list.
	 */
	protected ArrayList<ZFWRes> mRes;
	
	public ZFWRes(int width, int height) {
		mWidth = width;
		mHeight = height;
		mX = 0;
		mY = 0;
	}
	
	public void offset(float dx, float dy){
		mX += dx;
		mY += dy;
	}
	
	public void offsetTo(float x, float y) {
		mX = x;
		mY = y;
	}
	
	/**
	 * Strict comparison excludes the edges: with mX 10 and width 20, an x of 10 or 30 is outside
	 * while 29.9 is inside.
	 */
	public boolean contains(float x, float y) {
		return x > mX && x < mX + mWidth && y > mY && y < mY + mHeight; 
	}
	
	
	public int getWidth() {
		return mWidth;
	}
	
	public int getHeight() {
		return mHeight;
	}
	
	public float getBottom() {
		return mY + mHeight;
	}
	public float getRight() {
		return mX + mWidth;
	}
	
	public float getX() {
		return mX;
	}
	
	public float getY() {
		return mY;
	}
	public float getCenterX() {
		return mX + mWidth / 2f;
	}
	public float getCenterY() {
		return mY + mHeight / 2f;
	}

	
	abstract public void recycle();
	abstract public void sizeChanged(int w, int h);
	abstract public void rendering(Canvas c, long time);
	/**
	 * ZFWResComposite passes evx and evy relative to itself and forwards act unchanged.
	 */
	abstract public boolean onTouch(View studyRoomView, MotionEvent event, int act, float evx, float evy);
}
