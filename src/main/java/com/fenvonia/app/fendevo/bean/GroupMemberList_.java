/*
 * Creates GroupMemberList objects. Each getInstance_ call builds a new one, and init_ fills the
 * application and context fields. rebind points an instance at another context without resetting
 * groupId or the paging link.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.fenvonia.app.fendevo.DefaultApplication_;

public final class GroupMemberList_
  extends GroupMemberList
{
  private Context context_;

  private GroupMemberList_(Context context) {
    context_ = context;
    init_();
  }

  public static GroupMemberList_ getInstance_(Context context) {
    return new GroupMemberList_(context);
  }

  private void init_() {
    app = DefaultApplication_.getInstance();
    context = context_;
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }

}
