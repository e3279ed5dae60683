/*
 * Shows a user's question and reply counts as a two-series bar chart that can switch between a day
 * scale and a month scale and page back and forward through time. A StatDateUtilCore does the
 * loading. initViews creates it and registers statListener on it, and setUserId then starts the
 * first day-scale request from the current time. The listener's setData builds the bars, formatter
 * and chart data, then calls showDayStat or showMonthStat. Those update the buttons and the date
 * caption and hide the loading ring that each request showed. The shared timescale field records
 * the scale on screen, so the previous and next buttons reload at that scale.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.danielworld.graph.chart.LineChart;
import com.danielworld.graph.model.BarData;
import com.danielworld.graph.model.BarDataSet;
import com.danielworld.graph.model.BarEntry;
import com.danielworld.graph.model.ValueFormatter;
import com.danielworld.graph.util.ChartDateUtil;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.stat.UserQaStatsResult;
import com.fenvonia.api.api.model.v2.stat.UserQaStatsResultList;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.util.stat.StatDateUtilCore;
import com.fenvonia.app.fendevo.util.stat.StatDateUtilListener;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * The underscore subclass inflates this layout into the view and fills the annotated fields below
 * from it.
 */
@EViewGroup(R.layout.item_bapuller_stat_graph)
public class BapullerStatItemView extends RelativeLayout{

    /**
     * Both the Day and Month branches of statListener draw into this one chart, each replacing its
     * data and x formatter.
     */
    @ViewById(R.id.graphChart)
    LineChart chart;

    @ViewById
    TextView title;

    /**
     * Selected only while the day scale is shown and unselected by showMonthStat; monthButton is
     * the reverse.
     */
    @ViewById
    TextView weekButton;

    @ViewById
    TextView monthButton;

    /**
     * The left and right paging buttons are visible only at the day scale. The right one is
     * enabled only while statDateUtil reports a next period.
     */
    @ViewById
    RelativeLayout leftButton;

    @ViewById
    RelativeLayout rightButton;

    @ViewById
    TextView dateText;

    /**
     * Shown by showLoading before a request and hidden by hideLoading once data has been drawn; it
     * takes the place of dateText meanwhile.
     */
    @ViewById
    ProgressBar loadingRing;

    @Bean
    GoogleAnalyticsFendevoTracker tracker;

    /**
     * Set only when data arrives, through showDayStat or showMonthStat. Between a scale click and
     * its result, the paging buttons still use the old scale.
     */
    CubeEnums.Timescale timescale = CubeEnums.Timescale.Day;

    /**
     * Created in initViews, so every caller null-checks it. Calls made before initViews start no
     * load.
     */
    StatDateUtilCore statDateUtil;
    /**
     * Kept so the week and month clicks can request fresh data for the same user when nothing is
     * cached.
     */
    private int userId;

    /**
     * No setup happens here; views, tracker and initViews are wired by the subclass after
     * inflation.
     */
    public BapullerStatItemView(Context context) {
        super(context);
    }

    /**
     * Runs after the views are bound. The listener must be registered before any load, or setData
     * never reaches this view.
     */
    @AfterViews
    void initViews() {
        // Util
        if (statDateUtil == null) {
            // Keeps an existing instance if initViews runs again, so loaded periods are not
            // discarded.
            statDateUtil = new StatDateUtilCore();
        }
        statDateUtil.setStatDateListener(statListener);
    }

    /**
     * Shows the ring and asks for day-scale stats counting back from now, passing 7 as the count.
     * This only takes effect after initViews has created statDateUtil.
     */
    public void setUserId(int userId) {
        this.userId = userId;

        // Show loading
        showLoading();

        if(statDateUtil != null) {
            statDateUtil.loadQaStatFromCurrentTime(getContext(), userId, CubeEnums.Timescale.Day, 7);
        }
    }

