/*
 * A single chapter entry in the statistics page's flow layout, showing a chapter name and a count.
 * getLayoutId names the item layout, and initViews looks up its two text views. PageStats calls
 * bind with each grand chapter's name and its count of successful courses.
 */
package com.fenvonia.app.studyroom2.page.stats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.page.BaseLayout;

public class StatsUnitItemView extends BaseLayout
{

    private TextView textViewUnitTitle;
    private TextView textViewUnitCount;

    public StatsUnitItemView(Context context)
    {
        super(context);
    }

    public StatsUnitItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public StatsUnitItemView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.item_stats_unit;
    }

    @Override
    protected void initViews()
    {
        textViewUnitTitle = (TextView) findViewById(R.id.textViewUnitTitle);
        textViewUnitCount = (TextView) findViewById(R.id.textViewUnitCount);
    }

    /**
     * Relies on the two views found in initViews. The count is shown as a plain decimal string, so
     * 3 becomes "3".
     */
    public void bind(String unitName, int unitCount)
    {
        textViewUnitTitle.setText(unitName);
        textViewUnitCount.setText(String.valueOf(unitCount));
    }
}
