/*
 * Draws one half of the board's bottom button row: a translucent white shape with a centred label
 * and one lower corner rounded to match the board's corner radius. Touch down marks it pressed,
 * moving outside clears that, and lifting while still pressed runs the click action. The left
 * variant rounds the bottom-left corner, the right variant the bottom-right.
 */
package com.fenvonia.app.studyroom2.page.course.rank;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.app.studyroom2.framework.zfw.ActionRes;
import com.fenvonia.app.studyroom2.framework.zfw.ZFWRes;
import com.fenvonia.app.studyroom2.framework.zfw.ZRealSizeText;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

public class RankBoardBottomButton extends ZFWRes{

    private Paint pBG;
    private Path mBGPath;
    private ZRealSizeText mText;
    private boolean mIsLeftBottomRound;
    private RankBoard mBoard;
    /**
     * Idle fill is white at alpha 25 of 255; the pressed fill is fully transparent, so pressing
     * removes the highlight.
     */
    private final int ColorBGDefault = Color.argb(25,255,255,255);
    private final int ColorBGDown = Color.argb(0,255,255,255);
    private ActionRes mClickAction = null;
    private boolean isDown = false;

    public void setClickAction(ActionRes mClickAction) {
        this.mClickAction = mClickAction;
    }

    public RankBoardBottomButton(RankBoard board, String message, boolean isLeftBottomRound) {
        super(1, 1);
        mBoard = board;
        mIsLeftBottomRound = isLeftBottomRound;
        pBG = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Overwritten on every frame in rendering.
        pBG.setColor(0xff);
        mText = new ZRealSizeText(message, StudyRoomFunc.convertDpToPixel(16), 0xfffbf1ff, true);
    }

    @Override
    public void sizeChanged(int w, int h) {
        mBGPath = new Path();
        mBGPath.moveTo(0,0);
        mBGPath.lineTo(w,0);
        // Radius comes from the board width, not the button width, so it equals the background's
        // corner radius.
        float round = RankBoardBG.ComputeRound(mBoard.getWidth());
        if(mIsLeftBottomRound){
            mBGPath.lineTo(w,h);
            mBGPath.lineTo(round,h);
            mBGPath.quadTo(0, h, 0, h-round);
        }
        else{
            mBGPath.lineTo(w,h-round);
            mBGPath.quadTo(w, h, w-round, h);
            mBGPath.lineTo(0,h);
        }
        mBGPath.close();
        mWidth = w;
        mHeight = h;
        // Text size is a third of the height; h = 170 gives about 56.7.
        mText.setTextSize(mHeight*0.333f);
        mText.offsetTo((mWidth-mText.getWidth())/2.0f, (mHeight-mText.getHeight())/2.0f);
    }

    @Override
    public void recycle() {

    }

    @Override
    public void rendering(Canvas canvas, long elapsedTime) {
        canvas.translate(mX,mY);
        pBG.setColor(isDown?ColorBGDown: ColorBGDefault);
        canvas.drawPath(mBGPath, pBG);
        mText.rendering(canvas, elapsedTime);
        canvas.translate(-mX,-mY);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event, int action, float evx, float evy) {
        switch (action){
            case MotionEvent.ACTION_DOWN:
                isDown = true;
                break;
            case MotionEvent.ACTION_UP:
                // The action fires only if a down was seen and no move outside cancelled it.
                if(isDown && mClickAction != null) mClickAction.doAction();
                isDown = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if(!contains(evx,evy)) isDown = false;
                break;
        }
        // Returns true, consuming every event it receives.
        return true;
    }
}
