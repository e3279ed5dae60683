/*
 * Builds a curiosity result from server JSON. Missing integer ids become 0, an absent or unknown
 * curiosity becomes None, an absent time becomes the current time, and the nested user goes to
 * UserAtomicResult.
 */
package com.fenvonia.api.api.model;

import com.fenvonia.api.api.Text;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CubeCuriousResult implements Serializable {
	public CubeEnums.Curiosity	curiosity	= CubeEnums.Curiosity.None;

	public Date			generateTime;

	public int			questionId;

	public int						userId;

	public UserAtomicResult	User;

	public static CubeCuriousResult FromJson(JSONObject jsonObject) throws JSONException {
		CubeCuriousResult result = new CubeCuriousResult();

		result.questionId = jsonObject.optInt("QuestionId");
		result.userId = jsonObject.optInt("UserId");
		try {
			// isNull is true both for a missing key and for JSON null; a name that matches no
			// constant makes valueOf throw, and the catch turns that into None.
			result.curiosity = jsonObject.isNull("Curiosity") ? CubeEnums.Curiosity.None : CubeEnums.Curiosity.valueOf(jsonObject.optString("Curiosity"));
		} catch (IllegalArgumentException e) {
			result.curiosity = CubeEnums.Curiosity.None;
		}

		result.generateTime = jsonObject.isNull("GenerateTime") ? new Date() : Text.parseDate(jsonObject.getString("GenerateTime"));

		result.User = UserAtomicResult.FromJson(jsonObject.optJSONObject("User"));
		return result;
	}
}
