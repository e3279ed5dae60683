/*
 * Keeps a square RGB_565 bitmap that setCourse repaints with one of three badge drawables, chosen
 * from the course's final-test result, and draws it at mX, mY. The bitmap is created once in the
 * constructor and reused for every setCourse call. recycle frees it, after which rendering draws
 * nothing.
 */
package com.fenvonia.app.studyroom2.page.map.maplib.box;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.zfw.ZFWRes;
import com.fenvonia.app.studyroom2.model.SMCourse;

public class GBBBadge extends ZFWRes {

	private GraphBubbleBox mBox;
	private Bitmap mBitmap = null;

    // CONSTRUCTOR
    public GBBBadge(GraphBubbleBox box, int size) {
        super(size, size);
        mBox = box;
        mBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
    }
    
    private void loadDrawable(int id) {
        Drawable background = mBox.mScene.getContext().getResources().getDrawable(id);
        background.setBounds(0, 0, mWidth, mHeight);

        Canvas c = new Canvas(mBitmap);
        // RGB_565 has no alpha channel, so the bitmap is cleared to white first and transparent
        // parts of the drawable show as white.
        c.drawColor(0xFFFFFFFF);
        background.draw(c);
    }
    public void setCourse(SMCourse course) {
    	// No exam or no final-test data gives the default badge; otherwise pass or fail decides.
    	if (course.getExam() == null || !course.getExam().hasFinalTestData()) {
    		loadDrawable(R.drawable.map_layer_img_badge_default);
    	} else {
    		if (course.getExam().isPassFinalTest()) {
    			loadDrawable(R.drawable.map_layer_img_badge_success);
    		} else {
    			loadDrawable(R.drawable.map_layer_img_badge_fail);
    		}
    	}
    }
    
	@Override
	public void sizeChanged(int width, int height) {
		
	}

	@Override
    public void recycle() {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }

	@Override
	public void rendering(Canvas c, long tick) {
		if (mBitmap != null) c.drawBitmap(mBitmap, mX, mY, null);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event, int state, float x, float y) {
		return false;
	}
	
}
