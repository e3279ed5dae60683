/*
 * Edits the first page of a tutor profile: name, phone, messenger id, a three-level address picked
 * through chained spinners, an education or career entry, and identity and career photos. After
 * the views are bound, setupSpinners wires the spinners and replays any result that updateData
 * received too early. Choosing a city reloads the gu list, and choosing a gu reloads the dong
 * list. updateData fills the inputs and restores the address through a chain of 250 ms delayed
 * selections (city, then gu, then dong). checkValidation reads the widgets back into personalInfo
 * and hands it to the host callback.
 */
package com.fenvonia.app.fendevo.fragment.tutor.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonia.api.api.model.v2.tutor.Address;
import com.fenvonia.api.api.model.v2.tutor.TutorPersonalInformation;
import com.fenvonia.api.api.model.v2.tutor.TutorPersonalInformationResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.components.CustomSpinner;
import com.fenvonia.app.fendevo.components.CustomSpinnerAdapter;
import com.fenvonia.app.fendevo.fragment.common.ImageFragment;
import com.fenvonia.app.fendevo.listener.OnTutorRegisterCallback;
import com.fenvonia.app.fendevo.util.AddressUtil;
import com.fenvonia.app.fendevo.util.BitmapSamplingUtil;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.RegexUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.fendevo.library.util.StringUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_tutor_register_1)
public class TutorEditor1Fragment extends ImageFragment {

    @ViewById
    LinearLayout warningsContainer;
    @ViewById
    LinearLayout careerAndCollegeContainer;
    @ViewById
    TextView careerAndCollegeWarning;

    @ViewById
    EditText nameInput;
    @ViewById
    EditText phoneInput;
    @ViewById
    EditText kakaoIdInput;
    @ViewById
    CustomSpinner citySpinner;
    @ViewById
    CustomSpinner guSpinner;
    @ViewById
    CustomSpinner dongSpinner;
    @ViewById
    EditText collegeInput;
    @ViewById
    EditText careerInput;
    @ViewById
    ImageView collegeIcon;
    @ViewById
    ImageView careerIcon;

    @ViewById
    RelativeLayout identityContainer;
    @ViewById
    ImageView identityPhoto;
    @ViewById
    TextView identityText;
    @ViewById
    View identityCover;

    @ViewById
    RelativeLayout careerContainer;
    @ViewById
    ImageView careerPhoto;
    @ViewById
    TextView careerText;
    @ViewById
    View careerCover;

    /**
     * File returned by openCamera for request 1283. It survives recreation because the subclass
     * saves it under "mIdentityImageFile", so onActivityResult can still decode it after the host
     * is rebuilt.
     */
    @InstanceState
    File identityImageFile;
    /**
     * Same role as identityImageFile for request 1284, saved under "mCareerImageFile".
     */
    @InstanceState
    File careerImageFile;

    /**
     * Set only when the host context implements OnTutorRegisterCallback; otherwise it stays null
     * and checkValidation validates without reporting anything.
     */
    OnTutorRegisterCallback callback;
    /**
     * Collects the edited profile across calls: updateData copies the two image URLs into it, and
     * checkValidation overwrites the text fields and the address before passing it on.
     */
    private TutorPersonalInformation personalInfo = new TutorPersonalInformation();
    /** An answer handed over before the pager made this page; filled in once the views are bound. */
    private TutorPersonalInformationResult pendingResult;
    /**
     * The three adapters are shared by the selection listeners, initGu/initDong and the select*
     * chain, which look up positions by item text.
     */
    private CustomSpinnerAdapter cityAdapter;
    private CustomSpinnerAdapter guAdapter;
    private CustomSpinnerAdapter dongAdapter;

