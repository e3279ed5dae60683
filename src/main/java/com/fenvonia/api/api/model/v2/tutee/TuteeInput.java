/*
 * Holds the lesson categories a tutee wants. Gson writes the list under the key lessonCategories,
 * with each enum as its constant name, and by default it leaves out a null list.
 */
package com.fenvonia.api.api.model.v2.tutee;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.model.CubeEnums;

import java.util.ArrayList;

public class TuteeInput {
    public ArrayList<CubeEnums.FendevoCategory> getWantedCategories() {
        return wantedCategories;
    }

    public void setWantedCategories(ArrayList<CubeEnums.FendevoCategory> wantedCategories) {
        this.wantedCategories = wantedCategories;
    }

    @SerializedName("lessonCategories")
    private ArrayList<CubeEnums.FendevoCategory> wantedCategories;
}
