/*
 * Part of the replacement back-end server (stubs/server/BackendServer): what the app's start calls beyond the
 * account routes: joining a promotion with a code at the first profile (v1 /promo/join).
 * A user joins one promotion; the codes joined are kept in the "promotions" table (UserId, Code, Referrer).
 */
package server;

import com.google.gson.JsonObject;

import java.util.Date;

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
    }
}
