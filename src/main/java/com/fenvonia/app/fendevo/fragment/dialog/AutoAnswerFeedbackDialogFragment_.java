/*
 * Subclass of AutoAnswerFeedbackDialogFragment that carries out its annotations. It reads the
 * score argument and sets up the preferences and application instance in onCreate. It keeps the
 * inflated root view and binds the message and icon views from it once the view exists, then calls
 * showFeedback. The nested builder puts the score into the arguments bundle and returns an
 * instance of this subclass, so the injection always happens.
 */
package com.fenvonia.app.fendevo.fragment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonia.app.fendevo.DefaultApplication_;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AutoAnswerFeedbackDialogFragment_
    extends AutoAnswerFeedbackDialogFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key shared by the builder, which writes it, and injectFragmentArguments_, which reads
     * it.
     */
    public static final String SCORE_ARG = "score";
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current while init_ runs, so that
        // registerOnViewChangedListener attaches to it, and then puts the previous one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, because lookups go through the
        // held root view.
        return (rootView == null)?null:rootView.findViewById(id) ;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent declares its layout only through the annotation and doesn't inflate it, so
        // the layout is inflated here when super returns null.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_fragment_reaction, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the parent's teardown, so lookups made after this point return null.
        rootView = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new DefaultPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = DefaultApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding and showFeedback happen only after the view is attached to the fragment, through
        // onViewChanged.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These ids come from the shared layout and have to exist in it, otherwise message or icon
        // stays null and showFeedback throws.
        message = ((TextView) hasViews.findViewById(R.id.textViewCommon));
        icon = ((ImageView) hasViews.findViewById(R.id.imageViewCommon));
        showFeedback();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // score is only overwritten when the key is present, otherwise it keeps its default of
            // 0.
            if (args_.containsKey(SCORE_ARG)) {
                score = args_.getInt(SCORE_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, AutoAnswerFeedbackDialogFragment>
    {


        @Override
        public AutoAnswerFeedbackDialogFragment build() {
            // Creates this subclass and not the parent, because only this class performs the
            // injection.
            AutoAnswerFeedbackDialogFragment_ fragment_ = new AutoAnswerFeedbackDialogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ score(int score) {
            args.putInt(SCORE_ARG, score);
            return this;
        }

    }

}
