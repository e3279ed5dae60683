/*
 * Plain mutable holder for one purchase record, set and read through matching getter and setter
 * pairs with no parsing, validation or defaults. It does not implement Serializable, and unset
 * fields keep Java defaults: false, 0 or null.
 */
package com.fenvonia.api.api.model.v2.inapp;

public class GooglePurchaseDataInput {

    private boolean autoRenewing;
    private String orderId;
    private String packageName;
    private String productId;
    /**
     * Kept as a long, unlike the int purchaseState, so values beyond the int range fit.
     */
    private long purchaseTime;
    /**
     * An int code passed through unchanged; nothing here checks its range.
     */
    private int purchaseState;
    private String developerPayload;
    private String purchaseToken;

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public void setAutoRenewing(boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
