/*
 * Launches the screens that give the app an image: the gallery picker, the camera writing to a
 * given file, and the in-app crop screen. Each has an Activity form and a support Fragment form,
 * which differ only in where the result is delivered. A null host, or a Fragment with no context,
 * makes the call a silent no-op, so no result arrives. The camera launches throw before building
 * any intent when the file is missing or the device has no camera.
 */
package com.fenvonia.app.fendevo.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.fenvonia.app.fendevo.exception.NoCameraFoundException;
import com.fenvonia.app.fendevo.newbapul.view.crop.CropImageActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import net.fendevo.library.util.StringUtil;

/**
 * Helpers for picking, capturing and cropping images
 */
public final class FendevoUtil {
    private FendevoUtil() {
    }

    /**
     * Asks any app that handles ACTION_PICK for an image item; the chosen content Uri comes back
     * as the result intent's data.
     */
    public static void openGallery(Activity activity, int requestCode) {
        if (activity != null) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType(MediaStore.Images.Media.CONTENT_TYPE);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static void openGallery(Fragment fragment, int requestCode) {
        if (fragment != null) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType(MediaStore.Images.Media.CONTENT_TYPE);
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The camera app writes the picture into imageFile through a content Uri, so the caller keeps
     * imageFile to read the picture back after a successful result. Throws FileNotFoundException
     * for a null file and NoCameraFoundException when the device reports zero cameras.
     */
    public static void openCamera(Activity activity, int requestCode,  @Nullable File imageFile) throws FileNotFoundException, NoCameraFoundException {
        if (activity != null) {
            if (imageFile == null) {
                throw new FileNotFoundException();
            }

            if(Camera.getNumberOfCameras() == 0) {
                throw new NoCameraFoundException();
            }

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // getUriForFile throws IllegalArgumentException unless a FileProvider with this
            // authority is declared and its configured paths cover imageFile.
            Uri photoUri = FileProvider.getUriForFile(activity,
                    "com.fenvonia.app.fendevo.provider", imageFile);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

            // From API 21 the platform carries the write flag to the EXTRA_OUTPUT Uri. On API 16
            // to 20 the Uri is placed in ClipData so the flag applies to it. Below 16, write
            // access is granted explicitly to every app that can handle the capture intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ClipData clip =
                        ClipData.newUri(activity.getContentResolver(), "A photo", photoUri);

                intent.setClipData(clip);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            else {
                List<ResolveInfo> resInfoList =
                        activity.getPackageManager()
                                .queryIntentActivities(
                                        intent, PackageManager.MATCH_DEFAULT_ONLY
                                );

                // Grants are per package, so each candidate camera app gets its own, and each
                // grant lasts until it is revoked.
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    activity.grantUriPermission(packageName, photoUri,
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            }

            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static void openCamera(Fragment fragment, int requestCode,  @Nullable File imageFile) throws FileNotFoundException, NoCameraFoundException {
        // A detached fragment has no context, and every later step needs one for the Uri and the
        // permission work.
        if (fragment != null && fragment.getContext() != null) {
            if (imageFile == null) {
                throw new FileNotFoundException();
            }

            if(Camera.getNumberOfCameras() == 0) {
                throw new NoCameraFoundException();
            }

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            Uri photoUri = FileProvider.getUriForFile(fragment.getContext(),
                    "com.fenvonia.app.fendevo.provider", imageFile);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ClipData clip =
                        ClipData.newUri(fragment.getContext().getContentResolver(), "A photo", photoUri);

                intent.setClipData(clip);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            else {
                List<ResolveInfo> resInfoList =
                        fragment.getContext().getPackageManager()
                                .queryIntentActivities(
                                        intent, PackageManager.MATCH_DEFAULT_ONLY
                                );

                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    fragment.getContext().grantUriPermission(packageName, photoUri,
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            }

            // Started through the fragment, so the result reaches the fragment's onActivityResult
            // with requestCode.
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Short form, with both the new-file flag and the auto-answer flag set to false.
     */
    public static void openCrop(Activity activity, int requestCode, int cropType, @Nullable String imagePath) {
        openCrop(activity, requestCode, cropType, imagePath, false, false);
    }

    /**
     * Opens CropImageActivity with the image path, the crop type and the two flags as extras.
     * Nothing starts when StringUtil.isNullorEmpty(imagePath) is true. The extra names are literal
     * strings, so renaming one here breaks the hand-off unless the code that reads it changes too.
     */
    public static void openCrop(Activity activity, int requestCode, int cropType, @Nullable String imagePath, boolean isCrateNewFile, boolean isAutoAnswer) {
        if (activity != null && !StringUtil.isNullorEmpty(imagePath)) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.putExtra("crop_type", cropType);
            intent.putExtra("image-path", imagePath);
            intent.putExtra("create-new-file", isCrateNewFile);
            intent.putExtra("autoAnswerQuestion", isAutoAnswer);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static void openCrop(Fragment fragment, int requestCode, int cropType, @Nullable String imagePath) {
        openCrop(fragment, requestCode, cropType, imagePath, false, false);
    }

    /**
     * Fragment version of the full crop launch: the same checks and extras, with the result
     * delivered to the fragment.
     */
    public static void openCrop(Fragment fragment, int requestCode, int cropType, @Nullable String imagePath, boolean isCrateNewFile, boolean isAutoAnswer) {
        if (fragment != null && fragment.getContext() != null && !StringUtil.isNullorEmpty(imagePath)) {
            Intent intent = new Intent(fragment.getContext(), CropImageActivity.class);
            intent.putExtra("crop_type", cropType);
            intent.putExtra("image-path", imagePath);
            intent.putExtra("create-new-file", isCrateNewFile);
            intent.putExtra("autoAnswerQuestion", isAutoAnswer);
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
