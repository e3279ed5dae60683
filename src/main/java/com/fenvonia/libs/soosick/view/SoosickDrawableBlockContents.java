/*
 * Splits text on newlines into one line block per paragraph and stacks them top to bottom at x 0,
 * with paragraphGap between them. The block's width is that of its widest line. wrap forwards the
 * width to every line, and setALineHeight re-measures the lines and restacks them.
 */
package com.fenvonia.libs.soosick.view;

import android.content.Context;
import android.graphics.Typeface;

import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

public class SoosickDrawableBlockContents extends SoosickDrawableBlock {
    private float paragraphGap = 0f;

    public SoosickDrawableBlockContents(Context context, String factories, VRendererResource renderer, float aLineHeight, Typeface typeface) {
        super();
        // An empty string still yields one element, so an empty contents block holds one empty
        // line; trailing newlines are dropped by split and add no lines.
        String[] aLines = factories.split("\n");
        for(String aLine: aLines){
            mElements.add(new SoosickDrawableBlockALine(context, aLine, renderer, aLineHeight, typeface));
        }
        this.align();
    }

    public void add(SoosickDrawableBlockALine aLineBlock){
        super.mElements.add(aLineBlock);
    }

    public void wrap(float wrapWidth) {
        for (SoosickDrawable element: mElements) {
            ((SoosickDrawableBlockALine) element).wrap(wrapWidth);
        }
    }

    @Override
    public void setALineHeight(VRendererResource renderer, float aLineHeight) {
        this.paragraphGap = aLineHeight * 0.5f;
        for (SoosickDrawable element: mElements) {
            element.setALineHeight(renderer, aLineHeight);
        }
        align();
    }

    protected void align() {
        // Block after block
        float offsetY = 0f;
        float width = 0f;
        float height = 0f;

        for (SoosickDrawable _element: mElements) {
            SoosickDrawableBlockALine aLine = (SoosickDrawableBlockALine)_element;

            // Each line is realigned before its height is read, so a width stored through wrap
            // takes effect here.
            aLine.align();

            aLine.offsetTo(0f, offsetY);
            offsetY += (aLine.height() + this.paragraphGap);
            // height leaves out the gap after the last line.
            height = offsetY - this.paragraphGap;

            if(width < aLine.width()){
                width = aLine.width();
            }
        }
        setSize(width, height);
    }
}
