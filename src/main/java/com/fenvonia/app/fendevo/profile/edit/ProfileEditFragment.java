/*
 * Shows the logged-in user's profile as an editable form and turns the edits into one update
 * request. onViewCreated fills the fields from the cached login user and, for Korean-locale
 * accounts only, loads the region list to decide whether the region row is shown. Click handlers
 * and dialog callbacks then change the grade, region, gender and face image held in fields. A
 * picked gallery or camera image passes through onActivityResult into a crop step, and only the
 * cropped file becomes faceImageFile. tryEditProfileInfo validates the form, builds a
 * CubeLoginUserPut and hands it to the presenter, whose outcome reaches the host through
 * OnDoneSelectListener.
 */
package com.fenvonia.app.fendevo.profile.edit;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeLoginUserPut;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.model.Region;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.data.repository.region.RegionRepository;
import com.fenvonia.app.fendevo.exception.NoCameraFoundException;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.page.common.GradeSelectDialogFragment2;
import com.fenvonia.app.fendevo.page.common.GradeSelectDialogFragment2_;
import com.fenvonia.app.fendevo.page.common.RegionDialogFragment;
import com.fenvonia.app.fendevo.page.listener.OnGradeFlagListener;
import com.fenvonia.app.fendevo.util.ActivityResultForImage;
import com.fenvonia.app.fendevo.util.FendevoUtil;
import com.fenvonia.app.fendevo.util.DialogUtil;
import com.fenvonia.app.fendevo.util.FileUtil;
import com.fenvonia.app.fendevo.util.GradeUtil;
import com.fenvonia.app.fendevo.util.ImageResizingUtil;
import com.fenvonia.app.fendevo.util.ImageUtil;
import com.fenvonia.app.fendevo.util.NicknameUtil;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import net.fendevo.library.network.NetworkRequest;

public class ProfileEditFragment extends FendevoFragment implements View.OnClickListener, RegionDialogFragment.OnRegionListener, OnGradeFlagListener, ProfileEditContract.View {
    /**
     * Set through setPresenter. tryEditProfileInfo uses it without a null check, so it must be set
     * before a save is attempted.
     */
    private ProfileEditContract.Presenter presenter;
    /**
     * While true, tapping the icon shows an uploading message instead of the picker. The presenter
     * sets it through setProfileImageUploadLock, and an exception in the image result listener
     * clears it.
     */
    private boolean imageUploadLocked = false;
    /**
     * Set only when the image is cropped or removed in this session. Only then does the request
     * carry faceImage or removeFaceImage, so an untouched image is left out of the update.
     */
    private boolean faceImageChanged = false;
    private ScrollView scrollView;
    private RoundedImageView userIconImage;
    private ProgressBar userIconProgress;
    private EditText nicknameEdit, sloganEdit;
    private RelativeLayout gradeSelectLayout, regionSelectLayout;
    private TextView gradeText, regionText, maleText, femaleText;
    /**
     * Holds the cropped image; null after removal.
     */
    private File faceImageFile;
    /**
     * Output file handed to the camera app. onActivityResult passes it to the result helper only
     * for camera results.
     */
    private File cameraImageFile;
    private CubeEnums.GradeFlag selectedGrade;
    /**
     * Starts as the profile's region id and is replaced by the region dialog. It is sent as-is
     * even when the region row is hidden.
     */
    private int selectedRegionId;
    /**
     * Stays null when the profile has no gender, and is then sent as null.
     */
    private CubeEnums.Gender selectedGender;
    /**
     * Optional host callback. Every path that calls it checks it for null first.
     */
    private OnDoneSelectListener doneSelectListener;

    public static ProfileEditFragment newInstance() {
        return new ProfileEditFragment();
    }

    @Override
    public void setPresenter(ProfileEditContract.Presenter presenter) {
        // checkNotNull throws NullPointerException on null, so a missing presenter fails here
        // rather than later, at save time.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_profile_edit, container, false);
        initializeViews(rootView);
        return rootView;
    }

