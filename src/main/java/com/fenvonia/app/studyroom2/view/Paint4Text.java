/*
 * Draws single-line text on a Canvas with one shared Paint, centring it vertically and squeezing
 * it horizontally to fit a width limit. The constructor fixes size and baseline offset; colour and
 * weight setters change the same Paint, so they affect every later draw.
 */
package com.fenvonia.app.studyroom2.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * 使用Canvas.drawText，输入坐标X、Y时用的是文字的中心点。<br>
 * 当X轴使用Paint.Align.LEFT时，以绘制的文字的左点为基准<br>
 * 当X轴使用Paint.Align.RIGHT时，以绘制的文字的右点为基准<br>
 * 当X轴使用Paint.Align.CENTER时，以绘制的文字的中点为基准<br>
 */
public class Paint4Text {
	private Paint paint;
	private float mWidthLimit;
	private float pDY;
	private float _ww;
	
	public Paint4Text(float textSize, float widthLimit) {
		mWidthLimit = widthLimit;
		
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);//抗锯齿
		paint.setTextSize(textSize);//文字大小
		
		//文字置中计算的Y轴位移
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Ascent is negative, so with ascent -28 and descent 8 this gives 10, moving the baseline
        // down so the glyph middle sits on the given Y.
        pDY = -(fontMetrics.descent + fontMetrics.ascent) / 2f;
	}
	
	/**
	 * 设置文字颜色
	 * @param color
	 */
	public void setTextColor(int color) {
		paint.setColor(color);
	}
	
	/**
	 * 设置字体粗细
	 * @param bold true：粗体；false：正常
	 */
	public void setTextBold(boolean bold) {
		if (bold) {
			paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		} else {
			paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
		}
	}
	
	/**
	 * 绘制文字
	 * @param c
	 * @param x
	 * @param y
	 * @param align
	 * @param text
	 */
	public void drawText(Canvas c, float x, float y, Paint.Align align, String text) {
		if (mWidthLimit > 0) {
			// Reset before measuring, or the previous text's squeeze would skew the width.
			paint.setTextScaleX(1);
			_ww = paint.measureText(text);
			// Width 200 against limit 150 scales X to 0.75.
			if (_ww > mWidthLimit) 
				paint.setTextScaleX(mWidthLimit/_ww);
		}
		
		paint.setTextAlign(align);
		
		// Adding half the text size makes y the top of a textSize-high line, not its middle.
		c.drawText(text, x, y + paint.getTextSize()/2 + pDY, paint);
	}
	
	/**
     * 圆中央位置的坐标值
     * @param canvas
     * @param cx
     * @param cy
     * @param text
     */
    public void drawTextCenter(Canvas canvas, float cx, float cy, String text) {
        paint.setTextAlign(Paint.Align.CENTER);
        
        if (mWidthLimit > 0) {
			paint.setTextScaleX(1);
			_ww = paint.measureText(text);
			if (_ww > mWidthLimit) 
				paint.setTextScaleX(mWidthLimit/_ww);
		}
        
        // Only pDY is added here, so cy is the text's vertical centre.
        canvas.drawText(text, cx, cy + pDY, paint);
    }
}
