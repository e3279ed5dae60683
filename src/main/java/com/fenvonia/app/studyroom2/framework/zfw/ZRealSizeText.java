/*
 * Draws one string as a glyph outline path sized to the exact ink of its characters rather than to
 * font line metrics. changeText builds the path from the current Paint and records mWidth and
 * mHeight, and rendering draws that path at the resource position. Paint changes that alter glyph
 * shapes only take effect once changeText runs again.
 */
package com.fenvonia.app.studyroom2.framework.zfw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.app.studyroom2.utils.FontUtil;

public class ZRealSizeText extends ZFWRes {
	private Path mTextPath;
	private Paint p;
	private String _textCache = "";
	/**
	 * The typeface and size are set before changeText because the path is built from the Paint's
	 * state at that moment.
	 */
	public ZRealSizeText(String text, float textSize, int color, boolean isBold) {
		super(1, 1);

		p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(color);
		if(isBold)
			p.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		p.setTextSize(textSize);
		changeText(text);
	}
	public void setTextSize(float textSize){
		p.setTextSize(textSize);
		changeText(_textCache);
	}
	/**
	 * Shifts the path so the top-left of its inked area sits at (0,0); ink starting at (2,-14) is
	 * moved by (-2,14). Width and height are the ink bounds truncated to int.
	 */
	public void changeText(String text){
		_textCache = text;
		mTextPath = new Path();
		p.getTextPath(text,0,text.length(),0,0,mTextPath);
		RectF pathBounds = new RectF();
		mTextPath.computeBounds(pathBounds, true);
		Matrix matrix = new Matrix();
		matrix.setTranslate(-pathBounds.left, -pathBounds.top);
		mTextPath.transform(matrix);
		mWidth = (int) pathBounds.width();
		mHeight = (int) pathBounds.height();


	}
	public void setColor(int color){
		p.setColor(color);
	}


	/**
	 * Changes only the Paint, so the current path keeps its old glyph shapes until changeText or
	 * setTextSize rebuilds it.
	 */
	public void setTypefaceBlack(Context c) {
		p.setTypeface(FontUtil.GetSRFontTypeFace(c, FontUtil.FontType.NotoBlack));
	}

	@Override
	public void sizeChanged(int w, int h) {
	}


	@Override
	public void recycle() {}

	@Override
	public void rendering(Canvas c, long duration) {
		c.translate(mX, mY);
		c.drawPath(mTextPath, p);
		c.translate(-mX, -mY);
	}
	@Override
	public boolean onTouch(View v, MotionEvent ev, int action, float evx, float evy) {
		return false;
	}

}
