/*
 * Request body for inviting users to a group, serialised by Gson as "Platform", which defaults to
 * Android, and a "UserId" list.
 */
package com.fenvonia.app.fendevo.group;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.model.CubeEnums;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupInviteInput implements Serializable {
    @SerializedName("Platform")
    private CubeEnums.Platform platform = CubeEnums.Platform.Android;

    @SerializedName("UserId")
    final private ArrayList<Integer> userIds = new ArrayList<>();

    public CubeEnums.Platform getPlatform() {
        return platform;
    }

    public void setPlatform(CubeEnums.Platform platform) {
        this.platform = platform;
    }

    public ArrayList<Integer> getUserIds() {
        return userIds;
    }

    public void setUserIds(ArrayList<Integer> userIds) {
        // The current ids are cleared and the given ones copied in; a null argument leaves the
        // list empty.
        this.userIds.clear();
        if (userIds != null)
            this.userIds.addAll(userIds);
    }
}
