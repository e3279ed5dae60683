/*
 * Reports the outcome of an action, where a failure carries a string resource id for its message.
 */
package com.fenvonia.app.fendevo.page.listener;

public interface OnSuccessFailureListener {
    public void onSuccess();
    public void onFailure(int errorStringResId);
}
