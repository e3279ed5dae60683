/*
 * Binds the second tutor-registration screen's layout to the fields and click handlers of
 * TutorRegister2Fragment. In onCreate the fragment registers itself with its own
 * OnViewChangedNotifier. If the parent supplies no view, onCreateView inflates
 * fragment_tutor_register_2 and keeps the result in rootView. onViewCreated then fires the
 * notifier, and onViewChanged looks up each view by id, assigns the parent's fields, attaches
 * click listeners that forward to the parent's toggle and select methods, and finally calls
 * setupViews. findViewById reads rootView, so lookups only work between onCreateView and
 * onDestroyView.
 */
package com.fenvonia.app.fendevo.fragment.tutor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.components.CustomSpinner;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Instances made through builder() are of this type, so the view binding below runs for them
 * rather than only the parent's code.
 */
public final class TutorRegister2Fragment_
    extends TutorRegister2Fragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; onCreate makes it current so registration lands here, and
     * onViewCreated fires it each time a view is created.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * View returned from onCreateView; it is null before that call and after onDestroyView, and
     * findViewById relies on that.
     */
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs viewNotifier as the current static notifier and returns the one
        // it replaced, so listener registration during the next two calls targets this instance's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        registerViewListener(savedInstanceState);
        // super.onCreate runs while viewNotifier is still current, so any registration it triggers
        // also goes to this fragment.
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier leaves it in place for components created around this
        // one; without this step viewNotifier would stay installed as the current notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // With no view tree yet, or after it is destroyed, lookups return null instead of failing;
        // the null checks in onViewChanged cope with that.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent implementation gets the first chance to supply a view, and the layout
        // resource is the fallback.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // attachToRoot is false because the fragment framework adds the returned view to
            // container itself.
            rootView = inflater.inflate(R.layout.fragment_tutor_register_2, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clearing rootView releases the destroyed view tree and makes findViewById return null
        // from here on.
        rootView = null;
        super.onDestroyView();
    }

    private void registerViewListener(Bundle savedInstanceState) {
        // Adds this fragment to whichever notifier is current. It is called only from onCreate,
        // where that notifier is viewNotifier. The bundle is not used.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged with this fragment as the view source, after the parent's
        // onViewCreated has run.
        viewNotifier.notifyViewChanged(this);
    }

    /**
     * Returns a new builder on each call; its build() produces this subclass, typed as
     * TutorRegister2Fragment.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        scienceCategory = ((TextView) hasViews.findViewById(R.id.tutoring_select_category_science));
        titleInput = ((EditText) hasViews.findViewById(R.id.tutorRegisterTitle));
        descriptionInput = ((EditText) hasViews.findViewById(R.id.tutorRegisterIntroduceLecture));
        addressFiveGu = ((CustomSpinner) hasViews.findViewById(R.id.spinnerGu5));
        thursdayLabel = ((TextView) hasViews.findViewById(R.id.tutorSelectDayThur));
        // Grade views are numbered 7 to 12 by id but stored as gradeSlot0 to gradeSlot5, so
        // gradeSlotN holds tutoringSelectGrade(N+7); for example, gradeSlot2 is
        // tutoringSelectGrade9.
        gradeSlot2 = ((TextView) hasViews.findViewById(R.id.tutoringSelectGrade9));
        categoryTitle = ((TextView) hasViews.findViewById(R.id.tutoring_select_category_title));
        addressOneGu = ((CustomSpinner) hasViews.findViewById(R.id.spinnerGu1));
        addressOneCity = ((CustomSpinner) hasViews.findViewById(R.id.spinnerCity1));
        gradeSlot1 = ((TextView) hasViews.findViewById(R.id.tutoringSelectGrade8));
        mathCategory = ((TextView) hasViews.findViewById(R.id.tutoring_select_category_math));
        mondayLabel = ((TextView) hasViews.findViewById(R.id.tutorSelectDayMon));
        gradeSlot5 = ((TextView) hasViews.findViewById(R.id.tutoringSelectGrade12));
        sundayLabel = ((TextView) hasViews.findViewById(R.id.tutorSelectDaySun));
        addressThreeCity = ((CustomSpinner) hasViews.findViewById(R.id.spinnerCity3));
        elementGradeCheckbox = ((RelativeLayout) hasViews.findViewById(R.id.tutoring_select_grade_element_checkbox));
        addressThreeGu = ((CustomSpinner) hasViews.findViewById(R.id.spinnerGu3));
        addressFiveCity = ((CustomSpinner) hasViews.findViewById(R.id.spinnerCity5));
        priceInput = ((EditText) hasViews.findViewById(R.id.priceInputField));
        addressFourCity = ((CustomSpinner) hasViews.findViewById(R.id.spinnerCity4));
        saturdayLabel = ((TextView) hasViews.findViewById(R.id.tutorSelectDaySat));
        addressTwoGu = ((CustomSpinner) hasViews.findViewById(R.id.spinnerGu2));
        gradeSlot3 = ((TextView) hasViews.findViewById(R.id.tutoringSelectGrade10));
        englishCategory = ((TextView) hasViews.findViewById(R.id.tutoring_select_category_english));
        gradeTargetLayout = ((LinearLayout) hasViews.findViewById(R.id.tutoring_select_grade_target));
        fridayLabel = ((TextView) hasViews.findViewById(R.id.tutorSelectDayFri));
        gradeSlot0 = ((TextView) hasViews.findViewById(R.id.tutoringSelectGrade7));
        addressFourGu = ((CustomSpinner) hasViews.findViewById(R.id.spinnerGu4));
        gradeSlot4 = ((TextView) hasViews.findViewById(R.id.tutoringSelectGrade11));
        groupTutoringCheckbox = ((RelativeLayout) hasViews.findViewById(R.id.tutoring_select_grade_group_checkbox));
        tuesdayLabel = ((TextView) hasViews.findViewById(R.id.tutorSelectDayTue));
        // countSpinner is bound to the spinnerPeriod id, not to an id matching its own name.
        countSpinner = ((CustomSpinner) hasViews.findViewById(R.id.spinnerPeriod));
        wednesdayLabel = ((TextView) hasViews.findViewById(R.id.tutorSelectDayWed));
        addressTwoCity = ((CustomSpinner) hasViews.findViewById(R.id.spinnerCity2));
        {
            // Each listener block looks the view up again and skips it when null, so a layout
            // without that id gets no handler rather than a NullPointerException.
            View view_ = hasViews.findViewById(R.id.tutoring_select_grade_element_checkbox);
            if (view_!= null) {
                view_.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // Listeners call through TutorRegister2Fragment_.this, so the parent's
                        // handler runs on this fragment instance.
                        TutorRegister2Fragment_.this.toggleElementGrades();
                    }

                }
                );
            }
        }
        {
            // Grade ids map onto ordinal handlers offset by six: tutoringSelectGrade7 calls
            // selectFirstGrade, 8 calls selectSecondGrade, and so on up to 12, which calls
            // selectSixthGrade.
            View view_ = hasViews.findViewById(R.id.tutoringSelectGrade7);
            if (view_!= null) {
                view_.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TutorRegister2Fragment_.this.selectFirstGrade();
                    }

                }
                );
            }
        }
        {
            View view_ = hasViews.findViewById(R.id.tutoring_select_grade_group_checkbox);
            if (view_!= null) {
                view_.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TutorRegister2Fragment_.this.toggleGroupTutoring();
                    }

                }
                );
            }
        }
        {
            View view_ = hasViews.findViewById(R.id.tutoring_select_category_math);
            if (view_!= null) {
                view_.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TutorRegister2Fragment_.this.toggleMath();
                    }

                }
                );
            }
        }
        {
            View view_ = hasViews.findViewById(R.id.tutoringSelectGrade12);
            if (view_!= null) {
                view_.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TutorRegister2Fragment_.this.selectSixthGrade();
                    }

                }
                );
            }
        }
        {
            View view_ = hasViews.findViewById(R.id.tutoringSelectGrade10);
            if (view_!= null) {
                view_.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TutorRegister2Fragment_.this.selectFourthGrade();
                    }

                }
                );
            }
        }
        {
            View view_ = hasViews.findViewById(R.id.tutoringSelectGrade9);
            if (view_!= null) {
                view_.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TutorRegister2Fragment_.this.selectThirdGrade();
                    }

                }
                );
            }
        }
        {
            View view_ = hasViews.findViewById(R.id.tutoringSelectGrade11);
            if (view_!= null) {
                view_.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TutorRegister2Fragment_.this.selectFifthGrade();
                    }

                }
                );
            }
        }
        {
            // Each weekday view calls its own toggle method. The blocks follow no weekday order,
            // which does not matter because each block only sets a listener.
            View view_ = hasViews.findViewById(R.id.tutorSelectDayMon);
            if (view_!= null) {
                view_.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TutorRegister2Fragment_.this.toggleMonday();
                    }

                }
                );
            }
        }
        {
            View view_ = hasViews.findViewById(R.id.tutorSelectDaySat);
            if (view_!= null) {
                view_.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TutorRegister2Fragment_.this.toggleSaturday();
                    }

                }
                );
            }
        }
        {
            View view_ = hasViews.findViewById(R.id.tutorSelectDayThur);
            if (view_!= null) {
                view_.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TutorRegister2Fragment_.this.toggleThursday();
                    }

                }
                );
            }
        }
        {
            View view_ = hasViews.findViewById(R.id.tutoring_select_category_science);
            if (view_!= null) {
                view_.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TutorRegister2Fragment_.this.toggleScience();
                    }

                }
                );
            }
        }
        {
            View view_ = hasViews.findViewById(R.id.tutoring_select_category_english);
            if (view_!= null) {
                view_.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TutorRegister2Fragment_.this.toggleEnglish();
                    }

                }
                );
            }
        }
        {
            View view_ = hasViews.findViewById(R.id.tutorSelectDayTue);
            if (view_!= null) {
                view_.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TutorRegister2Fragment_.this.toggleTuesday();
                    }

                }
                );
            }
        }
        {
            View view_ = hasViews.findViewById(R.id.tutorSelectDaySun);
            if (view_!= null) {
                view_.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TutorRegister2Fragment_.this.toggleSunday();
                    }

                }
                );
            }
        }
        {
            View view_ = hasViews.findViewById(R.id.tutorSelectDayWed);
            if (view_!= null) {
                view_.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TutorRegister2Fragment_.this.toggleWednesday();
                    }

                }
                );
            }
        }
        {
            View view_ = hasViews.findViewById(R.id.tutorSelectDayFri);
            if (view_!= null) {
                view_.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TutorRegister2Fragment_.this.toggleFriday();
                    }

                }
                );
            }
        }
        {
            View view_ = hasViews.findViewById(R.id.tutoringSelectGrade8);
            if (view_!= null) {
                view_.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TutorRegister2Fragment_.this.selectSecondGrade();
                    }

                }
                );
            }
        }
        // Runs after every field and listener is in place; calling it earlier would let it read
        // fields not yet assigned in this pass.
        setupViews();
    }

    /**
     * Collects an arguments bundle in args and hands it to the new fragment.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, TutorRegister2Fragment>
    {


        @Override
        public TutorRegister2Fragment build() {
            TutorRegister2Fragment_ fragment_ = new TutorRegister2Fragment_();
            // Arguments are attached before the fragment is returned, so they are available from
            // onCreate onward.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
