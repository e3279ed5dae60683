/*
 * Describes a build release parsed from JSON: a build number, a generation time, and the url,
 * history, extension and data strings, each of which may end up null.
 */
package com.fenvonia.api.api.model;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.util.JsonUtil;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Version implements Serializable {
	public Date time;
	public Integer build;
    public String url;
    public String history;
    public String extension;
    public String data;
    
    /**
     * The build comes from "build", or from "id" through JsonUtil.getString with default "0" when
     * "build" is null or missing. url, history, extension and data are read with getString, which
     * throws JSONException when a key is absent, so all four keys must be present.
     */
    public static Version FromJson(JSONObject json) throws JSONException {
        Version v = new Version();
        String buildId;
        if(!json.isNull("build")) {
            buildId = json.getString("build");
        }
        else {
            buildId = JsonUtil.getString(json, "id", "0");
        }
        
        // A null or missing "generateTime" becomes the time of parsing.
        v.time = !json.isNull("generateTime") ? Text.parseDate(json.getString("generateTime")) : new Date();
        v.url = json.getString("url");
        v.history = json.getString("history");
        v.extension = json.getString("extension");
        v.data = json.getString("data");
        
        // A value that Integer.parseInt rejects becomes -1. For example, "42" gives 42 and "4.2"
        // gives -1.
        try {
            v.build = Integer.parseInt(buildId);
        }
        catch(Exception e) {
            v.build = -1;
        }
        
        // Any of the four strings equal to "null" in any letter case is turned back into null, so
        // text "null" never reaches callers.
        if(v.url != null && v.url.equalsIgnoreCase("null")) {
        	v.url = null;
        }
        if(v.history != null && v.history.equalsIgnoreCase("null")) {
        	v.history = null;
        }
        if(v.extension != null && v.extension.equalsIgnoreCase("null")) {
        	v.extension = null;
        }
        if(v.data != null && v.data.equalsIgnoreCase("null")) {
        	v.data = null;
        }
        
        return v;
    }
}
