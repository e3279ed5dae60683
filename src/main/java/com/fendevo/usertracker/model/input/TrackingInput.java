/*
 * Mutable holder for the values a caller supplies when recording an event: app scheme and URI, a
 * message, the previous URI and a path, tags, an arbitrary JSON object, a stuff name and id, and a
 * start time. Each field has a plain getter and setter with no checks, so unset references stay
 * null and unset numbers stay 0. Unlike the entry models, it has no JSON key annotations, and it
 * holds tags as an array and the start time as a long.
 */
package com.fendevo.usertracker.model.input;

import com.fendevo.usertracker.gson.JsonObject;

public class TrackingInput {

    private String appScheme;
    private String appUri;
    private JsonObject jsonObject;
    private String message;
    private String previousAppUri;
    private String path;
    private String[] tags;
    private String stuff;
    private long stuffId;
    private long startTime;

    public String getAppScheme() {
        return appScheme;
    }

    public String getAppUri() {
        return appUri;
    }

    /**
     * The getter is named for JSON data, while the field and its setter are named jsonObject.
     */
    public JsonObject getJsonObjectData() {
        return jsonObject;
    }

    public String getMessage() {
        return message;
    }

    public String getPath() {
        return path;
    }

    public String getPreviousAppUri() {
        return previousAppUri;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStuff() {
        return stuff;
    }

    public long getStuffId() {
        return stuffId;
    }

    /**
     * Returns the stored array itself, so changes the caller makes to it also change this input.
     */
    public String[] getTags() {
        return tags;
    }

    public void setAppScheme(String appScheme) {
        this.appScheme = appScheme;
    }

    public void setAppUri(String appUri) {
        this.appUri = appUri;
    }

    public void setJsonObject(JsonObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPreviousAppUri(String previousAppUri) {
        this.previousAppUri = previousAppUri;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStuff(String stuff) {
        this.stuff = stuff;
    }

    public void setStuffId(long stuffId) {
        this.stuffId = stuffId;
    }

    /**
     * Keeps the caller's array reference without copying it.
     */
    public void setTags(String[] tags) {
        this.tags = tags;
    }
}
