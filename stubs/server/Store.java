/*
 * Part of the replacement back-end server (stubs/server/BackendServer): the in-memory resource store. Named
 * tables of JSON objects with ids given in order (the "Id" field, starting at 1), named sets for toggles (likes,
 * memberships) and named counters. Everything lives as long as the server.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class Store {

    /** One table: objects by id, in insertion order. */
    public static class Table {
        private final Map<String, JsonObject> rows = new LinkedHashMap<>();
        private final AtomicLong sequence = new AtomicLong();
        private final String idField;

        Table(String idField) {
            this.idField = idField;
        }

        /** Stores the object, giving it the next numeric id unless it holds one; returns it. */
        public synchronized JsonObject insert(JsonObject row) {
            JsonElement id = row.get(idField);
            if (id == null || id.isJsonNull()) {
                row.addProperty(idField, sequence.incrementAndGet());
            } else if (id.getAsJsonPrimitive().isNumber()) {
                sequence.set(Math.max(sequence.get(), id.getAsLong()));
            }
            rows.put(row.get(idField).getAsString(), row);
            return row;
        }

        /** The stored object (not a copy), or null. */
        public synchronized JsonObject get(Object id) {
            return id == null ? null : rows.get(String.valueOf(id));
        }

        /** The stored object, or a 404. */
        public JsonObject require(Object id) {
            JsonObject row = get(id);
            if (row == null) throw new HttpError(404, "No resource with id " + id + ".");
            return row;
        }

        public synchronized JsonObject remove(Object id) {
            return rows.remove(String.valueOf(id));
        }

        /** The rows in insertion order (a snapshot list of the stored objects). */
        public synchronized List<JsonObject> all() {
            return new ArrayList<>(rows.values());
        }

        /** The rows whose field equals the value (compared as strings, case ignored). */
        public synchronized List<JsonObject> where(String field, Object value) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject row : rows.values()) {
                String have = Json.string(row, field);
                if (have != null && value != null && have.equalsIgnoreCase(String.valueOf(value))) found.add(row);
            }
            return found;
        }

        public JsonObject first(String field, Object value) {
            List<JsonObject> found = where(field, value);
            return found.isEmpty() ? null : found.get(0);
        }

        public synchronized int size() {
            return rows.size();
        }
    }

    /** An uploaded file kept by the store (images and the like). */
    public static class StoredFile {
        public final String name;
        public final String contentType;
        public final byte[] bytes;

        StoredFile(String name, String contentType, byte[] bytes) {
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final Map<String, Table> tables = new HashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final Map<String, Set<String>> sets = new HashMap<>();
    private final Map<String, AtomicLong> counters = new HashMap<>();

    /** The table of that name, keyed by "Id". */
    public Table table(String name) {
        return table(name, "Id");
    }

    /** The table of that name, keyed by the given field (e.g. "id" for the v2 API's camel-case objects). */
    public synchronized Table table(String name, String idField) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table(idField);
            tables.put(name, table);
        }
        return table;
    }

    /** A named set of keys (e.g. "likes:post:5" holding user ids); thread-safe. */
    public synchronized Set<String> set(String name) {
        Set<String> set = sets.get(name);
        if (set == null) {
            set = Collections.synchronizedSet(new LinkedHashSet<String>());
            sets.put(name, set);
        }
        return set;
    }

    /** Adds the key when absent, removes it when present; returns whether it is now in the set. */
    public boolean toggle(String setName, Object key) {
        Set<String> set = set(setName);
        synchronized (set) {
            String k = String.valueOf(key);
            if (set.remove(k)) return false;
            set.add(k);
            return true;
        }
    }

    public synchronized AtomicLong counter(String name) {
        AtomicLong counter = counters.get(name);
        if (counter == null) {
            counter = new AtomicLong();
            counters.put(name, counter);
        }
        return counter;
    }

    /** Keeps an uploaded file under a new name (its extension kept) and returns the name. */
    public synchronized String putFile(String originalName, String contentType, byte[] bytes) {
        String extension = "";
        if (originalName != null && originalName.lastIndexOf('.') > 0) {
            extension = originalName.substring(originalName.lastIndexOf('.')).toLowerCase(java.util.Locale.ROOT);
        }
        String name = java.util.UUID.randomUUID().toString().replace("-", "") + extension;
        files.put(name, new StoredFile(name, contentType, bytes));
        return name;
    }

    public synchronized StoredFile file(String name) {
        return files.get(name);
    }
}
