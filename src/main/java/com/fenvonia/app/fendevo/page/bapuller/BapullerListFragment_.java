/*
 * Subclass of BapullerListFragment that supplies its layout, binds its views and click handlers,
 * injects its helpers and saves its query across recreation. onCreate runs init, which creates the
 * prefs, adapter and tracker, registers this fragment for view callbacks and restores any saved
 * query, all before the base onCreate runs. Once the view exists, onViewCreated fires
 * onViewChanged, which looks up every view field, attaches click listeners and finally calls
 * setupViews. Because findViewById reads from the stored content view, view lookups only succeed
 * between onCreateView and onDestroyView.
 */
package com.fenvonia.app.fendevo.page.bapuller;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.api.api.model.BapullerListQuery;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker_;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import com.fenvonia.app.fendevo.view.customview.ExpandableHeightGridView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BapullerListFragment_ extends BapullerListFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; listeners registered while it is installed as the current notifier
     * (see onCreate) are the ones told when the view is ready.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view of this fragment, non-null only from onCreateView until onDestroyView, and the
     * only source for findViewById.
     */
    private View contentView_;

    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    @Override
    public View findViewById(int id)
    {
        // Returns null instead of throwing when called before the view is created or after it is
        // destroyed, which is why onViewChanged null-checks each view before attaching a listener.
        if(contentView_ == null)
            return null;
        else
            return contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The static registration in init goes to whichever notifier is current, so this
        // fragment's notifier is swapped in around init and the previous one restored afterwards;
        // without the swap this fragment would register elsewhere and never receive onViewChanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init runs before super.onCreate, so the adapter, tracker and restored query are already
        // set by the time the base onCreate runs.
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A view returned by the base class takes precedence; only when it returns null is
        // fragment_bapuller_list inflated, with attachToRoot false because the framework attaches
        // the returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if(contentView_ == null)
            contentView_ = inflater.inflate(R.layout.fragment_bapuller_list, container, false);
        return contentView_;
    }

    @Override
    public void onDestroyView()
    {
        // Cleared before the base call so later findViewById calls return null rather than reach
        // into a destroyed hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged with this fragment as the view source, so every lookup goes
        // through the findViewById override above.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        emptyLayout = (RelativeLayout)hasViews.findViewById(R.id.relativeLayoutSearchContainer);
        applyButton = (Button)hasViews.findViewById(R.id.buttonBapullerFilterDone);
        footerLayout = (RelativeLayout)hasViews.findViewById(R.id.relativeLayoutGradeSelect);
        gradeText = (TextView)hasViews.findViewById(R.id.textViewGradeSelected);
        filterPanel = (RelativeLayout)hasViews.findViewById(R.id.relativeLayoutBapullerFilterRoot);
        maleFilter = (TextView)hasViews.findViewById(R.id.textViewFilterBoy);
        emptyText = (TextView)hasViews.findViewById(R.id.textViewBapullerSearchEmpty);
        filterSummary = (TextView)hasViews.findViewById(R.id.textViewFilterSearch);
        swipeRefresh = (SwipeRefreshLayout)hasViews.findViewById(R.id.swipeRefreshLayoutBapuller);
        categoryGrid = (ExpandableHeightGridView)hasViews.findViewById(R.id.gridViewCategoryItem);
        tooltipView = (TextView)hasViews.findViewById(R.id.textViewBapullerMatchingRateTooltip);
        listView = (ListView)hasViews.findViewById(R.id.listViewBapuller);
        progressBar = (ProgressBar)hasViews.findViewById(R.id.progressBarEmpty);
        filterChevron = (ImageView)hasViews.findViewById(R.id.imageViewSearchChevron);
        femaleFilter = (TextView)hasViews.findViewById(R.id.textViewFilterGirl);
        regionLayout = (RelativeLayout)hasViews.findViewById(R.id.relativeLayoutRegionSelect);
        regionText = (TextView)hasViews.findViewById(R.id.textViewRegionSelected);
        // Each view is null-checked because findViewById yields null for an id absent from the
        // inflated layout.
        if(applyButton != null)
            applyButton.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    applyFilters();
                }

            });
        if(regionLayout != null)
            regionLayout.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    showRegionDialog();
                }

            });
        if(emptyLayout != null)
            emptyLayout.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    toggleFilter();
                }

            });
        if(tooltipView != null)
            tooltipView.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    dismissTooltip();
                }

            });
        if(footerLayout != null)
            footerLayout.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    showGradeDialog();
                }

            });
        // Both gender labels route to the same handler, which is passed the clicked view.
        if(maleFilter != null)
            maleFilter.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onGenderClick(view);
                }

            });
        if(femaleFilter != null)
            femaleFilter.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onGenderClick(view);
                }

            });
        // Called last, after every view field and click listener is in place.
        setupViews();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle_)
    {
        super.onSaveInstanceState(bundle_);
        // Stored under the same key restoreQuery reads; the two strings must stay identical for
        // the query to survive recreation.
        bundle_.putSerializable("bapullerListQuery", query);
    }

    private void init(Bundle bundle)
    {
        prefs = new DefaultPrefs_(getActivity());
        prefs = new DefaultPrefs_(getActivity());
        // Registers with whichever notifier onCreate installed, which is this fragment's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        listAdapter = InjectedBapullerListAdapter_.getInstance_(getActivity());
        analyticsTracker = GoogleAnalyticsFendevoTracker_.getInstance_(getActivity());
        restoreQuery(bundle);
    }

    private void restoreQuery(Bundle bundle)
    {
        // On first creation the bundle is null and query keeps its existing value; the cast
        // assumes whatever was stored under the key is a BapullerListQuery.
        if(bundle != null)
            query = (BapullerListQuery)bundle.getSerializable("bapullerListQuery");
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, BapullerListFragment>
    {

        @Override
        public BapullerListFragment build()
        {
            // Instantiates this subclass rather than the base fragment so the lookups, listeners
            // and state saving above take effect; arguments collected by the builder are attached
            // before it is returned.
            BapullerListFragment_ fragment_ = new BapullerListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
