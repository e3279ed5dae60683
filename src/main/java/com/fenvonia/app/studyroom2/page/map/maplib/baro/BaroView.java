/*
 * Custom view that builds a BaroCircle once it has a positive width and draws it on each
 * customDraw; before that, drawing does nothing.
 */
package com.fenvonia.app.studyroom2.page.map.maplib.baro;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.fenvonia.app.studyroom2.framework.SRCustomViewAbstract;

public class BaroView extends SRCustomViewAbstract {

	private BaroCircle mBaro = null;
	
	public BaroView(Context context) {
		super(context);
		initResources();
	}

	public BaroView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initResources();
	}
	
	public BaroView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initResources();
	}
	
	private void initResources() {

	}

	@Override
	protected void customDraw(Canvas c) {
		if (mBaro != null) mBaro.rendering(c, 0);
	}

	@Override
	protected void sizeChanged(int w, int h, int oldw, int oldh) {
		if (w > 0) {
			// Rebuilt on every resize, with the diameter taken from the width only. Stroke color 0
			// is fully transparent as an ARGB int.
			mBaro = new BaroCircle(w, 0xFF1D3E70, 0);
		}
	}

}
