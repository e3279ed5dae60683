/*
 * Holds one line of parsed formula elements and flows them into rows. align breaks the elements
 * into rows no wider than wrapWidth when that is positive, and places each row left to right. Each
 * element is set vertically by its align rate, and the rows are stacked with lineSpacing between
 * them. wrap only stores the width, so it takes effect on the next align.
 */
package com.fenvonia.libs.soosick.view;

import android.content.Context;
import android.graphics.Typeface;

import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

import java.util.ArrayList;

public class SoosickDrawableBlockALine extends SoosickDrawableBlock {

    private float wrapWidth = 0f;
    private float fontSize = 0f;
    private float lineSpacing = 0f;

    protected SoosickDrawableBlockALine(Context context, String formula, VRendererResource renderer, float fontSize, Typeface typeface){
        this.fontSize = fontSize;
        this.mElements = SoosickEquationParser.Parse(context, formula, renderer, fontSize, typeface);
        align();
    }

    public void wrap(float wrapWidth) {
        this.wrapWidth = wrapWidth;
    }

    @Override
    public void setALineHeight(VRendererResource renderer, float aLineHeight) {
        this.fontSize = aLineHeight;
        // Spacing between wrapped rows is half the line height; it stays 0 until this runs, so
        // rows built by the constructor touch.
        this.lineSpacing = (this.fontSize * 0.5f);

        for (SoosickDrawable element : mElements) {
            element.setALineHeight(renderer, aLineHeight);
        }
        align();
    }

    protected void align(){
        ArrayList<ArrayList<SoosickDrawable>> lines = new ArrayList<ArrayList<SoosickDrawable>>();
        {
            ArrayList<SoosickDrawable> current = new ArrayList<SoosickDrawable>();
            float width = 0;
            for(SoosickDrawable element: mElements){
                width += element.width();
                // A new row starts when the running width passes wrapWidth, and the overflowing
                // element opens it. Example: widths 40, 50 and 30 with wrapWidth 100 give rows
                // [40, 50] and [30].
                if(wrapWidth > 0 && width > wrapWidth){
                    lines.add(current);
                    current = new ArrayList<SoosickDrawable>();
                    current.add(element);
                    width = element.width();
                }else{
                    current.add(element);
                }
            }
            if(current.size() > 0){
                lines.add(current);
            }
        }

        float width = 0.0f;
        float height = 0.0f;

        float currentY = 0f;
        for(int i=0;i<lines.size();i++) {
            ArrayList<SoosickDrawable> line = lines.get(i);

            final int lineCount = line.size();
            float current = 0.0f;
            for(int j=0;j<lineCount;j++){
                SoosickDrawable element = (SoosickDrawable)line.get(j);
                final float offsetX = current;
                // Each element is placed so the fraction of its height given by getAlignYRate lies
                // above the row's reference line currentY; at the default 0.5 a 20-high element
                // starts at currentY - 10.
                final float offsetY = currentY - element.height() * element.getAlignYRate();

                element.offsetTo(offsetX, offsetY);

                current += element.width();

                if(current > width){
                    width = current;
                }
            }

            // Both start at currentY, so a row contributes its extent measured from there.
            float lineHeight = currentY;
            float lineTop = currentY;
            for(int j=0;j<lineCount;j++) {
                SoosickDrawable element = (SoosickDrawable)line.get(j);
                if(element.y() < lineTop){
                    lineTop = element.y();
                }
                if(element.bottom() > lineHeight){
                    lineHeight = element.bottom();
                }
            }
            for(int j=0;j<lineCount;j++) {
                SoosickDrawable element = (SoosickDrawable)line.get(j);
                // Shifting by currentY - lineTop moves the row's highest element to currentY, so
                // rows do not overlap; lineTop -10 at currentY 0 moves every element down by 10.
                float correctY = currentY - lineTop;
                element.offset(0f, correctY);
            }
            // height drops the spacing added after the last row.
            currentY += lineHeight - lineTop + lineSpacing;
            height = currentY - lineSpacing;
        }
        setSize(width, height);
    }

}
