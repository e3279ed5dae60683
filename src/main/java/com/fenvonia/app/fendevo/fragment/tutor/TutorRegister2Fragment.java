/*
 * Second tutor-registration screen, which collects one lesson plan. The plan holds a title,
 * subjects, a contiguous grade range, teaching days, up to five city/district address pairs, a
 * weekly lesson count with price, and a description. setupViews pairs each city spinner with a
 * district spinner whose list is reloaded when a city is picked, and fills the weekly-count
 * spinner from a string array. The toggle handlers only flip each widget's selected state; nothing
 * is read until checkValidation runs. That method checks the inputs in a fixed order and throws an
 * Exception whose message names the first missing or invalid part. On success it stores the plan
 * and passes it to the host's OnTutorRegisterCallback with the value 1.
 */
package com.fenvonia.app.fendevo.fragment.tutor;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.tutor.Address;
import com.fenvonia.api.api.model.v2.tutor.LessonPlan;
import com.fenvonia.api.api.model.v2.tutor.Pricing;
import com.fenvonia.api.api.model.v2.tutor.TutorLessonPlan;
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
public class TutorRegister2Fragment extends FendevoFragment {

    @ViewById
    CustomSpinner addressThreeCity, addressThreeGu;

    @ViewById
    CustomSpinner addressFourCity, addressFourGu;

    @ViewById
    CustomSpinner addressFiveCity, addressFiveGu;

    @ViewById
    CustomSpinner countSpinner;
    /**
     * Adapter for countSpinner, built from the tutor_count_by_week array. getPricing reads the
     * same array again to match the selection by its text.
     */
    private CustomSpinnerAdapter countAdapter;

    @ViewById
    EditText priceInput;

    @ViewById
    EditText descriptionInput;

    @ViewById
    EditText titleInput;

    @ViewById(R.id.tutoring_select_category_title)
    TextView categoryTitle;

    @ViewById(R.id.tutoring_select_category_math)
    TextView mathCategory;

    @ViewById(R.id.tutoring_select_category_science)
    TextView scienceCategory;

    @ViewById(R.id.tutoring_select_category_english)
    TextView englishCategory;

    @ViewById(R.id.tutoring_select_grade_target)
    LinearLayout gradeTargetLayout;

    @ViewById
    TextView gradeSlot0;

    @ViewById
    TextView gradeSlot1;

    @ViewById
    TextView gradeSlot2;

    @ViewById
    TextView gradeSlot3;

    @ViewById
    TextView gradeSlot4;

    @ViewById
    TextView gradeSlot5;

    @ViewById(R.id.tutoring_select_grade_element_checkbox)
    RelativeLayout elementGradeCheckbox;

    @ViewById(R.id.tutoring_select_grade_group_checkbox)
    RelativeLayout groupTutoringCheckbox;

    @ViewById
    TextView mondayLabel;

    @ViewById
    TextView tuesdayLabel;

    @ViewById
    TextView wednesdayLabel;

    @ViewById
    TextView thursdayLabel;

    @ViewById
    TextView fridayLabel;

    @ViewById
    TextView saturdayLabel;

    @ViewById
    TextView sundayLabel;

    @ViewById
    CustomSpinner addressOneCity, addressOneGu;

    @ViewById
    CustomSpinner addressTwoCity, addressTwoGu;

    /**
     * Filled in setupViews in slot order 0 to 5; selectGradeRange uses positions in this list as
     * grade indexes.
     */
    ArrayList<TextView> gradeLabels = new ArrayList<>();

    /**
     * Adapters are indexed by address pair: entry i belongs to the pair set up with index i. Both
     * lists grow in step, one entry per setupSpinnerPair call.
     */
    private ArrayList<CustomSpinnerAdapter> citySpinnerAdapters = new ArrayList<>();
    private ArrayList<CustomSpinnerAdapter> guSpinnerAdapters = new ArrayList<>();

    /**
     * Single plan holder reused across calls. Each successful checkValidation replaces its list
     * with a fresh one holding one LessonPlan.
     */
    private TutorLessonPlan lessonPlan = new TutorLessonPlan();

    /**
     * Stays null when the host context does not implement OnTutorRegisterCallback. In that case
     * checkValidation still builds the plan but reports it to no one.
     */
    OnTutorRegisterCallback callback;

