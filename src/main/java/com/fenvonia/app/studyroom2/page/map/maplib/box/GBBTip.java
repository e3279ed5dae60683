/*
 * Draws a bold, centred line of text that states how many related courses there are. set() builds
 * the string, sizes the box to the measured text plus padding, and precomputes where the text is
 * drawn. rendering() draws only while the count is above zero. Because the box size comes from
 * set(), set() must run before the size or the drawing is used.
 */
package com.fenvonia.app.studyroom2.page.map.maplib.box;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.zfw.ZFWRes;
import com.fenvonia.app.studyroom2.framework.zfw.ZPaint;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

/**
 * 연관과정 개수 안내 TIP 표시
 */
public class GBBTip extends ZFWRes {

    private static final float TextSize = StudyRoomFunc.convertSpToPixel(16);
    private final int ColorBg;
    private final int ColorText;

    private ZPaint pText;

    public GBBTip(Context context) {
        // Starts at 1x1 as a placeholder; set() replaces both width and height.
        super(1, 1);
        ColorBg = context.getResources().getColor(R.color.learn_white);
        ColorText = context.getResources().getColor(R.color.learn_gray);

        pText = new ZPaint(Paint.ANTI_ALIAS_FLAG);
        pText.setTextSize(TextSize);
        pText.setColor(context.getResources().getColor(R.color.learn_white));
        pText.setTextAlign(Paint.Align.CENTER);
        pText.setTypeface(Typeface.DEFAULT_BOLD);
    }

    private String mString; // 표시할 문구 (3개면 "3개의 연관과정이 있습니다")
    private int mTrackCount; // 텍스트 표시시 사용. 이 값이 0이면 TIP을 표시하지 않는다
    private float pTextX, pTextY;

    public void set(int trackCount) {
        mTrackCount = trackCount;
        // TODO 국제대응
        mString = trackCount + "개의 연관과정이 있습니다";
        // The 6dp padding applies on each side, so the box is 12dp wider than the measured text
        // and 12dp taller than the text size.
        float BUBBLE_H_PAD = StudyRoomFunc.convertDpToPixel(6);
        mWidth = (int) (pText.measureText(mString) + (BUBBLE_H_PAD * 2));
        mHeight = (int) (TextSize + (BUBBLE_H_PAD * 2));
        // The y value is the box's vertical centre plus the offset that computeTextDrawDY()
        // returns, since drawText takes a baseline y.
        pTextY = (mHeight / 2.f) + pText.computeTextDrawDY();
        // The paint aligns text to CENTER, so an x value of half the width centres the string
        // horizontally.
        pTextX = mWidth / 2.f;
    }

    @Override
    public void sizeChanged(int width, int height) {
    }

    @Override
    public void recycle() {
    }

    @Override
    public void rendering(Canvas c, long timeXYZ) {
        // A count of zero or below draws nothing, even though set() has still sized the box.
        if (mTrackCount > 0) {
            // Translating to the box position lets the precomputed local coordinates be used;
            // translating back leaves the canvas unchanged for whatever is drawn next.
            c.translate(mX, mY);
            c.drawText(mString, pTextX, pTextY, pText);
            c.translate(-mX, -mY);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event, int action, float evx, float evy) {
        return false;
    }
}
