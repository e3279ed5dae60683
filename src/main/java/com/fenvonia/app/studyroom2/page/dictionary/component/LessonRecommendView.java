/*
 * Shows one recommended lesson name in a list row. The superclass is given the
 * dictionary_item_recommend layout id and an initViews hook that finds the name TextView; bind
 * then writes a name into that view and getLessonName reads it back.
 */
package com.fenvonia.app.studyroom2.page.dictionary.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.page.BaseLayout;

public class LessonRecommendView extends BaseLayout {
    private TextView mTextViewLessonName;

    public LessonRecommendView(Context context) {
        super(context);
    }

    public LessonRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LessonRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dictionary_item_recommend;
    }

    @Override
    protected void initViews() {
        // mTextViewLessonName stays null until this hook runs, so bind and getLessonName work only
        // after the superclass has called initViews.
        mTextViewLessonName = (TextView) findViewById(R.id.textViewLessonName);
    }

    public void bind(String name) {
        mTextViewLessonName.setText(name);
    }

    /**
     * Reads the text shown on screen rather than a separate field, so it returns whatever the last
     * bind call set.
     */
    public String getLessonName() {
        return mTextViewLessonName.getText().toString();
    }
}
