/*
 * Places a full-size base with a reduced upper part and lower part, both to its right; the upper
 * part ends at the base's middle and the lower part starts there. align sizes the three parts,
 * places them, moves everything into local coordinates and makes the base's centre the alignment
 * point. rendering draws the base, then the upper and lower parts, relative to this element's
 * corner.
 */
package com.fenvonia.libs.soosick.renderer;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.fenvonia.libs.soosick.parser.LPEnums;
import com.fenvonia.libs.soosick.renderer.font.GlyphFont;
import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

public class VElesUnderOver extends VEles {

    private float alignYRate = 0.5f;
    private VElesLinear base;
    private VElesLinear under;
    private VElesLinear over;
    public VElesUnderOver() {
        base = new VElesLinear(LPEnums.BraceType.none);
        over = new VElesLinear(LPEnums.BraceType.none);
        under = new VElesLinear(LPEnums.BraceType.none);
    }

    public void setBase(VEle ele) {
        this.base.clear();
        this.base.add(ele);
    }

    public void setOver(VEle ele) {
        this.over.clear();
        this.over.add(ele);
    }

    public void setUnder(VEle ele) {
        this.under.clear();
        this.under.add(ele);
    }

    @Override
    public void align(VRendererResource mRes, float fontSize) {
        base.align(mRes, fontSize);
        // The upper and lower parts use 60% of the font size.
        over.align(mRes, fontSize*0.6f);
        under.align(mRes, fontSize*0.6f);

        float spaceBetween = GlyphFont.ComputeSpaceBetweenLetters(fontSize);

        // The base is at the origin, so its top is 0 in the checks below.
        base.offsetTo(0, 0);

        // The upper part ends at the base's middle, but its top never drops below the base top:
        // with a base 20 high, an upper part 12 high gives -2, while one 6 high gives 4 and is
        // clamped to 0.
        float overTop = base.centerY()-over.height();
        if(overTop>base.top()){
            overTop = base.top();
        }
        over.offsetTo(base.right()+spaceBetween, overTop);
        // The lower part starts at the base's middle; both parts start one letter spacing right of
        // the base.
        under.offsetTo(spaceBetween+base.right(), base.centerY());

        RectF recTemp = new RectF();
        base.computeRect(recTemp);
        RectF rectBound = new RectF(recTemp);
        over.computeRect(recTemp);
        rectBound.union(recTemp);
        under.computeRect(recTemp);
        rectBound.union(recTemp);

        // The upper part's top is at or above 0 and the lower part starts at the base's middle, so
        // over.top() is the box top here. E.g. base 20 high, both parts 12: top -2, bottom 22, (10
        // + 2) / 24 = 0.5.
        this.alignYRate = (base.centerY()-over.top())/rectBound.height();

        float dX = -rectBound.left;
        float dY = -rectBound.top;

        base.offset(dX, dY);
        over.offset(dX, dY);
        under.offset(dX, dY);
        // This element's own position moves by the same shift.
        this.offset(dX, dY);
        this.setSize(rectBound.width(), rectBound.height());
    }

    @Override
    public float getAlignYRate() {
        return alignYRate;
    }


    @Override
    public void rendering(Canvas canvas, VRendererResource mRes, VRendererColors colors) {
        canvas.save();
        this.renderingGuide(canvas);
        canvas.translate(this.left(), this.top());

        base.rendering(canvas, mRes, colors);
        over.rendering(canvas, mRes, colors);
        under.rendering(canvas, mRes, colors);

        canvas.restore();


    }
}
