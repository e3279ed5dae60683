/*
 * Builds and draws a band on the upper part of a circle, made of a 120-degree background segment
 * and a foreground segment filled from its left end. set and setRadius store colours, rate and
 * radius and rebuild both paths; animRendering stores the frame number, rebuilds and draws, so the
 * foreground grows with the frame.
 */
package com.fenvonia.app.studyroom2.page.stats.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class SRGaugePi {

    private float mRadius = 0;
    private float mRate;
    private Paint p;
    private Paint pIn;

    private Path mPath;
    private Path mPathIn;
    /**
     * Frame 0 to 20; it stays 0 until animRendering runs, so the foreground path is empty before
     * then.
     */
    private int mScene;

    public SRGaugePi() {
        p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.RED);
        p.setStrokeJoin(Paint.Join.ROUND);
        p.setStrokeCap(Paint.Cap.ROUND);;

        pIn = new Paint(p);
        pIn.setColor(Color.BLUE);

        mPath = new Path();
        mPathIn = new Path();
    }

    public void set(int bgColor, int fgColor, float rate){
        p.setColor(bgColor);
        pIn.setColor(fgColor);

        mRate = rate;

        makeIt();
    }

    protected void setRadius(float r) {
        mRadius = r;

        makeIt();
    }

    private void makeIt() {
        float radiusIn = mRadius*0.65f;
        // Angles run clockwise from 3 o'clock, so -150 to -30 is the upper arc; the inner arc is
        // traced backwards to close the band.
        RectF rectOv = new RectF(-mRadius,-mRadius,mRadius,mRadius);
        RectF rectInnerOv = new RectF(-radiusIn,-radiusIn,radiusIn,radiusIn);

        mPath.reset();
        mPath.arcTo(rectOv, -150,120);
        mPath.arcTo(rectInnerOv, -30, -120);
        mPath.close();

        if (mRate>1f) mRate = 1f;
        // 기대하는 최대 각도는 120도이다
        float sweep = 120 * mRate * mScene / 20f;

        mPathIn.reset();
        mPathIn.arcTo(rectOv, -150,sweep);
        mPathIn.arcTo(rectInnerOv, -150+sweep, -sweep);
        mPathIn.close();

        RectF rect = new RectF();
        mPath.computeBounds(rect, true);

        // The arc spans only R·√3 horizontally, so scale is about 1.155 and the band becomes
        // exactly 2R wide; both paths share this matrix and offset, keeping the fill on the
        // background.
        float scale = mRadius * 2f / rect.width();

        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);

        mPath.transform(matrix);
        mPathIn.transform(matrix);

        mPath.computeBounds(rect, true);

        mPath.offset(-rect.left, -rect.top);
        mPathIn.offset(-rect.left, -rect.top);
    }

    public void animRendering(Canvas c, int scene) {
        mScene = scene;

        makeIt();

        rendering(c);

    }

    protected void rendering(Canvas c) {
        c.drawPath(mPath,p);
        c.drawPath(mPathIn,pIn);
    }
}
