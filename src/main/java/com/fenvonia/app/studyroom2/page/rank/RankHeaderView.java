/*
 * Header row for the ranking list. It shows one label built from the total count and from whether
 * the list covers this week or last week. A total of 0 is treated as not loaded yet and shows a
 * fixed placeholder instead of a count.
 */
package com.fenvonia.app.studyroom2.page.rank;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.page.BaseLayout;

public class RankHeaderView extends BaseLayout {
    private TextView textViewLabel;

    public RankHeaderView(Context context) {
        super(context);
    }

    public RankHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RankHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rank_item_header;
    }

    @Override
    protected void initViews() {
        textViewLabel   = (TextView)findViewById(R.id.textViewLabel);
    }

    public void bind(int countTotal, boolean isThisWeek){
        String label;
        // Zero means the count has not arrived, so no count is formatted. For example, bind(0,
        // true) shows the placeholder, and bind(25, false) uses the last-week string with 25.
        if(countTotal == 0){
            label = "로딩중 ...";
        } else{
            // Both week strings receive countTotal as their single format argument.
            if(isThisWeek) {
                label = mContext.getResources().getString(R.string.page_rank_itemHeader_label, countTotal);
            } else {
                label = mContext.getResources().getString(R.string.page_rank_itemHeader_label_lastweek, countTotal);
            }
        }
        textViewLabel.setText(label);
    }
}
