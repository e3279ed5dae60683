/*
 * Subclass of TutorEditor3Fragment that binds the survey container and starts building the survey
 * rows once the view exists. onCreate registers this object with its own notifier, onCreateView
 * uses the parent's view or inflates fragment_tutor_register_3, and onViewCreated fires
 * onViewChanged, which binds surveyContainer and calls populateSurveyItems. FragmentBuilder_
 * creates instances of this subclass with their arguments.
 */
package com.fenvonia.app.fendevo.fragment.tutor.edit;

import com.fenvonia.app.fendevo.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TutorEditor3Fragment_ extends com.fenvonia.app.fendevo.fragment.tutor.edit.TutorEditor3Fragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public TutorEditor3Fragment_()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // This notifier is the current one only while the registration below runs; the previous
        // one is restored afterwards.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id)
    {
        if(contentView_ == null)
            return null;
        else
            return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout is inflated only if the parent supplies no view; the framework attaches it,
        // hence attachToRoot false.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if(contentView_ == null)
            contentView_ = inflater.inflate(com.fenvonia.app.fendevo.R.layout.fragment_tutor_register_3, container, false);
        return contentView_;
    }

    @Override
    public void onDestroyView()
    {
        // Cleared before the parent's teardown, so findViewById returns null once the view is
        // gone.
        contentView_ = null;
        super.onDestroyView();
    }

    private void registerViewChangedListener(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs after the parent's onViewCreated, so that method cannot use
        // surveyContainer.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // Bound first because populateSurveyItems adds rows to it and then calls updateData, which
        // reads its children.
        surveyContainer = (LinearLayout)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.tutorRegister3Container);
        populateSurveyItems();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, TutorEditor3Fragment>
    {

        @Override
        public TutorEditor3Fragment build()
        {
            // Builds this subclass so the binding above applies, and attaches the collected
            // arguments.
            com.fenvonia.app.fendevo.fragment.tutor.edit.TutorEditor3Fragment_ fragment_ = new com.fenvonia.app.fendevo.fragment.tutor.edit.TutorEditor3Fragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_()
        {
        }
    }

}
