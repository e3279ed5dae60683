/*
 * White rounded card shown before any trial course is chosen: a `BaroCircle` icon, two fixed
 * prompt lines, and a right-aligned text button. The button calls the model's `tryJindanProcess`
 * and then finishes the activity. `sizeChanged` lays the content out top to bottom and derives the
 * height from the button's bottom edge. `rendering` draws the card and then the child resources
 * over it.
 */
package com.fenvonia.app.studyroom2.page.map.maplib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.zfw.ActionRes;
import com.fenvonia.app.studyroom2.framework.zfw.ZFWResComposite;
import com.fenvonia.app.studyroom2.framework.zfw.ZPaintTextring;
import com.fenvonia.app.studyroom2.framework.zfw.ZRealSizeTextButton;
import com.fenvonia.app.studyroom2.page.map.maplib.baro.BaroCircle;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

public class MapTrialBoxBeforeSelect extends ZFWResComposite {

    /**
     * Corner radius of the card, 10dp.
     */
    private final float Round = StudyRoomFunc.convertDpToPixel(10f);

    private BaroCircle mBaro;

    private Paint pBG;

    private RectF mBGRect;

    private final int fontSize;

    private ZPaintTextring mString1, mString2;

    private ZRealSizeTextButton mButton;

    public MapTrialBoxBeforeSelect(StudyMapScene scene) {
        final int baroSize = StudyRoomFunc.convertDpToPixel(42f);
        mBaro = new BaroCircle(baroSize, 0xFF1D3E70, 0x22000000);

        addResource(mBaro);

        final Context context = scene.getContext();

        pBG = new Paint(Paint.ANTI_ALIAS_FLAG);
        pBG.setColor(context.getResources().getColor(R.color.learn_white));

        mBGRect = new RectF();

        fontSize = StudyRoomFunc.convertDpToPixel(13);
        final int textColor = context.getResources().getColor(R.color.learn_black);

        mString1 = new ZPaintTextring(1000);
        mString2 = new ZPaintTextring(1000);
        mString1.addAll("궁금한 개념을 지도에서 선택해줘!", fontSize, textColor, false);
        mString2.addAllHtml("어디부터 시작할지 모르겠다면 바로봇이 알려줄까?", fontSize, textColor);

        addResource(mString1);
        addResource(mString2);

        mButton = new ZRealSizeTextButton(context.getString(R.string.map_trial_direct_select_button_tag), StudyRoomFunc.convertDpToPixel(15f), true);

        mButton.setClickAction(new ActionRes() {

            @Override
            public void doAction() {
                // The model call runs before `finish()` closes the activity.
                scene.mModel.tryJindanProcess();

                scene.mPage.mSRActivity.finish();
            }
        });

        mButton.setColors(0xFF256ABB, 0xAA256ABB);
        addResource(mButton);
        addTouchableResource(mButton);
    }

    @Override
    public void sizeChanged(int width, int height) {
        final int paddingLeft = StudyRoomFunc.convertDpToPixel(16f);
        final int paddingTop = StudyRoomFunc.convertDpToPixel(16f);
        final int paddingRight = StudyRoomFunc.convertDpToPixel(20f);
        final int paddingBottom = StudyRoomFunc.convertDpToPixel(20f);

        mBaro.offsetTo(paddingLeft, paddingTop);

        final int textMargin = StudyRoomFunc.convertDpToPixel(12f);

        mWidth = width;

        // Text wraps to the space from the icon's right edge plus the 12dp gap up to the 20dp
        // right padding.
        int textW = (int) (mWidth - paddingRight - (mBaro.getRight() + textMargin));
        mString1.align(textW);
        mString2.align(textW);

        mString1.offsetTo(mBaro.getRight() + textMargin, StudyRoomFunc.convertDpToPixel(18f));
        // The second line starts 0.3 of the font size below the first; at 39px text that is about
        // 11.7px.
        mString2.offsetTo(mBaro.getRight() + textMargin, mString1.getBottom() + fontSize * 0.3f);

        // The button is right-aligned to the right padding, 15dp below the text.
        mButton.offsetTo(mWidth - paddingRight - mButton.getWidth(), mString2.getBottom() + StudyRoomFunc.convertDpToPixel(15f));

        // The height ends 20dp below the button, and `MapTrialBox` uses it to bottom-align the
        // card.
        mHeight = (int) (mButton.getBottom() + paddingBottom);

        // The rectangle extends one corner radius past the panel height, so its rounded bottom
        // corners lie below the panel's lower edge. `MapTrialBox` puts that edge at the scene
        // bottom, leaving only the top corners visibly rounded.
        mBGRect.set(0, 0, mWidth, mHeight + Round);
    }

    @Override
    public void rendering(Canvas c, long duration) {
        c.translate(mX, mY);

        c.drawRoundRect(mBGRect, Round, Round, pBG);

        c.translate(-mX, -mY);

        // Children are drawn after the background so they appear on top of the card.
        super.rendering(c, duration);

    }
}
