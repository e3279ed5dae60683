/*
 * Gson fills the public fields from the keys Id, SectionId and Title named by the library's own
 * SerializedName, not the tracker's; a missing key leaves its field at 0 or null. Serializable
 * lets the model be written with Java serialization.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The fields every v1 chapter model shares: its id, its section's id and its title.
 */
public class CubeChapterAtomicResult implements Serializable {

    @SerializedName("Id")
    public int id;

    @SerializedName("SectionId")
    public int sectionId;

    @SerializedName("Title")
    public String title;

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