    private void initializeViews(View rootView) {
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollViewProfileEdit);
        userIconImage = (RoundedImageView) rootView.findViewById(R.id.imageViewEditUserIcon);
        userIconProgress = (ProgressBar) rootView.findViewById(R.id.progressBarLoadingUserIcon);
        nicknameEdit = (EditText) rootView.findViewById(R.id.editTextUserNickname);
        sloganEdit = (EditText) rootView.findViewById(R.id.editTextUserSlogan);
        gradeSelectLayout = (RelativeLayout) rootView.findViewById(R.id.relativeLayoutGradeSelect);
        gradeText = (TextView) rootView.findViewById(R.id.textViewUserGrade);
        regionSelectLayout = (RelativeLayout) rootView.findViewById(R.id.relativeLayoutRegionSelect);
        regionText = (TextView) rootView.findViewById(R.id.textViewUserRegion);
        maleText = (TextView) rootView.findViewById(R.id.textViewUserMale);
        femaleText = (TextView) rootView.findViewById(R.id.textViewUserFemale);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The form starts from the locally cached login user, not from a fresh server fetch.
        final PrivateUserProfileResult profile = SimpleAccountInfo.getInstance(getContext()).getLoginUser();

        if (profile.hasFaceImage()) {
            // Loads the server image resized to 80 through ImageResizingUtil, or the default icon
            // when the profile has none.
            Glide.with(getContext())
                    .load(ImageResizingUtil.getResizeImageUrl(getContext(), profile.getFaceImage(), 80))
                    .into(userIconImage);
        } else
            Glide.with(getContext())
                    .load(R.drawable.ic_default_icon)
                    .into(userIconImage);

        nicknameEdit.setText(profile.getNickname());
        sloganEdit.setText(profile.getSlogan());
        // The switch and the null branch below replace this default. It survives only for a gender
        // value that the switch does not list.
        maleText.setSelected(true);

        selectedGrade = profile.getGradeFlag();
        gradeText.setText(GradeUtil.convertGrade(selectedGrade));
        selectedRegionId = profile.getRegionId();
        selectedGender = profile.getGender();

        if (selectedGender != null) {
            switch (selectedGender) {
                case Unspecified:
                    maleText.setSelected(false);
                    femaleText.setSelected(false);
                    break;
                case Male:
                    maleText.setSelected(true);
                    femaleText.setSelected(false);
                    break;
                case Female:
                    maleText.setSelected(false);
                    femaleText.setSelected(true);
                    break;
            }

            // Only the selected label is made bold here. The other label keeps the typeface from
            // its layout.
            if (maleText.isSelected())
                maleText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            if (femaleText.isSelected())
                femaleText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        } else {
            maleText.setSelected(false);
            femaleText.setSelected(false);
        }

