/*
 * Replacement for com.danielpark.imagecropper's OnThumbnailChangeListener (the absent image cropper library): gets a
 * small preview of what the frame would cut out, each time that changes.
 */
package com.danielpark.imagecropper.listener;

import android.graphics.Bitmap;

public interface OnThumbnailChangeListener {

    void onThumbnailChanged(Bitmap bitmap);
}
