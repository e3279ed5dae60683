/*
 * Serves as a placeholder header.
 */
package com.fenvonia.app.studyroom2.page.map.maplib.header;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.app.studyroom2.framework.zfw.ZFWRes;

/**
 * 크기 0의 빈 헤더. 아무것도 그리지 않고 터치도 받지 않는다.
 */
public class StudyMapHeaderJindan extends ZFWRes {
    public StudyMapHeaderJindan() {
        // sizeChanged() ignores the size it is given, so the header stays 0x0 whatever the layout
        // passes.
        super(0, 0);
    }

    @Override
    public void sizeChanged(int width, int height) {

    }

    @Override
    public void recycle() {

    }

    @Override
    public void rendering(Canvas c, long timeXYZ) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event, int action, float evx, float evy) {
        // Returning false leaves every touch unconsumed.
        return false;
    }
}
