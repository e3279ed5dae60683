/*
 * Handles an invite action on a group member and also passes the view that triggered it.
 */
package com.fenvonia.app.fendevo.page.listener;

import android.view.View;

import com.fenvonia.api.api.model.CubeShare;
import com.fenvonia.api.api.model.GroupResult;

public interface OnGroupInviteListener {
    void onGroupInviteAction(View view, GroupResult studyGroup, CubeShare member);
}
