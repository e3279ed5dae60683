/*
 * Builds GroupActivityList objects with their fields filled in. getInstance_ creates a new
 * instance on every call, so each has its own paging state. init_ sets the application and context
 * fields, and rebind gives an existing instance another context.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.fenvonia.app.fendevo.DefaultApplication_;

public final class GroupActivityList_
  extends GroupActivityList
{
  private Context context_;

  private GroupActivityList_(Context context) {
    context_ = context;
    init_();
  }

  public static GroupActivityList_ getInstance_(Context context) {
    return new GroupActivityList_(context);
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
