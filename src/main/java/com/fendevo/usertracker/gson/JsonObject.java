/*
 * Builds and reads a JSON object through the gson object held in the inherited field; every member
 * access casts that field back. Values read out are rewrapped by JsonElement.of, so a nested
 * object comes back as a JsonObject and other values as a JsonElement.
 */
package com.fendevo.usertracker.gson;

import com.google.gson.JsonNull;

/**
 * A JSON object of the tracker's gson package, kept in an object of the served gson.
 */
public class JsonObject extends JsonElement {

    public JsonObject() {
        this(new com.google.gson.JsonObject());
    }

    JsonObject(com.google.gson.JsonObject object) {
        super(object);
    }

    /**
     * The cast always holds, because both constructors pass a gson JsonObject to super.
     */
    private com.google.gson.JsonObject object() {
        return (com.google.gson.JsonObject) element;
    }

    public void add(String property, JsonElement value) {
        // A null value is stored as JSON null rather than passed on, so the key stays present with
        // a null member.
        object().add(property, value == null ? JsonNull.INSTANCE : value.element);
    }

    public void addProperty(String property, String value) {
        object().addProperty(property, value);
    }

    public void addProperty(String property, Number value) {
        object().addProperty(property, value);
    }

    /** The member under the key, or null when there is none. */
    public JsonElement get(String property) {
        return JsonElement.of(object().get(property));
    }

    /** A deep copy: changes to it leave this object as it is. */
    public JsonObject deepCopy() {
        return new JsonObject(object().deepCopy());
    }

    /** Removes the member under the key and returns it, or null when there was none. */
    public JsonElement remove(String property) {
        return JsonElement.of(object().remove(property));
    }
}
