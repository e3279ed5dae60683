/*
 * Draws the top bar of the map: a white background, a black back-arrow bitmap on the left, the
 * title, and on the right a legend of three icon-and-label pairs. sizeChanged() lays out every
 * part and also sets the arrow's touch area. A touch that goes down and comes up inside that area
 * calls the scene's finish(). recycle() frees the arrow bitmap.
 */
package com.fenvonia.app.studyroom2.page.map.maplib.header;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.zfw.ZFWRes;
import com.fenvonia.app.studyroom2.framework.zfw.ZFWResComposite;
import com.fenvonia.app.studyroom2.framework.zfw.ZRealSizeText;
import com.fenvonia.app.studyroom2.page.map.maplib.GraphItemFlag;
import com.fenvonia.app.studyroom2.page.map.maplib.StudyMapScene;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

public class StudyMapHeader extends ZFWResComposite {

    protected StudyMapScene mScene;

    private Paint pBG;

    private Paint pArr = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    /**
     * This 16dp value is the arrow's left margin and is also reused as the legend's right margin.
     */
    private float mArrX = StudyRoomFunc.convertDpToPixel(16);
    private float mArrY = 0;
    private Bitmap mArr;
    private Rect mArrTouchRect = new Rect();

    private ZRealSizeText mTitle;

    public StudyMapHeader(StudyMapScene scene) {
        mScene = scene;
        pBG = new Paint();
        pBG.setColor(0xffffffff);

        // TODO getResource 사용
        final int TextColor = 0xff000000;

        // The arrow drawable is mutated, tinted solid black with SRC_IN and painted once into an
        // 18x16dp bitmap. Mutating keeps the tint from spreading to other users of the same
        // drawable.
        mArr = Bitmap.createBitmap(StudyRoomFunc.convertDpToPixel(18), StudyRoomFunc.convertDpToPixel(16), Bitmap.Config.ARGB_8888);
        Drawable drawable = scene.getContext().getResources().getDrawable(R.drawable.nav_ic_arrow).mutate();
        drawable.setColorFilter(0xff000000, PorterDuff.Mode.SRC_IN);
        drawable.setBounds(0, 0, mArr.getWidth(), mArr.getHeight());
        drawable.draw(new Canvas(mArr));

        mTitle = new ZRealSizeText("과정선택", StudyRoomFunc.convertSpToPixel(18), TextColor, true);
        addResource(mTitle);

        /* 범례 */
        final int drp11 = StudyRoomFunc.convertDpToPixel(11);

        mGuideFlag = new GraphItemFlag(StudyRoomFunc.convertDpToPixel(13));
        mGuideFlag.setBarColor(0xff196765);
        addResource(mGuideFlag);

        float textSize = StudyRoomFunc.convertSpToPixel(10);
        int textColor = scene.getContext().getResources().getColor(R.color.learn_gray);
        mGuideFlagText = new ZRealSizeText("현위치", textSize, textColor, true);
        addResource(mGuideFlagText);

        final Paint pYellow = new Paint(Paint.ANTI_ALIAS_FLAG);
        pYellow.setColor(0xffffd400);
        // The yellow circle fills its square exactly, with a radius of half the side.
        mGuideYellowCircle = new ResShape(drp11, drp11) {
            @Override
            public void renderingCore(Canvas c) {
                c.drawCircle(drp11 / 2f, drp11 / 2f, drp11 / 2f, pYellow);
            }
        };
        addResource(mGuideYellowCircle);
        mGuideYellowCircleText = new ZRealSizeText("합격", textSize, textColor, true);
        addResource(mGuideYellowCircleText);

        Paint pRecommend = new Paint(Paint.ANTI_ALIAS_FLAG);
        pRecommend.setColor(0xffff869f);
        Paint pRecommendStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        pRecommendStroke.setStyle(Paint.Style.STROKE);
        pRecommendStroke.setStrokeWidth(4);
        pRecommendStroke.setColor(0xffff1636);
        mGuideRedCircle = new ResShape(drp11, drp11) {
            @Override
            public void renderingCore(Canvas c) {
                // The radius is reduced by 2px so that the 4px stroke, which is centred on the
                // circle's edge, still stays inside the square.
                c.drawCircle(drp11 / 2f, drp11 / 2f, (drp11 - 4) / 2f, pRecommend);
                c.drawCircle(drp11 / 2f, drp11 / 2f, (drp11 - 4) / 2f, pRecommendStroke);
            }
        };
        addResource(mGuideRedCircle);
        mGuideRedCircleText = new ZRealSizeText("복습추천", textSize, textColor, true);
        addResource(mGuideRedCircleText);
    }

