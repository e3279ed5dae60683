/*
 * Draws an animated flag: a bar path and six flag-frame paths, all parsed from SVG path data, are
 * normalized and scaled once in the constructor to the requested height. Rendering then cycles
 * through the frames on a timer and draws the bar over the current frame. The constructor sets
 * mWidth from the scaled bounds, while the superclass receives the target height. Touch input is
 * never consumed, and size changes and recycling do nothing.
 */
package com.fenvonia.app.studyroom2.page.map.maplib;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.app.studyroom2.framework.zfw.SVG2PathMaker;
import com.fenvonia.app.studyroom2.framework.zfw.ZFWRes;

public class GraphItemFlag extends ZFWRes {
    /**
     * Bar shape; it is drawn after the flag frame so it sits on top of it.
     */
    private Path mPathBar = SVG2PathMaker.makePath(
            "M 0.8125 1010.5 L -1.875 1011.0312 L 15 1097.375 L 17.6875 1096.8438 L 0.8125 1010.5 z ");

    /**
     * Animation frames, shown in array order by rendering; the frame index uses mPathFlag.length,
     * so adding or removing entries changes the cycle length with it.
     */
    private Path[] mPathFlag = new Path[] {
            SVG2PathMaker.makePath("m 0,1011.8265 8.3929,40.5357 c 0,0 6.6071,-10.5357 16.6071,-10.5357 10,0 20,5 30,5 10,0 15,-5 15,-5 l -9.0178,-40.3572 c 0,0 -0.9822,5.3572 -10.9822,5.3572 -10,0 -20,-5 -30,-5 -10,0 -20,10 -20,10 z"),
            SVG2PathMaker.makePath("m 0,1011.8265 8.3929,40.5357 c 0,0 2.788196,-3.0443 8.341622,-5.7098 5.553425,-2.6655 13.87208,-4.9522 18.87208,-4.9522 10,0 16.487847,4.1682 26.843273,4.2424 3.695091,0.026 6.161165,-1.2119 6.161165,-1.2119 l -5.987343,-40.8623 c 0,0 -3.128773,0.9378 -5.047553,0.9378 -10,0 -16.843273,-2.7272 -26.843273,-2.7272 -5,0 -14.956061,2.6894 -21.3892792,5.1263 C 2.9103745,1009.6421 0,1011.8265 0,1011.8265 z"),
            SVG2PathMaker.makePath("m 0,1011.8265 8.3929,40.5357 c 0,0 13.14226,-2.0341 19.705834,-4.3208 5.81707,-2.0267 12.356851,-5.8361 23.544036,-5.9624 8.632009,0.8477 11.014018,2.0796 15.074232,5.0508 0,0 1.332888,-39.8128 -2.199268,-41.1148 -3.532156,-1.3021 -11.58206,-3.8871 -19.263923,-3.936 -8.156727,0.1263 -20.813355,3.6147 -27.828999,5.6314 C 11.259178,1009.4827 0,1011.8265 0,1011.8265 z"),
            SVG2PathMaker.makePath("m 0,1011.8265 8.3929,40.5357 c 0,0 15.08295,0.43 22.231215,-4.0683 6.186288,-3.8929 11.09416,-7.225 22.281345,-7.3513 5.349014,0.9739 9.625058,2.0796 11.033622,7.0711 l 3.735378,-36.5691 c 0,0 -5.647414,-7.6752 -16.107197,-8.8605 -13.965103,-0.2525 -15.012685,5.3455 -27.071384,7.3992 C 11.04279,1012.2744 0,1011.8265 0,1011.8265 z"),
            SVG2PathMaker.makePath("m 0,1011.8158 8.3929,40.5353 c 0,0 -1.1853235,-2.3232 6.856644,-3.8197 8.041968,-1.4965 28.723433,-3.5485 34.820007,-4.668 6.096574,-1.1196 11.73191,-0.6263 16.647451,2.1189 l -1.315385,-38.7153 c -7.0219,-3.9301 -15.106577,-3.0463 -19.945072,-2.2189 -7.105353,1.7769 -24.751375,2.9953 -33.770962,3.0434 C 5.0304235,1008.1271 0,1011.8158 0,1011.8158 z"),
            SVG2PathMaker.makePath("m 0,1011.8269 8.3929,40.5353 c 0,0 3.360363,-5.8587 11.40233,-7.3552 8.041968,-1.4965 25.440436,1.2498 33.178509,0.7615 7.738072,-0.4882 10.469219,-1.0051 15.637299,-2.6793 l -5.482264,-39.8517 c -4.622789,1.2469 -6.520281,1.8782 -11.737584,2.3268 -7.357891,1.1455 -26.897948,-1.8029 -35.917535,-1.7548 C 8.8184956,1003.8455 0,1011.8269 0,1011.8269 z")
    };

