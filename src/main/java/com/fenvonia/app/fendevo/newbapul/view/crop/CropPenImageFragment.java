/*
 * Runs a two-stage pen-image flow: cropping, then drawing. First, cropperView loads the image at
 * imagePath, turned by its EXIF orientation, with a fixed crop frame: circular for type 2,
 * rectangular otherwise. "Next" crops to a file and hands it to startEditing. That loads the file
 * into templateView for drawing with pen or eraser, rotation and undo/redo. "Done" returns the
 * drawn file's absolute path to the activity as "file_path" with RESULT_OK. Which stage is active
 * is held only in view visibility, and onBackPressed reads templateView's visibility to step back
 * from drawing to cropping.
 */
package com.fenvonia.app.fendevo.newbapul.view.crop;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.ExifInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.danielpark.imagecropper.ControlMode;
import com.danielpark.imagecropper.CropMode;
import com.danielpark.imagecropper.CropperImageView;
import com.danielpark.imagecropper.ShapeMode;
import com.danielpark.imagecropper.UtilMode;
import com.danielpark.imagecropper.listener.OnUndoRedoStateChangeListener;
import com.danielpark.imagecropper.model.CropSetting;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.util.DialogUtil;
import com.fenvonia.app.fendevo.util.ImageUtil;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import java.io.File;

import net.fendevo.library.builder.DialogUtilInput;
import net.fendevo.library.util.StringUtil;

public class CropPenImageFragment extends FendevoFragment implements View.OnClickListener {

    private TextView            titleView;
    private ImageView           backButton;
    private ImageView           redoButton;
    private ImageView           undoButton;

    private CropperImageView    cropperView;
    private RelativeLayout      bottomView;
    private ImageView           nextButton;

    private CropperImageView    templateView;
    private RelativeLayout      bottomEditView;
    private FrameLayout         templateCover;
    private ImageView           doneButton;
    private TextView            penButton;
    private TextView            rotateButton;
    private TextView            eraserButton;

    /**
     * Read from the "image-path" argument; a null or empty value leaves the screen inert apart
     * from an error toast.
     */
    String  imagePath;
    /**
     * Passed unchanged to both setCustomImageFile calls, for the crop view and the drawing view.
     */
    boolean createNewFile;
    /**
     * Only the value 2 changes behaviour here, selecting the circular crop frame.
     */
    private int     cropType;

    /**
     * The bundle becomes the fragment's arguments, which onCreate reads and the framework keeps
     * across recreation.
     */
    public static CropPenImageFragment newInstance(@NonNull Bundle bundle) {
        CropPenImageFragment fragment = new CropPenImageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("image-path")) {
                imagePath = bundle.getString("image-path");
            }
            if (bundle.containsKey("create-new-file")) {
                createNewFile = bundle.getBoolean("create-new-file");
            }
            if (bundle.containsKey("crop_type")) {
                cropType = bundle.getInt("crop_type");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crop_pen_image, container, false);

        titleView = (TextView) view.findViewById(R.id.toolbarTitle);
        backButton = (ImageView) view.findViewById(R.id.toolbarBackButton);
        redoButton = (ImageView) view.findViewById(R.id.toolbarImageRedo);
        undoButton = (ImageView) view.findViewById(R.id.toolbarImageUndo);

        cropperView = (CropperImageView) view.findViewById(R.id.cropperImageView);
        bottomView = (RelativeLayout) view.findViewById(R.id.bottomView);
        nextButton = (ImageView) view.findViewById(R.id.cropImageNext);

        templateView = (CropperImageView) view.findViewById(R.id.templateView);
        bottomEditView = (RelativeLayout) view.findViewById(R.id.bottomEditView);
        templateCover = (FrameLayout) view.findViewById(R.id.templateCover);
        doneButton = (ImageView) view.findViewById(R.id.cropImageDone);
        penButton = (TextView) view.findViewById(R.id.cropPen);
        rotateButton = (TextView) view.findViewById(R.id.cropRotate);
        eraserButton = (TextView) view.findViewById(R.id.cropEraser);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(R.string.image_crop_tool_title);

