/*
 * Lays out a table from DOM entities: each td under a tr becomes a contents block, and the cells
 * fill the grid row by row. The column count is the longest row's cell count. align sizes each
 * column to its widest cell and each row to its tallest, then centres each cell in its slot. Each
 * cell has cellSpacing on both sides and a 2*padding rule between slots. rendering strokes the
 * outer border and a line at each slot boundary, then draws the cells.
 */
package com.fenvonia.libs.soosick.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.fenvonia.libs.soosick.SUtils;
import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;
import com.fenvonia.libs.soosick.view.parser.DomEntity;

import java.util.ArrayList;

public class SoosickDrawableBlockTable extends SoosickDrawableBlock {
    private float wrapWidth = 0f;
    private float cellSpacing = 0f;
    /**
     * Kept as fields because rendering places the grid lines from the sizes computed by the last
     * align.
     */
    private float[] columnWidths, rowHeights;
    private float padding;
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int columns;

    protected SoosickDrawableBlockTable(Context context, DomEntity table, VRendererResource renderer, VRendererColors colors, float fontSize, Typeface typeface) {
        super();
        borderPaint.setColor(colors.TypeArrayBorder);
        borderPaint.setStyle(Paint.Style.STROKE);

        int _columns = 0;
        // The first pass finds the widest row so the second pass knows how many empty cells to
        // append to each shorter row.
        for(DomEntity tr: table.children("tr")){
            int rowSize = tr.children("td").size();
            _columns = (_columns < rowSize) ? rowSize : _columns;
        }
        for(DomEntity tr: table.children("tr")){
            ArrayList<DomEntity> tds = tr.children("td");
            for(DomEntity td: tds){
                SoosickDrawableBlockContents contentsBlock = new SoosickDrawableBlockContents(context, td.childrenToString(), renderer, fontSize, typeface);
                this.mElements.add(contentsBlock);
            }
            for(int i = tds.size(); i < _columns; i++){
                this.mElements.add(new SoosickDrawableBlockContents(context, "", renderer, fontSize, typeface));
            }
        }
        // Rows shorter than the widest row are padded with empty cells, so each row fills its own
        // slots. With no cells, columns is 0 and align divides by zero.
        this.columns = _columns;
        align();
    }

    @Override
    public void wrap(float wrapWidth) {
        this.wrapWidth = wrapWidth;
    }

    @Override
    public void setALineHeight(VRendererResource renderer, float aLineHeight) {
        this.padding = aLineHeight * 0.1f;
        borderPaint.setStrokeWidth(padding * 2);

        // Example: a line height of 20 gives padding 2, a border stroke of 4 and cellSpacing 10.
        this.cellSpacing = aLineHeight / 2;
        for(SoosickDrawable element: this.mElements){
            element.setALineHeight(renderer, aLineHeight);
        }
        align();
    }

    protected void align() {
        columnWidths = new float[this.columns];
        rowHeights = new float[(int)Math.ceil(this.mElements.size() / (float)this.columns)];

        for(int i = 0; i<this.mElements.size(); i++) {
            SoosickDrawable element = this.mElements.get(i);
            int x = i % this.columns;
            int y = i / this.columns;
            float elementWidth = element.width();
            float elementHeight = element.height();
            if(columnWidths[x] < elementWidth) columnWidths[x] = elementWidth;
            if(rowHeights[y] < elementHeight) rowHeights[y] = elementHeight;
        }

        for(int i=0;i<this.mElements.size();i++){
            SoosickDrawable element = this.mElements.get(i);

            int x = i % columns;
            int y = i / columns;

            // Each slot to the left adds its width, a 2*padding rule and 2*cellSpacing; the cell
            // then sits cellSpacing past the rule before it, plus half its spare width. Example:
            // padding 2, cellSpacing 10, earlier columns summing to 50, and a 30-wide cell in a
            // 40-wide second column give 8 + 50 + 40 - 10 + 5 = 93.
            float offsetX = 2 * padding * (x + 1) + SUtils.ArraySum(columnWidths, 0, x - 1) + 2 * cellSpacing * (x + 1) - cellSpacing + (columnWidths[x] - element.width()) / 2.0f;
            float offsetY = 2 * padding * (y + 1) + SUtils.ArraySum(rowHeights, 0, y - 1) + 2 * cellSpacing * (y + 1) - cellSpacing + (rowHeights[y] - element.height()) / 2.0f;
            element.offsetTo(offsetX, offsetY);
        }

        // Width is 2*padding on each outer side, all column widths, 2*cellSpacing per column and a
        // 2*padding rule between adjacent columns; height follows the same pattern with rows.
        setSize(2 * padding + SUtils.ArraySum(columnWidths, 0, columnWidths.length - 1) + 2 * cellSpacing * columnWidths.length + 2 * padding * (columnWidths.length - 1) + 2 * padding,
                2 * padding + SUtils.ArraySum(rowHeights, 0, rowHeights.length - 1) + 2 * cellSpacing * rowHeights.length + 2 * padding * (rowHeights.length - 1) + 2 * padding);
    }

    @Override
    protected void rendering(Canvas canvas, VRendererResource renderer, VRendererColors colors) {
        canvas.translate(this.x(), this.y());
        canvas.drawRect(padding, padding, this.width() - padding, this.height() - padding, borderPaint);

        // The loop runs up to the column count inclusive, so there is one line before the first
        // column, one between each pair and one after the last. Each line sits at the centre of
        // its rule, and the first and last lie on the border's stroke.
        for(int i=0;i<=columnWidths.length;i++){
            final float x = 2 * padding * (i + 1) + SUtils.ArraySum(columnWidths, 0, i - 1) - padding + 2 * cellSpacing * i;
            canvas.drawLine(x, 0, x, this.height(), borderPaint);
        }
        for(int i=0;i<=rowHeights.length;i++) {
            final float y = 2 * padding * (i + 1) + SUtils.ArraySum(rowHeights, 0, i - 1) - padding + 2 * cellSpacing * i;
            canvas.drawLine(0, y, this.width(), y, borderPaint);
        }

        canvas.translate(-1f * this.x(), -1f * this.y());

        super.rendering(canvas, renderer, colors);
    }

}
