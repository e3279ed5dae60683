/*
 * Builds a speech-bubble label bitmap once and draws it with a repeating time-based animation. The
 * constructor turns the title into a path, centres it in a padded box, outlines the box with
 * rounded corners and a downward pointer, and paints fill, stroke and text into an ARGB bitmap.
 * renderingAt then places that bitmap centred above a point, using the seconds elapsed between
 * calls (rate, beforeTime) to alternate between sliding down while fading in and fading out at the
 * lowered position.
 */
package com.fenvonia.app.studyroom2.page.map.maplib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.fenvonia.app.studyroom2.framework.zfw.ZPaint;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

public class StudyMapGradeCourseRendererLabel {
	
	/**
	 * Pre-rendered bubble; created in the constructor and only read afterwards.
	 */
	private Bitmap mBmp;
	private Paint pBmp;
	/**
	 * Pointer height, kept for the bitmap size and the slide distance in renderingAt.
	 */
	private float arrHeight;
	/**
	 * Accumulated seconds since construction; its integer part chooses the phase and its
	 * fractional part (useRate) drives the motion.
	 */
	private float rate = 0f;
	private float useRate = 0f;
	private long beforeTime;
	
	public StudyMapGradeCourseRendererLabel(String title, int boxColor, int labelColor) {
		
		pBmp = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		
		Paint pBox = new Paint(Paint.ANTI_ALIAS_FLAG);
		pBox.setColor(boxColor);
		
		Paint pLine = new Paint(Paint.ANTI_ALIAS_FLAG);
		pLine.setStyle(Paint.Style.STROKE);
		pLine.setStrokeWidth(4f);
		pLine.setStrokeJoin(Paint.Join.ROUND);
		pLine.setColor(labelColor);
		
		Paint pText = new ZPaint(ZPaint.ANTI_ALIAS_FLAG);
		pText.setColor(labelColor);
		pText.setTypeface(Typeface.DEFAULT_BOLD);
		pText.setTextSize(StudyRoomFunc.convertSpToPixel(9f));
		
		Path text = new Path();
		// The text path is laid out at origin (0, 0), so its bounds start above the baseline with
		// a negative top.
		pText.getTextPath(title, 0, title.length(), 0, 0, text);
		RectF textBounds = new RectF();
		text.computeBounds(textBounds, true);

		float pad = StudyRoomFunc.convertDpToPixel(5f);
		RectF box = new RectF(0, 0, 
				pad*2f + textBounds.width(),
				pad*2f + textBounds.height()
		);

		text.computeBounds(textBounds, true);
		Matrix m = new Matrix();
		// Subtracting the bounds' left and top moves the path's corner to (0, 0) before centring
		// it in the box.
		m.setTranslate(box.left+(box.width()-textBounds.width()) / 2f 
				- textBounds.left, 
				box.top+(box.height()-textBounds.height()) / 2f 
				- textBounds.top);
		text.transform(m);
		
		// Proportions follow the box height: a height of 30 px gives a corner radius of 6, a
		// pointer width of 15 and a pointer height of 10.5.
		float radius = box.height() * 0.2f;
		float arrWidth = box.height() * 0.5f;
		arrHeight = arrWidth * 0.7f;
		Path bubble = new Path();
		{
			bubble.moveTo(radius, box.top);
			bubble.quadTo(box.left, box.top, box.left, radius);
			bubble.lineTo(box.left, box.bottom - radius);
			bubble.quadTo(box.left, box.bottom, box.left + radius, box.bottom);
			bubble.lineTo(box.centerX() - arrWidth/2f, box.bottom);
			bubble.lineTo(box.centerX(), box.bottom+arrHeight);
			bubble.lineTo(box.centerX() + arrWidth/2f, box.bottom);
			bubble.lineTo(box.right - radius, box.bottom);
			bubble.quadTo(box.right, box.bottom, box.right, box.bottom - radius);
			bubble.lineTo(box.right, box.top + radius);
			bubble.quadTo(box.right, box.top, box.right - radius, box.top);
			bubble.close();
		}
		
		float lineWidth = 4f;
		
		// Half of the 4 px stroke lies outside the outline, so the bitmap grows by the full stroke
		// width and the canvas is shifted by half of it.
		mBmp = Bitmap.createBitmap(
				(int)Math.ceil(box.width()+lineWidth*1f), 
				(int)Math.ceil(box.height()+arrHeight+lineWidth*1f), 
				Bitmap.Config.ARGB_8888
		);
		
		Canvas c = new Canvas(mBmp);
		c.translate(lineWidth / 2f, lineWidth / 2f);
		// Fill is drawn first, then the stroke, so the border is not covered; the text goes on
		// top.
		c.drawPath(bubble, pBox);
		c.drawPath(bubble, pLine);
		c.drawPath(text, pText);
		
		beforeTime = System.currentTimeMillis();
	}
	
	public void recycle() {
		if (mBmp != null && !mBmp.isRecycled()) {
			mBmp.recycle();
		}
	}
	
	public void renderingAt(Canvas c, float posX, float posY) {
		long currentTime = System.currentTimeMillis();
		// Elapsed time is converted to seconds: a 250 ms gap adds 0.25.
		rate += ((currentTime - beforeTime) / 1000f);
		useRate = rate - (int)rate;
		c.save();
		// In even seconds the bubble fades in while sliding down. At rate 0.25 it is lowered by a
		// quarter of arrHeight with alpha 63. In odd seconds it stays fully lowered and fades out:
		// at rate 1.5 the alpha is 127.
		if ((int)rate % 2 == 0) {
			// Centres the bitmap horizontally on posX and puts its bottom edge at posY before the
			// slide is added.
			c.translate(posX - (mBmp.getWidth() / 2f), 
			posY-mBmp.getHeight() + (arrHeight*useRate));
			pBmp.setAlpha((int)(255f*useRate));
			c.drawBitmap(mBmp, 0, 0, pBmp);
		} else {
			c.translate(posX - (mBmp.getWidth() / 2f), 
			posY-mBmp.getHeight() + (arrHeight));
			pBmp.setAlpha((int)(255f - useRate*255f));
			c.drawBitmap(mBmp, 0, 0, pBmp);
		}
		c.restore();
		if (rate == 1f) {
			rate = 0f;
		}
		beforeTime = currentTime;
	}
	
}
