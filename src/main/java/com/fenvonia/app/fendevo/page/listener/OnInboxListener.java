/*
 * Delivers the inbox item the user acted on.
 */
package com.fenvonia.app.fendevo.page.listener;

import com.fenvonia.api.api.model.CubeInbox;

public interface OnInboxListener {
    public void OnInboxAction(CubeInbox cubeInbox);
}
