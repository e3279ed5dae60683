/*
 * Wires the annotated members of InviteDialogFragment at runtime. onCreate injects the share
 * editor and tracker while this instance's notifier is installed. onCreateView inflates the dialog
 * layout when the parent returns no view. onViewCreated triggers onViewChanged, which looks up the
 * views, attaches click listeners to the three invite options and then calls setupViews.
 * findViewById searches the stored root view, which onDestroyView clears. FragmentBuilder_ creates
 * instances of this subclass with the given arguments.
 */
package com.fenvonia.app.fendevo.page.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker_;
import com.fenvonia.app.fendevo.bean.ShareEditor_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InviteDialogFragment_ extends InviteDialogFragment
    implements HasViews, OnViewChangedListener {

    private View rootView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the current static notifier, so the registration in
        // injectDependencies lands on this instance's notifier. The previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before the view exists and after onDestroyView.
        return (rootView_ == null)?null:rootView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // InviteDialogFragment does not override onCreateView, so this is normally null and the
        // layout is inflated below.
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.dialog_fragment_invite, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the reference stops the fragment from holding the destroyed view hierarchy.
        rootView_ = null;
        super.onDestroyView();
    }

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both beans are obtained from the activity, which is available by onCreate.
        shareEditor = ShareEditor_.getInstance_(getActivity());
        tracker = GoogleAnalyticsFendevoTracker_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so that the view hierarchy exists when the fields are bound.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = ((TextView) hasViews.findViewById(R.id.textViewInviteDialogTitle));
        inviteFendevoView = ((TextView) hasViews.findViewById(R.id.textViewInviteFendevo));
        // Each lookup is null-checked, so a layout without one of the views skips its listener
        // instead of failing.
        if (inviteFendevoView!= null) {
            inviteFendevoView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InviteDialogFragment_.this.onInviteClick(view);
                }

            }
            );
        }
        View view_textViewInviteFacebookMessenger = hasViews.findViewById(R.id.textViewInviteFacebookMessenger);
        if (view_textViewInviteFacebookMessenger!= null) {
            view_textViewInviteFacebookMessenger.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InviteDialogFragment_.this.onInviteClick(view);
                }

            }
            );
        }
        View view_textViewInviteKakaotalk = hasViews.findViewById(R.id.textViewInviteKakaotalk);
        if (view_textViewInviteKakaotalk!= null) {
            view_textViewInviteKakaotalk.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InviteDialogFragment_.this.onInviteClick(view);
                }

            }
            );
        }
        // setupViews runs only after all fields and listeners are bound, because it reads
        // titleView and inviteFendevoView.
        setupViews();
    }

    /**
     * A fragment builder for {@link InviteDialogFragment}, which can be used to construct a {@link InviteDialogFragment} and
     * set its arguments.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_ , InviteDialogFragment > {


        @Override
        public InviteDialogFragment build() {
            // Building this subclass rather than the base class ensures that injection and view
            // binding run.
            InviteDialogFragment_ fragment_ = new InviteDialogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
