/*
 * Holds one image's metadata from JSON, filled either by Gson through the SerializedName keys or
 * by the hand-written FromJson parser. The getters fall back from the current size and file name
 * to the original ones when the current value is zero or empty, so callers get a usable value when
 * only one of the two sets was sent.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.util.JsonUtil;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class CubeImageObject implements Serializable{
    @SerializedName("Height")
    public int height;
    @SerializedName("Width")
    public int width;
    @SerializedName("Filename")
    public String fileName;
    @SerializedName("OriginalWidth")
    public int originalWidth;
    @SerializedName("OriginalHeight")
    public int originalHeight;

    @SerializedName("OriginalFilename")
    public String originalFileName;
    @SerializedName("UserId")
    public int userId;
    @SerializedName("Visible")
    public boolean isVisible;
    public Date generateTime;
    public int id;
    @SerializedName("ParentId")
    public int parentId;
    @SerializedName("OldId")
    public Long oldId;
    @SerializedName("Error")
    public String error;

    public int getWidth(){
        // Any width of 0 or less, such as the 0 that optInt gives for an absent key, falls back to
        // originalWidth. For example, width 0 with originalWidth 800 returns 800.
        return this.width > 0? this.width : this.originalWidth;
    }

    public int getHeight(){
        return this.height > 0? this.height : this.originalHeight;
    }

    public String getFilename(){
        // When Text.isNotEmpty rejects fileName, originalFileName is used instead.
        // getOriginalFileName applies the same fallback in the opposite direction.
        return Text.isNotEmpty(this.fileName)? this.fileName : this.originalFileName;
    }

    public String getOriginalFileName(){
        return Text.isNotEmpty(this.originalFileName)? this.originalFileName : this.fileName;
    }

    public String getCleanFilename(){
        // Every "/images/" segment of the resolved name becomes "/images-clean-large/". A name
        // without that segment comes back unchanged.
        return getFilename().replace("/images/", "/images-clean-large/");
    }

    public double getSizeRatio(){
        // The ratio is built from the original dimensions only, as height over width. For example,
        // 600 / 800 gives 0.75. A result of 0.0 means either dimension is unknown.
        if (originalWidth > 0 && originalHeight > 0) {
            return (double) originalHeight / originalWidth;
        } else {
            return 0.0;
        }
    }

    // json parse
    public static CubeImageObject FromJson(JSONObject json) throws JSONException{
        CubeImageObject io = new CubeImageObject();

        io.parentId = json.optInt("ParentId");
        // optLong yields 0 when OldId is absent, so after this parser oldId holds 0 rather than
        // null.
        io.oldId = json.optLong("OldId");
        io.isVisible = json.optBoolean("Visible");
        // A null or absent GenerateTime becomes the moment of parsing rather than null.
        io.generateTime = !json.isNull("GenerateTime")? Text.parseDate(json.getString("GenerateTime")) : new Date();

        io.userId = json.optInt("UserId");
        io.fileName = JsonUtil.getString(json, "Filename", "");
        io.width = json.optInt("Width");
        io.height = json.optInt("Height");

        io.originalFileName = JsonUtil.getString(json, "OriginalFilename", "");
        io.originalHeight = json.optInt("OriginalHeight");
        io.originalWidth = json.optInt("OriginalWidth");

        io.id = json.optInt("Id");
        return io;
    }

}
