/*
 * Describes one lesson offer (title, description, group option, categories, grades, days,
 * addresses and price) and fills it from a JSON object. FromJson reads each key independently:
 * text fields fall back to the empty string, and the three enum lists are parsed by constant name
 * with unknown names dropped. Addresses and pricing are delegated to Address.FromJson and
 * Pricing.FromJson. A list whose key is missing or null stays null rather than empty, which is why
 * hasCategories and hasAddresses test for null as well as emptiness, while pricing is never left
 * null.
 */
package com.fenvonia.api.api.model.v2.tutor;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.model.CubeEnums;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LessonPlan implements Serializable {
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("canGroupTutoring")
    private boolean canGroupTutoring;
    @SerializedName("categories")
    private ArrayList<CubeEnums.FendevoCategory> categories;
    @SerializedName("grades")
    private ArrayList<CubeEnums.GradeFlag> gradeFlags;
    @SerializedName("dayOfWeek")
    private ArrayList<CubeEnums.DayOfWeek> dayOfWeeks;
    @SerializedName("addresses")
    private ArrayList<Address> addresses;
    @SerializedName("pricing")
    private Pricing pricing;

    /**
     * Throws JSONException when a present key holds the wrong kind of value, for example
     * categories not being an array or an address item not being an object, and then no partial
     * plan is returned.
     */
    public static LessonPlan FromJson(JSONObject j) throws JSONException {
        LessonPlan lessonPlan = new LessonPlan();

        lessonPlan.title = j.isNull("title") ? "" : j.getString("title");
        lessonPlan.description = j.isNull("description") ? "" : j.getString("description");
        // A missing or null value gives false, and optBoolean also gives false for a value it
        // cannot read as a boolean.
        lessonPlan.canGroupTutoring = !j.isNull("canGroupTutoring") && j.optBoolean("canGroupTutoring");

        if(!j.isNull("categories")) {
            JSONArray categoryArray = j.getJSONArray("categories");

            if(lessonPlan.categories == null) {
                lessonPlan.setCategories(new ArrayList<>());
            }

            for(int index = 0; index < categoryArray.length(); index++) {
                // A name not in the enum is skipped so the rest of the plan still parses.
                try {
                    // valueOf needs the exact, case-sensitive constant name, so an array of three
                    // names where one matches no constant yields a list of two, in the array's
                    // order.
                    lessonPlan.categories.add(CubeEnums.FendevoCategory.valueOf(categoryArray.getString(index)));
                } catch (IllegalArgumentException ignored) {
                }
            }
        }

        if(!j.isNull("grades")) {
            JSONArray gradeArray = j.getJSONArray("grades");

            if(lessonPlan.gradeFlags == null) {
                lessonPlan.setGradeFlags(new ArrayList<>());
            }

            for(int index = 0; index < gradeArray.length(); index++) {
                // Same as categories: an unknown grade name is skipped.
                try {
                    lessonPlan.gradeFlags.add(CubeEnums.GradeFlag.valueOf(gradeArray.getString(index)));
                } catch (IllegalArgumentException ignored) {
                }
            }
        }

        if(!j.isNull("dayOfWeek")) {
            JSONArray dayOfWeekArray = j.getJSONArray("dayOfWeek");

            if(lessonPlan.dayOfWeeks == null) {
                lessonPlan.setDayOfWeeks(new ArrayList<>());
            }

            for(int index = 0; index < dayOfWeekArray.length(); index++) {
                // An unknown day name is likewise skipped.
                try {
                    lessonPlan.dayOfWeeks.add(CubeEnums.DayOfWeek.valueOf(dayOfWeekArray.getString(index)));
                } catch (IllegalArgumentException ignored) {
                }
            }
        }

        if(!j.isNull("addresses")) {
            JSONArray addressArray = j.getJSONArray("addresses");

            if(lessonPlan.addresses == null) {
                lessonPlan.setAddresses(new ArrayList<>());
            }

            for(int index = 0; index < addressArray.length(); index++) {
                // Each address element must be an object; a JSON null element makes getJSONObject
                // throw and aborts the whole plan.
                lessonPlan.addresses.add(Address.FromJson(addressArray.getJSONObject(index)));
            }
        }

        // A missing or null pricing gets a default Pricing with price 0, no lessons and a null
        // period, so callers can use getPricing without a null check.
        lessonPlan.pricing = !j.isNull("pricing") ? Pricing.FromJson(j.getJSONObject("pricing")) : new Pricing();

        return lessonPlan;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isCanGroupTutoring() {
        return canGroupTutoring;
    }

    public void setCanGroupTutoring(boolean canGroupTutoring) {
        this.canGroupTutoring = canGroupTutoring;
    }

    public ArrayList<CubeEnums.FendevoCategory> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<CubeEnums.FendevoCategory> categories) {
        this.categories = categories;
    }

    public ArrayList<CubeEnums.GradeFlag> getGradeFlags() {
        return gradeFlags;
    }

    public void setGradeFlags(ArrayList<CubeEnums.GradeFlag> gradeFlags) {
        this.gradeFlags = gradeFlags;
    }

    public ArrayList<CubeEnums.DayOfWeek> getDayOfWeeks() {
        return dayOfWeeks;
    }

    public void setDayOfWeeks(ArrayList<CubeEnums.DayOfWeek> dayOfWeeks) {
        this.dayOfWeeks = dayOfWeeks;
    }

    public ArrayList<Address> getAddresses() {
        return addresses;
    }

    public void setAddresses(ArrayList<Address> addresses) {
        this.addresses = addresses;
    }

    public Pricing getPricing() {
        return pricing;
    }

    public void setPricing(Pricing pricing) {
        this.pricing = pricing;
    }

    /**
     * True only for a non-null list with at least one entry; a plan whose categories key held only
     * unknown names gets an empty list and so also returns false.
     */
    public boolean hasCategories() {
        return !(this.categories == null || this.categories.isEmpty());
    }

    public boolean hasAddresses() {
        return !(this.addresses == null || this.addresses.isEmpty());
    }
}
