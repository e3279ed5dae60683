/*
 * Subclass that carries out the wiring the annotations on BapullerStatItemView ask for. The
 * constructor runs init_, which injects the tracker and registers this view for view-change
 * notice. onFinishInflate inflates item_bapuller_stat_graph once and sends that notice, which runs
 * onViewChanged. onViewChanged binds the fields by id, attaches the four click handlers and
 * finally calls initViews. Instances made in code must come from build, so the fields are bound
 * before setUserId or any click runs.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.danielworld.graph.chart.LineChart;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BapullerStatItemView_ extends BapullerStatItemView
implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating twice: build calls onFinishInflate itself, and an inflater also
     * calls it when this view comes from XML.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Each instance owns its notifier, so only this view's listener is told when its layout is
     * ready.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BapullerStatItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view made in code gets no onFinishInflate from an inflater, so build calls it to inflate
     * and bind before returning.
     */
    public static BapullerStatItemView build(Context context) {
        BapullerStatItemView_ instance = new BapullerStatItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout's children are attached directly under this view, so findViewById on this
            // view finds them.
            inflate(getContext(), R.layout.item_bapuller_stat_graph, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier while registering, then restores the previous one, so
        // an enclosing view's initialization keeps its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        tracker = GoogleAnalyticsFendevoTracker_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Layout ids differ from field names, e.g. weekBtn fills weekButton and
        // bapullerStatLeftBtn fills leftButton. Renaming an id must be mirrored here.
        this.weekButton = ((TextView) hasViews.findViewById(R.id.weekBtn));
        this.dateText = ((TextView) hasViews.findViewById(R.id.bapullerStatDate));
        this.leftButton = ((RelativeLayout) hasViews.findViewById(R.id.bapullerStatLeftBtn));
        this.monthButton = ((TextView) hasViews.findViewById(R.id.monthBtn));
        this.title = ((TextView) hasViews.findViewById(R.id.statTitle));
        this.chart = ((LineChart) hasViews.findViewById(R.id.graphChart));
        this.rightButton = ((RelativeLayout) hasViews.findViewById(R.id.bapullerStatRightBtn));
        this.loadingRing = ((ProgressBar) hasViews.findViewById(R.id.progressBarLoadingRing));
        {
            // Each click handler is attached only if its view exists in the layout.
            View view = hasViews.findViewById(R.id.weekBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        BapullerStatItemView_.this.onWeekClick();
                    }

                });
            }
        }
        {
            // The right button pages forward through onNextClick; the left button further down
            // pages back through onPreviousClick.
            View view = hasViews.findViewById(R.id.bapullerStatRightBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        BapullerStatItemView_.this.onNextClick();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.monthBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        BapullerStatItemView_.this.onMonthClick();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.bapullerStatLeftBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        BapullerStatItemView_.this.onPreviousClick();
                    }

                });
            }
        }
        // Called last, after every field is bound, so initViews can rely on the views.
        initViews();
    }

}
