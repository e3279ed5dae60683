/*
 * Shows a full-screen filter dialog where the user toggles subjects, picks a city and a district
 * from two linked spinners, and picks a grade, starting from the categories, grades and address
 * passed in as fragment arguments. isTutee switches the labels and makes the subject toggles
 * single-choice. setupViews fills the spinners and restores the passed-in choices, and the city
 * spinner's listener reloads the district list whenever the city changes. onDoneClick checks the
 * three choices and may register or update the logged-in user as a tutee and save their address
 * through the API. It then hands the choices to the listener and closes.
 */
package com.fenvonia.app.fendevo.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.CubeEnums.FendevoCategory;
import com.fenvonia.api.api.model.CubeEnums.GradeFlag;
import com.fenvonia.api.api.model.v2.tutee.TuteeInput;
import com.fenvonia.api.api.model.v2.tutor.Address;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.components.CustomSpinner;
import com.fenvonia.app.fendevo.components.CustomSpinnerAdapter;
import com.fenvonia.app.fendevo.exception.tutor.NotTutorCheckException;
import com.fenvonia.app.fendevo.listener.tutor.OnTutorFilterSelectListener;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import com.fenvonia.app.fendevo.util.AddressUtil;
import com.fenvonia.app.fendevo.util.GradeUtil;
import com.fenvonia.app.fendevo.util.Logger;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fendevo.library.util.StringUtil;

import okhttp3.Headers;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.dialog_fragment_tutor_filter)
public class TutorFilterDialogFragment extends DialogFragment {

    private Logger logger = Logger.getInstance();

    /**
     * True when the dialog filters for tutees. False when it searches tutors, which is the only
     * mode in which onDoneClick may register the user as a tutee.
     */
    @FragmentArg
    boolean isTutee;

    /**
     * Subjects that start selected; in setupViews each entry toggles its view once.
     */
    @FragmentArg
    ArrayList<FendevoCategory> categories;

    /**
     * Grades that start selected: one entry selects that grade, and two or more select the None
     * entry.
     */
    @FragmentArg
    ArrayList<GradeFlag> grades;

    /**
     * Starting city (level1) and district (level2), restored by setupViews and restoreGuSelection.
     */
    @FragmentArg
    Address address;

    @ViewById(R.id.toolbarBackButton)
    TextView backButton;
    @ViewById(R.id.toolbarDone)
    Button doneButton;
    @ViewById(R.id.tutoring_select_category_math)
    TextView mathCategory;
    @ViewById(R.id.tutoring_select_category_science)
    TextView scienceCategory;
    @ViewById(R.id.tutoring_select_category_english)
    TextView englishCategory;

    @ViewById(R.id.tutoring_select_category_title)
    TextView categoryTitle;
    @ViewById(R.id.tutoring_select_address2_title)
    TextView address2Title;
    @ViewById(R.id.tutoring_select_grade2_title)
    TextView grade2Title;

    @ViewById(R.id.spinner2City)
    CustomSpinner citySpinner;
    @ViewById(R.id.spinner2Gu)
    CustomSpinner guSpinner;
    @ViewById(R.id.spinner2Grade)
    CustomSpinner gradeSpinner;

    @Pref
    DefaultPrefs_ prefs;

    @Bean
    GoogleAnalyticsFendevoTracker tracker;

    /**
     * Each adapter is built with a hint string as its last argument, and the city and district
     * checks treat a selection equal to that hint string as nothing chosen.
     */
    private CustomSpinnerAdapter cityAdapter;
    private CustomSpinnerAdapter guAdapter;
    private CustomSpinnerAdapter gradeAdapter;

    /**
     * Receives the final choices from onDoneClick. When it is null, Done only closes the dialog.
     */
    private OnTutorFilterSelectListener selectListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
        // The second setStyle call replaces the style and theme set by the first, so the dialog
        // ends up frameless with the translucent theme.
        this.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public void onResume() {
        super.onResume();
        tracker.setScreen("바로과외_조건변경");
    }