    private GraphItemFlag mGuideFlag;
    private ZRealSizeText mGuideFlagText;
    private ResShape mGuideYellowCircle;
    private ZRealSizeText mGuideYellowCircleText;
    private ResShape mGuideRedCircle;
    private ZRealSizeText mGuideRedCircleText;

    @Override
    public void sizeChanged(int width, int height) {
        mWidth = width;
        mHeight = height;

        // 좌측
        mArrY = (mHeight - mArr.getHeight()) / 2f;

        // The left area is 16dp margin + 18dp arrow + 24dp gap, so 58dp in total. The title starts
        // there, and the same area across the full height is the arrow's touch target.
        float sidearea = mArrX + mArr.getWidth() + StudyRoomFunc.convertDpToPixel(24);
        mTitle.offsetTo(sidearea, (mHeight - mTitle.getHeight()) / 2f);
        mArrTouchRect.set(0, 0, (int) sidearea, height);

        // 우측
        ZFWRes[] all = new ZFWRes[]{mGuideFlag, mGuideFlagText, mGuideYellowCircle, mGuideYellowCircleText, mGuideRedCircle, mGuideRedCircleText};

        float currentRight = mWidth - mArrX;
        // Items are placed right to left, each right-aligned at currentRight and centred
        // vertically. After a label (odd index) the gap is 3dp to its own icon. After an icon
        // (even index) the gap is 10dp before the previous pair's label.
        for (int i = all.length - 1; i >= 0; i--) {
            ZFWRes r = all[i];
            r.offsetTo(currentRight - r.getWidth(), (mHeight - r.getHeight()) / 2f);
            currentRight -= r.getWidth();
            if (i % 2 == 0) {
                currentRight -= StudyRoomFunc.convertDpToPixel(10);
            } else {
                currentRight -= StudyRoomFunc.convertDpToPixel(3);
            }
        }
    }

    @Override
    public void rendering(Canvas c, long timeXYZ) {
        c.translate(mX, mY);
        c.drawRect(0, 0, mWidth, mHeight, pBG);

        // The arrow is drawn in bar-local coordinates, and the canvas is restored before
        // super.rendering() draws the title and legend.
        c.drawBitmap(mArr, mArrX, mArrY, pArr);

        c.translate(-mX, -mY);

        super.rendering(c, timeXYZ);
    }

    @Override
    public void recycle() {
        super.recycle();
        // The bitmap is released and set to null, so the header must not be rendered after
        // recycle().
        mArr.recycle();
        mArr = null;
    }

    /**
     * Records that the latest press began inside the arrow area, so a tap only counts when both
     * press and release land there.
     */
    private boolean isTouchContain;

    @Override
    public boolean onTouch(View v, MotionEvent event, int action, float evx, float evy) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (mArrTouchRect.contains((int) evx, (int) evy)) {
                    isTouchContain = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Releasing inside the area after a press inside it closes the scene and consumes
                // the event. Any other release clears the flag.
                if (isTouchContain && mArrTouchRect.contains((int) evx, (int) evy)) {
                    mScene.finish();
                    return true;
                } else {
                    isTouchContain = false;
                }
        }
        // Every touch that is not consumed here, including the press, is also passed on to the
        // child resources.
        return super.onTouch(v, event, action, evx, evy);
    }
}
