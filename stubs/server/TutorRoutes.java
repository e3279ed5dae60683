/*
 * Part of the replacement back-end server (see BackendServer): tutors and tutees of the v2 API.
 *
 * A tutor applies once (POST /v2/tutor: personal information, lesson plans, survey; the photos were uploaded before
 * through /v1/image) and may then edit each part; a user's tutor profile answers 204 for a user who is not a tutor;
 * the tutor list filters by lesson category, grade and district (any lesson plan address, else the personal one)
 * and leaves out tutors who set their profile hidden. Likes are kept per user. The membership is paid through Google
 * Play only: the purchase check (POST /v2/inapp/google/purchase/product) has no way to verify a Play purchase here
 * and refuses every one, so every membership stays not in use. Tutees are users looking for a tutor: their post
 * holds the wanted categories; their address and grade are the user's own (PUT /v2/user/address, AccountRoutes).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Each handler registered here reads and writes tables of the shared Store, so rows live as long
 * as the server. Tutors, tutees and phone counsels get a random UUID as their id, while likes sit
 * in per-kind tables ("likes:tutor", "likes:tutee") under a numeric likeId. A like is found
 * through a "key" field made of the caller's user Id and the target id joined by a colon, and that
 * field is stripped from like answers. Edits go through own, which answers 403 unless the tutor
 * row's userId equals the caller's Id. The tutor and tutee lists filter the rows in insertion
 * order before Paging.v2, and each profile is built by publicUser plus a like flag for the caller.
 */
public class TutorRoutes implements Routes {

    /** The image API host of FendevoCubeApi2.PostImage. */
    static final String IMAGE_API = "images-api.example";

    @Override
    public void register(BackendServer server) {
        Store store = server.store();
        Store.Table users = store.table("users");
        Store.Table tutors = store.table("tutors", "tutorId");
        Store.Table tutees = store.table("tutees", "tuteeId");
        Store.Table counsels = store.table("tutorCounsels", "id");

        // --- tutors (the edits answer with no body: the app reads their success as text) ---

        server.on("POST", Hosts.V2, "/v2/tutor", call -> {
            JsonObject me = call.requireUser(Auth.V2, Auth.ACCOUNT);
            long userId = me.get("Id").getAsLong();
            if (tutors.first("userId", userId) != null) throw new HttpError(409, "Already registered as a tutor.");
            JsonObject in = call.jsonObject();
            JsonObject personal = in.getAsJsonObject("tutorPersonalInformation");
            JsonArray plans = in.getAsJsonArray("tutorLessonPlans");
            if (personal == null || empty(personal, "fullname") || empty(personal, "phoneNumber")) {
                throw new HttpError(400, "The personal information is incomplete.");
            }
            if (plans == null || plans.size() == 0) throw new HttpError(400, "A lesson plan is required.");
            JsonObject tutor = new JsonObject();
            tutor.addProperty("tutorId", UUID.randomUUID().toString());
            tutor.addProperty("userId", userId);
            tutor.add("tutorPersonalInformation", personal.deepCopy());
            tutor.add("tutorLessonPlans", plans.deepCopy());
            tutor.add("tutorSurvey", in.has("tutorSurvey") ? in.get("tutorSurvey").deepCopy() : new JsonArray());
            tutor.addProperty("tutorVisibility", "Visible");
            tutor.addProperty("generateTime", Json.isoDate(new Date()));
            tutors.insert(tutor);
            return Reply.json(tutor);
        });

        server.on("GET", Hosts.V2, "/v2/tutor", call -> {
            JsonObject me = call.requireUser(Auth.V2, Auth.ACCOUNT);
            List<String> categories = call.params("lessonCategories");
            List<String> grades = call.params("lessonGrades");
            boolean onlyLiked = Boolean.parseBoolean(call.param("isLike"));
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject tutor : tutors.all()) {
                if ("Hidden".equals(Json.string(tutor, "tutorVisibility"))) continue;
                if (onlyLiked && !liked(store, "tutor", me, tutor.get("tutorId").getAsString())) continue;
                if (!planMatches(tutor.getAsJsonArray("tutorLessonPlans"), categories, "categories")) continue;
                if (!planMatches(tutor.getAsJsonArray("tutorLessonPlans"), grades, "grades")) continue;
                if (!inDistrict(call, tutorAddresses(tutor))) continue;
                out.add(publicTutor(users, store, me, tutor));
            }
            return Reply.json(Paging.v2(call, out));
        });

