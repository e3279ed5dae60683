/*
 * Holds a location as up to four named levels, with level0 the broadest. It is built either from
 * JSON, where each level is read on its own, or from constructors that fill only the top levels.
 */
package com.fenvonia.api.api.model.v2.tutor;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

public class Address implements Serializable {
    @SerializedName("level0")
    private String level0; // country
    @SerializedName("level1")
    private String level1;
    @SerializedName("level2")
    private String level2;
    @SerializedName("level3")
    private String level3;

    public Address() {}

    public Address(String level0) {
        this.level0 = level0;
    }

    /**
     * When allcity is true, level1 and level2 also get fixed values and level3 stays null; when it
     * is false, only level0 is set.
     */
    public Address(boolean allcity) {
        this.level0 = "대한민국"; // default as South Korea

        if (allcity) {
            this.level1 = "전국";
            this.level2 = "전지역";
        }
    }

    public static Address FromJson(JSONObject j) {
        Address data = new Address();

        // isNull is true both for a missing key and for JSON null, so either case leaves the level
        // null rather than the empty string optString would give.
        data.level0 = j.isNull("level0") ? null : j.optString("level0");
        data.level1 = j.isNull("level1") ? null : j.optString("level1");
        data.level2 = j.isNull("level2") ? null : j.optString("level2");
        data.level3 = j.isNull("level3") ? null : j.optString("level3");

        return data;
    }

    public String getLevel0() {
        return level0;
    }

    public void setLevel0(String level0) {
        this.level0 = level0;
    }

    public String getLevel1() {
        return level1;
    }

    public void setLevel1(String level1) {
        this.level1 = level1;
    }

    public String getLevel2() {
        return level2;
    }

    public void setLevel2(String level2) {
        this.level2 = level2;
    }

    public String getLevel3() {
        return level3;
    }

    public void setLevel3(String level3) {
        this.level3 = level3;
    }
}
