/*
 * Lays out a horizontal row of formula elements, optionally wrapped in a pair of braces, and draws
 * it. align first sizes every child and places the children left to right on a shared baseline at
 * y = 0. It then sizes the braces to the row height, puts them on either side, and shifts
 * everything so the bounds start at (0,0), recording the box size and the baseline's relative
 * height. rendering relies on those local positions, which only align sets, so align has to run
 * after the last add or clear.
 */
package com.fenvonia.libs.soosick.renderer;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.fenvonia.libs.soosick.parser.LPEnums;
import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

import java.util.ArrayList;

/**
 * 代表横向排列的一串公式字符或者公式字符组
 */
public class VElesLinear extends VEles {

    /**
     * Children in left-to-right order; align places them in this order, so the first one added is
     * leftmost.
     */
    private ArrayList<VEle> elements;
    private final LPEnums.BraceType braceType;
    /**
     * Created only when braceType is not none; otherwise both stay null, and align and rendering
     * skip them.
     */
    private VEleBrace leftBrace = null;
    private VEleBrace rightBrace = null;
    /**
     * Share of the height, measured from the top, at which the shared baseline lies; read through
     * getAlignYRate, just as this class reads its children's rates to put each one on y = 0.
     */
    private float alignYRate = 0.5f;

    public VElesLinear(LPEnums.BraceType braceType) {
        this.braceType = braceType;
        this.elements = new ArrayList<VEle>();

        if(braceType!=LPEnums.BraceType.none) {
            leftBrace = new VEleBrace(braceType, true);
            rightBrace = new VEleBrace(braceType, false);
        }
    }

    public void add(VEle ele) {
        this.elements.add(ele);
    }
    public void clear() {
        this.elements.clear();
    }

    @Override
    public void align(VRendererResource mRes, float fontSize) {
        if(this.elements.size() > 0) {
            // Children are aligned first so their width, height and rate are final before they are
            // placed.
            for(VEle ele: this.elements) {
                ele.align(mRes, fontSize);
            }

            // The gap between children is a tenth of the font size, e.g. 2 at size 20.
            float spaceBetween = fontSize*0.1f;
            RectF recTemp = new RectF();

            VEle ele0 = this.elements.get(0);
            // Each child is moved so its alignment point lands on y = 0, e.g. a child 20 high with
            // rate 0.5 spans -10 to 10.
            ele0.offsetTo(0, -ele0.height()* ele0.getAlignYRate());
            ele0.computeRect(recTemp);
            RectF rectBound = new RectF(recTemp);

            for(int i=1; i<this.elements.size(); i++) {
                VEle ele = this.elements.get(i);
                // Each later child starts one gap right of the running bounds, e.g. at size 20,
                // after a first child 10 wide, the second starts at x = 12.
                ele.offsetTo(rectBound.right + spaceBetween, -ele.height()* ele.getAlignYRate());
                ele.computeRect(recTemp);
                rectBound.union(recTemp);
            }

            // Braces span the children's full height, measured before the braces widen the bounds.
            float braceSize = rectBound.height();

            if(this.leftBrace!=null) {
                this.leftBrace.align(mRes, fontSize, braceSize);
                // The left brace ends exactly at the children's left edge and is centred
                // vertically on the current bounds.
                this.leftBrace.offsetTo(rectBound.left - this.leftBrace.width(), rectBound.centerY() - this.leftBrace.height() / 2f);
                this.leftBrace.computeRect(recTemp);
                rectBound.union(recTemp);
            }

            if(this.rightBrace!=null) {
                this.rightBrace.align(mRes, fontSize, braceSize);
                // The left brace only widens the bounds leftward, so rectBound.right is still the
                // children's right edge here.
                this.rightBrace.offsetTo(rectBound.right, rectBound.centerY() - this.rightBrace.height() / 2f);
                this.rightBrace.computeRect(recTemp);
                rectBound.union(recTemp);
            }

            // This shift moves the union's top-left corner to (0,0), putting children and braces
            // into this element's local coordinates.
            float dWidth = -rectBound.left;
            float dHeight = -rectBound.top;

            for(VEle ele: this.elements) {
                ele.offset(dWidth, dHeight);
            }

            if(this.leftBrace!=null) {
                this.leftBrace.offset(dWidth, dHeight);
            }

            if(this.rightBrace!=null) {
                this.rightBrace.offset(dWidth, dHeight);
            }

            rectBound.offset(dWidth, dHeight);

            this.setSize(rectBound.width(), rectBound.height());
            // The shared baseline (y = 0 before the shift) sets this box's alignment point, so a
            // tall later child does not move the baseline.
            this.alignYRate = (dHeight-rectBound.top)/rectBound.height();

        }
        else{
            // With no children, this element moves to the origin and takes zero width, one font
            // size of height and a centred rate.
            offset(-this.left(), -this.top());
            setSize(0, fontSize);
            this.alignYRate = 0.5f;
        }
    }

    @Override
    public float getAlignYRate() {
        return alignYRate;
    }

    @Override
    public void rendering(Canvas canvas, VRendererResource mRes, VRendererColors colors) {
        canvas.save();
        this.renderingGuide(canvas);
        // Children are stored in local coordinates, so the canvas is moved to this element's
        // corner while they draw; save and restore undo that.
        canvas.translate(this.left(), this.top());

        if(this.leftBrace!=null) {
            this.leftBrace.rendering(canvas, mRes, colors);
        }

        if(this.rightBrace!=null) {
            this.rightBrace.rendering(canvas, mRes, colors);
        }

        for(VEle ele: this.elements) {
            ele.rendering(canvas, mRes, colors);
        }

        canvas.restore();


    }
}
