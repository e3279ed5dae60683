/*
 * Crops a question photo and returns the cropped file to the host activity. onCreate reads the
 * image path, new-file flag and auto-answer flag from the arguments, and onViewCreated sets up a
 * fixed rectangular CropperImageView rotated by the photo's EXIF orientation. The done button in
 * onClick gets the cropped file and passes it to handleCroppedImage, after a confirm dialog when a
 * koKR user's crop has a size ratio below 0.64. handleCroppedImage either finishes at once or
 * first runs an upload dialog whose callbacks build the result Intent. Each path that returns a
 * file sets RESULT_OK with a "file_path" extra and finishes the activity.
 */
package com.fenvonia.app.fendevo.newbapul.view.crop;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendevo.autoanswer.AutoAnswerSetting;
import com.fendevo.autoanswer.model.FendevoSearchListResult;
import com.danielpark.imagecropper.ControlMode;
import com.danielpark.imagecropper.CropMode;
import com.danielpark.imagecropper.CropperImageView;
import com.danielpark.imagecropper.ShapeMode;
import com.danielpark.imagecropper.UtilMode;
import com.danielpark.imagecropper.listener.OnThumbnailChangeListener;
import com.danielpark.imagecropper.model.CropSetting;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.fragment.dialog.AutoAnswerUploadingDialogFragment;
import com.fenvonia.app.fendevo.fragment.dialog.AutoAnswerUploadingDialogFragment_;
import com.fenvonia.app.fendevo.fragment.dialog.QuestionGuideDialogFragment;
import com.fenvonia.app.fendevo.fragment.dialog.QuestionGuideDialogFragment_;
import com.fenvonia.app.fendevo.listener.OnAutoAnswerUploadListener;
import com.fenvonia.app.fendevo.util.DialogUtil;
import com.fenvonia.app.fendevo.util.ImageUtil;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

import java.io.File;

import net.fendevo.library.builder.DialogUtilInput;
import net.fendevo.library.util.StringUtil;

public class CropQuestionImageFragment extends FendevoFragment implements View.OnClickListener, OnThumbnailChangeListener {

    private TextView toolbarTitle;
    private ImageView toolbarBackButton;
    private CropperImageView cropperImageView;
    private RelativeLayout bottomView;
    private ImageView cropImageDone;
    private ImageView cropRotate;
    private RoundedImageView cropImageSelect;
    /**
     * Read from the arguments in onCreate and again from saved state in onViewStateRestored.
     * createNewFile is passed to setCustomImageFile, imagePath names the source photo, and
     * autoAnswerQuestion picks the upload path in handleCroppedImage.
     */
    boolean createNewFile;
    String imagePath;
    boolean autoAnswerQuestion;

    public CropQuestionImageFragment() {
        // Required empty public constructor

    }

