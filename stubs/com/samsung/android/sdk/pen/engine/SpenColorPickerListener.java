/*
 * Stand-in for the Samsung Pen SDK's SpenColorPickerListener (not served by any registry). Told of the colour picked on the surface at x, y.
 */
package com.samsung.android.sdk.pen.engine;

public interface SpenColorPickerListener {

    void onChanged(int color, int x, int y);
}