        // When the path is missing, no click listeners are attached, so the toolbar and bottom
        // buttons do nothing.
        if (StringUtil.isNullorEmpty(imagePath)) {
            showToast(getString(R.string.toastSomethingWrong));
        } else {
            CropSetting setting;
            // crop type 2: round pen image
            if (cropType == 2) {
                // Round pen uses a circle with CROP_SHRINK; plain pen uses a rectangle with
                // CROP_STRETCH. Both use a fixed control mode, no drawing tool, and an inset ratio
                // of 20.
                setting = (new CropSetting.CropBuilder(CropMode.CROP_SHRINK))
                        .setShapeMode(ShapeMode.CIRCLE)
                        .setControlMode(ControlMode.FIXED)
                        .setUtilMode(UtilMode.NONE)
                        .setCropInsetRatio(20)
                        .build();
            } else {
                //일반 PEN only
                setting = (new CropSetting.CropBuilder(CropMode.CROP_STRETCH))
                        .setShapeMode(ShapeMode.RECTANGLE)
                        .setControlMode(ControlMode.FIXED)
                        .setUtilMode(UtilMode.NONE)
                        .setCropInsetRatio(20)
                        .build();
            }

            cropperView.setCropSetting(setting);

            // Stays 0 when EXIF reading throws, so an unreadable or tagless file is shown
            // unrotated rather than aborting the load.
            int orientationDegrees = 0;
            try {
                ExifInterface exifInterface = new ExifInterface(imagePath);
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                orientationDegrees = ImageUtil.exifToDegrees(orientation);
            } catch (Exception e) {
                e.printStackTrace();
            }

            cropperView.setCustomImageFile(new File(imagePath), orientationDegrees, createNewFile);

            // Listeners are attached only after an image was loaded; the drawing-stage buttons are
            // hidden until startEditing shows them.
            backButton.setOnClickListener(this);
            undoButton.setOnClickListener(this);
            redoButton.setOnClickListener(this);
            nextButton.setOnClickListener(this);
            penButton.setOnClickListener(this);
            rotateButton.setOnClickListener(this);
            eraserButton.setOnClickListener(this);
            doneButton.setOnClickListener(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored with putSerializable but read back with getString and getBoolean in
        // onViewStateRestored.
        outState.putSerializable("mImagePath", imagePath);
        outState.putSerializable("mIsCreateNewFile", createNewFile);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if(savedInstanceState != null) {
            if (savedInstanceState.containsKey("mImagePath")) {
                imagePath = savedInstanceState.getString("mImagePath");
            }
            if (savedInstanceState.containsKey("mIsCreateNewFile")) {
                createNewFile = savedInstanceState.getBoolean("mIsCreateNewFile");
            }
        }
    }

    /**
     * getContext() is null once the fragment is detached, so the toast is skipped in that case.
     */
    private void showToast(@Nullable String message) {
        if (isAdded()) {
            ToastUtil.show(getContext(), message);
        }
    }

    /**
     * Switches the drawing view out of cropping into pencil drawing and marks the pen tab as the
     * only selected one; startEditing also calls this so the pen is the default tool.
     */
    private void selectPenTool() {
        if (templateView != null) {
            templateView.setCropMode(CropMode.NONE);
            templateView.setUtilMode(UtilMode.PENCIL);
        }

        //펜툴클릭시, selected-tab 처리
        if (penButton != null && eraserButton != null) {
            eraserButton.setSelected(false);
            penButton.setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.toolbarBackButton:
                    // In the drawing stage, back returns to cropping; in the crop stage the
                    // activity is closed, and a failure such as a null activity is ignored.
                    if (!onBackPressed()) {
                        try {
                            getActivity().finish();
                        } catch (Exception e) {
                        }
                    }
                    break;

                case R.id.cropImageNext:
                    if (cropperView != null) {
                        // A null result means cropping failed, and the user stays on the crop
                        // stage with an error toast.
                        final File cropFile = cropperView.getCropImage();
                        try {
                            if (cropFile == null) {
                                showToast(getString(R.string.errorImageLoad));
                            } else {
                                // 이미지 사이즈가 너무 작은 경우 - warning
                                if (SimpleAccountInfo.getInstance(getContext()).getLoginUser().getLocale() == CubeEnums.FendevoLocale.koKR) {
                                    // The ratio comes from ImageUtil for the cropped file; for
                                    // example, 0.5 opens the warning dialog, while 0.8 continues
                                    // directly.
                                    float sizeRatio = ImageUtil.getImageFileSizeRatio(cropFile, true);
                                    if (sizeRatio < 0.64F) {
                                        DialogUtil.showDefaultDialog(getContext(),
                                                (new DialogUtilInput.Builder())
                                                        .setMessage(getString(R.string.crop_image_size_ratio_warning_message))
                                                        .setPositiveButtonText(getString(R.string.crop_image_size_ratio_warning_message_ok))
                                                        .setNegativeButtonText(getString(R.string.crop_image_size_ratio_warning_message_sorry))
                                                        .setClickListener(new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        switch (which) {
                                                            //PositiveButton
                                                            case DialogInterface.BUTTON_POSITIVE:
                                                                dialog.dismiss();
                                                                // Positive continues with the same cropped file;
                                                                // negative only dismisses, leaving the crop stage
                                                                // shown.
                                                                startEditing(cropFile);
                                                                break;
                                                            //NegativeButton
                                                            case DialogInterface.BUTTON_NEGATIVE:
                                                                dialog.dismiss();
                                                                break;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                })
                                                        .build());
                                        // Returns so that startEditing is not also called here;
                                        // the dialog's buttons decide whether editing starts.
                                        return;
                                    }
                                }

                                startEditing(cropFile);
                            }
                        } catch (Exception e) {
                            // Any failure, including a missing login user for the locale check, is
                            // only logged, and the user stays on the crop stage.
                            e.printStackTrace();
                        }
                    }
                    break;

                case R.id.cropImageDone:
                    if (templateView != null) {
                        // The drawing view's output file, including pen and eraser strokes and
                        // rotation, is what is returned.
                        File cropFile = templateView.getCropImage();
                        if (cropFile == null) {
                            showToast(getString(R.string.errorImageLoad));
                        } else {
                            if (templateView != null) {
                                Intent intent = new Intent();
                                // The caller receives the absolute path under "file_path" once
                                // finish() delivers the RESULT_OK result.
                                intent.putExtra("file_path", cropFile.getAbsolutePath());
                                getActivity().setResult(Activity.RESULT_OK, intent);
                                getActivity().finish();
                            }
                        }
                    }
                    break;

                case R.id.cropPen:
                    selectPenTool();
                    break;

                case R.id.cropRotate:
                    if (templateView != null) {
                        // Each tap rotates the drawing by another 90 degrees.
                        templateView.setRotationBy(90);
                    }
                    break;

                case R.id.cropEraser:
                    if (templateView != null) {
                        // Mirrors selectPenTool but with the eraser, keeping exactly one of the
                        // two tabs selected.
                        templateView.setCropMode(CropMode.NONE);
                        templateView.setUtilMode(UtilMode.ERASER);
                    }

                    //지우개 클릭시, selected-tab 처리
                    if (penButton != null && eraserButton != null) {
                        penButton.setSelected(false);
                        eraserButton.setSelected(true);
                    }
                    break;

                case R.id.toolbarImageRedo:
                    if (templateView != null) {
                        // Redo and undo are delegated to the drawing view, which reports their
                        // availability through undoRedoListener to enable or disable these
                        // buttons.
                        templateView.setRedo();
                    }
                    break;

                case R.id.toolbarImageUndo:
                    if (templateView != null) {
                        templateView.setUndo();
                    }
                    break;
            }
        }
    }

