/*
 * Gson-mapped reply to a peer deletion. isSuccess returns false when the "Success" key is missing,
 * because the boolean keeps its default.
 */
package com.fenvonia.app.fendevo.model.peer;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeletePeerResult implements Serializable {

  @SerializedName("Success")
  private boolean success;

  public boolean isSuccess() {
    return success;
  }
}
