/*
 * Binds TutorRegister3Fragment's survey container and starts filling it, using the same lifecycle
 * as TutorRegister2Fragment_. In onCreate the fragment registers itself with its own notifier. If
 * the parent returns no view, onCreateView inflates fragment_tutor_register_3, and onViewCreated
 * then fires the notifier so that onViewChanged runs. FragmentBuilder_ creates instances that
 * carry an arguments bundle.
 */
package com.fenvonia.app.fendevo.fragment.tutor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenvonia.app.fendevo.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TutorRegister3Fragment_
    extends TutorRegister3Fragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * Null before onCreateView and after onDestroyView, which makes findViewById return null in
     * those periods.
     */
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes viewNotifier current so this fragment's registration, and any made during
        // super.onCreate, lands on it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent gets the first chance to supply a view; the layout resource is the fallback,
        // inflated without attaching to container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_tutor_register_3, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        rootView = null;
        super.onDestroyView();
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewNotifier.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // surveyContainer is read from the tutorRegister3Container id, not from an id matching the
        // field name.
        surveyContainer = ((LinearLayout) hasViews.findViewById(R.id.tutorRegister3Container));
        // Must follow the assignment, because populateSurveys adds its rows to surveyContainer.
        populateSurveys();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, TutorRegister3Fragment>
    {


        @Override
        public TutorRegister3Fragment build() {
            TutorRegister3Fragment_ fragment_ = new TutorRegister3Fragment_();
            // The args collected by the builder become the fragment's arguments before it is
            // returned.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
