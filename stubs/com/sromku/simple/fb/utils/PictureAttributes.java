/*
 * Stand-in for simple-fb's PictureAttributes (not served by any registry): the size and shape of a requested profile
 * picture.
 */
package com.sromku.simple.fb.utils;

public class PictureAttributes extends Attributes {

    private int width;
    private int height;
    private PictureType type;

    PictureAttributes() {
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setType(PictureType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type + " " + width + "x" + height;
    }

    /**
     * Offers only SQUARE, whereas simple-fb also offers small, normal and large pictures.
     */
    public enum PictureType {
        SQUARE
    }
}
