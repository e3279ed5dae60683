/*
 * Draws one element with a caret-shaped hat above it, either narrow and fixed or scaled to the
 * content width. align places the content at the origin, records the hat's box above the content
 * top and sets the stroke width from the font size. rendering draws the content and then the two
 * hat strokes.
 */
package com.fenvonia.libs.soosick.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.fenvonia.libs.soosick.parser.LPEnums;
import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

public class VElesTopHat extends VEles {

    private float alignYRate = 0.5f;
    private VElesLinear content;
    /**
     * Selects a hat scaled to the content width instead of the fixed small one.
     */
    private boolean isWide = false;

    public VElesTopHat(boolean isWide) {
        this.isWide = isWide;
        content = new VElesLinear(LPEnums.BraceType.none);

        // paint is static, so each construction sets these stroke settings again for all
        // instances.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void set(VEle ele) {
        this.content.clear();
        this.content.add(ele);
    }

    private RectF contentBounds = new RectF();
    private RectF hatRect = new RectF();
    private float fontSize = 0;
    @Override
    public void align(VRendererResource mRes, float fontSize) {
        this.fontSize = fontSize;

        content.align(mRes, fontSize);

        contentBounds = new RectF(0, 0, content.width(), content.height());
        content.offsetTo(contentBounds.left, contentBounds.top);

        RectF bounds = new RectF(contentBounds);
        this.alignYRate = (content.centerY()-bounds.top)/ bounds.height();

        float dX = -bounds.left;
        float dY = -bounds.top;


        contentBounds.offset(dX, dY);
        if(isWide){
            // Wide hat: 80% of the content width and 30% of the font size high, e.g. 24 by 6 for
            // content 30 wide at size 20.
            hatRect.set(0, 0, content.width()*0.8f, fontSize*0.3f);
        }
        else {
            // Narrow hat: 30% by 20% of the font size whatever the content, e.g. 6 by 4 at size
            // 20.
            hatRect.set(0, 0, fontSize*0.3f, fontSize*0.2f);
        }
        // The hat is centred over the content and ends at its top, so it lies above the size box.
        hatRect.offsetTo(contentBounds.centerX()-hatRect.width()/2, contentBounds.top-hatRect.height());

        content.offset(dX, dY);


        this.setSize(bounds.width(), bounds.height());

        // Stroke width is 6% of the font size, e.g. 1.2 at size 20; it is stored on the class-wide
        // paint, so the latest align of any instance sets it.
        paint.setStrokeWidth(0.06f*fontSize);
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
        // Two strokes from the top centre down to the bottom corners form the caret.
        canvas.drawLine(hatRect.centerX(), hatRect.top, hatRect.left, hatRect.bottom, paint);
        canvas.drawLine(hatRect.centerX(), hatRect.top, hatRect.right, hatRect.bottom, paint);

        canvas.restore();


    }
}
