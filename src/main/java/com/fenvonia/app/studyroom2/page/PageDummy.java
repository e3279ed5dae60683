/*
 * An SRPage subclass that reports layout id 0 and leaves each of its three initialization hooks
 * empty.
 */
package com.fenvonia.app.studyroom2.page;

import com.fenvonia.app.studyroom2.framework.SRPage;

public class PageDummy extends SRPage {

  @Override public int getLayoutId() { return 0; }
  @Override protected void injectFragmentArguments() { }
  @Override protected void initSRPageInject()   { }
  @Override protected void initSRPageView()        { }
}
