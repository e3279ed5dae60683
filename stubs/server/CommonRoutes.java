/*
 * Part of the replacement back-end server (stubs/server/BackendServer): the common endpoints the start reads.
 * Geo locale (the country of the caller), the recent product (seed data products.json), the inbox with its
 * unread count, categories, sections with their chapters and regions (seed data), and the stored images.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommonRoutes implements Routes {

    @Override
    public void register(BackendServer server) {
        Store.Table products = server.store().table("products");
        for (JsonElement product : Seed.load("products.json").getAsJsonArray()) products.insert(product.getAsJsonObject());
        Store.Table inbox = server.store().table("inbox");

        // The country of the caller's address; a caller on this machine is where this machine is set to be.
        server.on("GET", Hosts.GEO_IP, "/json", call -> {
            JsonObject out = new JsonObject();
            String address = call.header("X-Forwarded-For");
            out.addProperty("ip", address != null ? address : "127.0.0.1");
            Locale locale = Locale.getDefault();
            out.addProperty("country_code", locale.getCountry());
            out.addProperty("country_name", locale.getDisplayCountry(Locale.US));
            return Reply.json(out);
        });

        // The newest product of the platform and store (highest Id).
        server.on("GET", Hosts.V1, "/v1/Product/Recent", call -> {
            JsonObject newest = null;
            for (JsonObject product : products.all()) {
                if (!same(product, "Platform", call.param("Platform", "Android"))) continue;
                if (call.param("Store") != null && !same(product, "Store", call.param("Store"))) continue;
                if (newest == null || product.get("Id").getAsLong() > newest.get("Id").getAsLong()) newest = product;
            }
            if (newest == null) throw new HttpError(404, "No product for this platform and store.");
            return Reply.json(newest);
        });

        // My inbox: the unread count, and the items (item=true), newest first, filtered by verb.
        server.on("GET", Hosts.V1, "/v1/inbox", call -> {
            long me = call.requireUser(Auth.V1).get("Id").getAsLong();
            List<JsonObject> mine = new ArrayList<>();
            int unread = 0;
            for (JsonObject entry : inbox.where("UserId", me)) {
                if (!Json.bool(entry, "IsRead", false)) unread++;
                String verb = call.param("verb");
                if (verb == null || same(entry, "Verb", verb)) mine.add(0, entry);
            }
            JsonObject out = Paging.v1(call, Boolean.parseBoolean(call.param("item", "false")) ? mine : new ArrayList<JsonObject>());
            out.addProperty("UnreadCount", unread);
            return Reply.json(out);
        });

        // One inbox item of mine, marked read.
        server.on("GET", Hosts.V1, "/v1/inbox/{id}", call -> {
            long me = call.requireUser(Auth.V1).get("Id").getAsLong();
            JsonObject entry = inbox.require(call.longVar("id"));
            if (Json.number(entry, "UserId", 0) != me) throw new HttpError(404, "No inbox item " + call.var("id") + ".");
            entry.addProperty("IsRead", true);
            return Reply.json(entry);
        });

        server.on("GET", Hosts.IMAGES, "/images/{name}", call -> {
            Store.StoredFile file = call.server.store().file(call.var("name"));
            if (file == null) throw new HttpError(404, "No image " + call.var("name") + ".");
            return new Reply(200, file.bytes, file.contentType == null ? "application/octet-stream" : file.contentType);
        });
    }

    /** Adds an inbox item for a user (for the routes whose actions notify someone); returns it. */
    public static JsonObject notify(BackendServer server, long userId, JsonObject entry) {
        entry.addProperty("UserId", userId);
        entry.addProperty("IsRead", false);
        entry.addProperty("GenerateTime", Json.isoDate(new Date()));
        return server.store().table("inbox").insert(entry);
    }

    static boolean same(JsonObject object, String field, String value) {
        String have = Json.string(object, field);
        return have != null && value != null && have.equalsIgnoreCase(value);
    }

    static JsonArray list(List<JsonObject> items) {
        return Json.array(items);
    }
}
