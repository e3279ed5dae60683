package com.fenvonia.app.studyroom2.page.course.rank;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.app.studyroom2.framework.zfw.ZFWRes;

/**
 * Shadow strip at the top or bottom edge of the rank card list, darkening from the edge inward;
 * its height follows the rate set (0 hidden, 1 full), so it appears as cards scroll under it.
 */
public class RankBoardShadow extends ZFWRes {
    private final int mFullHeight;
    private final boolean mIsBottom;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRate = 0f;

    public RankBoardShadow(int width, int height, boolean isBottom) {
        super(width, height);
        mFullHeight = height;
        mIsBottom = isBottom;
    }

    public void setDrawHeightRate(float rate) {
        mRate = Math.max(0f, Math.min(1f, rate));
    }

    @Override
    public void sizeChanged(int w, int h) {
        mWidth = w;
        mHeight = mFullHeight;
        int dark = 0x40000000, clear = 0x00000000;
        mPaint.setShader(new LinearGradient(0, 0, 0, mHeight,
                mIsBottom ? clear : dark, mIsBottom ? dark : clear, Shader.TileMode.CLAMP));
    }

    @Override
    public void recycle() {
        mPaint.setShader(null);
    }

    @Override
    public void rendering(Canvas c, long time) {
        if (mRate <= 0f) return;
        float h = mHeight * mRate;
        c.save();
        c.translate(mX, mY);
        if (mIsBottom) c.drawRect(0, mHeight - h, mWidth, mHeight, mPaint);
        else c.drawRect(0, 0, mWidth, h, mPaint);
        c.restore();
    }

    @Override
    public boolean onTouch(View studyRoomView, MotionEvent event, int act, float evx, float evy) {
        return false;
    }
}
