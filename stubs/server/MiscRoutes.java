/*
 * Part of the replacement back-end server (stubs/server/BackendServer): the notices (seed data notices.json: the
 * list by locale and category (None: any), newest first, and one notice), the user's marketing consent (v2: read,
 * created once, changed), leaving the service (the user is removed with the reason kept; their tokens stop working)
 * and sharing a question or a board post with friends (each friend gets an ArticleShared item in the inbox of
 * CommonRoutes).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MiscRoutes implements Routes {

    @Override
    public void register(BackendServer server) {
        Store.Table notices = server.store().table("notices");
        for (JsonElement notice : Seed.load("notices.json").getAsJsonArray()) notices.insert(notice.getAsJsonObject());
        Store.Table marketing = server.store().table("marketing");
        Store.Table leavers = server.store().table("unregistered");
        Store.Table shares = server.store().table("shares");
        Store.Table users = server.store().table("users");

        // ---- notices
        // The visible notices of a locale (koKR unless asked), of the asked categories if any (None: any), newest first.
        server.on("GET", Hosts.V1, "/v1/notice", call -> {
            String locale = call.param("locale", "koKR");
            String categories = "None".equalsIgnoreCase(call.param("categories")) ? null : call.param("categories");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject notice : notices.all()) {
                if (!Json.bool(notice, "Visible", true)) continue;
                if (!CommonRoutes.same(notice, "Locale", locale)) continue;
                if (categories != null && !categories.isEmpty() && !CommonRoutes.in(Json.string(notice, "Category"), categories)) continue;
                found.add(0, notice);
            }
            return Reply.json(Paging.v1(call, found));
        });

        server.on("GET", Hosts.V1, "/v1/notice/{id}", call -> {
            JsonObject notice = notices.get(call.longVar("id"));
            if (notice == null || !Json.bool(notice, "Visible", true)) throw new HttpError(404, "No notice " + call.var("id") + ".");
            return Reply.json(notice);
        });

        // ---- marketing consent (email, SMS, push), one record per user
        server.on("GET", Hosts.V2, "/v2/user/marketing", call -> {
            long me = call.requireUser(Auth.V2).get("Id").getAsLong();
            JsonObject consent = marketing.first("UserId", me);
            if (consent == null) throw new HttpError(404, "No marketing consent of user " + me + ".");
            return Reply.json(Json.without(consent, "Id", "UserId"));
        });

        server.on("POST", Hosts.V2, "/v2/user/marketing", call -> {
            long me = call.requireUser(Auth.V2).get("Id").getAsLong();
            synchronized (marketing) {
                if (marketing.first("UserId", me) != null) throw new HttpError(409, "The marketing consent of user " + me + " exists.");
                JsonObject consent = new JsonObject();
                consent.addProperty("UserId", me);
                apply(consent, call.jsonObject());
                return Reply.json(Json.without(marketing.insert(consent), "Id", "UserId"));
            }
        });

        server.on("PUT", Hosts.V2, "/v2/user/marketing", call -> {
            long me = call.requireUser(Auth.V2).get("Id").getAsLong();
            JsonObject consent = marketing.first("UserId", me);
            if (consent == null) throw new HttpError(404, "No marketing consent of user " + me + ".");
            apply(consent, call.jsonObject());
            return Reply.json(Json.without(consent, "Id", "UserId"));
        });

        // ---- leaving: the user is removed, with the reason kept
        server.on("POST", Hosts.V1, "/v1/account/unregister", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            JsonObject in = call.jsonObject();
            JsonObject left = new JsonObject();
            left.addProperty("UserId", me.get("Id").getAsLong());
            left.addProperty("UserName", Json.string(me, "UserName"));
            left.addProperty("LeftReason", Json.string(in, "LeftReason") != null ? Json.string(in, "LeftReason") : "None");
            left.addProperty("LeavingMessage", Json.string(in, "LeavingMessage"));
            left.addProperty("GenerateTime", Json.isoDate(new Date()));
            leavers.insert(left);
            users.remove(me.get("Id").getAsLong());
            return Reply.status(204);
        });

        // ---- sharing a question or a board post with friends: each gets it in the inbox
        server.on("POST", Hosts.V1, "/v1/share", call -> {
            long me = call.requireUser(Auth.V1, Auth.ACCOUNT).get("Id").getAsLong();
            JsonObject in = call.jsonObject();
            String source = Json.string(in, "Source");
            long sourceId = Json.number(in, "SourceId", 0);
            if (!"Question".equalsIgnoreCase(source) && !"BoardPost".equalsIgnoreCase(source)) {
                throw new HttpError(400, "Only a question or a board post can be shared.");
            }
            Store.Table sources = server.store().table("Question".equalsIgnoreCase(source) ? "questions" : "boardPosts");
            if (sources.get(sourceId) == null) throw new HttpError(404, "No " + source + " " + sourceId + ".");
            JsonArray targets = in.has("TargetId") && in.get("TargetId").isJsonArray() ? in.getAsJsonArray("TargetId") : new JsonArray();
            if (targets.size() == 0) throw new HttpError(400, "The TargetId field is required.");
            for (JsonElement target : targets) {
                long userId = target.getAsLong();
                if (users.get(userId) == null) throw new HttpError(404, "No user " + userId + ".");
            }
            JsonObject share = new JsonObject();
            share.addProperty("UserId", me);
            share.addProperty("Source", source);
            share.addProperty("SourceId", sourceId);
            share.addProperty("Target", Json.string(in, "Target"));
            share.add("TargetId", targets);
            share.addProperty("GenerateTime", Json.isoDate(new Date()));
            shares.insert(share);
            for (JsonElement target : targets) {
                JsonObject entry = new JsonObject();
                entry.addProperty("Verb", "ArticleShared");
                entry.addProperty("ContentType", "Question".equalsIgnoreCase(source) ? "Question" : "BoardPost");
                entry.addProperty("ContentId", sourceId);
                entry.addProperty("SenderId", me);
                entry.addProperty("Text", Json.string(users.get(me), "Nickname") + " shared a " + source.toLowerCase() + " with you.");
                CommonRoutes.notify(server, target.getAsLong(), entry);
            }
            return Reply.status(204);
        });
    }

    private static void apply(JsonObject consent, JsonObject in) {
        String now = Json.isoDate(new Date());
        for (String kind : new String[]{"sms", "email", "push"}) {
            if (in.has(kind + "Agreement")) {
                consent.addProperty(kind + "Agreement", in.get(kind + "Agreement").getAsBoolean());
                consent.addProperty(kind + "AgreementTime", now);
            }
        }
    }
}
