/*
 * Part of the replacement back-end server (stubs/server/BackendServer): the board. Posts by category and
 * locale (a user's own posts for "my story"), the best posts, one post, writing with a photo (the image
 * uploaded first to /v1/image, its id sent in ImageIds), the home's featured posts (v2), modifying and deleting by the author, likes on posts
 * and comments, comments with their sub-comments (each may carry an image). Tables: "boardPosts",
 * "comments" (talk comments too: ProfileRoutes), "boardLikes", "images". (Reports of posts and comments go to QuestionRoutes' /v1/report,
 * which takes any stuff; the photo upload /v1/image is QuestionRoutes'.)
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class BoardRoutes implements Routes {

    static final String[] CATEGORIES = {"전체", "고등", "중등", "초등", "일반"};
    static final String[] DOC_TYPES = {"None", "Markdown", "Json", "Base64", "Html", "Wiki", "Xml"};
    /** At most this many best posts. */
    static final int BEST_COUNT = 2;
    /** At most this many featured posts on the home. */
    static final int FEATURE_COUNT = 5;
    /** Sub-comments a comment carries in its first page ("Children"). */
    static final int CHILDREN_PAGE_SIZE = 5;

    @Override
    public void register(BackendServer server) {
        Store store = server.store();
        Store.Table posts = store.table("boardPosts");
        Store.Table comments = store.table("comments");
        Store.Table likes = store.table("boardLikes", "LikeId");

        // Posts of a category (전체 or none: all) and locale, newest first; UserId narrows to one user's posts.
        server.on("GET", Hosts.V1, "/v1/board/posts", call -> {
            long me = call.userId();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject post : posts.all()) {
                if (!inCategory(post, call.param("Category")) || !inLocale(post, call.param("Locale"))) continue;
                long userId = call.intParam("UserId", 0);
                if (userId > 0 && Json.number(post, "UserId", 0) != userId) continue;
                found.add(0, view(call.server, post, me));
            }
            return Reply.json(Paging.v1(call, found));
        });

        // The best posts: the most liked (at least one like), newest first among equals.
        server.on("GET", Hosts.V1, "/v1/board/posts/best", call -> {
            long me = call.userId();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject post : posts.all()) {
                if (!inCategory(post, call.param("Category")) || !inLocale(post, call.param("Locale"))) continue;
                JsonObject view = view(call.server, post, me);
                if (Json.number(view, "LikeCount", 0) > 0) found.add(0, view);
            }
            found.sort((a, b) -> Long.compare(Json.number(b, "LikeCount", 0), Json.number(a, "LikeCount", 0)));
            return Reply.json(Json.array(found.subList(0, Math.min(BEST_COUNT, found.size()))));
        });

        // The home's featured posts (v2, camel case): the most liked, newest first among equals.
        server.on("GET", Hosts.V2, "/v2/board/posts/feature", call -> {
            long me = call.userId();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject post : posts.all()) {
                if (inLocale(post, call.param("locale"))) found.add(0, view(call.server, post, me));
            }
            found.sort((a, b) -> Long.compare(Json.number(b, "LikeCount", 0), Json.number(a, "LikeCount", 0)));
            JsonArray out = new JsonArray();
            for (JsonObject post : found.subList(0, Math.min(FEATURE_COUNT, found.size()))) out.add(v2(post));
            return Reply.json(out);
        });

        // Writing a post: text or a photo is required.
        server.on("POST", Hosts.V1, "/v1/board/posts", call -> {
            JsonObject user = call.requireUser(Auth.V1, Auth.ACCOUNT);
            JsonObject in = call.jsonObject();
            JsonObject post = new JsonObject();
            post.addProperty("UserId", user.get("Id").getAsLong());
            // The app lists and writes the board in koKR (CubeBoardInput's default locale).
            post.addProperty("Locale", Json.string(in, "Locale") != null ? Json.string(in, "Locale") : "koKR");
            post.addProperty("GenerateTime", Json.isoDate(new Date()));
            apply(call.server, post, in, true);
            return Reply.json(view(call.server, posts.insert(post), user.get("Id").getAsLong()));
        });

        server.on("GET", Hosts.V1, "/v1/board/posts/{id}", call ->
                Reply.json(view(call.server, posts.require(call.longVar("id")), call.userId())));

        // Modifying a post: its author only; the fields sent replace the stored ones.
        server.on("PUT", Hosts.V1, "/v1/board/posts/{id}", call -> {
            long me = call.requireUser(Auth.V1, Auth.ACCOUNT).get("Id").getAsLong();
            JsonObject post = mine(posts.require(call.longVar("id")), me);
            JsonObject changed = post.deepCopy();
            apply(call.server, changed, call.jsonObject(), false);
            for (String field : new String[]{"Title", "Text", "Category", "DocType", "ImageIds"}) {
                if (changed.has(field)) post.add(field, changed.get(field));
            }
            post.addProperty("UpdatedTime", Json.isoDate(new Date()));
            return Reply.json(view(call.server, post, me));
        });

        // Deleting a post (its author only) with its comments and likes.
        server.on("DELETE", Hosts.V1, "/v1/board/posts/{id}", call -> {
            long me = call.requireUser(Auth.V1, Auth.ACCOUNT).get("Id").getAsLong();
            JsonObject post = mine(posts.require(call.longVar("id")), me);
            long id = post.get("Id").getAsLong();
            for (JsonObject comment : comments.where("BoardPostId", id)) comments.remove(comment.get("Id").getAsLong());
            for (JsonObject like : likes.where("BoardPostId", id)) likes.remove(like.get("LikeId").getAsLong());
            posts.remove(id);
            return Reply.status(200);
        });

        // Likes of a post, and a comment's; one per user.
        server.on("GET", Hosts.V1, "/v1/board/posts/{id}/likes", call -> {
            posts.require(call.longVar("id"));
            return Reply.json(likesOf(call.server, "BoardPost", call.longVar("id")));
        });
        server.on("POST", Hosts.V1, "/v1/board/posts/{id}/likes", call -> {
            long id = posts.require(call.longVar("id")).get("Id").getAsLong();
            return Reply.json(like(call, "BoardPost", id, id));
        });
        server.on("DELETE", Hosts.V1, "/v1/board/posts/{id}/likes", call -> {
            unlike(call, "BoardPost", posts.require(call.longVar("id")).get("Id").getAsLong());
            return Reply.status(200);
        });
        server.on("GET", Hosts.V1, "/v1/comment/{id}/likes", call -> {
            comments.require(call.longVar("id"));
            return Reply.json(likesOf(call.server, "BoardPostComment", call.longVar("id")));
        });
        server.on("POST", Hosts.V1, "/v1/comment/{id}/likes", call -> {
            JsonObject comment = comments.require(call.longVar("id"));
            return Reply.json(like(call, "BoardPostComment", comment.get("Id").getAsLong(), Json.number(comment, "BoardPostId", 0)));
        });
        server.on("DELETE", Hosts.V1, "/v1/comment/{id}/likes", call -> {
            unlike(call, "BoardPostComment", comments.require(call.longVar("id")).get("Id").getAsLong());
            return Reply.status(200);
        });

        // Comments of a post, newest first, each with the first page of its sub-comments.
        server.on("GET", Hosts.V1, "/v1/board/posts/{id}/comments", call -> {
            long postId = posts.require(call.longVar("id")).get("Id").getAsLong();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject comment : comments.where("ParentId", postId)) {
                if ("BoardPost".equals(Json.string(comment, "ParentType"))) found.add(0, commentView(call, comment, true));
            }
            return Reply.json(Paging.v1(call, found));
        });

        server.on("POST", Hosts.V1, "/v1/board/posts/{id}/comments", call -> {
            JsonObject post = posts.require(call.longVar("id"));
            long postId = post.get("Id").getAsLong();
            return Reply.json(commentView(call, comment(call, "BoardPost", postId, postId), true));
        });

        server.on("GET", Hosts.V1, "/v1/comment/{id}", call ->
                Reply.json(commentView(call, comments.require(call.longVar("id")), true)));

        // Modifying a comment or sub-comment: its author only.
        server.on("PUT", Hosts.V1, "/v1/comment/{id}", call -> {
            long me = call.requireUser(Auth.V1, Auth.ACCOUNT).get("Id").getAsLong();
            JsonObject comment = mine(comments.require(call.longVar("id")), me);
            JsonObject in = call.jsonObject();
            String text = Json.string(in, "Text");
            if (text != null) {
                if (text.trim().isEmpty() && !comment.has("ImageIds")) throw new HttpError(400, "The comment is empty.");
                comment.addProperty("Text", text.trim());
            }
            if (Json.string(in, "DocType") != null) comment.addProperty("DocType", pick(DOC_TYPES, Json.string(in, "DocType")));
            comment.addProperty("UpdatedTime", Json.isoDate(new Date()));
            return Reply.json(commentView(call, comment, true));
        });

        // Deleting a comment (its author only) with its sub-comments.
        server.on("DELETE", Hosts.V1, "/v1/comment/{id}", call -> {
            long me = call.requireUser(Auth.V1, Auth.ACCOUNT).get("Id").getAsLong();
            JsonObject comment = mine(comments.require(call.longVar("id")), me);
            long id = comment.get("Id").getAsLong();
            for (JsonObject child : comments.where("ParentId", id)) {
                if ("BoardPostComment".equals(Json.string(child, "ParentType"))) comments.remove(child.get("Id").getAsLong());
            }
            comments.remove(id);
            return Reply.status(200);
        });

        // Sub-comments of a comment, oldest first.
        server.on("GET", Hosts.V1, "/v1/comment/{id}/comments", call -> {
            long parentId = comments.require(call.longVar("id")).get("Id").getAsLong();
            return Reply.json(Paging.v1(call, subComments(call, parentId)));
        });

        server.on("POST", Hosts.V1, "/v1/comment/{id}/comments", call -> {
            JsonObject parent = comments.require(call.longVar("id"));
            if (!"BoardPost".equals(Json.string(parent, "ParentType"))) throw new HttpError(400, "A sub-comment takes no sub-comments.");
            JsonObject child = comment(call, "BoardPostComment", parent.get("Id").getAsLong(), Json.number(parent, "BoardPostId", 0));
            return Reply.json(commentView(call, child, false));
        });
    }

    /** Applies the fields of a post input; a new post (or a change) needs text or an image. */
    private static void apply(BackendServer server, JsonObject post, JsonObject in, boolean create) {
        String text = Json.string(in, "Text");
        if (text != null || create) post.addProperty("Text", text == null ? "" : text.trim());
        if (Json.string(in, "Title") != null || create) post.addProperty("Title", Json.string(in, "Title") == null ? "" : Json.string(in, "Title").trim());
        if (Json.string(in, "Category") != null || create) {
            String category = pick(CATEGORIES, Json.string(in, "Category"));
            if (category == null) throw new HttpError(400, "Unknown category " + Json.string(in, "Category") + ".");
            post.addProperty("Category", category);
        }
        if (Json.string(in, "DocType") != null || create) post.addProperty("DocType", pick(DOC_TYPES, Json.string(in, "DocType")) == null ? "None" : pick(DOC_TYPES, Json.string(in, "DocType")));
        JsonElement ids = Json.get(in, "ImageIds");
        if (ids != null && ids.isJsonArray()) post.add("ImageIds", imageIds(server, ids.getAsJsonArray()));
        boolean hasImage = post.has("ImageIds") && post.getAsJsonArray("ImageIds").size() > 0;
        if (Json.string(post, "Text").isEmpty() && !hasImage) throw new HttpError(400, "The post is empty.");
    }

    /** The ids of stored images (an unknown id is a 400). */
    private static JsonArray imageIds(BackendServer server, JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            if (server.store().table("images").get(id.getAsLong()) == null) throw new HttpError(400, "No image " + id + ".");
            out.add(id.getAsLong());
        }
        return out;
    }

    private static JsonArray images(BackendServer server, JsonObject row) {
        JsonArray out = new JsonArray();
        JsonElement ids = row.get("ImageIds");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject image = server.store().table("images").get(id.getAsLong());
                if (image != null) out.add(image);
            }
        }
        return out;
    }

    /** A post as the models read it: with its author, images, counts and whether I like it. */
    private static JsonObject view(BackendServer server, JsonObject post, long me) {
        JsonObject out = Json.without(post, "ImageIds");
        long id = post.get("Id").getAsLong();
        out.add("User", user(server, Json.number(post, "UserId", 0)));
        out.add("Images", images(server, post));
        int count = 0;
        int total = 0;
        for (JsonObject comment : server.store().table("comments").where("BoardPostId", id)) {
            total++;
            if ("BoardPost".equals(Json.string(comment, "ParentType"))) count++;
        }
        out.addProperty("CommentCount", count);
        out.addProperty("TotalCommentCount", total);
        JsonArray likes = likesOf(server, "BoardPost", id);
        out.addProperty("LikeCount", likes.size());
        boolean liked = false;
        for (JsonElement like : likes) liked |= Json.number(like.getAsJsonObject().getAsJsonObject("User"), "Id", 0) == me;
        out.addProperty("IsLike", liked);
        return out;
    }

    /** A post in the v2 API's camel case (its images keep the v1 ImageResult names, as the v2 model reads them). */
    private static JsonObject v2(JsonObject post) {
        JsonObject out = new JsonObject();
        for (java.util.Map.Entry<String, JsonElement> e : post.entrySet()) {
            if (e.getKey().equals("User") && e.getValue().isJsonObject()) {
                JsonObject user = e.getValue().getAsJsonObject();
                JsonObject v2User = new JsonObject();
                for (java.util.Map.Entry<String, JsonElement> u : user.entrySet()) {
                    v2User.add(u.getKey().equals("UserName") ? "username" : camel(u.getKey()), u.getValue());
                }
                out.add("user", v2User);
            } else {
                out.add(camel(e.getKey()), e.getValue());
            }
        }
        return out;
    }

    private static String camel(String name) {
        return name.isEmpty() ? name : Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    /** Stores a comment (or sub-comment) from the request; text or an image is required. */
    private static JsonObject comment(Call call, String parentType, long parentId, long postId) {
        JsonObject user = call.requireUser(Auth.V1, Auth.ACCOUNT);
        JsonObject in = call.jsonObject();
        String text = Json.string(in, "Text") == null ? "" : Json.string(in, "Text").trim();
        JsonObject comment = new JsonObject();
        JsonElement ids = Json.get(in, "ImageIds");
        if (ids != null && ids.isJsonArray() && ids.getAsJsonArray().size() > 0) {
            comment.add("ImageIds", imageIds(call.server, ids.getAsJsonArray()));
        }
        if (text.isEmpty() && !comment.has("ImageIds")) throw new HttpError(400, "The comment is empty.");
        comment.addProperty("Text", text);
        comment.addProperty("DocType", pick(DOC_TYPES, Json.string(in, "DocType")) == null ? "None" : pick(DOC_TYPES, Json.string(in, "DocType")));
        comment.addProperty("ParentType", parentType);
        comment.addProperty("ParentId", parentId);
        comment.addProperty("BoardPostId", postId);
        comment.addProperty("UserId", user.get("Id").getAsLong());
        comment.addProperty("Locale", "koKR");
        comment.addProperty("GenerateTime", Json.isoDate(new Date()));
        return call.server.store().table("comments").insert(comment);
    }

    /** A comment as the models read it; a top comment carries its first sub-comments as "Children". */
    private static JsonObject commentView(Call call, JsonObject comment, boolean children) {
        JsonObject out = Json.without(comment, "ImageIds");
        long id = comment.get("Id").getAsLong();
        out.add("User", user(call.server, Json.number(comment, "UserId", 0)));
        out.add("Images", images(call.server, comment));
        out.addProperty("LikeCount", likesOf(call.server, "BoardPostComment", id).size());
        if (children && "BoardPost".equals(Json.string(comment, "ParentType"))) {
            List<JsonObject> subs = subComments(call, id);
            JsonObject page = new JsonObject();
            page.add("Results", Json.array(subs.subList(0, Math.min(CHILDREN_PAGE_SIZE, subs.size()))));
            page.addProperty("TotalCount", subs.size());
            page.addProperty("TotalPages", (subs.size() + CHILDREN_PAGE_SIZE - 1) / CHILDREN_PAGE_SIZE);
            page.addProperty("NextPageLink", subs.size() > CHILDREN_PAGE_SIZE
                    ? "https://" + Hosts.V1 + "/v1/comment/" + id + "/comments?Stuff=BoardPostComment&pagesize=" + CHILDREN_PAGE_SIZE + "&page=2"
                    : null);
            out.add("Children", page);
        }
        return out;
    }

    private static List<JsonObject> subComments(Call call, long parentId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject child : call.server.store().table("comments").where("ParentId", parentId)) {
            if ("BoardPostComment".equals(Json.string(child, "ParentType"))) found.add(commentView(call, child, false));
        }
        return found;
    }

    private static JsonArray likesOf(BackendServer server, String parentType, long parentId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject like : server.store().table("boardLikes").where("ParentId", parentId)) {
            if (!parentType.equals(Json.string(like, "ParentType"))) continue;
            JsonObject out = Json.without(like, "UserId");
            out.add("User", user(server, Json.number(like, "UserId", 0)));
            found.add(out);
        }
        Collections.reverse(found);
        return Json.array(found);
    }

    /** My like (made once; liking again answers the same like). */
    private static JsonObject like(Call call, String parentType, long parentId, long postId) {
        long me = call.requireUser(Auth.V1, Auth.ACCOUNT).get("Id").getAsLong();
        Store.Table likes = call.server.store().table("boardLikes", "LikeId");
        JsonObject mine = null;
        for (JsonObject like : likes.where("ParentId", parentId)) {
            if (parentType.equals(Json.string(like, "ParentType")) && Json.number(like, "UserId", 0) == me) mine = like;
        }
        if (mine == null) {
            mine = new JsonObject();
            mine.addProperty("ParentType", parentType);
            mine.addProperty("ParentId", parentId);
            mine.addProperty("BoardPostId", postId);
            mine.addProperty("UserId", me);
            mine.addProperty("GenerateTime", Json.isoDate(new Date()));
            likes.insert(mine);
        }
        JsonObject out = Json.without(mine, "UserId");
        out.add("User", user(call.server, me));
        return out;
    }

    private static void unlike(Call call, String parentType, long parentId) {
        long me = call.requireUser(Auth.V1, Auth.ACCOUNT).get("Id").getAsLong();
        Store.Table likes = call.server.store().table("boardLikes", "LikeId");
        for (JsonObject like : likes.where("ParentId", parentId)) {
            if (parentType.equals(Json.string(like, "ParentType")) && Json.number(like, "UserId", 0) == me) {
                likes.remove(like.get("LikeId").getAsLong());
            }
        }
    }

    /** A user's public profile (without the private fields), or null. */
    private static JsonElement user(BackendServer server, long id) {
        JsonObject user = server.store().table("users").get(id);
        return user == null ? null : Json.without(user, AccountRoutes.PRIVATE);
    }

    /** The row when it is mine, else a 403. */
    private static JsonObject mine(JsonObject row, long me) {
        if (Json.number(row, "UserId", 0) != me) throw new HttpError(403, "Only the author may change this.");
        return row;
    }

    private static boolean inCategory(JsonObject post, String category) {
        return category == null || category.isEmpty() || category.equals(CATEGORIES[0]) || category.equals(Json.string(post, "Category"));
    }

    private static boolean inLocale(JsonObject post, String locale) {
        return locale == null || locale.isEmpty() || "None".equalsIgnoreCase(locale) || locale.equalsIgnoreCase(Json.string(post, "Locale"));
    }

    /** The name of the list the value is (case ignored), or null. */
    private static String pick(String[] names, String value) {
        if (value == null) return null;
        for (String name : names) if (name.equalsIgnoreCase(value.trim())) return name;
        return null;
    }
}
