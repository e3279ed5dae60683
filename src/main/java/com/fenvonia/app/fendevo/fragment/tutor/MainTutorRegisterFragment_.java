/*
 * Binds the views of MainTutorRegisterFragment and then starts its tab setup. onCreate makes this
 * fragment's notifier current while registerListener registers the fragment with it, then puts the
 * previous notifier back. onCreateView keeps the root view, and onViewCreated fires the notifier,
 * which calls onViewChanged. That method assigns all eleven view fields and then calls setupTabs.
 * Unlike the profile fragment, no instance state is saved or restored here.
 */
package com.fenvonia.app.fendevo.fragment.tutor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.components.CustomViewPager;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainTutorRegisterFragment_ extends MainTutorRegisterFragment implements HasViews, OnViewChangedListener {

    /**
     * Holds the listener registered during onCreate and is fired from onViewCreated each time a
     * view is created.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view used by findViewById. It is null outside the span from onCreateView to
     * onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration goes to the current notifier, so this notifier must be made current before
        // registerListener runs and replaced afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Only registers this fragment as a listener; the bundle is not read.
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before a view exists and after it is destroyed.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only when the superclass supplies no view of its own.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_main_tutor_register, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared so the old hierarchy can be released and lookups return null until the view is
        // recreated.
        contentView_ = null;
        super.onDestroyView();
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This fragment is passed as HasViews, so the lookups in onViewChanged read from
        // contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every one of the eleven fields used by setupTabs and showStep must be assigned before
        // setupTabs runs below.
        tab2Image = ((ImageView) hasViews.findViewById(R.id.tutorRegisterTopTabImage2));
        tab2Check = ((ImageView) hasViews.findViewById(R.id.tutorRegisterTopTabCheck2));
        tab2 = ((RelativeLayout) hasViews.findViewById(R.id.tutorRegisterTopTab2));
        tab2Number = ((TextView) hasViews.findViewById(R.id.tutorRegisterTopTabNumber2));
        tab1Check = ((ImageView) hasViews.findViewById(R.id.tutorRegisterTopTabCheck1));
        // The pager is looked up by the id viewPagerProfile and cast to CustomViewPager, which
        // setupTabs needs for setPagingEnabled.
        viewPager = ((CustomViewPager) hasViews.findViewById(R.id.viewPagerProfile));
        tab1Image = ((ImageView) hasViews.findViewById(R.id.tutorRegisterTopTabImage1));
        tab3 = ((RelativeLayout) hasViews.findViewById(R.id.tutorRegisterTopTab3));
        tab1Number = ((TextView) hasViews.findViewById(R.id.tutorRegisterTopTabNumber1));
        tab3Number = ((TextView) hasViews.findViewById(R.id.tutorRegisterTopTabNumber3));
        tab1 = ((RelativeLayout) hasViews.findViewById(R.id.tutorRegisterTopTab1));
        // setupTabs runs on every view creation. Each time it builds a new adapter and shows step
        // 0 again.
        setupTabs();
    }

    /**
     * Builds instances of this subclass, so the binding above takes effect, passing the gathered
     * args as the fragment's arguments.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MainTutorRegisterFragment>
    {


        @Override
        public MainTutorRegisterFragment build() {
            MainTutorRegisterFragment_ fragment_ = new MainTutorRegisterFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
