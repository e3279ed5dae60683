/*
 * Holds the options for the crop-and-zoom screen as a serializable object built only through
 * CropZoomBuilder, so it can be put in a Bundle under "CropZoomSetting". The builder takes the
 * required image path in its constructor and leaves every other option at the Java default (false,
 * 0 or 0f) unless a setter is called. build() throws when the path is null or empty.
 */
package com.fenvonia.app.fendevo.newbapul.view.crop;

import java.io.Serializable;

import net.fendevo.library.util.StringUtil;

public class CropZoomSetting implements Serializable {
    private final String imagePath;
    private final boolean circle;
    private final int outputX;
    private final int outputY;
    private final int zoomLimitX;
    private final int zoomLimitY;
    private final float aspectX;
    private final float aspectY;
    private final boolean showingFullImage;

    /**
     * Copies every builder field into final fields, so changing the builder afterwards does not
     * affect a setting that has already been built.
     */
    private CropZoomSetting(CropZoomBuilder builder) {
        imagePath = builder.imagePath;
        circle = builder.circle;
        outputX = builder.outputX;
        outputY = builder.outputY;
        zoomLimitX = builder.zoomLimitX;
        zoomLimitY = builder.zoomLimitY;
        aspectX = builder.aspectX;
        aspectY = builder.aspectY;
        showingFullImage = builder.showingFullImage;
    }

    public String getImagePath() {
        return imagePath;
    }

    public boolean isCircle() {
        return circle;
    }

    public int getOutputX() {
        return outputX;
    }

    public int getOutputY() {
        return outputY;
    }

    public int getZoomLimitX() {
        return zoomLimitX;
    }

    public int getZoomLimitY() {
        return zoomLimitY;
    }

    public float getAspectX() {
        return aspectX;
    }

    public float getAspectY() {
        return aspectY;
    }

    public boolean isShowingFullImage() {
        return showingFullImage;
    }

    /**
     * Setters return the builder so calls can be chained; the image path is fixed in the
     * constructor and cannot be changed later.
     */
    public static class CropZoomBuilder {
        private final String imagePath;
        private boolean circle;
        private int outputX;
        private int outputY;
        private int zoomLimitX;
        private int zoomLimitY;
        private float aspectX;
        private float aspectY;
        private boolean showingFullImage;

        public CropZoomBuilder(String imagePath) {
            this.imagePath = imagePath;
        }

        public CropZoomBuilder setCircle(boolean circle) {
            this.circle = circle;
            return this;
        }

        /**
         * The width and height are set together, and both are passed to ImageEditor.setMaxOutputXY
         * as given.
         */
        public CropZoomBuilder setOutput(int outputX, int outputY) {
            this.outputX = outputX;
            this.outputY = outputY;
            return this;
        }

        public CropZoomBuilder setZoomLimitSize(int zoomLimitX, int zoomLimitY) {
            this.zoomLimitX = zoomLimitX;
            this.zoomLimitY = zoomLimitY;
            return this;
        }

        public CropZoomBuilder setAspect(float aspectX, float aspectY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            return this;
        }

        public CropZoomBuilder setFullImageOption(boolean isShowing) {
            showingFullImage = isShowing;
            return this;
        }

        /**
         * The only check here is on the path. Numeric options are not checked, so zero or negative
         * values reach ImageEditor as they are.
         */
        public CropZoomSetting build() throws Exception {
            if (StringUtil.isNullorEmpty(imagePath)) {
                throw new Exception("Image Path cannot be null!");
            }

            return new CropZoomSetting(this);
        }
    }
}
