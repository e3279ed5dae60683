/*
 * Lays out a grid of contents blocks from a JSON object: its items array holds one contents string
 * per cell, and its columns value sets the column count. Cells fill the grid row by row. align
 * sizes each column to its widest cell and each row to its tallest, then centres each cell in its
 * slot. A margin of padding*2 plus fontSize surrounds the grid on every side, with gap between
 * slots. rendering strokes an inset border, then draws the cells.
 */
package com.fenvonia.libs.soosick.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.fenvonia.libs.soosick.SUtils;
import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SoosickDrawableBlockArray extends SoosickDrawableBlock {
    private float wrapWidth = 0f;
    private float fontSize = 0f;
    private float gap = 0f;
    private float padding;
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int columns;

    protected SoosickDrawableBlockArray(Context context, String contents, VRendererResource renderer, VRendererColors colors, float fontSize, Typeface typeface) {
        super();
        borderPaint.setColor(colors.TypeArrayBorder);
        borderPaint.setStyle(Paint.Style.STROKE);

        // A parse failure leaves info null, which gives the default of three columns and no cells.
        JSONObject info = null;
        try {
            info = new JSONObject(contents);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int columns_ = 0;
        if(info != null) {
            columns_ = info.optInt("columns", 0);
        }
        // optInt returns 0 both when the key is missing and when it is given as 0; either way 3
        // columns are used.
        if(columns_ == 0){
            columns_ = 3;
        }

        columns = columns_;

        JSONArray itemItems = info != null ? info.optJSONArray("items") : null;
        if(itemItems != null){
            for(int i=0;i<itemItems.length();i++){
                String factory = itemItems.optString(i);
                // Empty strings are skipped, so later items move up a slot: with 3 columns, items
                // "a", "" and "b" put b in the second column.
                if(factory.length() > 0){
                    SoosickDrawableBlockContents contentsBlock = new SoosickDrawableBlockContents(context, factory, renderer, fontSize, typeface);
                    this.mElements.add(contentsBlock);
                }
            }
        }
        align();
    }

    @Override
    public void wrap(float wrapWidth) {
        this.wrapWidth = wrapWidth;
    }

    @Override
    public void setALineHeight(VRendererResource renderer, float aLineHeight) {
        // Padding, the border stroke, the outer margin (fontSize) and the gap between cells all
        // scale with the line height and stay 0 until this runs; a line height of 20 gives padding
        // 2, stroke 4 and gap 20.
        this.padding = aLineHeight * 0.1f;
        borderPaint.setStrokeWidth(2 * padding);

        this.fontSize = aLineHeight;
        this.gap = aLineHeight;
        for(SoosickDrawable element: this.mElements){
            element.setALineHeight(renderer, aLineHeight);
        }
        align();
    }

    protected void align() {
        float[] columnWidths = new float[this.columns];
        // The row count is the cell count divided by columns, rounded up: 7 cells in 3 columns
        // give 3 rows.
        float[] columnHeights = new float[(int)Math.ceil(this.mElements.size() / (float)this.columns)];

        for(int i=0;i<this.mElements.size();i++) {
            SoosickDrawable element = this.mElements.get(i);
            int x = i % this.columns;
            int y = i / this.columns;
            float elementWidth = element.width();
            float elementHeight = element.height();
            if(columnWidths[x] < elementWidth) columnWidths[x] = elementWidth;
            if(columnHeights[y] < elementHeight) columnHeights[y] = elementHeight;
        }

        for(int i=0;i<this.mElements.size();i++){
            SoosickDrawable element = this.mElements.get(i);
            int x = i % columns;
            int y = i / columns;

            // The x offset is the outer margin, plus the widths of columns 0 to x-1 as summed by
            // ArraySum, plus one gap per earlier column, plus half the slot's spare width to
            // centre the cell; y follows the same rule with rows.
            float offsetX = padding * 2 + fontSize + SUtils.ArraySum(columnWidths, 0, x - 1) + gap * x + (columnWidths[x] - element.width()) / 2.0f;
            float offsetY = padding * 2 + fontSize + SUtils.ArraySum(columnHeights, 0, y - 1) + gap * y + (columnHeights[y] - element.height()) / 2.0f;

            element.offsetTo(offsetX, offsetY);
        }

        // The total size mirrors the offsets: the margin on both sides plus all column widths (or
        // row heights), with one gap fewer than the number of columns (or rows).
        setSize(padding * 2 + fontSize + SUtils.ArraySum(columnWidths, 0, columnWidths.length - 1) + gap * (columnWidths.length - 1) + fontSize + padding * 2,
                padding * 2 + fontSize + SUtils.ArraySum(columnHeights, 0, columnHeights.length - 1) + gap * (columnHeights.length - 1) + fontSize + padding * 2);
    }

    @Override
    protected void rendering(Canvas canvas, VRendererResource renderer, VRendererColors colors) {
        canvas.translate(this.x(), this.y());
        // The stroke is padding*2 wide and inset by padding, so its outer edge lies on the block's
        // bounds.
        canvas.drawRect(padding, padding, this.width() - padding, this.height() - padding, borderPaint);
        canvas.translate(-1f * this.x(), -1f * this.y());

        super.rendering(canvas, renderer, colors);
    }
}
