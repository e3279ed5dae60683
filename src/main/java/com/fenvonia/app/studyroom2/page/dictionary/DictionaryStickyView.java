/*
 * Header view for one course level in the glossary list, showing the level tag and that level's
 * lesson count with the count highlighted.
 */
package com.fenvonia.app.studyroom2.page.dictionary;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.page.BaseLayout;
import com.fenvonia.app.studyroom2.utils.StringUtil;

/**
 * 용어집 sticky View
 */

public class DictionaryStickyView extends BaseLayout {
    private TextView textTitle;

    public DictionaryStickyView(Context context) {
        super(context);
    }

    public DictionaryStickyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DictionaryStickyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dictionary_item_sticky;
    }

    @Override
    protected void initViews() {
        textTitle = (TextView) findViewById(R.id.textTitle);
    }

    /**
     * size goes into the title format and is also passed as the text to highlight, so a size of 12
     * makes the string 12 the highlighted part of the title.
     */
    public void bind(SMCourse.CourseLevel courseLevel, int size) {
        final String countText = String.valueOf(size);
        final String title = String.format(mContext.getResources().getString(R.string.page_dictionary_item_sticky_title), courseLevel.tagName(), String.valueOf(size));
        final Spannable spannable = StringUtil.makeHighlightSpannable(title, countText, mContext.getResources().getColor(R.color.learn_misty_default), true);

        textTitle.setText(spannable);
    }
}
