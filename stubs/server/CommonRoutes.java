/*
 * Part of the replacement back-end server (stubs/server/BackendServer): the common endpoints the start reads.
 * Geo locale (the country of the caller: this machine's at the server's start), the recent product (seed data
 * products.json), the inbox with its unread count, categories, sections with their chapters and regions (seed
 * data), and the stored images.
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

        // The country of the caller's address; a caller on this machine is where this machine was set to be when the
        // server started (the app later sets the JVM's default locale to its user's).
        Locale machine = Locale.getDefault();
        server.on("GET", Hosts.GEO_IP, "/json", call -> {
            JsonObject out = new JsonObject();
            String address = call.header("X-Forwarded-For");
            out.addProperty("ip", address != null ? address : "127.0.0.1");
            out.addProperty("country_code", machine.getCountry());
            out.addProperty("country_name", machine.getDisplayCountry(Locale.US));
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
            long me = call.requireUser(Auth.V1, Auth.ACCOUNT).get("Id").getAsLong();
            List<JsonObject> mine = new ArrayList<>();
            int unread = 0;
            for (JsonObject entry : inbox.where("UserId", me)) {
                if (!Json.bool(entry, "IsRead", false)) unread++;
                String verb = call.param("verb");
                if (verb == null || same(entry, "Verb", verb)) mine.add(0, withSender(call.server, entry));
            }
            JsonObject out = Paging.v1(call, Boolean.parseBoolean(call.param("item", "false")) ? mine : new ArrayList<JsonObject>());
            out.addProperty("UnreadCount", unread);
            return Reply.json(out);
        });

        // One inbox item of mine, marked read.
        server.on("GET", Hosts.V1, "/v1/inbox/{id}", call -> {
            long me = call.requireUser(Auth.V1, Auth.ACCOUNT).get("Id").getAsLong();
            JsonObject entry = inbox.require(call.longVar("id"));
            if (Json.number(entry, "UserId", 0) != me) throw new HttpError(404, "No inbox item " + call.var("id") + ".");
            entry.addProperty("IsRead", true);
            return Reply.json(withSender(call.server, entry));
        });

        JsonArray categories = Seed.load("categories.json").getAsJsonArray();
        JsonArray sections = Seed.load("sections.json").getAsJsonArray();
        JsonArray regions = Seed.load("regions.json").getAsJsonArray();

        // The categories of a locale by their priority, each with the count of questions asked in it (the
        // "questions" table, rows with a "Category" and a "Locale").
        server.on("GET", Hosts.V1, "/v1/category", call -> {
            String locale = call.param("locale", "koKR");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : categories) {
                JsonObject category = e.getAsJsonObject();
                if (!same(category, "Locale", locale)) continue;
                category = category.deepCopy();
                int count = 0;
                for (JsonObject q : call.server.store().table("questions").where("Category", Json.string(category, "Category"))) {
                    if (Json.string(q, "Locale") == null || same(q, "Locale", locale)) count++;
                }
                category.addProperty("QuestionCount", count);
                category.addProperty("Count", count);
                found.add(category);
            }
            found.sort((a, b) -> Long.compare(Json.number(a, "PriorityInLocale", 0), Json.number(b, "PriorityInLocale", 0)));
            return Reply.json(Paging.page(call, found, Math.max(1, found.size()), false));
        });

        // The sections (with their chapters) of a locale, narrowed by category and grade unless None.
        server.on("GET", Hosts.V1, "/v1/section", call -> {
            String category = call.param("Category", "None");
            String grades = call.param("Grades", "None");
            JsonArray found = new JsonArray();
            for (JsonElement e : sections) {
                JsonObject section = e.getAsJsonObject();
                if (!same(section, "Locale", call.param("Locale", "enUS"))) continue;
                if (!category.equalsIgnoreCase("None") && !same(section, "Category", category)) continue;
                if (!grades.equalsIgnoreCase("None") && !in(Json.string(section, "Grade"), grades)) continue;
                found.add(section);
            }
            return Reply.json(found);
        });

        // The regions of a level (1: provinces).
        server.on("GET", Hosts.V1, "/v1/region", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : regions) {
                if (Json.number(e.getAsJsonObject(), "Level", 1) == call.intParam("level", 1)) found.add(e.getAsJsonObject());
            }
            return Reply.json(Paging.page(call, found, Math.max(1, found.size()), false));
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

    /** An inbox item as the app reads it: with the profile of its sender (SenderId), if any. */
    static JsonObject withSender(BackendServer server, JsonObject entry) {
        if (!entry.has("SenderId")) return entry;
        JsonObject out = entry.deepCopy();
        out.add("Sender", ProfileRoutes.user(server, Json.number(entry, "SenderId", 0)));
        return out;
    }

    static boolean same(JsonObject object, String field, String value) {
        String have = Json.string(object, field);
        return have != null && value != null && have.equalsIgnoreCase(value);
    }

    /** Whether the name is one of a comma-separated list (case ignored). */
    static boolean in(String name, String list) {
        if (name == null) return false;
        for (String item : list.split(",")) if (item.trim().equalsIgnoreCase(name)) return true;
        return false;
    }
}
