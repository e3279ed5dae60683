/*
 * Holds one like on a board post, filled either by Gson through the SerializedName keys or by
 * FromJson from an org.json object. FromJson turns a null or unknown ParentType into
 * CubeEnums.Stuff.None, keeps GenerateTime as raw text, and builds the nested user only when one
 * is present; getGenerateTime parses that text again on each call.
 */
package com.fenvonia.api.api.model.board;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.UserAtomicResult;

import java.io.Serializable;
import java.util.Date;

import net.fendevo.library.util.StringUtil;

import org.json.JSONObject;

public class LikeResult implements Serializable{
	@SerializedName("LikeId")
	private long likeId;
	
	@SerializedName("ParentType")
	private CubeEnums.Stuff parentType;
	
	@SerializedName("ParentId")
	private int parentId;
	
	@SerializedName("BoardPostId")
	private int boardPostId;
	
	@SerializedName("GenerateTime")
	private String generateTime;
	
	@SerializedName("User")
	private UserAtomicResult user;
	
	public long getLikeId() {
		return likeId;
	}
	
	public int getBoardPostId(){
		return boardPostId;
	}
	
	/**
	 * When the stored text is null or empty, or Text.parseDate throws, the current time is
	 * returned in place of a parsed date.
	 */
	public Date getGenerateTime() {
		try{
			if(!StringUtil.isNullorEmpty(generateTime)){
				return Text.parseDate(generateTime);
			}
		}catch (Exception e) {}
		return new Date();
	}
	
	public UserAtomicResult getUser() {
		return user;
	}
	
	public CubeEnums.Stuff getParentType() {
		return parentType;
	}
	
	public int getParentId() {
		return parentId;
	}
	
	public static LikeResult FromJson(JSONObject jo) throws Exception{
		LikeResult result = new LikeResult();
		result.likeId = jo.optLong("LikeId");
		
		try{
			// Enum.valueOf throws IllegalArgumentException for a name that is not in
			// CubeEnums.Stuff; the catch logs it and stores None.
			result.parentType = jo.isNull("ParentType") ? CubeEnums.Stuff.None : CubeEnums.Stuff.valueOf(jo.getString("ParentType"));
		}catch(Exception e){
			e.printStackTrace();
			result.parentType = CubeEnums.Stuff.None;
		}
		
		result.parentId = jo.optInt("ParentId");
		result.boardPostId = jo.optInt("BoardPostId");
		result.generateTime = jo.isNull("GenerateTime") ? null : jo.getString("GenerateTime");
		if (!jo.isNull("User")) {
			result.user = UserAtomicResult.FromJson(jo.optJSONObject("User"));
		}
		
		return result;
	}
}
