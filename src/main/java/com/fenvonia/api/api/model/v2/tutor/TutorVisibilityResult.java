/*
 * Keeps a tutor visibility as its raw string, filled by FromJson or by Gson through the serialized
 * name. It converts the string to the enum when read and falls back to Hidden.
 */
package com.fenvonia.api.api.model.v2.tutor;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.model.CubeEnums;

import java.io.Serializable;

import net.fendevo.library.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TutorVisibilityResult implements Serializable {

	@SerializedName("tutorVisibility")
	private String tutorVisibility;

	public static TutorVisibilityResult FromJson(JSONObject jsonParams) throws JSONException {

		TutorVisibilityResult result = new TutorVisibilityResult();
		result.tutorVisibility = jsonParams.isNull("tutorVisibility") ? CubeEnums.TutorVisibility.Hidden.name() : jsonParams.getString("tutorVisibility");
		return result;
	}

	/**
	 * valueOf needs an exact, case-sensitive constant name. Unknown text makes it throw
	 * IllegalArgumentException, which is swallowed, so null, empty or unknown values all return
	 * Hidden.
	 */
	public CubeEnums.TutorVisibility getVisibility() {
		try {
			if (!StringUtil.isNullorEmpty(tutorVisibility)) {
				return CubeEnums.TutorVisibility.valueOf(this.tutorVisibility);
			}
		}
		catch (Exception ignore)
		{}

		return CubeEnums.TutorVisibility.Hidden;
	}
}
