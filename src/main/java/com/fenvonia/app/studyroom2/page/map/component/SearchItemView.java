/*
 * Builds, in code, a full-width row that holds a single padded text view. bind shows a course's
 * name, styled by StringUtil.makeHighlightSpannable using the search keyword and a highlight
 * colour.
 */
package com.fenvonia.app.studyroom2.page.map.component;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.utils.StringUtil;

/**
 * A row of the map's course search: the course name with the searched keyword highlighted.
 */
public class SearchItemView extends FrameLayout {
    private final TextView mTextViewName;

    public SearchItemView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Converts 16dp to pixels and truncates the result; at density 3.0 this is 48px.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        mTextViewName = new TextView(context);
        mTextViewName.setPadding(pad, pad, pad, pad);
        mTextViewName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTextViewName.setTextColor(0xFF333333);
        addView(mTextViewName, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Only the text changes, so the same view can be rebound when the row is reused. The course
     * must not be null, because its Name field is read directly.
     */
    public void bind(SMCourse course, String keyword) {
        mTextViewName.setText(StringUtil.makeHighlightSpannable(course.Name, keyword, 0xFF2A9FD8, true));
    }
}
