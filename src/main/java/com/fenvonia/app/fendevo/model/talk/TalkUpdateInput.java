/*
 * Gson writes text under the JSON key "Text"; if text is never set, a default Gson omits the
 * field.
 */
package com.fenvonia.app.fendevo.model.talk;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of a talk edit (PUT talk/{id}), sent as JSON: only the new text.
 */
public class TalkUpdateInput implements Serializable {
  @SerializedName("Text")
  private String text;

  public void setText(String text) {
    this.text = text;
  }
}
