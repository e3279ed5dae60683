/*
 * Replacement for com.danielpark.imagecropper's ShapeMode (the absent image cropper library), written from its callers:
 * the shape cut out of the image.
 */
package com.danielpark.imagecropper;

public enum ShapeMode {
    RECTANGLE, CIRCLE, NONE
}
