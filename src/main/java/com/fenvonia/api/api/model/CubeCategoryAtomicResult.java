/*
 * Holds a category's id, title and category name, keeping the name as a string and converting it
 * to FendevoCategory only when it is read.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.model.CubeEnums.FendevoCategory;

import java.io.Serializable;

import net.fendevo.library.util.StringUtil;

public class CubeCategoryAtomicResult implements Serializable {

    @SerializedName("Id")
    protected int id;

    @SerializedName("Title")
    protected String title;

    @SerializedName("Category")
    protected String fendevoCategory;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public FendevoCategory getFendevoCategory() {
        try {
            // A null, empty or unknown name all yield None, so callers never see an exception or
            // null.
            return !StringUtil.isNullorEmpty(fendevoCategory) ? FendevoCategory.valueOf(fendevoCategory) : FendevoCategory.None;
        } catch (Exception e) {
            // invalid category name
        }
        return FendevoCategory.None;
    }

    public void setTitle(String t) {
        this.title = t;
    }

    public void setFendevoCategory(FendevoCategory category) {
        // A null argument is ignored and the previous name is kept.
        if (category != null) {
            this.fendevoCategory = category.name();
        }
    }

}
