/*
 * Part of the replacement back-end server (stubs/server/BackendServer): small JSON helpers. Field names are read
 * without regard to case, as the back end binds its inputs.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class Json {

    private Json() {
    }

    /** The member of that name, case ignored, or null (also for JSON null). */
    public static JsonElement get(JsonObject object, String name) {
        if (object == null) return null;
        JsonElement exact = object.get(name);
        if (exact != null) return exact.isJsonNull() ? null : exact;
        for (Map.Entry<String, JsonElement> e : object.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) return e.getValue().isJsonNull() ? null : e.getValue();
        }
        return null;
    }

    /** A primitive member as text, or null. */
    public static String string(JsonObject object, String name) {
        JsonElement e = get(object, name);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    public static long number(JsonObject object, String name, long fallback) {
        try {
            String s = string(object, name);
            return s == null || s.isEmpty() ? fallback : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static boolean bool(JsonObject object, String name, boolean fallback) {
        String s = string(object, name);
        return s == null ? fallback : Boolean.parseBoolean(s.trim());
    }

    public static JsonArray array(Collection<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) array.add(item);
        return array;
    }

    /** A copy without the named members (e.g. a stored password). */
    public static JsonObject without(JsonObject object, String... names) {
        JsonObject copy = object.deepCopy();
        for (String name : names) copy.remove(name);
        return copy;
    }

    /** ISO 8601 in UTC with a Z, the form the models' Text.parseDate reads ("2020-01-02T03:04:05Z"). */
    public static String isoDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /** RFC 1123 in GMT, the form LoginResult reads for ".issued" and ".expires". */
    public static String rfc1123Date(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date);
    }

    /** The v2 shape of a v1 object: the same members, each name starting in lower case (deeply). */
    public static JsonElement camel(JsonElement element) {
        if (element == null || element.isJsonNull() || element.isJsonPrimitive()) return element;
        if (element.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement e : element.getAsJsonArray()) out.add(camel(e));
            return out;
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
            String name = e.getKey().isEmpty() ? e.getKey() : Character.toLowerCase(e.getKey().charAt(0)) + e.getKey().substring(1);
            out.add(name, camel(e.getValue()));
        }
        return out;
    }
}
