/*
 * Holds one immutable purchasable offer parsed from JSON, joined with the promotion it was listed
 * under. Make is the only way to build one: it copies each field from its JSON key, takes the
 * promotion id from the caller instead of the object, and rejects offers that lack the fields the
 * rest of the code needs.
 */
package com.fenvonia.app.studyroom2.model;

import com.fenvonia.app.studyroom2.utils.FuncJson;

import org.json.JSONObject;

public class DataBillingOffer {

    public final String ProgramId, PromotionId, OfferId, ProductId, BillingPlanId, Name, PeriodText, PriceText, DiscountText, AmountText, PromotionPhrase, TrialProgramId;
    public final int Price, DiscountAmount;
    public final boolean IsActivated, IsTrial;

    /**
     * Private, so every instance passes through Make and its check.
     */
    private DataBillingOffer(String programId, String promotionId, String offerId, String productId, String billingPlanId, boolean isActivated, String name, String periodText, int price, int discountAmount, String priceText, String discountText, String amountText, String promotionPhrase, boolean isTrial, String trialProgramId) {
        ProgramId = programId;
        PromotionId = promotionId;
        OfferId = offerId;
        ProductId = productId;
        BillingPlanId = billingPlanId;
        IsActivated = isActivated;
        Name = name;
        PeriodText = periodText;
        Price = price;
        DiscountAmount = discountAmount;
        PriceText = priceText;
        DiscountText = discountText;
        AmountText = amountText;
        PromotionPhrase = promotionPhrase;
        IsTrial = isTrial;
        TrialProgramId = trialProgramId;
    }

    /**
     * promotionId comes from the caller, not from data. Missing numbers default to -1 and missing
     * flags to false, so a price of -1 means the amount was absent. Returns null when name or
     * offerId is missing; any other string field may still be null.
     */
    public static DataBillingOffer Make(String promotionId, JSONObject data) {
        DataBillingOffer rtn = new DataBillingOffer(
                FuncJson.GetStringCheckNull(data, "programId", null),
                promotionId,
                FuncJson.GetStringCheckNull(data, "offerId", null),
                FuncJson.GetStringCheckNull(data, "productId", null),
                FuncJson.GetStringCheckNull(data, "billingPlanId", null),
                data.optBoolean("isActivated", false),
                FuncJson.GetStringCheckNull(data, "name", null),
                FuncJson.GetStringCheckNull(data, "periodText", null),
                data.optInt("price", -1),
                data.optInt("discountAmount", -1),
                FuncJson.GetStringCheckNull(data, "priceText", null),
                FuncJson.GetStringCheckNull(data, "discountText", null),
                FuncJson.GetStringCheckNull(data, "amountText", null),
                FuncJson.GetStringCheckNull(data, "promotionPhrase", null),
                data.optBoolean("isTrial", false),
                FuncJson.GetStringCheckNull(data, "programId", null)
        );
        if(rtn.Name == null || rtn.OfferId == null) rtn = null;
        return rtn;
    }
}
