/*
 * Holds a price, a period label and a lesson count, read field by field from a JSON object.
 */
package com.fenvonia.api.api.model.v2.tutor;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

public class Pricing implements Serializable {
    @SerializedName("price")
    private long price;
    @SerializedName("period")
    private String period;
    @SerializedName("numberOfLessons")
    private int numberOfLessons;

    public static Pricing FromJson(JSONObject jsonObject) {
        Pricing pricing = new Pricing();

        // A missing or null price or lesson count reads as 0, and optLong and optInt also return 0
        // for values they cannot convert, so a zero price may mean absent rather than free.
        pricing.price = jsonObject.isNull("price") ? 0 : jsonObject.optLong("price");
        // period has no null check, so an absent key gives the empty string.
        pricing.period = jsonObject.optString("period");
        pricing.numberOfLessons = jsonObject.isNull("numberOfLessons") ? 0 : jsonObject.optInt("numberOfLessons");

        return pricing;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public int getNumberOfLessons() {
        return numberOfLessons;
    }

    public void setNumberOfLessons(int numberOfLessons) {
        this.numberOfLessons = numberOfLessons;
    }
}