    /**
     * Shared by the gu and dong spinners; it only hides the keyboard and lets the spinner handle
     * the touch as usual.
     */
    private View.OnTouchListener spinnerTouchListener = this::onSpinnerTouch;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnTutorRegisterCallback) {
            callback = (OnTutorRegisterCallback) context;
        }
    }

    /**
     * Called from the subclass's onViewChanged once every view field is bound. Gu and dong start
     * with a single empty item and disabled, so they cannot open until their parent level holds a
     * real choice.
     */
    @AfterViews
    void setupSpinners() {
        hideWarnings();
        // 동네 선택 처음에 disabled 하기 위해
        List<String> guList = new ArrayList<>();
        List<String> dongList = new ArrayList<>();
        guList.add("");
        dongList.add("");

        // The last argument is the hint text; the selection listeners and checkValidation compare
        // the selected item against these same strings to tell "nothing chosen" from a real value.
        cityAdapter = new CustomSpinnerAdapter(getContext(), R.layout.view_tutoring_address_textview, AddressUtil.getCitiesData(getContext()), getString(R.string.baro_tutoring_select_address_city));
        guAdapter = new CustomSpinnerAdapter(getContext(), R.layout.view_tutoring_address_textview, guList, getString(R.string.baro_tutoring_select_address_gu));
        dongAdapter = new CustomSpinnerAdapter(getContext(), R.layout.view_tutoring_address_textview, dongList, getString(R.string.baro_tutoring_select_address_station));
        citySpinner.setAdapter(cityAdapter);
        guSpinner.setAdapter(guAdapter);
        dongSpinner.setAdapter(dongAdapter);

        citySpinner.setOnTouchListener(this::onCitySpinnerTouch);
        guSpinner.setOnTouchListener(spinnerTouchListener);
        dongSpinner.setOnTouchListener(spinnerTouchListener);

        guSpinner.setEnabled(false);
        dongSpinner.setEnabled(false);

        // The listeners are attached in later main-looper messages rather than now, and each one
        // checks isAdded when it finally runs.
        citySpinner.post(this::setCitySelectionListener);
        guSpinner.post(this::setGuSelectionListener);
        dongSpinner.post(this::setDongSelectionListener);
        // Replays a result stored by an earlier updateData call; if none was stored this is null
        // and nothing is filled.
        updateData(pendingResult);
    }

    /**
     * Returning false leaves the touch unconsumed, so the spinner still opens its dropdown after
     * the keyboard is hidden.
     */
    public boolean onSpinnerTouch(View v, MotionEvent event) {
        hideKeyboard(v);
        return false;
    }

    /**
     * Consumes the touch, so the city spinner does not react directly; instead a click is
     * performed 250 ms later, after the keyboard hide has been requested.
     */
    public boolean onCitySpinnerTouch(View v, MotionEvent event) {
        hideKeyboard(v);
        v.postDelayed(() -> performClick(v), 250);
        return true;
    }

    public static void performClick(View v) {
        v.performClick();
    }

    /**
     * Guarded by isAdded because this runs from a posted message and the fragment may have been
     * detached by then.
     */
    public void setCitySelectionListener() {
        if (isAdded()) {
            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    LOG.d("===================== city selected : " + citySpinner.getSelectedItem().toString());
                    // A real choice is a non-empty item other than the city hint. It enables gu,
                    // loads the gu list for that city and moves the selection to the first
                    // position. Otherwise gu is disabled and reset to a single empty item.
                    if (!StringUtil.isNullorEmpty(citySpinner.getSelectedItem().toString()) && !getString(R.string.baro_tutoring_select_address_city).equals(citySpinner.getSelectedItem().toString())) {
                        guSpinner.setEnabled(true);
                        guAdapter.initData(AddressUtil.getGuData(getContext(), citySpinner.getSelectedItem().toString()), getString(R.string.baro_tutoring_select_address_gu));
                        guSpinner.setSelection(0);
                    } else {
                        guSpinner.setEnabled(false);
                        List<String> items = new ArrayList<>();
                        items.add("");
                        guAdapter.initData(items, getString(R.string.baro_tutoring_select_address_gu));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
    }

    public void setGuSelectionListener() {
        if (isAdded()) {
            guSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    LOG.d("===================== gu selected : " + guSpinner.getSelectedItem().toString());
                    // Same rule one level down, except the dong lookup needs both the selected
                    // city text and the selected gu text.
                    if (!StringUtil.isNullorEmpty(guSpinner.getSelectedItem().toString()) && !getString(R.string.baro_tutoring_select_address_gu).equals(guSpinner.getSelectedItem().toString())) {
                        dongSpinner.setEnabled(true);
                        dongAdapter.initData(AddressUtil.getDongData(getContext(), citySpinner.getSelectedItem().toString(), guSpinner.getSelectedItem().toString()), getString(R.string.baro_tutoring_select_address_station));
                        dongSpinner.setSelection(0);
                    } else {
                        dongSpinner.setEnabled(false);
                        List<String> items = new ArrayList<>();
                        items.add("");
                        dongAdapter.initData(items, getString(R.string.baro_tutoring_select_address_station));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
    }

    /**
     * The dong level ends the chain, so its listener only logs the choice.
     */
    public void setDongSelectionListener() {
        if (isAdded()) {
            dongSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    LOG.d("===================== dong selected : " + dongSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
    }

    private void hideWarnings() {
        warningsContainer.setVisibility(View.GONE);
        careerAndCollegeContainer.setVisibility(View.GONE);
        careerAndCollegeWarning.setVisibility(View.GONE);
    }

    public void enableCity(boolean bFlag) {
        citySpinner.setEnabled(bFlag);
    }

    public void enableGu(boolean bFlag) {
        guSpinner.setEnabled(bFlag);
    }

    public void enableDong(boolean bFlag) {
        dongSpinner.setEnabled(bFlag);
    }

    public void initCity() {
    }

    /**
     * A null or empty city resets gu to the single empty item; otherwise gu is reloaded for that
     * city with the selection at 0. The enabled state is left untouched in both cases.
     */
    synchronized public void initGu(String city) {
        if (StringUtil.isNullorEmpty(city)) {
            List<String> guList = new ArrayList<>();
            guList.add("");
            guAdapter.initData(guList, getString(R.string.baro_tutoring_select_address_gu));
        } else {
            guAdapter.initData(AddressUtil.getGuData(getContext(), city), getString(R.string.baro_tutoring_select_address_gu));
            guSpinner.setSelection(0);
        }
    }

    /**
     * Resets dong to the single empty item when city is null or empty, or gu is null; otherwise
     * loads dong for the city and gu pair and selects position 0.
     */
    synchronized public void initDong(String city, String gu) {
        if (StringUtil.isNullorEmpty(city) || gu == null) {
            List<String> dongList = new ArrayList<>();
            dongList.add("");
            dongAdapter.initData(dongList, getString(R.string.baro_tutoring_select_address_station));
        } else {
            dongAdapter.initData(AddressUtil.getDongData(getContext(), city, gu), getString(R.string.baro_tutoring_select_address_station));
            dongSpinner.setSelection(0);
        }
    }

    /**
     * The college icon is always set to the opposite of the career icon. For example, with both
     * unselected, a click gives career=true and college=false; after any click of either icon
     * exactly one of the two is selected.
     */
    @Click
    void toggleCareerSelection() {
        careerIcon.setSelected(!careerIcon.isSelected());
        collegeIcon.setSelected(!careerIcon.isSelected());
    }

    @Click
    void toggleCollegeSelection() {
        collegeIcon.setSelected(!collegeIcon.isSelected());
        careerIcon.setSelected(!collegeIcon.isSelected());
    }

    /**
     * Request code 1283 is matched in onActivityResult; the returned file is kept so the photo can
     * be decoded from it later.
     */
    @Click({R.id.tutorRegisterIdentityContainer, R.id.tutorRegisterIdentityCover, R.id.tutorRegisterIdentityText})
    void openIdentityCamera() {
        identityImageFile = openCamera(getContext(), 1283);
    }

    @Click({R.id.tutorRegisterCareerContainer, R.id.tutorRegisterCareerPhoto, R.id.tutorRegisterCareerText})
    void openCareerCamera() {
        careerImageFile = openCamera(getContext(), 1284);
    }

    /**
     * Only RESULT_OK is handled; any other result leaves the previous thumbnail and file as they
     * were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LOG.d("resultCode : " + resultCode);
        LOG.d("requestCode : " + requestCode);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1283: // identity card photo
                    // Wrapped in a try because identityImageFile can be null here, for example if
                    // openCamera returned none; the failure is only logged.
                    try {
                        LOG.d(identityImageFile.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                        LOG.e("파일 경로 가져오기 에러..");
                    }

                    // The intent's data URI wins over the file URI. It only decides whether to
                    // show the loading-error toast; the thumbnail is decoded from
                    // identityImageFile either way.
                    Uri mImageCaptureUri = null;
                    if (data != null && data.getData() != null) {
                        mImageCaptureUri = data.getData();
                    } else if (identityImageFile != null) {
                        mImageCaptureUri = Uri.parse(identityImageFile.toURI().toString());
                    }
                    if (mImageCaptureUri == null) {
                        Toast.makeText(getContext(), getString(R.string.errorImageLoading), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    try {
                        // 88 dp converted to pixels is the target width and height passed to the
                        // sampler, so the bitmap is decoded near its on-screen size.
                        int size = ConvertUtil.convertDpToPixel(88);
                        // The selected label and the visible cover mark the identity slot as
                        // filled.
                        identityText.setSelected(true);
                        identityCover.setVisibility(View.VISIBLE);
                        identityPhoto.setImageBitmap(BitmapSamplingUtil.getBitmap(identityImageFile, size, size));
                        identityPhoto.setVisibility(View.VISIBLE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Same handling as case 1283, applied to careerImageFile and the career thumbnail
                // views.
                case 1284: // career certificate photo
                    try {
                        LOG.d(careerImageFile.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                        LOG.e("파일 경로 가져오기 에러..");
                    }

                    Uri imageCaptureUri = null;
                    if (data != null && data.getData() != null) {
                        imageCaptureUri = data.getData();
                    } else if (careerImageFile != null) {
                        imageCaptureUri = Uri.parse(careerImageFile.toURI().toString());
                    }
                    if (imageCaptureUri == null) {
                        Toast.makeText(getContext(), getString(R.string.errorImageLoading), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    try {
                        int size = ConvertUtil.convertDpToPixel(88);
                        careerText.setSelected(true);
                        careerCover.setVisibility(View.VISIBLE);
                        careerPhoto.setImageBitmap(BitmapSamplingUtil.getBitmap(careerImageFile, size, size));
                        careerPhoto.setVisibility(View.VISIBLE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * If the fragment is not added yet, the result is stored and setupSpinners replays it later;
     * otherwise it is applied now and the stored copy is cleared. Any exception while filling is
     * swallowed, so fields set before the failure keep their new values.
     */
    synchronized public void updateData(TutorPersonalInformationResult result) {
        pendingResult = isAdded() ? null : result;
        if (isAdded() && result != null) {
            try {
                nameInput.setText(result.getFullname());
                phoneInput.setText(result.getPhoneNumber());
                kakaoIdInput.setText(result.getKakaoTalkId());

                if (result.getAddress() != null) {
                    // 지역 정보 처리
                    Address address = result.getAddress();
                    // The delay gives the posted listener attachment time to run, so that
                    // selecting the city reloads the gu list before selectGu searches it.
                    new Handler().postDelayed(() -> selectCity(address), 250);
                }
                // Education takes precedence: if both education and career are present, only the
                // college icon and input are filled.
                if (!StringUtil.isNullorEmpty(result.getLevelOfEducation())) {
                    collegeIcon.setSelected(true);
                    collegeInput.setText(result.getLevelOfEducation());
                } else if (!StringUtil.isNullorEmpty(result.getCareer())) {
                    careerIcon.setSelected(true);
                    careerInput.setText(result.getCareer());
                }

                // 이미지 Url은 보존한다.
                personalInfo.setIdImageurl(result.getIdImageurl());
                // The image URLs are carried over because checkValidation never sets them, so this
                // is how they reach the callback.
                personalInfo.setCertificateImagesUrl(result.getCertificateImagesUrl());
            } catch (Exception e) {

            }
        }
    }

    /**
     * getPosition returns -1 for a city that is not in the list; the selection is then left alone,
     * but selectGu is still scheduled and searches whatever gu list is loaded.
     */
    public void selectCity(Address address) {
        if (isAdded() && !StringUtil.isNullorEmpty(address.getLevel1())) {
            int nIndex = cityAdapter.getPosition(address.getLevel1());
            if (nIndex != -1) {
                citySpinner.setSelection(nIndex);
            }
            // 250 ms for the city listener to refill guAdapter before selectGu looks up the gu by
            // text.
            new Handler().postDelayed(() -> selectGu(address), 250);
        }
    }

    /**
     * Unlike selectCity, this schedules the dong step only when the gu was found and the spinner
     * exists.
     */
    public void selectGu(Address address) {
        if (isAdded() && !StringUtil.isNullorEmpty(address.getLevel2())) {
            int nIndex = guAdapter.getPosition(address.getLevel2());
            if (nIndex != -1) {
                if (guSpinner != null) {
                    guSpinner.setSelection(nIndex);
                    new Handler().postDelayed(() -> selectDong(address), 250);
                }
            }
        }
    }

    /**
     * Last step of the chain; a dong that is not in the list leaves the dong selection unchanged.
     */
    public void selectDong(Address address) {
        if (isAdded() && !StringUtil.isNullorEmpty(address.getLevel3())) {
            int nIndex = dongAdapter.getPosition(address.getLevel3());
            if (nIndex != -1) {
                if (dongSpinner != null) {
                    dongSpinner.setSelection(nIndex);
                }
            }
        }
    }

    /**
     * Checks run in order and the first failure throws an Exception carrying its message text. The
     * order is: name and phone present, phone matching RegexUtil's pattern, city and dong real
     * choices, then the education or career rules. On success personalInfo is sent to the callback
     * with 0 as the second argument.
     */
    synchronized public void checkValidation() throws Exception {
        if (StringUtil.isNullorEmpty(nameInput.getText().toString()) || StringUtil.isNullorEmpty(phoneInput.getText().toString())) {
            throw new Exception("이름 및 연락처 적어주세요");
        } else if (!RegexUtil.isKoreaPhoneNumber(phoneInput.getText().toString())) {
            throw new Exception("전화번호가 이상해요~ 다시 입력해주세요");
        }
        personalInfo.setFullname(nameInput.getText().toString());
        personalInfo.setPhoneNumber(phoneInput.getText().toString());
        personalInfo.setKakaoTalkId(kakaoIdInput.getText().toString());

        Address address = new Address();
        String city = citySpinner.getSelectedItem().toString();
        String gu = guSpinner.getSelectedItem().toString();
        String dong = dongSpinner.getSelectedItem().toString();

        // Gu is not checked on its own; dong and city are each rejected when empty or still
        // showing their hint.
        if (StringUtil.isNullorEmpty(dong) || getString(R.string.baro_tutoring_select_address_station).equals(dong) || (StringUtil.isNullorEmpty(city) || getString(R.string.baro_tutoring_select_address_city).equals(city))) {
            throw new Exception("지역을 입력해주세요");
        } else {
            // Level 0 is always the fixed country literal; levels 1 to 3 take the spinner texts as
            // they are.
            address.setLevel0("대한민국");
            address.setLevel1(city);
            address.setLevel2(gu);
            address.setLevel3(dong);
            personalInfo.setAddress(address);
        }
        // Example: college icon selected, college input empty, career input filled passes the
        // first two checks and fails the third. Only the texts of selected icons are copied into
        // personalInfo.
        if (StringUtil.isNullorEmpty(collegeInput.getText().toString()) && StringUtil.isNullorEmpty(careerInput.getText().toString())) {
            throw new Exception("학력 또는 경력을 입력해주세요");
        } else if (!collegeIcon.isSelected() && !careerIcon.isSelected()) {
            throw new Exception("학력 또는 경력중 하나를 반드시 선택하셔야 합니다.");
        } else if (collegeIcon.isSelected() && StringUtil.isNullorEmpty(collegeInput.getText().toString())) {
            throw new Exception("학력에 빈칸을 채워주세요.");
        } else if (careerIcon.isSelected() && StringUtil.isNullorEmpty(careerInput.getText().toString())) {
            throw new Exception("경력에 빈칸을 채워주세요.");
        } else {
            if (collegeIcon.isSelected())
                personalInfo.setLevelOfEducation(collegeInput.getText().toString());

            if (careerIcon.isSelected())
                personalInfo.setCareer(careerInput.getText().toString());
        }

        if (callback != null)
            callback.onUpdateData(personalInfo, 0);
    }

    /**
     * Uses the touched view's window token, so the keyboard is closed for that view's window.
     */
    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
