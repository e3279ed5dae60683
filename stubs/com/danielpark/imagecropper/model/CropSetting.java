/*
 * Replacement for com.danielpark.imagecropper's CropSetting (the absent image cropper library), written from its
 * callers: the modes of a CropperImageView and the inset of its first frame, in percent of the image's width and
 * height (20: the frame first covers the middle 80%).
 */
package com.danielpark.imagecropper.model;

import com.danielpark.imagecropper.ControlMode;
import com.danielpark.imagecropper.CropMode;
import com.danielpark.imagecropper.ShapeMode;
import com.danielpark.imagecropper.UtilMode;

public class CropSetting {

    private final CropMode cropMode;
    private final ShapeMode shapeMode;
    private final ControlMode controlMode;
    private final UtilMode utilMode;
    private final float cropInsetRatio;

    private CropSetting(CropBuilder builder) {
        cropMode = builder.cropMode;
        shapeMode = builder.shapeMode;
        controlMode = builder.controlMode;
        utilMode = builder.utilMode;
        cropInsetRatio = builder.cropInsetRatio;
    }

    public CropMode getCropMode() {
        return cropMode;
    }

    public ShapeMode getShapeMode() {
        return shapeMode;
    }

    public ControlMode getControlMode() {
        return controlMode;
    }

    public UtilMode getUtilMode() {
        return utilMode;
    }

    public float getCropInsetRatio() {
        return cropInsetRatio;
    }

    public static class CropBuilder {
        private final CropMode cropMode;
        private ShapeMode shapeMode = ShapeMode.RECTANGLE;
        private ControlMode controlMode = ControlMode.FIXED;
        private UtilMode utilMode = UtilMode.NONE;
        private float cropInsetRatio;

        public CropBuilder(CropMode cropMode) {
            this.cropMode = cropMode;
        }

        public CropBuilder setShapeMode(ShapeMode shapeMode) {
            this.shapeMode = shapeMode;
            return this;
        }

        public CropBuilder setControlMode(ControlMode controlMode) {
            this.controlMode = controlMode;
            return this;
        }

        public CropBuilder setUtilMode(UtilMode utilMode) {
            this.utilMode = utilMode;
            return this;
        }

        public CropBuilder setCropInsetRatio(float cropInsetRatio) {
            this.cropInsetRatio = cropInsetRatio;
            return this;
        }

        public CropSetting build() {
            return new CropSetting(this);
        }
    }
}
