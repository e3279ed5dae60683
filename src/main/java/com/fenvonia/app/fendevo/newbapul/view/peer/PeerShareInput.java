/*
 * A request body for sharing a source item with a list of target ids. Gson serializes it under the
 * capitalized keys given by @SerializedName, and it also implements Serializable.
 */
package com.fenvonia.app.fendevo.newbapul.view.peer;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.model.CubeEnums;

import java.io.Serializable;
import java.util.ArrayList;

public class PeerShareInput implements Serializable {

    /**
     * Defaults to Android, so callers need not set it.
     */
    @SerializedName("Platform")
    private CubeEnums.Platform platform = CubeEnums.Platform.Android;
    @SerializedName("Source")
    private CubeEnums.Stuff source;
    @SerializedName("SourceId")
    private int sourceId;
    @SerializedName("Target")
    private CubeEnums.ShareTarget target;
    /**
     * Final and never null. The setter replaces its contents instead of the reference, so a list
     * obtained from getTargetId stays the live list.
     */
    @SerializedName("TargetId")
    private final ArrayList<Integer> targetId = new ArrayList<>();

    public PeerShareInput() {
    }


    public CubeEnums.Platform getPlatform() {
        return platform;
    }

    public void setPlatform(CubeEnums.Platform platform) {
        this.platform = platform;
    }

    public CubeEnums.Stuff getSource() {
        return source;
    }

    public void setSource(CubeEnums.Stuff source) {
        this.source = source;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public CubeEnums.ShareTarget getTarget() {
        return target;
    }

    public void setTarget(CubeEnums.ShareTarget target) {
        this.target = target;
    }

    public ArrayList<Integer> getTargetId() {
        return targetId;
    }

    /**
     * Copies the given ids, and null leaves the list empty. For example, calling setTargetId(null)
     * after [3, 7] yields []. Later changes to the argument list do not reach this object.
     */
    public void setTargetId(ArrayList<Integer> targetId) {
        this.targetId.clear();
        if (targetId != null) {
            this.targetId.addAll(targetId);
        }
    }
}
