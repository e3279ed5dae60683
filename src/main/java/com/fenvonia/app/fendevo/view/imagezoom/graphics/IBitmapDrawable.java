package com.fenvonia.app.fendevo.view.imagezoom.graphics;

import android.graphics.Bitmap;

/**
 * An interface that a drawable that has an underlying Bitmap should implement to return a reference
 * to its bitmap.
 */
public interface IBitmapDrawable {
	/** Return a reference to the underlying Bitmap object for this drawable. */
	Bitmap getBitmap();
}