        server.on("GET", Hosts.V2, "/v2/tutor/like", call -> {
            JsonObject me = call.requireUser(Auth.V2, Auth.ACCOUNT);
            return Reply.json(likes(store, "tutor", me, call.params("tutorId")));
        });

        server.on("GET", Hosts.V2, "/v2/tutor/{tutorId}", call -> {
            JsonObject me = call.requireUser(Auth.V2, Auth.ACCOUNT);
            return Reply.json(publicTutor(users, store, me, tutors.require(call.var("tutorId"))));
        });

        server.on("GET", Hosts.V2, "/v2/user/{userId}/tutor", call -> {
            JsonObject me = call.requireUser(Auth.V2, Auth.ACCOUNT);
            JsonObject tutor = tutors.first("userId", call.longVar("userId"));
            if (tutor == null) return Reply.status(204); // not a tutor (SimpleAccountInterActor.getTutorId)
            return Reply.json(publicTutor(users, store, me, tutor));
        });

        server.on("GET", Hosts.V2, "/v2/tutor/{tutorId}/personalInformation", call -> {
            JsonObject tutor = own(call, tutors);
            return Reply.json(tutor.get("tutorPersonalInformation"));
        });
        server.on("PUT", Hosts.V2, "/v2/tutor/{tutorId}/personalInformation", call -> {
            JsonObject tutor = own(call, tutors);
            JsonObject in = call.jsonObject();
            if (empty(in, "fullname") || empty(in, "phoneNumber")) throw new HttpError(400, "The personal information is incomplete.");
            tutor.add("tutorPersonalInformation", in);
            return Reply.status(200);
        });

        server.on("GET", Hosts.V2, "/v2/tutor/{tutorId}/lessonPlans", call -> Reply.json(own(call, tutors).get("tutorLessonPlans")));
        server.on("PUT", Hosts.V2, "/v2/tutor/{tutorId}/lessonPlans", call -> {
            JsonObject tutor = own(call, tutors);
            JsonElement in = call.json();
            if (in == null || !in.isJsonArray() || in.getAsJsonArray().size() == 0) throw new HttpError(400, "A lesson plan is required.");
            tutor.add("tutorLessonPlans", in);
            return Reply.status(200);
        });

        server.on("GET", Hosts.V2, "/v2/tutor/{tutorId}/survey", call -> {
            call.requireUser(Auth.V2, Auth.ACCOUNT);
            return Reply.json(tutors.require(call.var("tutorId")).get("tutorSurvey"));
        });
        server.on("PUT", Hosts.V2, "/v2/tutor/{tutorId}/survey", call -> {
            JsonObject tutor = own(call, tutors);
            JsonElement in = call.json();
            if (in == null || !in.isJsonArray()) throw new HttpError(400, "The survey is a list of answers.");
            tutor.add("tutorSurvey", in);
            return Reply.status(200);
        });

        server.on("GET", Hosts.V2, "/v2/tutor/{tutorId}/visibility", call -> {
            call.requireUser(Auth.V2, Auth.ACCOUNT);
            JsonObject out = new JsonObject();
            out.addProperty("tutorVisibility", Json.string(tutors.require(call.var("tutorId")), "tutorVisibility"));
            return Reply.json(out);
        });
        server.on("PUT", Hosts.V2, "/v2/tutor/{tutorId}/visibility", call -> {
            JsonObject tutor = own(call, tutors);
            String visibility = Json.string(call.jsonObject(), "tutorVisibility");
            if (!"Visible".equals(visibility) && !"Hidden".equals(visibility)) throw new HttpError(400, "Visible or Hidden.");
            tutor.addProperty("tutorVisibility", visibility);
            return Reply.status(200);
        });

