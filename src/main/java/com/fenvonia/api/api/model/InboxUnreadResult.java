/*
 * Holds the unread inbox count that Gson reads from the UnreadCount key.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InboxUnreadResult implements Serializable {

    @SerializedName("UnreadCount")
    private int unreadCount;

    public int getUnreadCount() {
        return unreadCount;
    }

}
