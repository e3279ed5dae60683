/*
 * Builds the jagged ring at the centre of the crack effect and gives PTEffectCrack the points from
 * which its radial cracks start. The constructor walks once around the circle in random angle
 * steps, places a jittered point at each step, and stores a wider-jittered twin for each point.
 * From these lists it builds mCirclePath, a closed inner polygon plus a reversed twin contour, and
 * mOutPath, the bounds rectangle combined with the inner polygon. getPoints hands out each point
 * with its twin, as the two starting corners of one root crack.
 */
package com.fenvonia.app.studyroom2.page.course.lesson.test.effect;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

import java.util.ArrayList;

public class CrackCircle
{
    /**
     * Made of the limit rectangle with the inner polygon added as a second contour; PTEffectCrack
     * fills it with its own translucent paint.
     */
    protected Path mOutPath;
    protected Path mCirclePath;
    private PTEffectCrack mCrack;
    private ArrayList<PointF> mCirclePoints;
    /**
     * Each entry is the point at the same index in mCirclePoints, jittered again with twice the
     * range.
     */
    private ArrayList<PointF> mCirclePointsMore;
    private Paint pOut;

    public int getPointLength()
    {
        return mCirclePoints.size();
    }

    public PointF[] getPoints(int index)
    {
        return new PointF[]{mCirclePoints.get(index), mCirclePointsMore.get(index)};
    }

    public CrackCircle(PTEffectCrack crack, float x, float y, float r, RectF limitBound)
    {
        mCrack = crack;

        Matrix m = new Matrix();
        boolean div = false;
        float angle = 0;

        mCirclePoints = new ArrayList<PointF>();
        mCirclePointsMore = new ArrayList<PointF>();

        // Jitter is 10% of the radius, applied around each point. For r = 100 that moves a point
        // up to 5 pixels on each axis, and its twin up to 10.
        float shake = r * 0.1f;

        // Walk around the circle in random angle steps, jittering each point
        while (true)
        {
            // Each step adds a random number of degrees from MAKE_RANDOM_INT(5, 20). The walk ends
            // as soon as the total passes 360, so the ring gets a varying number of points.
            angle += StudyRoomFunc.MAKE_RANDOM_INT(5, 20);
            if (angle > 360)
            {
                break;
            }

            // The point straight above the centre is rotated by the running angle about the
            // centre, which puts it on the circle at that angle.
            m.setRotate(angle, x, y);
            float[] pt = {x, y - r};
            m.mapPoints(pt);

            float px = pt[0], py = pt[1];

            px = PTEffectCrack.ShakeValue(px, shake);
            py = PTEffectCrack.ShakeValue(py, shake);

            // After a pulled-in point the flag is always reset, so two pulled-in points never come
            // one after the other.
            if (div == false)
            {
                div = StudyRoomFunc.MAKE_RANDOM_BOOLEAN();
            }
            else
            {
                div = false;
            }

            if (div)
            {
                // The pulled-in point is scaled toward the centre by a factor between 0.7 and 1.0.
                // For example, 0.8 moves a point 100 px out to 80 px.
                float fs = 1.0f - (float)Math.random() * 0.3f;
                px = x + ((px - x) * fs);
                py = y + ((py - y) * fs);
            }
            mCirclePoints.add(new PointF(px, py));
            mCirclePointsMore.add(new PointF(PTEffectCrack.ShakeValue(px, shake * 2.0f), PTEffectCrack.ShakeValue(py, shake * 2)));
        }

        mOutPath = new Path();
        mOutPath.addRect(limitBound, Path.Direction.CCW);

        mCirclePath = new Path();
        PointF pt = mCirclePoints.get(0);
        mCirclePath.moveTo(pt.x, pt.y);
        mOutPath.moveTo(pt.x, pt.y);
        for (int i = 1; i < mCirclePoints.size(); i++)
        {
            pt = mCirclePoints.get(i);
            mCirclePath.lineTo(pt.x, pt.y);
            mOutPath.lineTo(pt.x, pt.y);
        }
        mCirclePath.close();
        mOutPath.close();

        // The twin points are traced in reverse as a second contour, so the path draws the inner
        // ring and the twin ring as one outline with a jagged band between them.
        pt = mCirclePointsMore.get(mCirclePointsMore.size() - 1);

        mCirclePath.moveTo(pt.x, pt.y);
        for (int i = mCirclePointsMore.size() - 2; i >= 0; i--)
        {
            pt = mCirclePointsMore.get(i);
            mCirclePath.lineTo(pt.x, pt.y);
        }
        mCirclePath.close();

        pOut = new Paint(Paint.ANTI_ALIAS_FLAG);
        pOut.setColor(Color.BLACK);
    }

    /**
     * Draws the ring with the fill and stroke paints that PTEffectCrack owns.
     */
    public void rendering(Canvas c)
    {
        pOut.setAlpha((int)(255 * 0.2f));
        c.drawPath(mCirclePath, mCrack.pCrackBg);
        c.drawPath(mCirclePath, mCrack.pCrackLine);
    }
}
