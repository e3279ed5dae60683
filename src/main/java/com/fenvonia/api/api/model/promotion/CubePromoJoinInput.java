/*
 * Request body that callers fill through the setters and Gson serializes, writing promotionCode
 * under the JSON key code and referrer under referrer; a field never set stays null.
 */
package com.fenvonia.api.api.model.promotion;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CubePromoJoinInput implements Serializable{
	@SerializedName("code")
	private String promotionCode;
	
	@SerializedName("referrer")
	private String referrer;
	
	public String getPromotionCode() {
		return promotionCode;
	}
	
	public void setPromotionCode(String promotionCode) {
		this.promotionCode = promotionCode;
	}
	
	public String getReferrer() {
		return referrer;
	}
	
	public void setReferrer(String referrer) {
		this.referrer = referrer;
	}
}
