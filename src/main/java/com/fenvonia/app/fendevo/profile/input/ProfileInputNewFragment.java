/*
 * Runs the profile entry screen: the user picks a profile picture, a nickname, a grade, an
 * optional email and, for the koKR locale only, a promotion code. It is the view side of
 * ProfileInputContract, so the presenter drives it through tryEditProfileInfo,
 * setProfileImageUploadLock, showMessage and onUpdateV1toV2User, gating each call on isActive.
 * Picking an image goes from onClick to a chooser dialog, then to a gallery or camera activity,
 * then through onActivityResult and mActivityResultForImage into activityResultListener, which
 * sends album and camera results on to a crop step. Validation failures reach
 * doneSelectListener.onFailure, and onSuccess is fired only by finishIfReady, after a delay, once
 * submitPending and modelLoaded are both true.
 */
package com.fenvonia.app.fendevo.profile.input;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendevo.usertracker.UserTracker;
import com.google.common.base.Preconditions;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeLoginUserPut;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.exception.NoCameraFoundException;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.page.common.GradeSelectDialogFragment2;
import com.fenvonia.app.fendevo.page.common.GradeSelectDialogFragment2_;
import com.fenvonia.app.fendevo.util.ActivityResultForImage;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.FendevoUtil;
import com.fenvonia.app.fendevo.util.DialogUtil;
import com.fenvonia.app.fendevo.util.FileUtil;
import com.fenvonia.app.fendevo.util.GradeUtil;
import com.fenvonia.app.fendevo.util.NicknameUtil;
import com.fenvonia.app.fendevo.util.RegexUtil;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;
import com.fenvonia.app.studyroom2.model.SuperModelForFendevo;

import java.io.File;
import java.io.IOException;

import net.fendevo.library.util.StringUtil;

public class ProfileInputNewFragment extends FendevoFragment implements View.OnClickListener, ProfileInputContract.View {

    /**
     * Callback for the host: onFailure fires on each validation failure in tryEditProfileInfo, and
     * onSuccess fires only from the delayed runnable in finishIfReady.
     */
    public interface OnDoneSelectListener {
        void onSuccess();
        void onFailure();
    }

    RoundedImageView userIconView;
    EditText nickNameInput;
    TextView gradeText;
    EditText emailInput;
    EditText promotionCodeInput;
    LinearLayout nickNameLayout;
    LinearLayout emailLayout;
    LinearLayout promotionCodeLayout;
    View gradeBottomLine;

    private ProfileInputContract.Presenter presenter;

    /**
     * Starts as true and is replaced in onCreate by the "email" argument; it both hides the email
     * row and skips email validation in tryEditProfileInfo.
     */
    private boolean emailHidden = true;
    /**
     * Path of the current local image. It holds the picked, captured or cropped file, is passed to
     * mActivityResultForImage as the current image file, and goes back to null when the default
     * icon is chosen.
     */
    private File imageFile;
    /**
     * Set by the presenter for the length of a profile request; while true, tapping the icon shows
     * a message instead of the picker. It is also cleared when handling a picked or cropped image
     * throws.
     */
    private boolean imageUploadLocked = false;

    /**
     * Stays null until showGrade runs; null and GradeFlag.None both count as "no grade selected"
     * when the form is validated.
     */
    private CubeEnums.GradeFlag gradeFlag;

