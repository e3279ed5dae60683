/*
 * Part of the replacement back-end server (stubs/server/BackendServer): questions and replies. Question lists
 * (v2, filtered by categories, grades, chapter, locale, user, group, solve state, the asker's first question and
 * the asker's address, newest first; each question with its chapter from the seed sections), asking one (v2,
 * with uploaded image ids, taking an auto-answer match's reply as its answer), one question,
 * its modification and deletion (refused while it has replies or is solved), curiosities (v1); replies of a
 * question, one reply with its comments, posting (v2, with uploaded image ids), modification and deletion of
 * one's own reply, reactions (by the asker), reply comments (v1); image upload (v1 multipart ImageFiles[i]),
 * reports and scraps into folders (v1 folders and folder items); a user's question and reply counts per day or
 * month (v2 stats/qa).
 * Rows are kept in the v1 shape (PascalCase, as SdkRoutes and CommonRoutes read the "questions" table); v2
 * answers give the same rows in camel case.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class QuestionRoutes implements Routes {

    @Override
    public void register(BackendServer server) {
        Store store = server.store();
        Store.Table questions = store.table("questions");
        Store.Table replies = store.table("replies");
        Store.Table comments = store.table("replyComments");
        Store.Table images = store.table("images");
        Store.Table reports = store.table("reports");
        Store.Table folders = store.table("folders");
        Store.Table folderItems = store.table("folderItems");

        // Questions, newest first, narrowed by what the query names (a None value or an absent one is no filter).
        server.on("GET", Hosts.V2, "/v2/question", call -> {
            JsonObject me = call.requireUser(Auth.V2, Auth.ACCOUNT);
            List<String> categories = values(call, "categories");
            List<String> grades = values(call, "grades");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject q : questions.all()) {
                if (!categories.isEmpty() && !containsIgnoreCase(categories, Json.string(q, "Category"))) continue;
                if (!grades.isEmpty() && !containsIgnoreCase(grades, Json.string(q, "Grade"))) continue;
                if (!matches(call, "chapterId", q, "ChapterId")) continue;
                if (!matches(call, "userId", q, "UserId")) continue;
                if (!matches(call, "groupId", q, "GroupId")) continue;
                String locale = call.param("locale");
                if (locale != null && !locale.equalsIgnoreCase("None") && Json.string(q, "Locale") != null
                        && !locale.equalsIgnoreCase(Json.string(q, "Locale"))) continue;
                String solveState = call.param("solveState");
                if ("Solved".equalsIgnoreCase(solveState) && !Json.bool(q, "IsSolved", false)) continue;
                if ("UnSolved".equalsIgnoreCase(solveState) && Json.bool(q, "IsSolved", false)) continue;
                // newQuestioner: only an asker's first question; address.levelN: askers whose address holds it.
                if ("true".equalsIgnoreCase(call.param("newQuestioner"))
                        && questions.where("UserId", Json.number(q, "UserId", 0)).get(0) != q) continue;
                JsonObject asker = store.table("users").get(Json.number(q, "UserId", 0));
                JsonObject address = asker == null ? null : asker.getAsJsonObject("Address");
                boolean inArea = true;
                for (int level = 0; level <= 2; level++) {
                    String wanted = call.param("address.level" + level);
                    if (wanted != null && (address == null || !wanted.equals(Json.string(address, "level" + level)))) inArea = false;
                }
                if (!inArea) continue;
                found.add(0, v2(question(server, me, q, false)));
            }
            return Reply.json(Paging.v2(call, found));
        });

        // A new question (v2 body, camel case): a category and a grade, and text or an uploaded image. A question
        // that takes a reply of an auto-answer match as its answer (refReplyId) gets a copy of that reply.
        server.on("POST", Hosts.V2, "/v2/question", call -> {
            JsonObject me = call.requireUser(Auth.V2, Auth.ACCOUNT);
            JsonObject in = call.jsonObject();
            JsonArray questionImages = new JsonArray();
            JsonElement ids = Json.get(in, "imageIds");
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement id : ids.getAsJsonArray()) questionImages.add(images.require(id.getAsLong()));
            }
            String text = Json.string(in, "text");
            if ((text == null || text.trim().isEmpty()) && questionImages.size() == 0) {
                throw new HttpError(400, "A question needs text or an image.");
            }
            String category = Json.string(in, "category");
            String grade = Json.string(in, "grade");
            if (category == null || category.equalsIgnoreCase("None")) throw new HttpError(400, "The category field is required.");
            if (grade == null || grade.equalsIgnoreCase("None")) throw new HttpError(400, "The grade field is required.");
            JsonObject refReply = Json.number(in, "refReplyId", 0) == 0 ? null : replies.require(Json.number(in, "refReplyId", 0));
            JsonObject q = new JsonObject();
            q.addProperty("UserId", me.get("Id").getAsLong());
            q.addProperty("Text", text == null ? "" : text.trim());
            q.addProperty("Category", category);
            q.addProperty("Grade", grade);
            q.addProperty("ChapterId", Json.number(in, "chapterId", 0));
            q.addProperty("GroupId", Json.number(in, "groupId", 0));
            q.addProperty("Locale", Json.string(in, "locale") != null ? Json.string(in, "locale") : Json.string(me, "Locale"));
            q.addProperty("RecognitionId", Json.string(in, "recognitionId"));
            q.add("QuestionImages", questionImages);
            q.addProperty("IsSolved", false);
            q.addProperty("GenerateTime", Json.isoDate(new Date()));
            questions.insert(q);
            me.addProperty("QuestionCount", Json.number(me, "QuestionCount", 0) + 1);
            if (refReply != null) {
                JsonObject r = refReply.deepCopy();
                r.remove("Id");
                r.addProperty("QuestionId", q.get("Id").getAsLong());
                r.addProperty("QuestionUserId", me.get("Id").getAsLong());
                r.addProperty("RefReplyId", refReply.get("Id").getAsLong());
                r.add("RefReplyUser", user(server, Json.number(refReply, "UserId", 0)));
                r.addProperty("Reaction", "None");
                r.addProperty("IsSolved", false);
                r.addProperty("GenerateTime", Json.isoDate(new Date()));
                replies.insert(r);
            }
            return Reply.json(v2(question(server, me, q, false)));
        });

        server.on("GET", Hosts.V2, "/v2/question/{id}", call -> {
            JsonObject me = call.requireUser(Auth.V2, Auth.ACCOUNT);
            return Reply.json(v2(question(server, me, questions.require(call.longVar("id")), false)));
        });

        // Only the asker changes the text; a question with replies, or solved, is not deleted.
        server.on("PUT", Hosts.V1, "/v1/question/{id}", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.V2, Auth.ACCOUNT);
            JsonObject q = own(questions.require(call.longVar("id")), me, "question");
            q.addProperty("Text", text(call.jsonObject()));
            return Reply.status(200);
        });

        server.on("DELETE", Hosts.V1, "/v1/question/{id}", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.V2, Auth.ACCOUNT);
            JsonObject q = own(questions.require(call.longVar("id")), me, "question");
            if (!replies.where("QuestionId", q.get("Id").getAsLong()).isEmpty()) {
                throw new HttpError(409, "A question that has replies cannot be deleted.");
            }
            if (Json.bool(q, "IsSolved", false)) throw new HttpError(409, "A solved question cannot be deleted.");
            questions.remove(q.get("Id").getAsLong());
            return Reply.status(200);
        });

        // My curiosity about a question (which also asks for a push on its replies), and taking it back.
        server.on("POST", Hosts.V1, "/v1/question/{id}/curiosities", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            JsonObject q = questions.require(call.longVar("id"));
            store.set("curiosity:" + q.get("Id").getAsLong()).add(me.get("Id").getAsString());
            JsonObject out = new JsonObject();
            out.addProperty("QuestionId", q.get("Id").getAsLong());
            out.addProperty("UserId", me.get("Id").getAsLong());
            out.addProperty("Curiosity", Json.string(call.jsonObject(), "Curiosity"));
            out.addProperty("GenerateTime", Json.isoDate(new Date()));
            return Reply.json(out);
        });

        server.on("DELETE", Hosts.V1, "/v1/question/{id}/curiosities", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            store.set("curiosity:" + questions.require(call.longVar("id")).get("Id").getAsLong()).remove(me.get("Id").getAsString());
            return Reply.status(200);
        });

        server.on("GET", Hosts.V2, "/v2/question/{id}/replies", call -> {
            JsonObject me = call.requireUser(Auth.V2, Auth.ACCOUNT);
            JsonObject q = questions.require(call.longVar("id"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject r : replies.where("QuestionId", q.get("Id").getAsLong())) found.add(v2(reply(server, me, r)));
            return Reply.json(Paging.v2(call, found));
        });

        // Replies, narrowed by the question or the user the query names; sort=Desc puts the newest first.
        server.on("GET", Hosts.V2, "/v2/reply", call -> {
            JsonObject me = call.requireUser(Auth.V2, Auth.ACCOUNT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject r : replies.all()) {
                if (!matches(call, "questionId", r, "QuestionId") || !matches(call, "userId", r, "UserId")) continue;
                if ("Desc".equalsIgnoreCase(call.param("sort"))) found.add(0, v2(reply(server, me, r)));
                else found.add(v2(reply(server, me, r)));
            }
            return Reply.json(Paging.v2(call, found));
        });

        server.on("GET", Hosts.V2, "/v2/reply/{id}", call -> {
            JsonObject me = call.requireUser(Auth.V2, Auth.ACCOUNT);
            return Reply.json(v2(reply(server, me, replies.require(call.longVar("id")))));
        });

        // A reply needs text or an image; the images are the uploaded ones the body names.
        server.on("POST", Hosts.V2, "/v2/reply", call -> {
            JsonObject me = call.requireUser(Auth.V2, Auth.ACCOUNT);
            JsonObject in = call.jsonObject();
            JsonObject q = questions.require(Json.number(in, "questionId", 0));
            JsonArray replyImages = new JsonArray();
            JsonElement ids = Json.get(in, "imageIds");
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement id : ids.getAsJsonArray()) replyImages.add(images.require(id.getAsLong()));
            }
            String text = Json.string(in, "text");
            if ((text == null || text.trim().isEmpty()) && replyImages.size() == 0) {
                throw new HttpError(400, "A reply needs text or an image.");
            }
            JsonObject r = new JsonObject();
            r.addProperty("QuestionId", q.get("Id").getAsLong());
            r.addProperty("QuestionUserId", Json.number(q, "UserId", 0));
            r.addProperty("UserId", me.get("Id").getAsLong());
            r.addProperty("Text", text == null ? "" : text.trim());
            r.addProperty("Category", Json.string(q, "Category"));
            r.addProperty("Reaction", "None");
            r.add("ReplyImages", replyImages);
            r.addProperty("IsSolved", false);
            r.addProperty("GenerateTime", Json.isoDate(new Date()));
            replies.insert(r);
            me.addProperty("ReplyCount", Json.number(me, "ReplyCount", 0) + 1);
            if (Json.number(q, "UserId", 0) != me.get("Id").getAsLong()) {
                JsonObject entry = new JsonObject();
                entry.addProperty("Verb", "Reply");
                entry.addProperty("StuffId", r.get("Id").getAsLong());
                CommonRoutes.notify(server, Json.number(q, "UserId", 0), entry);
            }
            return Reply.json(v2(reply(server, me, r)));
        });

        server.on("PUT", Hosts.V1, "/v1/reply/{id}", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.V2, Auth.ACCOUNT);
            JsonObject r = own(replies.require(call.longVar("id")), me, "reply");
            if (Json.bool(r, "IsSolved", false)) throw new HttpError(409, "An accepted reply cannot be modified.");
            r.addProperty("Text", text(call.jsonObject()));
            return Reply.status(200);
        });

        server.on("DELETE", Hosts.V1, "/v1/reply/{id}", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.V2, Auth.ACCOUNT);
            JsonObject r = own(replies.require(call.longVar("id")), me, "reply");
            if (Json.bool(r, "IsSolved", false)) throw new HttpError(409, "An accepted reply cannot be deleted.");
            replies.remove(r.get("Id").getAsLong());
            for (JsonObject c : comments.where("ReplyId", r.get("Id").getAsLong())) comments.remove(c.get("Id").getAsLong());
            me.addProperty("ReplyCount", Math.max(0, Json.number(me, "ReplyCount", 0) - 1));
            return Reply.status(200);
        });

        // The asker of the question gives a reply one reaction (a new one replaces the old), or takes it back.
        server.on("POST", Hosts.V1, "/v1/reply/{id}/reactions", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            JsonObject r = replies.require(call.longVar("id"));
            if (Json.number(r, "QuestionUserId", 0) != me.get("Id").getAsLong()) {
                throw new HttpError(403, "Only the asker reacts to a reply.");
            }
            String reaction = Json.string(call.jsonObject(), "Reaction");
            if (reaction == null || reaction.equalsIgnoreCase("None")) throw new HttpError(400, "The Reaction field is required.");
            r.addProperty("Reaction", reaction);
            JsonObject out = new JsonObject();
            out.addProperty("ReplyId", r.get("Id").getAsLong());
            out.addProperty("UserId", me.get("Id").getAsLong());
            out.addProperty("Reaction", reaction);
            out.addProperty("GenerateTime", Json.isoDate(new Date()));
            return Reply.json(out);
        });

        server.on("DELETE", Hosts.V1, "/v1/reply/{id}/reactions", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            JsonObject r = replies.require(call.longVar("id"));
            if (Json.number(r, "QuestionUserId", 0) != me.get("Id").getAsLong()) {
                throw new HttpError(403, "Only the asker reacts to a reply.");
            }
            r.addProperty("Reaction", "None");
            return Reply.status(200);
        });

        server.on("GET", Hosts.V1, "/v1/reply/{id}/comments", call -> {
            call.requireUser(Auth.V1, Auth.ACCOUNT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : comments.where("ReplyId", replies.require(call.longVar("id")).get("Id").getAsLong())) {
                found.add(comment(server, c));
            }
            return Reply.json(Paging.v1(call, found));
        });

        server.on("POST", Hosts.V1, "/v1/reply/{id}/comments", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            JsonObject r = replies.require(call.longVar("id"));
            JsonObject in = call.jsonObject();
            String text = Json.string(in, "Text");
            if (text == null || text.trim().isEmpty()) throw new HttpError(400, "The Text field is required.");
            JsonObject c = new JsonObject();
            c.addProperty("ReplyId", r.get("Id").getAsLong());
            c.addProperty("ReplyUserId", Json.number(r, "UserId", 0));
            c.addProperty("UserId", me.get("Id").getAsLong());
            c.addProperty("Text", text.trim());
            c.addProperty("DocType", Json.string(in, "DocType"));
            c.addProperty("Locale", Json.string(in, "Locale"));
            c.addProperty("GenerateTime", Json.isoDate(new Date()));
            comments.insert(c);
            return Reply.json(comment(server, c));
        });

        server.on("DELETE", Hosts.V1, "/v1/reply/{replyId}/comments/{id}", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            JsonObject c = comments.require(call.longVar("id"));
            if (Json.number(c, "ReplyId", 0) != call.longVar("replyId")) throw new HttpError(404, "No comment " + call.var("id") + ".");
            own(c, me, "comment");
            comments.remove(c.get("Id").getAsLong());
            return Reply.status(200);
        });

        // A user's question and reply counts per day or month (timescale) from startTime to endTime, each period
        // starting at midnight (the first of the month) in the offset startTime is given in.
        server.on("GET", Hosts.V2, "/v2/user/{id}/stats/qa", call -> {
            call.requireUser(Auth.V2, Auth.ACCOUNT);
            long userId = call.longVar("id");
            boolean month = "Month".equalsIgnoreCase(call.param("timescale"));
            OffsetDateTime end = time(call, "endTime");
            OffsetDateTime from = time(call, "startTime").truncatedTo(ChronoUnit.DAYS);
            if (month) from = from.withDayOfMonth(1);
            JsonArray out = new JsonArray();
            while (!from.isAfter(end)) {
                OffsetDateTime to = month ? from.plusMonths(1) : from.plusDays(1);
                JsonObject period = new JsonObject();
                period.addProperty("time", Json.isoDate(Date.from(from.toInstant())));
                period.addProperty("timescale", month ? "Month" : "Day");
                period.addProperty("questionCount", madeBetween(questions, userId, from, to));
                period.addProperty("replyCount", madeBetween(replies, userId, from, to));
                out.add(period);
                from = to;
            }
            return Reply.json(out);
        });

        // Uploaded images (one to three parts), stored as files served by the image host.
        server.on("POST", Hosts.V1, "/v1/image", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            JsonArray out = new JsonArray();
            for (Call.Part part : call.files()) {
                if (part.fileName == null || part.bytes.length == 0) continue;
                String name = store.putFile(part.fileName, part.contentType, part.bytes);
                JsonObject image = new JsonObject();
                image.addProperty("UserId", me.get("Id").getAsLong());
                image.addProperty("ParentId", 0);
                image.addProperty("GenerateTime", Json.isoDate(new Date()));
                image.addProperty("OriginalFilename", "https://" + Hosts.IMAGES + "/images/" + name);
                image.addProperty("Filename", "https://" + Hosts.IMAGES + "/images/" + name);
                int[] size = size(part.bytes);
                image.addProperty("OriginalWidth", size[0]);
                image.addProperty("OriginalHeight", size[1]);
                image.addProperty("Width", size[0]);
                image.addProperty("Height", size[1]);
                out.add(images.insert(image));
            }
            if (out.size() == 0) throw new HttpError(400, "No image was sent.");
            return Reply.json(out);
        });

        // A report of a question, reply, comment or talk: a reason is needed, one report per user and stuff.
        server.on("POST", Hosts.V1, "/v1/report", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            JsonObject in = call.jsonObject();
            String reason = Json.string(in, "ReportReason");
            if (reason == null || reason.equalsIgnoreCase("None")) throw new HttpError(400, "The ReportReason field is required.");
            String key = me.get("Id").getAsString() + ":" + Json.string(in, "Stuff") + ":" + Json.string(in, "AnchorId");
            if (!store.set("reported").add(key)) throw new HttpError(409, "Already reported.");
            JsonObject report = in.deepCopy();
            report.addProperty("UserId", me.get("Id").getAsLong());
            report.addProperty("GenerateTime", Json.isoDate(new Date()));
            reports.insert(report);
            return Reply.status(200);
        });
    }

    /** A question as I see it: its asker, chapter, reply count, my scrap and curiosity (and its replies when asked). */
    static JsonObject question(BackendServer server, JsonObject me, JsonObject q, boolean withReplies) {
        JsonObject out = q.deepCopy();
        long id = q.get("Id").getAsLong();
        out.add("User", user(server, Json.number(q, "UserId", 0)));
        JsonObject chapter = SdkRoutes.chapter(q);
        if (chapter != null) out.add("Chapter", chapter.deepCopy());
        List<JsonObject> replies = server.store().table("replies").where("QuestionId", id);
        out.addProperty("ReplyCount", replies.size());
        if (!out.has("QuestionImages")) out.add("QuestionImages", new JsonArray());
        boolean scrapped = false;
        for (JsonObject item : server.store().table("folderItems").where("UserId", me.get("Id").getAsLong())) {
            scrapped |= Json.number(item, "ArticleId", 0) == id && same(Json.string(item, "ArticleType"), "Question");
        }
        out.addProperty("IsScrap", scrapped);
        java.util.Set<String> curious = server.store().set("curiosity:" + id);
        out.addProperty("CuriousCount", curious.size());
        out.addProperty("IsCurious", curious.contains(me.get("Id").getAsString()));
        if (withReplies) {
            JsonArray list = new JsonArray();
            for (JsonObject r : replies) list.add(reply(server, me, r));
            out.add("Replies", list);
        }
        return out;
    }

    /** A reply with its author (and the author's counts) and its comments. */
    static JsonObject reply(BackendServer server, JsonObject me, JsonObject r) {
        JsonObject out = r.deepCopy();
        out.add("User", user(server, Json.number(r, "UserId", 0)));
        JsonArray list = new JsonArray();
        for (JsonObject c : server.store().table("replyComments").where("ReplyId", r.get("Id").getAsLong())) {
            list.add(comment(server, c));
        }
        out.add("ReplyComments", list);
        return out;
    }

    static JsonObject comment(BackendServer server, JsonObject c) {
        JsonObject out = c.deepCopy();
        out.add("User", user(server, Json.number(c, "UserId", 0)));
        return out;
    }

    /** A user's public profile, or null when there is no such user. */
    static JsonElement user(BackendServer server, long userId) {
        JsonObject user = server.store().table("users").get(userId);
        if (user == null) return com.google.gson.JsonNull.INSTANCE;
        JsonObject out = Json.without(user, AccountRoutes.PRIVATE);
        if (!out.has("DisplayName")) out.addProperty("DisplayName", Json.string(user, "Nickname"));
        out.addProperty("UserId", userId);
        return out;
    }

    /** The row when it is mine (its UserId), or a 403. */
    static JsonObject own(JsonObject row, JsonObject me, String what) {
        if (Json.number(row, "UserId", 0) != me.get("Id").getAsLong()) throw new HttpError(403, "Not your " + what + ".");
        return row;
    }

    /** The v2 shape: the same object with each key in camel case. */
    static JsonElement v2(JsonElement element) {
        if (element == null || element.isJsonNull() || element.isJsonPrimitive()) return element;
        if (element.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement e : element.getAsJsonArray()) out.add(v2(e));
            return out;
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
            String key = e.getKey().isEmpty() ? e.getKey() : Character.toLowerCase(e.getKey().charAt(0)) + e.getKey().substring(1);
            out.add(key, v2(e.getValue()));
        }
        return out;
    }

    private static JsonObject v2(JsonObject object) {
        return v2((JsonElement) object).getAsJsonObject();
    }

    private static String text(JsonObject in) {
        String text = Json.string(in, "text");
        if (text == null) text = Json.string(in, "Text");
        if (text == null || text.trim().isEmpty()) throw new HttpError(400, "The Text field is required.");
        return text.trim();
    }

    /** A time of the query (ISO 8601 with an offset), or a 400. */
    private static OffsetDateTime time(Call call, String name) {
        try {
            return OffsetDateTime.parse(call.param(name, ""));
        } catch (DateTimeParseException e) {
            throw new HttpError(400, "The " + name + " field is not a time.");
        }
    }

    /** How many rows of the user the table holds made (GenerateTime) from one time until another. */
    private static int madeBetween(Store.Table table, long userId, OffsetDateTime from, OffsetDateTime to) {
        int count = 0;
        for (JsonObject row : table.where("UserId", userId)) {
            String made = Json.string(row, "GenerateTime");
            if (made == null) continue;
            Instant time = Instant.parse(made);
            if (!time.isBefore(from.toInstant()) && time.isBefore(to.toInstant())) count++;
        }
        return count;
    }

    /** The values of a list parameter, sent repeated or comma-joined; None leaves it out. */
    private static List<String> values(Call call, String name) {
        List<String> out = new ArrayList<>();
        for (String value : call.params(name)) {
            for (String one : value.split(",")) {
                if (!one.trim().isEmpty() && !one.trim().equalsIgnoreCase("None")) out.add(one.trim());
            }
        }
        return out;
    }

    private static boolean containsIgnoreCase(List<String> values, String value) {
        for (String v : values) if (v.equalsIgnoreCase(value)) return true;
        return false;
    }

    /** True when the query leaves the number out (or 0), or the row holds that number. */
    private static boolean matches(Call call, String param, JsonObject row, String field) {
        long wanted = call.intParam(param, 0);
        return wanted == 0 || Json.number(row, field, 0) == wanted;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /** Width and height of a PNG or JPEG, or zeros. */
    static int[] size(byte[] bytes) {
        if (bytes.length > 24 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P') {
            return new int[]{readInt(bytes, 16), readInt(bytes, 20)};
        }
        for (int i = 2; i + 9 < bytes.length; ) {
            if ((bytes[i] & 0xff) != 0xff) break;
            int marker = bytes[i + 1] & 0xff;
            int length = ((bytes[i + 2] & 0xff) << 8) | (bytes[i + 3] & 0xff);
            if (marker >= 0xc0 && marker <= 0xc3) {
                return new int[]{((bytes[i + 7] & 0xff) << 8) | (bytes[i + 8] & 0xff), ((bytes[i + 5] & 0xff) << 8) | (bytes[i + 6] & 0xff)};
            }
            i += 2 + length;
        }
        return new int[]{0, 0};
    }

    private static int readInt(byte[] b, int at) {
        return ((b[at] & 0xff) << 24) | ((b[at + 1] & 0xff) << 16) | ((b[at + 2] & 0xff) << 8) | (b[at + 3] & 0xff);
    }
}
