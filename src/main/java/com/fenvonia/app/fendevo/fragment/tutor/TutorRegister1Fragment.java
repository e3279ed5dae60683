/*
 * Collects the first page of tutor registration data: name, phone, messenger ID, a three-level
 * address from cascading spinners, education or career text picked by paired toggles, and camera
 * photos of an ID and a certificate. setupViews fills the spinners with placeholder adapters,
 * disables the lower two, and attaches selection listeners later via post, so that a city choice
 * refills the gu list and a gu choice refills the station list. onActivityResult handles the two
 * photo request codes: it shows a downsampled, rotated preview and passes the file to
 * compressImageFile. The host calls checkValidation, which throws an Exception with a message at
 * the first failed check, or else fills personalInfo and hands it to the host's
 * OnTutorRegisterCallback.
 */
package com.fenvonia.app.fendevo.fragment.tutor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonia.api.api.model.v2.tutor.Address;
import com.fenvonia.api.api.model.v2.tutor.TutorPersonalInformation;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.components.CustomSpinner;
import com.fenvonia.app.fendevo.components.CustomSpinnerAdapter;
import com.fenvonia.app.fendevo.fragment.common.ImageFragment;
import com.fenvonia.app.fendevo.listener.OnTutorRegisterCallback;
import com.fenvonia.app.fendevo.util.AddressUtil;
import com.fenvonia.app.fendevo.util.BitmapSamplingUtil;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.FileUtil;
import com.fenvonia.app.fendevo.util.ImageUtil;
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
public class TutorRegister1Fragment extends ImageFragment
{
    @ViewById EditText nameField;
    @ViewById EditText phoneField;
    @ViewById EditText kakaoIdField;

    /**
     * The three spinners form a cascade of city, then gu, then station; each lower spinner is
     * enabled only after a real selection in the one above.
     */
    @ViewById CustomSpinner citySpinner;
    @ViewById CustomSpinner guSpinner;
    @ViewById CustomSpinner stationSpinner;

    @ViewById EditText educationField;
    @ViewById EditText careerField;
    /**
     * The click handlers keep these two toggles opposite, and the selected one decides which text
     * field checkValidation stores.
     */
    @ViewById ImageView educationToggle;
    @ViewById ImageView careerToggle;


    @ViewById RelativeLayout idPhotoLayout;
    @ViewById ImageView idPhotoView;
    @ViewById TextView idPhotoLabel;
    @ViewById View idPhotoContainer;
    @ViewById RelativeLayout certPhotoLayout;
    @ViewById ImageView certPhotoView;
    @ViewById TextView certPhotoLabel;
    @ViewById View certPhotoContainer;

    /**
     * Kept as instance state so that a capture result arriving after the fragment is recreated
     * still finds the file returned by openCamera.
     */
    @InstanceState File idPhotoFile;
    @InstanceState File certPhotoFile;

    /**
     * Assigned only when the host Context implements the interface; while it is null,
     * checkValidation validates but reports nothing.
     */
    OnTutorRegisterCallback registerCallback;

