/*
 * Defines the callbacks a view uses to ask its host to add a user as a peer, remove a peer, or
 * cancel a pending peer request.
 */
package com.fenvonia.app.fendevo.page.listener;

import com.fenvonia.api.api.model.BapullerResult;

public interface BapullerRelationListener {
    //add a user to my peers
    void onRequestPeerAdd(BapullerResult bapullerResult);

    //remove a user from my peers
    void onRequestPeerDelete(BapullerResult bapullerResult);

    //cancel peer request
    void onRequestPeerCancel(BapullerResult bapullerResult);
}