    /**
     * Reuses the same templateView on every entry, loading the cropped file with 0 degrees of
     * rotation. This replaces whatever was drawn on a previous pass.
     */
    private void startEditing(final File cropFile) {
        if (isAdded()) {
            titleView.setText(R.string.question_post_edit_title);
            CropSetting setting = (new CropSetting.CropBuilder(CropMode.NONE))
                    .setShapeMode(ShapeMode.NONE)
                    .setControlMode(ControlMode.NONE)
                    .setUtilMode(UtilMode.PENCIL)
                    .build();

            templateView.setCropSetting(setting);
            templateView.setCustomImageFile(cropFile, 0, createNewFile);
            // Undo and redo start disabled just below and are enabled only when this listener
            // reports availability.
            templateView.setUndoRedoListener(undoRedoListener);

            // Swaps the crop stage's views for the drawing stage's views; onBackPressed reverses
            // exactly these visibility changes.
            templateCover.setVisibility(View.VISIBLE);
            bottomEditView.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.INVISIBLE);
            cropperView.setVisibility(View.INVISIBLE);
            templateView.setVisibility(View.VISIBLE);
            undoButton.setEnabled(false);
            redoButton.setEnabled(false);
            undoButton.setVisibility(View.VISIBLE);
            redoButton.setVisibility(View.VISIBLE);

            //Pen-tool default
            selectPenTool();
        }
    }

    /**
     * Returns true when it consumed the press by switching from drawing back to cropping. It
     * returns false in the crop stage, where templateView is not visible.
     */
    public boolean onBackPressed() {
        if (templateView != null && templateView.getVisibility() == View.VISIBLE) {
            titleView.setText(R.string.image_crop_tool_title);
            cropperView.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
            templateCover.setVisibility(View.INVISIBLE);
            templateView.setVisibility(View.INVISIBLE);
            bottomEditView.setVisibility(View.INVISIBLE);
            undoButton.setVisibility(View.INVISIBLE);
            redoButton.setVisibility(View.INVISIBLE);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Frees both views' bitmaps. A failure here, such as a view that was never inflated,
            // is swallowed so that super.onDestroy() still runs.
            undoRedoListener = null;
            cropperView.onRecycleBitmap();
            templateView.onRecycleBitmap();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Listener for undo/redo enabled
     */
    OnUndoRedoStateChangeListener undoRedoListener = new OnUndoRedoStateChangeListener() {
        @Override
        public void onUndoAvailable(boolean availability) {
            if (undoButton != null) {
                undoButton.setEnabled(availability);
            }
        }

        @Override
        public void onRedoAvailable(boolean availability) {
            if (redoButton != null) {
                redoButton.setEnabled(availability);
            }
        }
    };

}
