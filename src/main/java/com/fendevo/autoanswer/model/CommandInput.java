/*
 * Holds a command request that Gson serializes under capitalized JSON keys; each constructor wraps
 * one blob URL in a new list and sets version to 1.
 */
package com.fendevo.autoanswer.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//  A class for command input
public class CommandInput implements Serializable {
    @SerializedName("Source")
    private String source;

    @SerializedName("Target")
    private String target;

    @SerializedName("BlobUrls")
    private List<String> blobUrls;

    @SerializedName("Version")
    private int version;

    /**
     * Fills every field; the list starts with exactly the given URL, even when that URL is null.
     */
    public CommandInput(final String source, final String target, final String blobUrl) {
        this.source = source;
        this.target = target;
        this.blobUrls = new ArrayList<>();
        this.blobUrls.add(blobUrl);
        this.version = 1;
    }

    /**
     * Leaves source null until setSource is called.
     */
    public CommandInput(final String target, final String blobUrl) {
        this.target = target;
        this.blobUrls = new ArrayList<>();
        this.blobUrls.add(blobUrl);
        this.version = 1;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * Returns the stored list itself, so changes made by the caller change what is serialized.
     */
    public List<String> getBlobUrls() {
        return blobUrls;
    }

    public void setBlobUrls(List<String> blobUrls) {
        this.blobUrls = blobUrls;
    }

    /**
     * There is no setter; the value stays 1 from either constructor unless Gson overwrites it when
     * deserializing.
     */
    public int getVersion() { return version; }
}
