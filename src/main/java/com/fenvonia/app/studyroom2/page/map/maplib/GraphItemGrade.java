/*
 * Renders a grade name as a filled glyph path, optionally followed by a horizontal divider line
 * running to the canvas's right edge. The constructor converts the text to a path once, so
 * rendering only draws cached geometry, and the item's width and height come from the path bounds.
 */
package com.fenvonia.app.studyroom2.page.map.maplib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.app.studyroom2.utils.FontUtil;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

public class GraphItemGrade extends GraphItem {

    private MapGrade mGrade;
    private Paint pText;
    private Paint pPath;
    private Path mPath = new Path();
    private RectF mPathRect;
    private Paint mDividerPaint;
    private float mDividerRight = 0;
    private boolean mIsLeft = true;
    private float mRepX = 0;
    private boolean isShowDivider = false;

    public GraphItemGrade(Context ctx, MapGrade grade) {
        // Placeholder size; the real width and height are set from the text path at the end of the
        // constructor.
        super(1, 1);
        mGrade = grade;
        pText = new Paint(Paint.ANTI_ALIAS_FLAG);
        pText.setTextSize(StudyRoomFunc.convertSpToPixel(13));
        pPath = new Paint(Paint.ANTI_ALIAS_FLAG);
        pPath.setColor(MapColors.ColorGradeDefault);
        mDividerPaint = new Paint();
        mDividerPaint.setColor(MapColors.ColorGradeLine);
        // 76 of 255 makes the divider roughly 30% opaque.
        mDividerPaint.setAlpha(76);
        mDividerPaint.setStrokeWidth(2f);

        pText.setTypeface(FontUtil.GetSRFontTypeFace(ctx, FontUtil.FontType.NotoBlack));
        mPath = new Path();
        // The text is laid out at baseline y 0, so the glyphs extend above it with negative top
        // coordinates.
        pText.getTextPath(mGrade.mName, 0, mGrade.mName.length(), 0, 0, mPath);
        mPathRect = new RectF();
        mPath.computeBounds(mPathRect, true);

        // Moves the path's top to 0 and its left edge to 10dp, so mHeight covers the glyphs from y
        // 0; mWidth is the path width and does not include this 10dp inset.
        StudyRoomFunc.PathOffset(mPath, -mPathRect.left + StudyRoomFunc.convertDpToPixel(10.f), -mPathRect.top);
        mPath.computeBounds(mPathRect, true);

        // The divider starts 5dp right of the last glyph.
        mDividerRight = mPathRect.right + StudyRoomFunc.convertDpToPixel(5.f);
        mWidth = (int) (mPathRect.width());
        mHeight = (int) (mPathRect.height());

    }

    public void setPos(boolean isLeft, float x){
        this.mIsLeft = isLeft;
        this.mRepX = x;
    }

    public void setShowDivider(boolean isShowvDivider){
        this.isShowDivider = isShowvDivider;
    }

    @Override
    public void sizeChanged(int w, int h) {
    }

    @Override
    public void recycle() {
    }

    @Override
    public void rendering(Canvas c, long elapsedTime) {
        c.translate(mX, mY);

        //그레이드 구분선
        if(isShowDivider){
            // Drawn at half the text height and before the name, so the text paints over any
            // overlap.
            c.drawLine(mDividerRight, mHeight / 2f, c.getWidth(), mHeight / 2f, mDividerPaint);
        }

        c.drawPath(mPath, pPath);

        c.translate(-mX, -mY);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event, int action, float evx, float evy) {
        return false;
    }


}
