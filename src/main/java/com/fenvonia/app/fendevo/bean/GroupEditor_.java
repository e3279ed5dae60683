/*
 * Creates GroupEditor objects bound to a context. getInstance_ makes a new one on every call, and
 * rebind changes the context used by later requests.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

public final class GroupEditor_
  extends GroupEditor
{
  private Context context_;

  private GroupEditor_(Context context) {
    context_ = context;
    init_();
  }

  public static GroupEditor_ getInstance_(Context context) {
    return new GroupEditor_(context);
  }

  private void init_() {
    context = context_;
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }

}
