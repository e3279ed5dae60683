/*
 * Draws one element with a small round dot centred above it. align places the content at the
 * origin, keeps the element box equal to it and records the dot's box above the top edge.
 * rendering draws the content and then the dot.
 */
package com.fenvonia.libs.soosick.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.fenvonia.libs.soosick.parser.LPEnums;
import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

public class VElesTopDot extends VEles {

    private float alignYRate = 0.5f;
    private VElesLinear content;

    public VElesTopDot() {
        content = new VElesLinear(LPEnums.BraceType.none);
    }

    public void set(VEle ele) {
        this.content.clear();
        this.content.add(ele);
    }

    private RectF contentBounds = new RectF();
    private RectF dotRect = new RectF();
    private float fontSize = 0;
    @Override
    public void align(VRendererResource mRes, float fontSize) {
        this.fontSize = fontSize;

        content.align(mRes, fontSize);

        // The content sits at the origin, so bounds equal the content box and dX and dY are zero.
        contentBounds = new RectF(0, 0, content.width(), content.height());
        content.offsetTo(contentBounds.left, contentBounds.top);

        RectF bounds = new RectF(contentBounds);
        this.alignYRate = (content.centerY()-bounds.top)/ bounds.height();

        float dX = -bounds.left;
        float dY = -bounds.top;


        contentBounds.offset(dX, dY);
        // The dot's diameter is 20% of the font size, e.g. 4 at size 20; it is centred over the
        // content and touches its top, so it lies above the size box.
        float dotSize = 0.2f*fontSize;
        dotRect = new RectF(0, 0, dotSize, dotSize);
        dotRect.offsetTo(contentBounds.centerX()-dotRect.width()/2, contentBounds.top - dotRect.height());

        content.offset(dX, dY);

        this.setSize(bounds.width(), bounds.height());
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
        canvas.translate(this.left(), this.top());

        content.rendering(canvas, mRes, colors);

        paint.setColor(colors.CharOperator);
        // This class never sets the paint's style, so the dot is drawn with Paint's default fill
        // in the operator color.
        canvas.drawOval(dotRect, paint);

        canvas.restore();

    }
}