    private ActivityResultForImage.OnFendevoActivityResultListener activityResultListener = new ActivityResultForImage.OnFendevoActivityResultListener() {
        @Override
        public void onSuccessActivityResult(int requestCode, @NonNull String imagePath) {
            // Album and camera results are both sent to the crop screen with REQUEST_CROP, and the
            // cropped file comes back through this same switch as the REQUEST_CROP case.
            switch (requestCode) {
                case CommonValue.REQUEST_ALBUM:
                    try {
                        imageFile = new File(imagePath);
                        FendevoUtil.openCrop(ProfileInputNewFragment.this, CommonValue.REQUEST_CROP, 2, imageFile.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                        imageUploadLocked = false;
                    }
                    break;
                case CommonValue.REQUEST_NORMAL_CAMERA:
                    try {
                        imageFile = new File(imagePath);
                        FendevoUtil.openCrop(ProfileInputNewFragment.this, CommonValue.REQUEST_CROP, 2, imageFile.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                        imageUploadLocked = false;
                    }
                    break;
                case CommonValue.REQUEST_CROP:
                    try {
                        imageFile = new File(imagePath);
                        // The cropped file is only decoded into a bitmap for the preview here;
                        // nothing is uploaded at this step.
                        userIconView.setImageBitmap(BitmapFactory.decodeFile(imageFile.getAbsolutePath()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        imageUploadLocked = false;
                    }
                    break;
            }
        }

        @Override
        public void onFailActivityResult(int requestCode) {
            // Only camera and album failures show a toast; a failed crop falls through with no
            // message.
            switch (requestCode) {
                case CommonValue.REQUEST_NORMAL_CAMERA:
                    ToastUtil.show(getContext(), getString(R.string.error_camera_failedToOpenCameraUseGalleryApp));
                    break;
                case CommonValue.REQUEST_ALBUM:
                    ToastUtil.show(getContext(), getString(R.string.error_imagePick_cannotLoadImage));
                    break;
            }
        }

        @Override
        public void onCancelActivityResult(int requestCode, int resultCode, Intent data) {
            //Cancel
        }
    };

    private OnDoneSelectListener doneSelectListener;

    /**
     * The flag is stored under "email" and read into emailHidden, so newInstance(true) gives
     * emailHidden = true and a hidden email row, while newInstance(false) shows it.
     */
    public static ProfileInputNewFragment newInstance(boolean hasEmail) {
        ProfileInputNewFragment fragment = new ProfileInputNewFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("email", hasEmail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setPresenter(ProfileInputContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments, or no "email" key, emailHidden keeps its default of true.
        if (bundle != null) {
            if (bundle.containsKey("email")) {
                emailHidden = bundle.getBoolean("email", true);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_input, container, false);

        // Each view is kept in a field, because the click handlers, validation and image callbacks
        // use them after creation.
        userIconView = (RoundedImageView) view.findViewById(R.id.profileInputUserIcon);
        nickNameInput = (EditText) view.findViewById(R.id.profileInputNickName);
        gradeText = (TextView) view.findViewById(R.id.profileInputGrade);
        emailInput = (EditText) view.findViewById(R.id.profileInputEmail);
        promotionCodeInput = (EditText) view.findViewById(R.id.profileInputPromotionCode);
        nickNameLayout = (LinearLayout) view.findViewById(R.id.profileInputNickNameLayout);
        emailLayout = (LinearLayout) view.findViewById(R.id.profileInputEmailLayout);
        promotionCodeLayout = (LinearLayout) view.findViewById(R.id.profileInputPromotionCodeLayout);
        gradeBottomLine = view.findViewById(R.id.profileInputGradeBottomLine);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emailLayout.setVisibility(emailHidden ? View.GONE : View.VISIBLE);
        // The promotion code row depends on the stored login user's locale: for koKR it is shown
        // and prefilled with any code held by UserTracker; for any other locale it is hidden.
        CubeEnums.FendevoLocale locale = SimpleAccountInfo.getInstance(getContext()).getLoginUser().getLocale();
        if (locale == CubeEnums.FendevoLocale.koKR) {
            promotionCodeLayout.setVisibility(View.VISIBLE);
            UserTracker tracker = UserTracker.getInstance(getContext());
            String code = tracker.getPromotionCode();
            if (!StringUtil.isNullorEmpty(code)) {
                promotionCodeInput.setText(code);
            }
        } else {
            promotionCodeLayout.setVisibility(View.GONE);
        }

        // Only the icon and the grade text get click handling; both are routed to onClick below.
        userIconView.setOnClickListener(this);
        gradeText.setOnClickListener(this);

        //Data load
        loadUserModel();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public boolean isActive() {
        // The presenter checks this before every callback, so callbacks that arrive after the
        // fragment is detached are dropped.
        return isAdded();
    }

    @Override
    public void showMessage(int statusCode) {
        ToastUtil.show(getContext(), statusCode);
    }

    @Override
    public void showMessage(@Nullable String message) {
        ToastUtil.show(getContext(), message);
    }

    @Override
    public void setProfileImageUploadLock(boolean isLock) {
        // The presenter sets this to true before sending a profile request and back to false on
        // success or error.
        imageUploadLocked = isLock;
    }

    @Override
    public void onUpdateEmailValidation(boolean isValid) {

    }

    @Override
    public void onUpdateV1toV2User(PrivateUserProfileResult output) {
        try {
            // Copies each field of the server result onto the stored login user and saves it back.
            // Because the whole block swallows exceptions, setLoginUser runs only if every copy
            // before it succeeded.
            PrivateUserProfileResult savedData = SimpleAccountInfo.getInstance(getContext()).getLoginUser();
            savedData.setEmail(output.getEmail());
            savedData.setEmailConfirmed(output.isEmailConfirmed());
            savedData.setFaceImage(output.getFaceImage());
            savedData.setFaceImageSmall(output.getFaceImageSmall());
            savedData.setGender(output.getGender());
            savedData.setGenerateTime(output.getGenerateTime());
            try {
                //Grade flag given as an ordinal number
                CubeEnums.GradeFlag gradeFlag = CubeEnums.GradeFlag.values()[Integer.parseInt(output.gradeFlag)];
                savedData.setGradeFlag(gradeFlag);
            } catch (Exception e) {
                //Otherwise use the enum value
                savedData.setGradeFlag(output.getGradeFlag());
            }
            savedData.setId(output.getId());
            savedData.setGradeReliable(output.isGradeReliable());
            savedData.setLockout(output.isLockout());
            savedData.setProfileReliable(output.isProfileReliable());
            savedData.setLocale(output.getLocale());
            savedData.setLockoutEndDateUtc(output.getLockoutEndDateUtc());
            savedData.setNickname(output.getNickname());
            savedData.setPhoneNumberConfirmed(output.isPhoneNumberConfirmed());
            savedData.setRegionId(output.getRegionId());
            savedData.setSlogan(output.getSlogan());
            savedData.setUserState(output.getUserState());
            savedData.setUsername(output.getUsername());
            SimpleAccountInfo.getInstance(getContext()).setLoginUser(savedData);
        } catch (Exception e) {
        }
    }

    /**
     * Receives the grade picked in the grade dialog; it stores the grade and shows its string
     * resource (from GradeUtil.convertGrade) only while the fragment is added.
     */
    public void showGrade(CubeEnums.GradeFlag grade) {
        try {
            if (isActive()) {
                gradeFlag = grade;
                gradeText.setText(getString(GradeUtil.convertGrade(grade)));
            }
        } catch (Exception e) {
            //Ignore
        }
    }

    /**
     * Checks the form in a fixed order: the nickname is not blank, then the nickname is valid,
     * then a grade other than None is chosen, then, if the email row is shown, the email is
     * non-empty and matches RegexUtil.EMAIL_ADDRESS. The first check that fails reports through
     * onFailure, and later checks are not reached.
     */
    @Override
    public void tryEditProfileInfo() {

        CubeLoginUserPut user = new CubeLoginUserPut();
        if (nickNameInput != null && Text.isNotBlank(nickNameInput.getText().toString())) {
            if (NicknameUtil.isValidNickname(getContext(), nickNameInput.getText().toString())) {
                user.nickname = nickNameInput.getText().toString();

                if (gradeFlag != null && gradeFlag != CubeEnums.GradeFlag.None) {
                    // The grade is sent as the enum ordinal; the presenter sends Grade only when
                    // this value is greater than zero.
                    user.grade = gradeFlag.ordinal();

                    if (!emailHidden) {
                        if (StringUtil.isNullorEmpty(emailInput.getText().toString())) {
                            //이메일을 입력해야 합니다.
                            showMessage(getString(R.string.profile_title_enterEmail));
                            if (doneSelectListener != null) {
                                doneSelectListener.onFailure();
                            }
                        } else {
                            if (!RegexUtil.EMAIL_ADDRESS.matcher(emailInput.getText()).matches()) {
                                //유효한 이메일 형식이 아닙니다.
                                showMessage(getString(R.string.intro_validation_email_form));
                                if (doneSelectListener != null) {
                                    doneSelectListener.onFailure();
                                }
                            }
                        }
                    }
                } else {
                    //학년 정보를 선택해 주세요.
                    showMessage(getString(R.string.gradeSelectMessage));
                    if (doneSelectListener != null) {
                        doneSelectListener.onFailure();
                    }
                }

            } else {
                // An invalid nickname gets no message; instead the field is replaced by the
                // corrected form from getValidNickname.
                String nick = NicknameUtil.getValidNickname(getContext(), nickNameInput.getText().toString());
                nickNameInput.setText(nick);
                // Puts the caret at the end of the corrected nickname; for "abc" that is
                // setSelection(3, 3).
                nickNameInput.setSelection(nick.length(), nick.length());

                if (doneSelectListener != null) {
                    doneSelectListener.onFailure();
                }
            }
        } else {
            //닉네임 형식에 맞지 않습니다.
            showMessage(getString(R.string.validateHintNickName));
            if (doneSelectListener != null) {
                doneSelectListener.onFailure();
            }
        }
    }

    @Override
    public void onProfileEditFinish(boolean isSuccess) {

    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.profileInputUserIcon: {
                    if (imageUploadLocked) {
                        //처리 중입니다.
                        showMessage(getString(R.string.titleUploading));
                    } else {
                        // The second argument is true when an image exists either on the stored
                        // profile or as a local file.
                        DialogUtil.createImagePickDialog(getContext(), SimpleAccountInfo.getInstance(getContext()).getLoginUser().hasFaceImage() || imageFile != null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Dialog item indexes: 0 opens the gallery, 1 the camera, 2 a
                                // zoomed view of the stored face image, and 3 resets to the
                                // default icon.
                                switch (which) {
                                    case 0:
                                        //From Gallery
                                        FendevoUtil.openGallery(ProfileInputNewFragment.this, CommonValue.REQUEST_ALBUM);
                                        break;
                                    case 1:
                                        try {
                                            // An existing imageFile is reused as the camera output
                                            // target; only when there is none is a new image file
                                            // created.
                                            if (imageFile == null) {
                                                imageFile = FileUtil.createImageFile(getContext(), null);
                                            }
                                            FendevoUtil.openCamera(ProfileInputNewFragment.this, CommonValue.REQUEST_NORMAL_CAMERA, imageFile);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            ToastUtil.show(getContext(), getString(R.string.toastSomethingWrong));
                                        } catch (NoCameraFoundException e) {
                                            e.printStackTrace();
                                            ToastUtil.show(getContext(), getString(R.string.error_camera_failedToOpenCameraUseGalleryApp));
                                        }
                                        break;
                                    case 2:
                                        //이미지 크게 보기
                                        ActivityUtil.openImageZoomView(getContext(), SimpleAccountInfo.getInstance(getContext()).getLoginUser().getFaceImage());
                                        break;
                                    case 3:
                                        //기본 이미지로 변경
                                        userIconView.setImageResource(R.drawable.ic_default_icon);
                                        try {
                                            // Deletes the local file and clears the reference, so
                                            // a later camera pick creates a fresh file; any error
                                            // while deleting is ignored.
                                            if (imageFile != null) {
                                                FileUtil.removeFile(imageFile);
                                                imageFile = null;
                                            }
                                        } catch (Exception e) {
                                        }
                                        break;
                                }
                            }
                        }).show();
                    }
                    break;
                }
                case R.id.profileInputGrade: {
                    GradeSelectDialogFragment2 dialog = GradeSelectDialogFragment2_.builder().title(getString(R.string.profile_title_selectGrade)).build();
                    // A grade chosen in the dialog comes back through showGrade.
                    dialog.setOnGradeFlagListener(this::showGrade);

                    // Showing a dialog commits a fragment transaction, which throws once the
                    // instance state has been saved, so the dialog is skipped in that state.
                    if (!isAfterSaveInstance()) {
                        dialog.show(getFragmentManager(), "GradeDialog");
                    }
                    break;
                }
            }
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mActivityResultForImage != null) {
            // Result parsing is handed to the shared helper together with the current imageFile,
            // and the outcome comes back through activityResultListener.
            mActivityResultForImage.onActivityResult(requestCode, resultCode, data, getContext(), imageFile, activityResultListener);
        }
    }

    public void setOnDoneSelectListener(OnDoneSelectListener l) {
        doneSelectListener = l;
    }

    /**
     * finishIfReady needs both flags to be true, and it resets both when it fires.
     */
    private boolean submitPending = false;
    private boolean modelLoaded = false;


    private void loadUserModel() {
        if (isAdded()) {
            // The auth value from the API singleton and the inverse of IS_DEV_API are passed to
            // the model loader, which answers through onModelLoaded.
            String auth = FendevoCubeApi2.getInstance().getAuth(getContext());
            SuperModelForFendevo.Make(getContext(), auth, !CommonValue.IS_DEV_API, this::onModelLoaded);
        }
    }

    public void onModelLoaded(SuperModelForFendevo model) {
        try {
            if (isAdded()) {
                // Both branches set modelLoaded, so a null model counts as loaded just as a real
                // one does.
                if (model != null) {
                    modelLoaded = true;
                    finishIfReady();
                } else {
                    modelLoaded = true;
                    finishIfReady();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so the check of both flags and their reset happen as one step on this instance.
     */
    private synchronized void finishIfReady() {
        if (isAdded() && submitPending && modelLoaded) {
            // The flags are cleared before the runnable is posted, so a repeated call cannot queue
            // a second onSuccess.
            submitPending = false;
            modelLoaded = false;

            UserTracker userTracker = UserTracker.getInstance(getContext());
            // The stored referrer is removed from UserTracker at the same point that success is
            // scheduled.
            userTracker.removeReferrer();

            //Report success after a 5 second delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded() && doneSelectListener != null) {
                        doneSelectListener.onSuccess();
                    }
                }
            }, 1000 * 5);

        }
    }
}
