/*
 * Turns one folder entry from server JSON into public fields, and returns null for a null object.
 * The article type decides whether the nested article is parsed, and permissions come from a
 * separator-joined string. Missing or unknown enum values fall back to defaults instead of
 * failing.
 */
package com.fenvonia.api.api.model;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.api.api.util.JsonUtil;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CubeFolderItem implements Serializable {
	public Date									generateTime;
	public int									order;
	public CubeEnums.Scope					scope;

	public int									userId;
	public int									folderId;
	public int									id;
	public CubeEnums.Stuff					articleType;
	public int									articleId;
	public CubeEnums.FendevoPermission[]	permission;
	public String								text;
	public String								marker;

	public QuestionResult					question;
	public PublicUserProfileResult		user;

	public static CubeFolderItem FromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			CubeFolderItem item = new CubeFolderItem();
			item.articleId = jsonObject.optInt("ArticleId");
			try {
				item.articleType = jsonObject.isNull("ArticleType") ? CubeEnums.Stuff.None : CubeEnums.Stuff.valueOf(jsonObject.getString("ArticleType"));
			} catch (IllegalArgumentException e) {
				item.articleType = CubeEnums.Stuff.None;
			}
			// Only a Question article is parsed into question; for any other type, question stays
			// null and the Article payload is not read.
			if (item.articleType == CubeEnums.Stuff.Question) {
				item.question = jsonObject.isNull("Article") ? null : QuestionResult.FromJson(jsonObject.getJSONObject("Article"));
			}
			item.folderId = jsonObject.optInt("FolderId");
			// A missing or null GenerateTime becomes the current time.
			item.generateTime = jsonObject.isNull("GenerateTime") ? new Date() : Text.parseDate(jsonObject.getString("GenerateTime"));
			item.id = jsonObject.optInt("Id");
			item.marker = JsonUtil.getString(jsonObject, "Marker");
			item.order = jsonObject.optInt("Order");
			if (!jsonObject.isNull("Permission")) {
				// The separator is exactly ", ". A name the enum lacks is skipped, and later names
				// shift down. Example: "Read, Bogus, Share" gives n = 3 and count = 2, and the
				// copy trims the array to [Read, Share]. "Read,Share" stays one piece, matches
				// nothing and leaves an empty array.
				String[] permissionString = jsonObject.getString("Permission").split(", ");
				final int n = permissionString.length;
				item.permission = new CubeEnums.FendevoPermission[n];
				int count = 0;
				for (int i = 0; i < n; i++) {
					try {
						item.permission[count] = CubeEnums.FendevoPermission.valueOf(permissionString[i]);
						count++;
					} catch (IllegalArgumentException e) {
						// unrecognised permission names are skipped
					}
				}
				if (count < n)
					item.permission = Arrays.copyOf(item.permission, count);
			}
			try {
				// A missing Scope reads as Public, but a name that matches no constant reads as
				// None.
				item.scope = jsonObject.isNull("Scope") ? CubeEnums.Scope.Public : CubeEnums.Scope.valueOf(jsonObject.getString("Scope"));
			} catch (IllegalArgumentException e) {
				item.scope = CubeEnums.Scope.None;
			}
			item.text = JsonUtil.getString(jsonObject, "Text");
			if (!jsonObject.isNull("User")) {
				item.user = PublicUserProfileResult.FromJson(jsonObject.getJSONObject("User"));
			}
			item.userId = jsonObject.optInt("UserId");

			return item;
		}
		return null;
	}
}
