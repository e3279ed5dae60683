/*
 * Stand-in for the Samsung Pen SDK's SpenPageEffectListener (not served by any registry). Told when a page-turn effect has finished.
 */
package com.samsung.android.sdk.pen.engine;

public interface SpenPageEffectListener {

    void onFinish();
}
