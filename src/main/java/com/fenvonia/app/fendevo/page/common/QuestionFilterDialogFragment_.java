/*
 * Subclass of the question filter dialog that supplies its lifecycle plumbing. During onCreate the
 * four string arguments are copied into fields and the section repository bean is fetched, with a
 * per-instance OnViewChangedNotifier installed just long enough for this fragment to register
 * itself. After the view is created, onViewChanged looks up the address, category, grade and
 * view-mode widgets, attaches click listeners that forward to the superclass handlers, and finally
 * calls initViews. The layout is inflated here only when the superclass returns no view, and
 * instances come from builder(), which stores address, solve state, category and grades as
 * strings.
 */
package com.fenvonia.app.fendevo.page.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.SectionRepository_;
import com.fenvonia.app.fendevo.components.CustomSpinner;
import com.fenvonia.app.fendevo.view.customview.ExpandableHeightGridView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuestionFilterDialogFragment_
    extends QuestionFilterDialogFragment
    implements HasViews, OnViewChangedListener
{

    public final static String ADDRESS_ARG = "address";
    public final static String CATEGORY_ARG = "category";
    public final static String GRADES_ARG = "grades";
    public final static String SOLVE_STATE_ARG = "solveState";
    /**
     * Non-null only between onCreateView and onDestroyView; findViewById delegates to it and
     * returns null outside that span.
     */
    private View rootView;
    /**
     * Owned by this instance and fired from onViewCreated to run onViewChanged.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier so the registration in initialize targets it; the
        // prior notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // Runs before super.onCreate, so the argument fields and sectionRepository are already set
        // when the superclass's onCreate executes.
        initialize(savedInstanceState);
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
        // The superclass's view wins; dialog_fragment_question_filter is inflated, unattached,
        // only when super returns null.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_fragment_question_filter, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Dropping the root first means any lookup after this point returns null instead of
        // reaching the destroyed hierarchy.
        rootView = null;
        super.onDestroyView();
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fills addressArg, solveStateArg, categoriesArg and gradesArg from the arguments; the
        // views do not exist yet at this stage of onCreate.
        initAddressSpinners();
        sectionRepository = SectionRepository_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged with this fragment as the view source once rootView has been set by
        // onCreateView.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static QuestionFilterDialogFragment_.FragmentBuilder_ builder() {
        return new QuestionFilterDialogFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every lookup goes through findViewById, so a field is null when its id is missing from
        // the layout; listeners below are attached only to non-null views.
        grade3Button = ((TextView) hasViews.findViewById(R.id.textViewGrade3));
        grade4Button = ((TextView) hasViews.findViewById(R.id.textViewGrade4));
        newQuestionerCheck = ((TextView) hasViews.findViewById(R.id.textViewMode2NewQuestioner));
        radioViewModeNotSolved = ((RadioButton) hasViews.findViewById(R.id.radioButtonViewModeNotSolved));
        radioViewModeSolved = ((RadioButton) hasViews.findViewById(R.id.radioButtonViewModeSolved));
        // The layouts, grids, spinners and radio group assigned in this block get no listener in
        // this method; they are only stored in fields.
        contentLayout = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayoutGradeSelect));
        grade11Button = ((TextView) hasViews.findViewById(R.id.textViewGrade11));
        addressContainer = ((RelativeLayout) hasViews.findViewById(R.id.searchQuestionByAddressContainer));
        simpleGradeLayout = ((LinearLayout) hasViews.findViewById(R.id.linearLayoutGradeExceptEnUs));
        radioViewModeAll = ((RadioButton) hasViews.findViewById(R.id.radioButtonViewModeAll));
        categoryContainer = ((RelativeLayout) hasViews.findViewById(R.id.linearLayoutDialogCategoryRoot));
        universityButton = ((TextView) hasViews.findViewById(R.id.textViewGradeUniversity));
        grade1Button = ((TextView) hasViews.findViewById(R.id.textViewGrade1));
        viewModeGroup = ((RadioGroup) hasViews.findViewById(R.id.radioGroupViewMode));
        gradeGrid = ((ExpandableHeightGridView) hasViews.findViewById(R.id.gridViewGradeItemEnUs));
        grade7Button = ((TextView) hasViews.findViewById(R.id.textViewGrade7));
        grade8Button = ((TextView) hasViews.findViewById(R.id.textViewGrade8));
        grade12Button = ((TextView) hasViews.findViewById(R.id.textViewGrade12));
        grade2Button = ((TextView) hasViews.findViewById(R.id.textViewGrade2));
        citySpinner = ((CustomSpinner) hasViews.findViewById(R.id.spinnerCity));
        guSpinner = ((CustomSpinner) hasViews.findViewById(R.id.spinnerGu));
        addressTitle = ((TextView) hasViews.findViewById(R.id.searchQuestionByAddressInit));
        grade6Button = ((TextView) hasViews.findViewById(R.id.textViewGrade6));
        grade10Button = ((TextView) hasViews.findViewById(R.id.textViewGrade10));
        grade9Button = ((TextView) hasViews.findViewById(R.id.textViewGrade9));
        generalButton = ((TextView) hasViews.findViewById(R.id.textViewGradeGeneral));
        topContainer = ((RelativeLayout) hasViews.findViewById(R.id.searchQuestionFromChapter));
        grade5Button = ((TextView) hasViews.findViewById(R.id.textViewGrade5));
        categoryGrid = ((ExpandableHeightGridView) hasViews.findViewById(R.id.gridViewCategoryItem));
        gradeTitle = ((TextView) hasViews.findViewById(R.id.textViewGradeAll));
        if (addressTitle!= null) {
            addressTitle.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Tapping the address heading forwards to the address reset handler.
                    QuestionFilterDialogFragment_.this.onResetAddressClick();
                }

            }
            );
        }
        if (gradeTitle!= null) {
            gradeTitle.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The grade heading acts as a select-all control.
                    QuestionFilterDialogFragment_.this.onSelectAllGradesClick();
                }

            }
            );
        }
        {
            // The toolbar title and, further down, the done button are looked up into locals
            // rather than fields and are used only to attach listeners.
            View view = hasViews.findViewById(R.id.textViewToolbarTitle);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        QuestionFilterDialogFragment_.this.onCloseClick();
                    }

                }
                );
            }
        }
        if (radioViewModeAll!= null) {
            // The three view-mode radio buttons share one handler and pass the clicked view, so
            // onViewModeClick tells all, not-solved and solved apart by the view it receives; a
            // click listener fires on every tap, including a tap on the button already checked.
            radioViewModeAll.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuestionFilterDialogFragment_.this.onViewModeClick(view);
                }

            }
            );
        }
        if (radioViewModeNotSolved!= null) {
            radioViewModeNotSolved.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuestionFilterDialogFragment_.this.onViewModeClick(view);
                }

            }
            );
        }
        if (radioViewModeSolved!= null) {
            radioViewModeSolved.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuestionFilterDialogFragment_.this.onViewModeClick(view);
                }

            }
            );
        }
        if (newQuestionerCheck!= null) {
            // The new-questioner option is a TextView with its own click handler, separate from
            // the radio group.
            newQuestionerCheck.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuestionFilterDialogFragment_.this.onNewQuestionerClick();
                }

            }
            );
        }
        {
            View view = hasViews.findViewById(R.id.buttonToolbarDone);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // Applying the chosen filters is left entirely to onApplyClick.
                        QuestionFilterDialogFragment_.this.onApplyClick();
                    }

                }
                );
            }
        }
        if (topContainer!= null) {
            // The whole topContainer layout is the tap target, so a touch inside it that no
            // clickable child consumes reaches onSearchClick.
            topContainer.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuestionFilterDialogFragment_.this.onSearchClick();
                }

            }
            );
        }
        // Every grade button, grades 1 to 12 plus university and general, forwards to
        // onToggleGradeClick with itself as the argument, so the handler identifies the grade from
        // the view; for example a tap on grade7Button passes grade7Button.
        if (grade1Button!= null) {
            grade1Button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuestionFilterDialogFragment_.this.onToggleGradeClick(view);
                }

            }
            );
        }
        if (grade2Button!= null) {
            grade2Button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuestionFilterDialogFragment_.this.onToggleGradeClick(view);
                }

            }
            );
        }
        if (grade3Button!= null) {
            grade3Button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuestionFilterDialogFragment_.this.onToggleGradeClick(view);
                }

            }
            );
        }
        if (grade4Button!= null) {
            grade4Button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuestionFilterDialogFragment_.this.onToggleGradeClick(view);
                }

            }
            );
        }
        if (grade5Button!= null) {
            grade5Button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuestionFilterDialogFragment_.this.onToggleGradeClick(view);
                }

            }
            );
        }
        if (grade6Button!= null) {
            grade6Button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuestionFilterDialogFragment_.this.onToggleGradeClick(view);
                }

            }
            );
        }
        if (grade7Button!= null) {
            grade7Button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuestionFilterDialogFragment_.this.onToggleGradeClick(view);
                }

            }
            );
        }
        if (grade8Button!= null) {
            grade8Button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuestionFilterDialogFragment_.this.onToggleGradeClick(view);
                }

            }
            );
        }
        if (grade9Button!= null) {
            grade9Button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuestionFilterDialogFragment_.this.onToggleGradeClick(view);
                }

            }
            );
        }
        // Each grade button has its own null check, so a layout that omits some grades, for
        // example one without textViewGrade10, still gets the remaining buttons wired.
        if (grade10Button!= null) {
            grade10Button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuestionFilterDialogFragment_.this.onToggleGradeClick(view);
                }

            }
            );
        }
        if (grade11Button!= null) {
            grade11Button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuestionFilterDialogFragment_.this.onToggleGradeClick(view);
                }

            }
            );
        }
        if (grade12Button!= null) {
            grade12Button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuestionFilterDialogFragment_.this.onToggleGradeClick(view);
                }

            }
            );
        }
        // University and general go through the same toggle handler as the numbered grades.
        if (universityButton!= null) {
            universityButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuestionFilterDialogFragment_.this.onToggleGradeClick(view);
                }

            }
            );
        }
        if (generalButton!= null) {
            generalButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuestionFilterDialogFragment_.this.onToggleGradeClick(view);
                }

            }
            );
        }
        // Called only after every lookup and listener above, so it runs with the fields already
        // assigned.
        initViews();
    }

    private void initAddressSpinners() {
        Bundle args = getArguments();
        // A missing key leaves the matching field unchanged; a key stored with a null value sets
        // the field to null, since getString returns the stored null.
        if (args!= null) {
            if (args.containsKey(ADDRESS_ARG)) {
                addressArg = args.getString(ADDRESS_ARG);
            }
            if (args.containsKey(SOLVE_STATE_ARG)) {
                solveStateArg = args.getString(SOLVE_STATE_ARG);
            }
            if (args.containsKey(CATEGORY_ARG)) {
                categoriesArg = args.getString(CATEGORY_ARG);
            }
            if (args.containsKey(GRADES_ARG)) {
                gradesArg = args.getString(GRADES_ARG);
            }
        }
    }

    /**
     * Builder whose four setters store strings under the same keys initAddressSpinners reads; each
     * returns the builder so calls chain, and build attaches the bundle to a new instance.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<QuestionFilterDialogFragment_.FragmentBuilder_, QuestionFilterDialogFragment>
    {


        @Override
        public QuestionFilterDialogFragment build() {
            // The returned object is this subclass, so the lifecycle wiring above applies even
            // though the declared type is the superclass.
            QuestionFilterDialogFragment_ fragment_ = new QuestionFilterDialogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public QuestionFilterDialogFragment_.FragmentBuilder_ address(String address) {
            // putString overwrites, so calling a setter twice keeps only the last value.
            args.putString(ADDRESS_ARG, address);
            return this;
        }

        public QuestionFilterDialogFragment_.FragmentBuilder_ solveState(String solveState) {
            args.putString(SOLVE_STATE_ARG, solveState);
            return this;
        }

        public QuestionFilterDialogFragment_.FragmentBuilder_ category(String category) {
            args.putString(CATEGORY_ARG, category);
            return this;
        }

        public QuestionFilterDialogFragment_.FragmentBuilder_ grades(String grades) {
            args.putString(GRADES_ARG, grades);
            return this;
        }

    }

}
