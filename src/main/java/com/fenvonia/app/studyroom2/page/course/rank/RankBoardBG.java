/*
 * Paints the board background: a gradient-filled shape with rounded corners, or a plain rectangle
 * during capture, with the particle effect drawn on top in the same local coordinates. sizeChanged
 * must run before rendering draws anything, since the path and rectangle are null until then. The
 * corner radius from ComputeRound is shared with the bottom buttons so their corners match.
 */
package com.fenvonia.app.studyroom2.page.course.rank;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.app.studyroom2.framework.zfw.ZFWRes;

public class RankBoardBG extends ZFWRes{

    private Paint paint;
    private RankBoardParticle mParticle;
    private Path mBGPath;
    private RectF mBGPathRect;
    private RankBoard mBoard;

    private boolean isRoundRendering = true;

    public RankBoardBG(RankBoard board){
        super(1, 1);
        mBoard = board;

        mBGPath = null;
        mBGPathRect = null;
        mParticle = new RankBoardParticle();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void sizeChanged(int w, int h) {
        mParticle.sizeChanged(w);
        // Radius is 5% of the width; w = 1000 gives 50.
        float offRound = ComputeRound(w);
        mBGPath = new Path();
        // The outline runs clockwise from the top edge, each corner a quadratic curve whose
        // control point is the true corner.
        mBGPath.moveTo(w - offRound,0);
        mBGPath.quadTo(w, 0, w, offRound);
        mBGPath.lineTo(w,h-offRound);
        mBGPath.quadTo(w, h, w-offRound, h);
        mBGPath.lineTo(offRound,h);
        mBGPath.quadTo(0, h, 0, h-offRound);
        mBGPath.lineTo(0,offRound);
        mBGPath.quadTo(0,0,offRound,0);
        mBGPath.close();

        // The gradient runs diagonally from the top-left to a point above the button row; MIRROR
        // reflects the colours back across the button area.
        paint.setShader(new LinearGradient(0, 0, w, h-mBoard.getButtonHeight(), 0xff505cab, 0xff725194, Shader.TileMode.MIRROR));
        mWidth = w;
        mHeight = h;
        mBGPathRect = new RectF(0, 0, w, h);
    }

    public static float ComputeRound(float w){
        return (0.05f*w);
    }

    public void setRoundRendering(boolean isRoundRendering) {
        this.isRoundRendering = isRoundRendering;
    }

    @Override
    public void rendering(Canvas canvas, long elapsedTime) {

        if(isRoundRendering) {
            if (mBGPath != null) {
                // Translating to the own position and back lets the path and particles use local
                // coordinates.
                canvas.translate(mX, mY);
                canvas.drawPath(mBGPath, paint);
                mParticle.rendering(canvas, 0, 0);
                canvas.translate(-mX, -mY);
            }
        }
        else {
            if (mBGPathRect != null) {
                canvas.translate(mX, mY);
                canvas.drawRect(mBGPathRect, paint);
                mParticle.rendering(canvas, 0, 0);
                canvas.translate(-mX, -mY);
            }
        }

    }

    /**
     * Never consumes touches.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event, int action, float evx, float evy) {
        // action : 0.down     1.up  2.move
        return false;
    }

    @Override
    public void recycle() {

    }


}
