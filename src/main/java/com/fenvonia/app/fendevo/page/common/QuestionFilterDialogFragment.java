/*
 * Dialog fragment that lets the user build a question filter from categories, grades, a solve
 * state, a new-questioner flag and, for koKR paid tutors only, a city and district address. When
 * its views are ready, each section takes its starting value from the fragment argument, then the
 * matching SharedPref entry, then a default. Categories come from an async CategoryRepository
 * request and may be replaced by SectionRepository's section categories. On Apply, the selections
 * are read back from the views and adapters, saved to SharedPref, passed to the
 * QuestionFilterSelectListener, and the dialog is dismissed. The listener must be set before the
 * dialog resumes, or it dismisses itself.
 */
package com.fenvonia.app.fendevo.page.common;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeSectionResult;
import com.fenvonia.api.api.model.v2.tutor.Address;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.SectionRepository;
import com.fenvonia.app.fendevo.components.CustomSpinner;
import com.fenvonia.app.fendevo.components.CustomSpinnerAdapter;
import com.fenvonia.app.fendevo.data.repository.category.CategoryRepository;
import com.fenvonia.app.fendevo.exception.tutor.NotTutorCheckException;
import com.fenvonia.app.fendevo.exception.tutor.NotTutorPaidCheckException;
import com.fenvonia.app.fendevo.model.category.CategoryResult;
import com.fenvonia.app.fendevo.newbapul.pref.SharedPref;
import com.fenvonia.app.fendevo.page.listener.QuestionFilterSelectListener;
import com.fenvonia.app.fendevo.page.question.QuestionSearchActivity_;
import com.fenvonia.app.fendevo.util.AddressUtil;
import com.fenvonia.app.fendevo.util.CategoryUtil;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.GradeUtil;
import com.fenvonia.app.fendevo.util.Logger;
import com.fenvonia.app.fendevo.util.ViewUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.view.customview.ExpandableHeightGridView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.fendevo.library.network.NetworkRequest;
import net.fendevo.library.util.StringUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.dialog_fragment_question_filter)
public class QuestionFilterDialogFragment extends DialogFragment {

    private Logger logger = Logger.getInstance();

    /**
     * Comma-separated FendevoCategory names. When null or empty, initCategories replaces it with
     * the saved filter, or with the None category name.
     */
    @FragmentArg
    String categoriesArg;
    /**
     * Comma-separated GradeFlag names. When empty, initGrades replaces it with the saved filter,
     * or with the login user's own grade flag.
     */
    @FragmentArg
    String gradesArg;
    /**
     * SolveState name. A null or unrecognized value makes initSolveState fall back to All.
     */
    @FragmentArg
    String solveStateArg;
    /**
     * Serialized Address, read back with AddressUtil.addressDeserialize. It is only read on the
     * koKR paid-tutor path.
     */
    @FragmentArg
    String addressArg;

    @ViewById
    RelativeLayout topContainer;
    @ViewById
    RelativeLayout categoryContainer;
    @ViewById
    ExpandableHeightGridView categoryGrid;

    @ViewById
    RelativeLayout addressContainer;
    @ViewById
    RelativeLayout contentLayout;
    @ViewById
    ExpandableHeightGridView gradeGrid;
    @ViewById
    TextView gradeTitle;
    @ViewById
    LinearLayout simpleGradeLayout;

    @ViewById
    TextView addressTitle;
    /**
     * The district (gu) spinner's entries depend on the city spinner's selection. It stays
     * disabled until a real city is chosen.
     */
    @ViewById
    CustomSpinner citySpinner, guSpinner;

    /**
     * Toggle buttons for the non-enUS grade layout. Their selected state is the only record of the
     * choice, and onApplyClick reads it back.
     */
    @ViewById
    TextView grade1Button, grade2Button, grade3Button, grade4Button, grade5Button, grade6Button,
            grade7Button, grade8Button, grade9Button, grade10Button, grade11Button, grade12Button,
            universityButton, generalButton;

    @ViewById
    RadioGroup viewModeGroup;
    @ViewById
    RadioButton radioViewModeAll;
    @ViewById
    RadioButton radioViewModeNotSolved;
    @ViewById
    RadioButton radioViewModeSolved;
    @ViewById
    TextView newQuestionerCheck;