    /**
     * The bundle may carry "image-path", "create-new-file" and "autoAnswerQuestion"; any key left
     * out keeps its field at null or false.
     */
    public static CropQuestionImageFragment newInstance(@NonNull Bundle bundle) {
        CropQuestionImageFragment fragment = new CropQuestionImageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Each key is read only when present, so an absent path leaves imagePath null, which
        // onViewCreated then reports with a toast instead of loading the cropper.
        if (args != null) {
            if (args.containsKey("image-path")) {
                imagePath = args.getString("image-path");
            }
            if (args.containsKey("create-new-file")) {
                createNewFile = args.getBoolean("create-new-file");
            }
            if (args.containsKey("autoAnswerQuestion")) {
                autoAnswerQuestion = args.getBoolean("autoAnswerQuestion");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crop_question_image, container, false);
        toolbarTitle = (TextView)view.findViewById(R.id.toolbarTitle);
        toolbarBackButton = (ImageView)view.findViewById(R.id.toolbarBackButton);
        cropperImageView = (CropperImageView)view.findViewById(R.id.cropperImageView);
        bottomView = (RelativeLayout)view.findViewById(R.id.bottomView);
        cropImageDone = (ImageView)view.findViewById(R.id.cropImageDone);
        cropRotate = (ImageView)view.findViewById(R.id.cropRotate);
        cropImageSelect = (RoundedImageView)view.findViewById(R.id.cropImageSelect);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbarTitle.setText(R.string.image_crop_tool_title);
        // The guide dialog opens only while the shared preference is true, and it is skipped when
        // isAfterSaveInstance() is true, because showing a dialog fragment commits a fragment
        // transaction.
        if (mSharedPref.App_QuestionGuide_Dialog().get()) {
            QuestionGuideDialogFragment questionGuideDialog = QuestionGuideDialogFragment_.builder().build();
            if (!isAfterSaveInstance()) {
                questionGuideDialog.show(getChildFragmentManager(), "QuestionGuideDialog");
            }
        }
        // When there is no path, only the toast shows: no listeners are attached, so the back,
        // rotate and done buttons do nothing on this screen.
        if (StringUtil.isNullorEmpty(imagePath)) {
            showToast(R.string.toastSomethingWrong);
        } else {
            // SET CROPPER DETAILS
            CropSetting cropSetting = new CropSetting.CropBuilder(CropMode.CROP_STRETCH)
                    .setShapeMode(ShapeMode.RECTANGLE) // RECTANGLE SHAPE
                    .setControlMode(ControlMode.FIXED)
                    .setUtilMode(UtilMode.NONE)
                    .setCropInsetRatio(20f)
                    .build();

            // Stretch crop mode with a rectangle shape, fixed control, no util tools and an inset
            // ratio of 20.
            cropperImageView.setCropSetting(cropSetting);

            // GET FILE IMAGE ORIENTATION
            int orientation = 0;
            // The EXIF orientation tag falls back to ORIENTATION_NORMAL when it is missing and is
            // turned into degrees by ImageUtil.exifToDegrees. Any failure, such as an unreadable
            // file, resets the value to 0, so the image is shown without rotation.
            try {
                ExifInterface exif = new ExifInterface(imagePath);
                orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                orientation = ImageUtil.exifToDegrees(orientation);
            } catch (Exception e)  {
                e.printStackTrace();
                orientation = 0;
            }

            // SETTING DETAILS FOR CUSTOM IMAGE FILE
            cropperImageView.setCustomImageFile(new File(imagePath), orientation, createNewFile);
            // The rotate button is shown and the listeners are wired only after the image has been
            // given to the cropper, so rotate and done always act on a loaded image.
            cropRotate.setVisibility(View.VISIBLE);
            cropperImageView.setThumbnailChangeListener(this);
            toolbarBackButton.setOnClickListener(this);
            cropRotate.setOnClickListener(this);
            cropImageDone.setOnClickListener(this);
        }
    }

    /**
     * Saved under "mIsCreateNewFile" and "mImagePath", which are different keys from the argument
     * keys, while "autoAnswerQuestion" uses the same name in both places; onViewStateRestored
     * reads these keys back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("mIsCreateNewFile", createNewFile);
        outState.putString("mImagePath", imagePath);
        outState.putBoolean("autoAnswerQuestion", autoAnswerQuestion);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // Runs after onViewCreated, so the values restored here reach the fields after the cropper
        // has already been set up from the argument values read in onCreate.
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("mIsCreateNewFile")) {
                createNewFile = savedInstanceState.getBoolean("mIsCreateNewFile");
            }
            if (savedInstanceState.containsKey("mImagePath")) {
                imagePath = savedInstanceState.getString("mImagePath");
            }
            if (savedInstanceState.containsKey("autoAnswerQuestion")) {
                autoAnswerQuestion = savedInstanceState.getBoolean("autoAnswerQuestion");
            }
        }
    }

    /**
     * Does nothing once the fragment is no longer added, because getString and getContext need an
     * attached fragment; the upload callbacks below depend on this check.
     */
    private void showToast(@StringRes int stringRes) {
        if (isAdded()) {
            Toast.makeText(getContext(), getString(stringRes), Toast.LENGTH_SHORT).show();
        }
    }

    // HANDLE CROPPED FILE
    private void handleCroppedImage(final File file) {
        // The upload path runs only when the logged-in user's locale is koKR and
        // autoAnswerQuestion is set. In that case the file goes to
        // AutoAnswerUploadingDialogFragment and the result is built in its listener. Every other
        // case finishes straight away with only "file_path".
        if (SimpleAccountInfo.getInstance(getContext()).getLoginUser().getLocale() == CubeEnums.FendevoLocale.koKR && autoAnswerQuestion) {
                    AutoAnswerUploadingDialogFragment autoAnswerUploadingDialogFragment = AutoAnswerUploadingDialogFragment_.builder()
                            .imageFile(file).build();
                    // IF set Listener for handling Image Uploading.
                    autoAnswerUploadingDialogFragment.setAutoAnswerUploadingListener(new OnAutoAnswerUploadListener() {
                        @Override
                        public void onAutoAnswerSuccess(FendevoSearchListResult result, AutoAnswerSetting autoAnswerSetting, int imageId) {
                            LOG.d("onAutoAnswerSuccess()");
                            // CHECK IMAGE IS NULL OR EMPTY.
                            if (!StringUtil.isNullorEmpty(autoAnswerSetting.getOriginalImageUrl()) && imageId != 0) {
                                // Reached only when the original image URL is non-empty and
                                // imageId is non-zero; otherwise the image-issue toast shows and
                                // the crop screen stays open. The cropperImageView check skips the
                                // result if the view was never created.
                                try {
                                    if (cropperImageView != null) {
                                        // RETURN VALUE
                                        Intent intent_ = new Intent();
                                        // The success result carries the local cropped path, the
                                        // search result, its original image URL, the image id and
                                        // result.getCommandId() under "guid".
                                        intent_.putExtra("file_path", file.getAbsolutePath());
                                        intent_.putExtra("autoAnswerQuestions", result);
                                        intent_.putExtra("imageUrl", autoAnswerSetting.getOriginalImageUrl());
                                        intent_.putExtra("imageId", imageId);
                                        intent_.putExtra("guid", result.getCommandId());
                                        // DETECTED QUESTION
                                        getActivity().setResult(Activity.RESULT_OK, intent_);
                                        getActivity().finish();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                showToast(R.string.auto_answer_question_image_issue);
                            }
                        }

                        @Override
                        public void onAutoAnswerFailure(String imagePath, int imageId) {
                            // The imagePath parameter here hides the field of the same name and
                            // holds the value the callback passes in.
                            LOG.d("onAutoAnswerFailure()");
                            // CHECK IMAGE IS NULL OR EMPTY.
                            if (!StringUtil.isNullorEmpty(imagePath) && imageId != 0) {
                                // A failed answer still finishes with RESULT_OK when the path is
                                // non-empty and the id is non-zero, but without
                                // "autoAnswerQuestions" or "guid". The caller can tell success
                                // from failure by whether those extras are present.
                                try {
                                    if (cropperImageView != null) {
                                        // RETURN VALUE
                                        Intent intent_ = new Intent();
                                        intent_.putExtra("file_path", file.getAbsolutePath());
                                        intent_.putExtra("imageUrl", imagePath);
                                        intent_.putExtra("imageId", imageId);
                                        getActivity().setResult(Activity.RESULT_OK, intent_);
                                        getActivity().finish();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                showToast(R.string.auto_answer_question_image_issue);
                            }
                        }

                        @Override
                        public void onAutoAnswerError(int errorCode) {
                            LOG.d("onAutoAnswerError()");
                            // Code 204 gets the same image-issue toast as an empty result. Any
                            // other code goes to ToastUtil.show, guarded by isAdded() because it
                            // uses getContext() directly.
                            if (errorCode == 204) {
                                showToast(R.string.auto_answer_question_image_issue);
                            } else if(isAdded()) {
                                ToastUtil.show(getContext(), errorCode);
                            }
                        }
                    });
                    // If state has already been saved, the dialog is not shown and nothing else
                    // happens, so the crop screen stays as it was and the user can press done
                    // again.
                    if (!isAfterSaveInstance()) {
                        autoAnswerUploadingDialogFragment.show(getChildFragmentManager(), "AutoAnswerUploadingDialog");
                    }
                } else {
                    // Normal case: return only the cropped file's absolute path. Any exception,
                    // such as a null activity, is printed and the screen stays open.
                    try {
                        // NORMAL CASE
                        if (cropperImageView != null) {
                            // RETURN VALUE
                            Intent intent_ = new Intent();
                            intent_.putExtra("file_path", file.getAbsolutePath());
                            getActivity().setResult(Activity.RESULT_OK, intent_);
                            getActivity().finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
    }

    @Override
    public void onDestroy() {
        // Frees the cropper's bitmap. The catch swallows a null view (if onCreateView never ran)
        // or a recycle error, so super.onDestroy() is still reached.
        try {
            cropperImageView.onRecycleBitmap();
        } catch (Exception e) {
            // DO NOTHING.
        }
        super.onDestroy();
    }


    @Override
    public void onClick(View view) {
        if(view != null) {
            switch (view.getId()) {
                // Back finishes the activity without setting a result, so the caller gets the
                // default result code.
                case R.id.toolbarBackButton:
                    try {
                // FINISHING ACTIVITY
                getActivity().finish();
            } catch (Exception e) {
                // DO NOTHING
            }
            break;
        case R.id.cropRotate:
            // Each tap turns the image a further 90 degrees; the rotation itself is tracked inside
            // CropperImageView.
            if (cropperImageView != null) {
                cropperImageView.setRotationBy(90);
            }
            break;
        case R.id.cropImageDone:
            if (cropperImageView != null) {
                // A null file means the crop could not be produced; this shows errorImageLoad and
                // does not call handleCroppedImage.
                final File croppedFile = cropperImageView.getCropImage();
                if (croppedFile == null) {
                    showToast(R.string.errorImageLoad);
                } else {
                    try {
                        // For koKR users, a crop whose size ratio from
                        // ImageUtil.getImageFileSizeRatio(croppedFile, true) is below 0.64 must be
                        // confirmed first. A ratio of 0.5 opens the dialog, and 0.8, or any other
                        // locale, goes straight to handleCroppedImage. An exception here,
                        // including one from the account lookup, is printed and nothing else
                        // happens.
                        if (SimpleAccountInfo.getInstance(getContext()).getLoginUser().getLocale() == CubeEnums.FendevoLocale.koKR && ImageUtil.getImageFileSizeRatio(croppedFile, true) < 0.64f) {
                            DialogUtil.showDefaultDialog(getContext(), new DialogUtilInput.Builder()
                                    .setMessage(getString(R.string.crop_image_size_ratio_warning_message))
                                    .setPositiveButtonText(getString(R.string.crop_image_size_ratio_warning_message_ok))
                                    .setNegativeButtonText(getString(R.string.crop_image_size_ratio_warning_message_sorry))
                                    .setClickListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int which) {
                                            // The positive button goes on with the small crop. The
                                            // negative button only closes the dialog, leaving the
                                            // cropper open for another try.
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    dialogInterface.dismiss();
                                                    handleCroppedImage(croppedFile);
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    dialogInterface.dismiss();
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    })
                                    .build()
                            );

                        } else {
                            handleCroppedImage(croppedFile);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            }
        }
    }

    @Override
    public void onThumbnailChanged(Bitmap bitmap) {
        // Updates the preview only while the fragment is added and the thumbnail view exists. The
        // image is cleared to null before the new bitmap is set.
        if (isAdded() && cropImageSelect != null) {
            cropImageSelect.setImageBitmap(null);
            cropImageSelect.setImageBitmap(bitmap);
        }
    }
}
