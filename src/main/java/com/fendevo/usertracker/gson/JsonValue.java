package com.fendevo.usertracker.gson;

import com.google.gson.JsonElement;

/**
 * A JSON value of the tracker's gson package, held as an element of the served gson.
 */
public class JsonValue {

    final JsonElement element;

    JsonValue(JsonElement element) {
        this.element = element;
    }

    /** The value under its own type: a JsonObject for an object, else a JsonValue; null for null. */
    static JsonValue of(JsonElement element) {
        if (element == null) {
            return null;
        }
        if (element.isJsonObject()) {
            return new JsonObject(element.getAsJsonObject());
        }
        return new JsonValue(element);
    }

    public String getAsString() {
        return element.getAsString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof JsonValue && element.equals(((JsonValue) o).element);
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
