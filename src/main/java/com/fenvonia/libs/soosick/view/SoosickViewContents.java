/*
 * Concrete view that hands drawing and sizing to a SoosickViewContentsPane. Widths passed in have
 * the horizontal inner padding subtracted, and the pane's computed size has all padding added back
 * for the base class's measuring.
 */
package com.fenvonia.libs.soosick.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.view.imagepool.SoosickImagePool;

public class SoosickViewContents extends SoosickViewAbstract {
	
	private SoosickViewContentsPane pane;
	
	public SoosickViewContents(Context context) {
		super(context);
		init();
	}

	public SoosickViewContents(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SoosickViewContents(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	
	/**
	 * Creates the pane that receives every drawing and sizing call.
	 */
	private void init() {
		pane = new SoosickViewContentsPane(this);
	}
	
	
	@Override
	protected void customDraw(Canvas canvas) {
		pane.rendering(canvas);
	}
	
	
	
	public void setContents(SoosickImagePool sipool, String sickSource) {
		setContents(sipool, sickSource, null);
	}
	
	public void setContents(SoosickImagePool sipool, String sickSource, Typeface typeface) {
		setContents(sipool, sickSource, typeface, true);
	}
	
	/**
	 * The default overloads load on a background thread (withThread true); requestLayout is the
	 * pane's completion callback, so the view is measured again with the new content size.
	 */
	public void setContents(SoosickImagePool sipool, String sickSource, Typeface typeface, boolean withThread) {
		pane.setContents(sipool, sickSource, typeface, withThread, new SAction() {
			@Override
			public void doAction() {
				requestLayout();
			}
		});
	}
	
	
	public void setColors(VRendererColors cs) {
		pane.setColors(cs);
	}

	/**
	 * A font change alters the content size, so a relayout is requested.
	 */
	public void setFontSize(float size) {
		pane.setFontSize(size);
		requestLayout();
	}

	
	@Override
	protected void viewSizeChanged(int w, int h, int oldw, int oldh) {
		// The pane sees the width minus the horizontal inner padding, e.g. 1080 with 20 on each
		// side gives 1040; the height passes through unchanged.
		pane.sizeChanged((int) (w-mPaddingLeft-mPaddingRight), h, oldw, oldh);
	}
	
	
	@Override
	protected void widthSizeConfirmed(int widthSize) {
		pane.widthSizeConfirm((int) (widthSize-mPaddingLeft-mPaddingRight));
	}
	

	@Override
	protected float getComputedWidth() {
		return pane.getComputedWidth() + mPaddingLeft + mPaddingRight;
	}
	
	@Override
	protected float getComputedHeight() {
		return pane.getComputedHeight() + mPaddingTop + mPaddingBottom;
	}
}
