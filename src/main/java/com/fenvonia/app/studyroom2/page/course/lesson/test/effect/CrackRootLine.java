/*
 * Turns a pair of ring points into a root crack that starts at the ring and runs out to the limit
 * bounds along the direction from the centre to the first point. The real building is done by
 * CrackLine, and the middle-point and rendering calls are passed straight through to it.
 */
package com.fenvonia.app.studyroom2.page.course.lesson.test.effect;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

public class CrackRootLine
{
    protected CrackLine mLine;
    private PTEffectCrack mCrack;

    public CrackRootLine(PTEffectCrack crack, float cx, float cy, PointF[] pts, RectF limitBound)
    {
        mCrack = crack;

        PointF pt = pts[0];
        float dx = pt.x - cx;
        float dy = pt.y - cy;

        float sx = pts[0].x;
        float sy = pts[0].y;
        float ex = pts[0].x, ey = pts[0].y;

        // Extend outward from the center until the point leaves the bounds
        while (limitBound.contains(ex, ey))
        {
            ex += dx;
            ey += dy;
        }

        // The factor of 1.0 puts the end point exactly at the first position outside the bounds.
        // Passing rec true gives the tighter point spacing used for root cracks.
        mLine = new CrackLine(crack, pts, sx + (ex - sx) * 1.0f, sy + (ey - sy) * 1.0f, true);
    }

    public int getMiddlePointCount()
    {
        return mLine.getMiddlePointCount();
    }

    public PointF[] getMiddlePts(int index)
    {
        return mLine.getMiddlePts(index);
    }

    public void rendering(Canvas c)
    {
        mLine.rendering(c);
    }
}
