/*
 * Runs the photo question flow as a chain of activity results: capture or pick, then crop, then a
 * result fragment, ending by passing the question post's result up. onActivityResult dispatches on
 * the request code, and only the crop result decides between the success and failure fragments.
 * Those fragments call back through OnAutoAnswerCallback to retake, crop again or post. The
 * fragment in contentFrame doubles as state: its absence means nothing has been shown yet, which
 * decides both whether to start the camera and whether backing out ends the screen.
 */
package com.fenvonia.app.fendevo.activity.autoanswer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.fendevo.autoanswer.model.FendevoSearchListResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.exception.NoCameraFoundException;
import com.fenvonia.app.fendevo.fragment.autoanswer.AutoAnswerFailureFragment;
import com.fenvonia.app.fendevo.fragment.autoanswer.AutoAnswerFailureFragment_;
import com.fenvonia.app.fendevo.fragment.autoanswer.AutoAnswerSuccessFragment;
import com.fenvonia.app.fendevo.fragment.autoanswer.AutoAnswerSuccessFragment_;
import com.fenvonia.app.fendevo.listener.OnAutoAnswerCallback;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.newbapul.view.question.post.QuestionPostActivity;
import com.fenvonia.app.fendevo.page.FendevoFragmentActivity;
import com.fenvonia.app.fendevo.util.FendevoUtil;
import com.fenvonia.app.fendevo.util.FileUtil;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.camera.CameraTakeBuilder;

import java.io.File;
import java.io.IOException;

import net.fendevo.library.util.StringUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * Asking by photo with the auto answer: the photo is taken (1025) or picked (1026), cropped with the
 * recognition upload (1027, CropImageActivity answers with file_path, autoAnswerQuestions, imageUrl,
 * imageId, guid), and the matches are shown (AutoAnswerSuccessFragment), or the failure screen when
 * there are none. Asking an answerer opens the question post with the uploaded image (1007), whose
 * result is handed to this screen's caller.
 */
@EActivity(R.layout.activity_auto_answer)
public class AutoAnswerActivity extends FendevoFragmentActivity implements OnAutoAnswerCallback {

    /**
     * Read from the launching Intent's crop_type extra; null or any type but PEN picks the
     * question cropper.
     */
    @Extra("crop_type")
    CubeEnums.CropType cropType;

    @AfterViews
    void initViews() {
        // A restored screen keeps the result it showed; a new one starts with the camera.
        if (getSupportFragmentManager().findFragmentById(R.id.contentFrame) == null) {
            onRetakeCamera(false);
        }
    }

    /** The crop screen's type for the extra: the question cropper, or the pen cropper for PEN. */
    private int cropScreenType() {
        // The same value goes to the camera builder and to the crop screen, so both open the
        // cropper for one type.
        return cropType == CubeEnums.CropType.PEN ? 1 : 0;
    }

    @Override
    public void onRetakeCamera(boolean isShow) {
        try {
            CameraTakeBuilder.getInstance()
                    .setRequestCode(CommonValue.REQUEST_CAMERA)
                    .setUseAutoAnswer(true)
                    .setCropType(cropScreenType())
                    .build(this);
        } catch (NoCameraFoundException e) {
            // Without a camera the gallery opens instead. Its result arrives under REQUEST_ALBUM
            // and reaches the same crop step.
            FendevoUtil.openGallery(this, CommonValue.REQUEST_ALBUM);
        }
    }

    @Override
    public void onAutoAnswerSuccess(String url, File imagePath, int imageId, String guid, FendevoSearchListResult result) {
        // Each result builds a new fragment that replaces the old one, carrying the image and its
        // recognition result through setters.
        AutoAnswerSuccessFragment fragment = AutoAnswerSuccessFragment_.builder().build();
        fragment.setImageURL(url);
        fragment.setImageFile(imagePath);
        fragment.setImageId(imageId);
        fragment.setGuID(guid);
        fragment.setAutoAnswerResult(result);
        showFragment(fragment);
    }

    @Override
    public void onAutoAnswerFailure(String url, File imagePath, int imageId) {
        AutoAnswerFailureFragment fragment = AutoAnswerFailureFragment_.builder().build();
        fragment.setImageURL(url);
        fragment.setImageFile(imagePath);
        fragment.setImageId(imageId);
        showFragment(fragment);
    }

