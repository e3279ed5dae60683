/*
 * Spotlights one course item on a map pane. On each render it scrolls the pane to centre the item
 * vertically, darkens everything outside an oval around the item, and draws a ring plus a halo of
 * widening circles. pointAt resets the animation, and setVisible(true) is also needed before
 * anything is drawn. After one second the oval grows and the effects fade; once the rate passes 1
 * the highlighter hides itself.
 */
package com.fenvonia.app.studyroom2.page.map.maplib;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

public class GBSearchHighlighter {

	private StudyMapPane mPane;

	private GraphItemCourse mPointedItem;

	private Path mOvalOutPath;
	private RectF mOvalRect;
	private float mOvalRadius;
	
	/**
	 * Animation progress from 0 to 1; it drives the blur alpha, the ring alpha and the halo size.
	 */
	private float mRate = 0;
	/**
	 * Pixels added to every side of the oval; it grows each frame once the one-second delay has
	 * passed.
	 */
	private float delta;
	
	private long mPointTime = 0;
	
	private Paint pOvalStroke, pBlur, pShadow;
	
	private boolean mIsVisible = false;
	
	public GBSearchHighlighter(StudyMapPane pane){
		mPane = pane;
		mOvalRect = new RectF();
		pOvalStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
		pOvalStroke.setStyle(Paint.Style.STROKE);
		pOvalStroke.setStrokeWidth(StudyRoomFunc.convertDpToPixel(2));
		pOvalStroke.setColor(0xffb2f7ef);
		
		
		pBlur = new Paint(Paint.ANTI_ALIAS_FLAG);
		pBlur.setColor(0xff000000);
		pBlur.setAlpha(153);

		pShadow = new Paint(Paint.ANTI_ALIAS_FLAG);
		pShadow.setColor(0xffb2f7ef);
		pShadow.setStyle(Paint.Style.STROKE);
		pShadow.setStrokeWidth(StudyRoomFunc.convertDpToPixel(2));
		
		mOvalOutPath = new Path();
	}

	public void pointAt(GraphItemCourse item, int ovalRadius){
		mPointedItem= item;
		mRate = 0;
		delta = 0;
		mPointTime = System.currentTimeMillis();

		mOvalRadius = ovalRadius;
		// Only the oval's size is set here; its position is recomputed from the item on every
		// render.
		mOvalRect.set(0, 0, ovalRadius * 2, ovalRadius * 2);
	}
	
	public void setVisible(boolean b){
		mIsVisible = b;
	}
	
	public boolean isVisible(){
		return mIsVisible;
	}

	public void rendering(Canvas canvas, int width, int height, long renderHelper){
		if(mIsVisible && mPointedItem!=null){
			// The offset puts the item's centre at half the pane height, and the pane's bound
			// check runs before the oval is placed from the resulting scroll.
			mPane.scroll(-mPane.getScrollY()- mPointedItem.getCenterY() + (float)mPane.getHeight()/2f);
			mPane.checkBoundsDirect();
			
			// The oval is centred on the item, shifted by the pane's scroll, and then widened by
			// delta on all four sides.
			mOvalRect.offsetTo(mPointedItem.getCenterX() - mOvalRect.width()/2f, mPointedItem.getCenterY() - mOvalRect.height()/2f + mPane.getScrollY());
			mOvalRect.left  -= delta;
			mOvalRect.top   -= delta;
			mOvalRect.right += delta;
			mOvalRect.bottom+= delta;

			mOvalOutPath.reset();
			// The rectangle and the oval are wound in opposite directions, so under the default
			// winding fill the oval becomes a hole and the dark fill covers only the area around
			// it.
			mOvalOutPath.addRect(0, 0, width, height, Path.Direction.CCW);
			mOvalOutPath.addOval(mOvalRect, Path.Direction.CW);
			
			// The radius is re-derived from the grown rectangle so the halo circles follow the
			// expansion.
			mOvalRadius = mOvalRect.width()/2f;
			
			// Blur alpha is 153 at rate 0 and falls to 0 at rate 1; at rate 0.5 it is 153 * (1 -
			// 0.308), giving 105.
			pBlur.setAlpha((int)(153 * (1 - Math.pow(mRate, 1.7f))));
			// The ring fades twice as fast as the rate and is fully transparent from rate 0.5 on.
			float alpha = 2*mRate;
			if(alpha>1)alpha = 1;
			pOvalStroke.setAlpha((int)( (1-alpha) * 255));
			pShadow.setAlpha(17);
			
			canvas.drawPath(mOvalOutPath, pBlur);
			canvas.drawOval(mOvalRect, pOvalStroke);
			// There are 10 halo circles at rate 0 and 5 at rate 0.25; from rate 0.5 the count is
			// zero or negative, so the loop draws none.
			int shadowSize = (int)(10 * (1-2*mRate));
			for(int i=0;i<shadowSize;i++){
				// With radius R=100 and i=4, r=110 and the stroke is 20 wide, so each circle
				// thickens outward from the oval.
				float r = mOvalRadius + (mOvalRadius*0.25f * i/10f);
				pShadow.setStrokeWidth((r - mOvalRadius)*2);
				canvas.drawCircle(mOvalRect.centerX(), mOvalRect.centerY(), r, pShadow);
			}
			
			// 1초 후 부터 시작
			if(System.currentTimeMillis() - mPointTime > 1000){
				// With renderHelper 16, the rate rises 0.032 per frame and reaches 1 after about
				// 32 frames.
				mRate += 0.002f * renderHelper;
				// Delta follows 0, 1, 3, 7, 15 and so on, so the oval's growth accelerates
				// sharply.
				delta += (1 + delta);
				
				if(mRate>1){
					mRate = 1;
					mIsVisible = false;
				}
			}
		}
	}
}
