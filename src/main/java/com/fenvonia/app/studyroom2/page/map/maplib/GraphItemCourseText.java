/*
 * Wraps a course name into lines that fit a width and draws them with one static paint shared by
 * all instances. InitTextProp must run before init, because it sets the text size and line gap
 * used for measuring and layout. init computes the lines, the horizontal squeeze, the size and the
 * anchors. The rendering methods then draw at those anchors, offset by the label's position.
 */
package com.fenvonia.app.studyroom2.page.map.maplib;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.app.studyroom2.framework.zfw.ZFWRes;
import com.fenvonia.app.studyroom2.framework.zfw.ZPaint;

import java.util.ArrayList;

public class GraphItemCourseText extends ZFWRes {

	private static float pTextGap;
	private static float pTextSize;
	
	/**
	 * The paint is shared, so RenderingAt sets its colour, alpha, alignment and scale on every
	 * call to avoid carrying over the previous label's state.
	 */
	private static ZPaint pText = new ZPaint(Paint.ANTI_ALIAS_FLAG);
	private static Paint pBox = new Paint();

	private ArrayList<String> mLines = new ArrayList<String>();
	private int mColor, mTrackColor, mAlpha;
	private Paint.Align mTextAlign = Paint.Align.CENTER;
	private float mTextX = 0, mTextSY = 0, mTextScaleX = 1;

	static {
		pBox.setStyle(Paint.Style.STROKE);
	}

	public static void InitTextProp(float textSize){
		pTextSize = textSize;
		// The line gap is 30% of the text size, for example 6 for a size of 20.
		pTextGap = pTextSize * 0.3f;
		
		// The paint is replaced outright, so settings made on the earlier instance are dropped.
		pText=new ZPaint(Paint.ANTI_ALIAS_FLAG);
		pText.setTextAlign(Paint.Align.CENTER);
		pText.setTypeface(Typeface.DEFAULT_BOLD);
		pText.setTextSize(pTextSize);
	}
	
	public GraphItemCourseText(int color, int trackColor){
		super(1, 1);
		mColor = color;
		mTrackColor = trackColor;
		mAlpha = 255;
	}

	public ArrayList<String> _textLines(){return mLines;}
	public Paint.Align _textAlign(){return mTextAlign;}
	public float _textX(){return mTextX;}
	public float _textSY(){return mTextSY;}
	public float _textScaleX(){return mTextScaleX;}

	public int getColor(){
		return mColor;
	}

	public int getTextColor(){
		return mColor;
	}

	public int getTextTrackColor(){
		return mTrackColor;
	}

	public void setAlpha(int alpha){
		mAlpha = alpha;
	}
	
	// setWidth(init 단계)
	public void init(float width, String txt, Paint.Align textAlign) {
		mTextAlign = textAlign;
		mLines.clear();
		// Splitting on single spaces turns consecutive spaces into empty words.
		String[] innerTexts = txt.split(" ");

		StringBuilder lineTxt = new StringBuilder();
		for (String it : innerTexts) {
			// The candidate is measured with a leading space even when the line is empty, so a
			// word fits only if it plus one space is narrower than the width.
			if (pText.measureText(lineTxt.toString() + " " + it) < width) {
				if (lineTxt.length() > 0) lineTxt.append(" ");
				lineTxt.append(it);
			} else {
				// A word too wide on its own becomes a line by itself and is later squeezed by the
				// horizontal scale.
				if (lineTxt.length() == 0) {
					mLines.add(it);
				} else {
					mLines.add(lineTxt.toString());
					lineTxt.setLength(0);
					lineTxt.append(it);
				}
			}
		}

		if (lineTxt.length() > 0)
			mLines.add(lineTxt.toString());

		
		float maxl = 0;
		for (String s : mLines) {
			float l = pText.measureText(s);
			if (l > maxl) maxl = l;
		}

		// The widest line is squeezed to fit; a widest line of 150 in a width of 120 gives scale
		// 0.8.
		if(maxl > width) {
			mTextScaleX = width/maxl;
		}
		else
			mTextScaleX = 1;
		
		mWidth = (int) width;
		// Two lines at size 20 with gap 6 give a height of 46.
		mHeight = (int) (pTextSize * mLines.size() + (mLines.size()-1) * pTextGap);
		
		// The x anchor matches the alignment: the right edge for RIGHT, zero for LEFT, and the
		// middle otherwise.
		switch(mTextAlign){
		case RIGHT:
			mTextX = mWidth;
			break;
		case LEFT:
			mTextX = 0;
			break;
		default:
			mTextX = mWidth / 2f;
		}
		
		// The first baseline sits half a text size down, plus the paint's draw offset.
		mTextSY = pTextSize/2f + pText.computeTextDrawDY();
	}

	@Override
	public void sizeChanged(int width, int height) {
		 
		
	}

	@Override
	public void recycle() {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event, int action, float _x,
			float _y) {
		return false;
	}

	@Override
	public void rendering(Canvas c, long renderHelper) {
		c.translate(mX, mY);
		RenderingAt(c, mLines, mColor, mAlpha, mTextAlign, mTextX, mTextSY, mTextScaleX);
		c.translate(-mX, -mY);
	}
	
	public void rendering(Canvas c, int color){
		c.translate(mX, mY);
		// The colour argument overrides the stored colour, but the stored alpha still applies.
		RenderingAt(c, mLines, color, mAlpha, mTextAlign, mTextX, mTextSY, mTextScaleX);
		c.translate(-mX, -mY);
	}
	
	public static void RenderingAt(
			Canvas c, 
			ArrayList<String> lines,
			int color,
			int alpha, 
			Paint.Align align, 
			float x, float y, 
			float scaleX){
		pText.setColor(color);
		pText.setAlpha(alpha);
		pText.setTextAlign(align);
		pText.setTextScaleX(scaleX);
		
		for (String line : lines) {
			c.drawText(line, x, y, pText);
			// Each following baseline is one text size plus one gap lower.
			y += pTextSize + pTextGap;
		}
	}
}
