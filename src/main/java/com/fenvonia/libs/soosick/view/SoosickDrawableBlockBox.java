/*
 * Lays out a box with a title block above a body block, taken from the title and body strings of a
 * JSON object. Each block is centred within the width of the wider one, with a margin of gap plus
 * padding*2 on every side and two gaps between title and body. rendering strokes an inset border
 * and a thin full-width divider halfway between title and body, then draws both blocks.
 */
package com.fenvonia.libs.soosick.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

import org.json.JSONException;
import org.json.JSONObject;

public class SoosickDrawableBlockBox extends SoosickDrawableBlock {
    private float wrapWidth = 0f;
    private float gap = 0f;
    private float headerGap = 0f;
    private float padding;
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint dividerPaint;
    private SoosickDrawableBlockContents titleBlock, bodyBlock;

    protected SoosickDrawableBlockBox(Context context, String contents, VRendererResource renderer, VRendererColors colors, float fontSize, Typeface typeface) {
        super();
        borderPaint.setColor(colors.TypeArrayBorder);
        borderPaint.setStyle(Paint.Style.STROKE);

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(colors.TypeArrayBorder);
        dividerPaint.setStyle(Paint.Style.STROKE);

        JSONObject info = new JSONObject();
        try{
            info = new JSONObject(contents);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        // A missing key, or JSON that does not parse, leaves that part of the box empty.
        this.titleBlock = new SoosickDrawableBlockContents(context, info.optString("title", ""), renderer, fontSize, typeface);
        mElements.add(this.titleBlock);
        this.bodyBlock = new SoosickDrawableBlockContents(context, info.optString("body", ""), renderer, fontSize, typeface);
        mElements.add(this.bodyBlock);

        align();
    }

    @Override
    public void wrap(float wrapWidth) {
        this.wrapWidth = wrapWidth;
        // This passes the full width straight to both children; setALineHeight rewraps them with a
        // reduced width.
        this.titleBlock.wrap(wrapWidth);
        this.bodyBlock.wrap(wrapWidth);
    }

    @Override
    public void setALineHeight(VRendererResource renderer, float aLineHeight) {
        this.padding = aLineHeight * 0.1f;
        borderPaint.setStrokeWidth(2 * padding);
        dividerPaint.setStrokeWidth(0.33f * padding);

        // Example: a line height of 20 gives padding 2, a border stroke of 4, a divider stroke of
        // 0.66 and gap 10.
        this.gap = aLineHeight / 2f;
        this.headerGap = aLineHeight * 1.5f;

        // Children wrap to wrapWidth minus gap*2 and padding*2; wrapWidth 300 with line height 20
        // leaves 300 - 20 - 4 = 276.
        this.titleBlock.wrap(this.wrapWidth - gap * 2 - padding * 2);
        this.bodyBlock.wrap(this.wrapWidth - gap * 2 - padding * 2);

        // The wrap widths are set first because the children's setALineHeight realigns their lines
        // with the stored wrap width.
        this.titleBlock.setALineHeight(renderer, aLineHeight);
        this.bodyBlock.setALineHeight(renderer, aLineHeight);
        align();
    }

    protected void align(){
        final float maxWidth =
                this.titleBlock.width() > this.bodyBlock.width() ?
                        this.titleBlock.width(): this.bodyBlock.width();
        titleBlock.offsetTo(gap + padding * 2 + (maxWidth - titleBlock.width()) / 2f, gap + padding * 2);
        // The body starts two gaps below the title's bottom; the divider in rendering sits one gap
        // below it, halfway between.
        bodyBlock.offsetTo(gap + padding * 2 + (maxWidth - bodyBlock.width()) / 2f, titleBlock.y() + titleBlock.height() + gap + gap);

        setSize(gap + padding * 2 + maxWidth + gap + padding * 2,
                bodyBlock.y() + bodyBlock.height() + gap + padding * 2);
    }

    @Override
    protected void rendering(Canvas canvas, VRendererResource renderer, VRendererColors colors) {
        canvas.translate(this.x(), this.y());
        canvas.drawRect(padding, padding, this.width() - padding, this.height() - padding, borderPaint);
        float dividerY = titleBlock.y() + titleBlock.height() + gap;
        canvas.drawLine(0f, dividerY, this.width(), dividerY, dividerPaint);
        canvas.translate(-1f * this.x(), -1f * this.y());

        super.rendering(canvas, renderer, colors);
    }
}
