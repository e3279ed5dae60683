/*
 * Callbacks for getting images: the two camera methods return a File, while the silent camera,
 * gallery and crop methods return nothing.
 */
package com.fenvonia.app.fendevo.listener.common;

import android.content.Context;

import java.io.File;

public interface ImageController {
    File openCamera(Context context);
    File openCamera(Context context, int maxSize);
    void openSilentCamera();
    void openGallery();
    void openCrop();
}
