/*
 * Draws one string in a single color at a given text height, sized to the text's outline width and
 * vertically centered in its box; it ignores touches and keeps nothing to free.
 */
package com.fenvonia.app.studyroom2.framework.zfw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

public class ZPaintText extends ZFWRes {

	private ZPaint p;
	private String mText;
	private float pY;
	private static final String NewLine = "\n";
	
	/**
	 * Identity check: true only when mText is the shared NewLine object, as set by MakeNewLine,
	 * not for any other equal string.
	 */
	public boolean isNewLine() { return mText == NewLine; }
	
	public static ZPaintText MakeNewLine(int height, int color, boolean isBold) {
		return new ZPaintText(NewLine, height, color, isBold);
	}
	public ZPaintText(String text, int height, int color, boolean isBold) {
		super(1, height);
		mText = text;
		p = new ZPaint(Paint.ANTI_ALIAS_FLAG);
		p.setTextSize(height);
		p.setColor(color);
		if(isBold) p.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		
		// Baseline y is half the height plus the centering offset; with height 40 and an offset of
		// 7.5, the baseline sits at 27.5.
		pY = mHeight / 2f + p.computeTextDrawDY();
		// Width is the inked outline width truncated to int; setText recomputes it, while pY stays
		// because the height does not change.
		mWidth = (int)p.computeTextBounds(mText).width();
	}
	
	public float computeWidth(String text) {
		return p.computeTextBounds(text).width();
	}
	
	public void setText(String newText) {
		mText = newText;
		mWidth = (int)p.computeTextBounds(mText).width();
	}
	
	public float getSpace() {
		// Half the text height, so 20 for a height of 40.
		return mHeight * 0.5f;
	}
	
	@Override
	public void recycle() {
	}

	@Override
	public void sizeChanged(int w, int h) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event, int act, float evx,
			float evy) {
		return false;
	}

	@Override
	public void rendering(Canvas c, long time) {
		// Draws relative to mX, mY and restores the canvas translation afterwards.
		c.translate(mX, mY);
		c.drawText(mText, 0, pY, p);
		c.translate(-mX, -mY);
	}

}