    private void showFragment(Fragment fragment) {
        // While the state is saved the new fragment is not committed, so the screen keeps what it
        // showed. commitAllowingStateLoss does not throw if state is lost anyway.
        if (!isAfterSaveInstance()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, fragment).commitAllowingStateLoss();
        }
    }

    /**
     * The question post starts from the uploaded image (its id and the recognition's guid go with it),
     * so it is not uploaded again.
     */
    @Override
    public void requestQuestionImagePost(File file, int imageId, String guid) {
        Intent intent = new Intent(this, QuestionPostActivity.class);
        if (file != null) {
            intent.putExtra("file_path", file.getAbsolutePath());
        }
        // 0 is the default read from the crop result when no id came back, so the key is left out
        // then.
        if (imageId != 0) {
            intent.putExtra("imageId", imageId);
        }
        if (!StringUtil.isNullorEmpty(guid)) {
            intent.putExtra("guid", guid);
        }
        startActivityForResult(intent, CommonValue.REQUEST_QUESTION_POST);
    }

    @Override
    public void requestQuestionTextPost() {
        Intent intent = new Intent(this, QuestionPostActivity.class);
        // Only the text flag is sent; no image, id or guid goes with it.
        intent.putExtra("text", true);
        startActivityForResult(intent, CommonValue.REQUEST_QUESTION_POST);
    }

    @Override
    public void requestCropImage(String filePath) {
        FendevoUtil.openCrop(this, CommonValue.REQUEST_CROP, cropScreenType(), filePath, false, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handled before the result code check so that a cancelled post is passed on too, and this
        // screen closes whatever the outcome.
        if (requestCode == CommonValue.REQUEST_QUESTION_POST) {
            // The posted question goes back to whoever asked for this screen.
            setResult(resultCode, data);
            finish();
            return;
        }

        // Any other cancelled or empty result is ignored while a fragment is shown, leaving the
        // user on the current result.
        if (resultCode != Activity.RESULT_OK || data == null) {
            // Backing out of the first photo leaves nothing to show.
            if (getSupportFragmentManager().findFragmentById(R.id.contentFrame) == null) {
                finish();
            }
            return;
        }

        switch (requestCode) {
            case CommonValue.REQUEST_CAMERA:
                // A camera result without file_path is ignored.
                if (data.hasExtra("file_path")) {
                    requestCropImage(data.getStringExtra("file_path"));
                }
                break;
            case CommonValue.REQUEST_ALBUM:
                Uri imageUri = data.getData();
                // A missing Uri and a file the resolver cannot give back both end in the
                // cannot-load toast.
                File picked = imageUri == null ? null : FileUtil.getImageFile(getContentResolver(), imageUri);
                if (picked == null) {
                    ToastUtil.show(this, getString(R.string.error_imagePick_cannotLoadImage));
                    break;
                }
                try {
                    // The picked image is copied, so cropping never changes the gallery's file.
                    File copy = FileUtil.createImageFile(this, null);
                    FileUtil.copyFile(picked, copy);
                    requestCropImage(copy.getAbsolutePath());
                } catch (IOException e) {
                    ToastUtil.show(this, getString(R.string.toastSomethingWrong));
                }
                break;
            case CommonValue.REQUEST_CROP:
                String filePath = data.getStringExtra("file_path");
                // An empty or missing file_path gives a null file, which the fragments receive as
                // is.
                File file = StringUtil.isNullorEmpty(filePath) ? null : new File(filePath);
                FendevoSearchListResult result = (FendevoSearchListResult) data.getSerializableExtra("autoAnswerQuestions");
                String imageUrl = data.getStringExtra("imageUrl");
                // imageId falls back to 0 when the crop result has none, and
                // requestQuestionImagePost then leaves it out.
                int imageId = data.getIntExtra("imageId", 0);
                // Success needs both a result object and at least one match in it. A null result,
                // or one with no matches, shows the failure screen with the same image.
                if (result != null && result.hasFendevoSearchResults()) {
                    onAutoAnswerSuccess(imageUrl, file, imageId, data.getStringExtra("guid"), result);
                } else {
                    onAutoAnswerFailure(imageUrl, file, imageId);
                }
                break;
        }
    }
}
