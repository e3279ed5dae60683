/*
 * An AppCompatTextView that adds the strike-through paint flag once, during construction, so any
 * text set on it from XML or code is drawn crossed out.
 */
package com.fenvonia.app.studyroom2.view.custom;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text drawn struck through (an original price beside its discounted one).
 */
public class StrikeTextView extends AppCompatTextView {
    public StrikeTextView(Context context) {
        this(context, null);
    }

    public StrikeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public StrikeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // OR-ing keeps the flags already on the paint. A later setPaintFlags call without this bit
        // would remove the line.
        setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
