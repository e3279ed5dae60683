/*
 * Wraps a value of the served gson library so the package's own types can carry it. The of method
 * picks the wrapper: JsonObject for an object, this class for anything else. Equality, hashing and
 * text all delegate to the wrapped value.
 */
package com.fendevo.usertracker.gson;

/**
 * A JSON value of the tracker's gson package, held as an element of the served gson.
 */
public class JsonElement {

    /**
     * Package-private so JsonObject can cast it, and so add can put the raw value into another
     * object without unwrapping.
     */
    final com.google.gson.JsonElement element;

    JsonElement(com.google.gson.JsonElement element) {
        this.element = element;
    }

    /** The value under its own type: a JsonObject for an object, else a JsonElement; null for null. */
    static JsonElement of(com.google.gson.JsonElement element) {
        if (element == null) {
            return null;
        }
        if (element.isJsonObject()) {
            return new JsonObject(element.getAsJsonObject());
        }
        return new JsonElement(element);
    }

    public String getAsString() {
        return element.getAsString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof JsonElement && element.equals(((JsonElement) o).element);
    }

    @Override
    public int hashCode() {
        return element.hashCode();
    }

    @Override
    public String toString() {
        return element.toString();
    }
}
