package com.fenvonia.app.fendevo.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendevo.usertracker.UserTracker;
import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.fenvonia.api.api.handler.GetAccountResponseHandler;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.model.promotion.CubePromoJoinInput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.AuthenticationEditor;
import com.fenvonia.app.fendevo.bean.ProfileEditor;
import com.fenvonia.app.fendevo.exception.NoCameraFoundException;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.page.FendevoFragment;
import com.fenvonia.app.fendevo.page.common.GradeSelectDialogFragment2;
import com.fenvonia.app.fendevo.page.common.GradeSelectDialogFragment2_;
import com.fenvonia.app.fendevo.page.listener.OnSuccessFailureListener;
import com.fenvonia.app.fendevo.util.ActivityResultForImage;
import com.fenvonia.app.fendevo.util.FendevoUtil;
import com.fenvonia.app.fendevo.util.CategoryUtil;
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

import net.fendevo.library.builder.DialogUtilInput;
import net.fendevo.library.util.StringUtil;

import okhttp3.Headers;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

/**
 * Profile entry screen: collects nickname, grade, optional email, optional promotion code and a
 * face image, then submits them in a fixed chain (email check, promotion code, profile apply) and
 * reports the outcome to the hosting activity when it implements OnSuccessFailureListener.
 */
@EFragment(R.layout.fragment_profile_input)
public class ProfileInputFragment extends FendevoFragment {

    @Bean
    ProfileEditor profileEditor;

    @Bean
    AuthenticationEditor authenticationEditor;

    @ViewById
    RoundedImageView userIcon;

    @ViewById
    EditText nickName;

    @ViewById
    TextView grade;

    @ViewById
    EditText email;

    @ViewById
    EditText promotionCode;

    @ViewById
    LinearLayout nickNameLayout;

    @ViewById
    LinearLayout emailLayout;

    @ViewById
    LinearLayout promotionCodeLayout;

    @ViewById
    View gradeBottomLine;

    /**
     * True means the account already has a valid email, so the email row is hidden and neither
     * validated nor sent. Kept as instance state so it survives recreation.
     */
    @FragmentArg
    @InstanceState
    boolean validEmail;

    private OnSuccessFailureListener listener;
    protected ActivityResultForImage mActivityResultForImage;
    private File imageFile;
    private CubeEnums.GradeFlag gradeFlag = CubeEnums.GradeFlag.None;
    /**
     * Set at the start of postProfileInput and cleared on every failure path. While true, the user
     * icon tap only shows a toast.
     */
    private boolean uploading = false;
    /**
     * Marks that the face image was picked or removed. Only then does submit touch the image, and
     * imageFile being null at that point means "remove".
     */
    private boolean imageChanged = false;

    @AfterViews
    void initViews() {
        // The listener stays null when the activity does not implement the interface, so most
        // callbacks null-check it.
        if (mActivity instanceof OnSuccessFailureListener) {
            listener = (OnSuccessFailureListener) mActivity;
        }

        // Kept across view recreation, so the image result handler is only created once per
        // fragment instance.
        if (mActivityResultForImage == null) {
            mActivityResultForImage = new ActivityResultForImage();
        }

        userIcon.setImageResource(R.drawable.common_profileholder_gray);

        if (!validEmail) {
            emailLayout.setVisibility(View.VISIBLE);
        } else {
            emailLayout.setVisibility(View.GONE);
        }

        // The promotion code row is shown only for the koKR locale. Elsewhere it is hidden,
        // although the view still exists.
        if (SimpleAccountInfo.getInstance(mActivity).getLoginUser().getLocale() == CubeEnums.FendevoLocale.koKR){
            promotionCodeLayout.setVisibility(View.VISIBLE);
            String promoCode = UserTracker.getInstance(mActivity).getPromotionCode();
            if (!StringUtil.isNullorEmpty(promoCode)) {
                promotionCode.setText(promoCode);
            }
        } else {
            promotionCodeLayout.setVisibility(View.GONE);
        }

        // Starts loading the user model in parallel with input. Success needs both this load and a
        // saved account (see finishIfReady).
        loadUserModel();
    }

    private void showToast(String msg) {
        ToastUtil.show(getContext(), msg);
    }

