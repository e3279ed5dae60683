/*
 * Gson-serializable request body asking to pair with the user given by opponentId. Platform and
 * relation type are stored as enum names so they serialize as plain strings, and the getters
 * convert them back.
 */
package com.fenvonia.app.fendevo.model.peer;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.model.CubeEnums;

import java.io.Serializable;

import net.fendevo.library.util.StringUtil;

public class RequestPeerInput implements Serializable {
  @SerializedName("OpponentId")
  private int opponentId;

  @SerializedName("Platform")
  private String platform;

  @SerializedName("RelationType")
  private String relationType;

  /**
   * Each new request starts as an Android-platform Request, and the setters can change either
   * value.
   */
  public RequestPeerInput(int opponentId) {
    this.opponentId = opponentId;
    this.platform = CubeEnums.Platform.Android.name();
    this.relationType = CubeEnums.RelationType.Request.name();
  }

  /**
   * Falls back to Android without logging when the stored name is empty or matches no constant.
   */
  public CubeEnums.Platform getPlatform() {

    try {
      if (!StringUtil.isNullorEmpty(this.platform)) {

        return CubeEnums.Platform.valueOf(this.platform);
      }

    } catch (Exception e) {

    }

    return CubeEnums.Platform.Android;
  }

  public void setPlatform(CubeEnums.Platform platform) {

    // A null argument keeps the stored name instead of clearing it.
    if (platform != null) {
      this.platform = platform.name();
    }
  }

  public int getOpponentId() {
    return opponentId;
  }

  public void setOpponentId(int opponentId) {
    this.opponentId = opponentId;
  }

  /**
   * An empty or unknown name reads back as None, not as the Request value the constructor stores.
   */
  public CubeEnums.RelationType getRelationType() {

    try {
      if (!StringUtil.isNullorEmpty(this.relationType)) {

        return CubeEnums.RelationType.valueOf(this.relationType);
      }

    } catch (Exception e) {

    }

    return CubeEnums.RelationType.None;
  }

  public void setRelationType(CubeEnums.RelationType relationType) {

    if (relationType != null) {
      this.relationType = relationType.name();
    }
  }
}
