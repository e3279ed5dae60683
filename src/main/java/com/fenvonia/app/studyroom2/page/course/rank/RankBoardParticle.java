/*
 * Draws a layer of small filled shapes inside a clip area whose width the caller supplies.
 * sizeChanged rebuilds every shape from fixed path data and scales everything so the clip
 * rectangle matches that width. It then shifts the shapes so the clip's top-left becomes the
 * origin. rendering draws each shape with its solid color and then a translucent gradient overlay.
 * sizeChanged must run first: until then the list is empty and rendering draws nothing.
 */
package com.fenvonia.app.studyroom2.page.course.rank;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.fenvonia.libs.soosick.renderer.font.SVG2Path;

import java.util.ArrayList;

public class RankBoardParticle {

    /**
     * Shared fill paint whose color is reset to each shape's color before it is drawn, so it
     * carries no per-shape state between calls.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<PathAndColor> mPathes = new ArrayList<PathAndColor>();
    /**
     * Clip rectangle in local coordinates, with its top-left at (0, 0) after sizeChanged and empty
     * before it.
     */
    private RectF mClipRect = new RectF();

    /**
     * Holds one shape, its fill color, and a paint whose gradient shader is fitted to the shape's
     * bounds after the shape has been scaled and moved.
     */
    class PathAndColor {
        private Path mPath;
        private int mColor;
        private Paint shaderPaint;
        private PathAndColor (String path, int color) {
            this.mPath = SVG2Path.makePath(path);
            this.mColor = color;
            this.shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        /**
         * The shader uses absolute coordinates, so it must be built after the final scale and
         * offset, or the gradient would not line up with the path. It runs from 0x33000000 at one
         * corner of the bounding box to fully transparent at the opposite corner, mirrored beyond.
         */
        private void computeBound(boolean fromLTtoRB) {
            RectF r = new RectF();
            mPath.computeBounds(r, true);
            // true runs the gradient from left-top to right-bottom; false runs it from right-top
            // to left-bottom, the other diagonal.
            if(fromLTtoRB){
                shaderPaint.setShader(new LinearGradient(r.left, r.top, r.right, r.bottom, 0x33000000, 0, Shader.TileMode.MIRROR));
            } else {
                shaderPaint.setShader(new LinearGradient(r.right, r.top, r.left, r.bottom, 0x33000000, 0, Shader.TileMode.MIRROR));
            }
        }
    }