        // The membership is bought through Google Play, which this server cannot reach: it is never in use.
        server.on("GET", Hosts.V2, "/v2/tutor/{tutorId}/membership", call -> {
            call.requireUser(Auth.V2, Auth.ACCOUNT);
            tutors.require(call.var("tutorId"));
            JsonObject out = new JsonObject();
            out.addProperty("inUse", false);
            out.add("expirationDate", null);
            return Reply.json(out);
        });

        server.on("POST", Hosts.V2, "/v2/tutor/{tutorId}/like", call -> {
            JsonObject me = call.requireUser(Auth.V2, Auth.ACCOUNT);
            String tutorId = tutors.require(call.var("tutorId")).get("tutorId").getAsString();
            return Reply.json(like(store, "tutor", me, tutorId));
        });
        server.on("GET", Hosts.V2, "/v2/tutor/{tutorId}/like", call -> {
            JsonObject me = call.requireUser(Auth.V2, Auth.ACCOUNT);
            JsonObject like = store.table("likes:tutor", "likeId").first("key", key(me, call.var("tutorId")));
            if (like == null) throw new HttpError(404, "Not liked.");
            return Reply.json(like);
        });
        server.on("DELETE", Hosts.V2, "/v2/tutor/{tutorId}/like", call -> {
            JsonObject me = call.requireUser(Auth.V2, Auth.ACCOUNT);
            unlike(store, "tutor", me, call.var("tutorId"));
            return Reply.status(200);
        });

        server.on("POST", Hosts.V2, "/v2/tutor/{tutorId}/counsel/phone", call -> {
            JsonObject me = call.requireUser(Auth.V2, Auth.ACCOUNT);
            tutors.require(call.var("tutorId"));
            JsonObject in = call.jsonObject();
            if (empty(in, "phoneNumber")) throw new HttpError(400, "The phone number is required.");
            JsonObject counsel = new JsonObject();
            counsel.addProperty("id", UUID.randomUUID().toString());
            counsel.addProperty("tutorId", call.var("tutorId"));
            counsel.addProperty("userId", me.get("Id").getAsLong());
            counsel.addProperty("phoneNumber", Json.string(in, "phoneNumber"));
            counsel.addProperty("time", Json.string(in, "time"));
            counsel.addProperty("generateTime", Json.isoDate(new Date()));
            return Reply.json(counsels.insert(counsel));
        });

        // The image API the tutor application uploads its photos to (ImageInterActor): one answer per "ImageFiles"
        // part, named as sent, the file kept and served by the image host.
        server.on("POST", IMAGE_API, "/api/PostImage", call -> {
            call.requireUser(Auth.V2, Auth.ACCOUNT);
            JsonArray out = new JsonArray();
            for (Call.Part part : call.files()) {
                if (part.fileName == null || part.bytes.length == 0) continue;
                String name = store.putFile(part.fileName, part.contentType, part.bytes);
                int[] size = QuestionRoutes.size(part.bytes);
                JsonObject image = new JsonObject();
                image.addProperty("id", name);
                image.addProperty("fileName", part.fileName);
                image.addProperty("originalUrl", "https://" + Hosts.IMAGES + "/images/" + name);
                image.addProperty("largeUrl", "https://" + Hosts.IMAGES + "/images/" + name);
                image.addProperty("width", size[0]);
                image.addProperty("height", size[1]);
                out.add(image);
            }
            if (out.size() == 0) throw new HttpError(400, "No image was sent.");
            return Reply.json(out);
        });

        // --- the membership purchase (Google Play) ---

