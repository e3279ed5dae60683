/*
 * Part of the replacement back-end server (stubs/server/BackendServer): one request as a route sees it - the
 * original host and scheme, the path, its variables, the query, form and multipart fields (names matched
 * without regard to case, as the back end binds them), uploaded files, the JSON body and the signed-in user.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class Call {

    /** An uploaded file of a multipart request. */
    public static class Part {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final BackendServer server;
    public final String method;
    /** The original host (X-Original-Host, or /_host/HOST), or the server's own host when neither is given. */
    public final String host;
    public final String scheme;
    /** The path on the original host, e.g. /v1/account/register. */
    public final String path;
    public final String rawQuery;
    final Map<String, List<String>> headers;
    final Map<String, String> vars = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, List<String>> query = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, List<String>> fields = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, List<Part>> files = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    public final byte[] body;
    private JsonElement json;

    Call(BackendServer server, String method, String host, String scheme, String path, String rawQuery,
         Map<String, List<String>> headers, byte[] body) {
        this.server = server;
        this.method = method;
        this.host = host;
        this.scheme = scheme;
        this.path = path;
        this.rawQuery = rawQuery;
        this.headers = headers;
        this.body = body;
        parsePairs(rawQuery, query);
        String type = header("Content-Type");
        type = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parsePairs(new String(body, StandardCharsets.UTF_8), fields);
        } else if (type.startsWith("multipart/")) {
            parseMultipart(header("Content-Type"));
        }
    }

    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    /** The bearer token of the Authorization header, or null. */
    public String bearer() {
        String auth = header("Authorization");
        if (auth == null || !auth.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        String token = auth.substring(7).trim();
        return token.isEmpty() ? null : token;
    }

    /** The signed-in user (by the bearer token), or null. */
    public JsonObject user() {
        return server.auth().user(bearer());
    }

    /**
     * The signed-in user; 401 without a valid access token, or (when kinds are named, e.g. Auth.V1) with a token
     * of another kind.
     */
    public JsonObject requireUser(String... kinds) {
        Auth.Token token = server.auth().token(bearer());
        boolean kindOk = kinds.length == 0;
        for (String kind : kinds) kindOk |= token != null && kind.equals(token.kind);
        JsonObject user = kindOk ? user() : null;
        if (user == null) throw new HttpError(401, "Authorization has been denied for this request.");
        return user;
    }

    public long userId() {
        JsonObject user = user();
        return user == null ? 0 : user.get("Id").getAsLong();
    }

    /** A path variable ({name} in the route). */
    public String var(String name) {
        return vars.get(name);
    }

    public long longVar(String name) {
        try {
            return Long.parseLong(vars.get(name));
        } catch (NumberFormatException e) {
            throw new HttpError(400, "The request is invalid.");
        }
    }

    /** A query, form or multipart field, or null. */
    public String param(String name) {
        List<String> values = params(name);
        return values.isEmpty() ? null : values.get(0);
    }

    public String param(String name, String fallback) {
        String value = param(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    public int intParam(String name, int fallback) {
        try {
            String value = param(name);
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public List<String> params(String name) {
        List<String> all = new ArrayList<>();
        if (query.containsKey(name)) all.addAll(query.get(name));
        if (fields.containsKey(name)) all.addAll(fields.get(name));
        return all;
    }

    /** Whether the field was sent at all (in the query, the form or the multipart body). */
    public boolean has(String name) {
        return query.containsKey(name) || fields.containsKey(name);
    }

    /** The query parameters (for paging links). */
    public Map<String, List<String>> query() {
        return Collections.unmodifiableMap(query);
    }

    public Part file(String name) {
        List<Part> parts = files.get(name);
        return parts == null || parts.isEmpty() ? null : parts.get(0);
    }

    /** Every uploaded file, in the order sent. */
    public List<Part> files() {
        List<Part> all = new ArrayList<>();
        for (List<Part> parts : files.values()) all.addAll(parts);
        return all;
    }

    /** The body as JSON (JsonNull when empty or not JSON). */
    public JsonElement json() {
        if (json == null) {
            try {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                json = text.isEmpty() ? JsonNull.INSTANCE : new JsonParser().parse(text);
            } catch (RuntimeException e) {
                json = JsonNull.INSTANCE;
            }
        }
        return json;
    }

    /** The body as a JSON object (empty when the body is not one). */
    public JsonObject jsonObject() {
        JsonElement element = json();
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    /** The original URL of this request with another query (for paging links). */
    public String originalUrl(String query) {
        return scheme + "://" + host + path + (query == null || query.isEmpty() ? "" : "?" + query);
    }

    private static void parsePairs(String text, Map<String, List<String>> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            add(into, key, value);
        }
    }

    private static <T> void add(Map<String, List<T>> into, String key, T value) {
        List<T> list = into.get(key);
        if (list == null) {
            list = new ArrayList<>();
            into.put(key, list);
        }
        list.add(value);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void parseMultipart(String contentType) {
        String boundary = null;
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = piece.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) return;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int end = next - 2; // CRLF before the next delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > end) break;
            String partHeaders = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            content.write(body, headerEnd + 4, Math.max(0, end - headerEnd - 4));
            String name = null;
            String fileName = null;
            String type = null;
            for (String line : partHeaders.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            if (name != null) {
                if (fileName != null) {
                    add(files, name, new Part(name, fileName, type, content.toByteArray()));
                } else {
                    add(fields, name, new String(content.toByteArray(), StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attribute(String header, String name) {
        for (String piece : header.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase(Locale.ROOT).startsWith(name + "=")) {
                String value = piece.substring(name.length() + 1).trim();
                if (value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
