/*
 * A single full-width, bold text view built in code with a fixed title, 16dp of padding and dark
 * 18sp text. Nothing is bound after construction.
 */
package com.fenvonia.app.studyroom2.page.review;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Header row of the review list.
 */
public class ReviewHeaderView extends TextView {
    public ReviewHeaderView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Converts 16dp to pixels and truncates the result; at density 2.0 this is 32px.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextColor(0xFF333333);
        setText("수강후기");
    }
}
