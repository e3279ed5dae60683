/*
 * Builds one jagged crack as a thin closed sliver, running from a pair of start points toward an
 * end point. The constructor samples points along the line at random fractions of the way, jitters
 * them, and pairs each one with a twin that spreads further out. makePath then joins the points
 * into a closed outline. The sampled points are also given out so that PTEffectCrack can join
 * neighbouring cracks.
 */
package com.fenvonia.app.studyroom2.page.course.lesson.test.effect;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;

import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

import java.util.ArrayList;

public class CrackLine
{
    protected Path mPath;
    private PTEffectCrack mCrack;

    private PointF mStartPt1;
    private PointF mStartPt2;
    private ArrayList<PointF> mEndPts;
    private ArrayList<PointF> mEndPtsMore;

    public CrackLine(PTEffectCrack crack, PointF[] pts, float ex, float ey, boolean rec)
    {
        mCrack = crack;

        mStartPt1 = pts[0];
        mStartPt2 = pts[1];

        mEndPts = new ArrayList<PointF>();
        mEndPtsMore = new ArrayList<PointF>();

        float x = pts[0].x, y = pts[0].y, d = 0;

        float totalDistance = StudyRoomFunc.GET_DISTANCE(pts[0].x, pts[0].y, pts[1].x, pts[1].y);
        // Sideways jitter on each point is 5% of the line's length. A 200 px crack jitters by up
        // to 5 px each way.
        float shake = StudyRoomFunc.GET_DISTANCE(x, y, ex, ey) * 0.05f;

        d = 0.1f;

        float rand = 0.1f;

        // Root cracks (rec true) step by 0.05 to 0.15 of the length per point, while cross cracks
        // step by 0.05 to 0.35, so they have fewer, longer segments.
        if (rec == false)
        {
            rand = 0.3f;
        }

        while (d < 1.0f)
        {
            d += 0.05f + (rand * Math.random());
            // The fraction is clamped to 1, so the last point always falls exactly on (ex, ey),
            // and it is left without jitter.
            if (d > 1.0f)
            {
                d = 1.0f;
            }
            float cx = x + ((ex - x) * d);
            float cy = y + ((ey - y) * d);

            if (d < 1)
            {

                cx = PTEffectCrack.ShakeValue(cx, shake);
                cy = PTEffectCrack.ShakeValue(cy, shake);
            }
            // The twin's jitter grows with the fraction along the line, scaled by the gap between
            // the two start points, so the sliver widens toward the end. With a 10 px gap, the
            // halfway point jitters by up to 5 px.
            float cd = d * totalDistance;

            mEndPts.add(new PointF(cx, cy));

            mEndPtsMore.add(new PointF(PTEffectCrack.ShakeValue(cx, cd), PTEffectCrack.ShakeValue(cy, cd)));
        }
        mPath = new Path();
        makePath();
    }

    /**
     * The last point is left out because it is the fixed end point, so only the points along the
     * way are offered for cross cracks.
     */
    public int getMiddlePointCount()
    {
        return mEndPts.size() - 1;
    }

    public PointF[] getMiddlePts(int index)
    {
        return new PointF[]{mEndPts.get(index), mEndPtsMore.get(index)};
    }

    /**
     * The outline runs from the first start point along the main points, comes back along the twin
     * points in reverse, and closes through the second start point.
     */
    private void makePath()
    {
        int endLength = mEndPts.size();
        mPath.reset();
        mPath.moveTo(mStartPt1.x, mStartPt1.y);

        PointF pt;

        for (int i = 0; i < endLength; i++)
        {
            pt = mEndPts.get(i);
            mPath.lineTo(pt.x, pt.y);
        }

        for (int i = endLength - 1; i >= 0; i--)
        {
            pt = mEndPtsMore.get(i);
            mPath.lineTo(pt.x, pt.y);
        }
        mPath.lineTo(mStartPt2.x, mStartPt2.y);
        mPath.close();
    }

    public void rendering(Canvas c)
    {
        c.drawPath(mPath, mCrack.pCrackBg);
        c.drawPath(mPath, mCrack.pCrackLine);
    }
}