    @Click
    void onUserIconClick() {
        if (uploading) {
            showToast(getString(R.string.titleUploading));
            return;
        }

        // The second argument enables the delete option when there is either a server-side face
        // image or a locally picked file.
        DialogUtil.createImagePickDialogWithoutWatch(getContext(), SimpleAccountInfo.getInstance(getContext()).getLoginUser().hasFaceImage() || imageFile != null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // 1026 is the gallery request code and 1002 the camera request code. Both
                        // must match the cases in activityResultListener.
                        FendevoUtil.openGallery(ProfileInputFragment.this, CommonValue.REQUEST_ALBUM);
                        break;
                    case 1:
                        try {
                            // Reuses an existing file, so a retaken photo overwrites the previous
                            // capture target.
                            if (imageFile == null) imageFile = FileUtil.createImageFile(getContext(), null);
                            FendevoUtil.openCamera(ProfileInputFragment.this, CommonValue.REQUEST_NORMAL_CAMERA, imageFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtil.show(getContext(), getString(R.string.toastSomethingWrong));
                        } catch (NoCameraFoundException e) {
                            e.printStackTrace();
                            ToastUtil.show(getContext(), getString(R.string.error_camera_failedToOpenCameraUseGalleryApp));
                        }
                        break;
                    case 2:
                        // Delete sets imageChanged with imageFile null, which makes submit request
                        // removal of the face image.
                        userIcon.setImageResource(R.drawable.ic_default_icon);
                        try {
                            if (imageFile != null) {
                                FileUtil.removeFile(imageFile);
                                imageFile = null;
                            }
                        } catch (Exception e) {
                        }
                        imageChanged = true;
                        break;
                }
            }
        }).show();
    }

    @Click
    void onGradeClick() {
        GradeSelectDialogFragment2 gradeSelectDialogFragment2 = GradeSelectDialogFragment2_.builder().title(getString(R.string.profile_title_selectGrade)).chapterCategory(CategoryUtil.getCategory(defaultPrefs.Chapter_SelectedCategoryName().get())).build();
        gradeSelectDialogFragment2.setOnGradeFlagListener(this::setGrade);

        // 인스턴스 상태 저장 이후에는 다이얼로그를 띄우지 않는다.
        if (!isAfterSaveInstance()) {
            gradeSelectDialogFragment2.show(getFragmentManager(), "GradeDialog");
        }
    }

    /**
     * Failures in converting the grade leave the text and gradeFlag unchanged, so validation still
     * sees GradeFlag.None and blocks submit.
     */
    public void setGrade(CubeEnums.GradeFlag gradeFlag) {
        try {
            grade.setText(getString(GradeUtil.convertGrade(gradeFlag)));
            this.gradeFlag = gradeFlag;
        } catch (Exception ex) {
        }
    }

    /**
     * Checks run in order and stop at the first problem, so only one message is shown per attempt.
     * A blocked nickname is replaced in the field with a cleaned version, with the cursor placed
     * at its end. Any exception counts as invalid.
     */
    private boolean validateInput() {
        boolean valid = true;
        try {
            if (nickName != null && StringUtil.isNullorEmpty(nickName.getText().toString())) {
                DialogUtil.showDefaultDialog(mActivity, new DialogUtilInput.Builder().setMessage(mActivity.getString(R.string.profile_title_enterNickname)).setMiddleButtonText(mActivity.getString(R.string.ok)).build());
                valid = false;
            } else if (nickName != null && !NicknameUtil.isValidNickname(mActivity, nickName.getText().toString())) {
                Toast.makeText(mActivity, mActivity.getString(R.string.profile_nickname_blocked_word_message), Toast.LENGTH_SHORT).show();
                String string = NicknameUtil.getValidNickname(mActivity, nickName.getText().toString());
                nickName.setText(string);
                nickName.setSelection(string.length(), string.length());
                valid = false;
            } else if (this.grade != null && gradeFlag == CubeEnums.GradeFlag.None) {
                DialogUtil.showDefaultDialog(mActivity, new DialogUtilInput.Builder().setMessage(mActivity.getString(R.string.profile_title_selectGrade)).setMiddleButtonText(mActivity.getString(R.string.ok)).build());
                valid = false;
            } else if (!validEmail && email != null) {
                if (StringUtil.isNullorEmpty(email.getText().toString())) {
                    DialogUtil.showDefaultDialog(mActivity, new DialogUtilInput.Builder().setMessage(mActivity.getString(R.string.profile_title_enterEmail)).setMiddleButtonText(mActivity.getString(R.string.ok)).build());
                    valid = false;
                } else {
                    if (!RegexUtil.EMAIL_ADDRESS.matcher(email.getText()).matches()) {
                        DialogUtil.showDefaultDialog(mActivity, new DialogUtilInput.Builder().setMessage(mActivity.getString(R.string.intro_validation_email_form)).setMiddleButtonText(mActivity.getString(R.string.ok)).build());
                        valid = false;
                    }
                }
            }
        } catch (Exception e) {
            valid = false;
        }
        return valid;
    }

    public void hideKeyboard() {
        if (mActivity != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (nickName != null && nickName.isFocused()) {
                inputMethodManager.hideSoftInputFromWindow(nickName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            if (email != null && email.isFocused()) {
                inputMethodManager.hideSoftInputFromWindow(email.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            if (promotionCode != null && promotionCode.isFocused()) {
                inputMethodManager.hideSoftInputFromWindow(promotionCode.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Chain: validate, stage the editor fields, optionally check that the email is unused, post
     * the promotion code, then apply the profile. Each failure clears uploading and reports
     * onFailure, with -1 when there is no server code.
     */
    protected void postProfileInput() {
        uploading = true;
        if (validateInput()) {
            try {
                hideKeyboard();
            } catch (Exception ex) {
            }
            try {
                profileEditor.setNickname(mActivity, nickName.getText().toString());
            } catch (IllegalArgumentException e) {
                Toast.makeText(mActivity, mActivity.getString(R.string.profile_nickname_blocked_word_message), Toast.LENGTH_SHORT).show();
                String string = NicknameUtil.getValidNickname(mActivity, nickName.getText().toString());
                nickName.setText(string);
                nickName.setSelection(string.length(), string.length());
                uploading = false;
                if (listener != null) {
                    listener.onFailure(-1);
                }
                return;
            }

            if (imageChanged) {
                if (imageFile != null) {
                    profileEditor.setFaceImage(imageFile);
                } else {
                    profileEditor.setRemoveFaceImage(true);
                }
            }

            if (grade != null) {
                try {
                    profileEditor.setGrade(gradeFlag);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Staged before the async steps, so every later apply call sends it.
            profileEditor.setProfileReliable(true);

            if (!validEmail && email != null) {
                try {
                    // The email is staged only after the existence check succeeds. A failure of
                    // 500 or above shows the status code, and lower codes show an invalid-email
                    // dialog.
                    authenticationEditor.isIdExist(email.getText().toString(), new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Headers headers, String response) {
                            super.onSuccess(statusCode, headers, response);

                            profileEditor.setEmail(email.getText().toString());
                            postPromotionCode();
                        }

                        @Override
                        public void onFailure(int errorCode, Headers headers, String response) {
                            super.onFailure(errorCode, headers, response);
                            try {
                                if (isAdded()) {
                                    if (errorCode >= 500) {
                                        ToastUtil.show(mActivity, errorCode);
                                    } else {
                                        DialogUtil.showDefaultDialog(mActivity, new DialogUtilInput.Builder().setMessage(mActivity.getString(R.string.errorInvaildEmail)).setMiddleButtonText(mActivity.getString(R.string.ok)).build());
                                    }
                                    uploading = false;
                                    if (listener != null) {
                                        listener.onFailure(-1);
                                    }
                                }
                            } catch (Exception e) {
                                uploading = false;
                                if (listener != null) {
                                    listener.onFailure(-1);
                                }
                            }

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    uploading = false;
                    if (listener != null) {
                        listener.onFailure(-1);
                    }
                }
            } else {
                postPromotionCode();
            }

        } else {
            uploading = false;
            if (listener != null) {
                listener.onFailure(-1);
            }
        }
    }

    /**
     * An empty code skips straight to applyProfile. A missing view counts as failure.
     */
    private void postPromotionCode() {
        if (promotionCode != null && !StringUtil.isNullorEmpty(promotionCode.getText().toString())) {
            try {
                CubePromoJoinInput cubePromoJoinInput = new CubePromoJoinInput();
                cubePromoJoinInput.setPromotionCode(promotionCode.getText().toString());
                cubePromoJoinInput.setReferrer(UserTracker.getInstance(mActivity).getReferrer());
                FendevoCubeApi2.getInstance().PostPromotionCode(mActivity, cubePromoJoinInput, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Headers headers, String response) {
                        super.onSuccess(statusCode, headers, response);
                        LOG.d("프로모션 코드 전송 성공!");
                        // The referrer is dropped once the code has been accepted, so it is not
                        // sent again.
                        UserTracker.getInstance(mActivity).removeReferrer();
                        try {
                            Toast.makeText(mActivity, mActivity.getString(R.string.promoCodeSuccess), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        applyProfile();
                    }

                    @Override
                    public void onFailure(int errorCode, Headers headers, String response) {
                        super.onFailure(errorCode, headers, response);
                        LOG.e("프로모션 코드 전송 실패! : " + errorCode);
                        uploading = false;
                        // 409 means the code was already used: the field is cleared so a retry
                        // goes ahead without it. These branches null-check listener before
                        // calling it.
                        if (errorCode == 409) {
                            try {
                                Toast.makeText(mActivity, mActivity.getString(R.string.promoCodeDuplicateFail), Toast.LENGTH_SHORT).show();
                                promotionCode.setText(null);
                                if (listener != null) listener.onFailure(-1);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                if (listener != null) listener.onFailure(-1);
                            }
                        } else if (listener != null) {
                            listener.onFailure(errorCode);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                uploading = false;
                if (listener != null) {
                    listener.onFailure(-1);
                }
            }
        } else if (promotionCode != null) { // 코드를 빈칸으로 놔두면 코드 전송 안함
            applyProfile();
        } else {
            uploading = false;
            if (listener != null) {
                listener.onFailure(-1);
            }
        }
    }

    private void applyProfile() {
        // On success, accountSaved is set and the success step waits until the user model has
        // loaded as well.
        profileEditor.apply(new GetAccountResponseHandler() {
            @Override
            public void onSuccess(PrivateUserProfileResult User) {
                super.onSuccess(User);
                if (isAdded()) {
                    LOG.d("프로필 입력 성공!");
                    accountSaved = true;
                    finishIfReady();
                }
            }

            @Override
            public void onError(int statusCode, String response) {
                super.onError(statusCode, response);
                if (isAdded()) {
                    LOG.e("프로필 입력 실패! statusCode : " + statusCode);
                    uploading = false;
                    if (listener != null) {
                        listener.onFailure(statusCode);
                    }
                }
            }
        });
    }

    private ActivityResultForImage.OnFendevoActivityResultListener activityResultListener = new ActivityResultForImage.OnFendevoActivityResultListener() {
        @Override
        public void onSuccessActivityResult(int requestCode, @NonNull String filePath) {
            // Camera and gallery results both go to crop with request 1027. Only the crop result
            // updates the icon and sets imageChanged.
            switch (requestCode) {
                case CommonValue.REQUEST_NORMAL_CAMERA:
                    try {
                        imageFile = new File(filePath);
                        FendevoUtil.openCrop(ProfileInputFragment.this, CommonValue.REQUEST_CROP, 2, imageFile.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                        uploading = false;
                    }
                    break;
                case CommonValue.REQUEST_ALBUM:
                    try {
                        imageFile = new File(filePath);
                        FendevoUtil.openCrop(ProfileInputFragment.this, CommonValue.REQUEST_CROP, 2, imageFile.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                        uploading = false;
                    }
                    break;
                case CommonValue.REQUEST_CROP:
                    try {
                        imageFile = new File(filePath);
                        userIcon.setImageBitmap(BitmapFactory.decodeFile(imageFile.getAbsolutePath()));
                        imageChanged = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        uploading = false;
                    }
                    break;
            }
        }

        @Override
        public void onCancelActivityResult(int requestCode, int resultCode, Intent data) {

        }

        @Override
        public void onFailActivityResult(int requestCode) {
            switch (requestCode) {
                case CommonValue.REQUEST_ALBUM:
                    ToastUtil.show(getContext(), getString(R.string.error_imagePick_cannotLoadImage));
                    break;
                case CommonValue.REQUEST_NORMAL_CAMERA:
                    ToastUtil.show(getContext(), getString(R.string.error_camera_failedToOpenCameraUseGalleryApp));
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mActivityResultForImage != null) {
            mActivityResultForImage.onActivityResult(requestCode, resultCode, data, getContext(), imageFile, activityResultListener);
        }
    }

    /**
     * Both flags must be true before finishIfReady reports success. Either may become true first.
     */
    private boolean accountSaved = false, modelLoaded = false;

    private void loadUserModel() {
        if (isAdded()) {
            String auth = FendevoCubeApi2.getInstance().getAuth(getContext());
            SuperModelForFendevo.Make(getContext(), auth, !CommonValue.IS_DEV_API, this::onUserModelLoaded);
        }
    }

    public void onUserModelLoaded(SuperModelForFendevo model) {
        try {
            if (isAdded()) {
                // A null model also counts as loaded, so a failed model load does not block
                // success.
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
     * Flags are reset before scheduling, so a second call cannot post onSuccess twice. The
     * callback waits 5000 ms and runs only if the fragment is still added.
     */
    private synchronized void finishIfReady() {
        if (isAdded() && accountSaved && modelLoaded) {
            accountSaved = false;
            modelLoaded = false;
            UserTracker.getInstance(mActivity).removeReferrer();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded() && listener != null) {
                        listener.onSuccess();
                    }
                }
            }, 5000);
        }
    }
}
