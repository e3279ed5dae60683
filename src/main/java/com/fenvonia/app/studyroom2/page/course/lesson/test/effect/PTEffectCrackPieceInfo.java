/*
 * Animates one shard of a crack effect. The constructor builds a random jagged polygon around the
 * origin. After a start delay, each rendering call moves the shard under accelerating gravity,
 * bounces it off the side edges of the owning crack's mBounds, and draws it rotated using the
 * crack's paints. The owner calls rendering once per frame and drops the shard when isWillRemove
 * reports true.
 */
package com.fenvonia.app.studyroom2.page.course.lesson.test.effect;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

import java.util.ArrayList;
import java.util.List;

public class PTEffectCrackPieceInfo {

    private PTEffectCrack mCrack;

    // 잔상 직접 수정금지
    protected float mCX;
    protected float mCY;
    private float mRadius;
    private float mVX;
    private float mVY;
    private float mG = 1.0f;
    /**
     * The gravity step mG is multiplied by this random factor, in [1.1, 1.2), every frame, so the
     * fall speeds up geometrically.
     */
    private float mGMore = (float) (1.1f + (Math.random() * 0.1f));
    private Path mPath;
    private Path mPathIn;
    private int mDelay;
    private int mRotate = 0;
    private int mRotateMore = 0;
    /**
     * Life left. It drops by 0.01 per drawn frame and is clamped at 0, so a shard lasts about 100
     * frames unless it falls below the bounds first.
     */
    private float mRate = 1.0f;
    private static Paint pBG = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Alpha for the white fill, an int from 17 to 101. The paint is static and shared by all
     * shards, so this alpha is set again before each draw.
     */
    private final int BGAlpha = (int) (85.0 * Math.random()) + 17;

    static {
        pBG.setColor(Color.WHITE);
    }

    public PTEffectCrackPieceInfo(PTEffectCrack crack, int delay,
                                  float cx, float cy, float initSize, float vx,
                                  float vy) {
        mCrack = crack;
        mDelay = delay;
        mCX = cx;
        mCY = cy;
        mRadius = initSize;
        mVX = vx;
        mVY = vy;
        mRotate = StudyRoomFunc.MAKE_RANDOM_INT(0, 360);
        mRotateMore = StudyRoomFunc.MAKE_RANDOM_INT(10, 20);
        float v = 360f / StudyRoomFunc.MAKE_RANDOM_INT(4, 6);
        Matrix m = new Matrix();
        float bestX = 0f;
        float bestY = 0f;
        List<PointF> array = new ArrayList<PointF>();
        List<PointF> arIn = new ArrayList<PointF>();
        float vIn = 0.1f;
        for (float d = 0f + v; d < 360f; d += v) {
            m.setRotate(d, 0f, 0f);
            float[] pts = {0f, 0f - initSize};
            m.mapPoints(pts);
            bestX = pts[0];
            bestY = pts[1];
            float rx = bestX - 0f;
            float ry = bestY - 0f;
            float mx = rx / 2f;
            float my = ry / 2f;
            float mrx = rx / 2f;
            float mry = ry / 2f;
            // Each vertex x lies between half and the full way along the rotated ray. Its jittered
            // copy is passed through ShakeValue with a spread of a tenth of initSize.
            float mark = (float) (mrx * Math.random()) + (0f + mx);
            float markY = (float) (mry + Math.random()) + (0f + my);

            array.add(new PointF(mark, markY));
            arIn.add(new PointF(
                    PTEffectCrack.ShakeValue(mark, initSize * vIn),
                    PTEffectCrack.ShakeValue(markY, initSize * vIn)));
        }
        mPath = new Path();
        mPathIn = new Path();

        PointF pp = array.get(0);
        mPath.moveTo(pp.x, pp.y);
        mPathIn.moveTo(pp.x, pp.y);

        for (int i = 1; i < array.size(); i++) {
            pp = array.get(i);
            mPath.lineTo(pp.x, pp.y);
            mPathIn.lineTo(pp.x, pp.y);
        }
        mPath.close();
        mPathIn.close();

        // The jittered points go in reverse order into a second closed contour of mPath only.
        // mPathIn keeps just the first outline.
        pp = arIn.get(arIn.size() - 1);
        mPath.moveTo(pp.x, pp.y);
        for (int i = arIn.size() - 2; i >= 0; --i) {
            pp = arIn.get(i);
            mPath.lineTo(pp.x, pp.y);
        }
        mPath.close();
    }

    public void rendering(Canvas canvas) {
        if (0 < mDelay) {
            --mDelay;
            return;
        }

        mRate -= 0.01f;
        if (mRate < 0f) {
            mRate = 0f;
        }
        mCX += mVX * 1.3f;
        mCY += mVY + mG;

        // Leaving the left edge pushes the shard back inside by its radius and rebounds it 1.3
        // times faster. Leaving the right edge only reverses it.
        if (mCX < mCrack.mBounds.left) {
            mCX = mCrack.mBounds.left + (mRadius);
            mVX = -mVX * 1.3f;
        } else if (mCX > mCrack.mBounds.right) {
            mCX = mCrack.mBounds.right - (mRadius);
            mVX = -mVX;
        }
        mVX *= 0.9f;
        mVY *= 0.9f;
        mG *= mGMore;
        mRotate += mRotateMore;

        canvas.save();
        canvas.translate(mCX, mCY);
        canvas.rotate(mRotate, 0f, 0f);
        pBG.setAlpha(BGAlpha);
        canvas.drawPath(mPathIn, pBG);
        canvas.drawPath(mPath, mCrack.pCrackBg);
        canvas.drawPath(mPath, mCrack.pCrackLine);
        canvas.restore();
    }

    public boolean isWillRemove() {
        if (mRate == 0.0f || mCY > mCrack.mBounds.bottom) {
            return true;
        } else {
            return false;
        }
    }

}
