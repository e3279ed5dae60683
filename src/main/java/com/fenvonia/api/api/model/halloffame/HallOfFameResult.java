/*
 * Read-only holder that Gson fills from the keys replyCount and user, pairing a reply count with a
 * public user profile; nothing here parses JSON or sets fields.
 */
package com.fenvonia.api.api.model.halloffame;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.model.v2.PublicUserProfileResult;

import java.io.Serializable;

public class HallOfFameResult implements Serializable{
	@SerializedName("replyCount")
	private int replyCount;
	
	@SerializedName("user")
	private PublicUserProfileResult user;
	
	public int getReplyCount() {
		return replyCount;
	}
	
	public PublicUserProfileResult getUser() {
		return user;
	}
}