        server.on("POST", Hosts.V2, "/v2/inapp/google/payload", call -> {
            JsonObject me = call.requireUser(Auth.V2, Auth.ACCOUNT);
            JsonObject out = new JsonObject();
            out.addProperty("developerPayload", UUID.randomUUID().toString());
            out.addProperty("userId", me.get("Id").getAsLong());
            return Reply.json(out);
        });
        server.on("POST", Hosts.V2, "/v2/inapp/google/purchase/product", call -> {
            call.requireUser(Auth.V2, Auth.ACCOUNT);
            // A purchase is valid only once Google Play confirms its token, which cannot be asked from here.
            throw new HttpError(402, "The purchase could not be verified.");
        });

        // --- tutees ---

        server.on("POST", Hosts.V2, "/v2/tutee", call -> {
            JsonObject me = call.requireUser(Auth.V2, Auth.ACCOUNT);
            long userId = me.get("Id").getAsLong();
            if (tutees.first("userId", userId) != null) throw new HttpError(409, "Already looking for a tutor.");
            JsonObject tutee = new JsonObject();
            tutee.addProperty("tuteeId", UUID.randomUUID().toString());
            tutee.addProperty("userId", userId);
            tutee.add("lessonCategories", categories(call.jsonObject()));
            tutee.addProperty("generateTime", Json.isoDate(new Date()));
            tutees.insert(tutee);
            return Reply.json(tutee);
        });
        server.on("PUT", Hosts.V2, "/v2/tutee", call -> {
            JsonObject me = call.requireUser(Auth.V2, Auth.ACCOUNT);
            JsonObject tutee = tutees.first("userId", me.get("Id").getAsLong());
            if (tutee == null) throw new HttpError(404, "No tutee post.");
            tutee.add("lessonCategories", categories(call.jsonObject()));
            return Reply.status(200);
        });

