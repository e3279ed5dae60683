/*
 * Shared base for readiness holders: subclasses create mInitResult, and callers read its value or
 * subscribe to its changes.
 */
package com.fenvonia.app.studyroom2.model.server;

import com.fenvonia.app.studyroom2.framework.trigger.SmartValiable;

public class LearnServerReadyAbstract
{
  protected SmartValiable<LearnServer.InitResult> mInitResult;

  public LearnServerReadyAbstract() { }

  public LearnServer.InitResult getInitResult()
  {
    return mInitResult._getValue();
  }

  public void addInitResultChangeHandler(SmartValiable.SValueChangedHandler<LearnServer.InitResult> inHandler)
  {
    // A handler is dropped silently if no subclass has created mInitResult yet.
    if (mInitResult != null)
    {
      mInitResult.addValueChangeHandler(inHandler);
    }
  }

}
