/*
 * Wraps one vector shape built by SVG2Path.makePath from a path-data string, together with an
 * optional fill Paint and an optional round-jointed stroke Paint. The public constructors choose
 * fill only, stroke only, or both. offset and transform change the shape in place, and rendering
 * draws the fill first and the stroke over it.
 */
package com.fenvonia.app.studyroom2.page.map.maplib.baro;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.fenvonia.libs.soosick.renderer.font.SVG2Path;

// basic pathes
public class BPath {

	private Paint pBG, pStroke;
	private Path mPath;
	
	public BPath(int colorBG, String pathString) {
		this(colorBG, 0, 0, true, false, pathString);
	}
	
	public BPath(int colorStroke, float size, String pathString) {
		this(0, colorStroke, size, false, true, pathString);
	}

	public BPath(int colorBG, int colorStroke, float size, String pathString) {
		this(colorBG, colorStroke, size, true, true, pathString);
	}
	
	/**
	 * A null Paint marks a layer that rendering skips. Stroke width is a Paint setting, so later
	 * path transforms do not rescale it.
	 */
	private BPath(int colorBG, int colorStroke, float size, 
			boolean isBG, boolean isSroke, String pathString) {

		mPath = SVG2Path.makePath(pathString);
		
		if (isBG) {
			pBG = new Paint(Paint.ANTI_ALIAS_FLAG);
	        pBG.setColor(colorBG);
		} else {
			pBG = null;
		}

		if (isSroke) {
			pStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
			pStroke.setStyle(Paint.Style.STROKE);
			pStroke.setColor(colorStroke);
	        pStroke.setStrokeWidth(size);
	        pStroke.setStrokeJoin(Paint.Join.ROUND);
	        pStroke.setStrokeCap(Paint.Cap.ROUND);
		} else {
			pStroke = null;
		}
	}
	
	protected void offset(float dx, float dy) {
		SVG2Path.PathOffset(mPath, dx, dy);
	}
	
	protected void transform(Matrix matrix) {
		mPath.transform(matrix);
	}
	
	public void computeRect(RectF rect) {
		mPath.computeBounds(rect, true);
	}
	
	public void rendering(Canvas c) {
		if (pBG != null) c.drawPath(mPath, pBG);
		if (pStroke != null) c.drawPath(mPath, pStroke);
	}
}
