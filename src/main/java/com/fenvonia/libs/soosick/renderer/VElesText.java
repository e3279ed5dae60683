/*
 * Turns a plain string into a row of character and space elements and lays it out as one unit.
 * align delegates to the row and takes over its size. rendering draws the row relative to this
 * element's corner.
 */
package com.fenvonia.libs.soosick.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.fenvonia.libs.soosick.parser.LPEnums;
import com.fenvonia.libs.soosick.parser.LPRawTokenSlashSpace;
import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

public class VElesText extends VEles {

    private float alignYRate = 0.5f;
    private VElesLinear content;

    /**
     * In string order, each space becomes a text space element and every other character an
     * operator character element; an empty string leaves the row empty.
     */
    public VElesText(String nonLatex) {

        // paint is static, so these settings apply to all instances and are set again on each
        // construction.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);

        content = new VElesLinear(LPEnums.BraceType.none);
        for(int i=0; i<nonLatex.length(); i++) {
            char ch = nonLatex.charAt(i);
            if(ch == ' '){
                content.add(new VEleSpace(LPRawTokenSlashSpace.SpaceType.textSpace));
            }
            else {
                content.add(new VEleCharOperator(ch));
            }
        }
    }

    @Override
    public void align(VRendererResource mRes, float fontSize) {

        this.content.align(mRes, fontSize);

        RectF rectBound = new RectF(0, 0, content.width(), content.height());

        RectF bounds = new RectF(rectBound);
        // Aligns on the content's vertical centre as a share of its height.
        alignYRate = (content.centerY()-bounds.top)/ bounds.height();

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

        canvas.restore();


    }
}
