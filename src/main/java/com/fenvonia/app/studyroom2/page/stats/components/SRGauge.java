/*
 * Shows an arc gauge, drawn by SRGaugePi, with a large value string and a smaller suffix string as
 * filled text paths along the bottom of the view. set passes colours and rate to the gauge and
 * turns both strings into paths; alignText sizes and places them once the view has a height, and
 * sizeChanged repeats that after setting the gauge radius to half the width. Each customDraw
 * advances a frame counter, passes it to the gauge and reschedules itself every 33 ms until frame
 * 20, so the fill sweeps in while the text stays fixed.
 */
package com.fenvonia.app.studyroom2.page.stats.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.fenvonia.app.studyroom2.framework.SRCustomViewAbstract;

/**
 * Customized View SRGauge
 */
public class SRGauge extends SRCustomViewAbstract {

    private SRGaugePi mGraph;
    private int mScene;
    private Path mPathRate = new Path();
    private Path mPathPostFix = new Path();
    private Paint pText = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SRGauge(Context context) {
        super(context);
        initResources();
    }

    public SRGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public SRGauge(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources();
    }

    private void initResources() {
        mGraph = new SRGaugePi();
        pText.setColor(Color.WHITE);
    }

    /**
     * Frame count for the fill animation; at 33 ms per frame the sweep takes roughly two thirds of
     * a second.
     */
    final int mSceneTotalCount = 20;

    public void set(int bgColor, int fgColor, float rate, String valueString, String postFixString){
        mGraph.set(bgColor, fgColor, rate);

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);;
        // The 100px size is only a starting point: alignText rescales the paths from their
        // measured bounds, so the final size follows the view width.
        p.setTextSize(100);

        mPathRate = new Path();
        mPathPostFix = new Path();
        p.getTextPath(valueString, 0, valueString.length(), 0, 0, mPathRate);
        p.getTextPath(postFixString, 0, postFixString.length(), 0, 0, mPathPostFix);

        // Does nothing while the view has no height; sizeChanged aligns the new paths later.
        alignText();
    }

    @Override
    protected void customDraw(Canvas c) {

        // mScene starts at 0, so the first draw shows frame 1, and later draws stay at 20.
        mScene = Math.min(++mScene, mSceneTotalCount);

        mGraph.animRendering(c, mScene);

        if (mScene < mSceneTotalCount) {
            postInvalidateDelayed(33);
        }

        c.drawPath(mPathRate, pText);
        c.drawPath(mPathPostFix, pText);
    }

    private void alignText(){

        // Scales and offsets come from the paths' current bounds, so rerunning this on aligned
        // paths gives the same layout. Example: width 500 gives value text 100px high, suffix 30px
        // high and a 3px gap, with the pair centred and resting on the bottom edge.
        if (getHeight()>0) {

            RectF rectValue = new RectF();
            mPathRate.computeBounds(rectValue, true);


            float fontSizeValue = getWidth() * 0.2f;
            float scale = fontSizeValue / rectValue.height();
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            mPathRate.transform(matrix);

            mPathRate.computeBounds(rectValue, true);


            RectF rectPostFix = new RectF();
            mPathPostFix.computeBounds(rectPostFix, true);

            float fontSizePostFix = rectValue.height() * 0.3f;
            scale = fontSizePostFix / rectPostFix.height();
            matrix.setScale(scale, scale);
            mPathPostFix.transform(matrix);

            mPathPostFix.computeBounds(rectPostFix, true);

            float gap = rectPostFix.height() * 0.1f;
            float totalWidth = rectValue.width() + gap + rectPostFix.width();
            mPathRate.offset((getWidth() - totalWidth)/2f - rectValue.left, getHeight() - rectValue.top - rectValue.height());
            mPathRate.computeBounds(rectValue, true);

            mPathPostFix.offset(rectValue.right - rectPostFix.left + gap, getHeight()-rectPostFix.top - rectPostFix.height());

        }
    }

    @Override
    protected void sizeChanged(int w, int h, int oldw, int oldh) {
        if (w>0) {
            mGraph.setRadius(w/2f);
            alignText();
        }
    }
}