    private CustomSpinnerAdapter cityAdapter, guAdapter, stationAdapter;
    /**
     * One object is reused by every checkValidation call, and each call overwrites only the fields
     * it reaches before it returns or throws.
     */
    private TutorPersonalInformation personalInfo = new TutorPersonalInformation();
    private View.OnTouchListener hideKeyboardTouchListener = this::onTouchHideKeyboard;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        if (context instanceof OnTutorRegisterCallback)
            this.registerCallback = (OnTutorRegisterCallback)context;
    }

    @AfterViews
    void setupViews()
    {
        List<String> tempGuList = new ArrayList<>();
        List<String> tempStationList = new ArrayList<>();

        // A single empty entry gives the gu and station adapters something to show before a city
        // is chosen; the listeners and checkValidation treat an empty item as no selection.
        tempGuList.add("");
        tempStationList.add("");

        cityAdapter = new CustomSpinnerAdapter(getContext(), R.layout.view_tutoring_address_textview, AddressUtil.getCitiesData(getContext()), getString(R.string.baro_tutoring_select_address_city));
        guAdapter = new CustomSpinnerAdapter(getContext(), R.layout.view_tutoring_address_textview, tempGuList, getString(R.string.baro_tutoring_select_address_gu));
        stationAdapter = new CustomSpinnerAdapter(getContext(), R.layout.view_tutoring_address_textview, tempStationList, getString(R.string.baro_tutoring_select_address_station));

        citySpinner.setAdapter(cityAdapter);
        guSpinner.setAdapter(guAdapter);
        stationSpinner.setAdapter(stationAdapter);

        citySpinner.setOnTouchListener(this::onCitySpinnerTouch);
        guSpinner.setOnTouchListener(hideKeyboardTouchListener);
        stationSpinner.setOnTouchListener(hideKeyboardTouchListener);

        // Stay disabled until the level above has a real selection.
        guSpinner.setEnabled(false);
        stationSpinner.setEnabled(false);

        // Listener attachment is deferred to a posted runnable, and each setup method checks
        // isAdded first in case the fragment has been detached by the time it runs.
        citySpinner.post(this::setupCityListener);
        guSpinner.post(this::setupGuListener);
        stationSpinner.post(this::setupStationListener);
    }

    public boolean onTouchHideKeyboard(View v, MotionEvent ev)
    {
        hideKeyboard(v);

        // Returning false leaves the touch unconsumed, so the spinner still opens normally.
        return false;
    }

    // Hides the keyboard first, then opens the spinner after a short delay
    public boolean onCitySpinnerTouch(View v, MotionEvent ev)
    {
        hideKeyboard(v);
        v.postDelayed(() -> performClickOn(v), 250L);

        // Returning true consumes the touch, so the city spinner opens only through the delayed
        // performClick.
        return true;
    }

    public static void performClickOn(View v)
    {
        v.performClick();
    }

    public void setupCityListener()
    {
        if (isAdded())
        {
            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    LOG.d("===================== city selected : " + citySpinner.getSelectedItem().toString());
                    // A choice counts only if it is non-empty and differs from the city prompt
                    // string; in that case gu is enabled, reloaded with that city's districts and
                    // reset to position 0.
                    if (!StringUtil.isNullorEmpty(citySpinner.getSelectedItem().toString()) && !getString(R.string.baro_tutoring_select_address_city).equals(citySpinner.getSelectedItem().toString()))
                    {
                        guSpinner.setEnabled(true);

                        guAdapter.initData(AddressUtil.getGuData(getContext(), citySpinner.getSelectedItem().toString()), getString(R.string.baro_tutoring_select_address_gu));
                        guSpinner.setSelection(0);
                    }
                    else
                    {
                        // Otherwise gu goes back to the single empty entry and is disabled, so
                        // checkValidation will reject the address until a city is picked again.
                        guSpinner.setEnabled(false);
                        List<String> gu = new ArrayList<String>();
                        gu.add("");

                        guAdapter.initData(gu, getString(R.string.baro_tutoring_select_address_gu));
                    }
                }

                @Override public void onNothingSelected(AdapterView<?> adapterView) { }
            });
        }
    }

    public void setupGuListener()
    {
        if (isAdded())
        {
            guSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    LOG.d("===================== gu selected : " + guSpinner.getSelectedItem().toString());
                    if (!StringUtil.isNullorEmpty(guSpinner.getSelectedItem().toString()) && !getString(R.string.baro_tutoring_select_address_gu).equals(guSpinner.getSelectedItem().toString()))
                    {
                        stationSpinner.setEnabled(true);
                        // The station list is looked up from both the current city and the current
                        // gu.
                        stationAdapter.initData(AddressUtil.getDongData(getContext(), citySpinner.getSelectedItem().toString(), guSpinner.getSelectedItem().toString()), getString(R.string.baro_tutoring_select_address_station));
                        stationSpinner.setSelection(0);
                    }
                    else
                    {
                        // The station spinner is reset the same way as gu is above, so a stale
                        // station cannot pass validation.
                        stationSpinner.setEnabled(false);
                        List<String> station = new ArrayList<String>();
                        station.add("");

                        stationAdapter.initData(station, getString(R.string.baro_tutoring_select_address_station));
                    }
                }

                @Override public void onNothingSelected(AdapterView<?> adapterView) { }
            });
        }
    }

    public void setupStationListener()
    {
        if (isAdded())
        {
            stationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Only logs; checkValidation reads the station straight from the spinner.
                    LOG.d("===================== dong selected : " + stationSpinner.getSelectedItem().toString());
                }

                @Override public void onNothingSelected(AdapterView<?> adapterView) { }
            });
        }
    }

    @Click void onCareerToggleClick()
    {
        careerToggle.setSelected(!careerToggle.isSelected());
        // Education is derived from career's new state, so after this click exactly one toggle is
        // selected; the education handler below mirrors this.
        educationToggle.setSelected(!careerToggle.isSelected());
    }

    @Click void onEducationToggleClick()
    {
        educationToggle.setSelected(!educationToggle.isSelected());
        careerToggle.setSelected(!educationToggle.isSelected());
    }

    @Click({R.id.tutorRegisterIdentityContainer, R.id.tutorRegisterIdentityCover, R.id.tutorRegisterIdentityText})
    void onIdPhotoClick()
    {
        // The File returned by openCamera is kept so the result for request code 1283 can find the
        // capture; the certificate uses 1284 the same way.
        idPhotoFile = openCamera(getContext(), 1283);
    }

    @Click({R.id.tutorRegisterCareerContainer, R.id.tutorRegisterCareerPhoto, R.id.tutorRegisterCareerText})
    void onCertPhotoClick()
    {
        certPhotoFile = openCamera(getContext(), 1284);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // imageUri serves only as a check that some image is present; the preview and compression
        // always read the stored file.
        Uri imageUri = null;
        int degree = 0;
        LOG.d("resultCode : " + resultCode);
        LOG.d("requestCode : " + requestCode);

        switch (requestCode)
        {
            case 1283:
            {
                try
                {   // File position logging
                    // Wrapped in try because the stored file may be null, in which case the
                    // exception is logged and processing continues.
                    LOG.d(idPhotoFile.getAbsolutePath());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    LOG.e("파일 경로 가져오기 에러..");
                }

                if (resultCode == Activity.RESULT_OK)
                {
                    // The result intent's URI is preferred, and the stored file is the fallback;
                    // if neither exists, a toast is shown and the case ends.
                    if (data != null && data.getData() != null)
                        imageUri = data.getData();
                    else if (idPhotoFile != null)
                        imageUri = Uri.parse(idPhotoFile.toURI().toString());

                    if (imageUri == null)
                    {
                        Toast.makeText(getContext(), getString(R.string.errorImageLoading), Toast.LENGTH_SHORT).show();
                        break;
                    }

                    try
                    {   // Degree from EXIF orientation
                        // If the EXIF read fails, degree stays 0 and the preview is shown without
                        // rotation.
                        ExifInterface exif = new ExifInterface(idPhotoFile.getAbsolutePath());
                        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        degree = ImageUtil.exifToDegrees(orientation);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    try
                    {   // Start Image processing
                        // An 88dp size converted to pixels bounds the decoded preview bitmap in
                        // both dimensions.
                        int sizePx = ConvertUtil.convertDpToPixel(88.0F);
                        idPhotoLabel.setSelected(true);
                        idPhotoContainer.setVisibility(View.VISIBLE);
                        // A degree of 0 skips the rotation step; any other value rotates the
                        // sampled bitmap before it is shown.
                        if (degree == 0)
                            idPhotoView.setImageBitmap(BitmapSamplingUtil.getBitmap(idPhotoFile, sizePx, sizePx));
                        else
                            idPhotoView.setImageBitmap(ImageUtil.rotateImage(BitmapSamplingUtil.getBitmap(idPhotoFile, sizePx, sizePx), degree, true));
                        idPhotoView.setVisibility(View.VISIBLE);

                        // The same EXIF degree and a limit of 1024 go to compressImageFile, so the
                        // stored file is processed along with the preview.
                        ImageUtil.compressImageFile(idPhotoFile, 1024, degree);
                    }
                    catch (Exception e) { e.printStackTrace(); }
                }
                else
                {
                    // On cancel or failure the file is deleted and the field cleared, so
                    // checkValidation will ask for a new ID photo.
                    FileUtil.removeFile(idPhotoFile);
                    idPhotoFile = null;
                }

                break;
            }

            // Mirrors the ID branch step for step, using the certificate file, label, container
            // and view.
            case 1284:
            {
                try
                {   // File position logging
                    LOG.d(certPhotoFile.getAbsolutePath());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    LOG.e("파일 경로 가져오기 에러..");
                }

                if (resultCode == Activity.RESULT_OK)
                {
                    if (data != null && data.getData() != null)
                        imageUri = data.getData();
                    else if (certPhotoFile != null)
                        imageUri = Uri.parse(certPhotoFile.toURI().toString());

                    if (imageUri == null)
                    {
                        Toast.makeText(getContext(), getString(R.string.errorImageLoading), Toast.LENGTH_SHORT).show();
                        break;
                    }

                    try
                    {   // Degree from EXIF orientation
                        ExifInterface exif = new ExifInterface(certPhotoFile.getAbsolutePath());
                        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        degree = ImageUtil.exifToDegrees(orientation);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    try
                    {   // Start Image processing
                        int sizePx = ConvertUtil.convertDpToPixel(88.0F);
                        certPhotoLabel.setSelected(true);
                        certPhotoContainer.setVisibility(View.VISIBLE);
                        if (degree == 0)
                            certPhotoView.setImageBitmap(BitmapSamplingUtil.getBitmap(certPhotoFile, sizePx, sizePx));
                        else
                            certPhotoView.setImageBitmap(ImageUtil.rotateImage(BitmapSamplingUtil.getBitmap(certPhotoFile, sizePx, sizePx), degree, true));
                        certPhotoView.setVisibility(View.VISIBLE);

                        ImageUtil.compressImageFile(certPhotoFile, 1024, degree);
                    }
                    catch (Exception e) { e.printStackTrace(); }
                }
                else
                {
                    FileUtil.removeFile(certPhotoFile);
                    certPhotoFile = null;
                }

                break;
            }
        }
    }

    /**
     * Checks run in a fixed order: name and phone, phone format, address, education or career, ID
     * photo, then certificate photo. A failure throws at once, so the fields already set on
     * personalInfo before it keep their new values.
     */
    public synchronized void checkValidation() throws Exception
    {
        // 기본 정보
        if (StringUtil.isNullorEmpty(nameField.getText().toString()) || StringUtil.isNullorEmpty(phoneField.getText().toString()))
            throw new Exception("이름 및 연락처 적어주세요");

        if (!RegexUtil.isKoreaPhoneNumber(phoneField.getText().toString()))
            throw new Exception("전화번호가 이상해요~ 다시 입력해주세요");

        // These are stored before the address check, so a later failure still leaves them set; the
        // messenger ID is not validated and may be empty.
        personalInfo.setFullname(nameField.getText().toString());
        personalInfo.setPhoneNumber(phoneField.getText().toString());
        personalInfo.setKakaoTalkId(kakaoIdField.getText().toString());

        // 지역 선택
        Address tempAddress = new Address();
        String tempCity = citySpinner.getSelectedItem().toString();
        String tempGu = guSpinner.getSelectedItem().toString();
        String tempStation = stationSpinner.getSelectedItem().toString();

        // Every level must be non-empty and must not equal its own prompt string, or the address
        // is rejected.
        if (StringUtil.isNullorEmpty(tempStation) || getString(R.string.baro_tutoring_select_address_station).equals(tempStation)
                || StringUtil.isNullorEmpty(tempGu) || getString(R.string.baro_tutoring_select_address_gu).equals(tempGu)
                || StringUtil.isNullorEmpty(tempCity) || getString(R.string.baro_tutoring_select_address_city).equals(tempCity))
        {
            throw new Exception("지역을 입력해주세요");
        }
        else
        {
            // A position of -1 means the station text is not in the current station list, which
            // the else branch rejects.
            int pos = stationAdapter.getPosition(tempStation);

            if (pos != -1)
            {
                stationSpinner.setSelection(pos);

                // Level 0 is a fixed country string, and levels 1 to 3 take city, gu and station
                // in that order.
                tempAddress.setLevel0("대한민국");
                tempAddress.setLevel1(tempCity);
                tempAddress.setLevel2(tempGu);
                tempAddress.setLevel3(tempStation);

                personalInfo.setAddress(tempAddress);
            }
            else
                throw new Exception("주소가 올바르지 않습니다");
        }

        // First both fields empty is rejected; then a toggle is required; then the selected
        // toggle's field must be filled. For example, education toggled with an empty education
        // field but a filled career field passes the first check and fails at the education
        // branch.
        if (StringUtil.isNullorEmpty(educationField.getText().toString()) && StringUtil.isNullorEmpty(careerField.getText().toString()))
            throw new Exception("학력 또는 경력을 입력해주세요");

        if (!educationToggle.isSelected() && !careerToggle.isSelected())
            throw new Exception("학력 또는 경력중 하나를 반드시 선택하셔야 합니다.");
        else if (educationToggle.isSelected() && StringUtil.isNullorEmpty(educationField.getText().toString()))
            throw new Exception("학력에 빈칸을 채워주세요.");
        else if (careerToggle.isSelected() && StringUtil.isNullorEmpty(careerField.getText().toString()))
            throw new Exception("경력에 빈칸을 채워주세요.");
        else
        {
            // Only the text belonging to the selected toggle is stored; the other field is ignored
            // even if it is filled.
            if (educationToggle.isSelected())
                personalInfo.setLevelOfEducation(educationField.getText().toString());

            if (careerToggle.isSelected())
                personalInfo.setCareer(careerField.getText().toString());
        }

        if (idPhotoFile == null)
            throw new Exception("신분증 사진을 촬영해주세요~");
        else
            personalInfo.setIdImageurl(idPhotoFile.getAbsolutePath());

        if (certPhotoFile == null)
            throw new Exception("학력 또는 경력 관련 사진을 촬영해주세요~");
        else
        {
            // The certificate list always holds exactly one path, the single captured certificate
            // photo.
            ArrayList<String> certificateImages = new ArrayList<>();
            certificateImages.add(certPhotoFile.getAbsolutePath());
            personalInfo.setCertificateImagesUrl(certificateImages);
        }

        if (registerCallback != null)
            registerCallback.onUpdateData(personalInfo, 0);
    }

    private void hideKeyboard(View v)
    {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden using the touched view's window token, so it works whichever
        // field currently has focus.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
