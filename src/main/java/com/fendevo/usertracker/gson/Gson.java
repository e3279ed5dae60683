/*
 * Wraps a Gson instance configured so field names come from this package's SerializedName
 * annotation. This package's JsonElement types, subclasses included, are converted through Gson's
 * own element adapter by wrapping and unwrapping.
 */
package com.fendevo.usertracker.gson;

import com.fendevo.usertracker.gson.annotations.SerializedName;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * The tracker's Gson: the served gson, naming fields by this package's SerializedName and reading
 * and writing this package's JsonElement and JsonObject.
 */
public class Gson {

    private final com.google.gson.Gson gson = new GsonBuilder()
            .setFieldNamingStrategy(new FieldNamingStrategy() {
                @Override
                public String translateName(Field field) {
                    SerializedName name = field.getAnnotation(SerializedName.class);
                    // Fields without the annotation keep their Java name.
                    return name != null ? name.value() : field.getName();
                }
            })
            .registerTypeHierarchyAdapter(JsonElement.class, new TypeAdapter<JsonElement>() {
                @Override
                public void write(JsonWriter out, JsonElement value) throws IOException {
                    // Writes the wrapped Gson element, so the wrapper class itself never appears
                    // in the output.
                    TypeAdapters.JSON_ELEMENT.write(out, value == null ? null : value.element);
                }

                @Override
                public JsonElement read(JsonReader in) throws IOException {
                    com.google.gson.JsonElement element = TypeAdapters.JSON_ELEMENT.read(in);
                    // A JSON null reads as a Java null rather than a wrapped JsonNull; nullSafe
                    // also handles nulls before they reach this adapter.
                    return element == null || element.isJsonNull() ? null : JsonElement.of(element);
                }
            }.nullSafe())
            .create();

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
