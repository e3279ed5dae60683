/*
 * Replacement for com.danielpark.imagecropper's UtilMode (the absent image cropper library), written from its callers:
 * the drawing tool used when there is no crop frame.
 */
package com.danielpark.imagecropper;

public enum UtilMode {
    NONE, PENCIL, ERASER
}
