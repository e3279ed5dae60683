/*
 * Part of the replacement back-end server (stubs/server/BackendServer): users' profiles and what hangs on them.
 * Talks on a user's wall and their comments; the answerer profile of a user (counts, slogan, region, relation to
 * me), their question, reply and group statistics and the answerer search; friends (request, accept by
 * requesting back, each told in the inbox with a text; remove, lists by relation); folders and the questions scrapped into them.
 * Tables: "talks" (ParentId = the wall's user; GroupRoutes keeps group talks there with a GroupId),
 * "comments" (shared with BoardRoutes, ParentType Talk; its /v1/comment/{id} modifies and deletes them), "peers" (one row per direction: UserId asked OpponentId, Relation Request until the other asks
 * back, then Friend both ways), "folders", "folderItems" (FolderId, UserId, ArticleType, ArticleId). Users are
 * AccountRoutes' "users"; questions, replies and group memberships are read from the "questions", "replies" and
 * "groupMembers" tables when they exist.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ProfileRoutes implements Routes {

    @Override
    public void register(BackendServer server) {
        Store store = server.store();
        Store.Table users = store.table("users");
        Store.Table talks = store.table("talks");
        Store.Table comments = store.table("comments");
        Store.Table peers = store.table("peers");
        Store.Table folders = store.table("folders");
        Store.Table folderItems = store.table("folderItems");

        // ---- talks on a user's wall, newest first
        server.on("GET", Hosts.V1, "/v1/bapuller/{userId}/talks", call -> {
            call.requireUser(Auth.V1, Auth.ACCOUNT);
            users.require(call.longVar("userId"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject talk : talks.where("ParentId", call.longVar("userId"))) found.add(talk(server, talk));
            Collections.reverse(found);
            return Reply.json(Paging.v1(call, found));
        });

        server.on("POST", Hosts.V1, "/v1/bapuller/{userId}/talks", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            users.require(call.longVar("userId"));
            String text = requireText(call.jsonObject());
            JsonObject talk = new JsonObject();
            talk.addProperty("ParentId", call.longVar("userId"));
            talk.addProperty("UserId", me.get("Id").getAsLong());
            talk.addProperty("Text", text);
            talk.addProperty("Title", Json.string(call.jsonObject(), "Title"));
            talk.addProperty("Locale", Json.string(me, "Locale"));
            talk.addProperty("GenerateTime", Json.isoDate(new Date()));
            return Reply.json(talk(server, talks.insert(talk)));
        });

        server.on("GET", Hosts.V1, "/v1/talk/{id}", call -> {
            call.requireUser(Auth.V1, Auth.ACCOUNT);
            return Reply.json(talk(server, talks.require(call.longVar("id"))));
        });

        // The writer changes the text; the writer or the wall's owner deletes.
        server.on("PUT", Hosts.V1, "/v1/talk/{id}", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            JsonObject talk = talks.require(call.longVar("id"));
            if (Json.number(talk, "UserId", 0) != me.get("Id").getAsLong()) throw new HttpError(403, "Not your talk.");
            talk.addProperty("Text", requireText(call.jsonObject()));
            return Reply.json(talk(server, talk));
        });

        server.on("DELETE", Hosts.V1, "/v1/talk/{id}", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            JsonObject talk = talks.require(call.longVar("id"));
            long myId = me.get("Id").getAsLong();
            if (Json.number(talk, "UserId", 0) != myId && Json.number(talk, "ParentId", 0) != myId) {
                throw new HttpError(403, "Not your talk.");
            }
            talks.remove(talk.get("Id").getAsLong());
            for (JsonObject comment : talkComments(server, talk)) comments.remove(comment.get("Id").getAsLong());
            return Reply.status(200);
        });

        server.on("GET", Hosts.V1, "/v1/talk/{id}/comments", call -> {
            call.requireUser(Auth.V1, Auth.ACCOUNT);
            JsonObject talk = talks.require(call.longVar("id"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject comment : talkComments(server, talk)) found.add(comment(server, comment));
            return Reply.json(Paging.v1(call, found));
        });

        server.on("POST", Hosts.V1, "/v1/talk/{id}/comments", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            JsonObject talk = talks.require(call.longVar("id"));
            JsonObject comment = new JsonObject();
            comment.addProperty("ParentId", talk.get("Id").getAsLong());
            comment.addProperty("ParentType", "Talk");
            comment.addProperty("UserId", me.get("Id").getAsLong());
            comment.addProperty("Text", requireText(call.jsonObject()));
            comment.addProperty("DocType", "None");
            comment.addProperty("Locale", Json.string(me, "Locale"));
            comment.addProperty("GenerateTime", Json.isoDate(new Date()));
            return Reply.json(comment(server, comments.insert(comment)));
        });

        // ---- answerers: one profile as I see it, and the search
        server.on("GET", Hosts.V1, "/v1/bapuller/{userId}", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            return Reply.json(bapuller(server, me, users.require(call.longVar("userId"))));
        });

        server.on("GET", Hosts.V1, "/v1/bapuller", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            String q = call.param("q");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject user : users.all()) {
                if (user.get("Id").equals(me.get("Id"))) continue;
                String nickname = Json.string(user, "Nickname");
                if (q != null && !q.trim().isEmpty()
                        && (nickname == null || !nickname.toLowerCase().contains(q.trim().toLowerCase()))) continue;
                String gender = call.param("Gender");
                if (gender != null && !gender.equalsIgnoreCase("Unspecified") && !gender.equalsIgnoreCase(Json.string(user, "Gender"))) continue;
                int regionId = call.intParam("RegionId", 0);
                if (regionId > 0 && Json.number(user, "RegionId", 0) != regionId) continue;
                String grades = call.param("grades");
                if (grades != null && !grades.trim().isEmpty() && !grades.equalsIgnoreCase("None")
                        && !CommonRoutes.in(Json.string(user, "Grade"), grades)) continue;
                found.add(bapuller(server, me, user));
            }
            return Reply.json(Paging.v1(call, found));
        });

        // A user's question, reply and group statistics for the profile's record page.
        server.on("GET", Hosts.V1, "/v1/bapuller/{userId}/QuestionStat", call -> {
            call.requireUser(Auth.V1, Auth.ACCOUNT);
            long id = users.require(call.longVar("userId")).get("Id").getAsLong();
            List<JsonObject> asked = store.table("questions").where("UserId", id);
            JsonObject out = stat(id, asked);
            out.addProperty("ConceptCount", 0);
            out.addProperty("SolutionCount", 0);
            out.addProperty("UnderstandingCount", 0);
            return Reply.json(out);
        });

        server.on("GET", Hosts.V1, "/v1/bapuller/{userId}/ReplyStat", call -> {
            call.requireUser(Auth.V1, Auth.ACCOUNT);
            long id = users.require(call.longVar("userId")).get("Id").getAsLong();
            List<JsonObject> replies = store.table("replies").where("UserId", id);
            List<JsonObject> answered = new ArrayList<>();
            for (JsonObject reply : replies) {
                JsonObject question = store.table("questions").get(Json.number(reply, "QuestionId", 0));
                if (question != null) answered.add(question);
            }
            JsonObject out = stat(id, answered);
            out.addProperty("Total", replies.size());
            for (String reaction : new String[]{"Thankful", "Kind", "Brilliant", "Precise"}) {
                int count = 0;
                for (JsonObject reply : replies) if (CommonRoutes.same(reply, "Reaction", reaction)) count++;
                out.addProperty(reaction + "Count", count);
            }
            return Reply.json(out);
        });

        server.on("GET", Hosts.V1, "/v1/bapuller/{userId}/GroupStat", call -> {
            call.requireUser(Auth.V1, Auth.ACCOUNT);
            long id = users.require(call.longVar("userId")).get("Id").getAsLong();
            int owned = 0;
            int joined = 0;
            for (JsonObject member : store.table("groupMembers").where("UserId", id)) {
                if (CommonRoutes.same(member, "Membership", "Manager")) owned++;
                else if (CommonRoutes.same(member, "Membership", "Member")) joined++;
            }
            JsonObject out = new JsonObject();
            out.addProperty("UserId", id);
            out.addProperty("OwnedGroupCount", owned);
            out.addProperty("JoinedGroupCount", joined);
            out.addProperty("StudyRoomCount", 0);
            out.add("RecentGroups", new JsonArray());
            return Reply.json(out);
        });

        // ---- friends
        // A user's peers by relation: Friend (the default), Request (asked by the user, not yet accepted) or
        // Pending (asked of the user, the rows of the askers), narrowed by nickname.
        server.on("GET", Hosts.V1, "/v1/peer/{userId}", call -> {
            call.requireUser(Auth.V1, Auth.ACCOUNT);
            long userId = call.longVar("userId");
            String type = call.param("type", "Friend");
            List<JsonObject> rows;
            if (type.equalsIgnoreCase("Pending")) {
                rows = new ArrayList<>();
                for (JsonObject row : peers.where("OpponentId", userId)) {
                    if (CommonRoutes.same(row, "Relation", "Request")) rows.add(row);
                }
            } else {
                String relation = type.equalsIgnoreCase("Request") ? "Request" : "Friend";
                rows = new ArrayList<>();
                for (JsonObject row : peers.where("UserId", userId)) {
                    if (CommonRoutes.same(row, "Relation", relation)) rows.add(row);
                }
            }
            String query = call.param("query");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject row : rows) {
                JsonObject out = peer(server, row);
                long otherId = type.equalsIgnoreCase("Pending") ? Json.number(row, "UserId", 0) : Json.number(row, "OpponentId", 0);
                JsonObject other = users.get(otherId);
                String nickname = other == null ? null : Json.string(other, "Nickname");
                if (query != null && !query.trim().isEmpty()
                        && (nickname == null || !nickname.toLowerCase().contains(query.trim().toLowerCase()))) continue;
                found.add(out);
            }
            return Reply.json(Paging.v1(call, found));
        });

        // I ask a user to be friends; when that user had asked me already, we are friends both ways.
        server.on("POST", Hosts.V1, "/v1/peer", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            long myId = me.get("Id").getAsLong();
            long opponentId = Json.number(call.jsonObject(), "OpponentId", 0);
            if (opponentId == myId) throw new HttpError(400, "One cannot befriend oneself.");
            users.require(opponentId);
            synchronized (peers) {
                JsonObject mine = row(peers, myId, opponentId);
                JsonObject theirs = row(peers, opponentId, myId);
                if (mine == null) {
                    mine = new JsonObject();
                    mine.addProperty("UserId", myId);
                    mine.addProperty("OpponentId", opponentId);
                    mine.addProperty("Intimacy", 0);
                    mine.addProperty("Relation", "Request");
                    peers.insert(mine);
                }
                if (theirs != null) {
                    theirs.addProperty("Relation", "Friend");
                    theirs.addProperty("LastUpdate", Json.isoDate(new Date()));
                    mine.addProperty("Relation", "Friend");
                    // The asker learns that I accepted (the inbox verbs of CubeEnums.Verb, read by DeepLinkUtil).
                    JsonObject notice = new JsonObject();
                    notice.addProperty("Verb", "PeerAccepted");
                    notice.addProperty("SenderId", myId);
                    notice.addProperty("ContentType", "User");
                    notice.addProperty("ContentId", myId);
                    notice.addProperty("Text", Json.string(me, "Nickname") + " accepted your friend request.");
                    CommonRoutes.notify(server, opponentId, notice);
                } else {
                    JsonObject notice = new JsonObject();
                    notice.addProperty("Verb", "PeerRequested");
                    notice.addProperty("SenderId", myId);
                    notice.addProperty("Text", Json.string(me, "Nickname") + " asked to be your friend.");
                    CommonRoutes.notify(server, opponentId, notice);
                }
                mine.addProperty("LastUpdate", Json.isoDate(new Date()));
                return Reply.json(peer(server, mine));
            }
        });

        // Ends a friendship, takes back my request or turns down the user's request to me.
        server.on("DELETE", Hosts.V1, "/v1/peer/{opponentId}", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            long myId = me.get("Id").getAsLong();
            long opponentId = call.longVar("opponentId");
            boolean removed = false;
            synchronized (peers) {
                for (JsonObject row : new JsonObject[]{row(peers, myId, opponentId), row(peers, opponentId, myId)}) {
                    if (row != null) {
                        peers.remove(row.get("Id").getAsLong());
                        removed = true;
                    }
                }
            }
            if (!removed) throw new HttpError(404, "No relation with user " + opponentId + ".");
            JsonObject out = new JsonObject();
            out.addProperty("Success", true);
            return Reply.json(out);
        });

        // ---- folders and their items
        server.on("GET", Hosts.V1, "/v1/user/{id}/folders", call -> {
            call.requireUser(Auth.V1, Auth.ACCOUNT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject folder : folders.where("UserId", call.longVar("id"))) found.add(folder(server, folder));
            return Reply.json(Paging.v1(call, found));
        });

        server.on("POST", Hosts.V1, "/v1/folder", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            JsonObject folder = new JsonObject();
            folder.addProperty("UserId", me.get("Id").getAsLong());
            folder.addProperty("Title", requireTitle(call.jsonObject()));
            folder.addProperty("FolderType", "User");
            folder.addProperty("Scope", "Public");
            folder.addProperty("GenerateTime", Json.isoDate(new Date()));
            return Reply.json(folder(server, folders.insert(folder)));
        });

        server.on("GET", Hosts.V1, "/v1/folder/{id}", call -> {
            call.requireUser(Auth.V1, Auth.ACCOUNT);
            return Reply.json(folder(server, folders.require(call.longVar("id"))));
        });

        server.on("PUT", Hosts.V1, "/v1/folder/{id}", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            JsonObject folder = own(folders.require(call.longVar("id")), me);
            JsonObject in = call.jsonObject();
            folder.addProperty("Title", requireTitle(in));
            if (Json.string(in, "Thumbnail") != null) folder.addProperty("Thumbnail", Json.string(in, "Thumbnail"));
            if (Json.string(in, "Scope") != null) folder.addProperty("Scope", Json.string(in, "Scope"));
            return Reply.json(folder(server, folder));
        });

        server.on("DELETE", Hosts.V1, "/v1/folder/{id}", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            JsonObject folder = own(folders.require(call.longVar("id")), me);
            folders.remove(folder.get("Id").getAsLong());
            for (JsonObject item : folderItems.where("FolderId", folder.get("Id").getAsLong())) {
                folderItems.remove(item.get("Id").getAsLong());
            }
            return Reply.status(200);
        });

        server.on("GET", Hosts.V1, "/v1/folder/{id}/item", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            JsonObject folder = folders.require(call.longVar("id"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject item : folderItems.where("FolderId", folder.get("Id").getAsLong())) found.add(item(server, me, item));
            Collections.reverse(found);
            return Reply.json(Paging.v1(call, found));
        });

        server.on("POST", Hosts.V1, "/v1/folder/{id}/items", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            JsonObject folder = own(folders.require(call.longVar("id")), me);
            JsonObject in = call.jsonObject();
            String type = Json.string(in, "ArticleType");
            long articleId = Json.number(in, "ArticleId", 0);
            if ("Question".equalsIgnoreCase(type)) store.table("questions").require(articleId);
            for (JsonObject item : folderItems.where("FolderId", folder.get("Id").getAsLong())) {
                if (Json.number(item, "ArticleId", 0) == articleId && CommonRoutes.same(item, "ArticleType", type)) {
                    throw new HttpError(409, "Already in the folder.");
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("FolderId", folder.get("Id").getAsLong());
            item.addProperty("UserId", me.get("Id").getAsLong());
            item.addProperty("ArticleType", type);
            item.addProperty("ArticleId", articleId);
            item.addProperty("Scope", "Public");
            item.addProperty("GenerateTime", Json.isoDate(new Date()));
            return Reply.json(item(server, me, folderItems.insert(item)));
        });

        server.on("GET", Hosts.V1, "/v1/folderItem/{id}", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            return Reply.json(item(server, me, folderItems.require(call.longVar("id"))));
        });

        server.on("DELETE", Hosts.V1, "/v1/folderItem/{id}", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            folderItems.remove(own(folderItems.require(call.longVar("id")), me).get("Id").getAsLong());
            return Reply.status(200);
        });

        // Takes an article out of all my folders.
        server.on("DELETE", Hosts.V1, "/v1/folderItem", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            long articleId = call.intParam("articleId", 0);
            for (JsonObject item : folderItems.where("UserId", me.get("Id").getAsLong())) {
                if (Json.number(item, "ArticleId", 0) == articleId && CommonRoutes.same(item, "ArticleType", call.param("articleType"))) {
                    folderItems.remove(item.get("Id").getAsLong());
                }
            }
            return Reply.status(200);
        });
    }

    private static String requireText(JsonObject in) {
        String text = Json.string(in, "Text");
        if (text == null || text.trim().isEmpty()) throw new HttpError(400, "The Text field is required.");
        return text.trim();
    }

    private static String requireTitle(JsonObject in) {
        String title = Json.string(in, "Title");
        if (title == null || title.trim().isEmpty()) throw new HttpError(400, "The Title field is required.");
        return title.trim();
    }

    private static JsonObject own(JsonObject row, JsonObject me) {
        if (Json.number(row, "UserId", 0) != me.get("Id").getAsLong()) throw new HttpError(403, "Not yours.");
        return row;
    }

    private static JsonObject row(Store.Table peers, long userId, long opponentId) {
        for (JsonObject row : peers.where("UserId", userId)) {
            if (Json.number(row, "OpponentId", 0) == opponentId) return row;
        }
        return null;
    }

    /** A user's public profile (v1 shape), or null when there is no such user. */
    static JsonElement user(BackendServer server, long userId) {
        JsonObject user = server.store().table("users").get(userId);
        if (user == null) return JsonNull.INSTANCE;
        JsonObject out = Json.without(user, AccountRoutes.PRIVATE);
        if (!out.has("DisplayName")) out.addProperty("DisplayName", Json.string(user, "Nickname"));
        return out;
    }

    /** A talk with its writer, its comment count and its comments. */
    static JsonObject talk(BackendServer server, JsonObject talk) {
        JsonObject out = talk.deepCopy();
        out.add("User", user(server, Json.number(talk, "UserId", 0)));
        JsonArray comments = new JsonArray();
        for (JsonObject comment : talkComments(server, talk)) comments.add(comment(server, comment));
        out.addProperty("CommentCount", comments.size());
        out.add("Comments", comments);
        return out;
    }

    /** The comments of a talk (the "comments" table holds board comments too). */
    static List<JsonObject> talkComments(BackendServer server, JsonObject talk) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject comment : server.store().table("comments").where("ParentId", talk.get("Id").getAsLong())) {
            if ("Talk".equals(Json.string(comment, "ParentType"))) found.add(comment);
        }
        return found;
    }

    static JsonObject comment(BackendServer server, JsonObject comment) {
        JsonObject out = comment.deepCopy();
        out.add("User", user(server, Json.number(comment, "UserId", 0)));
        return out;
    }

    /** A peer row with both users. */
    static JsonObject peer(BackendServer server, JsonObject row) {
        JsonObject out = row.deepCopy();
        out.add("User", user(server, Json.number(row, "UserId", 0)));
        out.add("OpponentUser", user(server, Json.number(row, "OpponentId", 0)));
        return out;
    }

    /** A user as an answerer, as I see them: counts, region name and my relation to them. */
    static JsonObject bapuller(BackendServer server, JsonObject me, JsonObject user) {
        Store store = server.store();
        long id = user.get("Id").getAsLong();
        JsonObject out = Json.without(user, AccountRoutes.PRIVATE);
        if (!out.has("DisplayName")) out.addProperty("DisplayName", Json.string(user, "Nickname"));
        int friends = 0;
        for (JsonObject row : store.table("peers").where("UserId", id)) {
            if (CommonRoutes.same(row, "Relation", "Friend")) friends++;
        }
        out.addProperty("FriendCount", friends);
        JsonObject mine = row(store.table("peers"), me.get("Id").getAsLong(), id);
        JsonObject theirs = row(store.table("peers"), id, me.get("Id").getAsLong());
        out.addProperty("Relation", mine != null ? Json.string(mine, "Relation")
                : theirs != null && CommonRoutes.same(theirs, "Relation", "Request") ? "Pending" : "None");
        out.addProperty("QuestionCount", store.table("questions").where("UserId", id).size());
        out.addProperty("ReplyCount", store.table("replies").where("UserId", id).size());
        out.addProperty("ScrapCount", store.table("folderItems").where("UserId", id).size());
        out.addProperty("TalkCount", store.table("talks").where("ParentId", id).size());
        out.addProperty("MatchingRate", 0.0);
        String region = null;
        long regionId = Json.number(user, "RegionId", 0);
        for (JsonElement e : Seed.load("regions.json").getAsJsonArray()) {
            if (regionId > 0 && Json.number(e.getAsJsonObject(), "Id", 0) == regionId) region = Json.string(e.getAsJsonObject(), "Level1");
        }
        out.addProperty("RegionLevel1", region);
        return out;
    }

    /** The counts of a user's statistics over questions: their total and categories, most frequent first. */
    private static JsonObject stat(long userId, List<JsonObject> questions) {
        java.util.Map<String, Integer> byCategory = new java.util.LinkedHashMap<>();
        for (JsonObject question : questions) {
            String category = Json.string(question, "Category");
            if (category != null) byCategory.merge(category, 1, Integer::sum);
        }
        List<java.util.Map.Entry<String, Integer>> ranked = new ArrayList<>(byCategory.entrySet());
        ranked.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray top = new JsonArray();
        for (java.util.Map.Entry<String, Integer> e : ranked) {
            JsonObject category = new JsonObject();
            category.addProperty("Category", e.getKey());
            category.addProperty("Title", e.getKey());
            category.addProperty("Count", e.getValue());
            top.add(category);
        }
        JsonObject out = new JsonObject();
        out.addProperty("UserId", userId);
        out.addProperty("Total", questions.size());
        out.addProperty("CategoryCount", byCategory.size());
        out.addProperty("TopicCount", 0);
        out.add("TopCategories", top);
        out.add("TopTopics", new JsonArray());
        out.add("TopChapters", new JsonArray());
        return out;
    }

    /** A folder with its item count. */
    static JsonObject folder(BackendServer server, JsonObject folder) {
        JsonObject out = folder.deepCopy();
        out.addProperty("ItemCount", server.store().table("folderItems").where("FolderId", folder.get("Id").getAsLong()).size());
        return out;
    }

    /** A folder item with its question as the article (the v2 question shape, with its asker). */
    static JsonObject item(BackendServer server, JsonObject me, JsonObject item) {
        JsonObject out = item.deepCopy();
        out.add("User", user(server, Json.number(item, "UserId", 0)));
        if (CommonRoutes.same(item, "ArticleType", "Question")) {
            JsonObject question = server.store().table("questions").get(Json.number(item, "ArticleId", 0));
            if (question != null) {
                JsonObject article = question.deepCopy();
                article.add("User", user(server, Json.number(question, "UserId", 0)));
                article.addProperty("ReplyCount", server.store().table("replies").where("QuestionId", question.get("Id").getAsLong()).size());
                article.addProperty("IsScrap", true);
                if (!article.has("QuestionImages")) article.add("QuestionImages", new JsonArray());
                out.add("Article", Json.camel(article));
            }
        }
        return out;
    }
}
