/*
 * Part of the replacement back-end server (stubs/server/BackendServer): the learning module's (studyroom2) service
 * endpoints around the subscription and the learners - the coupon code (no code is valid: every one is refused),
 * ending the auto-billing of a subscription and the withdrawal survey's address; the ranking's reads (a learner's
 * current course, the app users' names and grades by id); and the reviews table (its SAS addresses: a read with
 * sp=r filtered by FendevoId, an add with sp=a; a review needs its keys, a rating of 1 to 5 and a text).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LearningServiceRoutes implements Routes {

    static final String REVIEWS = "learningReviews";
    /** The reviews table's hosts: read (release, test) and add (release, test). */
    static final String[] REVIEW_HOSTS = {"learning-release.example", "learning-test.example",
            "reviews.studyapp.example", "reviews-test.studyapp.example"};
    static final String[] USER_HOSTS = {"api-v2.learnapp.example", "api-v2-test.learnapp.example"};
    private static final Pattern FILTER = Pattern.compile("\\s*(\\w+)\\s+eq\\s+'?([^']*?)'?\\s*");

    @Override
    public void register(BackendServer server) {
        final Store store = server.store();
        for (String host : new String[]{LearningRoutes.LEARNING, LearningRoutes.LEARNING_TEST}) {
            server.on("POST", host, "/subscriptions/couponcode", call -> {
                LearningRoutes.learner(call);
                String code = Json.string(call.jsonObject(), "code");
                if (code == null || code.trim().isEmpty()) throw new HttpError(400, "The request is invalid.");
                throw new HttpError(400, "The coupon code " + code.trim() + " is not valid.");
            });
            server.on("POST", host, "/subscriptions/unsubscribe", call -> {
                long userId = LearningRoutes.learner(call);
                synchronized (store) {
                    JsonObject subscription = store.table("learningSubscriptions", "userId").get(userId);
                    if (subscription == null || Json.string(subscription, "billingPlanId") == null) {
                        throw new HttpError(404, "No subscription with a billing plan.");
                    }
                    if (Json.bool(subscription, "isBillingPlanTerminated", false)) throw new HttpError(409, "The billing plan was already terminated.");
                    subscription.addProperty("isBillingPlanTerminated", true);
                    return Reply.json(Json.without(subscription, "userId"));
                }
            });
            server.on("GET", host, "/withdrawals/survey", call -> {
                long userId = LearningRoutes.learner(call);
                JsonObject out = new JsonObject();
                out.addProperty("surveyUrl", "https://" + call.host + "/withdrawals/survey/form?userId=" + userId);
                return Reply.json(out);
            });
            server.on("GET", host, "/users/{userId}/programs/{programId}/currentCourse", call -> {
                LearningRoutes.learner(call);
                JsonObject current = store.table(LearningDataRoutes.USER_DATA, "key")
                        .get(call.var("userId") + "/" + call.var("programId") + "/currentCourse");
                JsonObject out = new JsonObject();
                out.addProperty("currentCourseId", current == null ? null : Json.string(current, "currentCourseId"));
                return Reply.json(out);
            });
        }
        for (String host : USER_HOSTS) {
            server.on("GET", host, "/v2/user", call -> {
                JsonArray items = new JsonArray();
                for (String id : call.params("userId")) {
                    JsonObject user = store.table("users").get(id.trim());
                    if (user == null) continue;
                    JsonObject item = new JsonObject();
                    item.addProperty("id", user.get("Id").getAsLong());
                    item.addProperty("nickname", Json.string(user, "Nickname"));
                    item.addProperty("faceImageSmall", Json.string(user, "FaceImageSmall"));
                    item.addProperty("grade", Json.string(user, "Grade"));
                    items.add(item);
                }
                JsonObject out = new JsonObject();
                out.add("items", items);
                return Reply.json(out);
            });
        }
        for (String host : REVIEW_HOSTS) {
            server.on("GET", host, "/reviews", call -> {
                signed(call, "r");
                JsonArray value = new JsonArray();
                String filter = call.param("$filter");
                Matcher match = filter == null ? null : FILTER.matcher(filter);
                // Only one clause of the form Name eq 'value' is accepted, and anything else gets
                // 400. Azure Table Storage also takes and, or, not and the other comparisons, and
                // it pages results at 1000 entities, whereas every match is returned at once.
                if (filter != null && !match.matches()) throw new HttpError(400, "The filter is not supported.");
                List<JsonObject> rows = match == null ? store.table(REVIEWS, "key").all() : store.table(REVIEWS, "key").where(match.group(1), match.group(2));
                for (JsonObject row : rows) value.add(Json.without(row, "key"));
                JsonObject out = new JsonObject();
                out.add("value", value);
                return Reply.json(out);
            });
            server.on("POST", host, "/reviews", call -> {
                signed(call, "a");
                JsonObject in = call.jsonObject();
                String partition = Json.string(in, "PartitionKey"), row = Json.string(in, "RowKey"), content = Json.string(in, "Content");
                long rating = Json.number(in, "Rating", 0);
                // Azure Table Storage keeps any properties beside PartitionKey and RowKey
                // unchecked, but this stub refuses a review without a positive FendevoId, a Rating
                // of 1 to 5 and a non-blank Content.
                if (partition == null || partition.isEmpty() || row == null || row.isEmpty() || Json.number(in, "FendevoId", 0) <= 0
                        || rating < 1 || rating > 5 || content == null || content.trim().isEmpty()) {
                    throw new HttpError(400, "The review is incomplete.");
                }
                synchronized (store) {
                    String key = partition + "/" + row;
                    if (store.table(REVIEWS, "key").get(key) != null) throw new HttpError(409, "The specified entity already exists.");
                    JsonObject stored = in.deepCopy();
                    stored.addProperty("key", key);
                    store.table(REVIEWS, "key").insert(stored);
                }
                return Reply.json(201, in);
            });
        }
    }

    /** A shared-access address: a signature and, among its permissions (sp), the one asked; 403 otherwise. */
    private static void signed(Call call, String permission) {
        // Any non-empty sig passes because only its presence is checked, along with the asked
        // letter in sp; the expiry and other SAS fields go unread. Azure Table Storage verifies
        // the signature and refuses an expired one.
        String sig = call.param("sig"), sp = call.param("sp");
        if (sig == null || sig.isEmpty() || sp == null || !sp.contains(permission)) {
            throw new HttpError(403, "Server failed to authenticate the request.");
        }
    }
}
