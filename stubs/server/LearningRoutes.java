/*
 * Part of the replacement back-end server (stubs/server/BackendServer): the learning module's (studyroom2)
 * learning and storage APIs as its start uses them - the learning token (exchanged for the app's own access
 * token), the current subscription and its order, promotions with their products and billing plans, the program's
 * material graph and version, the user's learning data, the free trial and the study journal. The program and
 * the offers are the seed file data/learning.json. No subscription exists unless one is stored in the
 * "learningSubscriptions" table (keyed by user id); a trial is started by the user once, lasts at most a day by
 * the server's clock and is then over. Also the marketing API's campaign entry (EBSCampaignActivity's form).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LearningRoutes implements Routes {

    public static final String LEARNING = "learning-api.studyapp.example";
    public static final String LEARNING_TEST = "learning-api-test.studyapp.example";
    public static final String STORAGE = "storage-api.studyapp.example";
    public static final String STORAGE_TEST = "storage-api-test.studyapp.example";
    public static final String MARKETING = "marketing-api.studyapp.example";
    public static final String MARKETING_TEST = "marketing-api-test.studyapp.example";
    /** The kind of the access tokens the learning API gives out. */
    public static final String TOKEN_KIND = "learning";
    /** The longest a trial lasts. */
    public static final long TRIAL_MILLIS = 24L * 60 * 60 * 1000;

    private static final String FLAT = "/flat/users/{userId}/learning/programs/{programId}";

    @Override
    public void register(BackendServer server) {
        final JsonObject seed = Seed.load("learning.json").getAsJsonObject();
        final Store store = server.store();
        for (String host : new String[]{LEARNING, LEARNING_TEST}) {
            server.on("POST", host, "/token", call -> token(call));
            server.on("GET", host, "/subscriptions/current", call -> Reply.json(subscription(call)));
            server.on("POST", host, "/subscriptions/current", call -> Reply.json(subscription(call)));
            server.on("GET", host, "/orders/{orderId}", call -> {
                long userId = learner(call);
                JsonObject order = store.table("learningOrders", "id").require(call.var("orderId"));
                if (Json.number(order, "userId", -1) != userId) throw new HttpError(404, "No resource with id " + call.var("orderId") + ".");
                return Reply.json(order);
            });
            server.on("GET", host, "/promotions/{promotionId}", call -> {
                learner(call);
                JsonElement promotion = seed.getAsJsonObject("promotions").get(call.var("promotionId"));
                if (promotion == null) throw new HttpError(404, "No promotion " + call.var("promotionId") + ".");
                return Reply.json(promotion);
            });
            server.on("GET", host, "/products", call -> Reply.json(byIds(call, seed.getAsJsonObject("products"))));
            server.on("GET", host, "/billingplans", call -> Reply.json(byIds(call, seed.getAsJsonObject("billingplans"))));
        }
        for (String host : new String[]{STORAGE, STORAGE_TEST}) {
            String programMaterial = "Program@" + seed.get("programId").getAsString();
            server.on("GET", host, "/materials/{materialId}/graph", call -> {
                learner(call);
                if (!programMaterial.equalsIgnoreCase(call.var("materialId"))) throw new HttpError(404, "No material " + call.var("materialId") + ".");
                return Reply.json(seed.get("graph"));
            });
            server.on("GET", host, "/materials/{materialId}", call -> {
                learner(call);
                JsonElement element = seed.getAsJsonObject("graph").get(call.var("materialId"));
                if (element == null) throw new HttpError(404, "No material " + call.var("materialId") + ".");
                return Reply.json(element);
            });
            server.on("GET", host, FLAT + "/userData", call -> {
                long userId = owner(call);
                String after = call.param("after");
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject item : store.table(LearningDataRoutes.USER_DATA, "key").where("userId", userId)) {
                    if (!call.var("programId").equalsIgnoreCase(Json.string(item, "programId"))) continue;
                    if (after != null && Json.string(item, "$timestamp").compareTo(after) <= 0) continue;
                    items.add(item);
                }
                // newest first (recentOrder=desc), as the app reads the first item's $timestamp as its sync mark
                Collections.sort(items, Comparator.comparing((JsonObject item) -> Json.string(item, "$timestamp")).reversed());
                return Reply.json(items(items));
            });
            server.on("GET", host, FLAT + "/trial", call -> {
                owner(call);
                JsonObject trial = trials(store).get(trialKey(call));
                List<JsonObject> items = new ArrayList<>();
                if (trial != null) items.add(Json.without(trial, "key", "userId", "started"));
                return Reply.json(items(items));
            });
            server.on("POST", host, FLAT + "/trial", call -> startOrClearTrial(call, store));
            server.on("POST", host, "/journal", call -> {
                long userId = learner(call);
                JsonObject event = call.jsonObject();
                if (Json.string(event, "id") == null || Json.string(event, "type") == null) throw new HttpError(400, "The request is invalid.");
                event.addProperty("userId", userId);
                store.table("learningJournal", "key").insert(event);
                return Reply.json(event);
            });
        }
        for (String host : new String[]{MARKETING, MARKETING_TEST}) {
            server.on("POST", host, "/campaigns/{campaignId}/text", call -> {
                long userId = learner(call);
                JsonObject entry = call.jsonObject();
                String phone = Json.string(entry, "phoneNumber");
                if (phone == null || phone.trim().isEmpty() || !entry.has("properties")) throw new HttpError(400, "The request is invalid.");
                entry.addProperty("campaignId", call.var("campaignId"));
                entry.addProperty("userId", userId);
                store.table("campaignEntries").insert(entry);
                return Reply.json(entry);
            });
        }
    }

    /** The learner signed in with a learning token; 401 otherwise. */
    static long learner(Call call) {
        return call.requireUser(TOKEN_KIND).get("Id").getAsLong();
    }

    /** The learner, who must be the user of the flat storage path; 403 for another user's data. */
    private static long owner(Call call) {
        long userId = learner(call);
        if (!String.valueOf(userId).equals(call.var("userId"))) throw new HttpError(403, "Forbidden.");
        return userId;
    }

    /** POST /token: the app's access token (grant refresh_token) for a learning token and the learner. */
    private static Reply token(Call call) {
        JsonObject in = call.jsonObject();
        if (!"refresh_token".equals(Json.string(in, "grant_type"))) throw new HttpError(400, "unsupported_grant_type");
        JsonObject user = call.server.auth().user(Json.string(in, "refresh_token"));
        if (user == null) throw new HttpError(400, "invalid_grant");
        Auth.Token token = call.server.auth().issue(user.get("Id").getAsLong(), TOKEN_KIND);
        JsonObject learner = new JsonObject();
        learner.addProperty("id", user.get("Id").getAsString());
        String name = Json.string(user, "Nickname");
        learner.addProperty("username", name != null ? name : Json.string(user, "UserName"));
        JsonObject out = new JsonObject();
        out.addProperty("access_token", token.value);
        out.addProperty("token_type", "bearer");
        out.addProperty("expires_in", (token.expiresAt - token.issuedAt) / 1000);
        out.add("user", learner);
        return Reply.json(out);
    }

    /** The learner's subscription, or an empty one (not activated, no product) when none was made. */
    private static JsonObject subscription(Call call) {
        long userId = learner(call);
        JsonObject stored = call.server.store().table("learningSubscriptions", "userId").get(userId);
        if (stored != null) return Json.without(stored, "userId");
        JsonObject none = new JsonObject();
        none.addProperty("isActivated", false);
        for (String name : new String[]{"expiryTime", "orderId", "productId", "billingPlanId", "isBillingPlanTerminated"}) {
            none.add(name, JsonNull.INSTANCE);
        }
        return none;
    }

    /** The entries of a seed map named by the ids query (comma separated), as a map by id. */
    private static JsonObject byIds(Call call, JsonObject all) {
        learner(call);
        JsonObject out = new JsonObject();
        String ids = call.param("ids", "");
        for (String id : ids.split(",")) {
            JsonElement entry = all.get(id.trim());
            if (entry != null) out.add(id.trim(), entry);
        }
        return out;
    }

    private static Store.Table trials(Store store) {
        return store.table("learningTrials", "key");
    }

    private static String trialKey(Call call) {
        return call.var("userId") + "/" + call.var("programId");
    }

    /**
     * Starts the learner's trial of the program (a body with the programId and a start time) or clears the shown
     * one (an empty programId with zero times). A trial starts once per learner and program: its times are the
     * server's (now, and now plus the asked length, a day at most), and a second start is refused with 409.
     */
    private static Reply startOrClearTrial(Call call, Store store) {
        long userId = owner(call);
        JsonObject in = call.jsonObject();
        if (!"UserLearningProgramTrial".equals(Json.string(in, "type"))) throw new HttpError(400, "The request is invalid.");
        String programId = Json.string(in, "programId");
        long start = Json.number(in, "startTime", 0), end = Json.number(in, "endTime", 0);
        String key = trialKey(call);
        synchronized (store) {
            JsonObject trial = trials(store).get(key);
            boolean started = trial != null && Json.bool(trial, "started", false);
            JsonObject row = new JsonObject();
            row.addProperty("key", key);
            row.addProperty("userId", userId);
            row.addProperty("type", "UserLearningProgramTrial");
            if (programId == null || programId.isEmpty() || start <= 0) {
                row.addProperty("programId", "");
                row.addProperty("startTime", 0);
                row.addProperty("endTime", 0);
            } else {
                if (started) throw new HttpError(409, "The trial of this program was already started.");
                if (!call.var("programId").equalsIgnoreCase(programId) || end <= start) throw new HttpError(400, "The request is invalid.");
                long now = System.currentTimeMillis();
                row.addProperty("programId", programId);
                row.addProperty("startTime", now);
                row.addProperty("endTime", now + Math.min(end - start, TRIAL_MILLIS));
                started = true;
            }
            row.addProperty("started", started);
            trials(store).insert(row);
            return Reply.json(Json.without(row, "key", "userId", "started"));
        }
    }

    private static JsonObject items(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject item : list) array.add(item);
        JsonObject out = new JsonObject();
        out.add("items", array);
        return out;
    }
}
