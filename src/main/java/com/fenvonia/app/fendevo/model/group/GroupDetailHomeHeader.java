/*
 * Holds what a group's home header shows: the group itself, set at construction, plus the
 * manager's profile and the group's share code. The profile and share code start null and stay
 * null until their setters are called, so readers must allow for null.
 */
package com.fenvonia.app.fendevo.model.group;

import com.fenvonia.api.api.model.BapullerProfileResult;
import com.fenvonia.api.api.model.GroupResult;

/**
 * 그룹의 상세 홈 화면 헤더
 */

public class GroupDetailHomeHeader {

  private GroupResult groupResult;
  private BapullerProfileResult groupManagerProfile; // 그룹 관리자(방장)
  private String shareCode; // 그룹의 shareCode

  public GroupDetailHomeHeader(GroupResult groupResult) {
    this.groupResult = groupResult;
  }

  public GroupResult getGroupResult() {
    return groupResult;
  }

  public void setGroupResult(GroupResult groupResult) {
    this.groupResult = groupResult;
  }

  public String getShareCode() {
    return shareCode;
  }

  public void setShareCode(String shareCode) {
    this.shareCode = shareCode;
  }

  public BapullerProfileResult getGroupManagerProfile() {
    return groupManagerProfile;
  }

  public void setGroupManagerProfile(BapullerProfileResult groupManagerProfile) {
    this.groupManagerProfile = groupManagerProfile;
  }
}
