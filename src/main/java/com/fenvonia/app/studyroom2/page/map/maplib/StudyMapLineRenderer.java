/*
 * Holds the connections between pairs of course items and draws them all with one shared stroke
 * paint. Lines are added with addLineInfo, given the area geometry through cacheDrawables, and
 * drawn by drawALines. clearData empties the list.
 */
package com.fenvonia.app.studyroom2.page.map.maplib;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class StudyMapLineRenderer {
	
	private Paint pLine;
	private ArrayList<MapLineInfo> mLineInfos;
	
	public StudyMapLineRenderer() {
		mLineInfos = new ArrayList<MapLineInfo>();
		pLine = new Paint(Paint.ANTI_ALIAS_FLAG);
		pLine.setStyle(Paint.Style.STROKE);
	}
	
	public void setLineThick(float lineThick) {
		pLine.setStrokeWidth(lineThick);
	}
	
	public void clearData() {
		mLineInfos.clear();
	}
	
	/**
	 * Passes the same column positions and corner size to every line so that each one can prepare
	 * its own shape.
	 */
	public void cacheDrawables(float areaLeft, float areaCenter, float areaRight, float roundSize) {
		for (MapLineInfo info : mLineInfos) {
			info.cacheDrawable(areaLeft, areaCenter, areaRight, roundSize);
		}
	}
	
	public void addLineInfo(GraphItemCourse start, GraphItemCourse end) {
		MapLineInfo info = new MapLineInfo(start, end);
		mLineInfos.add(info);
	}
	
	protected void drawALines(Canvas c) {
		for (MapLineInfo info : mLineInfos) {
			info.draw(c, pLine);
		}
	}
	
}
