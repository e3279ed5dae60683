/*
 * Builds and draws a shattered-glass effect at a point: a jagged ring, one root crack per ring
 * point running to the bounds, random cross cracks between neighbouring roots, and fifty flying
 * pieces. The constructor builds all the geometry once and merges it into mTotalPath. After that,
 * each Rendering pass draws the dimmed surroundings and the cracks, then draws each live piece and
 * drops the ones that are finished. The crack parts draw with pCrackBg and pCrackLine from this
 * object. Once every piece is gone or forceRemove has run, isWillRemove reports that the effect
 * can be dropped.
 */
package com.fenvonia.app.studyroom2.page.course.lesson.test.effect;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class PTEffectCrack  {
    private static final int DP = StudyRoomFunc.convertDpToPixel(1.0f);

    /**
     * Kept as a float so that the fade ratio in Rendering is computed in floating point.
     */
    private final float ParticleCount = 50;

    private CrackCircle mCircle;
    private ArrayList<CrackLine> mMoreLines;
    private ArrayList<CrackRootLine> mRootLines;
    /**
     * Copy-on-write lists allow pieces to be removed during the render loop without breaking the
     * indexed walk.
     */
    private CopyOnWriteArrayList<PTEffectCrackPieceInfo> mPieces = new CopyOnWriteArrayList<PTEffectCrackPieceInfo>();
    private CopyOnWriteArrayList<PTEffectCrackbloodInfo> mBloodes = new CopyOnWriteArrayList<PTEffectCrackbloodInfo>();
    protected RectF mBounds;
    protected Paint pCrackLine;
    protected Paint pCrackBg;
    private Paint pOut;
    private Path mTotalPath;
    private boolean isAlive = true;

    /**
     * Reused as scratch references in the render loops, so each frame does not allocate new
     * locals.
     */
    private PTEffectCrackPieceInfo pieces;
    private PTEffectCrackbloodInfo blood;

    public PTEffectCrack(float x, float y, float r, RectF limitBound, int continuousWrongCount)
    {
        mBounds = limitBound;

        pCrackLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        pCrackLine.setStyle(Paint.Style.STROKE);
        pCrackLine.setColor(0x35000000);
        pCrackLine.setStrokeWidth(1.0f);

        pCrackBg = new Paint(Paint.ANTI_ALIAS_FLAG);
        pCrackBg.setColor(0x77000000);

        pOut = new Paint(Paint.ANTI_ALIAS_FLAG);

        mCircle = new CrackCircle(this, x, y, r, limitBound);

        mMoreLines = new ArrayList<CrackLine>();
        mRootLines = new ArrayList<CrackRootLine>();

        CrackRootLine previous = null, current = null;
        PointF[] pts;

        for (int i = 0; i < mCircle.getPointLength(); i++)
        {
            pts = mCircle.getPoints(i);

            current = new CrackRootLine(this, x, y, pts, limitBound);
            mRootLines.add(current);

            // Randomly connect neighbouring root lines with cross cracks
            if (previous != null)
            {
                // Only indices that both roots have are joined, and each pair is joined with a 50%
                // chance. The cross crack runs from the previous root's middle point pair to the
                // current root's matching point.
                for (int j = 0; j < previous.getMiddlePointCount(); j++)
                {
                    if (j < current.getMiddlePointCount())
                    {
                        if (Math.random() > 0.5)
                        {
                            pts = current.getMiddlePts(j);
                            mMoreLines.add(new CrackLine(this, previous.getMiddlePts(j), pts[0].x, pts[0].y, false));
                        }
                    }
                }
            }
            previous = current;
        }

        // The paths are merged once here so that each frame draws all the cracks with two drawPath
        // calls.
        mTotalPath = new Path();
        mTotalPath.addPath(mCircle.mCirclePath);

        for (CrackRootLine l : mRootLines)
        {
            mTotalPath.addPath(l.mLine.mPath);
        }

        for (CrackLine l : mMoreLines)
        {
            mTotalPath.addPath(l.mPath);
        }

        ArrayList<PointF> pieces = new ArrayList<PointF>();
        while (pieces.size() < ParticleCount)
        {
            // Each piece starts at a random spot in the 2r square centred on the impact point.
            pieces.add(new PointF((float)(x + (r * 2.0f) * Math.random() - r), (float)(y + (r * 2.0f) * Math.random() - r)));
        }

        float size, ax, ay;
        for (PointF p : pieces)
        {
            // The size runs from r/10 up to r/10 + r/3 and is cut to a whole number. For r = 30
            // that gives sizes from 3 to 12.
            size = (int)(r / 10.0f + (r / 3.0f) * Math.random());
            // Horizontal motion falls in plus or minus r, and vertical motion is always zero or
            // negative, from 0 up to 2.5r, so pieces head upward.
            ax = (float)((r * 2.0f) * (Math.random() - 0.5f));
            ay = (float)((r * 2.5f) * -Math.random());

            mPieces.add(new PTEffectCrackPieceInfo(this, StudyRoomFunc.MAKE_RANDOM_INT(0, 1), p.x, p.y, size, ax, ay));
        }
    }

    /**
     * Returns a value spread evenly over a band of width range centred on the input. For example,
     * 100 with range 10 gives a value from 95 to 105.
     */
    public static float ShakeValue(float value, float range)
    {
        return (float)(value + range * (Math.random() - 0.5f));
    }

    protected void forceRemove()
    {
        isAlive = false;
    }

    /**
     * True once forceRemove has run or the last piece is gone.
     */
    protected boolean isWillRemove()
    {
        if (!isAlive || mPieces.size() <= 0)
        {
            return true;
        }
        return false;
    }

    public void Rendering(Canvas c)
    {
        // The overlay fades as pieces disappear: an alpha of 85 with all 50 left, 42 with 25 left,
        // and 0 with none. The paint keeps Paint's default black.
        pOut.setAlpha((int)(85.0f * (mPieces.size() / ParticleCount)));

        c.drawPath(mCircle.mOutPath, pOut);
        c.drawPath(mTotalPath, pCrackBg);
        c.drawPath(mTotalPath, pCrackLine);

        // The walk runs backward, so removing an entry does not shift the indices still to be
        // visited.
        for (int i = mPieces.size() - 1; i >= 0; i--)
        {
            pieces = mPieces.get(i);
            if (pieces.isWillRemove())
            {
                mPieces.remove(pieces);
            }
            else
            {
                pieces.rendering(c);
            }
        }

        for (int i = mBloodes.size() - 1; i >= 0; i--)
        {
            blood = mBloodes.get(i);
            if (blood.isWillRemove())
            {
                mBloodes.remove(blood);
            }
            else
            {
                blood.rendering(c);
            }
        }
    }
}
