/*
 * Turns the result of camera, album and crop screens into an image file path and reports it
 * through OnFendevoActivityResultListener. The caller forwards its own onActivityResult arguments
 * plus a context, the file it pre-created for the capture (savedFile) and a listener. A result
 * code other than RESULT_OK goes to onCancelActivityResult; for RESULT_OK the request code picks
 * how the path is found. Album picks are copied into a new file made by FileUtil, so the reported
 * path is that copy rather than the picked source. A null listener silently drops every outcome.
 */
package com.fenvonia.app.fendevo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenvonia.app.fendevo.model.CommonValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import net.fendevo.library.util.StringUtil;

public final class ActivityResultForImage {
    /**
     * Returns without any callback when context is null.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data, Context context
            , @Nullable File savedFile, OnFendevoActivityResultListener listener) {
        if (context == null) {
            return;
        }

        Uri uri;
        switch (resultCode) {
            case Activity.RESULT_OK:
                // With RESULT_OK, a request code outside the eight listed cases produces no
                // callback at all.
                switch (requestCode) {
                    case CommonValue.REQUEST_NORMAL_CAMERA:
                    case CommonValue.REQUEST_NORMAL_CAMERA2:
                        try {
                            if (data != null && data.getData() != null) {
                                uri = data.getData();
                                if ("content".equals(uri.getScheme())) {
                                    uri = Uri.fromFile(FileUtil.getImageFile(context.getContentResolver(), uri));
                                }
                            } else {
                                if (savedFile == null) {
                                    if (listener != null) listener.onFailActivityResult(requestCode);
                                    // This break leaves the request-code switch, so the success
                                    // and fail calls below are skipped; the other early breaks in
                                    // this method work the same way.
                                    break;
                                }

                                // Going through toURI gives a file: URI, so getPath() returns
                                // savedFile's absolute path.
                                uri = Uri.parse(savedFile.toURI().toString());
                            }

                            if (uri != null) {
                                if (listener != null) listener.onSuccessActivityResult(requestCode, uri.getPath());
                            } else {
                                if (listener != null) listener.onFailActivityResult(requestCode);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            if (listener != null) listener.onFailActivityResult(requestCode);
                        }
                        break;

                    case CommonValue.REQUEST_CAMERA:
                    case CommonValue.REQUEST_CAMERA2:
                        try {
                            // A capture screen that reports its own path in the "file_path" extra
                            // wins. An empty or missing extra, or an exception while reading it,
                            // falls through to savedFile.
                            if (data != null && data.hasExtra("file_path")) {
                                String filePath = data.getStringExtra("file_path");
                                if (!StringUtil.isNullorEmpty(filePath)) {
                                    if (listener != null) listener.onSuccessActivityResult(requestCode, filePath);
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (savedFile != null) {
                            if (listener != null) listener.onSuccessActivityResult(requestCode, savedFile.getAbsolutePath());
                        } else {
                            if (listener != null) listener.onFailActivityResult(requestCode);
                        }
                        break;

                    case CommonValue.REQUEST_ALBUM:
                    case CommonValue.REQUEST_ALBUM2:
                        try {
                            File src = null;
                            File dest = null;

                            // With no URI in the intent, dest stays null and the pick is reported
                            // as a failure further down.
                            if (data != null && data.getData() != null) {
                                uri = data.getData();

                                String uriStr = uri.toString();
                                // Google Photos content URI는 비트맵으로 디코딩한 뒤 새 JPEG 파일로 저장
                                if (uriStr != null && uriStr.startsWith("content://com.google.android.apps.photos.content")) {
                                    try {
                                        InputStream in = context.getContentResolver().openInputStream(uri);
                                        if (in != null) {
                                            // A stream that cannot be decoded gives a null bitmap,
                                            // and the pick fails.
                                            Bitmap bitmap = BitmapFactory.decodeStream(in);
                                            if (bitmap == null) {
                                                if (listener != null) listener.onFailActivityResult(requestCode);
                                                break;
                                            }

                                            dest = FileUtil.createImageFile(context, null);
                                            OutputStream outputStream = new FileOutputStream(dest);
                                            // Re-encodes the picture as JPEG at quality 95 into a
                                            // fresh file, so the caller gets a local JPEG whatever
                                            // format the source had.
                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream);
                                            outputStream.flush();
                                            outputStream.close();
                                            // The bitmap is recycled only after the file is
                                            // written, because compress still reads its pixels.
                                            bitmap.recycle();
                                            in.close();

                                            if (listener != null) listener.onSuccessActivityResult(requestCode, dest.getAbsolutePath());
                                            break;
                                        } else {
                                            if (listener != null) listener.onFailActivityResult(requestCode);
                                            break;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();

                                        if (listener != null) listener.onFailActivityResult(requestCode);
                                        break;
                                    }
                                }

                                // Any other URI is resolved to its file and copied into a new
                                // file, so the reported path points to the copy. A failed copy
                                // ends the request as a failure.
                                src = FileUtil.getImageFile(context.getContentResolver(), uri);

                                dest = FileUtil.createImageFile(context, null);
                                if (!FileUtil.copyFile(src, dest)) {
                                    if (listener != null) listener.onFailActivityResult(requestCode);
                                    break;
                                }
                            }

                            if (dest != null) {
                                uri = Uri.parse(dest.toURI().toString());
                                if (uri != null) {
                                    if (listener != null) listener.onSuccessActivityResult(requestCode, uri.getPath());
                                } else {
                                    if (listener != null) listener.onFailActivityResult(requestCode);
                                }
                            } else {
                                if (listener != null) listener.onFailActivityResult(requestCode);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            if (listener != null) listener.onFailActivityResult(requestCode);
                        }
                        break;

                    // Handled like the camera case: the "file_path" extra if it is present and
                    // non-empty, otherwise savedFile.
                    case CommonValue.REQUEST_CROP:
                    case CommonValue.REQUEST_CROP2:
                        try {
                            if (data != null && data.hasExtra("file_path")) {
                                String filePath = data.getStringExtra("file_path");
                                if (!StringUtil.isNullorEmpty(filePath)) {
                                    if (listener != null) listener.onSuccessActivityResult(requestCode, filePath);
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (savedFile != null) {
                            if (listener != null) listener.onSuccessActivityResult(requestCode, savedFile.getAbsolutePath());
                        } else {
                            if (listener != null) listener.onFailActivityResult(requestCode);
                        }
                        break;
                }
                break;

            default:
                // Every non-OK result code, including a cancel, is passed on together with the raw
                // intent.
                if (listener != null) listener.onCancelActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Callbacks for the three outcomes. The request code is passed back so one listener can serve
     * several requests.
     */
    public interface OnFendevoActivityResultListener {
        void onCancelActivityResult(int requestCode, int resultCode, Intent data);
        void onSuccessActivityResult(int requestCode, @NonNull String filePath);
        void onFailActivityResult(int requestCode);
    }
}
