/*
 * Turns a ZRealSizeText into a pressable label. onTouch tracks a pressed flag, rendering picks the
 * pressed or default colour from that flag on every frame, and releasing after a press runs the
 * attached action.
 */
package com.fenvonia.app.studyroom2.framework.zfw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

public class ZRealSizeTextButton extends ZRealSizeText {
	private ActionRes mAction = null;
	public ZRealSizeTextButton(String text, float textSize, boolean isBold) {
		super(text, textSize, Color.BLACK, isBold);
		
	}
	public void setClickAction(ActionRes name){
		mAction = name;
	}
	private int ColorDefault = Color.BLACK,  ColorDown = Color.BLACK;
	public void setColors(int c, int cd){
		ColorDefault = c;
		ColorDown = cd;
	}
	
	private boolean isDown = false;
	@Override
	public void rendering(Canvas c, long duration) {
		setColor(isDown ? ColorDown : ColorDefault);
		super.rendering(c, duration);
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev, int action, float evx, float evy) {
		// Every event is reported as consumed. Events other than down and up leave the pressed
		// flag as it is, and an up without a prior down does nothing.
		switch(action){
		case MotionEvent.ACTION_DOWN:
			isDown = true;
			break;
		case MotionEvent.ACTION_UP:
			if(isDown){
				if(mAction != null)
					mAction.doAction();
			}
			isDown = false;
			break;
		}
		return true;
	}

}
