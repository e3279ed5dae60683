/*
 * Paint with helpers to vertically center text and measure its drawn outline.
 */
package com.fenvonia.app.studyroom2.framework.zfw;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;

public class ZPaint extends Paint {

	private Path path = new Path();
	private Paint.FontMetrics mFontMetrics;
	private RectF rect;
	
	public ZPaint() {
		super();
	}

	public ZPaint(ZPaint paint) {
		super(paint);
	}
	
	public ZPaint(int flag){
		super(flag);
	}
	public ZPaint(int flag, boolean isBold){
		super(flag);
		if(isBold) setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
	}
	
	public float computeTextDrawDY() {
		mFontMetrics = getFontMetrics();
		// Ascent is negative and descent positive, so ascent -20 and descent 5 give 7.5: the
		// baseline offset from a box's center that centers the glyphs.
		return -(mFontMetrics.ascent + mFontMetrics.descent) / 2f;
	}
	
	public RectF computeTextBounds(String text) {
		path.reset();
		// Bounds come from the glyph outline laid at the origin, so they cover inked pixels rather
		// than advance width; a new RectF is returned on each call.
		getTextPath(text, 0, text.length(), 0, 0, path);
		rect = new RectF();
		path.computeBounds(rect, true);
		return rect;
	}
}
