/*
 * Base of the v2 chapter models. Gson fills the protected fields by their JSON keys, and
 * subclasses read them directly while other code uses the getters. A missing key leaves id and
 * sectionId at 0 and title null.
 */
package com.fenvonia.api.api.model.v2.chapter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The fields every v2 chapter model shares: its id, its section's id and its title.
 */
public class ChapterAtomicResult implements Serializable {

    @SerializedName("id")
    protected int id;

    @SerializedName("sectionId")
    protected int sectionId;

    @SerializedName("title")
    protected String title;

    public int getId() {
        return id;
    }

    public int getSectionId() {
        return sectionId;
    }

    public String getTitle() {
        return title;
    }
}
