/*
 * Immutable request body carrying a single token string, which Gson serializes under the key
 * token.
 */
package com.fenvonia.api.api.model.v2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TokenInput implements Serializable {
	@SerializedName("token")
	private String token;
	
	public TokenInput(String token) {
		this.token = token;
	}
	
	public String getToken() {
		return token;
	}
}
