/*
 * Row view that shows one date, formatted from a time value with the MdE pattern of StudyRoomFunc.
 */
package com.fenvonia.app.studyroom2.page.wan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.page.BaseLayout;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

public class WANItemDateView extends BaseLayout {

    private TextView textViewWANoteDate;

    public WANItemDateView(Context context) {
        super(context);
    }

    public WANItemDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WANItemDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wronganswernote_list_item_date;
    }

    @Override
    protected void initViews() {
        // Looked up once here; bind relies on initViews having already run.
        textViewWANoteDate = (TextView) findViewById(R.id.textViewWANoteDate);
    }

    public void bind(long nowTime) {
        // The passed time is formatted with the MdE format and shown as the row text.
        String timeString = StudyRoomFunc.GetDateString(StudyRoomFunc.DateFormat.MdE, nowTime);
        textViewWANoteDate.setText(timeString);
    }
}
