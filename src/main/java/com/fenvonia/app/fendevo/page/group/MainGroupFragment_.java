/*
 * Subclass that fills in MainGroupFragment's annotated members at runtime. Beans and preferences
 * are injected in onCreate, and the layout is inflated if the superclass returns no view. Once the
 * view exists, onViewChanged binds the five views by id and then calls setUpViews. fendevoCategory
 * is saved to and restored from the instance-state bundle under one key, and the nested builder
 * creates instances with their arguments set.
 */
package com.fenvonia.app.fendevo.page.group;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker_;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import com.fenvonia.app.fendevo.page.list.InjectedCombinedGroupListAdapter_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainGroupFragment_ extends MainGroupFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap sends the listener registration inside injectBeans to this fragment's
        // own notifier; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectBeans(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before the view exists and after onDestroyView.
        return (rootView == null) ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Falls back to inflating the layout when the superclass yields no view.
            rootView = inflater.inflate(R.layout.fragment_group_main, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Dropping the reference keeps findViewById from reaching a destroyed view.
        rootView = null;
        super.onDestroyView();
    }

    private void injectBeans(Bundle savedInstanceState_) {
        defaultPrefs = new DefaultPrefs_(getActivity());
        defaultPrefs = new DefaultPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        analyticsTracker = GoogleAnalyticsFendevoTracker_.getInstance_(getActivity());
        groupListAdapter = InjectedCombinedGroupListAdapter_.getInstance_(getActivity());
        // Restoring here, in onCreate, sets fendevoCategory before the views are bound and
        // setUpViews runs.
        restoreInstanceState(savedInstanceState_);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, so view binding always follows creation of the root view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        categoryHeader = ((LinearLayout) hasViews.findViewById(R.id.linearLayoutGroupHeader));
        viewPager = ((ViewPager) hasViews.findViewById(R.id.viewPager));
        headerScrollView = ((HorizontalScrollView) hasViews.findViewById(R.id.scrollViewGroupHeader));
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.swipeRefreshLayoutGroup));
        groupListView = ((ListView) hasViews.findViewById(R.id.listViewGroup));
        // Called only after all five view fields are assigned, since setUpViews uses them.
        setUpViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in restoreInstanceState.
        outState.putSerializable("mFendevoCategory", fendevoCategory);
    }

    private void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            fendevoCategory = ((CubeEnums.FendevoCategory) savedInstanceState.getSerializable("mFendevoCategory"));
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MainGroupFragment> {

        @Override
        public MainGroupFragment build() {
            MainGroupFragment_ fragment_ = new MainGroupFragment_();
            // args comes from the FragmentBuilder base class and becomes the fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
