/*
 * Adds the setup that TutorProfileQnAFragment expects. During onCreate it creates prefs and
 * analyticsTracker and registers itself with its own OnViewChangedNotifier, which is made current
 * only for that call. The root view from onCreateView is kept for findViewById. After
 * onViewCreated, the notifier calls onViewChanged, which binds the list, progress, empty-state and
 * refresh widgets by id and then runs afterViews. builder() creates instances with the builder's
 * arguments attached.
 */
package com.fenvonia.app.fendevo.fragment.tutor;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker_;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TutorProfileQnAFragment_
    extends TutorProfileQnAFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * This notifier belongs to this instance only; the listener registered in init_ is notified
     * from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved so it can be restored once init_ and super.onCreate have
        // finished.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before the view exists or after it is destroyed, so callers must check for
        // null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used only when the superclass returns no view; the layout is inflated without
            // attaching it to container.
            contentView_ = inflater.inflate(R.layout.fragment_tutor_profile_qna, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super.onDestroyView, so later lookups return null instead of stale
        // widgets.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        // prefs and analyticsTracker are assigned before super.onCreate, so base-class code that
        // runs there can already use them.
        prefs = new DefaultPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        analyticsTracker = GoogleAnalyticsFendevoTracker_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged for this fragment, after the superclass has handled the new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every view is looked up before afterViews is called, so afterViews sees the fields
        // assigned. Any id missing from the layout leaves its field null.
        upProgressBar = ((ProgressBar) hasViews.findViewById(R.id.progressBarLoadingUpRing));
        recyclerView = ((RecyclerView) hasViews.findViewById(R.id.mRecyclerView));
        loadingLayout = ((LinearLayout) hasViews.findViewById(R.id.postEmptyView));
        subtitleText = ((TextView) hasViews.findViewById(R.id.postEmptyMessage));
        downProgressBar = ((ProgressBar) hasViews.findViewById(R.id.progressBarLoadingDownRing));
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.swipeRefreshLayout));
        titleText = ((TextView) hasViews.findViewById(R.id.postEmptyTitle));
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, TutorProfileQnAFragment>
    {


        @Override
        public TutorProfileQnAFragment build() {
            // The builder's argument bundle becomes the new fragment's arguments.
            TutorProfileQnAFragment_ fragment_ = new TutorProfileQnAFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
