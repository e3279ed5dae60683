/*
 * The reaction travels in the arguments under REACTION_ARG: FragmentBuilder_ writes it and
 * onCreate reads it back. The view callbacks then end in onViewChanged, which binds the views and
 * calls applyReaction. rootView_ holds the layout from onCreateView to onDestroyView and answers
 * findViewById.
 */
package com.fenvonia.app.fendevo.page.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.DefaultApplication_;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of ReactionDialogFragment that reads the reaction argument, injects the application and
 * the preferences, and binds the icon and message views before applyReaction runs.
 */
public final class ReactionDialogFragment_
    extends ReactionDialogFragment
    implements HasViews, OnViewChangedListener
{

    public final static String REACTION_ARG = "reaction";
    private View rootView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_, so the registration inside it goes to this
        // fragment's own notifier; the previous one is put back afterward.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so prefs, reaction and app are already set when the
        // superclass's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView and after onDestroyView there is no root, so lookups return null.
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        // A view from the superclass wins, and the reaction layout is inflated only when the
        // superclass returns null.
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.dialog_fragment_reaction, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        // The root is cleared first so the dialog does not keep its old layout and findViewById
        // answers null.
        rootView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        prefs = new DefaultPrefs_(getActivity());
        loadArguments();
        app = DefaultApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This fires onViewChanged, so applyReaction runs after the superclass's onViewCreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ReactionDialogFragment_.FragmentBuilder_ builder() {
        return new ReactionDialogFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        iconView = ((ImageView) hasViews.findViewById(R.id.iconView));
        messageView = ((TextView) hasViews.findViewById(R.id.messageView));
        applyReaction();
    }

    private void loadArguments() {
        final Bundle args_ = getArguments();
        if (args_!= null) {
            // A missing key or missing arguments leave reaction as it was.
            if (args_.containsKey(REACTION_ARG)) {
                reaction = ((CubeEnums.Reaction) args_.getSerializable(REACTION_ARG));
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ReactionDialogFragment_.FragmentBuilder_, ReactionDialogFragment>
    {


        @Override
        public ReactionDialogFragment build() {
            ReactionDialogFragment_ fragment_ = new ReactionDialogFragment_();
            // args holds only what reaction() put there, so without that call the fragment starts
            // with no reaction argument.
            fragment_.setArguments(args);
            return fragment_;
        }

        public ReactionDialogFragment_.FragmentBuilder_ reaction(CubeEnums.Reaction reaction) {
            args.putSerializable(REACTION_ARG, reaction);
            return this;
        }

    }

}
