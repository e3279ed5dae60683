/*
 * Replacement for com.danielpark.imagecropper's CropMode (the absent image cropper library), written from its callers:
 * how the crop frame behaves. CROP_STRETCH: each corner moves freely; CROP_SHRINK: the frame keeps its shape as it
 * is resized; NONE: there is no frame, and the image is drawn on with the UtilMode tool.
 */
package com.danielpark.imagecropper;

public enum CropMode {
    CROP_STRETCH, CROP_SHRINK, NONE
}
