/*
 * Paint with helpers for vertically centring text and measuring exact glyph outlines.
 */
package com.fenvonia.libs.soosick.view;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class SoosickeyTextPaint extends Paint {
    private Path path = new Path();
    private Paint.FontMetrics fontMetrics;
    private RectF bounds;

    public SoosickeyTextPaint() {
        super();
    }

    public SoosickeyTextPaint(int flags) {
        super(flags);
    }

    public SoosickeyTextPaint(SoosickeyTextPaint paint) {
        super(paint);
    }


    public float computeTextDrawDY() {
        fontMetrics = getFontMetrics();
        // Offset from a centre line to the baseline: ascent -30 and descent 8 give 11, so the
        // glyphs span from centre-19 to centre+19.
        return -(fontMetrics.ascent + fontMetrics.descent)/2;
    }

    public RectF computeTextBounds(final String text) {

        path.reset();

        // The outline is built at the origin with the baseline at y 0, so bounds.top is negative
        // above the baseline; path is reused between calls, while a new RectF is returned each
        // time.
        getTextPath(text, 0, text.length(), 0, 0, path);

        bounds = new RectF(); //TODO 요 부분은 재활용 바람직 Later.
        path.computeBounds(bounds, true);

        return bounds;
    }
}
