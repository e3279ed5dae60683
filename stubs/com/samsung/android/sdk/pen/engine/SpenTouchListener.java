/*
 * Stand-in for the Samsung Pen SDK's SpenTouchListener (not served by any registry). Told of a touch on the surface
 * before the SDK handles it; returns whether it consumed the touch.
 */
package com.samsung.android.sdk.pen.engine;

import android.view.MotionEvent;
import android.view.View;

public interface SpenTouchListener {

    boolean onTouch(View view, MotionEvent event);
}
