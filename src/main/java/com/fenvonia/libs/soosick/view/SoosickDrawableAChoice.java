/*
 * Lays out a choice item: a number drawable at the origin, with a contents block to its right
 * after a padding of 30% of the number's height. The contents wrap to whatever is left of
 * maxWidth, so changing maxWidth or the line height reruns layout. rendering shifts the canvas to
 * the item's position, draws both children in that local space and shifts back.
 */
package com.fenvonia.libs.soosick.view;

import android.graphics.Canvas;
import android.graphics.Typeface;

import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

public class SoosickDrawableAChoice extends SoosickDrawable{
    private float maxWidth = 0f;
    private SoosickDrawableChoiceNumber choiceNumber;
    private SoosickDrawableBlockContents contents;

    protected SoosickDrawableAChoice(SoosickViewAbstract soosickView, int choiceNumber, String factories, VRendererResource renderer, float aLineHeight1, Typeface typeface) {
        this.choiceNumber = new SoosickDrawableChoiceNumber(choiceNumber, renderer, aLineHeight1, typeface);
        this.contents = new SoosickDrawableBlockContents(soosickView.getContext(), factories, renderer, aLineHeight1, typeface);
        this.layout();
    }

    @Override
    public void setALineHeight(VRendererResource renderer, float aLineHeight) {
        this.choiceNumber.setALineHeight(renderer, aLineHeight);
        this.contents.setALineHeight(renderer, aLineHeight);
        layout();
    }

    @Override
    protected void rendering(Canvas canvas, VRendererResource renderer, VRendererColors colors) {
        canvas.translate(this.x(), this.y());
        choiceNumber.rendering(canvas, renderer, colors);
        contents.rendering(canvas, renderer, colors);
        canvas.translate(-1f * this.x(), -1f * this.y());
    }

    public void setMaxWidth(float maxWidth) {
        this.maxWidth = maxWidth;
        this.layout();
    }

    private void layout(){
        float padding = choiceNumber.height() * 0.3f;
        // Example: maxWidth 300 and a number at x 0 with width 20 and height 30 give padding 9,
        // leaving 271 for the contents. While maxWidth is still 0 the value is negative.
        float rightSpaceWidth = maxWidth - (choiceNumber.x() + choiceNumber.width() + padding);

        contents.wrap(rightSpaceWidth);
        contents.offsetTo(choiceNumber.x() + choiceNumber.width() + padding, 0);
        choiceNumber.offsetTo(0, 0);

        setSize(contents.x() + contents.width(),
                contents.height());

    }
}
