/*
 * Part of the replacement back-end server (stubs/server/BackendServer): an HTTP answer (status, headers, body).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Reply {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final int status;
    public final byte[] body;
    public final String contentType;
    public final Map<String, String> headers = new LinkedHashMap<>();

    public Reply(int status, byte[] body, String contentType) {
        this.status = status;
        this.body = body == null ? new byte[0] : body;
        this.contentType = contentType;
    }

    /** 200 with the JSON of a JsonElement (or of any object gson serialises). */
    public static Reply json(Object value) {
        return json(200, value);
    }

    public static Reply json(int status, Object value) {
        String text = value instanceof JsonElement ? GSON.toJson((JsonElement) value) : GSON.toJson(value);
        return new Reply(status, text.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** A status with no body (e.g. 200 for a done action, 204). */
    public static Reply status(int status) {
        return new Reply(status, null, null);
    }

    public static Reply text(int status, String text) {
        return new Reply(status, text.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
    }

    /** The back end's error shape: {"Message": message}. */
    public static Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", message);
        return json(status, o);
    }

    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
