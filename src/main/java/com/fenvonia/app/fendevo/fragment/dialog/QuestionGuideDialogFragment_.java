/*
 * Performs the wiring declared by the annotations on QuestionGuideDialogFragment: it creates the
 * preferences object, inflates item_question_guide, finds the okay button and routes its clicks to
 * onDismissClicked. During onCreate its own notifier is made current, so initPreferences registers
 * this fragment as a listener on it. onViewCreated later fires that notifier, which runs
 * onViewChanged to bind the views and then onViewsReady. Instances come from builder().
 */
package com.fenvonia.app.fendevo.fragment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuestionGuideDialogFragment_
    extends QuestionGuideDialogFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. Installing viewChangedNotifier_ first makes the registration in
        // initPreferences land on this fragment's notifier. Restoring the previous notifier
        // afterwards leaves any other component's notifier untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        initPreferences(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // rootView is null before onCreateView and after onDestroyView. In that window lookups
        // return null, and onViewChanged then leaves okayButton null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class does not override onCreateView, so super gives the default null and the
        // layout is inflated here.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.item_question_guide, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared so that findViewById cannot hand out views from a destroyed hierarchy.
        rootView = null;
        super.onDestroyView();
    }

    private void initPreferences(Bundle savedInstanceState) {
        defaultPrefs = new DefaultPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        okayButton = ((TextView) hasViews.findViewById(R.id.sr_dialog_okay));
        // The click listener is attached only when the id exists in the inflated layout.
        if (okayButton != null) {
            okayButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuestionGuideDialogFragment_.this.onDismissClicked();
                }


            });
        }
        // Runs after the binding, so onViewsReady can already use okayButton.
        onViewsReady();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, QuestionGuideDialogFragment>
    {


        /**
         * Builds this subclass rather than the base class, so the wiring above applies, and it
         * passes on the builder's args as fragment arguments.
         */
        @Override
        public QuestionGuideDialogFragment build() {
            QuestionGuideDialogFragment_ fragment_ = new QuestionGuideDialogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
