/*
 * Draws a rounded-rectangle button whose label is turned into a glyph Path, and fires an ActionRes
 * when a press ends inside it. The constructor builds the label path and moves its bounds to the
 * origin. setWidth then sets the box and centers the label, so it must be called before the button
 * renders at its real size, since the width starts at 1. The background color switches between the
 * default and pressed colors on each frame, based on isDown.
 */
package com.fenvonia.app.studyroom2.page.map.maplib.box;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.zfw.ActionRes;
import com.fenvonia.app.studyroom2.framework.zfw.ZFWRes;
import com.fenvonia.app.studyroom2.utils.FontUtil;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

public class GBBButton extends ZFWRes {

	private static final float Round = StudyRoomFunc.convertDpToPixel(5);
	
	private Paint pBG;
	private Paint pPath;
	private RectF mBox = new RectF();
	private boolean isDown = false;
	private ActionRes mClickAction;

	private int mColorDefault, mColorPressed;
	private Path mPath;

	public GBBButton(Context context, String text, int height, ActionRes clickAction) {
		super(1, height);
		mClickAction = clickAction;
		mColorDefault = context.getResources().getColor(R.color.learn_misty_default);
		mColorPressed = context.getResources().getColor(R.color.learn_misty_pressed);
		
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTextSize(StudyRoomFunc.convertSpToPixel(20));
		p.setTypeface(FontUtil.GetSRFontTypeFace(context, FontUtil.FontType.NotoBlack));
		
		mPath = new Path();
		p.getTextPath(text, 0, text.length(), 0, 0, mPath);
		RectF rc = new RectF();
		mPath.computeBounds(rc, true);
		
		Matrix mMatrix = new Matrix();
		mMatrix.setTranslate(-rc.left, -rc.top);
		mPath.transform(mMatrix);
        
		pBG = new Paint(Paint.ANTI_ALIAS_FLAG);
		pPath = new Paint(Paint.ANTI_ALIAS_FLAG);
		pPath.setColor(0xFF41C0B1);
	}
	
	public void setDefaultColor(int color) {
		mColorDefault = color;
	}

	public void setPressedColor(int color) {
		mColorPressed = color;
	}
	
	public void setTagColor(int color) {
		pPath.setColor(color);
	}
	
	public void setWidth(int width) {
		mWidth = width;
		mBox.set(0, 0, mWidth, mHeight);

		// center the text path inside the button box
		RectF rc = new RectF();
		mPath.computeBounds(rc, true);
		// Bounds are recomputed each time, so repeated calls recenter correctly; e.g. width 200,
		// height 50 and a label 80 by 20 move the label's top-left to (60, 15).
		mPath.offset(-rc.left +((mWidth-rc.width()) / 2), -rc.top + ((mHeight-rc.height()) / 2));
	}

	@Override
	public void sizeChanged(int width, int height) {
		
	}

	@Override
	public void recycle() {
		
	}

	@Override
	public void rendering(Canvas c, long tick) {
		c.translate(mX, mY);
		pBG.setColor(isDown ? mColorPressed : mColorDefault);
		c.drawRoundRect(mBox, Round, Round, pBG);
		c.drawPath(mPath, pPath);
		c.translate(-mX, -mY);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event, int state, float x,
			float y) {
		// Any event outside the bounds cancels the press, so a release outside never fires the
		// action; onTouch returns false in every case.
		if (!contains(x, y)) isDown = false;
		switch (state) {
		case MotionEvent.ACTION_UP:
			if (isDown) {
				// mClickAction must be non-null by the time a press is released.
				mClickAction.doAction();
			}
			isDown = false;
			break;
		case MotionEvent.ACTION_DOWN:
			isDown = true;
			break;
		}
		return false;
	}

}
