/*
 * Default 1280-pixel output caps for a new ZImage, also the upper bound that setMaxOutputXY
 * accepts.
 */
package com.fendevo.image.imageeditor.functions;

public class ImageEditorSetting {

	public static final int MAX_IMAGE_DEFAULT_WIDTH_SIZE = 1280;
	public static final int MAX_IMAGE_DEFAULT_HEIGHT_SIZE = 1280;
}
