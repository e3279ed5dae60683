/*
 * Subclass of TutorEditor2Fragment that binds the second edit page's views to the parent's fields
 * and wires its click handlers. onCreate registers this object with its own notifier, and
 * onCreateView uses the parent's view or inflates fragment_tutor_register_2. onViewCreated then
 * fires onViewChanged, which looks up every field by id, attaches listeners to the day, grade,
 * grade-group and subject views, and finally calls setupViews. findViewById reads from the stored
 * root view, which lives from onCreateView until onDestroyView. FragmentBuilder_ creates instances
 * of this subclass, so fragments built through it get this binding.
 */
package com.fenvonia.app.fendevo.fragment.tutor.edit;

import com.fenvonia.app.fendevo.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.components.CustomSpinner;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TutorEditor2Fragment_ extends com.fenvonia.app.fendevo.fragment.tutor.edit.TutorEditor2Fragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance: it collects the listeners registered during onCreate and fires them
     * from onViewCreated, so binding happens once per created view.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view of the current view lifetime. It is null before onCreateView and after
     * onDestroyView, and findViewById depends on it.
     */
    private View contentView_;

    public TutorEditor2Fragment_()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // replaceNotifier installs this fragment's notifier as the current one and returns the
        // previous one. The registration below therefore lands in viewChangedNotifier_, and
        // restoring the previous notifier afterwards keeps later registrations made elsewhere out
        // of this fragment's notifier.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id)
    {
        // Returns null instead of failing when there is no view yet or any more, so lookups made
        // outside the view lifetime yield null and the null checks in onViewChanged skip those
        // views.
        if(contentView_ == null)
            return null;
        else
            return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The parent gets the first chance to supply a view. Only if it returns null is the layout
        // inflated, with attachToRoot false because the framework adds the returned view to the
        // container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if(contentView_ == null)
            contentView_ = inflater.inflate(com.fenvonia.app.fendevo.R.layout.fragment_tutor_register_2, container, false);
        return contentView_;
    }

    @Override
    public void onDestroyView()
    {
        // Cleared before the parent's teardown runs, so any findViewById call during or after it
        // returns null rather than a detached view.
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
        // Fields are bound only after the parent's onViewCreated has returned, so that method must
        // not rely on them; everything that needs them runs from setupViews at the end of
        // onViewChanged.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // Each lookup yields null if the layout lacks the id, and a cast throws ClassCastException
        // if the view has another type. The field order does not follow the id numbers:
        // firstCitySpinner is spinnerCity3, secondCitySpinner spinnerCity1 and thirdCitySpinner
        // spinnerCity2, with the Gu spinners following the same pattern, while fourth and fifth
        // match their ids.
        fifthGuSpinner = (CustomSpinner)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.spinnerGu5);
        priceEditText = (EditText)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.priceInputField);
        titleEditText = (EditText)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.tutorRegisterTitle);
        firstCitySpinner = (CustomSpinner)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.spinnerCity3);
        titleTextView = (TextView)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.tutoring_select_category_title);
        gradeTargetLayout = (LinearLayout)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.tutoring_select_grade_target);
        countSpinner = (CustomSpinner)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.spinnerPeriod);
        sundayView = (TextView)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.tutorSelectDaySun);
        grade7View = (TextView)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.tutoringSelectGrade7);
        tuesdayView = (TextView)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.tutorSelectDayTue);
        secondCitySpinner = (CustomSpinner)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.spinnerCity1);
        scienceTextView = (TextView)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.tutoring_select_category_science);
        fifthCitySpinner = (CustomSpinner)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.spinnerCity5);
        thursdayView = (TextView)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.tutorSelectDayThur);
        wednesdayView = (TextView)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.tutorSelectDayWed);
        gradeElementCheckbox = (RelativeLayout)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.tutoring_select_grade_element_checkbox);
        thirdCitySpinner = (CustomSpinner)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.spinnerCity2);
        gradeGroupCheckbox = (RelativeLayout)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.tutoring_select_grade_group_checkbox);
        mondayView = (TextView)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.tutorSelectDayMon);
        grade10View = (TextView)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.tutoringSelectGrade10);
        secondGuSpinner = (CustomSpinner)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.spinnerGu1);
        grade12View = (TextView)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.tutoringSelectGrade12);
        englishTextView = (TextView)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.tutoring_select_category_english);
        grade11View = (TextView)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.tutoringSelectGrade11);
        grade8View = (TextView)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.tutoringSelectGrade8);
        saturdayView = (TextView)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.tutorSelectDaySat);
        firstGuSpinner = (CustomSpinner)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.spinnerGu3);
        thirdGuSpinner = (CustomSpinner)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.spinnerGu2);
        fourthGuSpinner = (CustomSpinner)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.spinnerGu4);
        fourthCitySpinner = (CustomSpinner)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.spinnerCity4);
        grade9View = (TextView)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.tutoringSelectGrade9);
        fridayView = (TextView)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.tutorSelectDayFri);
        descriptionEditText = (EditText)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.tutorRegisterIntroduceLecture);
        mathTextView = (TextView)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.tutoring_select_category_math);
        // A listener is attached only when its view exists. Each one forwards the click to a
        // parent method with no arguments, so the clicked view itself is never passed on.
        if(wednesdayView != null)
            wednesdayView.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    toggleWednesday();
                }

            }
);
        // Each grade view from 7 to 12 has its own onClickGrade handler rather than a shared one
        // keyed by view.
        if(grade7View != null)
            grade7View.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    onClickGrade7();
                }

            }
);
        // The grade group checkbox is a RelativeLayout, so the whole row area takes the click and
        // calls toggleGradeGroup.
        if(gradeGroupCheckbox != null)
            gradeGroupCheckbox.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    toggleGradeGroup();
                }

            }
);
        if(grade9View != null)
            grade9View.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    onClickGrade9();
                }

            }
);
        if(fridayView != null)
            fridayView.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    toggleFriday();
                }

            }
);
        // The subject views English, science and math each call their own toggle method.
        if(englishTextView != null)
            englishTextView.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    toggleEnglish();
                }

            }
);
        if(tuesdayView != null)
            tuesdayView.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    toggleTuesday();
                }

            }
);
        if(sundayView != null)
            sundayView.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    toggleSunday();
                }

            }
);
        if(scienceTextView != null)
            scienceTextView.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    toggleScience();
                }

            }
);
        if(grade8View != null)
            grade8View.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    onClickGrade8();
                }

            }
);
        if(grade12View != null)
            grade12View.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    onClickGrade12();
                }

            }
);
        if(grade10View != null)
            grade10View.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    onClickGrade10();
                }

            }
);
        if(thursdayView != null)
            thursdayView.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    toggleThursday();
                }

            }
);
        if(grade11View != null)
            grade11View.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    onClickGrade11();
                }

            }
);
        if(mathTextView != null)
            mathTextView.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    toggleMath();
                }

            }
);
        // The grade element checkbox is also a RelativeLayout row; its click goes to
        // toggleGradeElement.
        if(gradeElementCheckbox != null)
            gradeElementCheckbox.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    toggleGradeElement();
                }

            }
);
        if(mondayView != null)
            mondayView.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    toggleMonday();
                }

            }
);
        if(saturdayView != null)
            saturdayView.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    toggleSaturday();
                }

            }
);
        // Called last, after every field is assigned and every listener attached, so setupViews
        // can rely on both; any view missing from the layout is still null here.
        setupViews();
    }

    /**
     * Builder whose build creates TutorEditor2Fragment_, not the bare parent class, so the result
     * gets the view binding and click wiring above.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, TutorEditor2Fragment>
    {

        @Override
        public TutorEditor2Fragment build()
        {
            com.fenvonia.app.fendevo.fragment.tutor.edit.TutorEditor2Fragment_ fragment_ = new com.fenvonia.app.fendevo.fragment.tutor.edit.TutorEditor2Fragment_();
            // args is the Bundle collected by FragmentBuilder; it is set here, before the fragment
            // is handed out and added anywhere.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_()
        {
        }
    }

}
