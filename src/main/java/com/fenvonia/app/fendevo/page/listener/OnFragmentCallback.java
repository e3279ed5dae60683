/*
 * Lets a fragment pass the view that triggered it up to its activity.
 */
package com.fenvonia.app.fendevo.page.listener;

import android.view.View;

public interface OnFragmentCallback {
    //request from fragment to parent activity.
    void onFragmentCallback(View caller);
}
