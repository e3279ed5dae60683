/*
 * Draws a header bar with a diagonal two-colour gradient and one white label from a string
 * resource. The label sits 16dp from the left and is vertically centred. The label is drawn
 * directly rather than through a composite, and touches are not handled.
 */
package com.fenvonia.app.studyroom2.page.map.maplib.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.zfw.ZFWRes;
import com.fenvonia.app.studyroom2.framework.zfw.ZRealSizeText;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

public class StudyMapTrialHeader extends ZFWRes {

    private ZRealSizeText mText;
    private Paint pBG = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StudyMapTrialHeader(Context context) {
        // 1x1 is a placeholder until sizeChanged() sets the real size.
        super(1, 1);
        mText = new ZRealSizeText(context.getString(R.string.map_trial_direct_select_header), StudyRoomFunc.convertSpToPixel(16), context.getResources().getColor(R.color.learn_white), true);
    }

    @Override
    public void sizeChanged(int width, int height) {
        mWidth = width;
        mHeight = height;

        mText.offsetTo(StudyRoomFunc.convertDpToPixel(16), (mHeight - mText.getHeight()) / 2f);

        // The gradient runs from the top-left corner to the bottom-right corner and is rebuilt on
        // each resize so it always spans the whole bar.
        pBG.setShader(new LinearGradient(0, 0, mWidth, mHeight, 0xFF39C3C1, 0xFF49BEA1, Shader.TileMode.MIRROR));
    }

    @Override
    public void recycle() {
    }

    @Override
    public void rendering(Canvas c, long timeXYZ) {
        c.translate(mX, mY);
        c.drawRect(0, 0, mWidth, mHeight, pBG);
        // The label is drawn while the canvas is still translated, so its offset is relative to
        // the header.
        mText.rendering(c, timeXYZ);
        c.translate(-mX, -mY);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event, int action, float evx, float evy) {
        return false;
    }
}