    public void sizeChanged(float width) {
        // Only the bounds of this rectangle are used, and its width is the scale reference.
        Path clip = SVG2Path.makePath("M 111.59375 483.59375 L 111.59375 1434.5938 L 966.59375 1434.5938 L 966.59375 483.59375 L 111.59375 483.59375 z ");
        // Clearing the list and parsing the fixed path data again keeps repeated calls from
        // scaling paths that are already scaled.
        mPathes.clear();
        mPathes.add(new PathAndColor("M 231.5 527 C 220.9 532.9 208.6 538.10625 202 548.90625 C 204.6 554.40625 207.5 559.8 210.5 565 C 217.1 554.2 229.4 548.99375 240 543.09375 C 237 537.89375 234.1 532.5 231.5 527 z ", 0xff49BEA1));
        mPathes.add(new PathAndColor("M 155 676 C 151.8 684.1 138.9 684.0875 136 691.6875 C 138.8 694.6875 141.5 697.8 144 701 C 146.9 693.3 159.8 693.4125 163 685.3125 C 160.4 682.1125 157.8 679 155 676 z ", 0xffFFF15B));
        mPathes.add(new PathAndColor("M 354.96875 692.375 C 348.86875 700.875 342.475 709.1875 335.875 717.1875 C 357.275 718.5875 381.9875 735.675 382.6875 758.375 C 389.3875 750.375 395.68125 742.0625 401.78125 733.5625 C 401.18125 710.8625 376.36875 693.775 354.96875 692.375 z ", 0xffFFF15B));
        mPathes.add(new PathAndColor("M 779.90625 466 C 763.40625 475.2 744.3 483.3 734 500 C 738.1 508.5 742.4875 516.8 747.1875 525 C 757.4875 508.3 776.5 500.1 793 491 C 788.3 482.9 783.90625 474.5 779.90625 466 z ", 0xffFFF15B));
        mPathes.add(new PathAndColor("M 841 610 C 842.9 614 842.0125 623.19375 844.3125 626.59375 C 845.2125 626.69375 850.1 627.7 851 628 C 848.7 624.6 849.5875 615.40625 847.6875 611.40625 C 846.7875 611.10625 842 610.1 841 610 z ", 0xffFFF15B));
        mPathes.add(new PathAndColor("M 961.6875 653 C 958.6875 666 948.4 675.2875 940 684.6875 C 944.6 688.8875 949.0125 693.4 953.3125 698 C 961.7125 688.6 972 679.3125 975 666.3125 C 970.8 661.7125 966.2875 657.3 961.6875 653 z ", 0xff49BEA1));
        mPathes.add(new PathAndColor("M 715.65625 674.71875 C 710.15625 676.71875 704.6625 678.53125 699.0625 680.03125 C 702.7625 691.43125 705.56875 704.31875 714.46875 712.71875 C 720.06875 711.21875 725.5625 709.40625 731.0625 707.40625 C 722.0625 699.00625 719.35625 686.11875 715.65625 674.71875 z  ", 0xff49BEA1));
        mPathes.add(new PathAndColor("M 104.6875 1099 C 97.9875 1102.7 91.4 1106.6125 85 1110.8125 C 94.7 1122.6125 106.5125 1139.7 98.8125 1156 C 105.2125 1151.8 111.8 1147.8875 118.5 1144.1875 C 126.2 1127.8875 114.3875 1110.9 104.6875 1099 z ", 0xff49BEA1));
        mPathes.add(new PathAndColor("M 214.59375 1179 C 209.59375 1181.9 204.7 1185.1063 200 1188.4062 C 210.8 1194.2062 216.90625 1206 223.40625 1216 C 228.10625 1212.7 233 1209.4938 238 1206.5938 C 231.5 1196.5938 225.39375 1184.8 214.59375 1179 z ", 0xffFFF15B));
        mPathes.add(new PathAndColor("M 167.8125 1354 C 166.8125 1354 161.9 1354.7938 161 1355.0938 C 164.3 1357.9938 166.7875 1366.7 170.1875 1369 C 171.0875 1368.7 176 1367.9062 177 1367.9062 C 173.6 1365.6062 171.1125 1356.9 167.8125 1354 z ", 0xff49BEA1));
        mPathes.add(new PathAndColor("M 941.8125 963 C 940.7125 968.8 939.5 974.70625 938 980.40625 C 942.8 993.40625 957.8875 996 969.1875 997 C 970.6875 991.2 972 985.39375 973 979.59375 C 961.7 978.69375 946.6125 976.1 941.8125 963 z ", 0xffFFF15B));
        mPathes.add(new PathAndColor("M 866.09375 1188.9062 C 858.89375 1203.5063 847.7 1222.4938 828 1222.5938 C 835.1 1226.7938 842.10625 1231.3063 848.90625 1235.9062 C 868.60625 1235.8062 879.8 1216.7875 887 1202.1875 C 880.2 1197.4875 873.29375 1193.1063 866.09375 1188.9062 z ", 0xff49BEA1));
        mPathes.add(new PathAndColor("M 916.90625 1309 C 916.00625 1309.4 911.8 1311.5 911 1312 C 914.8 1313.9 919.39375 1321.7 923.09375 1323 C 923.89375 1322.5 928.1 1320.4 929 1320 C 925.3 1318.7 920.70625 1310.9 916.90625 1309 z ", 0xffFFF15B));


        mClipRect = new RectF();
        clip.computeBounds(mClipRect, true);
        // Example: the clip spans 111.59375 to 966.59375, which is 855 units wide, so a width of
        // 1710 gives sc = 2. A width of zero collapses every shape to a point.
        float sc = width / mClipRect.width();

        Matrix m = new Matrix();
        // Scaling about the clip's left-top keeps that corner fixed. In the example the clip still
        // starts at (111.59375, 483.59375) and only grows right and down.
        m.setScale(sc, sc, mClipRect.left, mClipRect.top);

        clip.transform(m);
        for(PathAndColor path : mPathes) {
            path.mPath.transform(m);
        }
        // Bounds are read again after scaling, and dx and dy then move that corner to the origin.
        clip.computeBounds(mClipRect, true);
        float dx = -mClipRect.left;
        float dy = -mClipRect.top;

        // The clip path itself is not offset; only its bounds move, matching the offset applied to
        // the shapes.
        mClipRect.offsetTo(0, 0);
        for(PathAndColor path : mPathes) {
            SVG2Path.PathOffset(path.mPath, dx, dy);
            // Shapes colored 0xffFFF15B get the left-top to right-bottom gradient, and all others
            // get the opposite diagonal.
            path.computeBound(path.mColor == 0xffFFF15B);
        }
    }

    /**
     * (x, y) places the layer's origin on the canvas, and save and restore keep the translate and
     * clip from affecting later drawing.
     */
    public void rendering(Canvas c, float x, float y) {
        c.save();
        c.translate(x, y);
        c.clipRect(mClipRect);
        for(PathAndColor path : mPathes) {
            paint.setColor(path.mColor);
            // The solid fill goes first so the gradient paint shades it toward one corner.
            c.drawPath(path.mPath, paint);
            c.drawPath(path.mPath, path.shaderPaint);
        }
        c.restore();
    }

}
