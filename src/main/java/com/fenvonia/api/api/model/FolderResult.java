/*
 * Describes a folder and builds one from JSON, either through FromJson or by Gson through the
 * SerializedName fields. Folder type and scope are kept as raw strings, and only their getters
 * turn them into enums, falling back to a default instead of failing. For the ModelInterface
 * queries the folder reports no image and no text.
 */
package com.fenvonia.api.api.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import net.fendevo.library.model.ModelInterface;
import net.fendevo.library.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FolderResult implements Serializable, ModelInterface {
    @SerializedName("FolderType")
    private String folderType;
    @SerializedName("Id")
    private int folderId;
    @SerializedName("ItemCount")
    private int itemCount;
    @SerializedName("Scope")
    private String scope;
    @SerializedName("Title")
    private String title;
    @SerializedName("UserId")
    private int userId;

    /**
     * Stays null, not empty, when FolderItems is missing, JSON null or an empty array.
     */
    public ArrayList<CubeFolderItem> folderItems;

    public Date generateTime;
    public boolean hasChildren;
    public int leftId;
    public int privilege;
    public Integer refFolderId;
    public int rightId;
    public PublicUserProfileResult user;
    public boolean visible;

    /**
     * Reads each key from the given object; a FolderItems value that is not an array or a User
     * value that is not an object throws JSONException to the caller.
     */
    public static FolderResult FromJson(JSONObject json) throws JSONException {
        FolderResult folderResult = new FolderResult();

        // isNull is true both for a missing key and for a JSON null, so either one skips the
        // items.
        if (!json.isNull("FolderItems")) {
            JSONArray folderItems = json.getJSONArray("FolderItems");
            if (folderItems.length() > 0) {
                folderResult.folderItems = new ArrayList<>();
                for (int i = 0; i < folderItems.length(); i++) {
                    folderResult.folderItems.add(CubeFolderItem.FromJson(folderItems.getJSONObject(i)));
                }
            }
        }

        folderResult.generateTime = !json.isNull("GenerateTime") ? Text.parseDate(json.getString("GenerateTime")) : null;
        folderResult.hasChildren = json.optBoolean("HasChildren");
        try {
            folderResult.folderType = !json.isNull("FolderType") ? json.getString("FolderType") : CubeEnums.FolderType.Default.name();
        } catch (IllegalArgumentException ex) {
            folderResult.folderType = CubeEnums.FolderType.Default.name();
        }
        folderResult.folderId = json.optInt("Id");
        // Negative counts are clamped, so an ItemCount of -3 becomes 0; a missing key also gives
        // 0.
        folderResult.itemCount = Math.max(json.optInt("ItemCount"), 0);
        folderResult.leftId = json.optInt("LeftId");
        folderResult.privilege = json.optInt("Privilege");
        // Kept as an Integer so that a missing or JSON null RefFolderId stays distinct from an id
        // of 0.
        folderResult.refFolderId = (!json.isNull("RefFolderId") ? Integer.valueOf(json.getInt("RefFolderId")) : null);
        folderResult.rightId = json.optInt("RightId");
        try {
            folderResult.scope = !json.isNull("Scope") ? json.getString("Scope") : CubeEnums.Scope.Public.name();
        } catch (IllegalArgumentException ex) {
            folderResult.scope = CubeEnums.Scope.Public.name();
        }
        folderResult.title = JsonUtil.getString(json, "Title");
        // user stays null when User is missing or JSON null.
        if (!json.isNull("User"))
            folderResult.user = PublicUserProfileResult.FromJson(json.getJSONObject("User"));
        folderResult.userId = json.optInt("UserId");
        // Unlike HasChildren, which defaults to false, a missing Visible key leaves the folder
        // visible.
        folderResult.visible = json.optBoolean("Visible", true);

        return folderResult;
    }


    @Override
    public int getId() {
        return folderId;
    }

    @Override
    public int getUserId() {
        return userId;
    }

    @Override
    public boolean hasImage() {
        return false;
    }

    @Nullable
    @Override
    public String getImage() {
        return null;
    }

    @Override
    public boolean hasText() {
        return false;
    }

    @Override
    public String getText() {
        return null;
    }

    @Override
    public void setText(String text) {

    }

    /**
     * A null, empty or unmatched type name yields Default rather than an exception, because the
     * failure from valueOf is caught here.
     */
    public CubeEnums.FolderType getFolderType() {
        try {
            if (!StringUtil.isNullorEmpty(folderType))
                return CubeEnums.FolderType.valueOf(folderType);
        } catch (Exception e) {
        }

        return CubeEnums.FolderType.Default;
    }

    public int getItemCount() {
        return itemCount;
    }

    /**
     * Converts scope the same way, with Public as the fallback, which is also the value FromJson
     * writes when Scope is missing.
     */
    public CubeEnums.Scope getScope() {
        try {
            if (!StringUtil.isNullorEmpty(scope))
                return CubeEnums.Scope.valueOf(scope);
        } catch (Exception e) {
        }

        return CubeEnums.Scope.Public;
    }

    public String getTitle() {
        return title;
    }
}
