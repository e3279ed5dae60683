/*
 * Holds a talk item for a detail header plus a flag saying whether more comments can be loaded.
 * The flag is false unless the three-argument constructor or the setter supplies it.
 */
package com.fenvonia.app.fendevo.model.board;

import com.fenvonia.api.api.model.TalkResult;

public class TalkDetailHeader {

  private TalkResult talkResult;
  /**
   * Both the field initializer and the first two constructors set false, so only the
   * three-argument constructor can start it as true.
   */
  private boolean hasNextComments = false;

  public TalkDetailHeader() {
    this.talkResult = null;
    this.hasNextComments = false;
  }

  public TalkDetailHeader(TalkResult talkResult) {
    this.talkResult = talkResult;
    this.hasNextComments = false;
  }

  public TalkDetailHeader(TalkResult talkResult, boolean hasNextComments) {
    this.talkResult = talkResult;
    this.hasNextComments = hasNextComments;
  }

  public TalkResult getTalkResult() {
    return talkResult;
  }

  public void setTalkResult(TalkResult talkResult) {
    this.talkResult = talkResult;
  }

  public boolean hasNextComments() {
    return hasNextComments;
  }

  public void setHasNextComments(boolean hasNextComments) {
    this.hasNextComments = hasNextComments;
  }
}
