/*
 * Subclass that supplies what the annotations on LocaleDialogFragment declare. In onCreate it
 * reads both locale arguments, fetches profileEditor and runs dismissIfSameLocale. After the view
 * is created, it binds the two buttons, attaches their click listeners and calls
 * setupButtonLabels. The OnViewChangedNotifier swap in onCreate makes init_ register this fragment
 * on this instance's notifier, which onViewCreated then fires. FragmentBuilder_ creates instances
 * with the two arguments under the keys readArguments expects.
 */
package com.fenvonia.app.fendevo.page.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.ProfileEditor_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LocaleDialogFragment_
    extends LocaleDialogFragment
    implements HasViews, OnViewChangedListener{

    /**
     * Bundle keys shared by the builder's setters and readArguments; each pair must match.
     */
    public final static String DEFAULT_LOCALE_ARG = "defaultLocale";
    public final static String LOCATION_LOCALE_ARG = "locationLocale";
    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier for the duration of init_ and super.onCreate, then
        // restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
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
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates dialog_fragment_locale, without attaching it to the container, when the
        // superclass gives no view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_fragment_locale, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared so findViewById returns null until a new view is created.
        rootView = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
        profileEditor = ProfileEditor_.getInstance_(getActivity());
        // Runs after readArguments, because the check reads both locale fields.
        dismissIfSameLocale();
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
        // Lookups return null for ids the layout lacks, so listeners are attached only to buttons
        // that were found.
        locationLocaleButton = ((Button) hasViews.findViewById(R.id.buttonLocationLocale));
        defaultLocaleButton = ((Button) hasViews.findViewById(R.id.buttonDefaultLocale));
        if (defaultLocaleButton!= null) {
            defaultLocaleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDefaultLocaleClick(view);
                }
            });
        }
        if (locationLocaleButton!= null) {
            locationLocaleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onLocationLocaleClick(view);
                }
            });
        }
        // Labels are set last, once both buttons are bound.
        setupButtonLabels();
    }

    private void readArguments() {
        Bundle args_ = getArguments();
        // Missing arguments or keys leave the locale fields as they were, which is null for a new
        // fragment.
        if (args_!= null) {
            if (args_.containsKey(DEFAULT_LOCALE_ARG)) {
                defaultLocale = (CubeEnums.FendevoLocale) args_.getSerializable(DEFAULT_LOCALE_ARG);
            }
            if (args_.containsKey(LOCATION_LOCALE_ARG)) {
                locationLocale = (CubeEnums.FendevoLocale) args_.getSerializable(LOCATION_LOCALE_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, LocaleDialogFragment>
    {


        @Override
        public LocaleDialogFragment build() {
            // Returns this subclass with the collected arguments.
            LocaleDialogFragment_ fragment_ = new LocaleDialogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ defaultLocale(CubeEnums.FendevoLocale defaultLocale) {
            // Each setter stores its enum as a Serializable and returns the builder for chaining.
            args.putSerializable(DEFAULT_LOCALE_ARG, defaultLocale);
            return this;
        }

        public FragmentBuilder_ locationLocale(CubeEnums.FendevoLocale locationLocale) {
            args.putSerializable(LOCATION_LOCALE_ARG, locationLocale);
            return this;
        }

    }

}
