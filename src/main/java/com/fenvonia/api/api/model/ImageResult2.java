/*
 * Holds an image's id, file name, two URLs and size; FromJson reads them from an org.json object
 * and getters expose them.
 */
package com.fenvonia.api.api.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageResult2 implements Serializable {

    private String id;
    private String fileName;
    private String originalUrl;
    private String largeUrl;
    private int width;
    private int height;

    public static ImageResult2 FromJson(JSONObject json) throws JSONException {
        ImageResult2 obj = new ImageResult2();

        // optString turns a missing text key into an empty string, not null.
        obj.id = json.optString("id");
        obj.fileName = json.optString("fileName");
        obj.originalUrl = json.optString("originalUrl");
        obj.largeUrl = json.optString("largeUrl");
        // Width and height are required: a missing or non-numeric value throws JSONException.
        obj.width = json.getInt("width");
        obj.height = json.getInt("height");
        return obj;
    }

    public String getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public String getLargeUrl() {
        return largeUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

}
