/*
 * Holds one question label (id, article, type, value, creation time and author), filled by Gson or
 * by FromJson. Type and creation time stay raw strings and are converted only in their getters,
 * which return QuestionLabelName.None or the current time when the text is missing or unusable.
 */
package com.fenvonia.api.api.model.v2;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;

import java.io.Serializable;
import java.util.Date;

import net.fendevo.library.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LabelResult implements Serializable{
	@SerializedName("id")
	private int id;
	
	@SerializedName("articleId")
	private int articleId;
	
	@SerializedName("type")
	private String type;
	
	@SerializedName("value")
	private String value;
	
	@SerializedName("generateTime")
	private String generateTime;
	
	@SerializedName("userId")
	private int userId;
	
	@SerializedName("user")
	private UserAtomicResult2 user;
	
	public int getId() {
		return id;
	}
	
	public int getArticleId() {
		return articleId;
	}
	
	/**
	 * An unknown name makes valueOf throw; that is swallowed and None returned, the same result as
	 * a null or empty type.
	 */
	public CubeEnums.QuestionLabelName getType() {
		try{
			if (!StringUtil.isNullorEmpty(type)) {
				return CubeEnums.QuestionLabelName.valueOf(type);
			}
		}catch (Exception e) {}
		return CubeEnums.QuestionLabelName.None;
	}
	
	public String getValue() {
		return value;
	}
	
	public Date getGenerateTime() {
		try{
			if (!StringUtil.isNullorEmpty(generateTime)) {
				return Text.parseDate(generateTime);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return new Date();
	}
	
	public int getUserId() {
		return userId;
	}
	
	public UserAtomicResult2 getUser() {
		return user;
	}
	
	public static LabelResult FromJson(JSONObject jo) throws JSONException {
		LabelResult result = new LabelResult();
		result.id = jo.optInt("id");
		result.articleId = jo.optInt("articleId");
		try {
			// A null type is stored as the name of None, so getType returns None without going
			// through its catch.
			result.type = jo.isNull("type") ? CubeEnums.QuestionLabelName.None.name() : jo.getString("type");
		} catch (JSONException | IllegalArgumentException e) {
			result.type = CubeEnums.QuestionLabelName.None.name();
		}
		try{
			// A null value in the JSON leaves the field as it is, which on this new object is
			// null.
			result.value = jo.isNull("value") ? result.value : jo.getString("value");
		}catch (JSONException e) {
			result.value = null;
		}
		try{
			result.generateTime = jo.isNull("generateTime") ? null : jo.getString("generateTime");
		}catch (JSONException e) {
			result.generateTime = null;
		}
		result.userId = jo.optInt("userId");
		// The author is parsed only when the user key is present and not JSON null; otherwise
		// getUser returns null.
		if (!jo.isNull("user")){
			result.user = UserAtomicResult2.FromJson(jo.getJSONObject("user"));
		}
		return result;
	}
}
