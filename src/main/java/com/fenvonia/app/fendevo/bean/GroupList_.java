/*
 * Creates GroupList objects bound to a context. Each getInstance_ call returns a new list with its
 * own filters and paging link.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

public final class GroupList_
  extends GroupList
{
  private Context context_;

  private GroupList_(Context context) {
    context_ = context;
    init_();
  }

  public static GroupList_ getInstance_(Context context) {
    return new GroupList_(context);
  }

  private void init_() {
    context = context_;
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }

}
