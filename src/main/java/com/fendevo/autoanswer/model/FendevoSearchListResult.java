package com.fendevo.autoanswer.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FendevoSearchListResult implements Serializable {
    @SerializedName("CommandId")
    private String commandId;

    /**
     * The list is final and never null after construction, but a JSON value of null could still
     * replace it, so hasFendevoSearchResults keeps the null check.
     */
    @SerializedName("Results")
    private final ArrayList<FendevoSearchResult> fendevoSearchResults = new ArrayList<>();

    public String getCommandId() {
        return commandId;
    }

    public void setCommandId(String commandId) {
        this.commandId = commandId;
    }

    public ArrayList<FendevoSearchResult> getFendevoSearchResults() {
        return fendevoSearchResults;
    }

    public boolean hasFendevoSearchResults() { return fendevoSearchResults != null && !fendevoSearchResults.isEmpty();}

    /**
     * Copies the elements into the existing list instead of keeping the caller's list; passing
     * null throws from addAll.
     */
    public void setFendevoSearchResults(final ArrayList<FendevoSearchResult> fendevoSearchResultArrayList) {
        this.fendevoSearchResults.clear();
        this.fendevoSearchResults.addAll(fendevoSearchResultArrayList);
    }
}
