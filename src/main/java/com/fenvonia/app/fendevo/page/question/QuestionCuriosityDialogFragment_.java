/*
 * Fills in what QuestionCuriosityDialogFragment's annotations ask for: prefs, application and the
 * showNone argument during onCreate, view lookups and click listeners once the view exists, and a
 * builder that stores showNone. Control runs from onCreate into init_, which registers this object
 * with the notifier installed for that call. It then goes through onCreateView, and onViewCreated
 * fires onViewChanged, which binds the option views, attaches click handlers and applies the None
 * visibility. Instances should come from builder() so the argument bundle is in place before
 * creation.
 */
package com.fenvonia.app.fendevo.page.question;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvonia.app.fendevo.DefaultApplication_;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuestionCuriosityDialogFragment_
    extends QuestionCuriosityDialogFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * The bundle key that the builder writes and readShowNoneArg reads. Both must use this same
     * constant.
     */
    public final static String SHOW_NONE_ARG = "showNone";
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one, so the registration in init_ lands on
        // it. The previous notifier is put back afterwards so later registrations elsewhere are
        // not captured.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // contentView_ is null before onCreateView and after onDestroyView, so a lookup then
        // returns null. This is why onViewChanged checks each view for null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the parent's view if it supplies one, and otherwise inflates the dialog layout
        // without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_fragment_question_curiosity, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Drops the old hierarchy so later lookups return null instead of views from a destroyed
        // layout.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        // Needs getActivity(), which is available by the time onCreate runs.
        prefs = new DefaultPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readShowNoneArg();
        application = DefaultApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on the notifier that holds this fragment, binding views only
        // after the hierarchy exists.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static QuestionCuriosityDialogFragment_.FragmentBuilder_ builder() {
        return new QuestionCuriosityDialogFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Concept, Solution and Understanding are only given click handlers, while the None view
        // is also kept in a field because its visibility changes.
        noneOptionView = ((TextView) hasViews.findViewById(R.id.textViewCuriosityNone));
        {
            View view = hasViews.findViewById(R.id.textViewCuriosityConcept);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        QuestionCuriosityDialogFragment_.this.onClick(view);
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.textViewCuriositySolution);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        QuestionCuriosityDialogFragment_.this.onClick(view);
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.textViewCuriosityUnderstanding);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        QuestionCuriosityDialogFragment_.this.onClick(view);
                    }
                });
            }
        }
        if (noneOptionView!= null) {
            noneOptionView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuestionCuriosityDialogFragment_.this.onClick(view);
                }
            });
        }
        // Runs last because it uses noneOptionView, which is bound a few lines above.
        updateNoneOptionVisibility();
    }

    private void readShowNoneArg() {
        Bundle args = getArguments();
        if (args!= null) {
            // If the key is absent, showNone keeps its default of false.
            if (args.containsKey(SHOW_NONE_ARG)) {
                showNone = args.getBoolean(SHOW_NONE_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<QuestionCuriosityDialogFragment_.FragmentBuilder_, QuestionCuriosityDialogFragment>
    {


        @Override
        public QuestionCuriosityDialogFragment build() {
            // Builds this subclass, not the annotated parent, so that the injection and view
            // binding above actually take place.
            QuestionCuriosityDialogFragment_ fragment_ = new QuestionCuriosityDialogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public QuestionCuriosityDialogFragment_.FragmentBuilder_ showNone(boolean showNone) {
            args.putBoolean(SHOW_NONE_ARG, showNone);
            return this;
        }

    }

}
