/*
 * Builds a fixed header row of four text columns in code, with no layout file. The lesson column
 * is wide and takes three shares of the width, and each of the three narrow columns takes one
 * share. Every column is added through the same helper, so all labels share padding, text size and
 * colour.
 */
package com.fenvonia.app.studyroom2.page.course.report;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Header row over the report's lesson results, naming the columns of LessonResultItemView: lesson,
 * correct, problems, wrong.
 */
public class LessonResultItemHeaderView extends LinearLayout {
    public LessonResultItemHeaderView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Weights of 3:1:1:1 give the lesson column half the row. For example, on a 360px row it
        // gets 180px and each other column gets 60px.
        addColumn(context, "레슨", 3f, Gravity.START);
        addColumn(context, "정답", 1f, Gravity.CENTER);
        addColumn(context, "문항", 1f, Gravity.CENTER);
        addColumn(context, "오답", 1f, Gravity.CENTER);
    }

    private void addColumn(Context context, String label, float weight, int gravity) {
        // Converts 8dp to pixels and truncates the result; at density 2.0 this is 16px.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        TextView textView = new TextView(context);
        textView.setText(label);
        textView.setGravity(gravity);
        textView.setPadding(pad, pad, pad, pad);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(0xFF888888);
        // A width of 0 with a weight lets the LinearLayout divide the row by weight alone.
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
    }
}
