/*
 * Models one group membership read from server JSON. Membership, generation time and permissions
 * are kept as raw strings and turned into enums or a Date only when a getter is called. Each of
 * these getters falls back to None, the current time or null instead of throwing.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;

import java.io.Serializable;
import java.util.Date;

import net.fendevo.library.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CubeGroupMember implements Serializable {
  @SerializedName("Description")
  public String description;
  @SerializedName("GenerateTime")
  public String generateTime;
  public GroupResult group;
  @SerializedName("GroupId")
  public int groupId;
  @SerializedName("Membership")
  public String membership;
  @SerializedName("Notification")
  public boolean notification;
  @SerializedName("User")
  public PublicUserProfileResult user = new PublicUserProfileResult();
  @SerializedName("UserId")
  public int userId;
  @SerializedName("UserPermission")
  public String userPermission;
  @SerializedName("Visible")
  public boolean isVisible;

  /**
   * FromJson does not read a weight, so it stays 0 unless set directly.
   */
  public int weight;

  /**
   * The null check covers only null; an empty or unknown string reaches getMembership, reads as
   * None and gives false.
   */
  public boolean isManagerOrMember() {
    if (membership != null) {
      return getMembership() == CubeEnums.GroupMembership.Manager || getMembership() == CubeEnums.GroupMembership.Member;
    } else {
      return false;
    }
  }

  public static CubeGroupMember FromJson(JSONObject jsonObject) throws JSONException {
    CubeGroupMember item = new CubeGroupMember();
    // Description, Group and UserPermission are not read here, so those fields keep their defaults
    // after FromJson.
    item.generateTime = jsonObject.isNull("GenerateTime") ? null : jsonObject.getString("GenerateTime");
    item.groupId = jsonObject.optInt("GroupId");

    try {
      // The raw string is stored unchecked, so an unknown name is kept here and only becomes None
      // in getMembership.
      item.membership = jsonObject.isNull("Membership") ? CubeEnums.GroupMembership.None.name() : jsonObject.getString("Membership");
    } catch (IllegalArgumentException e) {
      item.membership = CubeEnums.GroupMembership.None.name();
    }
    item.notification = jsonObject.optBoolean("Notification");
    if (!jsonObject.isNull("User"))
      item.user = PublicUserProfileResult.FromJson(jsonObject.getJSONObject("User"));
    item.userId = jsonObject.optInt("UserId");

    item.isVisible = jsonObject.optBoolean("Visible");

    return item;
  }

  public String getDescription() {
    return description;
  }

  /**
   * Null, empty or unparsable text gives the current time, so two calls may return different
   * instants.
   */
  public Date getGenerateTime() {
    try {
      if (!StringUtil.isNullorEmpty(generateTime))
        return Text.parseDate(generateTime);
      else
        return new Date();
    } catch (Exception ex) {
      return new Date();
    }
  }

  public GroupResult getGroup() {
    return group;
  }

  public int getGroupId() {
    return groupId;
  }

  /**
   * A name that matches no GroupMembership constant makes valueOf throw, and the catch returns
   * None.
   */
  public CubeEnums.GroupMembership getMembership() {
    try {
      if (!StringUtil.isNullorEmpty(membership))
        return CubeEnums.GroupMembership.valueOf(membership);
      else
        return CubeEnums.GroupMembership.None;
    } catch (Exception ex) {
      return CubeEnums.GroupMembership.None;
    }
  }

  public boolean isNotification() {
    return notification;
  }

  public PublicUserProfileResult getUser() {
    return user;
  }

  public int getUserId() {
    return userId;
  }

  /**
   * Split is on "," and each name is trimmed, so "Read, Update" gives both permissions; an unknown
   * name makes the whole result null.
   */
  public CubeEnums.GroupPermission[] getUserPermission() {
    // Null or empty text also returns null, so the result is the same as for an unknown name.
    try {
      if (!StringUtil.isNullorEmpty(userPermission)) {
        String[] permissionString = userPermission.split(",");
        final int n = permissionString.length;
        CubeEnums.GroupPermission[] permission = new CubeEnums.GroupPermission[n];
        for (int i = 0; i < n; i++)
          permission[i] = CubeEnums.GroupPermission.valueOf(permissionString[i].trim());
        return permission;
      } else
        return null;
    } catch (Exception ex) {
      return null;
    }
  }

  public boolean isVisible() {
    return isVisible;
  }

  public int getWeight() {
    return weight;
  }
}
