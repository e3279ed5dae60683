/*
 * Keyed cache entry that stores a JSONArray as its string form, together with the time it was
 * saved, and rebuilds the array when it is read.
 */
package com.fenvonia.app.studyroom2.framework.realm;

import org.json.JSONArray;
import org.json.JSONException;

public class RealmCacheList{

    public static String FIELD_KEY = "cacheDataKey";

    public RealmCacheList(){

    }

    private String cacheDataKey; // id 부분.

    public void setCacheKey(String key){
        cacheDataKey = key;
    }

    private String cacheJSONData;
    private long cacheTime;

    public JSONArray getCachedJSONArray(){

        JSONArray vars;

        // A stored string that is missing or cannot be parsed yields a new empty array instead of
        // null or an exception.
        if(cacheJSONData == null)
            vars = new JSONArray();
        else
            try {
                vars = new JSONArray(cacheJSONData);
            } catch (JSONException e) {
                vars = new JSONArray();
            }

        return vars;

    }

    public void setCacheJSONArray(JSONArray jsonArray){
        cacheJSONData = jsonArray.toString();
        cacheTime = System.currentTimeMillis();
    }
}
