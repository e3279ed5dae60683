/*
 * Replacement for com.danielpark.imagecropper's ControlMode (the absent image cropper library), written from its
 * callers: how the image itself responds to touch. With FIXED and NONE alike it stays put; only the frame or the pen
 * moves.
 */
package com.danielpark.imagecropper;

public enum ControlMode {
    FIXED, NONE
}
