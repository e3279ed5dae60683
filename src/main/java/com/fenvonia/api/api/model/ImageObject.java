/*
 * Holds an image id with two file names, picks one of them through getters with fallbacks, and
 * converts to and from org.json objects.
 */
package com.fenvonia.api.api.model;

import com.fenvonia.api.api.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageObject implements Serializable {

    public String id;
    public String filename;
    public String extraFilename;

    /**
     * Prefers extraFilename and uses filename only when the extra name is null or empty;
     * getSmallFilename applies the opposite preference.
     */
    public String getFilename() {
        return extraFilename != null && extraFilename.length() != 0 ? extraFilename : filename;
    }

    public String getSmallFilename() {
        return filename != null && filename.length() != 0 ? filename: extraFilename;
    }

    public static ImageObject FromJson(JSONObject json) throws JSONException {
        ImageObject obj = new ImageObject();

        // Unlike the file names, a missing id throws JSONException.
        obj.id = json.getString("id");
        obj.filename = JsonUtil.getString(json, "filename");
        obj.extraFilename = JsonUtil.getString(json, "extraFilename");

        // A literal "null" string in any letter case is treated as no file name.
        if (obj.filename != null && obj.filename.equalsIgnoreCase("null"))
            obj.filename = null;

        if (obj.extraFilename != null && obj.extraFilename.equalsIgnoreCase("null"))
            obj.extraFilename = null;

        return obj;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();

        // org.json drops a key whose value is null, so null file names are left out of the output.
        obj.put("id", id);
        obj.put("filename", filename);
        obj.put("extraFilename", extraFilename);

        return obj;
    }

}
