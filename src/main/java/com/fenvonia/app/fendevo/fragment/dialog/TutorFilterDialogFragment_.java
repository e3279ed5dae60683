/*
 * Supplies the base dialog's annotated state at runtime: arguments, preferences, tracker, view
 * fields and click handlers. onCreate reads the arguments and creates the prefs and tracker before
 * the base onCreate runs, and onCreateView inflates the layout. onViewCreated then fires the
 * notifier, whose onViewChanged binds every view field, attaches the click handlers and finally
 * calls setupViews. FragmentBuilder_ writes the arguments bundle under the same keys that
 * loadArguments reads back.
 */
package com.fenvonia.app.fendevo.fragment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.tutor.Address;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker_;
import com.fenvonia.app.fendevo.components.CustomSpinner;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;

import java.util.ArrayList;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TutorFilterDialogFragment_ extends TutorFilterDialogFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Bundle keys shared by FragmentBuilder_ and loadArguments. Changing one side alone loses that
     * argument.
     */
    public static final String ADDRESS_ARG = "address";
    public static final String CATEGORIES_ARG = "categories";
    public static final String GRADES_ARG = "grades";
    public static final String IS_TUTEE_ARG = "isTutee";

    /**
     * Each instance has its own notifier, so view-changed events reach only this fragment.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shared notifier is swapped for this instance's own one while init_ runs, so
        // registerOnViewChangedListener attaches this fragment to it. The previous notifier is put
        // back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        // init_ runs before super.onCreate, so the arguments, prefs and tracker are already set
        // when the base onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before the view exists and after onDestroyView, so lookups made then give
        // null.
        return (rootView == null ? null : rootView.findViewById(id));
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The default Fragment onCreateView returns null, so the layout is inflated here without
        // attaching it to the container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_fragment_tutor_filter, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared first, so findViewById returns null once the view is torn down.
        rootView = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new DefaultPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadArguments();
        tracker = GoogleAnalyticsFendevoTracker_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing the notifier after the view exists is what triggers onViewChanged and, through
        // it, setupViews.
        notifier.notifyViewChanged(this);
    }

    /**
     * Example: builder().isTutee(true).categories(list).build() returns this subclass with both
     * values in its bundle; keys that were not set leave the fields at their defaults.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // View fields are assigned before the handlers and setupViews, because setupViews reads
        // them; a view missing from the layout leaves its field null.
        backButton = (TextView) hasViews.findViewById(R.id.toolbarBackButton);
        mathCategory = (TextView) hasViews.findViewById(R.id.tutoring_select_category_math);
        gradeSpinner = (CustomSpinner) hasViews.findViewById(R.id.spinner2Grade);
        guSpinner = (CustomSpinner) hasViews.findViewById(R.id.spinner2Gu);
        englishCategory = (TextView) hasViews.findViewById(R.id.tutoring_select_category_english);
        doneButton = (Button) hasViews.findViewById(R.id.toolbarDone);
        categoryTitle = (TextView) hasViews.findViewById(R.id.tutoring_select_category_title);
        address2Title = (TextView) hasViews.findViewById(R.id.tutoring_select_address2_title);
        citySpinner = (CustomSpinner) hasViews.findViewById(R.id.spinner2City);
        grade2Title = (TextView) hasViews.findViewById(R.id.tutoring_select_grade2_title);
        scienceCategory = (TextView) hasViews.findViewById(R.id.tutoring_select_category_science);
        {
            View view = hasViews.findViewById(R.id.toolbarBackButton);
            // A handler is attached only when its view is found.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TutorFilterDialogFragment_.this.onCloseClick();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.tutoring_select_category_math);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TutorFilterDialogFragment_.this.onMathClick();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.tutoring_select_category_science);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TutorFilterDialogFragment_.this.onScienceClick();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.tutoring_select_category_english);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TutorFilterDialogFragment_.this.onEnglishClick();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.toolbarDone);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TutorFilterDialogFragment_.this.onDoneClick();
                    }
                });
            }
        }
        // Called last, once every view field and click handler is in place.
        setupViews();
    }

    private void loadArguments() {
        Bundle args_ = getArguments();
        // Only keys that are present overwrite fields. Absent keys leave address, categories and
        // grades null and isTutee false.
        if (args_ != null) {
            if (args_.containsKey(ADDRESS_ARG)) {
                address = ((Address) args_.getSerializable(ADDRESS_ARG));
            }
            if (args_.containsKey(CATEGORIES_ARG)) {
                categories = ((ArrayList<CubeEnums.FendevoCategory>) args_.getSerializable(CATEGORIES_ARG));
            }
            if (args_.containsKey(GRADES_ARG)) {
                grades = ((ArrayList<CubeEnums.GradeFlag>) args_.getSerializable(GRADES_ARG));
            }
            if (args_.containsKey(IS_TUTEE_ARG)) {
                isTutee = args_.getBoolean(IS_TUTEE_ARG);
            }
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, TutorFilterDialogFragment> {

        @Override
        public TutorFilterDialogFragment build() {
            // Builds this subclass rather than the base class, so the argument loading and view
            // wiring above take place.
            TutorFilterDialogFragment_ fragment_ = new TutorFilterDialogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ address(Address address) {
            args.putSerializable(ADDRESS_ARG, address);
            return this;
        }

        public FragmentBuilder_ categories(ArrayList<CubeEnums.FendevoCategory> categories) {
            args.putSerializable(CATEGORIES_ARG, categories);
            return this;
        }

        public FragmentBuilder_ grades(ArrayList<CubeEnums.GradeFlag> grades) {
            args.putSerializable(GRADES_ARG, grades);
            return this;
        }

        public FragmentBuilder_ isTutee(boolean isTutee) {
            args.putBoolean(IS_TUTEE_ARG, isTutee);
            return this;
        }
    }


}
