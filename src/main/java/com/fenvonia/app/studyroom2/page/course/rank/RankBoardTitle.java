package com.fenvonia.app.studyroom2.page.course.rank;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.app.studyroom2.framework.zfw.ZFWRes;
import com.fenvonia.app.studyroom2.framework.zfw.ZRealSizeText;

/**
 * Title line of the rank board; sized by its height, its width follows the text.
 */
public class RankBoardTitle extends ZFWRes {
    private final ZRealSizeText mText;

    public RankBoardTitle() {
        super(1, 1);
        mText = new ZRealSizeText("주간 랭킹", 1, 0xffffffff, true);
    }

    @Override
    public void sizeChanged(int w, int h) {
        mText.setTextSize(h / 1.2f);
        mWidth = mText.getWidth();
        mHeight = h;
        mText.offsetTo(0, (mHeight - mText.getHeight()) / 2.0f);
    }

    @Override
    public void recycle() {
    }

    @Override
    public void rendering(Canvas c, long time) {
        c.translate(mX, mY);
        mText.rendering(c, time);
        c.translate(-mX, -mY);
    }

    @Override
    public boolean onTouch(View studyRoomView, MotionEvent event, int act, float evx, float evy) {
        return false;
    }
}
