/*
 * Draws one element with a mark above it, the kind of mark chosen by the token type given at
 * construction. align sizes the content, keeps the element box equal to the content box and
 * records a thin box just above the content for the mark. rendering draws the content and then
 * asks the resource's mark drawer to paint into that box, using the font size kept from align.
 */
package com.fenvonia.libs.soosick.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.fenvonia.libs.soosick.parser.LPEnums;
import com.fenvonia.libs.soosick.parser.LPRawToken;
import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

public class VElesOverXXX extends VEles {

    private float alignYRate = 0.5f;
    private VElesLinear content;
    /**
     * Passed to the mark drawer to choose which mark it draws.
     */
    private LPRawToken.TokenType tokenType;

    public VElesOverXXX(LPRawToken.TokenType tokenType) {
        this.tokenType = tokenType;
        content = new VElesLinear(LPEnums.BraceType.none);
    }

    public void set(VEle ele) {
        this.content.clear();
        this.content.add(ele);
    }

    private RectF contentBounds = new RectF();
    private RectF markRect = new RectF();
    /**
     * Kept from align because rendering hands it to the mark drawer.
     */
    private float fontSize = 0;
    @Override
    public void align(VRendererResource mRes, float fontSize) {
        this.fontSize = fontSize;

        content.align(mRes, fontSize);

        // The content box sits at the origin and the content is moved there too, so dX and dY
        // below come out as zero.
        contentBounds = new RectF(0, 0, content.width(), content.height());
        content.offsetTo(contentBounds.left, contentBounds.top);

        RectF bounds = new RectF(contentBounds);
        // The alignment point is the content's vertical centre as a share of the height, e.g. 15
        // over 30 gives 0.5.
        this.alignYRate = (content.centerY()-bounds.top)/ bounds.height();

        float dX = -bounds.left;
        float dY = -bounds.top;


        contentBounds.offset(dX, dY);
        // The mark box is one line thickness high and as wide as the content, and ends at the
        // content top, so it lies above this element's size box at negative y.
        markRect = new RectF(0, 0, contentBounds.width(), VRendererResource.ComputeLineSize(fontSize));
        markRect.offsetTo(contentBounds.left, contentBounds.top - markRect.height());


        content.offset(dX, dY);


        this.setSize(bounds.width(), bounds.height());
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

        content.rendering(canvas, mRes, colors);

        // The mark is anchored at its box's horizontal centre and bottom edge, which touches the
        // content top, and drawn in the operator color.
        mRes.mOverXXX.draw(canvas, tokenType, markRect.centerX(), markRect.bottom, markRect.width(), colors.CharOperator, fontSize);

        canvas.restore();

    }


    private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
}
