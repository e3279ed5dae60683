/*
 * Static helpers that take an image URL plus target and original sizes and hand the URL back
 * unchanged, so null stays null. The private constructor keeps the class from being instantiated.
 */
package com.fenvonia.app.fendevo.util;

import android.content.Context;
import android.support.annotation.Nullable;

public final class ImageResizingUtil
{
	private ImageResizingUtil()
	{
		// Intentionally empty
	}

	// Resizing is not applied; the original URL is returned as is.
	public static String getResizeImageUrl(@Nullable Context context, @Nullable String imageURL, int imageResizeDipWidth)
	{
		return imageURL;
	}

	public static String getResizeImageUrl(@Nullable Context context, @Nullable String imageURL, int imageResizeDipWidth, int imageResizeDipHeight)
	{
		return imageURL;
	}

	public static String getResizeImageUrl(@Nullable Context context, @Nullable String imageURL, int imageResizeDipWidth, int imageResizeDipHeight, int originalWidthPixel, int originalHeightPixel)
	{
		return imageURL;
	}
}
