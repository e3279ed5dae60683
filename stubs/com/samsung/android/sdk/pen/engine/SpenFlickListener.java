/*
 * Stand-in for the Samsung Pen SDK's SpenFlickListener (not served by any registry). Told of a flick across the surface; direction 0 is to the previous page, 1 to the next. Returns whether it was handled.
 */
package com.samsung.android.sdk.pen.engine;

public interface SpenFlickListener {

    boolean onFlick(int direction);
}
