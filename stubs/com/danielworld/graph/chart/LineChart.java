/*
 * Replacement for com.danielworld.graph's LineChart (the absent chart library), written from its callers: a view that
 * draws the bars of its BarData side by side for each x index, each series in its colour and scaled to the highest
 * value, with the formatter's label under each index. selectToday()/selectMonth() select the index of today (a day
 * index) or of this month (a month index): its bars carry their values and its label is drawn bold, the today label
 * standing in for it after selectToday() when one is set.
 */
package com.danielworld.graph.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.danielworld.graph.model.BarData;
import com.danielworld.graph.model.BarDataSet;
import com.danielworld.graph.model.ValueFormatter;
import com.danielworld.graph.util.ChartDateUtil;

public class LineChart extends View {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private BarData data;
    private ValueFormatter xValueFormatter;
    private String todayLabel;
    private boolean todaySelected;
    private int selectedIndex = Integer.MIN_VALUE;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        labelPaint.setColor(Color.DKGRAY);
        labelPaint.setTextSize(11 * density);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        axisPaint.setColor(Color.LTGRAY);
        axisPaint.setStrokeWidth(density);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public void setXValueFormatter(ValueFormatter formatter) {
        this.xValueFormatter = formatter;
        invalidate();
    }

    public void setTodayLabel(String label) {
        this.todayLabel = label;
        invalidate();
    }

    public void selectToday() {
        todaySelected = true;
        selectedIndex = ChartDateUtil.getDanielDayIndex(System.currentTimeMillis());
        invalidate();
    }

    public void selectMonth() {
        todaySelected = false;
        selectedIndex = ChartDateUtil.getDanielMonthIndex(System.currentTimeMillis());
        invalidate();
    }

    /** The label drawn under an x index. */
    String labelOf(int x) {
        if (x == selectedIndex && todaySelected && todayLabel != null) {
            return todayLabel;
        }
        return xValueFormatter != null ? xValueFormatter.getValueFormatter(x) : String.valueOf(x);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSets().isEmpty() || data.getEnd() < data.getStart()) {
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = getWidth() - left - getPaddingRight();
        int height = getHeight() - top - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }

        int start = data.getStart();
        int count = data.getEnd() - start + 1;
        int sets = data.getDataSets().size();
        float labelHeight = labelPaint.getTextSize() * 1.6f;
        float valueHeight = labelPaint.getTextSize() * 1.4f;
        float baseline = top + height - labelHeight;
        float barArea = baseline - top - valueHeight;
        float slot = (float) width / count;
        float barWidth = slot * 0.7f / sets;
        int max = data.getMaxValue();

        canvas.drawLine(left, baseline, left + width, baseline, axisPaint);
        for (int i = 0; i < count; i++) {
            int x = start + i;
            boolean selected = x == selectedIndex;
            float slotLeft = left + slot * i + slot * 0.15f;
            for (int s = 0; s < sets; s++) {
                BarDataSet set = data.getDataSets().get(s);
                int value = set.getValue(x);
                float barLeft = slotLeft + barWidth * s;
                float barTop = baseline - barArea * value / max;
                barPaint.setColor(set.getColor());
                canvas.drawRect(barLeft, barTop, barLeft + barWidth, baseline, barPaint);
                if (selected) {
                    labelPaint.setTypeface(Typeface.DEFAULT);
                    canvas.drawText(String.valueOf(value), barLeft + barWidth / 2, barTop - valueHeight * 0.3f,
                            labelPaint);
                }
            }
            labelPaint.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            canvas.drawText(labelOf(x), left + slot * i + slot / 2, baseline + labelHeight * 0.75f, labelPaint);
        }
    }
}