        // Only Korean-locale accounts can see the region row. Every other locale hides it in the
        // else branch.
        if (profile.getLocale() == CubeEnums.FendevoLocale.koKR) {
            // Fetches regions with v1 default headers and the argument 1. Both callbacks run later
            // and check isActive first, because the fragment may have been detached while the
            // request was running.
            NetworkRequest.performAsyncRequest(
                    RegionRepository
                            .newInstance(getContext())
                            .getRegionList(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), 1),
                    new Consumer<ArrayList<Region>>() {
                        private void handleRegions(ArrayList<Region> regions) throws Exception {
                            if (isActive()) {
                                // Finds the region whose id equals the profile's regionId and
                                // shows its level1 name. If none matches, the text stays as laid
                                // out, but the row is still made visible.
                                for (Region region : regions) {
                                    if (profile.getRegionId() == region.id) {
                                        regionText.setText(region.level1);
                                        break;
                                    }
                                }
                                regionSelectLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void accept(ArrayList<Region> regions) throws Exception {
                            handleRegions(regions);
                        }
                    },
                    new Consumer<Throwable>() {
                        private void handleError(Throwable e) throws Exception {
                            if (isActive()) {
                                // On any error the row is hidden, so a region can't be chosen
                                // without a loaded list.
                                regionSelectLayout.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            handleError(throwable);
                        }
                    });
        } else {
            regionSelectLayout.setVisibility(View.GONE);
        }

        userIconImage.setOnClickListener(this);
        gradeSelectLayout.setOnClickListener(this);
        regionSelectLayout.setOnClickListener(this);
        maleText.setOnClickListener(this);
        femaleText.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public boolean isActive() {
        // isAdded turns false once the fragment is detached. The asynchronous callbacks use it as
        // their guard before touching views.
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
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.imageViewEditUserIcon:
                    if (imageUploadLocked) {
                        showMessage(getString(R.string.titleUploading));
                        return;
                    }

                    // The boolean tells the dialog whether there is an image to remove, either the
                    // server copy or a cropped file. The positions are 0 for gallery, 1 for camera
                    // and 2 for remove.
                    DialogUtil.createImagePickDialogWithoutWatch(getContext(), SimpleAccountInfo.getInstance(getContext()).getLoginUser().hasFaceImage() || faceImageFile != null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    FendevoUtil.openGallery(ProfileEditFragment.this, CommonValue.REQUEST_ALBUM);
                                    break;
                                case 1:
                                    try {
                                        // The camera writes into a file of its own, so the
                                        // image already chosen stays until a crop replaces it.
                                        cameraImageFile = FileUtil.createImageFile(getContext(), null);

                                        FendevoUtil.openCamera(ProfileEditFragment.this, CommonValue.REQUEST_NORMAL_CAMERA, cameraImageFile);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        ToastUtil.show(getContext(), getString(R.string.toastSomethingWrong));
                                    } catch (NoCameraFoundException e) {
                                        e.printStackTrace();
                                        ToastUtil.show(getContext(), getString(R.string.error_camera_failedToOpenCameraUseGalleryApp));
                                    }
                                    break;
                                case 2:
                                    // Resets the icon and deletes the cropped file. faceImageFile
                                    // becomes null and faceImageChanged becomes true, so the next
                                    // save sends removeFaceImage. A failed deletion is swallowed,
                                    // so both flags are still set.
                                    userIconImage.setImageResource(R.drawable.ic_default_icon);
                                    try {
                                        if (faceImageFile != null) {
                                            FileUtil.removeFile(faceImageFile);
                                            faceImageFile = null;
                                        }
                                    } catch (Exception ignore) {

                                    }
                                    faceImageChanged = true;
                                    break;
                            }
                        }
                    }).show();
                    break;
                case R.id.relativeLayoutGradeSelect:
                    // The builder preselects the currently chosen grade. onGradeFlag receives the
                    // new one.
                    GradeSelectDialogFragment2 gradeSelectDialog = GradeSelectDialogFragment2_.builder().gradeFlag(selectedGrade).build();
                    gradeSelectDialog.setOnGradeFlagListener(this);
                    // DialogFragment.show commits a fragment transaction. Such a commit throws
                    // once the state has been saved, so the dialog is skipped while
                    // isAfterSaveInstance is true.
                    if (!isAfterSaveInstance())
                        gradeSelectDialog.show(getChildFragmentManager(), "GradeDialog");
                    break;
                case R.id.relativeLayoutRegionSelect:
                    // Opens with the current region id preselected. onRegionSelected receives the
                    // choice.
                    RegionDialogFragment f = RegionDialogFragment.newInstance(selectedRegionId, true);
                    f.setOnRegionListener(this);
                    if (!isAfterSaveInstance())
                        f.show(getFragmentManager(), "regionSelectDialog");
                    break;
                case R.id.textViewUserMale:
                    // The gender labels act as an exclusive pair. Each tap selects and bolds one
                    // label and clears and un-bolds the other, and there is no way back to
                    // Unspecified.
                    selectedGender = CubeEnums.Gender.Male;
                    maleText.setSelected(true);

                    maleText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    femaleText.setSelected(false);
                    femaleText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    break;
                case R.id.textViewUserFemale:
                    selectedGender = CubeEnums.Gender.Female;
                    femaleText.setSelected(true);

