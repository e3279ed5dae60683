/*
 * Subclass that supplies the fragment's dependencies and views. onCreate creates prefs and the
 * tracker and restores searchGrade before super.onCreate; onCreateView inflates the layout, and
 * onViewCreated triggers onViewChanged. onViewChanged looks up each view by id and then calls
 * initViews. onSaveInstanceState writes searchGrade under the key that restoreSearchGrade reads
 * back, and new instances come from builder().
 */
package com.fenvonia.app.fendevo.fragment.autoanswer;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker_;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AutoAnswerSuccessFragment_ extends AutoAnswerSuccessFragment implements HasViews, OnViewChangedListener {

    private View rootView;

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The old notifier is swapped out and put back after super.onCreate, so the registration
        // in initDependencies attaches this fragment only to its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        initDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // rootView is null before onCreateView and after onDestroyView, so view lookups return
        // null then.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // If the parent class creates no view, the layout is inflated here without attaching it to
        // the container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_auto_answer_success, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        rootView = null;
        super.onDestroyView();
    }

    private void initDependencies(Bundle savedInstanceState) {
        prefs = new DefaultPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        analyticsTracker = GoogleAnalyticsFendevoTracker_.getInstance_(getActivity());
        // searchGrade is restored before any view exists, so initViews sees the restored value and
        // only replaces it when the preference parses.
        restoreSearchGrade(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time a view is created, so views are looked up and initViews called again
        // after every re-creation.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The layout ids differ from the field names; the layout must contain each id or the field
        // is left null.
        recyclerView = (RecyclerView) hasViews.findViewById(R.id.mRecyclerView);
        emptyView = (LinearLayout) hasViews.findViewById(R.id.postEmptyView);
        emptyTitle = (TextView) hasViews.findViewById(R.id.postEmptyTitle);
        upProgressBar = (ProgressBar) hasViews.findViewById(R.id.progressBarLoadingUpRing);
        downProgressBar = (ProgressBar) hasViews.findViewById(R.id.progressBarLoadingDownRing);
        refreshLayout = (SwipeRefreshLayout) hasViews.findViewById(R.id.swipeRefreshLayout);
        initViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState_) {
        super.onSaveInstanceState(outState_);
        // This key must match the one used by restoreSearchGrade.
        outState_.putSerializable("mSearchGrade", this.searchGrade);
    }

    private void restoreSearchGrade(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.searchGrade = ((CubeEnums.GradeFlag) savedInstanceState.getSerializable("mSearchGrade"));
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, AutoAnswerSuccessFragment> {

        @Override
        public AutoAnswerSuccessFragment build() {
            AutoAnswerSuccessFragment_ fragment_ = new AutoAnswerSuccessFragment_();
            // Arguments come from the builder, though the fragment reads none of them.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
