/*
 * Holds a folder create or update request and writes it by hand into JSON. The constructor sets
 * only the title, and the caller fills in the rest before calling toJson.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CubeFolderInput implements CubeJsonInput, Serializable {
  @SerializedName("Title")
  public String title;
  public CubeEnums.Scope scope;
  public String operation;
  public Integer refFolderId;
  public Integer parentRightId;
  public int id;

  public CubeFolderInput(String title) {
    this.title = title;
  }

  @Override
  public JSONObject toJson() throws JSONException {
    JSONObject json = new JSONObject();

    json.put("Title", title);

    if (refFolderId != null) json.put("RefFolderId", refFolderId);
    // With org.json, putting a null value removes the key, so a null parentRightId is left out,
    // just as a null refFolderId is.
    json.put("ParentRightId", parentRightId);
    json.put("Id", id);

    if (operation != null) json.put("Operation", operation);

    json.put("Scope", scope != null ? scope.name() : CubeEnums.Scope.Public.name());

    return json;
  }
}
