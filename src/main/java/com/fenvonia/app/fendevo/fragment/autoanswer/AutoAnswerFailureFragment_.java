/*
 * This subclass is what the builder creates: it supplies the layout, injects the tracker, looks up
 * the two buttons and attaches their click handlers. Injection runs in onCreate while this
 * instance's notifier is installed, so the listener registered there belongs to this fragment.
 * When onViewCreated fires, the notifier calls onViewChanged, which binds the views and then runs
 * setUpViews. findViewById resolves against the retained content view, which is cleared in
 * onDestroyView.
 */
package com.fenvonia.app.fendevo.fragment.autoanswer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AutoAnswerFailureFragment_
    extends AutoAnswerFailureFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this instance's, so the registration in
        // injectDependencies attaches to it. The previous notifier is restored afterwards so other
        // components keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null between onDestroyView and the next onCreateView, so a view lookup outside
        // the view lifecycle yields null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the annotated layout when the parent returns no view; attachToRoot is false
        // because the fragment manager adds the view to the container itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_auto_answer_failure, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the parent call so the destroyed view hierarchy is no longer referenced
        // by this fragment.
        contentView_ = null;
        super.onDestroyView();
    }

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The tracker is looked up with the activity the fragment is attached to during onCreate.
        tracker = GoogleAnalyticsFendevoTracker_.getInstance_(getActivity());
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        retakePhotoButton = ((TextView) hasViews.findViewById(R.id.retakePhotoBtn));
        askToBapullerButton = ((TextView) hasViews.findViewById(R.id.askToBapullerBtn));
        // A click listener is attached only when its id exists in the inflated layout; a missing
        // id leaves the field null and the action unreachable.
        if (askToBapullerButton!= null) {
            askToBapullerButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onAskBapullerClick();
                }

            }

            );
        }
        if (retakePhotoButton!= null) {
            retakePhotoButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onRetakeClick();
                }

            }

            );
        }
        // Runs last so that setUpViews sees every bound field.
        setUpViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, AutoAnswerFailureFragment>
    {


        @Override
        public AutoAnswerFailureFragment build() {
            // Attaches the bundle built up by the builder; this fragment declares no arguments, so
            // nothing in it is read back.
            AutoAnswerFailureFragment_ fragment_ = new AutoAnswerFailureFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