        server.on("GET", Hosts.V2, "/v2/tutee", call -> {
            JsonObject me = call.requireUser(Auth.V2, Auth.ACCOUNT);
            List<String> categories = call.params("lessonCategories");
            List<String> grades = call.params("grades");
            boolean onlyLiked = Boolean.parseBoolean(call.param("isLike"));
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject tutee : tutees.all()) {
                JsonObject user = users.get(tutee.get("userId").getAsLong());
                if (user == null) continue;
                if (onlyLiked && !liked(store, "tutee", me, tutee.get("tuteeId").getAsString())) continue;
                if (!categories.isEmpty() && !anyIn(tutee.getAsJsonArray("lessonCategories"), categories)) continue;
                if (!grades.isEmpty() && !grades.contains(Json.string(user, "Grade"))) continue;
                List<JsonObject> addresses = new ArrayList<>();
                if (user.has("Address")) addresses.add(user.getAsJsonObject("Address"));
                if (!inDistrict(call, addresses)) continue;
                out.add(publicTutee(store, me, user, tutee));
            }
            return Reply.json(Paging.v2(call, out));
        });

        server.on("GET", Hosts.V2, "/v2/tutee/like", call -> {
            JsonObject me = call.requireUser(Auth.V2, Auth.ACCOUNT);
            return Reply.json(likes(store, "tutee", me, call.params("tuteeId")));
        });

        server.on("GET", Hosts.V2, "/v2/tutee/{tuteeId}", call -> {
            JsonObject me = call.requireUser(Auth.V2, Auth.ACCOUNT);
            JsonObject tutee = tutees.require(call.var("tuteeId"));
            return Reply.json(publicTutee(store, me, users.require(tutee.get("userId").getAsLong()), tutee));
        });

        server.on("GET", Hosts.V2, "/v2/user/{userId}/tutee", call -> {
            JsonObject me = call.requireUser(Auth.V2, Auth.ACCOUNT);
            JsonObject tutee = tutees.first("userId", call.longVar("userId"));
            if (tutee == null) throw new HttpError(404, "The user has no tutee post.");
            return Reply.json(publicTutee(store, me, users.require(tutee.get("userId").getAsLong()), tutee));
        });

        server.on("POST", Hosts.V2, "/v2/tutee/{tuteeId}/like", call -> {
            JsonObject me = call.requireUser(Auth.V2, Auth.ACCOUNT);
            String tuteeId = tutees.require(call.var("tuteeId")).get("tuteeId").getAsString();
            return Reply.json(like(store, "tutee", me, tuteeId));
        });
        server.on("GET", Hosts.V2, "/v2/tutee/{tuteeId}/like", call -> {
            JsonObject me = call.requireUser(Auth.V2, Auth.ACCOUNT);
            JsonObject like = store.table("likes:tutee", "likeId").first("key", key(me, call.var("tuteeId")));
            if (like == null) throw new HttpError(404, "Not liked.");
            return Reply.json(like);
        });
        server.on("DELETE", Hosts.V2, "/v2/tutee/{tuteeId}/like", call -> {
            JsonObject me = call.requireUser(Auth.V2, Auth.ACCOUNT);
            unlike(store, "tutee", me, call.var("tuteeId"));
            return Reply.status(200);
        });
    }

    /** The tutor of the path, which must be mine. */
    private static JsonObject own(Call call, Store.Table tutors) {
        JsonObject me = call.requireUser(Auth.V2, Auth.ACCOUNT);
        JsonObject tutor = tutors.require(call.var("tutorId"));
        if (tutor.get("userId").getAsLong() != me.get("Id").getAsLong()) throw new HttpError(403, "Not your tutor profile.");
        return tutor;
    }

    private static boolean empty(JsonObject object, String name) {
        String value = Json.string(object, name);
        return value == null || value.trim().isEmpty();
    }

    private static JsonArray categories(JsonObject in) {
        JsonArray categories = in.getAsJsonArray("lessonCategories");
        if (categories == null || categories.size() == 0) throw new HttpError(400, "At least one category is required.");
        return categories;
    }

    /** No wanted values, or some lesson plan holding one of them under the field. */
    private static boolean planMatches(JsonArray plans, List<String> wanted, String field) {
        if (wanted.isEmpty()) return true;
        for (JsonElement plan : plans) {
            if (anyIn(plan.getAsJsonObject().getAsJsonArray(field), wanted)) return true;
        }
        return false;
    }

    private static boolean anyIn(JsonArray values, List<String> wanted) {
        if (values == null) return false;
        for (JsonElement value : values) {
            if (wanted.contains(value.getAsString())) return true;
        }
        return false;
    }

    /** Where the tutor teaches: the lesson plans' addresses, else the personal address. */
    private static List<JsonObject> tutorAddresses(JsonObject tutor) {
        List<JsonObject> addresses = new ArrayList<>();
        for (JsonElement plan : tutor.getAsJsonArray("tutorLessonPlans")) {
            JsonArray planAddresses = plan.getAsJsonObject().getAsJsonArray("addresses");
            if (planAddresses != null) for (JsonElement a : planAddresses) addresses.add(a.getAsJsonObject());
        }
        JsonObject personal = tutor.getAsJsonObject("tutorPersonalInformation").getAsJsonObject("address");
        if (addresses.isEmpty() && personal != null) addresses.add(personal);
        return addresses;
    }

    /** Whether one address lies in the asked city (address.level1) and district (address.level2); none asked: all. */
    private static boolean inDistrict(Call call, List<JsonObject> addresses) {
        String city = call.param("address.level1");
        String district = call.param("address.level2");
        if (city == null && district == null) return true;
        for (JsonObject address : addresses) {
            if ((city == null || city.equals(Json.string(address, "level1")))
                    && (district == null || district.equals(Json.string(address, "level2")))) return true;
        }
        return false;
    }

    private static String key(JsonObject me, String id) {
        return me.get("Id").getAsString() + ":" + id;
    }

    private static boolean liked(Store store, String kind, JsonObject me, String id) {
        return store.table("likes:" + kind, "likeId").first("key", key(me, id)) != null;
    }

    /** Likes the tutor or tutee (once); answers the like (likeId, tutorId/tuteeId, generateTime). */
    private static JsonObject like(Store store, String kind, JsonObject me, String id) {
        Store.Table likes = store.table("likes:" + kind, "likeId");
        synchronized (likes) {
            JsonObject like = likes.first("key", key(me, id));
            if (like == null) {
                like = new JsonObject();
                like.addProperty("key", key(me, id));
                like.addProperty(kind + "Id", id);
                like.addProperty("generateTime", Json.isoDate(new Date()));
                likes.insert(like);
            }
            return Json.without(like, "key");
        }
    }

    private static void unlike(Store store, String kind, JsonObject me, String id) {
        Store.Table likes = store.table("likes:" + kind, "likeId");
        synchronized (likes) {
            JsonObject like = likes.first("key", key(me, id));
            if (like == null) throw new HttpError(404, "Not liked.");
            likes.remove(like.get("likeId").getAsLong());
        }
    }

    /** My likes among the given ids. */
    private static JsonArray likes(Store store, String kind, JsonObject me, List<String> ids) {
        JsonArray out = new JsonArray();
        for (String id : ids) {
            JsonObject like = store.table("likes:" + kind, "likeId").first("key", key(me, id));
            if (like != null) out.add(Json.without(like, "key"));
        }
        return out;
    }

    /** The user fields of a v2 public profile (UserAtomicResult2 / PublicUserSimpleResult2), camel case. */
    private static JsonObject publicUser(JsonObject user) {
        JsonObject out = new JsonObject();
        out.addProperty("id", user.get("Id").getAsLong());
        for (String field : new String[]{"UserName", "DisplayName", "FaceImage", "FaceImageSmall", "Locale", "Nickname", "State", "Gender", "Grade"}) {
            String value = Json.string(user, field);
            out.addProperty(field.equals("UserName") ? "username" : Character.toLowerCase(field.charAt(0)) + field.substring(1), value);
        }
        out.addProperty("questionCount", Json.number(user, "QuestionCount", 0));
        out.addProperty("replyCount", Json.number(user, "ReplyCount", 0));
        return out;
    }

    /** A tutor as PublicTutorProfileResult reads it. */
    private static JsonObject publicTutor(Store.Table users, Store store, JsonObject me, JsonObject tutor) {
        JsonObject user = users.get(tutor.get("userId").getAsLong());
        JsonObject out = user == null ? new JsonObject() : publicUser(user);
        JsonObject personal = tutor.getAsJsonObject("tutorPersonalInformation");
        out.addProperty("tutorId", tutor.get("tutorId").getAsString());
        out.addProperty("levelOfEducation", Json.string(personal, "levelOfEducation"));
        out.addProperty("career", Json.string(personal, "career"));
        out.addProperty("kakaoTalkId", Json.string(personal, "kakaoTalkId"));
        out.add("address", personal.has("address") ? personal.get("address") : null);
        out.add("lessonPlans", tutor.get("tutorLessonPlans"));
        out.addProperty("tutorLike", liked(store, "tutor", me, tutor.get("tutorId").getAsString()));
        return out;
    }

    /** A tutee as PublicTuteeProfileResult reads it: the user with the wanted categories and the user's address. */
    private static JsonObject publicTutee(Store store, JsonObject me, JsonObject user, JsonObject tutee) {
        JsonObject out = publicUser(user);
        out.addProperty("tuteeId", tutee.get("tuteeId").getAsString());
        out.add("lessonCategories", tutee.get("lessonCategories"));
        out.add("address", user.has("Address") ? user.get("Address") : null);
        out.addProperty("tuteeLike", liked(store, "tutee", me, tutee.get("tuteeId").getAsString()));
        return out;
    }
}
