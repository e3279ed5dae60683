/*
 * Describes a stored image: owner, parent, original and resized file names with their dimensions,
 * and a text. Gson fills the private fields through the SerializedName keys, or FromJson reads
 * them from an org.json object. The getters add fallbacks for the time and the file name, and
 * derive an aspect ratio.
 */
package com.fenvonia.api.api.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.util.JsonUtil;

import java.io.Serializable;
import java.util.Date;

import net.fendevo.library.util.StringUtil;

import org.json.JSONObject;

public class ImageResult implements Serializable {

    @SerializedName("Id")
    private int id;

    @SerializedName("UserId")
    private int userId;

    @SerializedName("ParentId")
    private int parentId;

    @SerializedName("GenerateTime")
    private String generateTime;

    @SerializedName("OriginalFilename")
    private String originalFileName;

    @SerializedName("OriginalWidth")
    private int originalWidth;

    @SerializedName("OriginalHeight")
    private int originalHeight;

    @SerializedName("Filename")
    private String fileName;

    @SerializedName("Width")
    private int width;

    @SerializedName("Height")
    private int height;

    @SerializedName("Text")
    private String text;

    public static ImageResult FromJson(JSONObject json) throws Exception {
        // A null input returns null rather than an empty object, so callers must check the result.
        ImageResult obj = null;
        if (json != null) {
            obj = new ImageResult();

            // Missing numeric keys become 0, which getSizeRatio treats as an unknown size.
            obj.id = json.optInt("Id");
            obj.userId = json.optInt("UserId");
            obj.parentId = json.optInt("ParentId");
            obj.generateTime = json.isNull("GenerateTime") ? null : json.getString("GenerateTime");
            // The three text fields pass an empty string as a third argument to
            // JsonUtil.getString.
            obj.originalFileName = JsonUtil.getString(json, "OriginalFilename", "");
            obj.originalWidth = json.optInt("OriginalWidth");
            obj.originalHeight = json.optInt("OriginalHeight");
            obj.fileName = JsonUtil.getString(json, "Filename", "");
            obj.width = json.optInt("Width");
            obj.height = json.optInt("Height");
            obj.text = JsonUtil.getString(json, "Text", "");
        }

        return obj;
    }

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public int getParentId() {
        return parentId;
    }

    /**
     * Parses generateTime on each call; a missing or unparsable value yields the current time.
     */
    public Date getGenerateTime() {
        try {
            if (!StringUtil.isNullorEmpty(generateTime)) {
                return Text.parseDate(generateTime);
            }
        } catch (Exception e) {
        }
        return new Date();
    }

    public String getOriginalFileName() {
        return originalFileName;
    }

    public int getOriginalWidth() {
        return originalWidth;
    }

    public int getOriginalHeight() {
        return originalHeight;
    }

    /**
     * Falls back to originalFileName when fileName is null or empty; the result can still be null
     * if both are unset.
     */
    @Nullable
    public String getFileName() {
        if (this.fileName == null || this.fileName.isEmpty()) {
            return originalFileName;
        }
        return fileName;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Nullable
    public String getText() {
        return text;
    }

    /**
     * Divides the original height by the original width; for example, 800 wide and 600 high gives
     * 0.75. If either side is 0 or negative it returns 0, which also avoids dividing by zero.
     */
    public double getSizeRatio() {
        if (originalWidth > 0 && originalHeight > 0) {
            return (double) originalHeight / (double) originalWidth;
        }
        return 0;
    }

}