    /**
     * Horizontal draw offset set in the constructor to minus 90% of the scaled bar's width, so the
     * shape is drawn shifted left of mX.
     */
    private float mTX;

    private Paint pBar;
    private Paint pFlag;

    public GraphItemFlag(int height) {
        super(1, height);

        // rescale
        final int PADDING = 0;

        // b1 accumulates the union bounds of the bar and every frame, so all paths share one
        // offset and one scale and stay aligned with each other.
        RectF b1 = new RectF();
        RectF b2;
        mPathBar.computeBounds(b1, true);
        b2 = new RectF();
        for (Path flag : mPathFlag) {
            flag.computeBounds(b2, true);
            b1.union(b2);
        }
        // Shifting by the negated union top-left moves the combined shape so its bounding box
        // starts at (0,0).
        final float DX = -b1.left;
        final float DY = -b1.top;
        mPathBar.offset(DX, DY);
        for (Path flag : mPathFlag) {
            flag.offset(DX, DY);
        }
        b1.offsetTo(0, 0);
        // Uniform scale that maps the union height to the requested height; for example, height 60
        // and a union 120 tall give RATIO 0.5, and width is scaled by the same factor.
        final float RATIO = (height - PADDING * 2f) / b1.height();
        Matrix m = new Matrix();
        // Scaling about the origin keeps the box anchored at (0,0) after the offset above.
        m.setScale(RATIO, RATIO, 0, 0);
        mPathBar.transform(m);
        for (Path flag : mPathFlag) {
            flag.transform(m);
        }
        // b1 was moved to the origin, so mapping it through the same matrix yields the scaled
        // union box, whose width (truncated to int) becomes the item width.
        m.mapRect(b1);
        mWidth = (int) b1.width();

        // translate
        mPathBar.computeBounds(b2, true);
        mTX = -b2.width() * 0.90f;

        // color
        pBar = new Paint(Paint.ANTI_ALIAS_FLAG);
        pBar.setColor(0xFFffffff);
        pFlag = new Paint(Paint.ANTI_ALIAS_FLAG);
        pFlag.setColor(MapColors.ColorBallCurrent);
    }

    public void setBarColor(int color) {
        pBar.setColor(color);
    }

    public void setFlagColor(int color) {
        pFlag.setColor(color);
    }

    @Override
    public void sizeChanged(int w, int h) {

    }

    @Override
    public void recycle() {

    }

    /**
     * Static, so one counter is shared by every instance, and each rendering call of any flag adds
     * its elapsedTime to it.
     */
    private static long timing = 0;
    @Override
    public void rendering(Canvas c, long elapsedTime) {
        timing += elapsedTime;
        c.translate(mX + mTX, mY);

        // Each frame stays for 300 units of accumulated time; timing 1000 gives 1000/300 = 3, so
        // frame 3, and timing 1800 gives 6 % 6 = 0, back to the first frame.
        c.drawPath(mPathFlag[(int) ((timing / 300) % mPathFlag.length)], pFlag);
        c.drawPath(mPathBar, pBar);

        // Undoing the translation restores the canvas for the next item drawn.
        c.translate(-(mX + mTX), -mY);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event, int action, float evx, float evy) {
        return false;
    }

}
