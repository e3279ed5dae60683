/*
 * Carries a folder item to send; toJson writes only the article id, article type and scope (Public
 * when unset), so id, title and userId never reach the JSON.
 */
package com.fenvonia.api.api.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CubeFolderItemInput implements CubeJsonInput, Serializable {
  public CubeEnums.Stuff articleType;
  public int id;
  public CubeEnums.Scope scope;
  public String title;
  public int userId;
  public int articleId;

  @Override
  public JSONObject toJson() throws JSONException {
    JSONObject result = new JSONObject();
    result.put("ArticleId", articleId);
    // articleType must be set before toJson, since name() is called on it.
    result.put("ArticleType", articleType.name());
    result.put("Scope", scope != null ? scope.name() : CubeEnums.Scope.Public.name());
    return result;
  }

}
