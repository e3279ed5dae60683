/*
 * Lets the user collect question images by camera or gallery, shows the first three as thumbnails,
 * and on the diagnose button hands the selection to the presenter, runs an automatic diagnosis on
 * the image URLs delivered to onSuccessImageURLs and opens a learning screen with the result. A
 * container tap opens the picker dialog, whose choice starts a camera or gallery activity; its
 * result comes back through onActivityResult, the shared image handler and
 * mFendevoActivityResultListener, which either starts a crop or appends the file to
 * selectedImageFiles. selectedImageFiles, currentImageFile and the three done flags are shared
 * across the picker, the progress-bar listeners and the diagnosis callbacks. The presenter built
 * in onViewCreated must have called setPresenter before the diagnose button is used. Each
 * diagnosis outcome, success or not, completes the bars for the selected slots, opens the learning
 * screen and notifies the optional OnJindanEventListener.
 */
package com.fenvonia.app.fendevo.newbapul.view.diagnose;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendevo.autoanswer.AutoAnswerProcessor;
import com.fendevo.autoanswer.listener.OnAutoDiagnoseResultListener;
import com.fendevo.autoanswer.model.diagnose.FendevoDiagnoseItem;
import com.fendevo.autoanswer.model.diagnose.FendevoDiagnoseListResult;
import com.fendevo.usertracker.UserTracker;
import com.fendevo.usertracker.model.input.TrackingInput;
import com.fendevo.usertracker.util.log.LogType;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.components.progressbar.LoadingProgressBar;
import com.fenvonia.app.fendevo.exception.NoCameraFoundException;
import com.fenvonia.app.fendevo.fragment.dialog.ImagePickerDialogFragment;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.util.ActivityResultForImage;
import com.fenvonia.app.fendevo.util.FendevoUtil;
import com.fenvonia.app.fendevo.util.BitmapSamplingUtil;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.FileUtil;
import com.fenvonia.app.fendevo.util.GradeUtil;
import com.fenvonia.app.fendevo.util.ShareResolver;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.util.camera.CameraTakeBuilder;
import com.fenvonia.app.fendevo.util.tracking.TrackingUtil;
import com.fenvonia.app.studyroom2.page.MainActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the view of FendevoDiagnoseContract, the click listener for its slots and button, and
 * the image picker dialog's listener, with up to three image slots whose contents and progress are
 * driven by selectedImageFiles.
 */
public class FendevoDiagnoseFragment extends FendevoFragment implements View.OnClickListener, ImagePickerDialogFragment.OnImagePickerDialogListener, FendevoDiagnoseContract.View {

    /**
     * Images chosen so far, in pick order; the size before each add picks the thumbnail slot (0 to
     * 2), and the size at diagnosis time decides which progress bars complete and chain. A fourth
     * or later pick is still added but gets no thumbnail.
     */
    private final ArrayList<File> selectedImageFiles = new ArrayList<>();
    /**
     * Stays null until the presenter created in onViewCreated passes itself to setPresenter.
     */
    private FendevoDiagnoseContract.Presenter presenter;
    private TextView detailMessageView;
    private FrameLayout imageContainer1;
    private FrameLayout imageContainer2;
    private FrameLayout imageContainer3;
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private LoadingProgressBar loadingProgressBar1;
    private LoadingProgressBar loadingProgressBar2;
    private LoadingProgressBar loadingProgressBar3;
    private TextView percentageText1;
    private TextView percentageText2;
    private TextView percentageText3;
    private TextView diagnoseButton;
    /**
     * File of the latest capture or pick; it is handed to the shared result handler with every
     * activity result and replaced by the returned path on each successful result.
     */
    private File currentImageFile;
    /**
     * Set true by a diagnosis callback when it completes that slot's bar; the progress listeners
     * check the next slot's flag before starting its bar, and a diagnose click resets all three.
     */
    private boolean imageOneDone = false;
    private boolean imageTwoDone = false;
    private boolean imageThreeDone = false;
    /**
     * Wall-clock millis of the last onResume, sent as the start time of the view log in onPause.
     */
    private long resumeTime = 0;