	/*
     * Stat Listener
	 */
    StatDateUtilListener statListener = new StatDateUtilListener() {
        // Switches on the scale reported with the result, not on the view's timescale field. That
        // field is updated afterwards by showDayStat or showMonthStat.
        @Override
        public void setData(CubeEnums.Timescale timescale, UserQaStatsResultList qaStats) {

            switch (timescale) {
                case Day:


                    if (chart != null) {
                        // Both data sets get the same start and end index, so the question and
                        // reply series cover the same x range.
                        int startIndex = ChartDateUtil.getDanielDayIndex(qaStats.getStartDate());
                        int endIndex = ChartDateUtil.getDanielDayIndex(qaStats.getEndDate());



                        ArrayList<BarEntry> questionBars = new ArrayList<BarEntry>();
                        ArrayList<BarEntry> replyBars = new ArrayList<BarEntry>();

                        // Each result adds one question bar and one reply bar at the same day
                        // index, giving paired bars per day.
                        for (int i = 0; i < qaStats.getUserQaStatsResults().size(); i++) {
                            UserQaStatsResult stat = qaStats.getUserQaStatsResults().get(i);
                            questionBars.add(new BarEntry(ChartDateUtil.getDanielDayIndex(stat.getTime().getTime()), stat.getQuestionCount()));
                            replyBars.add(new BarEntry(ChartDateUtil.getDanielDayIndex(stat.getTime().getTime()), stat.getReplyCount()));
                        }



                        // Question bars use the adfcff colour resource and reply bars use ceffca;
                        // the order given to BarData below is questions first.
                        BarDataSet questionDataSet = new BarDataSet(questionBars,
                                getResources().getColor(R.color.fendevo_color_adfcff),
                                startIndex,
                                endIndex);
                        BarDataSet replyDataSet = new BarDataSet(replyBars,
                                getResources().getColor(R.color.fendevo_color_ceffca),
                                startIndex,
                                endIndex);



                        BarData barData = new BarData(questionDataSet, replyDataSet);


                        // Only the day scale sets a today label and calls selectToday after
                        // setData.
                        chart.setTodayLabel("오늘");
                        chart.setXValueFormatter(new ValueFormatter() {
                            @Override
                            public String getValueFormatter(int xValue) {

                                // Turns the bar index back into a time and formats it with the M/d
                                // pattern, e.g. month 3, day 14 reads as 3/14.
                                return ChartDateUtil.getDate(ChartDateUtil.getTimeFromDanielDayIndex(xValue), "M/d");
                            }
                        });

                        chart.setData(barData);
                        chart.selectToday();


                        // Passes the result's own range, so the caption matches the data rather
                        // than the request.
                        showDayStat(qaStats.getStartDate(), qaStats.getEndDate());
                    }
                    break;
                // Mirrors the Day branch with month indices. Labels use the M pattern plus a fixed
                // suffix, and selectMonth replaces selectToday.
                case Month:


                    int startIndex = ChartDateUtil.getDanielMonthIndex(qaStats.getStartDate());
                    int endIndex = ChartDateUtil.getDanielMonthIndex(qaStats.getEndDate());



                    ArrayList<BarEntry> questionBars = new ArrayList<BarEntry>();
                    ArrayList<BarEntry> replyBars = new ArrayList<BarEntry>();

                    for (int i = 0; i < qaStats.getUserQaStatsResults().size(); i++) {
                        UserQaStatsResult stat = qaStats.getUserQaStatsResults().get(i);
                        questionBars.add(new BarEntry(ChartDateUtil.getDanielMonthIndex(stat.getTime().getTime()), stat.getQuestionCount()));
                        replyBars.add(new BarEntry(ChartDateUtil.getDanielMonthIndex(stat.getTime().getTime()), stat.getReplyCount()));
                    }



                    BarDataSet questionDataSet = new BarDataSet(questionBars,
                            getResources().getColor(R.color.fendevo_color_adfcff),
                            startIndex,
                            endIndex);
                    BarDataSet replyDataSet = new BarDataSet(replyBars,
                            getResources().getColor(R.color.fendevo_color_ceffca),
                            startIndex,
                            endIndex);



                    BarData barData = new BarData(questionDataSet, replyDataSet);

                    chart.setXValueFormatter(new ValueFormatter() {
                        @Override
                        public String getValueFormatter(int xValue) {
                            return ChartDateUtil.getDate(ChartDateUtil.getTimeFromDanielMonthIndex(xValue), "M") + "월";
                        }
                    });

                    chart.setData(barData);
                    chart.selectMonth();

                    showMonthStat(qaStats.getStartDate(), qaStats.getEndDate());

                    break;
            }

        }

        @Override
        public void failedToSetData(int errorCode) {


        }
    };

