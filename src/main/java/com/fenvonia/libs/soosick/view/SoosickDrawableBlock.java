/*
 * Base for containers that own a list of child drawables. Subclasses fill mElements and position
 * the children in align. rendering draws every child in the container's local space by translating
 * the canvas to the container's position and back again.
 */
package com.fenvonia.libs.soosick.view;

import android.graphics.Canvas;

import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

import java.util.ArrayList;

public abstract class SoosickDrawableBlock extends SoosickDrawable {

    protected ArrayList<SoosickDrawable> mElements = new ArrayList<SoosickDrawable>();

    protected SoosickDrawableBlock(){ }

    @Override
    protected void rendering(Canvas canvas, VRendererResource renderer, VRendererColors colors){

        canvas.translate(this.x(), this.y());

        for(SoosickDrawable element: mElements) {
            element.rendering(canvas, renderer, colors);
        }

        canvas.translate(-1f * this.x(), -1f * this.y());
    }

    @Override
    abstract public void setALineHeight(VRendererResource renderer, float aLineHeight);
    abstract public void wrap(float wrapWidth);
    abstract protected void align();
}
