/*
 * Draws a two-series bar chart of the logged-in user's question and reply counts for a daily or a
 * monthly timescale. newInstance stores the timescale in the fragment arguments, and onCreate
 * reads it back. onViewCreated installs a StatDateUtilCore listener before asking it to load
 * stats, so results always have a handler. When results arrive, the listener turns each record's
 * time into a chart index and hands two BarDataSets to the LineChart. onRefresh repeats the same
 * load for the stored timescale.
 */
package com.fenvonia.app.fendevo.newbapul.view.graph;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.danielworld.graph.chart.LineChart;
import com.danielworld.graph.model.BarData;
import com.danielworld.graph.model.BarDataSet;
import com.danielworld.graph.model.BarEntry;
import com.danielworld.graph.util.ChartDateUtil;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.stat.UserQaStatsResult;
import com.fenvonia.api.api.model.v2.stat.UserQaStatsResultList;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.util.stat.StatDateUtilCore;
import com.fenvonia.app.fendevo.util.stat.StatDateUtilListener;

import java.util.ArrayList;

public class GraphFragment extends FendevoFragment {

    /**
     * Restored from the arguments in onCreate. It picks both the request sent by onViewCreated and
     * onRefresh and the branch the listener uses to build the chart; a value other than Day or
     * Month leads to no request and no chart.
     */
    CubeEnums.Timescale timescale;
    /**
     * Stays null until onViewCreated creates it, which is why onRefresh checks it before loading.
     */
    StatDateUtilCore statDateUtil;
    LineChart chart;
    private TextView titleView;

