/*
 * Describes one stored image with its owner, parent, generation time and two sets of file name and
 * pixel size, an original one and a derived one. It is filled by Gson through the SerializedName
 * keys, by FromJson from an org.json object, or field by field through the setters. The derived
 * file name, width and height getters fall back to the original values when the derived ones are
 * unset.
 */
package com.fenvonia.api.api.model.v2.image;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;

import java.io.Serializable;
import java.util.Date;

import net.fendevo.library.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageResult implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("userId")
    private int userId;
    @SerializedName("parentId")
    private int parentId;
    @SerializedName("generateTime")
    private String generateTime;
    @SerializedName("originalFilename")
    private String originalFilename;
    @SerializedName("originalWidth")
    private int originalWidth;
    @SerializedName("originalHeight")
    private int originalHeight;
    @SerializedName("filename")
    private String filename;
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;

    /**
     * Absent numbers read as 0 through optInt and absent file names as empty strings, while a
     * missing generateTime stays null; a JSONException is only printed, so the object is still
     * returned with the fields set before the failure.
     */
    public static ImageResult FromJson(JSONObject jsonObject){
        ImageResult result = new ImageResult();
        try {
            result.id = jsonObject.optInt("id");
            result.userId = jsonObject.optInt("userId");
            result.parentId = jsonObject.optInt("parentId");
            result.generateTime = !jsonObject.isNull("generateTime") ? jsonObject.getString("generateTime") : null;
            result.originalFilename = !jsonObject.isNull("originalFilename") ? jsonObject.getString("originalFilename") : "";
            result.originalWidth = jsonObject.optInt("originalWidth");
            result.originalHeight = jsonObject.optInt("originalHeight");
            result.filename = !jsonObject.isNull("filename") ? jsonObject.getString("filename") : "";
            result.width = jsonObject.optInt("width");
            result.height = jsonObject.optInt("height");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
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
     * Returns the current time when the string is absent or Text.parseDate throws.
     */
    public Date getGenerateTime() {
        try{
            if(!StringUtil.isNullorEmpty(generateTime))
                return Text.parseDate(generateTime);
        }catch (Exception ignored){
        }
        return new Date();
    }
    public String getOriginalFilename() {
        return originalFilename;
    }
    public int getOriginalWidth() {
        return originalWidth;
    }
    public int getOriginalHeight() {
        return originalHeight;
    }
    public String getFilename() {
        // An empty or null derived name falls back to originalFilename, so filename "" with
        // originalFilename "a.png" gives "a.png".
        return StringUtil.isNullorEmpty(filename) ? originalFilename : filename;
    }
    public int getWidth() {
        // Zero or negative means unset, so width 0 with originalWidth 1024 returns 1024; getHeight
        // works the same way.
        return width > 0 ? width : originalWidth;
    }
    public int getHeight() {
        return height > 0 ? height : originalHeight;
    }

    /**
     * Original height over original width: a 800 wide, 600 high original gives 0.75; returns 0
     * unless both original dimensions are positive, which also keeps the division away from zero.
     */
    public double getSizeRatio(){
        if(originalWidth > 0 && originalHeight > 0){
            return (double)originalHeight / (double)originalWidth;
        }
        return 0;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    /**
     * Stores the date in its Text.toISO8601String form so getGenerateTime can parse it back; a
     * null argument leaves the current value untouched.
     */
    public void setGenerateTime(Date generateTime) {
        if(generateTime != null){
            this.generateTime = Text.toISO8601String(generateTime);
        }
    }

    public void setOriginalFilename(String originalFilename) {
        this.originalFilename = originalFilename;
    }

    public void setOriginalWidth(int originalWidth) {
        this.originalWidth = originalWidth;
    }

    public void setOriginalHeight(int originalHeight) {
        this.originalHeight = originalHeight;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
