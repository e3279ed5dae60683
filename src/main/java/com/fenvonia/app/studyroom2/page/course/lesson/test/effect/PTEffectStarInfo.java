/*
 * Animates one star particle. After its start delay, it moves with the same damped velocity and
 * accelerating gravity as a crack shard. It bounces off x = 0 and the pool's width, grows 2% and
 * spins each frame, and hands drawing to the pool. It is removed after about 100 drawn frames or
 * when it falls below the pool's height.
 */
package com.fenvonia.app.studyroom2.page.course.lesson.test.effect;

import android.graphics.Canvas;

import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

public class PTEffectStarInfo {

    private PTEffectStarPool mPool;

    // 잔상 직접 수정금지
    protected float mCX;
    protected float mCY;
    private float mVX;
    private float mVY;

    private float mG = 1.0f;
    private float mGMore = (float) (1.1f + (Math.random() * 0.1f));

    private int mRotate = 0;
    private int mRotateMore = 0;

    private float mRate = 1.0f;
    private float mSize;
    private final int mColor;
    private int mDelay;

    public PTEffectStarInfo(PTEffectStarPool pool, int delay, int color, float cx, float cy, float initSize, float vx, float vy) {
        mPool = pool;
        mDelay = delay;
        mCX = cx;
        mCY = cy;
        mSize = initSize;
        mColor = color;
        mVX = vx;
        mVY = vy;
        mRotate = StudyRoomFunc.MAKE_RANDOM_INT(0, 360);
        mRotateMore = StudyRoomFunc.MAKE_RANDOM_INT(10, 20);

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

        // Bouncing off the left edge places the star half its size inside and speeds it up 1.3
        // times. The right edge only reverses it.
        if (mCX < 0) {
            mCX = (mSize / 2f);
            mVX = -mVX * 1.3f;
        } else if (mCX > mPool.mWidth) {
            mCX = mPool.mWidth - (mSize / 2f);
            mVX = -mVX;
        }
        mVX *= 0.9f;
        mVY *= 0.9f;
        mG *= mGMore;
        mSize *= 1.02f;
        mRotate += mRotateMore;

        mPool.renderingStar(canvas, mCX, mCY, mRotate, mSize, mColor, mRate);
    }

    public boolean isWillRemove() {
        if (mRate == 0.0f || mCY > mPool.mHeight) {
            return true;
        } else {
            return false;
        }
    }

}
