/*
 * Part of the replacement back-end server (stubs/server/BackendServer): what the app's start calls beyond the
 * account routes: joining a promotion with a code at the first profile (v1 /promo/join).
 * A user joins one promotion; the codes joined are kept in the "promotions" table (UserId, Code, Referrer).
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StartRoutes implements Routes {

    @Override
    public void register(BackendServer server) {
        Store.Table promotions = server.store().table("promotions");

        server.on("POST", Hosts.V1, "/v1/promo/join", call -> {
            long me = call.requireUser(Auth.V1, Auth.ACCOUNT).get("Id").getAsLong();
            JsonObject in = call.jsonObject();
            String code = Json.string(in, "code");
            if (code == null || code.trim().isEmpty()) throw new HttpError(400, "The code field is required.");
            synchronized (promotions) {
                if (!promotions.where("UserId", me).isEmpty()) throw new HttpError(409, "A promotion was already joined.");
                JsonObject joined = new JsonObject();
                joined.addProperty("UserId", me);
                joined.addProperty("Code", code.trim());
                joined.addProperty("Referrer", Json.string(in, "referrer"));
                joined.addProperty("GenerateTime", Json.isoDate(new Date()));
                promotions.insert(joined);
                return Reply.json(joined);
            }
        });

        // The top answerers of a time range (HallOfFameQueryModel: startTime, endTime, size), most replies first.
        server.on("GET", Hosts.V2, "/v2/halloffame", call -> {
            call.requireUser(Auth.V2, Auth.ACCOUNT);
            long start = time(call.param("startTime"), Long.MIN_VALUE);
            long end = time(call.param("endTime"), Long.MAX_VALUE);
            Map<Long, Integer> counts = new LinkedHashMap<>();
            for (JsonObject reply : server.store().table("replies").all()) {
                long at = time(Json.string(reply, "GenerateTime"), Long.MIN_VALUE);
                if (at < start || at > end) continue;
                counts.merge(Json.number(reply, "UserId", 0), 1, Integer::sum);
            }
            List<Map.Entry<Long, Integer>> ranked = new ArrayList<>(counts.entrySet());
            ranked.sort((a, b) -> b.getValue().equals(a.getValue()) ? Long.compare(a.getKey(), b.getKey()) : b.getValue() - a.getValue());
            List<JsonObject> out = new ArrayList<>();
            Store.Table users = server.store().table("users");
            for (Map.Entry<Long, Integer> entry : ranked) {
                if (out.size() >= call.intParam("size", 3)) break;
                JsonObject user = users.get(entry.getKey());
                if (user == null) continue;
                JsonObject fame = new JsonObject();
                fame.addProperty("replyCount", entry.getValue());
                fame.add("user", camelCase(Json.without(user, AccountRoutes.PRIVATE)));
                out.add(fame);
            }
            return Reply.json(Json.array(out));
        });
    }

    /** The v2 shape of a v1 object: the same fields, each key starting in lower case. */
    private static JsonObject camelCase(JsonObject object) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : object.entrySet()) {
            String key = e.getKey();
            out.add(key.isEmpty() ? key : Character.toLowerCase(key.charAt(0)) + key.substring(1),
                    e.getValue().isJsonObject() ? camelCase(e.getValue().getAsJsonObject()) : e.getValue());
        }
        return out;
    }

    /** An ISO 8601 time ("2020-01-02T03:04:05Z" or with an offset) in epoch milliseconds; the fallback when absent. */
    private static long time(String iso, long fallback) {
        if (iso == null || iso.trim().isEmpty()) return fallback;
        try {
            return OffsetDateTime.parse(iso.trim()).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            throw new HttpError(400, "Not a time: " + iso);
        }
    }
}
