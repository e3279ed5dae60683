/*
 * Callback that reports whether a group member was confirmed.
 */
package com.fenvonia.app.fendevo.page.group;

import com.fenvonia.api.api.model.CubeGroupMember;

/**
 * Group member action
 */
public interface GroupMemberAction {
  void onGroupMemberConfirm(CubeGroupMember member, boolean confirmed);
}