                    femaleText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    maleText.setSelected(false);
                    maleText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    break;
            }
        }
    }

    @Override
    public void setProfileImageUploadLock(boolean lock) {

        // Only stores the flag. The icon click handler reads it before opening the picker.
        imageUploadLocked = lock;
    }

    @Override
    public void onUpdateV1toV2User(PrivateUserProfileResult profile) {
        // Copies each field from the server result into the cached login user and stores it again.
        // If any step throws, setLoginUser is never reached and the stored copy is not rewritten.
        try {
            PrivateUserProfileResult user = SimpleAccountInfo.getInstance(getContext()).getLoginUser();
            user.setEmail(profile.getEmail());
            user.setEmailConfirmed(profile.isEmailConfirmed());
            user.setFaceImage(profile.getFaceImage());
            user.setFaceImageSmall(profile.getFaceImageSmall());
            user.setGender(profile.getGender());
            user.setGenerateTime(profile.getGenerateTime());
            try {
                // gradeFlag arrives as a numeric string and is mapped by enum position, so "2"
                // becomes values()[2]. A non-numeric string or an out-of-range index throws and
                // falls back to getGradeFlag.
                user.setGradeFlag(CubeEnums.GradeFlag.values()[Integer.parseInt(profile.gradeFlag)]);
            } catch (Exception ignored) {
                user.setGradeFlag(profile.getGradeFlag());
            }
            user.setId(profile.getId());
            user.setGradeReliable(profile.isGradeReliable());
            user.setLockout(profile.isLockout());
            user.setProfileReliable(profile.isProfileReliable());
            user.setLocale(profile.getLocale());
            user.setLockoutEndDateUtc(profile.getLockoutEndDateUtc());
            user.setNickname(profile.getNickname());
            user.setDisplayName(profile.getDisplayName());
            user.setPhoneNumberConfirmed(profile.isPhoneNumberConfirmed());
            user.setRegionId(profile.getRegionId());
            user.setSlogan(profile.getSlogan());
            user.setUserState(profile.getUserState());
            user.setUsername(profile.getUsername());

            SimpleAccountInfo.getInstance(getContext()).setLoginUser(user);
        } catch (Exception ignore) {

        }
    }

    @Override
    public void tryEditProfileInfo() {
        // Checks run in order: nickname, then slogan, then grade. The first failure shows a
        // message or corrects the field, calls onFailure and returns before the presenter is
        // reached.
        CubeLoginUserPut inputModel = new CubeLoginUserPut();

        if (nicknameEdit != null && Text.isNotBlank(nicknameEdit.getText().toString())) {
            // An invalid nickname is replaced in the field by NicknameUtil's corrected form, with
            // the cursor at its end. Nothing is sent, so the user sees the change and must save
            // again.
            if (!NicknameUtil.isValidNickname(getContext(), nicknameEdit.getText().toString())) {
                String validNickname = NicknameUtil.getValidNickname(getContext(), nicknameEdit.getText().toString());
                nicknameEdit.setText(validNickname);
                nicknameEdit.setSelection(validNickname.length(), validNickname.length());
                if (doneSelectListener != null)
                    doneSelectListener.onFailure();
                return;
            }
            // The nickname is sent untrimmed, unlike the slogan below.
            inputModel.nickname = nicknameEdit.getText().toString();
        } else {
            showMessage(getString(R.string.validateHintNickName));
            if (doneSelectListener != null)
                doneSelectListener.onFailure();
            return;
        }

        // A non-blank slogan is trimmed. A blank or null slogan becomes "" rather than being
        // omitted.
        if (sloganEdit.getText() != null && Text.isNotBlank(sloganEdit.getText().toString()))
            inputModel.slogan = sloganEdit.getText().toString().trim();
        else
            inputModel.slogan = "";

        // None counts the same as no choice and blocks the save.
        if (selectedGrade == null || selectedGrade == CubeEnums.GradeFlag.None) {
            showMessage(getString(R.string.gradeSelectMessage));
            if (doneSelectListener != null)
                doneSelectListener.onFailure();

            return;
        } else {
            // The grade is sent as its enum position, so the third constant goes out as 2. This is
            // the same numbering that onUpdateV1toV2User maps back.
            inputModel.grade = selectedGrade.ordinal();
        }

        // There are three outcomes: an untouched image sets neither field, a new crop sends the
        // file, and a removal sets removeFaceImage.
        if (faceImageChanged) {
            if (faceImageFile != null) {
                inputModel.faceImage = faceImageFile;
            } else {
                inputModel.removeFaceImage = true;
            }
        }

        inputModel.gender = selectedGender;
        inputModel.regionId = selectedRegionId;

        try {
            // Compression to 800 runs only for a non-empty file. If it throws, the error is logged
            // and the same file is still sent.
            if (inputModel.faceImage != null && inputModel.faceImage.length() > 0) {
                ImageUtil.compressImageFile(inputModel.faceImage, 800);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The request uses v1 headers. The presenter's result comes back through
        // onProfileEditFinish.
        presenter.putProfileInfo(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), inputModel);
    }

    @Override
    public void onProfileEditFinish(boolean isSuccess) {
        // Forwards the presenter's result to the host. The fragment's own state is left unchanged
        // either way.
        if (isSuccess) {
            if (doneSelectListener != null)
                doneSelectListener.onSuccess();
        } else {
            if (doneSelectListener != null)
                doneSelectListener.onFailure();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera results are resolved against cameraImageFile, and album and crop results against
        // faceImageFile. When the inherited mActivityResultForImage is null, results are dropped.
        if (mActivityResultForImage != null)
            mActivityResultForImage.onActivityResult(requestCode, resultCode, data, getContext(), requestCode == CommonValue.REQUEST_NORMAL_CAMERA ? cameraImageFile : faceImageFile, imageResultListener);
    }

    @Override
    public void onGradeFlag(CubeEnums.GradeFlag grade) {
        // A grade chosen after the fragment is detached is ignored.
        if (isActive()) {
            selectedGrade = grade;
            gradeText.setText(GradeUtil.convertGrade(selectedGrade));
        }
    }

    @Override
    public void onRegionSelected(Region region) {
        // A region chosen after the fragment is detached is ignored. Only the id and level1 name
        // are kept.
        if (isActive()) {
            selectedRegionId = region.id;
            regionText.setText(region.level1);
        }
    }

    private ActivityResultForImage.OnFendevoActivityResultListener imageResultListener = new ActivityResultForImage.OnFendevoActivityResultListener() {

        @Override
        public void onSuccessActivityResult(int requestCode, @NonNull String imagePath) {
            // Gallery and camera results both go on to the crop screen with the argument 2. Only
            // the crop result is kept.
            switch (requestCode) {
                case CommonValue.REQUEST_ALBUM:
                case CommonValue.REQUEST_NORMAL_CAMERA:
                    try {
                        File pickedImageFile = new File(imagePath);
                        FendevoUtil.openCrop(ProfileEditFragment.this, CommonValue.REQUEST_CROP, 2, pickedImageFile.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed crop launch clears the upload lock so the icon can be tapped
                        // again.
                        imageUploadLocked = false;
                    }
                    break;
                case CommonValue.REQUEST_CROP:
                    try {
                        // Only a successful crop replaces faceImageFile and marks the change. A
                        // crop that never returns a path leaves the earlier choice in place.
                        faceImageFile = new File(imagePath);

                        // The icon shows the cropped file decoded at full size, not the server
                        // image.
                        userIconImage.setImageBitmap(BitmapFactory.decodeFile(faceImageFile.getAbsolutePath()));
                        faceImageChanged = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        imageUploadLocked = false;
                    }
                    break;
            }
        }

        @Override
        public void onFailActivityResult(int requestCode) {
            // A failed crop shows no message. Only album and camera failures produce a toast.
            switch (requestCode) {
                case CommonValue.REQUEST_ALBUM:
                    ToastUtil.show(getContext(), getString(R.string.error_imagePick_cannotLoadImage));
                    break;
                case CommonValue.REQUEST_NORMAL_CAMERA:
                    ToastUtil.show(getContext(), getString(R.string.error_camera_failedToOpenCameraUseGalleryApp));
                    break;
            }
        }

        @Override
        public void onCancelActivityResult(int requestCode, int resultCode, Intent data) {

        }
    };


    /**
     * Replaces any earlier listener. Passing null silences the callbacks, because each call site
     * checks for null.
     */
    public void setOnDoneSelectListener(OnDoneSelectListener listener) {
        doneSelectListener = listener;
    }

    /**
     * The host is told onSuccess after the presenter reports a successful save. onFailure is
     * called for every validation stop and for a failed save.
     */
    public interface OnDoneSelectListener {
        void onSuccess();

        void onFailure();
    }
}