    /**
     * Switches the header to the day scale after day data is drawn. Any exception is printed and
     * skips the rest, including hideLoading.
     */
    void showDayStat(long startDate, long endDate) {
        try {
            timescale = CubeEnums.Timescale.Day;
            weekButton.setSelected(true);
            monthButton.setSelected(false);

            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);

            // The format string gets four arguments in this order: start month, start day, end
            // month, end day.
            dateText.setText(
                    getContext().getString(R.string.user_stat_month_day,
                            ChartDateUtil.getMonthOfYear(startDate),
                            ChartDateUtil.getDayOfMonth(startDate),
                            ChartDateUtil.getMonthOfYear(endDate),
                            ChartDateUtil.getDayOfMonth(endDate)));

            // The right button stays enabled only while the util reports a later day period than
            // the one shown.
            if (statDateUtil != null) {
                if (statDateUtil.hasNextQaStat(CubeEnums.Timescale.Day)) {
                    rightButton.setEnabled(true);
                } else {
                    rightButton.setEnabled(false);
                }
            }


            // Hide loading
            hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Month-scale counterpart of showDayStat. Both arrows are GONE here, so paging is offered only
     * at the day scale.
     */
    void showMonthStat(long startDate, long endDate) {
        try {
            timescale = CubeEnums.Timescale.Month;
            weekButton.setSelected(false);
            monthButton.setSelected(true);

            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);

            // The format string gets start year, start month, end year, end month.
            dateText.setText(
                    getContext().getString(R.string.user_stat_year_month,
                            ChartDateUtil.getYear(startDate),
                            ChartDateUtil.getMonthOfYear(startDate),
                            ChartDateUtil.getYear(endDate),
                            ChartDateUtil.getMonthOfYear(endDate)));

            if (statDateUtil != null) {
                if (statDateUtil.hasNextQaStat(CubeEnums.Timescale.Month)) {
                    rightButton.setEnabled(true);
                } else {
                    rightButton.setEnabled(false);
                }
            }


            // Hide loading
            hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Click events
	 */
    @Click
    void onWeekClick() {
        // A tracking failure is printed and does not stop the scale switch below.
        try {
            tracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.프로필, GoogleAnalyticsFendevoTracker.TrackAction.주간클릭);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (statDateUtil != null) {

            // A cached day period is reloaded without the loading ring; otherwise the ring is
            // shown and a request from the current time is made with count 7.
            if (statDateUtil.hasCurrentQaStat(CubeEnums.Timescale.Day)) {
                statDateUtil.loadCurrentQaStat(CubeEnums.Timescale.Day);
            } else {
                // Show loading
                showLoading();


                statDateUtil.loadQaStatFromCurrentTime(getContext(), userId, CubeEnums.Timescale.Day, 7);
            }

        }
    }

    /**
     * Same flow as onWeekClick for the month scale, also passing 7 as the count.
     */
    @Click
    void onMonthClick() {
        try {
            tracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.프로필, GoogleAnalyticsFendevoTracker.TrackAction.월간클릭);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (statDateUtil != null) {

            if (statDateUtil.hasCurrentQaStat(CubeEnums.Timescale.Month)) {
                statDateUtil.loadCurrentQaStat(CubeEnums.Timescale.Month);
            } else {
                // Show loading
                showLoading();


                statDateUtil.loadQaStatFromCurrentTime(getContext(), userId, CubeEnums.Timescale.Month, 7);
            }

        }
    }

    /**
     * Pages back at the current timescale. Since the arrows are hidden at month scale, this is
     * reached from the day view.
     */
    @Click
    void onPreviousClick() {
        if (statDateUtil != null) {
            // Show loading
            showLoading();
            statDateUtil.loadPreviousQaStat(getContext(), timescale, 7);
        }
    }

    /**
     * Pages forward at the current timescale; showDayStat disables this button when no next period
     * exists.
     */
    @Click
    void onNextClick() {
        if (statDateUtil != null) {
            // Show loading
            showLoading();
            statDateUtil.loadNextQaStat(getContext(), timescale, 7);
        }
    }


    /**
     * dateText is made INVISIBLE rather than GONE, so it keeps its space and the header does not
     * shift while loading.
     */
    private void showLoading() {
        if (loadingRing != null) {
            loadingRing.setVisibility(View.VISIBLE);
        }

        if (dateText != null) {
            dateText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Restores the caption once showDayStat or showMonthStat has filled it with the new range.
     */
    private void hideLoading() {
        if (loadingRing != null) {
            loadingRing.setVisibility(View.GONE);
        }

        if (dateText != null) {
            dateText.setVisibility(View.VISIBLE);
        }

    }
}
