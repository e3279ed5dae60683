/*
 * Fires only for confirmed single taps, never for the taps of a double tap.
 */
package com.fendevo.image.library;

import android.view.View;

/**
 * Told of a single tap anywhere on the view of a PhotoViewAttacher, in view coordinates.
 */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
