/*
 * A single centred, full-width text view built in code. It shows the label_ellipsis string in grey
 * at 18sp and has no state and nothing to bind.
 */
package com.fenvonia.app.studyroom2.page.rank;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;

/**
 * Row standing for the ranks left out between two shown parts of the rank list.
 */
public class RankEllipseView extends TextView {
    public RankEllipseView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        setTextColor(0xFF888888);
        setText(R.string.label_ellipsis);
    }
}