    /**
     * Runs once the views are bound. It fills the three spinners and disables the district spinner
     * until a city is chosen, then restores the passed-in subjects, grade and address. Subjects
     * and grade share one try block, so an exception there skips the grade step but not the
     * address step.
     */
    @AfterViews
    void setupViews() {
        doneButton.setVisibility(View.VISIBLE);

        // tutor
        if (!isTutee) {
            backButton.setText(R.string.searchTutor);
            categoryTitle.setText(String.format(getString(R.string.baro_tutoring_select_category_title), "(여러 과목도 괜찮아요)"));
            address2Title.setText(R.string.baro_tutoring_filter_address_title);
            grade2Title.setText(R.string.baro_tutoring_filter_grade_title);

            // tutee
        } else {
            backButton.setText(R.string.searchTutee);
            categoryTitle.setText(R.string.baro_tutoring_tutee_select_category_title);
            address2Title.setText(R.string.tuteeAddress);
            grade2Title.setText(R.string.tuteeGrade);
        }

        // placeholder gu list until a city is selected
        List<String> guList = new ArrayList<String>();
        // The district spinner starts with one empty entry; initGu loads the real list once a city
        // is selected.
        guList.add("");

        List<String> arrayGrades = Arrays.asList(getResources().getStringArray(R.array.arrayGradeWithoutAdult));
        cityAdapter = new CustomSpinnerAdapter(getContext(), R.layout.view_tutoring_address_textview,
                AddressUtil.getCitiesData(getContext(), true), getString(R.string.baro_tutoring_select_address_city));
        guAdapter = new CustomSpinnerAdapter(getContext(), R.layout.view_tutoring_address_textview, guList,
                getString(R.string.baro_tutoring_select_address_gu));
        gradeAdapter = new CustomSpinnerAdapter(getContext(), R.layout.view_tutoring_address_textview, arrayGrades,
                getString(R.string.gradeSelectMessage));

        citySpinner.setAdapter(cityAdapter);
        guSpinner.setAdapter(guAdapter);
        gradeSpinner.setAdapter(gradeAdapter);

        //
        // 기본 선택값 지정
        //
        // disable gu
        guSpinner.setEnabled(false);

        // 카테고리 선택 (여러개 선택 가능)
        try {
            // setCategorySelected toggles, so a subject listed twice ends up unselected. This loop
            // ignores isTutee, so several subjects can start selected even in single-choice mode.
            for (FendevoCategory category : categories) {
                setCategorySelected(category);
            }

            // 학년 선택
            if (grades != null && grades.size() > 0) {
                // Example: with grades holding one flag, the spinner moves to the label
                // GradeUtil.convertGrade gives for it. With three flags it moves to the None
                // entry, which onDoneClick expands back into every grade.
                if (grades.size() == 1) {
                    int selectedGradePosition = gradeAdapter
                            .getPosition(getString(GradeUtil.convertGrade(grades.get(0))));
                    if (selectedGradePosition != -1) {
                        gradeSpinner.setSelection(selectedGradePosition);
                    }
                } else {
                    int selectedGradePosition = gradeAdapter.getPosition(getString(R.string.None));
                    if (selectedGradePosition != -1) {
                        gradeSpinner.setSelection(selectedGradePosition);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Keeps the district spinner in step with the city. It fires for user picks and for the
        // setSelection made below.
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View view, int arg2, long arg3) {
                try {
                    String selectedCity = citySpinner.getSelectedItem().toString();

                    // Nationwide: the district list is loaded through initData without a hint
                    // argument, unlike initGu, and position 0 is selected.
                    if ("전국".equals(selectedCity)) {
                        enableGu(true);

                        List<String> selectedGu = AddressUtil.getGuData(getContext(), selectedCity,
                                true);
                        guAdapter.initData(selectedGu);

                        guSpinner.setSelection(0);
                    } else if (!getString(R.string.baro_tutoring_select_address_city)
                            .equals(selectedCity)) {
                        // Any real city: initGu loads its districts with the hint and selects
                        // position 0.
                        enableGu(true);
                        initGu(selectedCity);
                    } else {
                        // The city hint itself is selected, so the district spinner is disabled
                        // and reset to the single NONE entry.
                        enableGu(false);
                        String str = null;
                        initGu(str);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // 지역 선택
        try {
            // The district is restored only when the city label is found in the city list.
            if (!StringUtil.isNullorEmpty(address.getLevel1())) {
                int selectedCityPosition = cityAdapter.getPosition(address.getLevel1());
                if (selectedCityPosition != -1) {
                    citySpinner.setSelection(selectedCityPosition);

                    // if selected city is not nationwide
                    if (!"전국".equals(address.getLevel1())) {
                        // The city listener's initGu sets the district back to position 0, so the
                        // district choice is applied on a delayed post instead of right here. A
                        // nationwide city gets no district restore.
                        Handler handler = new Handler();
                        handler.postDelayed(() -> restoreGuSelection(), 250);
                    } // end of if selected city is not nationwide
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the districts for address level1 and selects level2 if it is in the list. isAdded
     * stops a delayed call that arrives after the dialog is gone, and an empty level2 leaves the
     * spinner as the city listener set it.
     */
    public void restoreGuSelection() {
        if (isAdded() && !StringUtil.isNullorEmpty(address.getLevel2())) {
            enableGu(true);
            String selectedCity = address.getLevel1();
            initGu(selectedCity);

            int selectedGuPosition = guAdapter.getPosition(address.getLevel2());
            if (selectedGuPosition != -1 && guSpinner != null) {
                guSpinner.setSelection(selectedGuPosition);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // 전체화면 설정
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the dialog window to fill the screen.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Category Event
    // ---------------------------------------------------------------------------------------------
    @Click(R.id.tutoring_select_category_math)
    void onMathClick() {
        setCategorySelected(FendevoCategory.Math);
        // In tutee mode the three subjects act as one choice, so the other two are cleared.
        // Tapping the subject that is already selected toggles it off and leaves none selected.
        if (isTutee) {
            scienceCategory.setSelected(false);
            englishCategory.setSelected(false);
        }
    }

    @Click(R.id.tutoring_select_category_science)
    void onScienceClick() {
        setCategorySelected(FendevoCategory.Science);
        if (isTutee) {
            mathCategory.setSelected(false);
            englishCategory.setSelected(false);
        }
    }

    @Click(R.id.tutoring_select_category_english)
    void onEnglishClick() {
        setCategorySelected(FendevoCategory.English);
        if (isTutee) {
            mathCategory.setSelected(false);
            scienceCategory.setSelected(false);
        }
    }

    @Click(R.id.toolbarBackButton)
    void onCloseClick() {
        // Closes without calling the listener, so the caller's filter stays unchanged.
        dismissAllowingStateLoss();
    }

    @Click(R.id.toolbarDone)
    void onDoneClick() {
        if (isAdded()) {
            // Each failed check shows a toast and returns with the dialog still open. An
            // unexpected exception is printed and also leaves the dialog open without calling the
            // listener.
            try {
                //
                // 과목 선택 체크
                //
                ArrayList<FendevoCategory> wantedCategories = new ArrayList<FendevoCategory>();
                boolean isMathSelected = mathCategory.isSelected();
                boolean isScienceSelected = scienceCategory.isSelected();
                boolean isEnglishSelected = englishCategory.isSelected();
                // Subjects are collected in the fixed order math, science, english, whatever order
                // they were tapped in.
                if (isMathSelected) {
                    wantedCategories.add(FendevoCategory.Math);
                }
                if (isScienceSelected) {
                    wantedCategories.add(FendevoCategory.Science);
                }
                if (isEnglishSelected) {
                    wantedCategories.add(FendevoCategory.English);
                }

                if (wantedCategories.size() == 0) {
                    Toast.makeText(getContext(), "과목을 선택해주세요 ~ ", Toast.LENGTH_SHORT).show();
                    return;
                }

                //
                // 주소 선택 체크
                //
                Address address = new Address();

                String selectedCity = citySpinner.getSelectedItem().toString();
                String selectedGu = guSpinner.getSelectedItem().toString();
                // The hint strings count as empty, so choosing no city or no district stops here.
                if (StringUtil.isNullorEmpty(selectedGu)
                        || getString(R.string.baro_tutoring_select_address_gu).equals(selectedGu)
                        || StringUtil.isNullorEmpty(selectedCity)
                        || getString(R.string.baro_tutoring_select_address_city)
                        .equals(selectedCity)) {
                    Toast.makeText(getContext(), "주소를 선택해주세요 ~ ", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // set selected gu
                    int selectedGuPosition = guAdapter.getPosition(selectedGu);
                    if (selectedGuPosition == -1) {
                        Toast.makeText(getContext(), "주소가 올바르지 않습니다", Toast.LENGTH_SHORT).show();
                    } else {
                        guSpinner.setSelection(selectedGuPosition);
                    }

                    // save level
                    address.setLevel0("대한민국");
                    // Level0 is the fixed country string, and level1 and level2 are the labels
                    // shown in the spinners.
                    address.setLevel1(selectedCity);
                    address.setLevel2(selectedGu);
                }

                //
                // 학년 체크
                //
                ArrayList<GradeFlag> wantedGrades = new ArrayList<GradeFlag>();
                String selectedGradeString = gradeSpinner.getSelectedItem().toString();
                try {
                    // A null result is treated as no grade chosen. An IllegalArgumentException
                    // ends the method with a toast showing the label.
                    GradeFlag selectedGradeFlag = GradeUtil.convertGrade(getContext(),
                            selectedGradeString);
                    if (selectedGradeFlag == null) {
                        Toast.makeText(getContext(), "학년을 선택해주세요 ~", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Example: choosing None adds one GradeFlag for each entry of
                    // arrayGradeWithoutNoneAndAdult, so the listener receives every grade rather
                    // than None.
                    if (selectedGradeFlag == GradeFlag.None) {
                        String[] grades = getResources()
                                .getStringArray(R.array.arrayGradeWithoutNoneAndAdult);
                        for (String grade : grades) {
                            wantedGrades.add(GradeUtil.convertGrade(getContext(), grade));
                        }
                    } else {
                        wantedGrades.add(selectedGradeFlag);
                    }
                } catch (IllegalArgumentException e) {
                    Toast.makeText(getContext(), "학년 선택 에러 ~ : " + selectedGradeString, Toast.LENGTH_SHORT)
                            .show();
                    return;
                } // end of convert grade

                //
                // 과외생 등록
                //
                try {
                    // Registration runs only in tutor-search mode, for an account that is not a
                    // tutor and whose grade flag is neither General nor University. A
                    // NotTutorCheckException from these checks is ignored, so the listener is
                    // still called.
                    if (!isTutee && !SimpleAccountInfo.getInstance(getContext()).isTutor()
                            && SimpleAccountInfo.getInstance(getContext()).getLoginUser()
                            .getGradeFlag() != GradeFlag.General
                            && SimpleAccountInfo.getInstance(getContext()).getLoginUser()
                            .getGradeFlag() != GradeFlag.University) {
                        //
                        // 과외생 등록 처리
                        //
                        if (prefs.App_Tutee_registerd().get()) {
                            // The pref records an earlier registration: when it is set the
                            // categories are updated with PUT, and otherwise a tutee is created
                            // with POST.
                            putTutee(wantedCategories);

                        } else {
                            postTutee(wantedCategories);
                        }

                        // 주소 수정 API 호출
                        updateAccountAddress(address);
                    }
                } catch (NotTutorCheckException e) {
                    // 과외 선생 체크 실패 시 무시
                } // end of 과외생인지 체크

                //
                // notify selection + finish
                //
                if (selectListener != null) {
                    // The local address built above hides the field, so the listener receives the
                    // new choice rather than the starting one.
                    selectListener.onTutorSelectAction(wantedCategories, wantedGrades, address);
                }
                dismissAllowingStateLoss();


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void enableGu(boolean enable) {
        guSpinner.setEnabled(enable);
    }

    /**
     * An empty or null city gives a one-entry NONE list. Otherwise it loads that city's districts
     * with the hint and selects position 0, which replaces any earlier district choice.
     */
    public synchronized void initGu(String selectedCity) {
        if (StringUtil.isNullorEmpty(selectedCity)) {
            List<String> guList = new ArrayList<String>();
            guList.add("NONE");
            guAdapter.initData(guList, getString(R.string.baro_tutoring_select_address_gu));
        } else {
            List<String> selectedGu = AddressUtil.getGuData(getContext(), selectedCity, true);
            guAdapter.initData(selectedGu, getString(R.string.baro_tutoring_select_address_gu));

            guSpinner.setSelection(0);
        }
    }

    /**
     * Flips the selected state instead of setting it. Any exception is swallowed, so a null
     * category changes nothing.
     */
    private void setCategorySelected(FendevoCategory category) {
        try {
            switch (category) {
                case Math:
                    mathCategory.setSelected(!mathCategory.isSelected());
                    break;
                case Science:
                    scienceCategory.setSelected(!scienceCategory.isSelected());
                    break;
                case English:
                    englishCategory.setSelected(!englishCategory.isSelected());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }

    private void postTutee(final ArrayList<FendevoCategory> selectedCategories) {
        if (isAdded() && selectedCategories != null) {
            // The pref is set before the response arrives and cleared again when the POST fails
            // with anything other than a conflict, so later calls retry the POST.
            prefs.App_Tutee_registerd().put(true);

            TuteeInput args = new TuteeInput();
            args.setWantedCategories(selectedCategories);

            FendevoCubeApi2.getInstance().PostTutee(getContext(), args, new JsonHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Headers headers, String responseString) {
                    super.onFailure(statusCode, headers, responseString);

                    // A 409 conflict means the server already holds a tutee record, so the
                    // categories are sent again with PUT. If the dialog is gone by then, the pref
                    // stays true from before the request, and the next Done uses PUT.
                    if (statusCode != 409) {
                        prefs.App_Tutee_registerd().put(false);
                    }

                    if (isAdded()) {
                        // 이미 과외생으로 등록된 경우
                        if (statusCode == 409) {
                            prefs.App_Tutee_registerd().put(true);
                            putTutee(selectedCategories);
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends the categories with PUT through a plain response handler, so the result is not
     * checked.
     */
    private void putTutee(ArrayList<FendevoCategory> selectedCategories) {
        if (isAdded() && selectedCategories != null) {
            TuteeInput args = new TuteeInput();
            args.setWantedCategories(selectedCategories);

            FendevoCubeApi2.getInstance().PutTutee(getContext(), args, new AsyncHttpResponseHandler());
        }
    }

    private void updateAccountAddress(Address address) {
        // Only a specific area is saved. A nationwide city, the all-area district entry or an
        // empty level skips the call.
        if (isAdded() && address != null && !StringUtil.isNullorEmpty(address.getLevel1())
                && !StringUtil.isNullorEmpty(address.getLevel2())
                && !"전국".equals(address.getLevel1())
                && !"전지역".equals(address.getLevel2())) {
            FendevoCubeApi2.getInstance().UpdateAccountAddress(getContext(), address, new AsyncHttpResponseHandler());
        }
    }

    /**
     * The listener is kept only in this field, not in the arguments bundle.
     */
    public void setTutorFilterSelectListener(OnTutorFilterSelectListener listener) {
        this.selectListener = listener;
    }
}
