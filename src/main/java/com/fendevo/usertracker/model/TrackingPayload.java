package com.fendevo.usertracker.model;

import com.fendevo.usertracker.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Wraps a JsonObject of custom key/value pairs; every accessor recreates an empty object if
 * setPayload stored null.
 */
public class TrackingPayload {

    private JsonObject payload = new JsonObject();
    /**
     * Nothing in this class ever reads or writes this list.
     */
    private List<JSONObject> jsonObjects = new ArrayList<>();


    public TrackingPayload() {
        if (payload == null) {
            payload = new JsonObject();
        }
    }

    /**
     * Returns the payload.
     *
     * @return the payload.
     */
    public JsonObject getPayload() {
        return payload;
    }

    public Object get(String key) {
        if (payload == null) {
            payload = new JsonObject();
        }
        return payload.get(key);
    }

    /**
     * Use this method to set the payload.
     *
     * @param payload customized payload
     */
    public void setPayload(JsonObject payload) {
        // Null is accepted here; the other methods replace it with an empty object on next use.
        this.payload = payload;
    }

    /**
     * Add any json-object in the payload.
     *
     * @param key             name of the key.
     * @param jsonobjectValue jsonobject attached to the key.
     */
    public void addObject(String key, JsonObject jsonobjectValue) {
        if (payload == null) {
            payload = new JsonObject();
        }
        // Adding an existing key overwrites its value rather than keeping both.
        payload.add(key, jsonobjectValue);
    }

    /**
     * Add any number in the payload.
     *
     * @param key         name of the key.
     * @param numberValue number attached to the key
     */
    public void addNumber(String key, Number numberValue) {
        if (payload == null) {
            payload = new JsonObject();
        }
        payload.addProperty(key, numberValue);
    }

    /**
     * Add string in the payload.
     *
     * @param key         name of the key.
     * @param stringValue string attached to the key.
     */
    public void addString(String key, String stringValue) {
        if (payload == null) {
            payload = new JsonObject();
        }
        payload.addProperty(key, stringValue);
    }

    @Override
    public String toString() {
        if (payload == null) {
            payload = new JsonObject();
        }
        // Produces "{}" for an empty payload, never "null".
        return payload.toString();
    }
}
