/*
 * Scene that owns the editor's ZImage and registers it both as a drawn resource and as a touch
 * target. It passes settings, size changes and crop requests on to that image.
 */
package com.fendevo.image.imageeditor.functions;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.fendevo.image.imageeditor.functions.zfw.ZFWScene;

public class ImageEditorScene extends ZFWScene {
	private ZImage image;
	private Uri imageUri = null;

	public ImageEditorScene(View parent, boolean isCircle) {
		super(parent);
		// Starts with the 1280 by 1280 default output caps; setMaxOutputXY can replace them only
		// with values not above these.
		image = new ZImage(this, ImageEditorSetting.MAX_IMAGE_DEFAULT_WIDTH_SIZE, ImageEditorSetting.MAX_IMAGE_DEFAULT_HEIGHT_SIZE, isCircle);
		addResource(image);
		addTouchableResource(image);
	}

	public void setImageUri(Uri imageUri) {
		this.imageUri = imageUri;
		image.setImageUri(this.imageUri);
	}

	public void setMaxOutputXY(int maxOutputWidth, int maxOutputHeight){
		if (image != null){
			image.setMaxOutputXY(maxOutputWidth, maxOutputHeight);
		}
	}

	public void setZoomLimitSize(int zoomLimitSizeX, int zoomLimitSizeY){
		if (image != null){
			image.setZoomLimitSize(zoomLimitSizeX, zoomLimitSizeY);
		}
	}

	public void setAspectXY(float aspectX, float aspectY){
		if (image != null){
			image.setAspectXY(aspectX, aspectY);
		}
	}

	/**
	 * Replaces the field and also registers the new image; setters and size changes from here on
	 * reach only the new one.
	 */
	public void setCircle() {
		image = new ZImage(this, ImageEditorSetting.MAX_IMAGE_DEFAULT_WIDTH_SIZE, ImageEditorSetting.MAX_IMAGE_DEFAULT_HEIGHT_SIZE, true);
		addResource(image);
		addTouchableResource(image);
	}

	@Override
	public void sizeChanged(int width, int height) {
		image.sizeChanged(width, height);
		// After the image takes the full view size, it is offset by half the leftover space on
		// each axis, which centres it.
		image.offsetTo((width - image.getWidth()) / 2f, (height - image.getHeight()) / 2f);
		applyUIChanged();
	}

	public Bitmap getCroppedBitmap() {
		return image.getCroppedBitmap();
	}

	public Bitmap getOriginalBitmap() {
		return image.getOriginalBitmap();
	}

	@Override
	public void rendering(final Canvas c) {
		super.rendering(c);
	}
}