    public TutorRegister2Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof OnTutorRegisterCallback) {
            callback = (OnTutorRegisterCallback) context;
        }
    }

    @AfterViews
    void setupViews() {
        categoryTitle.setText(R.string.available_categories);

        // The indexes 0 to 4 must follow the call order, because setupSpinnerPair appends adapters
        // and then reads them back by this index.
        setupSpinnerPair(0, addressOneCity, addressOneGu);
        setupSpinnerPair(1, addressTwoCity, addressTwoGu);
        setupSpinnerPair(2, addressThreeCity, addressThreeGu);
        setupSpinnerPair(3, addressFourCity, addressFourGu);
        setupSpinnerPair(4, addressFiveCity, addressFiveGu);

        gradeLabels.add(gradeSlot0);
        gradeLabels.add(gradeSlot1);
        gradeLabels.add(gradeSlot2);
        gradeLabels.add(gradeSlot3);
        gradeLabels.add(gradeSlot4);
        gradeLabels.add(gradeSlot5);

        // 과외 횟수 입력
        String[] array = getResources().getStringArray(R.array.tutor_count_by_week);
        // Items are the array's strings with no prompt item, unlike the address adapters.
        countAdapter = new CustomSpinnerAdapter(getContext(), R.layout.view_tutoring_address_textview, Arrays.asList(array));
        countSpinner.setAdapter(countAdapter);

        // Runs after the pairs are set up. District spinners and the count spinner get
        // touchListener, while city spinners keep the handler set inside setupSpinnerPair.
        bindTouchListeners();
    }

    private void bindTouchListeners() {
        addressOneGu.setOnTouchListener(touchListener);
        addressTwoGu.setOnTouchListener(touchListener);
        addressThreeGu.setOnTouchListener(touchListener);
        addressFourGu.setOnTouchListener(touchListener);
        addressFiveGu.setOnTouchListener(touchListener);
        countSpinner.setOnTouchListener(touchListener);
    }

    /**
     * Shared by the district spinners and countSpinner. It clears the title focus and hides the
     * keyboard, then returns false so the spinner still handles the touch itself.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // 다른 View 를 클릭 했을 때 제목 Input Focus 를 해제.
            if (titleInput != null) {
                titleInput.clearFocus();
            }
            hideKeyboard(view);
            return false;
        }
    };

    // Hides the keyboard and consumes the touch, then clicks the view after a short delay.
    public boolean handleTouch(View view, MotionEvent motionEvent) {
        if (titleInput != null) {
            titleInput.clearFocus();
        }
        hideKeyboard(view);
        // The delayed click and the true return mean the spinner's own touch handling is skipped.
        // The spinner opens only through performClick, which runs 250 ms later, after the keyboard
        // hide request.
        triggerTouch(view, 250);
        return true;
    }

    private void triggerTouch(final View view, int delay) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Posted to the view's queue, so the click runs on the UI thread once the delay
                // has passed.
                clickView(view);
            }
        }, delay);
    }

    public static void clickView(View view) {
        view.performClick();
    }


    private void setupSpinnerPair(final int index, final CustomSpinner citySpinner, final CustomSpinner guSpinner) {
        // Placeholder single-item list used until a city is chosen; initGu builds the same list
        // when the city is cleared.
        List<String> defaultGuList = new ArrayList<>(); defaultGuList.add("NONE");
        // The city adapter gets the full city list plus the city prompt string, and the district
        // adapter gets the placeholder list plus the district prompt. Both prompt strings are
        // later compared against selections to detect that nothing real is chosen.
        citySpinnerAdapters.add(new CustomSpinnerAdapter(getContext(), R.layout.view_tutoring_address_textview, AddressUtil.getCitiesData(getContext()), getString(R.string.baro_tutoring_select_address_city)));
        guSpinnerAdapters.add(new CustomSpinnerAdapter(getContext(), R.layout.view_tutoring_address_textview, defaultGuList, getString(R.string.baro_tutoring_select_address_gu)));

        citySpinner.setAdapter(citySpinnerAdapters.get(index));
        guSpinner.setAdapter(guSpinnerAdapters.get(index));

        citySpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return handleTouch(view, motionEvent);
            }
        });

        // The district spinner starts disabled and is enabled only once a real city is selected.
        guSpinner.setEnabled(false);

        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                try {
                    // Example: if the selected item equals the city prompt, the district spinner
                    // is disabled and reset to the placeholder. Picking a real city enables it and
                    // loads that city's districts.
                    String city = citySpinner.getSelectedItem().toString();
                    if (getString(R.string.baro_tutoring_select_address_city).equals(city)) {
                        setSpinnerEnabled(guSpinner, false);
                        initGu(guSpinnerAdapters.get(index), guSpinner, null);

                    } else {
                        setSpinnerEnabled(guSpinner, true);
                        initGu(guSpinnerAdapters.get(index), guSpinner, city);
                    }

                } catch (Exception e) {
                    // Any failure in this lookup is printed and swallowed, leaving the district
                    // spinner as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        guSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    String city = citySpinner.getSelectedItem().toString();
                    String gu = guSpinner.getSelectedItem().toString();

                    getString(R.string.baro_tutoring_select_address_gu).equals(gu);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void setSpinnerEnabled(CustomSpinner spinner, boolean enabled) {
        spinner.setEnabled(enabled);
    }

    public synchronized void initGu(CustomSpinnerAdapter adapter, CustomSpinner guSpinner, final String city) {
        // A null or empty city resets the adapter to the placeholder list without changing the
        // selection. Otherwise the adapter is reloaded with the city's districts from AddressUtil
        // and the first entry is selected.
        if (StringUtil.isNullorEmpty(city)) {
            List<String> defaultList = new ArrayList<>();
            defaultList.add("NONE");
            adapter.initData(defaultList, getString(R.string.baro_tutoring_select_address_gu));

        } else {
            adapter.initData(AddressUtil.getGuData(getContext(), city), getString(R.string.baro_tutoring_select_address_gu));
            guSpinner.setSelection(0);
        }
    }

    /** Category click listeners **/
    @Click(R.id.tutoring_select_category_math)
    void toggleMath() {
        // The selected state is the only record of the choice; checkValidation reads it back when
        // building the categories.
        mathCategory.setSelected(!mathCategory.isSelected());
    }

    @Click(R.id.tutoring_select_category_science)
    void toggleScience() {
        scienceCategory.setSelected(!scienceCategory.isSelected());
    }

    @Click(R.id.tutoring_select_category_english)
    void toggleEnglish() {
        englishCategory.setSelected(!englishCategory.isSelected());
    }

    /** grade click listeners **/
    @Click
    void selectFirstGrade() {
        selectGradeRange(0);
    }

    @Click
    void selectSecondGrade() {
        selectGradeRange(1);
    }

    @Click
    void selectThirdGrade() {
        selectGradeRange(2);
    }

    @Click
    void selectFourthGrade() {
        selectGradeRange(3);
    }

    @Click
    void selectFifthGrade() {
        selectGradeRange(4);
    }

    @Click
    void selectSixthGrade() {
        selectGradeRange(5);
    }

    @Click(R.id.tutoring_select_grade_element_checkbox)
    void toggleElementGrades() {
        // When selected, getGradeFlags appends Grade1 to Grade6 after the chosen range.
        elementGradeCheckbox.setSelected(!elementGradeCheckbox.isSelected());
    }

    @Click(R.id.tutoring_select_grade_group_checkbox)
    void toggleGroupTutoring() {
        // Read only in checkValidation, where a selected box sets group tutoring to true.
        groupTutoringCheckbox.setSelected(!groupTutoringCheckbox.isSelected());
    }

    /**
     * Keeps the selected slots a contiguous run from the first to the last selected. Example with
     * slots 1 to 3 selected: tapping 0 gives 0 to 3; tapping 5 selects 5 and 4, giving 1 to 5;
     * tapping 2 gives 1 to 2. Tapping 3, the last, deselects it and gives 1 to 2; tapping 1, the
     * first, leaves only 1.
     */
    private void selectGradeRange(int index) {
        // Indexes outside 0 to 5 are ignored.
        if (index <0 || index > gradeLabels.size() - 1) { return; }

        int firstIndex = firstSelectedGradeIndex();
        int lastIndex = lastSelectedGradeIndex();

        if (lastIndex == -1) { // 아무것도 선택 안한 상태
            gradeLabels.get(index).setSelected(true);

        } else {
            if (index < firstIndex) { // --- 첫번째 선택된 학년보다 더 앞에 있는 거를 선택한 경우.
                // Fills every slot from the tapped one up to the old first slot so the run stays
                // unbroken.
                for (int i = index; i < firstIndex; i++) {
                    gradeLabels.get(i).setSelected(true);
                }

            } else if (index > lastIndex) { // --- 마지막 선택한 학년보다 뒤에 있는 거를 선택한 경우
                // Fills downward from the tapped slot to just past the old last slot.
                for (int i = index; i > lastIndex; i--) {
                    gradeLabels.get(i).setSelected(true);
                }

            } else {
                if (index == firstIndex && index == lastIndex) { // --- 딱 하나가 선택된 경우.
                    gradeLabels.get(index).setSelected(false);

                } else if (index == lastIndex) { // ----- 마지막 노드를 클릭한 경우.
                    gradeLabels.get(index).setSelected(false);

                } else {
                    // Rebuilds the whole row: the run now ends at the tapped slot, and every slot
                    // outside first..index is cleared.
                    for (int i = 0; i < gradeLabels.size(); i++) {
                        if (i >= firstIndex && i <= index) {
                            gradeLabels.get(i).setSelected(true);
                        } else {
                            gradeLabels.get(i).setSelected(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks from slot 5 downward and returns the highest selected slot, or -1 when none is
     * selected.
     */
    private int lastSelectedGradeIndex() {
        int index;
        if (gradeSlot5.isSelected()) {
            index = 5;
        } else if (gradeSlot4.isSelected()) {
            index = 4;
        } else if (gradeSlot3.isSelected()) {
            index = 3;
        } else if (gradeSlot2.isSelected()) {
            index = 2;
        } else if (gradeSlot1.isSelected()) {
            index = 1;
        } else if (gradeSlot0.isSelected()) {
            index = 0;
        } else {
            index = -1;
        }

        return index;
    }

    /**
     * Checks from slot 0 upward and returns the lowest selected slot, or -1 when none is selected.
     */
    private int firstSelectedGradeIndex() {
        int index;
        if (gradeSlot0.isSelected()) {
            index = 0;
        } else if (gradeSlot1.isSelected()) {
            index = 1;
        } else if (gradeSlot2.isSelected()) {
            index = 2;
        } else if (gradeSlot3.isSelected()) {
            index = 3;
        } else if (gradeSlot4.isSelected()) {
            index = 4;
        } else if (gradeSlot5.isSelected()) {
            index = 5;
        } else {
           index = -1;
        }

        return index;
    }

    private ArrayList<CubeEnums.GradeFlag> getGradeFlags(int first, int last) throws Exception {
        // Throws the grade prompt when no grade is selected (either index -1) or when the bounds
        // are reversed.
        if (first > last || first == -1 || last == -1) {
            throw new Exception("학년을 선택해주세요");
        }

        ArrayList<CubeEnums.GradeFlag> flags = new ArrayList<>();

        // Inclusive range: first 1 and last 3 give Grade8, Grade9 and Grade10.
        for (int i = first; i < last + 1; i++) {
            flags.add(toGradeFlag(i));
        }

        if (elementGradeCheckbox.isSelected()) {
            // Grade1 to Grade6 come after the range, so the list is not in grade order when both
            // are chosen.
            flags.add(CubeEnums.GradeFlag.Grade1);
            flags.add(CubeEnums.GradeFlag.Grade2);
            flags.add(CubeEnums.GradeFlag.Grade3);
            flags.add(CubeEnums.GradeFlag.Grade4);
            flags.add(CubeEnums.GradeFlag.Grade5);
            flags.add(CubeEnums.GradeFlag.Grade6);
        }

        return flags;
    }

    private CubeEnums.GradeFlag toGradeFlag(int i) throws Exception {
        CubeEnums.GradeFlag flag;

        // Maps slot index to grade, 0 to Grade7 through 5 to Grade12; any other index throws.
        switch (i) {
            case 0:
                flag = CubeEnums.GradeFlag.Grade7;
                break;

            case 1:
                flag = CubeEnums.GradeFlag.Grade8;
                break;

            case 2:
                flag = CubeEnums.GradeFlag.Grade9;
                break;

            case 3:
                flag = CubeEnums.GradeFlag.Grade10;
                break;

            case 4:
                flag = CubeEnums.GradeFlag.Grade11;
                break;

            case 5:
                flag = CubeEnums.GradeFlag.Grade12;
                break;

            default:
                throw new Exception("No valid Grade!");
        }

        return flag;

    }

    /** days **/
    @Click void toggleMonday() { mondayLabel.setSelected(!mondayLabel.isSelected()); }

    @Click void toggleTuesday() { tuesdayLabel.setSelected(!tuesdayLabel.isSelected()); }

    @Click void toggleWednesday() { wednesdayLabel.setSelected(!wednesdayLabel.isSelected()); }

    @Click void toggleThursday() { thursdayLabel.setSelected(!thursdayLabel.isSelected()); }

    @Click void toggleFriday() { fridayLabel.setSelected(!fridayLabel.isSelected()); }

    @Click void toggleSaturday() { saturdayLabel.setSelected(!saturdayLabel.isSelected()); }

    @Click void toggleSunday() {sundayLabel.setSelected(!sundayLabel.isSelected()); }

    private ArrayList<CubeEnums.DayOfWeek> getSelectedDays() throws Exception {
        ArrayList<CubeEnums.DayOfWeek> result = new ArrayList<>();
        // Days are collected Monday to Sunday, whatever order they were tapped in.
        if (mondayLabel.isSelected()) {
            result.add(CubeEnums.DayOfWeek.Monday);
        }

        if (tuesdayLabel.isSelected()) {
            result.add(CubeEnums.DayOfWeek.Tuesday);
        }

        if (wednesdayLabel.isSelected()) {
            result.add(CubeEnums.DayOfWeek.Wednesday);
        }

        if (thursdayLabel.isSelected()) {
            result.add(CubeEnums.DayOfWeek.Thursday);
        }

        if (fridayLabel.isSelected()) {
            result.add(CubeEnums.DayOfWeek.Friday);
        }

        if (saturdayLabel.isSelected()) {
            result.add(CubeEnums.DayOfWeek.Saturday);
        }

        if (sundayLabel.isSelected()) {
            result.add(CubeEnums.DayOfWeek.Sunday);
        }

        // No selected day throws with the prompt asking for available days.
        if (result.size() == 0) {
            throw new Exception("수업 가능한 요일을 선택해주세요");
        }

        return result;
    }

    private ArrayList<Address> getSelectedAddresses() throws Exception {
        ArrayList<Address> addresses = new ArrayList<>();

        // Each pair is checked and then read again. Pairs that are incomplete or still on a prompt
        // are skipped, so the list holds zero to five addresses.
        if (getAddress(addressOneCity, addressOneGu) != null) {
            addresses.add(getAddress(addressOneCity, addressOneGu));
        }

        if (getAddress(addressTwoCity, addressTwoGu) != null) {
            addresses.add(getAddress(addressTwoCity, addressTwoGu));
        }

        if (getAddress(addressThreeCity, addressThreeGu) != null) {
            addresses.add(getAddress(addressThreeCity, addressThreeGu));
        }

        if (getAddress(addressFourCity, addressFourGu) != null) {
            addresses.add(getAddress(addressFourCity, addressFourGu));
        }

        if (getAddress(addressFiveCity, addressFiveGu) != null) {
            addresses.add(getAddress(addressFiveCity, addressFiveGu));
        }

        if (addresses.size() == 0) {
            throw new Exception("수업 가능 지역을 선택해주세요!");
        }

        // Duplicates across pairs are removed by TutorUtil before returning.
        return TutorUtil.getAddressListNoDuplicate(addresses);
    }

    private Address getAddress(CustomSpinner citySpinner, CustomSpinner guSpinner){
        String city =  citySpinner.getSelectedItem().toString();
        String gu =   guSpinner.getSelectedItem().toString();

        // A pair counts only when both values are non-empty and neither equals its prompt string.
        // For example, a chosen city with the district still on its prompt gives null.
        if (StringUtil.isNullorEmpty(gu) || getString(R.string.baro_tutoring_select_address_gu).equals(gu)
                || StringUtil.isNullorEmpty(city) || getString(R.string.baro_tutoring_select_address_city).equals(city)) {
            return null;
        }

        Address address = new Address();
        // Fixed top-level value; the city and district fill levels 1 and 2.
        address.setLevel0("대한민국");
        address.setLevel1(city);
        address.setLevel2(gu);

        return address;
    }


    private Pricing getPricing() throws Exception {
        String[] array = getResources().getStringArray(R.array.tutor_count_by_week);
        Pricing pricing = new Pricing();

        // Example: if the selection equals array[2], the period is set and the lesson count is 3,
        // one more than the index.
        for (int i = 0; i < array.length; i++) {
            if (array[i].equals(countSpinner.getSelectedItem().toString())) {
                pricing.setPeriod("7:00:00:00");
                pricing.setNumberOfLessons(i + 1);
                break;
            }
        }

        if (!pricing.getPeriod().equals("7:00:00:00")) {
            throw new Exception("수업비에서 과외 횟수를 지정해주세요");
        }


        if (StringUtil.isNullorEmpty(priceInput.getText().toString())) {
            throw new Exception("수업비를 책정해주세요");

        } else {
            // The digit check is delegated to RegexUtil with bounds 1 and 10; the text is trimmed
            // only for parsing.
            if (!RegexUtil.isOnlyNumbers(priceInput.getText().toString(), 1, 10)) {
                throw new Exception("수업비에 제대로 된 숫자를 입력해주세요");
            }
        }

        pricing.setPrice(Integer.parseInt(priceInput.getText().toString().trim()));

        return pricing;
    }

    public synchronized void checkValidation() throws Exception {
        // Checks run in this order: title, subjects, grades, days, addresses, count and price,
        // then description. The first failure throws, and nothing is stored or reported.
        if (StringUtil.isNullorEmpty(titleInput.getText().toString())) {
            throw new Exception("수업 제목 입력하세요");

        } else {
            ArrayList<LessonPlan> plans = new ArrayList<>();
            LessonPlan plan = new LessonPlan();
            plan.setTitle(titleInput.getText().toString());

            ArrayList<CubeEnums.FendevoCategory> categories = new ArrayList<>();

            boolean mathSelected = mathCategory.isSelected();
            boolean scienceSelected = scienceCategory.isSelected();
            boolean englishSelected = englishCategory.isSelected();

            if (!(mathSelected || scienceSelected || englishSelected)) {
                throw new Exception("수업 가능 과목 넣으세요");
            }

            // Subjects are added in the fixed order math, science, English.
            if (mathSelected) {
                categories.add(CubeEnums.FendevoCategory.Math);
            }

            if (scienceSelected) {
                categories.add(CubeEnums.FendevoCategory.Science);
            }

            if (englishSelected) {
                categories.add(CubeEnums.FendevoCategory.English);
            }

            plan.setCategories(categories);
            // The grade bounds are read from the slots' current selected states at call time.
            plan.setGradeFlags(getGradeFlags(firstSelectedGradeIndex(), lastSelectedGradeIndex()));

            plan.setDayOfWeeks(getSelectedDays());
            plan.setAddresses(getSelectedAddresses());

            if (groupTutoringCheckbox.isSelected()) plan.setCanGroupTutoring(true);

            plan.setPricing(getPricing());

            if (StringUtil.isNullorEmpty(descriptionInput.getText().toString())) {
                throw new Exception("수업 소개 넣어주세요!");
            } else {
                // Every run of two line separators is collapsed into one, so blank lines are
                // stripped and the lines around them stay apart.
                plan.setDescription(descriptionInput.getText().toString().replace(System.getProperty("line.separator") + System.getProperty("line.separator"), System.getProperty("line.separator")));
            }

            plans.add(plan);
            // The stored list is replaced, not appended to, so repeated calls keep a single plan.
            lessonPlan.setLessonPlanArrayList(plans);

            if (callback != null) {
                // Reached only after every check has passed; the plan object is the same one on
                // each call.
                callback.onUpdateData(lessonPlan, 1);
            }
        }
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the given view's window token to identify the window whose keyboard is hidden.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
