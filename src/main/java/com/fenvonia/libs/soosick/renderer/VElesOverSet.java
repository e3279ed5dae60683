/*
 * Stacks a reduced-size upper part above a full-size lower part, each holding one element, and
 * centres both on a common width. align sizes both parts, places them with a small vertical gap,
 * pads the sides and moves everything into local coordinates. It also makes the lower part's
 * centre the alignment point. rendering draws both parts relative to this element's corner.
 */
package com.fenvonia.libs.soosick.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.fenvonia.libs.soosick.parser.LPEnums;
import com.fenvonia.libs.soosick.renderer.font.GlyphFont;
import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

public class VElesOverSet extends VEles {

    private float alignYRate = 0.5f;
    private VElesLinear top;
    private VElesLinear bottom;

    public VElesOverSet() {
        top = new VElesLinear(LPEnums.BraceType.none);
        bottom = new VElesLinear(LPEnums.BraceType.none);
    }

    /**
     * Replaces the upper content with a single element; setBottom does the same for the lower
     * part.
     */
    public void setTop(VEle ele) {
        this.top.clear();
        this.top.add(ele);
    }

    public void setBottom(VEle ele) {
        this.bottom.clear();
        this.bottom.add(ele);
    }

    @Override
    public void align(VRendererResource mRes, float fontSize) {
        // The upper part is set at 65% of the font size, e.g. 13 at size 20.
        top.align(mRes, fontSize*0.65f);
        bottom.align(mRes, fontSize);

        float spaceHorizontal = GlyphFont.ComputeSpaceBetweenLetters(fontSize);
        float spaceVertical = fontSize/10;



        // Both parts are centred in the width of the wider one.
        float fullWidth = top.width()>bottom.width()? top.width(): bottom.width();

        float topDX = (fullWidth-top.width())/2;
        float bottomDX = (fullWidth-bottom.width())/2;

        float topDY= 0;
        // The lower part starts a tenth of the font size below the upper part's bottom.
        float bottomDY = top.bottom()+spaceVertical;

        top.offsetTo(topDX, topDY);
        bottom.offsetTo(bottomDX, bottomDY);

        RectF recTemp = new RectF();
        top.computeRect(recTemp);
        RectF rectBound = new RectF(recTemp);
        bottom.computeRect(recTemp);
        rectBound.union(recTemp);

        // Letter spacing pads both sides of the box.
        rectBound.left -= spaceHorizontal;
        rectBound.right += spaceHorizontal;


        // Taken before the shift; rectBound.top is 0 here because the upper part starts at y = 0.
        // E.g. upper part 13 high, gap 2, lower part 20 high: centre 25 over height 35 gives about
        // 0.71.
        this.alignYRate = bottom.centerY()/rectBound.height();

        // The wider part starts at x = 0, so rectBound.left is minus the padding and everything
        // moves right by it, this element's own position included.
        float dX = -rectBound.left;
        float dY = -rectBound.top;

        top.offset(dX, dY);
        bottom.offset(dX, dY);
        this.offset(dX, dY);

        this.setSize(rectBound.width(), rectBound.height());
    }

    @Override
    public float getAlignYRate() {
        return alignYRate;
    }

    private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    @Override
    public void rendering(Canvas canvas, VRendererResource mRes, VRendererColors colors) {
        canvas.save();
        this.renderingGuide(canvas);
        // Both parts hold local coordinates and are drawn relative to this element's corner.
        canvas.translate(this.left(), this.top());

        this.top.rendering(canvas, mRes, colors);
        this.bottom.rendering(canvas, mRes, colors);

        paint.setColor(colors.CharBrace);

        canvas.restore();


    }
}
