/*
 * Connects two course items with a path computed from their centers and cached by cacheDrawable,
 * then drawn by draw in a color chosen from course state. cacheDrawable must run after the items
 * are positioned and again whenever they move.
 */
package com.fenvonia.app.studyroom2.page.map.maplib;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class MapLineInfo {
    public final GraphItemCourse Start;
    public final GraphItemCourse End;
    private Path mPath = new Path();

    public MapLineInfo(final GraphItemCourse start, final GraphItemCourse end) {
        Start = start;
        End = end;
    }

    public void cacheDrawable(float gradeAreaLeft, float gradeAreaCenter, float gradeAreaRight, float RoundSize) {
        mPath.reset();
        final float SX = Start.getCenterX();
        final float SY = Start.getCenterY();
        final float EX = End.getCenterX();
        final float EY = End.getCenterY();
        // Same row: a straight segment.
        if (SY == EY) {
            mPath.moveTo(SX, SY);
            mPath.lineTo(EX, EY);
        } else {
            // Same parent but different rows: the path is a straight run covering 30% of the
            // horizontal distance plus a curve to the end row, with the run first or last
            // depending on which side of the area's center the end lies. With SX 100, EX 300 and
            // center 200, it goes straight to x 160, then curves to the end.
            if (Start.mParent == End.mParent) {
                if (SX > EX) {
                    mPath.moveTo(SX, SY);
                    if (EX < gradeAreaCenter) {
                        mPath.lineTo(SX - (SX - EX) * 0.3f, SY);
                        mPath.quadTo(EX, SY, EX, EY);
                    } else {
                        mPath.quadTo(SX, EY, EX + (SX - EX) * 0.3f, EY);
                        mPath.lineTo(EX, EY);
                    }
                } else {
                    mPath.moveTo(SX, SY);
                    if (EX > gradeAreaCenter) {
                        mPath.lineTo(SX + (EX - SX) * 0.3f, SY);
                        mPath.quadTo(EX, SY, EX, EY);
                    } else {
                        mPath.quadTo(SX, EY, EX - (EX - SX) * 0.3f, EY);
                        mPath.lineTo(EX, EY);
                    }
                }
            } else {
                // Different parents: the path travels along the right or left edge of the grade
                // area, chosen by the end's side of the center, with corners of RoundSize; the
                // corner offsets assume End lies below Start.
                mPath.moveTo(SX, SY);
                if (EX > gradeAreaCenter) {
                    // When the start already lies at or past the edge, the first corner is skipped
                    // and the path goes directly from the start to the edge run.
                    if (SX < gradeAreaRight) {
                        mPath.lineTo(gradeAreaRight - RoundSize, SY);
                        mPath.quadTo(gradeAreaRight, SY, gradeAreaRight, SY + RoundSize);
                    }
                    mPath.lineTo(gradeAreaRight, EY - RoundSize);
                    mPath.quadTo(gradeAreaRight, EY, gradeAreaRight - RoundSize, EY);
                    mPath.lineTo(EX, EY);
                } else {
                    if (SX > gradeAreaLeft) {
                        mPath.lineTo(gradeAreaLeft + RoundSize, SY);
                        mPath.quadTo(gradeAreaLeft, SY, gradeAreaLeft, SY + RoundSize);
                    }
                    mPath.lineTo(gradeAreaLeft, EY - RoundSize);
                    mPath.quadTo(gradeAreaLeft, EY, gradeAreaLeft + RoundSize, EY);
                    mPath.lineTo(EX, EY);
                }
            }
        }
    }

    /**
     * pLine is supplied by the caller, and its color is overwritten on each call. When both items
     * report isJindanCourse, the line takes the start's getJindanBallColor; otherwise it gets the
     * clear color only when both courses passed their final test.
     */
    public void draw(Canvas c, Paint pLine) {
        if(Start.isJindanCourse() && End.isJindanCourse()) {
            pLine.setColor(Start.getJindanBallColor());
            c.drawPath(mPath, pLine);
        } else {
            if (Start.mCourse.isPassFinalTest()) {
                if (End.mCourse.isPassFinalTest()) {
                    pLine.setColor(MapColors.ColorLineClear);
                    c.drawPath(mPath, pLine);
                } else {
                    pLine.setColor(MapColors.ColorLineDefault);
                    c.drawPath(mPath, pLine);
                }
            } else {
                // Only this branch clears the paint's shader.
                pLine.setShader(null);
                pLine.setColor(MapColors.ColorLineDefault);
                c.drawPath(mPath, pLine);
            }
        }
    }
}