    @Bean
    SectionRepository sectionRepository;
    /**
     * Not injected. initViews creates it before any init step runs, because every step and
     * onApplyClick read saved filter values through it.
     */
    SharedPref sharedPref;

    private CustomSpinnerAdapter cityAdapter;
    private CustomSpinnerAdapter guAdapter;
    /**
     * Null until the category request returns, so category clicks and Apply rely on that request
     * having completed.
     */
    private CategorySelectAdapter categoryAdapter;
    /**
     * Created only in the enUS branch of initGrades. On other locales it stays null and the grade
     * buttons are used instead.
     */
    private CategoryGradeAdapter gradeAdapter;

    /**
     * Written only by ViewModeChangeListener and initSolveState. It is the value that Apply saves
     * and passes to the listener.
     */
    private CubeEnums.SolveState solveState = CubeEnums.SolveState.All;
    /**
     * Mirrors the selected state of newQuestionerCheck. Both the initializer and the click handler
     * keep the two in step.
     */
    boolean newQuestionerOnly;

    private ViewModeChangeListener viewModeListener = new ViewModeChangeListener();
    /**
     * One list instance is cleared and refilled, never replaced. The category adapter and
     * onCategoryItemClick's position lookup therefore always index the same data.
     */
    private ArrayList<CategoryResult> categories = new ArrayList<>();

