/*
 * Final page of the exam pager. It italicises the last character of its title, and its confirm
 * button asks the listener to show the exam report.
 */
package com.fenvonia.app.studyroom2.page.course.exam;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.page.BaseLayout;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

public class ExamPageLastView extends BaseLayout {

    private ExamPagerAdapter.OnExamReportListener mOnExamReportListener;

    private TextView textViewTitle;

    public ExamPageLastView(Context context) {
        super(context);
    }

    public ExamPageLastView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ExamPageLastView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.exam_page_last;
    }

    @Override
    protected void initViews() {
        textViewTitle = findViewById(R.id.textViewTitle);
        // Rebuilds the title as spannable text, so that only its final character gets the italic
        // span.
        SpannableString text = new SpannableString(textViewTitle.getText().toString());
        int length = text.length();
        text.setSpan(new StyleSpan(Typeface.ITALIC), length - 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textViewTitle.setText(text);
    }

    @Override
    protected void initClicks() {
        View view;
        // The button is looked up rather than assumed; if the layout lacks it, no click is wired.
        if ((view = findViewById(R.id.buttonConfirm)) != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buttonConfirm();
                }
            });
        }
    }

    /**
     * Clicks that StudyRoomFunc.isInValidClick rejects are dropped. If no listener is set,
     * confirming does nothing; the adapter's listener checks the answers before the report opens.
     */
    void buttonConfirm() {
        if (!StudyRoomFunc.isInValidClick()) {
            if (mOnExamReportListener != null) {
                mOnExamReportListener.showExamReport();
            }
        }
    }

    /**
     * The adapter sets this only when its fragment implements OnExamReportListener.
     */
    public void setOnExamReportListener(ExamPagerAdapter.OnExamReportListener onExamReportListener) {
        mOnExamReportListener = onExamReportListener;
    }
}
