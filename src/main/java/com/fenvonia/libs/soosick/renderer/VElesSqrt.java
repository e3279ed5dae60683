/*
 * Lays out and draws a radical sign over a radicand, with an optional small index at its upper
 * left. align sizes both parts, builds a box around the radicand with room for the sign's
 * diagonal, and adds a hook box to its left. It places the index above the hook, moves everything
 * into local coordinates and then builds the sign's outline as a path. rendering draws the
 * radicand, the index and that path, so it depends on align having run first.
 */
package com.fenvonia.libs.soosick.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.fenvonia.libs.soosick.parser.LPEnums;
import com.fenvonia.libs.soosick.renderer.font.GlyphFont;
import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

public class VElesSqrt extends VEles {

    private float alignYRate = 0.5f;
    private VElesLinear radicand;
    /**
     * Index at 65% of the font size; left empty, it still takes zero width and 65% of the font
     * size in height.
     */
    private VElesLinear frontIndex;
    public VElesSqrt() {
        radicand = new VElesLinear(LPEnums.BraceType.none);
        frontIndex = new VElesLinear(LPEnums.BraceType.none);
    }

    public void setRadicand(VEle ele) {
        this.radicand.clear();
        this.radicand.add(ele);
    }

    public void setFrontIndex(VEle ele) {
        this.frontIndex.clear();
        this.frontIndex.add(ele);
    }

    /**
     * Box of the overbar and radicand; together with indexBounds it fixes the corner points the
     * path is built from.
     */
    private RectF radicandBounds = new RectF();
    private RectF indexBounds = new RectF();
    private float fontSize = 0;
    /**
     * Width of the sign's diagonal stroke, 30% of the font size.
     */
    private float indexWidth = 0;

    @Override
    public void align(VRendererResource mRes, float fontSize) {
        this.fontSize = fontSize;

        radicand.align(mRes, fontSize);
        frontIndex.align(mRes, fontSize*0.65f);

        // At font size 20: space 4, indexWidth 6; a radicand 30 by 20 gives a box from (0,0) to
        // (44,28).
        float space = 0.2f*fontSize;
        indexWidth = 0.3f*fontSize;
        radicandBounds = new RectF(0, 0, radicand.width()+space*2+indexWidth, radicand.height()+space*2);

        // The hook box is as wide as the diagonal and 40% of the box height, left of it with
        // bottoms level; in the example it spans x -6 to 0 and y 16.8 to 28.
        indexBounds = new RectF(0, 0, indexWidth, radicandBounds.height()*0.4f);
        indexBounds.offsetTo(radicandBounds.left-indexBounds.width(), radicandBounds.bottom-indexBounds.height());

        // The radicand sits one space below the top and after the diagonal, at (10,4) in the
        // example.
        radicand.offsetTo(radicandBounds.left+space+indexWidth, radicandBounds.top+space);
        
        // The index ends one space left of the sign box and one space above the hook box.
        frontIndex.offsetTo(radicandBounds.left-space-frontIndex.width(), indexBounds.top-space-frontIndex.height());

        RectF rectBounds = new RectF(radicandBounds);
        rectBounds.union(indexBounds);
        RectF childRect = new RectF();
        this.radicand.computeRect(childRect);
        rectBounds.union(childRect);
        frontIndex.computeRect(childRect);
        rectBounds.union(childRect);

        float spaceHorizontal = GlyphFont.ComputeSpaceBetweenLetters(fontSize);
        // Extra room on the left only, twice the letter spacing.
        rectBounds.left -= spaceHorizontal*2;

        // Neighbours line up with the radicand's middle.
        this.alignYRate = (radicand.centerY()-rectBounds.top)/ rectBounds.height();

        float dX = -rectBounds.left;
        float dY = -rectBounds.top;


        radicandBounds.offset(dX, dY);
        indexBounds.offset(dX, dY);
        radicand.offset(dX, dY);
        frontIndex.offset(dX, dY);

        this.setSize(rectBounds.width(), rectBounds.height());


        // Corner points in local coordinates after the shift: r1 the hook's outer tip, r2 the hook
        // top, r3 the foot of the diagonal, r4 where the diagonal meets the overbar, r5 the
        // overbar's right end.
        PointF r1 = new PointF(indexBounds.left-indexBounds.width()*0.7f, indexBounds.top+indexBounds.width()*0.7f);
        PointF r2 = new PointF(indexBounds.left, indexBounds.top);
        PointF r3 = new PointF(radicandBounds.left, radicandBounds.bottom);
        PointF r4 = new PointF(radicandBounds.left+indexWidth, radicandBounds.top);
        PointF r5 = new PointF(radicandBounds.right, radicandBounds.top);

        // Stroke thickness is 80% of one line width; the path outlines the sign at this thickness.
        float _thickness = VRendererResource.ComputeLineSize(this.fontSize)*0.8f;

        // Traced as one outline: along the outer edge from r1 to r5, down by the thickness, then
        // back along the inner edge.
        path.reset();
        path.moveTo(r1.x, r1.y);
        path.lineTo(r2.x + _thickness * 1.2f, r2.y);
        path.lineTo(r3.x + _thickness * 0.5f, r3.y-_thickness*2.5f);

        path.lineTo(r4.x, r4.y);
        path.lineTo(r5.x, r5.y);
        path.lineTo(r5.x, r5.y+_thickness);

        path.lineTo(r4.x + _thickness * 0.9f, r4.y+_thickness);

        path.lineTo(r3.x + _thickness * 0.9f, r3.y+_thickness);
        path.lineTo(r3.x, r3.y+_thickness);
        path.lineTo(r2.x, r2.y+_thickness*2f);
        path.moveTo(r1.x, r1.y+_thickness);
        path.close();
    }

    @Override
    public float getAlignYRate() {
        return alignYRate;
    }

    /**
     * Rebuilt by every align call in local coordinates, which is why rendering needs align to have
     * run.
     */
    private Path path = new Path();
    private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void rendering(Canvas canvas, VRendererResource mRes, VRendererColors colors) {
        canvas.save();
        this.renderingGuide(canvas);
        canvas.translate(this.left(), this.top());


        radicand.rendering(canvas, mRes, colors);
        frontIndex.rendering(canvas, mRes, colors);

        // This class never sets the paint's style, so the outline is drawn with Paint's default
        // fill.
        paint.setColor(colors.CharBrace);
        canvas.drawPath(path, paint);

        canvas.restore();


    }
}