    /**
     * Reacts to the radio group's checked id. It puts the check icon on the matching button,
     * clears the other two, and sets solveState. An id outside the three cases changes nothing.
     */
    class ViewModeChangeListener implements RadioGroup.OnCheckedChangeListener {
        private ViewModeChangeListener() {
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.radioButtonViewModeAll:
                    radioViewModeAll.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_normal, 0);
                    radioViewModeNotSolved.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    radioViewModeSolved.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    solveState = CubeEnums.SolveState.All;
                    break;
                case R.id.radioButtonViewModeNotSolved:
                    radioViewModeAll.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    radioViewModeNotSolved.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_normal, 0);
                    radioViewModeSolved.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    solveState = CubeEnums.SolveState.Unsolved;
                    break;
                case R.id.radioButtonViewModeSolved:
                    radioViewModeAll.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    radioViewModeNotSolved.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    radioViewModeSolved.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_normal, 0);
                    solveState = CubeEnums.SolveState.Solved;
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent theme without a title bar. Together with the MATCH_PARENT window size set in
        // onStart, the dialog covers the whole screen.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener lives only in a field and is never put into the arguments, so a fragment
        // recreated by the system comes back without it. With no listener, Apply would have
        // nowhere to deliver the filter, so the dialog closes.
        if (filterSelectListener == null) {
            dismiss();
        }
    }

    /**
     * Runs once the views are injected. sharedPref must exist before the init calls, and the
     * content layout is only shown after every section has its starting state.
     */
    @AfterViews
    void initViews() {
        if (sharedPref == null) {
            sharedPref = new SharedPref(getContext());
        }

        initAddressSpinners();
        initCategories();
        initGrades();
        initSolveState();
        initNewQuestioner();

        contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the address section only when the login user's locale is koKR and isTutorPaid is true.
     * If isTutorPaid throws either checked exception, neither branch runs, and the container keeps
     * the visibility set in the layout.
     */
    private void initAddressSpinners() {
        try {
            if (SimpleAccountInfo.getInstance(getContext()).getLoginUser().getLocale() == CubeEnums.FendevoLocale.koKR
                    && SimpleAccountInfo.getInstance(getContext()).isTutorPaid()) {
                // Fallback order for the address: argument, then the saved address, then null,
                // which leaves both spinners on their placeholders.
                if (StringUtil.isNullorEmpty(addressArg)) {
                    if (!StringUtil.isNullorEmpty(sharedPref.App_Question_Filter_Address().get())) {
                        addressArg = sharedPref.App_Question_Filter_Address().get();
                    } else {
                        addressArg = null;
                    }
                }

                addressContainer.setVisibility(View.VISIBLE);
                // The district spinner starts with a single empty entry and stays disabled until
                // the city listener loads a real list.
                List<String> guData = new ArrayList<>();
                guData.add("");
                cityAdapter = new CustomSpinnerAdapter(getContext(), R.layout.view_tutoring_address_textview, AddressUtil.getCitiesData(getContext(), true), getString(R.string.baro_tutoring_select_address_city));
                guAdapter = new CustomSpinnerAdapter(getContext(), R.layout.view_tutoring_address_textview, guData, getString(R.string.baro_tutoring_select_address_gu));
                citySpinner.setAdapter(cityAdapter);
                guSpinner.setAdapter(guAdapter);
                guSpinner.setEnabled(false);
                citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            // Chooses one of three cases from the selected city text. Each case
                            // that loads district data resets the district selection to the first
                            // entry, so an earlier district never carries over to a new city.
                            String selected = citySpinner.getSelectedItem().toString();

                            // This fixed city entry loads its district list without the
                            // placeholder hint that the other cities get.
                            if ("전국".equals(selected)) {
                                guSpinner.setEnabled(true);
                                guAdapter.initData(AddressUtil.getGuData(getContext(), selected, true));
                                guSpinner.setSelection(0);

                            } else if (!getString(R.string.baro_tutoring_select_address_city).equals(selected)) {
                                guSpinner.setEnabled(true);
                                guAdapter.initData(AddressUtil.getGuData(getContext(), selected, true), getString(R.string.baro_tutoring_select_address_gu));
                                guSpinner.setSelection(0);

                            } else {
                                guSpinner.setEnabled(false);
                                List<String> guData = new ArrayList<>();
                                guData.add("");
                                guAdapter.initData(guData, getString(R.string.baro_tutoring_select_address_gu));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                /** apply address to view */
                try {
                    // Selects the saved city only if the city adapter contains it. A city missing
                    // from the list leaves both spinners on their placeholders.
                    if (!StringUtil.isNullorEmpty(addressArg)) {
                        Address address = AddressUtil.addressDeserialize(addressArg);
                        int citySpinnerPosition = cityAdapter.getPosition(address.getLevel1());

                        if (citySpinnerPosition != -1) {
                            citySpinner.setSelection(citySpinnerPosition);

                            // For the fixed city entry, only the city is restored and no district
                            // is applied.
                            if ("전국".equals(address.getLevel1()))
                                return;

                            // Selecting the city fires the listener above, which reloads the
                            // district data and resets it to position 0. Applying the district at
                            // once would be overwritten, so it is posted 250 ms later.
                            Handler handler = new Handler();
                            handler.postDelayed(() -> applyAddress(address), 250);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Without the address section, the top container gets 16 dp margins on the left,
                // top and right, converted to pixels. A layout-params cast failure is ignored.
                addressContainer.setVisibility(View.GONE);

                try {
                    /** offset margins */
                    int adjustDp = 16;
                    int padding = ConvertUtil.convertDpToPixel(adjustDp);
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) topContainer.getLayoutParams();
                    param.setMargins(padding, padding, padding, 0);
                    topContainer.setLayoutParams(param);
                } catch (Exception e) {

                }
            }
        } catch (NotTutorPaidCheckException e) {
            e.printStackTrace();
        } catch (NotTutorCheckException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from a delayed post, so it checks isAdded first. The dialog may already be closed by
     * then. It does nothing when the address has no district.
     */
    public void applyAddress(Address address) {
        if (isAdded()) {
            try {
                if (!StringUtil.isNullorEmpty(address.getLevel2())) {
                    /** init gu data */
                    guSpinner.setEnabled(true);
                    // Reloads the district list for the saved city before looking up the saved
                    // district's position. Without this, the lookup could run against the previous
                    // city's list.
                    guAdapter.initData(AddressUtil.getGuData(getContext(), address.getLevel1(), true), getString(R.string.baro_tutoring_select_address_gu));

                    int guSpinnerPosition = guAdapter.getPosition(address.getLevel2());

                    if (guSpinnerPosition != -1) {
                        if (guSpinner != null)
                            guSpinner.setSelection(guSpinnerPosition);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fallback order: argument, then the saved categories, then the None category name.
     * categoriesArg is therefore never null when the request callback splits it.
     */
    private void initCategories() {
        if (StringUtil.isNullorEmpty(categoriesArg)) {
            if (!StringUtil.isNullorEmpty(sharedPref.App_Question_Filter_Categories().get())) {
                categoriesArg = sharedPref.App_Question_Filter_Categories().get();
            } else {
                categoriesArg = CubeEnums.FendevoCategory.None.name();
            }
        }

        categoryGrid.setExpanded(true);
        categoryGrid.setOnItemClickListener(this::onCategoryItemClick);

        // Fetches categories for the login user's locale with the default v1 headers. The grid has
        // no adapter until the success callback below runs.
        NetworkRequest.performAsyncRequest(CategoryRepository.newInstance(getContext()).getCategories(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                SimpleAccountInfo.getInstance(getContext()).getLoginUser().getLocale()), new Consumer<ArrayList<CategoryResult>>() {
                    @Override
                    public void accept(ArrayList<CategoryResult> categoryResults) throws Exception {
                        // The callback can arrive after the dialog is gone, so results are dropped
                        // unless the fragment is still added.
                        if (isAdded()) {
                            categories.clear();
                            categories.addAll(categoryResults);

                            try {
                                /** replace with section categories ordered by category if data exist */
                                if (sectionRepository.isDataExists()) {
                                    ArrayList<CubeSectionResult> sectionList = sectionRepository.getSectionCategory();
                                    int sortedCount = 0;

                                    // Orders sectionList in place by FendevoCategory declaration
                                    // order. Each pass over the enum swaps every matching section
                                    // into the next slot at sortedCount, so the sections are
                                    // grouped by category in enum order. For example, sections [C,
                                    // A, B] with enum order A, B, C become [A, C, B] after the A
                                    // pass, then [A, B, C] after the B pass. Sections of the same
                                    // category stay together, but their relative order can change
                                    // through the swaps.
                                    for (CubeEnums.FendevoCategory c : CubeEnums.FendevoCategory.values()) {
                                        for (int i = 0; i < sectionList.size(); i++) {
                                            if (sectionList.get(i).category == c) {
                                                CubeSectionResult temp = sectionList.get(sortedCount);
                                                sectionList.set(sortedCount, sectionList.get(i));
                                                sectionList.set(i, temp);

                                                sortedCount++;
                                            }
                                        }
                                    }

                                    // Each section becomes a CategoryResult with its category and
                                    // a title string resolved through
                                    // CategoryUtil.convertCategory.
                                    ArrayList<CategoryResult> results = new ArrayList<>();
                                    for (CubeSectionResult section : sectionList) {
                                        CategoryResult categoryResult = new CategoryResult();
                                        categoryResult.setFendevoCategory(section.category);
                                        categoryResult.setTitle(getString(CategoryUtil.convertCategory(section.category)));
                                        results.add(categoryResult);
                                    }
                                    categories.clear();
                                    categories.addAll(results);
                                }
                            } catch (Exception e) {

                            }

                            /** collect categories preselected by the argument */
                            ArrayList<CubeEnums.FendevoCategory> selectedCategories = new ArrayList<>();
                            // categoriesArg is a comma-separated list of FendevoCategory names. A
                            // category is preselected only when its name matches one entry
                            // exactly; unknown names are ignored.
                            String[] selectedStrings = categoriesArg.split(",");

                            for (int i = 0; i < categories.size(); i++) {
                                // Selection is collected in category-list order, not argument
                                // order. Names in the argument with no matching grid entry add
                                // nothing.
                                if (Arrays.asList(selectedStrings).contains(categories.get(i).getFendevoCategory().name())) {
                                    selectedCategories.add(categories.get(i).getFendevoCategory());
                                }
                            }

                            categoryAdapter = new CategorySelectAdapter(
                                    QuestionFilterDialogFragment.this.getActivity(),
                                    R.layout.item_category_round,
                                    categories,
                                    selectedCategories
                            );

                            categoryGrid.setAdapter(categoryAdapter);
                        }
                    }
                }, new Consumer<Throwable>() {
            // Failures are ignored, so the grid stays empty and categoryAdapter stays null.
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * The position indexes the shared categories list. The adapter keeps the selected set, which
     * Apply copies later.
     */
    public void onCategoryItemClick(AdapterView parent, View view, int position, long id) {
        CategoryResult categoryResult = categories.get(position);
        if (categoryResult != null) {
            CubeEnums.FendevoCategory category = categoryResult.getFendevoCategory();
            categoryAdapter.toggleCategory(category);
        }
    }

    /**
     * Fallback order: argument, then the saved grades, then the login user's own grade flag name.
     */
    private void initGrades() {
        if (Text.isEmpty(gradesArg)) {
            if (Text.isNotEmpty(sharedPref.App_Question_Filter_Grades().get())) {
                gradesArg = sharedPref.App_Question_Filter_Grades().get();
            } else {
                gradesArg = SimpleAccountInfo.getInstance(getContext()).getLoginUser().getGradeFlag().name();
            }
        }

        // enUS users get the adapter-backed grid. Every other locale gets the fixed button layout.
        if (SimpleAccountInfo.getInstance(getContext()).getLoginUser().getLocale() == CubeEnums.FendevoLocale.enUS) {
            gradeGrid.setVisibility(View.VISIBLE);
            simpleGradeLayout.setVisibility(View.GONE);

            // Collects every grade except None, University and General, and reverses their
            // declaration order. The arrangement helper receives only these grades; University and
            // General are appended afterwards, so they always end the list.
            ArrayList<CubeEnums.GradeFlag> gradeArray = new ArrayList();
            for (CubeEnums.GradeFlag flag : CubeEnums.GradeFlag.values()) {
                if (flag != CubeEnums.GradeFlag.None) {
                    if (flag != CubeEnums.GradeFlag.University
                            && flag != CubeEnums.GradeFlag.General)
                        gradeArray.add(flag);
                }
            }

            Collections.reverse(gradeArray);
            // getNumColumns is only used from HONEYCOMB on. Older versions assume 4 columns.
            int numColumns = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ?
                    gradeGrid.getNumColumns() : 4;

            ViewUtil.arrangeGradeInColumn(numColumns, gradeArray);
            gradeArray.add(CubeEnums.GradeFlag.University);
            gradeArray.add(CubeEnums.GradeFlag.General);

            gradeGrid.setExpanded(true);
            gradeAdapter = new CategoryGradeAdapter(this.getActivity(), R.layout.item_blue_round, gradeArray);
            gradeGrid.setAdapter(gradeAdapter);
            gradeGrid.setOnItemClickListener(this::onGradeItemClick);

            // Marks the grades named in the serialized string as selected, then redraws the grid.
            gradeAdapter.putSelectedGrades(gradesArg);
            gradeAdapter.notifyDataSetChanged();

        } else {
            simpleGradeLayout.setVisibility(View.VISIBLE);
            gradeGrid.setVisibility(View.GONE);

            // Each comma-separated entry is compared by exact name against every button's grade.
            // Unknown names select nothing, and repeated names select the same button again with
            // no other effect.
            String[] selectedStrings = gradesArg.split(",");

            for (String flag : selectedStrings) {
                if (flag.contentEquals(CubeEnums.GradeFlag.Grade1.name())) {
                    grade1Button.setSelected(true);
                }
                if (flag.contentEquals(CubeEnums.GradeFlag.Grade2.name())) {
                    grade2Button.setSelected(true);
                }
                if (flag.contentEquals(CubeEnums.GradeFlag.Grade3.name())) {
                    grade3Button.setSelected(true);
                }
                if (flag.contentEquals(CubeEnums.GradeFlag.Grade4.name())) {
                    grade4Button.setSelected(true);
                }
                if (flag.contentEquals(CubeEnums.GradeFlag.Grade5.name())) {
                    grade5Button.setSelected(true);
                }
                if (flag.contentEquals(CubeEnums.GradeFlag.Grade6.name())) {
                    grade6Button.setSelected(true);
                }
                if (flag.contentEquals(CubeEnums.GradeFlag.Grade7.name())) {
                    grade7Button.setSelected(true);
                }
                if (flag.contentEquals(CubeEnums.GradeFlag.Grade8.name())) {
                    grade8Button.setSelected(true);
                }
                if (flag.contentEquals(CubeEnums.GradeFlag.Grade9.name())) {
                    grade9Button.setSelected(true);
                }
                if (flag.contentEquals(CubeEnums.GradeFlag.Grade10.name())) {
                    grade10Button.setSelected(true);
                }
                if (flag.contentEquals(CubeEnums.GradeFlag.Grade11.name())) {
                    grade11Button.setSelected(true);
                }
                if (flag.contentEquals(CubeEnums.GradeFlag.Grade12.name())) {
                    grade12Button.setSelected(true);
                }
                if (flag.contentEquals(CubeEnums.GradeFlag.University.name())) {
                    universityButton.setSelected(true);
                }
                if (flag.contentEquals(CubeEnums.GradeFlag.General.name())) {
                    generalButton.setSelected(true);
                }
            }
        }
    }

    /**
     * Toggles the clicked position in the adapter's grade map. Only the enUS grid has this
     * listener, so gradeAdapter is non-null here.
     */
    public void onGradeItemClick(AdapterView parent, View view, int position, long id) {
        if (gradeAdapter.getGradeMap().containsKey(position)) {
            gradeAdapter.removeSelectGrade(position);
        } else {
            gradeAdapter.putSelectGrade(position);
        }
        gradeAdapter.notifyDataSetChanged();
    }

    private void initSolveState() {
        // The listener is registered before setChecked below, so the initial check also sets the
        // check icon and solveState through ViewModeChangeListener.
        viewModeGroup.setOnCheckedChangeListener(viewModeListener);

        if (Text.isEmpty(solveStateArg)) {
            solveStateArg = sharedPref.App_Question_Filter_SolveState().get();
        }

        try {
            // valueOf throws IllegalArgumentException for an unknown name and NullPointerException
            // when the saved value is null. Both cases select All, so "Solved" maps to Solved and
            // anything unrecognized maps to All.
            solveState = CubeEnums.SolveState.valueOf(solveStateArg);
        } catch (IllegalArgumentException | NullPointerException e) {
            solveState = CubeEnums.SolveState.All;
        }

        if (solveState == CubeEnums.SolveState.All) {
            radioViewModeAll.setChecked(true);
        } else if (solveState == CubeEnums.SolveState.Unsolved) {
            radioViewModeNotSolved.setChecked(true);
        } else if (solveState == CubeEnums.SolveState.Solved) {
            radioViewModeSolved.setChecked(true);
        }
    }

    private void initNewQuestioner() {
        // This value is always read from SharedPref, because no fragment argument exists for it.
        // The unboxing assumes the preference returns a non-null Boolean.
        newQuestionerOnly = sharedPref.App_Question_Filter_New_Questioner().get().booleanValue();
        newQuestionerCheck.setSelected(newQuestionerOnly);

        if (newQuestionerOnly)
            newQuestionerCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_normal, 0);
        else
            newQuestionerCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * If every grade is already selected, this clears them all; otherwise it selects them all. It
     * relies on gradeAdapter, which exists only on the enUS path.
     */
    @Click
    void onSelectAllGradesClick() {
        if (gradeAdapter.isGradeAll()) {
            gradeAdapter.clearGradeAll();
        } else {
            gradeAdapter.putSelectGradeAll();
        }
        gradeAdapter.notifyDataSetChanged();
    }

    /**
     * Opens question search using the separate selected-category and question-grade preferences,
     * not this dialog's current choices. The grade extra is added only when that preference is
     * non-empty.
     */
    @Click
    void onSearchClick() {
        Intent intent = new Intent(getContext(), QuestionSearchActivity_.class);
        intent.putExtra("category", sharedPref.App_SelectedCategoryName().get());

        if (Text.isNotEmpty(sharedPref.App_QuestionGrade().get())) {
            intent.putExtra("grade", sharedPref.App_QuestionGrade().get());
        }
        startActivity(intent);
    }

    @Click({R.id.grade1Button,
            R.id.grade2Button,
            R.id.grade3Button,
            R.id.grade4Button,
            R.id.grade5Button,
            R.id.grade6Button,
            R.id.grade7Button,
            R.id.grade8Button,
            R.id.grade9Button,
            R.id.grade10Button,
            R.id.grade11Button,
            R.id.grade12Button,
            R.id.universityButton,
            R.id.generalButton
    })
    void onToggleGradeClick(View view) {
        // Flips the button's selected state. Apply later reads that state as the user's choice for
        // this grade.
        view.setSelected(!view.isSelected());
    }

    @Click({R.id.radioButtonViewModeAll,
            R.id.radioButtonViewModeNotSolved,
            R.id.radioButtonViewModeSolved
    })
    void onViewModeClick(View v) {
        // Only sets the buttons' selected flags. solveState and the check icons change through the
        // radio group's checked-change listener.
        switch (v.getId()) {
            case R.id.radioButtonViewModeAll:
                radioViewModeAll.setSelected(true);
                radioViewModeNotSolved.setSelected(false);
                radioViewModeSolved.setSelected(false);
                break;
            case R.id.radioButtonViewModeNotSolved:
                radioViewModeAll.setSelected(false);
                radioViewModeNotSolved.setSelected(true);
                radioViewModeSolved.setSelected(false);
                break;
            case R.id.radioButtonViewModeSolved:
                radioViewModeAll.setSelected(false);
                radioViewModeNotSolved.setSelected(false);
                radioViewModeSolved.setSelected(true);
                break;
        }
    }

    @Click
    void onNewQuestionerClick() {
        // Inverts the view's current state, not the field, so the field follows whatever the view
        // showed.
        newQuestionerOnly = !newQuestionerCheck.isSelected();
        newQuestionerCheck.setSelected(newQuestionerOnly);

        if (newQuestionerOnly)
            newQuestionerCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_normal, 0);
        else
            newQuestionerCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    @Click
    void onCloseClick() {
        // Closes the dialog without saving or notifying the listener.
        dismissAllowingStateLoss();
    }

    /**
     * Restores both spinners to their placeholders and deletes the saved address right away,
     * before Apply is pressed.
     */
    @Click
    void onResetAddressClick() {
        try {
            cityAdapter.initData(AddressUtil.getCitiesData(getContext(), true), getString(R.string.baro_tutoring_select_address_city));
            citySpinner.setSelection(0);

            List<String> guData = new ArrayList<>();
            guData.add("");
            guAdapter.initData(guData, getString(R.string.baro_tutoring_select_address_gu));
            guSpinner.setSelection(0);

            sharedPref.App_Question_Filter_Address().remove();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click
    void onApplyClick() {
        if (isAdded()) {
            // An empty category list means the request has not completed or has failed, and then
            // categoryAdapter is still null. In that case the dialog only closes, saving nothing
            // and not calling the listener.
            if (categories != null && !categories.isEmpty()) {
                Address address = new Address();
                try {
                    if (SimpleAccountInfo.getInstance(getContext()).getLoginUser().getLocale() == CubeEnums.FendevoLocale.koKR
                            && SimpleAccountInfo.getInstance(getContext()).isTutorPaid()) {

                        // Country and city are set only when a real city is chosen. The district
                        // is set whenever the district spinner is not on its placeholder.
                        if (!getString(R.string.baro_tutoring_select_address_city).equals(citySpinner.getSelectedItem().toString())) {
                            address.setLevel0("대한민국");
                            address.setLevel1(citySpinner.getSelectedItem().toString());
                        }

                        if (!getString(R.string.baro_tutoring_select_address_gu).equals(guSpinner.getSelectedItem().toString())) {
                            address.setLevel2(guSpinner.getSelectedItem().toString());
                        }

                        // The address is saved only when a city was set, which also sets the
                        // country. Otherwise any stored address is removed.
                        if (!StringUtil.isNullorEmpty(address.getLevel0())) {
                            String serialized = AddressUtil.addressSerialize(address);
                            sharedPref.App_Question_Filter_Address().put(serialized);
                        } else {
                            sharedPref.App_Question_Filter_Address().remove();
                        }
                    } else {
                        sharedPref.App_Question_Filter_Address().remove();
                    }
                } catch (Exception e) {
                    // A failure while reading the spinners or the account drops the address, so
                    // the listener receives null.
                    e.printStackTrace();
                    address = null;
                } finally {
                    // An address without a country level means no city was chosen, so it is passed
                    // on as null rather than empty. Users outside the koKR paid-tutor case always
                    // send null.
                    if (address != null && StringUtil.isNullorEmpty(address.getLevel0()))
                        address = null;
                }

                // Copies the adapter's selection so that later adapter changes cannot alter the
                // saved or delivered list.
                ArrayList<CubeEnums.FendevoCategory> selectedTypes = new ArrayList<>(categoryAdapter.getCategories());
                ArrayList<CubeEnums.GradeFlag> selectedGrades = new ArrayList<>();
                // enUS takes the grades held in the adapter's map. Other locales check the buttons
                // in fixed Grade1-to-General order.
                if (SimpleAccountInfo.getInstance(getContext()).getLoginUser().getLocale() == CubeEnums.FendevoLocale.enUS) {
                    if (gradeAdapter.getGradeMap() != null && gradeAdapter.getGradeMap().size() != 0) {
                        for (CubeEnums.GradeFlag flag : gradeAdapter.getGradeMap().values()) {
                            selectedGrades.add(flag);
                        }
                    }
                } else {
                    if (grade1Button.isSelected()) {
                        selectedGrades.add(CubeEnums.GradeFlag.Grade1);
                    }
                    if (grade2Button.isSelected()) {
                        selectedGrades.add(CubeEnums.GradeFlag.Grade2);
                    }
                    if (grade3Button.isSelected()) {
                        selectedGrades.add(CubeEnums.GradeFlag.Grade3);
                    }
                    if (grade4Button.isSelected()) {
                        selectedGrades.add(CubeEnums.GradeFlag.Grade4);
                    }
                    if (grade5Button.isSelected()) {
                        selectedGrades.add(CubeEnums.GradeFlag.Grade5);
                    }
                    if (grade6Button.isSelected()) {
                        selectedGrades.add(CubeEnums.GradeFlag.Grade6);
                    }
                    if (grade7Button.isSelected()) {
                        selectedGrades.add(CubeEnums.GradeFlag.Grade7);
                    }
                    if (grade8Button.isSelected()) {
                        selectedGrades.add(CubeEnums.GradeFlag.Grade8);
                    }
                    if (grade9Button.isSelected()) {
                        selectedGrades.add(CubeEnums.GradeFlag.Grade9);
                    }
                    if (grade10Button.isSelected()) {
                        selectedGrades.add(CubeEnums.GradeFlag.Grade10);
                    }
                    if (grade11Button.isSelected()) {
                        selectedGrades.add(CubeEnums.GradeFlag.Grade11);
                    }
                    if (grade12Button.isSelected()) {
                        selectedGrades.add(CubeEnums.GradeFlag.Grade12);
                    }
                    if (universityButton.isSelected()) {
                        selectedGrades.add(CubeEnums.GradeFlag.University);
                    }
                    if (generalButton.isSelected()) {
                        selectedGrades.add(CubeEnums.GradeFlag.General);
                    }
                }

                // No selected grade means no restriction: every flag except None is used instead.
                if (selectedGrades.isEmpty()) {
                    for (CubeEnums.GradeFlag flag : CubeEnums.GradeFlag.values()) {
                        if (flag != CubeEnums.GradeFlag.None)
                            selectedGrades.add(flag);
                    }
                }
                // Enum flags compare by declaration order, so this sorts them from last declared
                // to first, whichever path produced them.
                Collections.sort(selectedGrades, Collections.reverseOrder());

                // The filter is saved before the listener runs, so anything the listener reads
                // back from SharedPref already reflects this selection.
                saveQuestionFilterToSharedPrefs(sharedPref,
                        selectedTypes,
                        selectedGrades,
                        solveState,
                        newQuestionerOnly
                );

                if (filterSelectListener != null) {
                    filterSelectListener.onCategorySelectAction(
                            address,
                            selectedTypes,
                            selectedGrades,
                            solveState,
                            newQuestionerOnly
                    );
                }
                dismissAllowingStateLoss();
            } else {
                dismiss();
            }
        }
    }

    /**
     * Set only through the setter below. onResume and onApplyClick both check it for null.
     */
    private QuestionFilterSelectListener filterSelectListener;

    public void setQuestionFilterSelectListener(QuestionFilterSelectListener listener) {
        filterSelectListener = listener;
    }

    /**
     * Null or empty lists remove their saved entries, so the next open falls back to defaults. A
     * null solveState leaves the previous saved value in place. The new-questioner flag is always
     * written.
     */
    public void saveQuestionFilterToSharedPrefs(@NonNull SharedPref sharedPref, ArrayList<CubeEnums.FendevoCategory> selectedCategories, ArrayList<CubeEnums.GradeFlag> selectedGrades,
                                                CubeEnums.SolveState solveState,
                                                boolean newQuestionerOnly) {

        if (selectedCategories != null && !selectedCategories.isEmpty()) {
            String serializedCategory = CategoryUtil.categorySerialize(selectedCategories);
            sharedPref.App_Question_Filter_Categories().put(serializedCategory);
        } else {
            sharedPref.App_Question_Filter_Categories().remove();
        }

        if (selectedGrades != null && !selectedGrades.isEmpty()) {
            String serializedGrades = GradeUtil.gradeSerialize(selectedGrades);
            sharedPref.App_Question_Filter_Grades().put(serializedGrades);
        } else {
            sharedPref.App_Question_Filter_Grades().remove();
        }

        if (solveState != null) {
            sharedPref.App_Question_Filter_SolveState().put(solveState.name());
        }

        sharedPref.App_Question_Filter_New_Questioner().put(newQuestionerOnly);
    }
}
