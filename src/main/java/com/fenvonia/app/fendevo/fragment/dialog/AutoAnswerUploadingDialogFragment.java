/*
 * Shows a non-cancelable progress dialog while an image file is compressed, uploaded and submitted
 * for an automatic answer. After the views are bound, a ticker raises a displayed percentage each
 * second while the upload runs asynchronously. The upload result starts AutoAnswerProcessor with
 * the user's grade and the Math category. Each outcome (empty upload, upload error, answer
 * success, failure or error) is forwarded to the listener once, and then the dialog dismisses
 * itself. Every callback first checks isAdded, so a dialog that has already gone does nothing.
 */
package com.fenvonia.app.fendevo.fragment.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fendevo.autoanswer.AutoAnswerProcessor;
import com.fendevo.autoanswer.AutoAnswerSetting;
import com.fendevo.autoanswer.enums.AutoAnswerType;
import com.fendevo.autoanswer.listener.OnAutoAnswerResultListener;
import com.fendevo.autoanswer.model.FendevoSearchListResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.ImageResult;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.listener.OnAutoAnswerUploadListener;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.image.ImageApiServiceClient;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.DeviceUtil;
import com.fenvonia.app.fendevo.util.FileUtil;
import com.fenvonia.app.fendevo.util.ImageUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

import java.io.File;
import java.util.List;
import java.util.Random;

import net.fendevo.library.network.NetworkRequest;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * Like the feedback dialog, this is injected through a subclass, so the imageFile argument and
 * progressText are set only on instances built that way.
 */
@EFragment(R.layout.item_auto_answer_dialog)
public class AutoAnswerUploadingDialogFragment extends DialogFragment {
    /**
     * Cleared in onDestroy, so results that arrive after destruction reach no listener.
     */
    private OnAutoAnswerUploadListener uploadListener;

    @Pref DefaultPrefs_ prefs;