    /**
     * Optional; called after the learning screen has been opened for any of the three diagnosis
     * outcomes.
     */
    private OnJindanEventListener jindanEventListener;

    /**
     * Plain constructor only; the presenter is attached later, in onViewCreated.
     */
    public static FendevoDiagnoseFragment newInstance() {
        return new FendevoDiagnoseFragment();
    }

    @Override
    public void setPresenter(FendevoDiagnoseContract.Presenter presenter) {
        // checkNotNull throws NullPointerException on null, so a null presenter is rejected
        // instead of stored.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fendevo_diagnose, container, false);

        detailMessageView = (TextView) view.findViewById(R.id.diagnoseDetailMessage);

        imageContainer1 = (FrameLayout) view.findViewById(R.id.diagnoseImageContainer1);
        imageContainer2 = (FrameLayout) view.findViewById(R.id.diagnoseImageContainer2);
        imageContainer3 = (FrameLayout) view.findViewById(R.id.diagnoseImageContainer3);

        imageView1 = (ImageView) view.findViewById(R.id.diagnoseImage1);
        imageView2 = (ImageView) view.findViewById(R.id.diagnoseImage2);
        imageView3 = (ImageView) view.findViewById(R.id.diagnoseImage3);

        loadingProgressBar1 = (LoadingProgressBar) view.findViewById(R.id.diagnoseImageLoadingBar1);
        loadingProgressBar2 = (LoadingProgressBar) view.findViewById(R.id.diagnoseImageLoadingBar2);
        loadingProgressBar3 = (LoadingProgressBar) view.findViewById(R.id.diagnoseImageLoadingBar3);

        percentageText1 = (TextView) view.findViewById(R.id.diagnoseImagePercentage1);
        percentageText2 = (TextView) view.findViewById(R.id.diagnoseImagePercentage2);
        percentageText3 = (TextView) view.findViewById(R.id.diagnoseImagePercentage3);

        diagnoseButton = (TextView) view.findViewById(R.id.acceptBarobotDiagnose);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // the presenter registers itself through setPresenter
        new FendevoDiagnosePresenter(this);

        // Html.fromHtml lets markup inside the string resource render as styled text.
        detailMessageView.setText(Html.fromHtml(getString(R.string.barobot_diagnose_detail_messages)));

        // All three containers open the same picker; the slot an image lands in is chosen by the
        // selection size when the result arrives, not by which container was tapped.
        imageContainer1.setOnClickListener(this);
        imageContainer2.setOnClickListener(this);
        imageContainer3.setOnClickListener(this);

        // INVISIBLE keeps each slot's layout space while it is empty; onSuccessActivityResult
        // makes a slot visible once it has a bitmap.
        imageView1.setVisibility(View.INVISIBLE);
        imageView2.setVisibility(View.INVISIBLE);
        imageView3.setVisibility(View.INVISIBLE);

        imageView1.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        imageView3.setOnClickListener(this);

        diagnoseButton.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the start of the visible span that onPause reports.
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        // Sends one view log per resume–pause span, starting at resumeTime, with an app URI
        // carrying type=upload_image for the diagnose host.
        super.onPause();

        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "upload_image");
        TrackingInput trackingInput = new TrackingInput();
        trackingInput.setMessage(TrackingUtil.Message.세컷진단.name());
        trackingInput.setAppUri(ShareResolver.getAppUri(ShareResolver.Schema.fendevo, ShareResolver.UriHost.diagnose, map, null));
        trackingInput.setAppScheme(ShareResolver.Schema.fendevo.name());
        trackingInput.setStartTime(resumeTime);
        UserTracker.getInstance(getContext()).sendAction(LogType.APP_VIEW_LOG_INPUT, trackingInput);
    }

    @Override
    public boolean isActive() {
        // The asynchronous callbacks test this first, so a result arriving after the fragment is
        // detached touches no views and no context.
        return isAdded();
    }

    @Override
    public void showMessage(int statusCode) {
        // Callers in this class pass a string resource id here, which goes to ToastUtil unchanged.
        ToastUtil.show(getContext(), statusCode);
    }

    @Override
    public void showMessage(@Nullable String message) {
        ToastUtil.show(getContext(), message);
    }

    @Override
    public void onDiagnoseButtonState(boolean enabled) {
        // Lets the contract side turn the diagnose button on or off.
        diagnoseButton.setEnabled(enabled);
    }

    @Override
    public void onSuccessImageURLs(ArrayList<String> imageURLs) {
        // Passes the URLs and the login user's grade flag name to AutoAnswerProcessor; each of its
        // three callbacks completes the bars of the selected slots, opens the learning screen and
        // notifies the listener, differing only in where the diagnosis result comes from.
        AutoAnswerProcessor.getInstance().startAutoDiagnose(imageURLs, SimpleAccountInfo.getInstance(getContext()).getLoginUser().getGradeFlag().name(), new OnAutoDiagnoseResultListener() {
                    @Override
                    public void onAutoDiagnoseSuccess(FendevoDiagnoseListResult fendevoDiagnoseListResult) {
                        if (!isActive()) {
                            return;
                        }

                        // Thresholds follow the selection size: with two images, slots 1 and 2 are
                        // completed and set done while slot 3 stays as the diagnose click left it.
                        // The done flags stop the progress listeners from starting the next bar.
                        if (selectedImageFiles.size() >= 1) {
                            imageOneDone = true;
                            loadingProgressBar1.setVisibility(View.VISIBLE);
                            loadingProgressBar1.complete();
                            percentageText1.setText(R.string.fendevo_diagnose_progress_percentage_complete);
                        }
                        if (selectedImageFiles.size() >= 2) {
                            imageTwoDone = true;
                            loadingProgressBar2.setVisibility(View.VISIBLE);
                            loadingProgressBar2.complete();
                            percentageText2.setText(R.string.fendevo_diagnose_progress_percentage_complete);
                        }
                        if (selectedImageFiles.size() >= 3) {
                            imageThreeDone = true;
                            loadingProgressBar3.setVisibility(View.VISIBLE);
                            loadingProgressBar3.complete();
                            percentageText3.setText(R.string.fendevo_diagnose_progress_percentage_complete);
                        }

                        // Only the first item of the result is used; its course id range becomes
                        // the String array passed on.
                        FendevoDiagnoseItem fendevoDiagnoseItem = fendevoDiagnoseListResult.getResult().getItems().get(0);
                        ArrayList<String> learningCourseIdRange = fendevoDiagnoseItem.getLearningCourseIdRange();

                        // The third argument is true unless CommonValue.IS_DEV_API is set, the
                        // fourth comes from GradeUtil.isMiddleSchoolGrade, and the fifth is the
                        // result's text.
                        MainActivity.OpenLearningForTrialByJindanData(getContext()
                                , FendevoCubeApi2.getInstance().getAuth(getContext())
                                , (CommonValue.IS_DEV_API ? false : true)
                                , GradeUtil.isMiddleSchoolGrade(SimpleAccountInfo.getInstance(getContext()).getLoginUser().getGradeFlag())
                                , fendevoDiagnoseListResult.getResult().getText()
                                , learningCourseIdRange.toArray(new String[learningCourseIdRange.size()]));

                        // Called only after the learning screen has been opened.
                        if (jindanEventListener != null) {
                            jindanEventListener.onJindanResultDone();
                        }
                    }

                    @Override
                    public void onAutoDiagnoseFailure(String message) {
                        // The server message is not used; the slots are completed just as on
                        // success and a bundled result replaces the missing one.
                        if (!isActive()) {
                            return;
                        }

                        if (selectedImageFiles.size() >= 1) {
                            imageOneDone = true;
                            loadingProgressBar1.setVisibility(View.VISIBLE);
                            loadingProgressBar1.complete();
                            percentageText1.setText(R.string.fendevo_diagnose_progress_percentage_complete);
                        }
                        if (selectedImageFiles.size() >= 2) {
                            imageTwoDone = true;
                            loadingProgressBar2.setVisibility(View.VISIBLE);
                            loadingProgressBar2.complete();
                            percentageText2.setText(R.string.fendevo_diagnose_progress_percentage_complete);
                        }
                        if (selectedImageFiles.size() >= 3) {
                            imageThreeDone = true;
                            loadingProgressBar3.setVisibility(View.VISIBLE);
                            loadingProgressBar3.complete();
                            percentageText3.setText(R.string.fendevo_diagnose_progress_percentage_complete);
                        }

                        // fall back to the bundled result for the user's grade
                        String resultJson = null;
                        // Read once and used both for choosing the bundled JSON and for the
                        // middle-school check below.
                        CubeEnums.GradeFlag gradeFlag = SimpleAccountInfo.getInstance(getContext()).getLoginUser().getGradeFlag();
                        FendevoDiagnoseListResult fendevoDiagnoseListResult;
                        // Grade7, Grade8 and Grade9 each get their own bundled JSON; any other
                        // grade flag falls back to the Grade7 JSON. A Grade8 user, for example,
                        // gets getJindanGrade8Json parsed by Gson.
                        switch (gradeFlag) {
                            case Grade7:
                                resultJson = CommonValue.getJindanGrade7Json();
                                fendevoDiagnoseListResult = new Gson().fromJson(resultJson, FendevoDiagnoseListResult.class);
                                break;
                            case Grade8:
                                resultJson = CommonValue.getJindanGrade8Json();
                                fendevoDiagnoseListResult = new Gson().fromJson(resultJson, FendevoDiagnoseListResult.class);
                                break;
                            case Grade9:
                                resultJson = CommonValue.getJindanGrade9Json();
                                fendevoDiagnoseListResult = new Gson().fromJson(resultJson, FendevoDiagnoseListResult.class);
                                break;
                            default:
                                resultJson = CommonValue.getJindanGrade7Json();
                                fendevoDiagnoseListResult = new Gson().fromJson(resultJson, FendevoDiagnoseListResult.class);
                        }

                        // As on success, only the first item's course id range is passed on.
                        FendevoDiagnoseItem fendevoDiagnoseItem = fendevoDiagnoseListResult.getResult().getItems().get(0);
                        ArrayList<String> learningCourseIdRange = fendevoDiagnoseItem.getLearningCourseIdRange();

                        MainActivity.OpenLearningForTrialByJindanData(getContext()
                                , FendevoCubeApi2.getInstance().getAuth(getContext())
                                , (CommonValue.IS_DEV_API ? false : true)
                                , GradeUtil.isMiddleSchoolGrade(gradeFlag)
                                , fendevoDiagnoseListResult.getResult().getText()
                                , learningCourseIdRange.toArray(new String[learningCourseIdRange.size()]));

                        if (jindanEventListener != null) {
                            jindanEventListener.onJindanResultDone();
                        }
                    }

                    @Override
                    public void onAutoDiagnoseError(int i) {
                        // Handles an error code exactly like the failure callback: bars completed,
                        // bundled JSON for the grade, learning screen opened, listener notified.
                        if (!isActive()) {
                            return;
                        }

                        if (selectedImageFiles.size() >= 1) {
                            imageOneDone = true;
                            loadingProgressBar1.setVisibility(View.VISIBLE);
                            loadingProgressBar1.complete();
                            percentageText1.setText(R.string.fendevo_diagnose_progress_percentage_complete);
                        }
                        if (selectedImageFiles.size() >= 2) {
                            imageTwoDone = true;
                            loadingProgressBar2.setVisibility(View.VISIBLE);
                            loadingProgressBar2.complete();
                            percentageText2.setText(R.string.fendevo_diagnose_progress_percentage_complete);
                        }
                        if (selectedImageFiles.size() >= 3) {
                            imageThreeDone = true;
                            loadingProgressBar3.setVisibility(View.VISIBLE);
                            loadingProgressBar3.complete();
                            percentageText3.setText(R.string.fendevo_diagnose_progress_percentage_complete);
                        }

                        // fall back to the bundled result for the user's grade
                        String resultJson = null;
                        CubeEnums.GradeFlag gradeFlag = SimpleAccountInfo.getInstance(getContext()).getLoginUser().getGradeFlag();
                        FendevoDiagnoseListResult fendevoDiagnoseListResult;
                        switch (gradeFlag) {
                            case Grade7:
                                resultJson = CommonValue.getJindanGrade7Json();
                                fendevoDiagnoseListResult = new Gson().fromJson(resultJson, FendevoDiagnoseListResult.class);
                                break;
                            case Grade8:
                                resultJson = CommonValue.getJindanGrade8Json();
                                fendevoDiagnoseListResult = new Gson().fromJson(resultJson, FendevoDiagnoseListResult.class);
                                break;
                            case Grade9:
                                resultJson = CommonValue.getJindanGrade9Json();
                                fendevoDiagnoseListResult = new Gson().fromJson(resultJson, FendevoDiagnoseListResult.class);
                                break;
                            default:
                                resultJson = CommonValue.getJindanGrade7Json();
                                fendevoDiagnoseListResult = new Gson().fromJson(resultJson, FendevoDiagnoseListResult.class);
                        }

                        FendevoDiagnoseItem fendevoDiagnoseItem = fendevoDiagnoseListResult.getResult().getItems().get(0);
                        ArrayList<String> learningCourseIdRange = fendevoDiagnoseItem.getLearningCourseIdRange();

                        MainActivity.OpenLearningForTrialByJindanData(getContext()
                                , FendevoCubeApi2.getInstance().getAuth(getContext())
                                , (CommonValue.IS_DEV_API ? false : true)
                                , GradeUtil.isMiddleSchoolGrade(gradeFlag)
                                , fendevoDiagnoseListResult.getResult().getText()
                                , learningCourseIdRange.toArray(new String[learningCourseIdRange.size()]));

                        if (jindanEventListener != null) {
                            jindanEventListener.onJindanResultDone();
                        }
                    }
                }

        );
    }

    /**
     * Holds a single listener; a later call replaces the earlier one and null turns notification
     * off.
     */
    public void setOnJindanEventListener(OnJindanEventListener jindanEventListener) {
        this.jindanEventListener = jindanEventListener;
    }

    /**
     * Notified after a diagnosis outcome has opened the learning screen.
     */
    public interface OnJindanEventListener {
        void onJindanResultDone();
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.diagnoseImageContainer1:
                showImagePickerDialog();
                break;
            case R.id.diagnoseImageContainer2:
                showImagePickerDialog();
                break;
            case R.id.diagnoseImageContainer3:
                showImagePickerDialog();
                break;
            case R.id.acceptBarobotDiagnose:
                // With nothing selected, only a message is shown and nothing is uploaded or
                // started.
                if (selectedImageFiles.isEmpty()) {
                    showMessage(getString(R.string.barobot_diagnose_no_images));
                    return;
                }

                // Clearing the flags lets the bar listeners chain again for this run.
                imageOneDone = false;
                imageTwoDone = false;
                imageThreeDone = false;

                // Bars 2 and 3 are hidden and their texts cleared, so only slots reached by the
                // chain below or completed by a diagnosis callback show progress again.
                loadingProgressBar2.setVisibility(View.INVISIBLE);
                loadingProgressBar3.setVisibility(View.INVISIBLE);

                percentageText2.setText("");
                percentageText3.setText("");

                // The presenter gets the default v1 headers and the selection list itself.
                presenter.requestImageURL(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), selectedImageFiles);


                // The bars run as a chain: bar 1 reaching 100 starts bar 2 when at least two
                // images are selected and slot 2 is not done yet, and bar 2 starts bar 3 the same
                // way; below 100 each shows the in-progress text.
                loadingProgressBar1.setOnLoadingProgressBarListener(new LoadingProgressBar.OnLoadingProgressBarListener() {
                    @Override
                    public void currentProgress(float progress) {
                        if (!isActive()) {
                            return;
                        }

                        // The (int) cast truncates, so 99.9 still shows the in-progress text while
                        // 100.0 or 100.5 counts as complete.
                        if ((int) progress == 100) {
                            percentageText1.setText(R.string.fendevo_diagnose_progress_percentage_complete);
                            if (selectedImageFiles.size() >= 2 && !imageTwoDone) {
                                loadingProgressBar2.startProgress();
                            }
                        } else {
                            percentageText1.setText(R.string.fendevo_diagnose_progress_percentage2);
                        }
                    }
                });

                loadingProgressBar2.setOnLoadingProgressBarListener(new LoadingProgressBar.OnLoadingProgressBarListener() {
                    @Override
                    public void currentProgress(float progress) {
                        if (!isActive()) {
                            return;
                        }

                        if ((int) progress == 100) {
                            percentageText2.setText(R.string.fendevo_diagnose_progress_percentage_complete);
                            if (selectedImageFiles.size() >= 3 && !imageThreeDone) {
                                loadingProgressBar3.startProgress();
                            }
                        } else {
                            percentageText2.setText(R.string.fendevo_diagnose_progress_percentage2);
                        }
                    }
                });

                loadingProgressBar3.setOnLoadingProgressBarListener(new LoadingProgressBar.OnLoadingProgressBarListener() {
                    @Override
                    public void currentProgress(float progress) {
                        if (!isActive()) {
                            return;
                        }

                        if ((int) progress == 100) {
                            percentageText3.setText(R.string.fendevo_diagnose_progress_percentage_complete);
                        } else {
                            percentageText3.setText(R.string.fendevo_diagnose_progress_percentage2);
                        }
                    }
                });
                // Started only after all three listeners are set, so its first progress update
                // already reaches one.
                loadingProgressBar1.startProgress();

                // Building or sending the click log may throw; the exception is only printed, so
                // the already-started upload and bars carry on.
                try {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("type", "upload_image");
                    TrackingInput trackingInput = new TrackingInput();
                    trackingInput.setMessage(TrackingUtil.Message.세컷진단.name());
                    trackingInput.setTags(new String[]{TrackingUtil.Tags.진단하기클릭.name()});
                    trackingInput.setAppUri(ShareResolver.getAppUri(ShareResolver.Schema.fendevo, ShareResolver.UriHost.diagnose, map, null));
                    trackingInput.setAppScheme(ShareResolver.Schema.fendevo.name());
                    UserTracker.getInstance(getContext()).sendAction(LogType.APP_LOG_INPUT, trackingInput);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    void showImagePickerDialog() {
        // Asks the picker for the Question kind and makes this fragment its listener for camera or
        // gallery choices.
        ImagePickerDialogFragment fragment = ImagePickerDialogFragment.newInstance(CubeEnums.Stuff.Question);
        fragment.setOnImagePickerDialogListener(this);

        // The dialog is shown only when isAfterSaveInstance() returns false, because a fragment
        // transaction committed after state is saved throws IllegalStateException; otherwise the
        // tap is silently dropped.
        if (!isAfterSaveInstance()) {
            fragment.show(getChildFragmentManager(), "ImagePickerDialogFragment");
        }
    }

    @Override
    public void onImagePickerFromCamera() {
        // With no camera on the device, the user is told to use the gallery instead and no camera
        // is opened.
        if (Camera.getNumberOfCameras() == 0) {
            showMessage(R.string.error_camera_failedToOpenCameraUseGalleryApp);
            return;
        }

        // The preference chooses the path: the in-app camera (REQUEST_CAMERA, crop type 1), whose
        // result is added directly, or the system camera (REQUEST_NORMAL_CAMERA) writing to
        // currentImageFile, whose result goes through a crop first.
        boolean disableOwlCam = mSharedPref.App_DisableOwlCamera().get();
        if (!disableOwlCam) {
            try {
                CameraTakeBuilder.getInstance().setRequestCode(CommonValue.REQUEST_CAMERA)
                        .setUseOnlyCamera(true)
                        .setUseAutoAnswer(false)
                        .setCropType(1).build(this);
            } catch (Exception e) {
                // An in-app camera failure is only printed; the user sees no message.
                e.printStackTrace();
            }
        } else {

            try {
                // The capture file is reused on later captures unless it already holds a selected image.
                if (currentImageFile == null || selectedImageFiles.contains(currentImageFile)) {
                    // A fresh file is needed when none exists or when the current one is already
                    // selected, so a new capture cannot overwrite an image already in the
                    // selection.
                    currentImageFile = FileUtil.createImageFile(getContext(), null);
                }

                // A missing camera or failed file creation is reported as a message instead of
                // opening the camera.
                FendevoUtil.openCamera(this, CommonValue.REQUEST_NORMAL_CAMERA, currentImageFile);
            } catch (NoCameraFoundException | IOException ex) {
                showMessage(ex.getMessage());
            }
        }
    }

    @Override
    public void onImagePickerFromGallery() {
        // The picked image returns with REQUEST_ALBUM and is sent to crop before it is added.
        FendevoUtil.openGallery(this, CommonValue.REQUEST_ALBUM);
    }

    /**
     * Receives the results decoded by the shared image handler in two stages: system camera and
     * gallery results start a crop, while in-app camera and crop results are added to the
     * selection.
     */
    public ActivityResultForImage.OnFendevoActivityResultListener mFendevoActivityResultListener = new ActivityResultForImage.OnFendevoActivityResultListener() {
        @Override
        public void onSuccessActivityResult(int requestCode, @NonNull String imagePath) {
            switch (requestCode) {
                // system camera capture or gallery pick: crop the image first
                case CommonValue.REQUEST_NORMAL_CAMERA:
                case CommonValue.REQUEST_ALBUM:
                    try {
                        currentImageFile = new File(imagePath);
                        // The crop activity reports back with REQUEST_CROP, which lands in the
                        // next case and adds the image.
                        FendevoUtil.openCrop(FendevoDiagnoseFragment.this, CommonValue.REQUEST_CROP, 1, imagePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // in-app camera result or cropped image: add it to the selection
                case CommonValue.REQUEST_CAMERA:
                case CommonValue.REQUEST_CROP:
                    try {
                        currentImageFile = new File(imagePath);

                        // The size before adding chooses the slot: for example, with one image
                        // already selected the count is 1, the new file is appended at index 1 and
                        // shown in imageView2.
                        int fendevoQuestionCount = selectedImageFiles.size();
                        File pictureImageFile = new File(imagePath);
                        selectedImageFiles.add(pictureImageFile);

                        switch (fendevoQuestionCount) {
                            case 0:
                                // The thumbnail is decoded for a target of 96dp by 96dp, converted
                                // to pixels, instead of showing the full image.
                                imageView1.setImageBitmap(BitmapSamplingUtil.getBitmap(currentImageFile, ConvertUtil.convertDpToPixel(96), ConvertUtil.convertDpToPixel(96)));
                                imageView1.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                imageView2.setImageBitmap(BitmapSamplingUtil.getBitmap(currentImageFile, ConvertUtil.convertDpToPixel(96), ConvertUtil.convertDpToPixel(96)));
                                imageView2.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                imageView3.setImageBitmap(BitmapSamplingUtil.getBitmap(currentImageFile, ConvertUtil.convertDpToPixel(96), ConvertUtil.convertDpToPixel(96)));
                                imageView3.setVisibility(View.VISIBLE);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }

        @Override
        public void onCancelActivityResult(int requestCode, int resultCode, Intent data) {

        }

        @Override
        public void onFailActivityResult(int requestCode) {
            // Camera failures from either path show the camera error, a gallery failure shows the
            // load error, and any other request code, crop included, shows nothing.
            switch (requestCode) {
                case CommonValue.REQUEST_NORMAL_CAMERA:
                case CommonValue.REQUEST_CAMERA:
                    showMessage(getString(R.string.error_camera_failedToOpenCameraUseGalleryApp));
                    break;
                case CommonValue.REQUEST_ALBUM:
                    showMessage(getString(R.string.error_imagePick_cannotLoadImage));
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // All activity results are passed to the shared image handler, which reports back through
        // mFendevoActivityResultListener.
        if (mActivityResultForImage != null) {
            // currentImageFile goes along with every result, and the outcome is reported through
            // mFendevoActivityResultListener; nothing is handled when mActivityResultForImage is
            // null.
            mActivityResultForImage.onActivityResult(requestCode, resultCode, data, getContext(), currentImageFile, mFendevoActivityResultListener);
        }
    }
}
