/*
 * Runs one page of a tutor lesson-plan form: subjects, a contiguous grade range with an optional
 * elementary add-on, group tutoring, weekdays, up to five city/gu address pairs, a weekly lesson
 * count with a price, and a description. Form state lives only in the views, as selected flags on
 * TextViews and checkboxes and as spinner selections, so every build and restore method reads or
 * writes those views directly. setupViews binds adapters and listeners, then replays any result
 * that updateData received before the page was added. updateData fills the form from the first
 * lesson plan and restores each address through two chained 250 ms delays, so a gu list is loaded
 * before its gu is selected. checkValidation reads the form in a fixed order, throws an Exception
 * with a user-facing message at the first missing or malformed field, and otherwise hands a
 * one-plan TutorLessonPlan to the host's OnTutorRegisterCallback.
 */
package com.fenvonia.app.fendevo.fragment.tutor.edit;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.api.api.model.CubeEnums.FendevoCategory;
import com.fenvonia.api.api.model.CubeEnums.DayOfWeek;
import com.fenvonia.api.api.model.CubeEnums.GradeFlag;
import com.fenvonia.api.api.model.v2.tutor.Address;
import com.fenvonia.api.api.model.v2.tutor.LessonPlan;
import com.fenvonia.api.api.model.v2.tutor.Pricing;
import com.fenvonia.api.api.model.v2.tutor.TutorLessonPlan;
import com.fenvonia.api.api.model.v2.tutor.TutorLessonPlanResult;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.components.CustomSpinner;
import com.fenvonia.app.fendevo.components.CustomSpinnerAdapter;
import com.fenvonia.app.fendevo.listener.OnTutorRegisterCallback;
import com.fenvonia.app.fendevo.util.AddressUtil;
import com.fenvonia.app.fendevo.util.RegexUtil;
import com.fenvonia.app.fendevo.util.TutorUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fendevo.library.util.StringUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_tutor_register_2)
public class TutorEditor2Fragment extends FendevoFragment {

    /**
     * The five city/gu spinner pairs, including the second and third declared further down, are
     * handled by position: pair n shows the nth address in updateData and is read as the nth
     * candidate in buildAddresses.
     */
    @ViewById protected CustomSpinner firstCitySpinner, firstGuSpinner;
    @ViewById protected CustomSpinner fourthCitySpinner, fourthGuSpinner;
    @ViewById protected CustomSpinner fifthCitySpinner, fifthGuSpinner;
    @ViewById protected CustomSpinner countSpinner;
    @ViewById protected EditText priceEditText;
    @ViewById protected EditText descriptionEditText;
    /**
     * Adapters are not injected; initAdapters creates one per spinner, so each pair's gu list can
     * be reloaded without touching the other pairs.
     */
    private CustomSpinnerAdapter firstCityAdapter, secondCityAdapter, thirdCityAdapter;
    private CustomSpinnerAdapter fourthCityAdapter, fifthCityAdapter;
    private CustomSpinnerAdapter firstGuAdapter, secondGuAdapter, thirdGuAdapter, fourthGuAdapter, fifthGuAdapter;
    /**
     * countAdapter is built in setupViews without a prompt entry, from the same string array that
     * buildPricing and updateData index into.
     */
    private CustomSpinnerAdapter countAdapter;
    @ViewById protected EditText titleEditText;
    @ViewById(R.id.tutoring_select_category_title) protected TextView titleTextView;
    @ViewById(R.id.tutoring_select_category_math) protected TextView mathTextView;
    @ViewById(R.id.tutoring_select_category_science) protected TextView scienceTextView;
    @ViewById(R.id.tutoring_select_category_english) protected TextView englishTextView;
    @ViewById(R.id.tutoring_select_grade_target) protected LinearLayout gradeTargetLayout;
    @ViewById protected TextView grade7View, grade8View, grade9View, grade10View, grade11View, grade12View;
    /**
     * Its selected flag means Grade1 through Grade6 are added to the range from the six grade
     * views.
     */
    @ViewById(R.id.tutoring_select_grade_element_checkbox) protected RelativeLayout gradeElementCheckbox;
    /**
     * Its selected flag maps to LessonPlan.canGroupTutoring.
     */
    @ViewById(R.id.tutoring_select_grade_group_checkbox) protected RelativeLayout gradeGroupCheckbox;
    @ViewById protected TextView mondayView, tuesdayView, wednesdayView, thursdayView, fridayView, saturdayView, sundayView;
    /**
     * Index order is fixed at 0 to 5 for grade 7 to grade 12, and it has to match gradeFlagFor and
     * the two selected-index scans.
     */
    ArrayList<TextView> gradeViews = new ArrayList<>();

