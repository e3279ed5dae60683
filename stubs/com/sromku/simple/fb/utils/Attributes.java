/*
 * Stand-in for simple-fb's Attributes (not served by any registry): extra attributes of a requested profile property.
 */
package com.sromku.simple.fb.utils;

public class Attributes {

    public static PictureAttributes createPictureAttributes() {
        return new PictureAttributes();
    }
}
