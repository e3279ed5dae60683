/*
 * Extends MainTutorEditorFragment to keep the inflated view, bind the annotated fields and start
 * the presenter. onCreate registers this instance on its own notifier. onCreateView stores the
 * root view, and onViewCreated fires the notifier so onViewChanged binds each field by id and then
 * calls initPresenter. builder returns a FragmentBuilder_ whose build creates this subclass with
 * the collected arguments.
 */
package com.fenvonia.app.fendevo.fragment.tutor.edit;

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

public final class MainTutorEditorFragment_
    extends MainTutorEditorFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Set in onCreateView and cleared in onDestroyView; findViewById searches only inside it.
     */
    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shared current notifier is swapped for this instance's own so the registration below
        // lands on it, and the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when no root view is held.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the fragment's layout when the base class supplies no view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main_tutor_register, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the base teardown so lookups made during it find nothing.
        rootView = null;
        super.onDestroyView();
    }

    private void registerViewChangedListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after the base onViewCreated, and ends in onViewChanged below.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null.
        topTabNumber1 = ((TextView) hasViews.findViewById(R.id.tutorRegisterTopTabNumber1));
        topTabNumber2 = ((TextView) hasViews.findViewById(R.id.tutorRegisterTopTabNumber2));
        topTab2 = ((RelativeLayout) hasViews.findViewById(R.id.tutorRegisterTopTab2));
        topTabCheck2 = ((ImageView) hasViews.findViewById(R.id.tutorRegisterTopTabCheck2));
        viewPager = ((CustomViewPager) hasViews.findViewById(R.id.viewPagerProfile));
        topTab1 = ((RelativeLayout) hasViews.findViewById(R.id.tutorRegisterTopTab1));
        topTabImage1 = ((ImageView) hasViews.findViewById(R.id.tutorRegisterTopTabImage1));
        topTabNumber3 = ((TextView) hasViews.findViewById(R.id.tutorRegisterTopTabNumber3));
        topTabCheck1 = ((ImageView) hasViews.findViewById(R.id.tutorRegisterTopTabCheck1));
        topTabImage2 = ((ImageView) hasViews.findViewById(R.id.tutorRegisterTopTabImage2));
        topTab3 = ((RelativeLayout) hasViews.findViewById(R.id.tutorRegisterTopTab3));
        // Called after every field is bound, because the presenter's setup leads into setLayout,
        // which uses them.
        initPresenter();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MainTutorEditorFragment_.FragmentBuilder_, MainTutorEditorFragment>
    {


        @Override
        public MainTutorEditorFragment build() {
            // Always returns this subclass carrying the builder's arguments.
            MainTutorEditorFragment_ fragment_ = new MainTutorEditorFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
