/*
 * Animates one blood drop of the crack effect as a streak. After its start delay, each shot frame
 * moves the drop by a velocity that grows 1.2 times per frame. It then draws a tapered path from
 * the previous position to the new one. Once mDelay has counted down to -5, each frame has a 30%
 * chance to freeze the drop, after which it only redraws its last streak. The drop is removed when
 * its centre leaves the owning crack's bounds.
 */
package com.fenvonia.app.studyroom2.page.course.lesson.test.effect;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

public class PTEffectCrackbloodInfo {

    private PTEffectCrack mCrack;

    // 잔상 직접 수정금지
    protected float mCX;
    protected float mCY;
    private float mBeforeCX ;
    private float mBeforeCY;

    private float mVX;
    private float mVY;
    private float mG = 1.0f;
    private PointF mChuckPt = null;
    private float mChuckRadius = 0;

    private float mGMore = (float) (1.1f + (Math.random() * 0.1f));
    private float mRadius;

    private int mDelay;

    private static Paint pBG = new Paint(Paint.ANTI_ALIAS_FLAG);

    static {
        pBG.setColor(0xFF990000);
        pBG.setAlpha(0xcc);
    }

    public PTEffectCrackbloodInfo(PTEffectCrack crack, int delay, float cx, float cy, float initSize, float vx, float vy) {
        mCrack = crack;
        mDelay = delay;
        mCX = cx;
        mCY = cy;
        mRadius = initSize;
        mVX = vx;
        mVY = vy;
        mBeforeCX = mCX;
        mBeforeCY = mCY;
    }

    private float _degree;
    private float _distance;
    private Path mRPath = new Path();

    public void rendering(Canvas canvas) {
        if (mChuckPt != null) {
            renderingChuckDown(canvas);
            return;
        }
        --mDelay;
        // mDelay is decremented on every unfrozen call, so frames where it is 0 to -4 always
        // shoot. Below that, each frame rolls for the freeze.
        if (mDelay <= 0 && -5 < mDelay) {
            renderingShot(canvas);
            return;
        } else if (mDelay <= -5) {
            if (Math.random() < 0.3f) {
                mChuckPt = new PointF(mCX, mCY);
                mChuckRadius = mRadius * 2.0f;
                renderingChuckDown(canvas);
                return;
            } else {
                renderingShot(canvas);
                return;
            }
        } else {
            return;
        }
    }

    private void renderingShot(Canvas canvas) {

        mBeforeCX = mCX;
        mBeforeCY = mCY;

        mCX += mVX;
        mCY += mVY;
        mVX *= 1.2f;
        mVY *= 1.2f;
        mG *= mGMore;

        _distance = StudyRoomFunc.GET_DISTANCE(mCX, mCY, mBeforeCX, mBeforeCY);

        canvas.save();
        canvas.translate(mBeforeCX, mBeforeCY);
        // This is the angle from the new point back to the old one. For example, moving right by
        // 10 gives 180 degrees. Adding 90 rotates the local +y axis onto screen +x, so the streak
        // points along the motion.
        _degree = (float) computeAngleFromOp(mCX, mCY, mBeforeCX, mBeforeCY);
        canvas.rotate(_degree + 90.0f, 0, 0);

        mRPath.reset();

        // mBeforeCX, mBeforeCY
        mRPath.moveTo(0, 0);
        // The wedge starts at the previous position (the origin) and widens to mRadius at the new
        // position. A rounded end extends it one radius further.
        mRPath.lineTo(0 - mRadius, _distance);
        mRPath.quadTo(0 - mRadius, _distance + mRadius, 0, _distance + mRadius);
        mRPath.quadTo(0 + mRadius, _distance + mRadius, 0 + mRadius, _distance);
        mRPath.close();

        canvas.drawPath(mRPath, pBG);
        canvas.restore();
    }

    /**
     * Redraws the last streak path at its last pose without moving the drop.
     */
    public void renderingChuckDown(Canvas canvas) {

        canvas.save();
        canvas.translate(mBeforeCX, mBeforeCY);
        canvas.rotate(_degree + 90.0f, 0, 0);
        canvas.drawPath(mRPath, pBG);
        canvas.restore();
    }

    public static double computeAngleFromOp(float x0, float y0, float x1, float y1) {
        return Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
    }

    public boolean isWillRemove() {
        if (!mCrack.mBounds.contains(mCX, mCY)) {
            return true;
        }
        return false;
    }

}
