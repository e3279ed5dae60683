/*
 * Shows an ImageEditor set up from a CropZoomSetting passed in the arguments, and returns the
 * chosen image to the host activity. onCreate reads the setting. onViewCreated applies circle
 * mode, aspect, maximum output size and zoom limits, then loads the file at the setting's path.
 * The toolbar title cancels, the done button saves the crop, and the full-image button saves the
 * whole picture. Both save paths write a quality-90 JPEG over the setting's own image path and
 * finish with RESULT_OK and "file_path", or with RESULT_CANCELED when there is no bitmap or the
 * write fails.
 */
package com.fenvonia.app.fendevo.newbapul.view.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fendevo.image.imageeditor.functions.ImageEditor;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CropZoomImageFragment extends FendevoFragment implements View.OnClickListener{

    /**
     * Stays null when the arguments lack "CropZoomSetting"; onViewCreated then closes the screen.
     */
    private CropZoomSetting setting;
    // VIEWS
    private TextView titleView;
    private Button doneButton;
    private ImageEditor imageEditor;
    private TextView saveOriginalImage;

    public static CropZoomImageFragment newInstance(@NonNull Bundle bundle) {
        CropZoomImageFragment fragment = new CropZoomImageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("CropZoomSetting")) {
                setting = (CropZoomSetting) arguments.getSerializable("CropZoomSetting");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_image_crop2, container, false);
        titleView = (TextView) view.findViewById(R.id.textViewToolbarTitle);
        doneButton = (Button) view.findViewById(R.id.buttonToolbarDone);
        imageEditor = (ImageEditor) view.findViewById(R.id.imageEditor);
        saveOriginalImage = (TextView) view.findViewById(R.id.saveOriginalImage);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A missing setting shows a toast and finishes the activity, and the click listeners are
        // never attached.
        if (setting == null) {
            ToastUtil.show(getContext(), getString(R.string.toastSomethingWrong));
            getActivity().finish();
        } else {
            // SETTING DETAILS
            if (setting.isCircle()) {
                imageEditor.setCircle();
            }
            // The full-image button appears only when setFullImageOption(true) was used on the
            // builder.
            saveOriginalImage.setVisibility(setting.isShowingFullImage() ? View.VISIBLE : View.GONE);
            imageEditor.setAspectXY(setting.getAspectX(), setting.getAspectY());
            imageEditor.setMaxOutputXY(setting.getOutputX(), setting.getOutputY());
            imageEditor.setZoomLimitSize(setting.getZoomLimitX(), setting.getZoomLimitY());

            Uri uri = toUri(setting.getImagePath());
            // If loading the image throws, the error is printed and the editor stays empty, but
            // the buttons are still wired, so done then ends in RESULT_CANCELED.
            if(uri != null){
                try {
                    imageEditor.setImageUri(uri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // SETTING LISTENER
            doneButton.setOnClickListener(this);
            saveOriginalImage.setOnClickListener(this);
            titleView.setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // ANALYTICS
        try {
            // Reports this screen's name to the analytics tracker; any failure is ignored so that
            // resume goes on.
            mTracker.setScreen("\uc774\ubbf8\uc9c0 crop");
        } catch (Exception ignore) {

        }
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                // Tapping the toolbar title is the cancel action and returns RESULT_CANCELED.
                case R.id.textViewToolbarTitle :
                    getActivity().setResult(Activity.RESULT_CANCELED);
                    getActivity().finish();
                    break;

                case R.id.buttonToolbarDone :
                    saveCroppedBitmap();
                    break;

                case R.id.saveOriginalImage :
                    saveOriginalBitmap();
                    break;
            }
        }
    }

    /**
     * Builds a file Uri from a path that comes from CropZoomSetting, whose builder rejects null or
     * empty paths.
     */
    private Uri toUri(String imagePath){
        return Uri.fromFile(new File(imagePath));
    }

    /**
     * Same steps as saveCroppedBitmap, except that it takes the editor's uncropped bitmap, so the
     * whole picture is written back to the source path.
     */
    @Deprecated
    private synchronized void saveOriginalBitmap() {
        Bitmap bitmap = null;
        try {
            bitmap = imageEditor.getOriginalBitmap();
        } catch (Exception ignore) {}

        if(bitmap == null){
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();
            return;

        } else {
            try {
                Log.d("DEV_LOG", "cropped bitmap width : " + bitmap.getWidth());
                Log.d("DEV_LOG", "cropped bitmap height : " + bitmap.getHeight());
            } catch (Exception exception) {
                // ignore
            }
        }

        String savedFilePath = setting.getImagePath();
        File savedFile = null;
        if(savedFilePath != null && bitmap != null) {
            savedFile = new File(savedFilePath);
        }

        if(savedFile != null) {
            if (!writeBitmap(savedFile, bitmap, 90, true)) {
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
                return;
            }
        }


        Intent returnIntent = new Intent();
        returnIntent.setData(Uri.fromFile(savedFile));

        if(savedFile != null) {
            returnIntent.putExtra("file_path", savedFile.getAbsolutePath());
        }

        getActivity().setResult(Activity.RESULT_OK, returnIntent);
        getActivity().finish();

    }

    /**
     * The editor's crop is read inside a try, so a thrown error and a null result both cancel.
     * Otherwise the bitmap replaces the file at setting.getImagePath() as a quality-90 JPEG and is
     * recycled by writeBitmap, and a failed write cancels. On success the file is returned both as
     * the Intent data and as the "file_path" extra.
     */
    private synchronized void saveCroppedBitmap() {
        Bitmap bitmap = null;
        try {
            bitmap = imageEditor.getCroppedBitmap();
        } catch (Exception ignore) {}

        if(bitmap == null){
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();
            return;

        } else {
            try {
                Log.d("DEV_LOG", "cropped bitmap width : " + bitmap.getWidth());
                Log.d("DEV_LOG", "cropped bitmap height : " + bitmap.getHeight());
            } catch (Exception exception) {
                // ignore
            }
        }

        String savedFilePath = setting.getImagePath();
        File savedFile = null;
        if(savedFilePath != null && bitmap != null) {
            savedFile = new File(savedFilePath);
        }

        if(savedFile != null) {
            if (!writeBitmap(savedFile, bitmap, 90, true)) {
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
                return;
            }
        }


        Intent returnIntent = new Intent();
        returnIntent.setData(Uri.fromFile(savedFile));

        if(savedFile != null) {
            returnIntent.putExtra("file_path", savedFile.getAbsolutePath());
        }

        getActivity().setResult(Activity.RESULT_OK, returnIntent);
        getActivity().finish();

    }

    /**
     * Public helpers that default the quality to 90 and drop writeBitmap's success flag.
     */
    public static void BitmapToFile(File file, Bitmap imgBitmap, boolean recycle) {
        BitmapToFile(file, imgBitmap, 90, recycle);
    }

    public static void BitmapToFile(File file, Bitmap imgBitmap, int quliaty, boolean recycle) {
        writeBitmap(file, imgBitmap, quliaty, recycle);
    }

    /**
     * Returns true only when Bitmap.compress reports success and the stream closes without an
     * IOException; a null file writes nothing and returns false. The bitmap is recycled whenever
     * recycle is true, even after a failed write, so callers must not use it afterwards.
     */
    private static boolean writeBitmap(File file, Bitmap imgBitmap, int quliaty, boolean recycle) {
        boolean written = false;
        if (file != null) {
            OutputStream stream = null;
            try {
                stream = new FileOutputStream(file);
                // Quality goes straight to Bitmap.compress, which expects a value from 0 to 100;
                // the callers here pass 90.
                boolean compressed = imgBitmap.compress(Bitmap.CompressFormat.JPEG, quliaty, stream);
                stream.flush();
                written = compressed;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        written = false;
                        e.printStackTrace();
                    }
                }
            }
        }

        if(recycle && imgBitmap != null) {
            imgBitmap.recycle();
        }
        return written;
    }
}