    /**
     * The shown percentage is only a ticker value and does not measure the upload.
     */
    private int progress = 1;
    @ViewById TextView progressText;
    private Handler handler = new Handler();
    /**
     * Reposts itself every 1000 ms until onDestroy removes it.
     */
    private Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            advanceProgress();
            handler.postDelayed(this, 1000);
        }
    };

    @FragmentArg
    File imageFile;
    /**
     * imageId and originalFileName are filled only from the first upload result. Before that they
     * are 0 and null, which is what an empty upload reports.
     */
    private int imageId;
    private String originalFileName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.QuestionReasonDialog);
    }

    @AfterViews
    void startUpload() {
        // The percent sign is passed as a format argument and not written into the pattern.
        progressText.setText(String.format(getString(R.string.auto_answer_searching), 1, "%"));
        handler.postDelayed(progressTicker, 1000);
        try {
            // Compressed with 1500 before upload. If compression throws, the error is only printed
            // and the file is uploaded as it is.
            ImageUtil.compressImageFile(imageFile, 1500);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Uploads the file as the "ImageFiles[0]" part. A result goes to onImageUploaded and a
        // failure goes to onUploadError.
        NetworkRequest.performAsyncRequest(
                ApiServiceGenerator.createService(ImageApiServiceClient.class, CubeEnums.Server.v1)
                .getImageURL(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), FileUtil.prepareFilePart("ImageFiles[0]", imageFile)),
        this::onImageUploaded,
        this::onUploadError);
    }

    /**
     * The callback can arrive after the dialog has left its activity, so nothing is done unless it
     * is still added.
     */
    public void onImageUploaded(List images) throws Exception {
        if(isAdded()) {
            if (images.isEmpty()) {
                if (!isAdded()) {
                    return;
                }
                if (uploadListener != null) {
                    uploadListener.onAutoAnswerFailure(originalFileName, imageId);
                }
                try {
                    // The NullPointerException catch keeps a teardown race during dismissal from
                    // crashing the callback.
                    dismissAllowingStateLoss();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            } else {
                // Only the first uploaded image is used.
                originalFileName = ((ImageResult)images.get(0)).getOriginalFileName();
                imageId = ((ImageResult)images.get(0)).getId();

                final PrivateUserProfileResult user = SimpleAccountInfo.getInstance(getContext()).getLoginUser();

                CubeEnums.GradeFlag grade = null;
                try {
                    // valueOf throws for a missing or unknown stored name, and that is caught
                    // here. A null or None grade then falls back to the login user's grade. For
                    // example, a stored "None" selects the user's grade.
                    grade = CubeEnums.GradeFlag.valueOf(prefs.AutoAnswerSearchGrade().get());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (grade == null || grade == CubeEnums.GradeFlag.None)
                        grade = user.getGradeFlag();
                }

                // The answer type and Math category are fixed, and only the image, user and grade
                // vary per request.
                final AutoAnswerSetting setting = new AutoAnswerSetting.Builder()
                .setAutoAnswerType(AutoAnswerType.바로풀기_자동답변)
                .setOriginalImageUrl(originalFileName)
                .setUserId(user.getId())
                .setCategory(CubeEnums.FendevoCategory.Math.name())
                .setGrade(grade.name())
                .build();
                // Each of the three outcomes checks isAdded, forwards to the listener when one is
                // set, and dismisses.
                AutoAnswerProcessor.getInstance().startAutoAnswer(setting, new OnAutoAnswerResultListener() {
                    public void onAutoAnswerSuccess(FendevoSearchListResult result) {
                        if (!isAdded()) {
                            return;
                        }
                        if (AutoAnswerUploadingDialogFragment.this.uploadListener != null) {
                            AutoAnswerUploadingDialogFragment.this.uploadListener.onAutoAnswerSuccess(result, setting, imageId);
                        }
                        try {
                            dismissAllowingStateLoss();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                    public void onAutoAnswerFailure() {
                        if (!isAdded()) {
                            return;
                        }
                        if (uploadListener != null) {
                            uploadListener.onAutoAnswerFailure(originalFileName, imageId);
                        }
                        try {
                            dismissAllowingStateLoss();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                    public void onAutoAnswerError(int statusCode) {
                        if (!isAdded()) {
                            return;
                        }
                        if (AutoAnswerUploadingDialogFragment.this.uploadListener != null) {
                            AutoAnswerUploadingDialogFragment.this.uploadListener.onAutoAnswerError(statusCode);
                        }
                        try {
                            dismissAllowingStateLoss();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Turns the upload failure into a status code through HttpStatusCode before reporting it as an
     * error.
     */
    public void onUploadError(Throwable throwable) throws Exception {
        if(isAdded()) {
            if (uploadListener != null) {
                uploadListener.onAutoAnswerError(HttpStatusCode.getStatusCode(throwable));
            }
            try {
                dismissAllowingStateLoss();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(getDialog() != null) {
            // The dialog can't be cancelled by back or an outside tap, so only the result
            // callbacks close it.
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setCancelable(false);
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            int contentWidth = ConvertUtil.convertDpToPixel(240);
            WindowManager.LayoutParams params = window.getAttributes();
            // Places a 240dp block from the top. For example, with a 1920px screen and 240dp =
            // 720px, y = (1920 − 720) / 2 − 72 = 528.
            params.y = ((DeviceUtil.getResolutionHeight(getContext()) - contentWidth) / 2) - contentWidth / 10;
            window.setAttributes(params);

        }
    }

    public void setAutoAnswerUploadingListener(OnAutoAnswerUploadListener l) {
        uploadListener = l;
    }

    private void advanceProgress() {
        if(isAdded()) {
            Random r = new Random();
            // Adds 1 to 9 per tick and caps the value at 100. For example, 95 + 8 gives 103, which
            // is stored as 100.
            progress += r.nextInt(9) + 1;
            if (progress > 100) {
                progress = 100;
            }
            progressText.setText(String.format(getString(R.string.auto_answer_searching), progress, "%"));
        }
    }

    @Override
    public void onDestroy() {
        // Dropping the listener and stopping the ticker keeps late network results and ticks from
        // touching a destroyed fragment.
        uploadListener = null;
        if(handler != null) {
            handler.removeCallbacks(progressTicker);
        }
        super.onDestroy();
    }
}