    /**
     * The timescale travels in the argument Bundle under the key graphTimescale, the same key
     * onCreate looks up, so it is restored when the system recreates the fragment from its
     * arguments.
     */
    public static GraphFragment newInstance(CubeEnums.Timescale timescale) {
        GraphFragment fragment = new GraphFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("graphTimescale", timescale);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // The timescale is only read when arguments holding that key exist; otherwise the field
        // keeps its value, which is null on a new instance.
        if(arguments != null && arguments.containsKey("graphTimescale")){
            timescale = (CubeEnums.Timescale) arguments.getSerializable("graphTimescale");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_graph, container, false);
        chart = (LineChart) rootView.findViewById(R.id.graphChart);
        titleView = (TextView) rootView.findViewById(R.id.graphContainerTitle);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created once per fragment instance, so a later onViewCreated reuses the same loader and
        // only installs a new listener on it.
        if(statDateUtil == null) statDateUtil = new StatDateUtilCore();
        statDateUtil.setStatDateListener(new StatDateUtilListener() {
            @Override
            public void setData(CubeEnums.Timescale timescale, UserQaStatsResultList userQaStatsResultList) {
                // Results can arrive after the fragment is detached, when getResources would
                // throw, so the callback stops here.
                if(!isActive()) return;
                // Branches on the fragment's own timescale field, not the timescale passed to the
                // callback.
                switch (GraphFragment.this.timescale) {
                    case Day:
                        // The result's start and end dates become day indices that bound both data
                        // sets, so the two series share one axis range.
                        int dailyStartTime = ChartDateUtil.getDanielDayIndex(userQaStatsResultList.getStartDate());
                        int dailyEndTime = ChartDateUtil.getDanielDayIndex(userQaStatsResultList.getEndDate());
                        ArrayList<BarEntry> dailyValsQuestion = new ArrayList<>();
                        ArrayList<BarEntry> dailyValsReply = new ArrayList<BarEntry>();
                        // Each stat record yields two BarEntry objects at the same x index, one
                        // with the question count and one with the reply count, so the series line
                        // up bar for bar.
                        for (UserQaStatsResult q : userQaStatsResultList.getUserQaStatsResults()) {
                            dailyValsQuestion.add(new BarEntry(ChartDateUtil.getDanielDayIndex(q.getTime().getTime()), q.getQuestionCount()));
                            dailyValsReply.add(new BarEntry(ChartDateUtil.getDanielDayIndex(q.getTime().getTime()), q.getReplyCount()));
                        }
                        // Questions and replies get different color resources, and BarData
                        // receives the question set first.
                        BarDataSet setQuestion = new BarDataSet(dailyValsQuestion, getResources().getColor(R.color.fendevo_color_adfcff), dailyStartTime, dailyEndTime);
                        BarDataSet setReply = new BarDataSet(dailyValsReply, getResources().getColor(R.color.fendevo_color_ceffca), dailyStartTime, dailyEndTime);
                        BarData data = new BarData(setQuestion, setReply);
                        // The today label and selectToday are used only in the daily branch; the
                        // monthly branch selects with selectMonth instead.
                        chart.setTodayLabel("오늘");
                        chart.setXValueFormatter(label -> formatDayLabel(label));
                        chart.setData(data);
                        chart.selectToday();
                        break;
                    case Month:
                        // Same steps as the daily branch, but with month indices for the range,
                        // each entry and the axis labels.
                        int monthlyStartTime = ChartDateUtil.getDanielMonthIndex(userQaStatsResultList.getStartDate());
                        int monthlyEndTime = ChartDateUtil.getDanielMonthIndex(userQaStatsResultList.getEndDate());
                        ArrayList<BarEntry> monthlyValsQuestion = new ArrayList<>();
                        ArrayList<BarEntry> monthlyValsReply = new ArrayList<BarEntry>();
                        for (UserQaStatsResult q : userQaStatsResultList.getUserQaStatsResults()) {
                            monthlyValsQuestion.add(new BarEntry(ChartDateUtil.getDanielMonthIndex(q.getTime().getTime()), q.getQuestionCount()));
                            monthlyValsReply.add(new BarEntry(ChartDateUtil.getDanielMonthIndex(q.getTime().getTime()), q.getReplyCount()));
                        }
                        BarDataSet setMonthlyQuestion = new BarDataSet(monthlyValsQuestion, getResources().getColor(R.color.fendevo_color_adfcff), monthlyStartTime, monthlyEndTime);
                        BarDataSet setMonthlyReply = new BarDataSet(monthlyValsReply, getResources().getColor(R.color.fendevo_color_ceffca), monthlyStartTime, monthlyEndTime);
                        BarData monthlyData = new BarData(setMonthlyQuestion, setMonthlyReply);
                        chart.setXValueFormatter(label -> formatMonthLabel(label));
                        chart.setData(monthlyData);
                        chart.selectMonth();
                        break;
                }
            }

            @Override
            public void failedToSetData(int statusCode) {

            }

        });

        // Sets the header from a string resource filled with a fixed period label, then requests
        // stats for the logged-in user starting from the current time.
        if(statDateUtil != null) {
            switch (timescale) {
                case Day:
                    titleView.setText(getString(R.string.user_stat_info2, "주간"));
                    statDateUtil.loadQaStatFromCurrentTime(getContext(), SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId(),
                            CubeEnums.Timescale.Day, 7);
                    break;
                case Month:
                    titleView.setText(getString(R.string.user_stat_info2, "월간"));
                    statDateUtil.loadQaStatFromCurrentTime(getContext(), SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId(),
                            CubeEnums.Timescale.Month, 7);
                    break;
            }
        }

    }

    /**
     * The chart calls this with integer x indices. Each index is turned back into a time and
     * formatted with the pattern M/d. It is static, so it needs no fragment state.
     */
    public static String formatDayLabel(int label) {
        long time = ChartDateUtil.getTimeFromDanielDayIndex(label);
        return ChartDateUtil.getDate(time, "M/d");
    }

    /**
     * Month counterpart of formatDayLabel: formats only the month number and appends a fixed
     * suffix.
     */
    public static String formatMonthLabel(int label) {
        long time = ChartDateUtil.getTimeFromDanielMonthIndex(label);
        return ChartDateUtil.getDate(time, "M") + "월";
    }

    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void onRefresh() {
        // Sends the same request as onViewCreated but leaves the title untouched. It does nothing
        // while the fragment is detached or before onViewCreated has created statDateUtil.
        if(isActive()) {
            if (statDateUtil != null) {
                switch (timescale) {
                    case Day:
                        statDateUtil.loadQaStatFromCurrentTime(getContext(), SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId(),
                                CubeEnums.Timescale.Day, 7);
                        break;
                    case Month:
                        statDateUtil.loadQaStatFromCurrentTime(getContext(), SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId(),
                                CubeEnums.Timescale.Month, 7);
                        break;
                }
            }
        }
    }

}
