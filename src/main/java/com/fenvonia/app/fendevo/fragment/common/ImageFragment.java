/*
 * Gets a picture for the hosting screen by launching the system camera, a silent in-app capture,
 * or the gallery picker, each with startActivityForResult so the result comes back to this
 * fragment under a request code from CommonValue. When the device reports no cameras, both camera
 * paths fall back to the gallery. For the system camera, an image file is created first and handed
 * out through the app's FileProvider URI, and write access to it is granted in a way that depends
 * on the Android version.
 */
package com.fenvonia.app.fendevo.fragment.common;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;

import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.listener.common.ImageController;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.util.FileUtil;
import com.fenvonia.app.fendevo.util.camera.CameraTakeBuilder;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ImageFragment extends FendevoFragment implements ImageController {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public File openCamera(Context context) {
        // Uses the default request code, so callers that don't care which capture started can
        // share one result branch.
        return openCamera(
                context,
                CommonValue.REQUEST_NORMAL_CAMERA
        );
    }

    @Override
    public File openCamera(Context context, int requestCode) {
        // Stays null when there is no camera or when creating the file throws, and that null is
        // what the caller receives.
        File imageFile = null;
        if(Camera.getNumberOfCameras() == 0) {
            openGallery();
        } else {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                imageFile = FileUtil.createImageFile(getContext(), null);
                // The authority string has to match the FileProvider declared by the app, or
                // getUriForFile throws.
                Uri imageUri = FileProvider.getUriForFile(context, "com.fenvonia.app.fendevo.provider", imageFile);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

                // From Lollipop on, the write grant flag is enough for the camera app to write to
                // EXTRA_OUTPUT. Before that, the URI has to travel as ClipData, or be granted to
                // each package explicitly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Pass the output URI as ClipData so the write grant applies to it
                    cameraIntent.setClipData(ClipData.newUri(context.getContentResolver(), "A photo", imageUri));
                    cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    // On the oldest versions, write access is granted to every activity that can
                    // handle the capture intent, because any one of them might be chosen.
                    List<ResolveInfo> resInfoList =
                            context.getPackageManager().queryIntentActivities(cameraIntent,
                                    PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        context.grantUriPermission(packageName, imageUri,
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                }
            } catch(IOException e) {

            }
            // This also runs when creating the file failed. The intent then has no EXTRA_OUTPUT,
            // and null is returned.
            startActivityForResult(cameraIntent, requestCode);
        }
        return imageFile;
    }

    @Override
    public void openSilentCamera() {
        if(Camera.getNumberOfCameras() == 0) {
            openGallery();
            return;
        }
        try {
            // Captures through CameraTakeBuilder with REQUEST_CAMERA instead of the system camera
            // app. Any exception it throws is only printed, so nothing is launched.
            CameraTakeBuilder.getInstance()
                    .setRequestCode(CommonValue.REQUEST_CAMERA)
                    .build(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openGallery() {
        // Picks from external image media, and the result arrives under REQUEST_ALBUM.
        Intent pictureActionIntent = new Intent(
                Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pictureActionIntent.setType("vnd.android.cursor.dir/image");
        startActivityForResult(pictureActionIntent, CommonValue.REQUEST_ALBUM);
    }

    @Override
    public void openCrop() {

    }

    @Override
    public void onRefresh() {

    }
}
