/*
 * Holds a topic's id, title and shared flag under the JSON keys given by SerializedName, with
 * plain getters; CubeTopic and CubeTopicCountResult extend it.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CubeTopicAtomicResult implements Serializable {
    @SerializedName("Id")
    public int id;
    @SerializedName("Title")
    public String title;
    @SerializedName("Shared")
    public boolean shared;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShared() {
        return shared;
    }
}