    /**
     * One instance is reused across calls: every successful checkValidation replaces its lesson
     * plan list and passes this same object to the callback.
     */
    private TutorLessonPlan tutorLessonPlan = new TutorLessonPlan();
    /** An answer handed over before the pager made this page; filled in once the views are bound. */
    private TutorLessonPlanResult pendingResult;

    @ViewById protected CustomSpinner secondCitySpinner, secondGuSpinner;
    @ViewById protected CustomSpinner thirdCitySpinner, thirdGuSpinner;

    /**
     * Stays null when the host context does not implement the interface; checkValidation then
     * builds the plan but notifies no one.
     */
    OnTutorRegisterCallback registerCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only a host that implements the callback gets wired; other hosts are accepted silently.
        if(context instanceof OnTutorRegisterCallback) {
            registerCallback = (OnTutorRegisterCallback)context;
        }
    }

    @AfterViews
    protected void setupViews() {
        titleTextView.setText(R.string.available_categories);

        // Must run before the bindSpinnerPair calls, which read the adapter fields it assigns;
        // otherwise null adapters would be set on the spinners.
        initAdapters();

        bindSpinnerPair(firstCityAdapter, firstGuAdapter, firstCitySpinner, firstGuSpinner);
        bindSpinnerPair(secondCityAdapter, secondGuAdapter, secondCitySpinner, secondGuSpinner);
        bindSpinnerPair(thirdCityAdapter, thirdGuAdapter, thirdCitySpinner, thirdGuSpinner);
        bindSpinnerPair(fourthCityAdapter, fourthGuAdapter, fourthCitySpinner, fourthGuSpinner);
        bindSpinnerPair(fifthCityAdapter, fifthGuAdapter, fifthCitySpinner, fifthGuSpinner);

        // Appended in grade order so that list index 0 is grade 7 and index 5 is grade 12.
        gradeViews.add(grade7View);gradeViews.add(grade8View);gradeViews.add(grade9View);
        gradeViews.add(grade10View);gradeViews.add(grade11View);gradeViews.add(grade12View);

        // Each label's position encodes a weekly count: position i means i + 1 lessons, as
        // buildPricing and updateData assume.
        String[] days = getResources().getStringArray(R.array.tutor_count_by_week);
        countAdapter = new CustomSpinnerAdapter(getContext(), R.layout.view_tutoring_address_textview, Arrays.asList(days));
        countSpinner.setAdapter(countAdapter);

        bindTouchListeners();
        // Runs last, once every view and adapter exists; with no pending result it does nothing,
        // because updateData ignores null.
        updateData(pendingResult);
    }

    /**
     * Gu and count spinners get the listener that returns false, so they open at once; city
     * spinners get handleTouch in bindSpinnerPair, which delays the opening.
     */
    private void bindTouchListeners() {
        firstGuSpinner.setOnTouchListener(touchListener);
        secondGuSpinner.setOnTouchListener(touchListener);
        thirdGuSpinner.setOnTouchListener(touchListener);
        fourthGuSpinner.setOnTouchListener(touchListener);
        fifthGuSpinner.setOnTouchListener(touchListener);
        countSpinner.setOnTouchListener(touchListener);
    }

    /**
     * Each gu adapter starts from its own one-item "NONE" list plus the gu prompt, so a gu spinner
     * shows nothing to choose until its city is picked.
     */
    private void initAdapters() {
        List<String> firstGuData = new ArrayList<>();
        firstGuData.add("NONE");
        List<String> secondGuData = new ArrayList<>();
        secondGuData.add("NONE");
        List<String> thirdGuData = new ArrayList<>();
        thirdGuData.add("NONE");
        List<String> fourthGuData = new ArrayList<>();
        fourthGuData.add("NONE");
        List<String> fifthGuData = new ArrayList<>();
        fifthGuData.add("NONE");

        // Every city adapter is built from its own getCitiesData call, together with the city
        // prompt text that later comparisons treat as "no city".
        firstCityAdapter = new CustomSpinnerAdapter(getContext(), R.layout.view_tutoring_address_textview,
                AddressUtil.getCitiesData(getContext()),
                getString(R.string.baro_tutoring_select_address_city));
        firstGuAdapter = new CustomSpinnerAdapter(getContext(), R.layout.view_tutoring_address_textview,
                firstGuData,
                getString(R.string.baro_tutoring_select_address_gu));

        secondCityAdapter = new CustomSpinnerAdapter(getContext(), R.layout.view_tutoring_address_textview,
                AddressUtil.getCitiesData(getContext()),
                getString(R.string.baro_tutoring_select_address_city));
        secondGuAdapter = new CustomSpinnerAdapter(getContext(), R.layout.view_tutoring_address_textview
                , secondGuData,
                getString(R.string.baro_tutoring_select_address_gu));

        thirdCityAdapter = new CustomSpinnerAdapter(getContext(), R.layout.view_tutoring_address_textview,
                AddressUtil.getCitiesData(getContext()),
                getString(R.string.baro_tutoring_select_address_city));
        thirdGuAdapter = new CustomSpinnerAdapter(getContext(), R.layout.view_tutoring_address_textview
                , thirdGuData,
                getString(R.string.baro_tutoring_select_address_gu));

        fourthCityAdapter = new CustomSpinnerAdapter(getContext(), R.layout.view_tutoring_address_textview,
                AddressUtil.getCitiesData(getContext()),
                getString(R.string.baro_tutoring_select_address_city));
        fourthGuAdapter = new CustomSpinnerAdapter(getContext(), R.layout.view_tutoring_address_textview
                , fourthGuData,
                getString(R.string.baro_tutoring_select_address_gu));

        fifthCityAdapter = new CustomSpinnerAdapter(getContext(), R.layout.view_tutoring_address_textview,
                AddressUtil.getCitiesData(getContext()),
                getString(R.string.baro_tutoring_select_address_city));
        fifthGuAdapter = new CustomSpinnerAdapter(getContext(), R.layout.view_tutoring_address_textview
                , fifthGuData,
                getString(R.string.baro_tutoring_select_address_gu));
    }


    /**
     * Wires one city/gu pair: picking a real city enables the gu spinner and loads that city's gu
     * list, and returning to the prompt disables it and empties the list again.
     */
    private void bindSpinnerPair(CustomSpinnerAdapter cityAdapter, CustomSpinnerAdapter guAdapter,
                                 CustomSpinner citySpinner, CustomSpinner guSpinner) {
        citySpinner.setAdapter(cityAdapter);
        guSpinner.setAdapter(guAdapter);

        citySpinner.setOnTouchListener((view, event) -> handleTouch(view, event));

        // The gu spinner starts disabled, so no gu can be chosen before a city.
        setSpinnerEnabled(guSpinner, false);

        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                try{
                    String cityName = citySpinner.getSelectedItem().toString();
                    // The city prompt is an ordinary adapter item, so the selected text is
                    // compared with the prompt string to tell "no city" apart from a real one.
                    if(!getString(R.string.baro_tutoring_select_address_city).equals(cityName)) {
                        setSpinnerEnabled(guSpinner, true);
                        initGu(guAdapter, guSpinner, cityName);
                    } else {
                        setSpinnerEnabled(guSpinner, false);
                        // Passing null makes initGu fall back to the "NONE" list, clearing any gu
                        // loaded for an earlier city.
                        initGu(guAdapter, guSpinner, null);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    /**
     * Shared by the gu and count spinners: it clears the title's focus and hides the keyboard,
     * then returns false so the spinner still handles the touch itself.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if(titleEditText != null)
                titleEditText.clearFocus();
            hideKeyboard(view);

            return false;
        }
    };

    /**
     * Used for city spinners. It consumes the touch and opens the spinner 250 ms later through
     * performClick, after the keyboard has had time to close.
     */
    public boolean handleTouch(View view, MotionEvent event) {

        if(titleEditText != null) {
            titleEditText.clearFocus();
        }
        hideKeyboard(view);

        // open the spinner after the keyboard has been hidden
        view.postDelayed(() -> clickView(view), 250);

        // Returning true stops the spinner's own handling of the touch, so only the posted click
        // opens it.
        return true;
    }

    /**
     * Static, so it can be posted as a delayed action; it fires the view's click handling as if
     * the user had tapped it.
     */
    public static void clickView(View view) {
        view.performClick();
    }

    private void setSpinnerEnabled(CustomSpinner guSpinner, boolean enabled) {
        guSpinner.setEnabled(enabled);
    }

    /**
     * An empty or null city resets the adapter to the single "NONE" entry; otherwise the adapter
     * is reloaded with AddressUtil's gu list for that city. It shares the fragment's monitor with
     * updateData and checkValidation.
     */
    synchronized public void initGu(CustomSpinnerAdapter arrayAdapter, CustomSpinner currentSpinner, String cityName) {
        if(StringUtil.isNullorEmpty(cityName)) {
            List<String> data = new ArrayList<>();
            data.add("NONE");
            arrayAdapter.initData(data, getString(R.string.baro_tutoring_select_address_gu));
        } else {
            arrayAdapter.initData(AddressUtil.getGuData(getContext(), cityName),
                    getString(R.string.baro_tutoring_select_address_gu));

            // Resets the selection to position 0, so the index chosen under the previous city is
            // not carried over into the new list.
            currentSpinner.setSelection(0);
        }
    }

    /**
     * Nothing to reload; all form state lives in the views.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Subject, day and checkbox handlers only flip a view's selected flag; checkValidation and the
     * build methods later read those flags as the user's choice.
     */
    @Click(R.id.tutoring_select_category_math)
    void toggleMath() {
        mathTextView.setSelected(!mathTextView.isSelected());
    }

    @Click(R.id.tutoring_select_category_science)
    void toggleScience() { scienceTextView.setSelected(!scienceTextView.isSelected()); }

    @Click(R.id.tutoring_select_category_english)
    void toggleEnglish() { englishTextView.setSelected(!englishTextView.isSelected()); }

    @Click
    void onClickGrade7() { selectGradeRange(0); }

    @Click
    void onClickGrade8() { selectGradeRange(1); }

    @Click
    void onClickGrade9() { selectGradeRange(2); }

    @Click
    void onClickGrade10() { selectGradeRange(3); }

    @Click
    void onClickGrade11() { selectGradeRange(4); }

    @Click
    void onClickGrade12() { selectGradeRange(5); }

    @Click(R.id.tutoring_select_grade_element_checkbox)
    void toggleGradeElement() {
        gradeElementCheckbox.setSelected(!gradeElementCheckbox.isSelected());
    }

    @Click(R.id.tutoring_select_grade_group_checkbox)
    void toggleGradeGroup() {
        gradeGroupCheckbox.setSelected(!gradeGroupCheckbox.isSelected());
    }

    /**
     * Keeps the grade selection one contiguous range. With grades 8 to 11 selected (indices 1 to
     * 4), tapping grade 7 (0) selects 7 to 11. Tapping grade 12 (5) selects 8 to 12. Tapping grade
     * 11 (4) deselects it. Tapping grade 9 (2) leaves 8 to 9. Indices outside the list are
     * ignored.
     */
    private void selectGradeRange(int index) {
        if(index >= 0 && index <= (gradeViews.size() - 1)) {
            int first = firstSelectedGradeIndex();
            int last = lastSelectedGradeIndex();

            // No grade selected yet: the tapped grade becomes a range of one.
            if(last == -1) {
                gradeViews.get(index).setSelected(true);
            } else if(index < first) {
                // select from index - first
                for(int i = index; i < first; i++) {
                    gradeViews.get(i).setSelected(true);
                }
            } else if(index > last) {
                // select from index - last
                for(int i = index; i > last; i--) {
                    gradeViews.get(i).setSelected(true);
                }
            } else if(index == first && index == last) {
                gradeViews.get(index).setSelected(false);
            } else if(index == last) {
                gradeViews.get(index).setSelected(false);
            } else {
                // keep first - index selected, deselect the rest
                for(int i = 0; i < gradeViews.size(); i++) {
                    if(i >= first && i <= index) {
                        gradeViews.get(i).setSelected(true);
                    } else {
                        gradeViews.get(i).setSelected(false);
                    }
                }
            }
        }
    }

    /**
     * Scans from grade 12 down and returns the highest selected index, or -1 when none is
     * selected; gaps in the selection are not detected.
     */
    private int lastSelectedGradeIndex() {
        if(grade12View.isSelected()) {
            return 5;
        } else if(grade11View.isSelected()) {
            return 4;
        } else if(grade10View.isSelected()) {
            return 3;
        } else if(grade9View.isSelected()) {
            return 2;
        } else if(grade8View.isSelected()) {
            return 1;
        } else if(grade7View.isSelected()) {
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * Scans from grade 7 up and returns the lowest selected index, or -1 when none is selected.
     */
    private int firstSelectedGradeIndex() {
        if(grade7View.isSelected()) {
            return 0;
        } else if(grade8View.isSelected()) {
            return 1;
        } else if(grade9View.isSelected()) {
            return 2;
        } else if(grade10View.isSelected()) {
            return 3;
        } else if(grade11View.isSelected()) {
            return 4;
        } else if(grade12View.isSelected()) {
            return 5;
        } else {
            return -1;
        }
    }

    /**
     * Turns the index range into flags; for example first 2 and last 3 give [Grade9, Grade10]. An
     * empty selection, shown as -1, throws the user-facing "choose a grade" message.
     */
    private ArrayList<GradeFlag> buildGradeFlags(int first, int last) throws Exception {
        if(first > last || first == -1 || last == -1) throw new Exception("학년을 선택해주세요");

        ArrayList<GradeFlag> gradeFlags = new ArrayList<>();

        for(int i = first; i < last + 1; i++) {
            gradeFlags.add(gradeFlagFor(i));
        }

        // Elementary grades are appended after the range, so the checkbox with first 2 and last 3
        // gives Grade9, Grade10, then Grade1 through Grade6.
        if(gradeElementCheckbox.isSelected()) {
            gradeFlags.add(GradeFlag.Grade1);
            gradeFlags.add(GradeFlag.Grade2);
            gradeFlags.add(GradeFlag.Grade3);
            gradeFlags.add(GradeFlag.Grade4);
            gradeFlags.add(GradeFlag.Grade5);
            gradeFlags.add(GradeFlag.Grade6);
        }

        return gradeFlags;
    }

    /**
     * Maps a gradeViews index to its flag, 0 to Grade7 up to 5 to Grade12; any other index throws.
     */
    private GradeFlag gradeFlagFor(int i) throws Exception{
        GradeFlag flag;
        switch(i) {
            case 0:
                flag = GradeFlag.Grade7;
                break;
            case 1:
                flag = GradeFlag.Grade8;
                break;
            case 2:
                flag = GradeFlag.Grade9;
                break;
            case 3:
                flag = GradeFlag.Grade10;
                break;
            case 4:
                flag = GradeFlag.Grade11;
                break;
            case 5:
                flag = GradeFlag.Grade12;
                break;
            default:
                throw new Exception("No valid Grade!");
        }
        return flag;
    }

    @Click
    void toggleMonday() {
        mondayView.setSelected(!mondayView.isSelected());
    }

    @Click
    void toggleTuesday() {
        tuesdayView.setSelected(!tuesdayView.isSelected());
    }

    @Click
    void toggleWednesday() {
        wednesdayView.setSelected(!wednesdayView.isSelected());
    }

    @Click
    void toggleThursday() {
        thursdayView.setSelected(!thursdayView.isSelected());
    }

    @Click
    void toggleFriday() {
        fridayView.setSelected(!fridayView.isSelected());
    }

    @Click
    void toggleSaturday() {
        saturdayView.setSelected(!saturdayView.isSelected());
    }

    @Click
    void toggleSunday() {
        sundayView.setSelected(!sundayView.isSelected());
    }

    /**
     * Days are added in Monday-to-Sunday order whatever order they were tapped in; an empty result
     * throws the user-facing message.
     */
    private ArrayList<DayOfWeek> buildDayOfWeeks() throws Exception {
        ArrayList<DayOfWeek> days = new ArrayList<>();

        if(mondayView.isSelected()) days.add(DayOfWeek.Monday);
        if(tuesdayView.isSelected()) days.add(DayOfWeek.Tuesday);
        if(wednesdayView.isSelected()) days.add(DayOfWeek.Wednesday);
        if(thursdayView.isSelected()) days.add(DayOfWeek.Thursday);
        if(fridayView.isSelected()) days.add(DayOfWeek.Friday);
        if(saturdayView.isSelected()) days.add(DayOfWeek.Saturday);
        if(sundayView.isSelected()) days.add(DayOfWeek.Sunday);

        if(days.size() == 0) {
            throw new Exception("수업 가능한 요일을 선택해주세요");
        }

        return days;
    }

    /**
     * Collects up to five addresses from the spinner pairs, skipping pairs without a real city and
     * gu, and throws if none remain.
     */
    private ArrayList<Address> buildAddresses() throws Exception {
        ArrayList<Address> addresses = new ArrayList<>();

        // buildAddress is called twice for each pair, and the second call creates the Address
        // object that is actually added.
        if(buildAddress(firstCitySpinner, firstGuSpinner) != null)
            addresses.add(buildAddress(firstCitySpinner, firstGuSpinner));
        if(buildAddress(secondCitySpinner, secondGuSpinner) != null)
            addresses.add(buildAddress(secondCitySpinner, secondGuSpinner));
        if(buildAddress(thirdCitySpinner, thirdGuSpinner) != null)
            addresses.add(buildAddress(thirdCitySpinner, thirdGuSpinner));
        if(buildAddress(fourthCitySpinner, fourthGuSpinner) != null)
            addresses.add(buildAddress(fourthCitySpinner, fourthGuSpinner));
        if(buildAddress(fifthCitySpinner, fifthGuSpinner) != null)
            addresses.add(buildAddress(fifthCitySpinner, fifthGuSpinner));

        if(addresses.size() == 0) {
            throw new Exception("수업 가능 지역을 선택해주세요!");
        }

        // The non-empty list is returned through TutorUtil.getAddressListNoDuplicate rather than
        // as collected.
        return TutorUtil.getAddressListNoDuplicate(addresses);
    }

    /**
     * Returns null unless both spinners show non-empty text that differs from their prompt. The
     * "NONE" placeholder is not rejected here; the gu spinner is disabled while it shows that
     * list.
     */
    private Address buildAddress(CustomSpinner cities, CustomSpinner gus) {
        String city = cities.getSelectedItem().toString();
        String gu = gus.getSelectedItem().toString();

        Address addr = null;

        if(!StringUtil.isNullorEmpty(gu) && !getString(R.string.baro_tutoring_select_address_gu).equals(gu)
                && !StringUtil.isNullorEmpty(city) && !getString(R.string.baro_tutoring_select_address_city).equals(city)) {
            addr = new Address();
            // level0 is always the same fixed value; level1 and level2 come from the spinner
            // texts.
            addr.setLevel0("대한민국");
            addr.setLevel1(city);
            addr.setLevel2(gu);
        }

        return addr;
    }

    /**
     * Matches the selected count label against the label array. For example the second label gives
     * numberOfLessons 2 with period "7:00:00:00", and the price must then pass the numeric check.
     */
    private Pricing buildPricing() throws Exception {
        String[] days = getResources().getStringArray(R.array.tutor_count_by_week);
        Pricing pricing = new Pricing();

        for (int i = 0; i < days.length; i++) {
            if (days[i].equals(countSpinner.getSelectedItem().toString())) {
                // The period string doubles as the "match found" marker that is tested after the
                // loop.
                pricing.setPeriod("7:00:00:00");
                pricing.setNumberOfLessons(i+1);
                break;
            }
        }

        // Reaching this point without the period set means the selected text matched no label.
        if(!pricing.getPeriod().equals("7:00:00:00")) {
            throw new Exception("수업비에서 과외 횟수를 지정해주세요");
        }

        if(StringUtil.isNullorEmpty(priceEditText.getText().toString())) {
            throw new Exception("수업비를 책정해주세요");
        }
        if(!RegexUtil.isOnlyNumbers(priceEditText.getText().toString(), 1, 10)) {
            throw new Exception("수업비에 제대로 된 숫자를 입력해주세요");
        }
        // The text is trimmed here before parsing, after the empty and numeric checks above ran on
        // the untrimmed text.
        pricing.setPrice(Integer.parseInt(priceEditText.getText().toString().trim()));

        return pricing;
    }

    /**
     * This restores the form from the first lesson plan only; before the fragment is attached the
     * result is kept for setupViews. Any exception thrown part-way leaves earlier fields filled and later ones
     * untouched.
     */
    synchronized
    public void updateData(TutorLessonPlanResult tutorLessonPlanResult) {
        // When the page is already added, any earlier pending result is dropped and this one is
        // applied now; otherwise it is parked for setupViews.
        pendingResult = isAdded() ? null : tutorLessonPlanResult;
        if(isAdded()&& tutorLessonPlanResult != null) {

            try {
                if(tutorLessonPlanResult.getLessonPlans() != null
                        && tutorLessonPlanResult.getLessonPlans().size() > 0) {

                    // Only the first plan in the result is shown; any later plans are ignored.
                    LessonPlan lessonPlan = tutorLessonPlanResult.getLessonPlans().get(0);

                    titleEditText.setText(lessonPlan.getTitle());

                    if(lessonPlan.getCategories() != null) {
                        for(FendevoCategory c: lessonPlan.getCategories()) {
                            switch (c) {
                                case Math:
                                    mathTextView.setSelected(true);
                                    break;
                                case Science:
                                    scienceTextView.setSelected(true);
                                    break;
                                case English:
                                    englishTextView.setSelected(true);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    if(lessonPlan.getGradeFlags() != null) {
                        // The elementary checkbox is ticked if Grade1 is present; Grade2 through
                        // Grade6 are not checked.
                        if(lessonPlan.getGradeFlags().contains(GradeFlag.Grade1)) {
                            gradeElementCheckbox.setSelected(true);
                        }

                        // The group flag is restored only inside this block, so a plan whose grade
                        // flags are null never ticks the group checkbox.
                        if(lessonPlan.isCanGroupTutoring()) {
                            gradeGroupCheckbox.setSelected(true);
                        }

                        // Restoring only sets flags and never clears them, so calling updateData
                        // again adds to whatever is already selected.
                        for(GradeFlag g: lessonPlan.getGradeFlags()) {
                            switch (g) {
                                case Grade7:
                                    grade7View.setSelected(true);
                                    break;
                                case Grade8:
                                    grade8View.setSelected(true);
                                    break;
                                case Grade9:
                                    grade9View.setSelected(true);
                                    break;
                                case Grade10:
                                    grade10View.setSelected(true);
                                    break;
                                case Grade11:
                                    grade11View.setSelected(true);
                                    break;
                                case Grade12:
                                    grade12View.setSelected(true);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    if(lessonPlan.getDayOfWeeks() != null) {
                        for(DayOfWeek d: lessonPlan.getDayOfWeeks()) {
                            switch (d) {
                                case Monday:
                                    mondayView.setSelected(true);
                                    break;
                                case Tuesday:
                                    tuesdayView.setSelected(true);
                                    break;
                                case Wednesday:
                                    wednesdayView.setSelected(true);
                                    break;
                                case Thursday:
                                    thursdayView.setSelected(true);
                                    break;
                                case Friday:
                                    fridayView.setSelected(true);
                                    break;
                                case Saturday:
                                    saturdayView.setSelected(true);
                                    break;
                                case Sunday:
                                    sundayView.setSelected(true);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    if(lessonPlan.getAddresses() != null) {

                        // The switch covers indices 0 to 4, so addresses past the fifth are not
                        // shown.
                        for(int i = 0; i < lessonPlan.getAddresses().size(); i++) {
                            switch (i) {
                                case 0:
                                    scheduleAddressRestore(lessonPlan.getAddresses().get(i),
                                            firstCityAdapter,
                                            firstGuAdapter,
                                            firstCitySpinner,
                                            firstGuSpinner);
                                    break;
                                case 1:
                                    scheduleAddressRestore(lessonPlan.getAddresses().get(i),
                                            secondCityAdapter,
                                            secondGuAdapter,
                                            secondCitySpinner,
                                            secondGuSpinner);
                                    break;
                                case 2:
                                    scheduleAddressRestore(lessonPlan.getAddresses().get(i),
                                            thirdCityAdapter,
                                            thirdGuAdapter,
                                            thirdCitySpinner,
                                            thirdGuSpinner);
                                    break;
                                case 3:
                                    scheduleAddressRestore(lessonPlan.getAddresses().get(i),
                                            fourthCityAdapter,
                                            fourthGuAdapter,
                                            fourthCitySpinner,
                                            fourthGuSpinner);
                                    break;
                                case 4:
                                    scheduleAddressRestore(lessonPlan.getAddresses().get(i),
                                            fifthCityAdapter,
                                            fifthGuAdapter,
                                            fifthCitySpinner,
                                            fifthGuSpinner);
                                    break;
                            }
                        }
                    }

                    if(lessonPlan.getPricing() != null) {
                        Pricing p = lessonPlan.getPricing();
                        if("7:00:00:00".equals(p.getPeriod()) && p.getNumberOfLessons() > 0) {
                            String[] days = getResources().getStringArray(R.array.tutor_count_by_week);
                            // the lesson count is stored as the array index plus one
                            int position = countAdapter.getPosition(days[p.getNumberOfLessons() - 1]);
                            countSpinner.setSelection(position);
                        }

                        // The price is filled whenever pricing exists, even when the period or
                        // count did not allow the count spinner to be restored.
                        priceEditText.setText(String.valueOf(p.getPrice()));
                    }

                    descriptionEditText.setText(lessonPlan.getDescription());
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Defers the city selection by 250 ms; a failure to create or post the Handler is only
     * printed.
     */
    private void scheduleAddressRestore(Address address, CustomSpinnerAdapter cityAdapter,
                                        CustomSpinnerAdapter guAdapter, CustomSpinner citySpinner, CustomSpinner guSpinner) {
        try {
            // new Handler() posts onto the calling thread's looper, here the thread that called
            // updateData.
            new Handler().postDelayed(() -> restoreAddress(address, cityAdapter, citySpinner, guAdapter, guSpinner), 250);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs 250 ms after updateData. An empty city restores nothing for this pair, not even the gu.
     * A city missing from the adapter leaves the spinner as it was, but the gu step is still
     * scheduled.
     */
    public void restoreAddress(Address address, CustomSpinnerAdapter cityAdapter,
                               CustomSpinner citySpinner, CustomSpinnerAdapter guAdapter, CustomSpinner guSpinner) {
        if(isAdded()) {
            if(!StringUtil.isNullorEmpty(address.getLevel1())) {
                int t1 = cityAdapter.getPosition(address.getLevel1());
                // This selection fires the pair's onItemSelected listener, which loads the city's
                // gu list through initGu; the gu step waits another 250 ms so it reads the
                // reloaded adapter.
                if(t1 != -1) citySpinner.setSelection(t1);

                // wait for the gu list of the selected city to be loaded
                new Handler().postDelayed(() -> restoreAddressGu(address, guAdapter, guSpinner), 250);
            }
        }
    }

    /**
     * Selects the stored gu only if the reloaded adapter contains it, and does nothing once the
     * fragment is no longer added.
     */
    public void restoreAddressGu(Address address, CustomSpinnerAdapter guAdapter, CustomSpinner guSpinner) {
        if(isAdded()) {
            if(!StringUtil.isNullorEmpty(address.getLevel2())) {
                int targetInt = guAdapter.getPosition(address.getLevel2());
                if(targetInt != -1 && guSpinner != null) {
                    guSpinner.setSelection(targetInt);
                }
            }
        }
    }

    /**
     * Checks run in form order: title, subjects, grades, days, addresses, pricing, description.
     * The first failure throws its message, and in that case tutorLessonPlan is not updated and
     * the callback is not called.
     */
    synchronized public void checkValidation() throws Exception {
        if (StringUtil.isNullorEmpty(titleEditText.getText().toString())) {
            throw new Exception("수업 제목 입력하세요");
        }

        ArrayList<LessonPlan> lessonPlanArrayList = new ArrayList<>();
        LessonPlan lessonPlan = new LessonPlan();
        lessonPlan.setTitle(titleEditText.getText().toString());

        ArrayList<FendevoCategory> categories = new ArrayList<>();

        boolean mathSelected = mathTextView.isSelected();
        boolean scienceSelected = scienceTextView.isSelected();
        boolean englishSelected = englishTextView.isSelected();

        // At least one subject is required; they are added in the fixed order math, science,
        // English.
        if (!mathSelected && !scienceSelected && !englishSelected) {
            throw new Exception("수업 가능 과목 넣으세요");
        } else {
            if (mathSelected) categories.add(FendevoCategory.Math);
            if (scienceSelected) categories.add(FendevoCategory.Science);
            if (englishSelected) categories.add(FendevoCategory.English);
        }

        lessonPlan.setCategories(categories);

        //Grades
        int first = firstSelectedGradeIndex(), last = lastSelectedGradeIndex();
        // Throws when no grade is selected.
        lessonPlan.setGradeFlags(buildGradeFlags(first, last));

        //Days
        lessonPlan.setDayOfWeeks(buildDayOfWeeks());

        //Addresses
        lessonPlan.setAddresses(buildAddresses());


        // Only a ticked box sets the flag; otherwise the LessonPlan keeps its own default.
        if (gradeGroupCheckbox.isSelected()) {
            lessonPlan.setCanGroupTutoring(true);
        }

        //Pricing
        lessonPlan.setPricing(buildPricing());


        //Description
        if (StringUtil.isNullorEmpty(descriptionEditText.getText().toString())) {
            throw new Exception("수업 소개 넣어주세요!");
        }
        // Consecutive pairs of line separators are collapsed into one in the description, so blank
        // lines between paragraphs disappear. Single line breaks are kept.
        lessonPlan.setDescription(descriptionEditText.getText().toString().replace(System.getProperty("line.separator") + System.getProperty("line.separator"), System.getProperty("line.separator")));

        lessonPlanArrayList.add(lessonPlan);
        // Overwrites any list stored by an earlier successful call.
        tutorLessonPlan.setLessonPlanArrayList(lessonPlanArrayList);

        if(registerCallback != null) {
            // Hands over the shared plan object together with the fixed value 1.
            registerCallback.onUpdateData(tutorLessonPlan, 1);
        }
    }

    /**
     * Closes the soft keyboard through the touched view's window token, so it needs a view that is
     * attached to a window.
     */
    private void hideKeyboard(View view) {
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
