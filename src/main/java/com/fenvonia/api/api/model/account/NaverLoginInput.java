/*
 * Login request built from an external access token and a locale. The locale is kept as a
 * FendevoLocale constant name and read back through getFendevoLocale.
 */
package com.fenvonia.api.api.model.account;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.model.CubeEnums;

import net.fendevo.library.util.StringUtil;

public class NaverLoginInput {
	@SerializedName("Token")
	private String token;

	@SerializedName("Locale")
	private String locale;

	/**
	 * Written under the key "SharedId", while FacebookLoginInput and RegisterInput use "ShareId"
	 * for their int field. It is always sent, as 0 when unset.
	 */
	@SerializedName("SharedId")
	private int sharedId;

	@SerializedName("Code")
	private String code;

	/**
	 * A null locale leaves the locale unset, and getFendevoLocale then reports None.
	 */
	public NaverLoginInput(String accessToken, CubeEnums.FendevoLocale locale) {
		this.token = accessToken;
		this.setFendevoLocale(locale);
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * An empty or unknown name reports None, unlike UserAtomicResult.getLocale, which falls back
	 * to enUS. The catch only prints the exception.
	 */
	public CubeEnums.FendevoLocale getFendevoLocale() {
		try {
			if (!StringUtil.isNullorEmpty(locale)) {
				return CubeEnums.FendevoLocale.valueOf(locale);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return CubeEnums.FendevoLocale.None;
	}

	/**
	 * A null argument leaves the stored name unchanged.
	 */
	public void setFendevoLocale(CubeEnums.FendevoLocale fendevoLocale) {
		if (fendevoLocale != null) {
			this.locale = fendevoLocale.name();
		}
	}

	public int getSharedId() {
		return sharedId;
	}

	public void setSharedId(int sharedId) {
		this.sharedId = sharedId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
