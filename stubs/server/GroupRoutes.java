/*
 * Part of the replacement back-end server (stubs/server/BackendServer): groups (v1 host). Groups live in the
 * "groups" table (GroupResult's fields), memberships in "groupMembers" (GroupId, UserId, Membership: Manager,
 * Member, Waiting, Invited), group talks in "talks" with a GroupId, the feed in "groupActivities". Answers are
 * in the shapes the models read: GroupResult (with the caller's Membership, GroupStat, RecentMembers and the
 * manager as User), StudyGroupResult (counts) in the StudyGroup lists, CubeGroupMember, TalkResult,
 * GroupActivityResult and GroupRecommendationResult arrays.
 *
 * Rules: a group needs a title (400) and takes its creator's locale unless the form names one; a public group
 * takes a joining user as Member at once, a closed one (any other scope) as Waiting until its manager accepts; only
 * the manager edits, deletes, accepts, removes members and hands over the manager's role; a member may leave, the
 * manager may not; only members post talks, and only members read a closed group's talks and feed. A recommended
 * group counts its members of the caller's grade (SameGradeCount).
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
import java.util.Locale;

public class GroupRoutes implements Routes {

    static final String MANAGER = "Manager";
    static final String MEMBER = "Member";
    static final String WAITING = "Waiting";
    static final String INVITED = "Invited";

    @Override
    public void register(BackendServer server) {
        Store store = server.store();
        Store.Table groups = store.table("groups");
        Store.Table members = store.table("groupMembers");
        Store.Table talks = store.table("talks");
        Store.Table activities = store.table("groupActivities");

        // The group lists: by title (query), the caller's own groups (member=true), by category.
        server.on("GET", Hosts.V1, "/v1/StudyGroup", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject group : find(server, call, me)) found.add(studyGroup(server, group, me));
            return Reply.json(Paging.v1(call, found));
        });

        server.on("GET", Hosts.V1, "/v1/StudyGroup/{id}", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            return Reply.json(studyGroup(server, groups.require(call.longVar("id")), me));
        });

        server.on("GET", Hosts.V1, "/v1/group", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject group : find(server, call, me)) found.add(group(server, group, me));
            return Reply.json(Paging.v1(call, found));
        });

        // Groups the caller is not in, of the asked category, the most members first, with how many are of my grade.
        server.on("GET", Hosts.V1, "/v1/group/recommendations", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            String category = call.param("Category");
            List<JsonObject> candidates = new ArrayList<>();
            for (JsonObject group : groups.all()) {
                if (membership(server, group, me) != null) continue;
                if (category != null && !category.isEmpty() && !"None".equalsIgnoreCase(category)
                        && !category.equalsIgnoreCase(Json.string(group, "Category"))) continue;
                candidates.add(group);
            }
            candidates.sort((a, b) -> count(server, b, MANAGER, MEMBER) - count(server, a, MANAGER, MEMBER));
            int size = call.intParam("PageSize", 10);
            JsonArray out = new JsonArray();
            for (JsonObject group : candidates.subList(0, Math.min(size, candidates.size()))) {
                JsonObject row = Json.without(group);
                row.addProperty("Membership", "None");
                row.addProperty("MemberCount", count(server, group, MANAGER, MEMBER));
                row.addProperty("SameGradeCount", sameGrade(server, group, Json.string(me, "Grade")));
                out.add(row);
            }
            return Reply.json(out);
        });

        server.on("POST", Hosts.V1, "/v1/group", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            JsonObject in = call.jsonObject();
            String title = requireTitle(Json.string(in, "Title"));
            JsonObject group = new JsonObject();
            group.addProperty("Title", title);
            group.addProperty("Description", Json.string(in, "Description"));
            group.addProperty("Locale", orDefault(Json.string(in, "Locale"), Json.string(me, "Locale")));
            group.addProperty("Scope", orDefault(Json.string(in, "Scope"), "Public"));
            group.addProperty("Category", orDefault(Json.string(in, "Category"), "Math"));
            group.addProperty("UserId", me.get("Id").getAsLong());
            group.addProperty("Visible", true);
            group.addProperty("BasicPermission", "Read, Write");
            String now = Json.isoDate(new Date());
            group.addProperty("GenerateTime", now);
            group.addProperty("LastActivityTime", now);
            group.addProperty("LastUpdate", now);
            groups.insert(group);
            addMember(server, group, me.get("Id").getAsLong(), MANAGER);
            return Reply.json(201, group(server, group, me));
        });

        server.on("GET", Hosts.V1, "/v1/group/{id}", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            return Reply.json(group(server, groups.require(call.longVar("id")), me));
        });

        // Edit (multipart fields, an optional BannerImage/IconImage file), or hand the manager's role over
        // (a JSON body with UserId).
        server.on("PUT", Hosts.V1, "/v1/group/{id}", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            JsonObject group = groups.require(call.longVar("id"));
            requireManager(server, group, me);
            JsonObject json = call.jsonObject();
            if (json.has("UserId")) {
                long to = Json.number(json, "UserId", 0);
                JsonObject target = row(server, group, to);
                if (target == null || !MEMBER.equals(Json.string(target, "Membership")))
                    throw new HttpError(400, "The new manager must be a member of the group.");
                row(server, group, me.get("Id").getAsLong()).addProperty("Membership", MEMBER);
                target.addProperty("Membership", MANAGER);
                group.addProperty("UserId", to);
                return Reply.json(member(server, target));
            }
            if (call.has("Title")) group.addProperty("Title", requireTitle(call.param("Title")));
            for (String field : new String[]{"Description", "Notice", "Location", "Scope", "Category", "Locale"}) {
                if (call.has(field)) group.addProperty(field, call.param(field).trim());
            }
            if (call.has("Notice")) group.addProperty("NoticeUpdatedTime", Json.isoDate(new Date()));
            for (String image : new String[]{"BannerImage", "IconImage"}) {
                Call.Part part = call.file(image);
                if (part != null && part.bytes.length > 0) {
                    String name = store.putFile(part.fileName, part.contentType, part.bytes);
                    group.addProperty(image, "https://" + Hosts.IMAGES + "/images/" + name);
                }
            }
            group.addProperty("LastUpdate", Json.isoDate(new Date()));
            return Reply.json(group(server, group, me));
        });

        server.on("DELETE", Hosts.V1, "/v1/group/{id}", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            JsonObject group = groups.require(call.longVar("id"));
            requireManager(server, group, me);
            long id = group.get("Id").getAsLong();
            for (JsonObject row : members.where("GroupId", id)) members.remove(row.get("Id").getAsString());
            for (JsonObject talk : talks.where("GroupId", id)) talks.remove(talk.get("Id").getAsString());
            groups.remove(id);
            JsonObject out = new JsonObject();
            out.addProperty("Success", true);
            return Reply.json(out);
        });

        // Join: a member of a public group at once, else waiting for the manager; an invited user joins.
        server.on("POST", Hosts.V1, "/v1/group/{id}/member", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            JsonObject group = groups.require(call.longVar("id"));
            JsonObject row = row(server, group, me.get("Id").getAsLong());
            if (row != null && !INVITED.equals(Json.string(row, "Membership")))
                throw new HttpError(409, "Already in the group.");
            String membership = row != null || "Public".equalsIgnoreCase(Json.string(group, "Scope")) ? MEMBER : WAITING;
            if (row == null) row = addMember(server, group, me.get("Id").getAsLong(), membership);
            else row.addProperty("Membership", membership);
            if (MEMBER.equals(membership)) activity(server, group, me, "Group", "", 0);
            return Reply.json(201, member(server, row));
        });

        server.on("GET", Hosts.V1, "/v1/group/{id}/member", call -> {
            call.requireUser(Auth.V1, Auth.ACCOUNT);
            JsonObject group = groups.require(call.longVar("id"));
            String query = call.param("query");
            String membership = call.param("membership");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject row : members.where("GroupId", group.get("Id").getAsLong())) {
                String state = Json.string(row, "Membership");
                if (membership != null && !membership.isEmpty() && !"None".equalsIgnoreCase(membership)) {
                    if (!membership.equalsIgnoreCase(state)) continue;
                } else if (!MANAGER.equals(state) && !MEMBER.equals(state)) {
                    continue;
                }
                JsonObject out = member(server, row);
                if (query != null && !query.isEmpty() && !contains(name(out.get("User")), query)) continue;
                found.add(out);
            }
            return Reply.json(Paging.v1(call, found));
        });

        server.on("GET", Hosts.V1, "/v1/group/{id}/member/{memberId}", call -> {
            call.requireUser(Auth.V1, Auth.ACCOUNT);
            JsonObject row = row(server, groups.require(call.longVar("id")), call.longVar("memberId"));
            if (row == null) throw new HttpError(404, "Not a member.");
            return Reply.json(member(server, row));
        });

        // The manager accepts a waiting user.
        server.on("POST", Hosts.V1, "/v1/group/{id}/member/{memberId}", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            JsonObject group = groups.require(call.longVar("id"));
            requireManager(server, group, me);
            JsonObject row = row(server, group, call.longVar("memberId"));
            if (row == null || !WAITING.equals(Json.string(row, "Membership")))
                throw new HttpError(404, "No join request of this user.");
            row.addProperty("Membership", MEMBER);
            JsonObject user = store.table("users").get(call.longVar("memberId"));
            if (user != null) activity(server, group, user, "Group", "", 0);
            return Reply.json(member(server, row));
        });

        // Leave or cancel one's request; the manager removes a member or rejects a request.
        server.on("DELETE", Hosts.V1, "/v1/group/{id}/member/{memberId}", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            JsonObject group = groups.require(call.longVar("id"));
            long memberId = call.longVar("memberId");
            JsonObject row = row(server, group, memberId);
            if (row == null) throw new HttpError(404, "Not in the group.");
            boolean self = memberId == me.get("Id").getAsLong();
            if (!self) requireManager(server, group, me);
            if (MANAGER.equals(Json.string(row, "Membership")))
                throw new HttpError(409, "The manager can't leave the group; hand the role over or delete it.");
            members.remove(row.get("Id").getAsString());
            return Reply.status(200);
        });

        // The manager removes several members at once (Operation Delete, UserId array).
        server.on("POST", Hosts.V1, "/v1/group/{id}/manage", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            JsonObject group = groups.require(call.longVar("id"));
            requireManager(server, group, me);
            JsonObject in = call.jsonObject();
            if (!"Delete".equalsIgnoreCase(Json.string(in, "Operation")))
                throw new HttpError(400, "Unknown operation.");
            JsonArray removed = new JsonArray();
            for (long userId : ids(in.get("UserId"))) {
                JsonObject row = row(server, group, userId);
                if (row == null || MANAGER.equals(Json.string(row, "Membership"))) continue;
                members.remove(row.get("Id").getAsString());
                removed.add(userId);
            }
            JsonObject out = new JsonObject();
            // The count of members removed (GroupMemberEditor takes more than none as done).
            out.addProperty("Success", removed.size());
            out.add("UserId", removed);
            return Reply.json(out);
        });

        // Members invite users (UserId array): they become Invited until they join.
        server.on("POST", Hosts.V1, "/v1/group/{id}/invite", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            JsonObject group = groups.require(call.longVar("id"));
            String mine = membership(server, group, me);
            if (!MANAGER.equals(mine) && !MEMBER.equals(mine)) throw new HttpError(403, "Only members invite.");
            JsonObject in = call.jsonObject();
            if (!in.has("UserId")) {
                JsonObject again = new JsonObject();
                for (String id : call.params("UserId")) again.addProperty("UserId", id);
                in = again;
            }
            for (long userId : ids(in.get("UserId"))) {
                store.table("users").require(userId);
                if (row(server, group, userId) == null) addMember(server, group, userId, INVITED);
            }
            return Reply.status(200);
        });

        // A share (an invitation link with its code) confirmed: the caller joins the shared group.
        server.on("POST", Hosts.V1, "/v1/share/{shareId}", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            JsonObject share = store.table("shares").require(call.longVar("shareId"));
            String code = Json.string(call.jsonObject(), "Code");
            if (code == null || !code.equals(Json.string(share, "Code")))
                throw new HttpError(403, "The share code does not match.");
            JsonObject group = groups.require(Json.number(share, "SourceId", 0));
            JsonObject row = row(server, group, me.get("Id").getAsLong());
            if (row == null) addMember(server, group, me.get("Id").getAsLong(), MEMBER);
            else if (!MANAGER.equals(Json.string(row, "Membership"))) row.addProperty("Membership", MEMBER);
            return Reply.json(group(server, group, me));
        });

        server.on("GET", Hosts.V1, "/v1/group/{id}/activities", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            JsonObject group = groups.require(call.longVar("id"));
            requireReader(server, group, me);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject row : activities.where("GroupId", group.get("Id").getAsLong())) found.add(withUser(server, row));
            Collections.reverse(found);
            int limit = call.intParam("limit", 20);
            return Reply.json(Json.array(found.subList(0, Math.min(limit, found.size()))));
        });

        server.on("GET", Hosts.V1, "/v1/group/{id}/talks", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            JsonObject group = groups.require(call.longVar("id"));
            requireReader(server, group, me);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject talk : talks.where("GroupId", group.get("Id").getAsLong())) found.add(talk(server, talk));
            Collections.reverse(found);
            return Reply.json(Paging.v1(call, found));
        });

        server.on("POST", Hosts.V1, "/v1/group/{id}/talks", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            JsonObject group = groups.require(call.longVar("id"));
            String mine = membership(server, group, me);
            if (!MANAGER.equals(mine) && !MEMBER.equals(mine)) throw new HttpError(403, "Only members post talks.");
            JsonObject in = call.jsonObject();
            String text = Json.string(in, "Text");
            if (text == null || text.trim().isEmpty()) throw new HttpError(400, "The Text field is required.");
            JsonObject talk = new JsonObject();
            talk.addProperty("GroupId", group.get("Id").getAsLong());
            talk.addProperty("UserId", me.get("Id").getAsLong());
            talk.addProperty("Text", text);
            talk.addProperty("Title", Json.string(in, "Title"));
            talk.addProperty("DocType", orDefault(Json.string(in, "DocType"), "Text"));
            talk.addProperty("Locale", Json.string(in, "Locale"));
            talk.addProperty("GenerateTime", Json.isoDate(new Date()));
            talks.insert(talk);
            activity(server, group, me, "Talk", text, talk.get("Id").getAsLong());
            return Reply.json(talk(server, talk));
        });
    }

    // region helpers

    private static List<JsonObject> find(BackendServer server, Call call, JsonObject me) {
        String query = call.param("query");
        boolean mine = "true".equalsIgnoreCase(call.param("member"));
        String category = call.param("category");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject group : server.store().table("groups").all()) {
            String membership = membership(server, group, me);
            if (mine && !MANAGER.equals(membership) && !MEMBER.equals(membership) && !WAITING.equals(membership)) continue;
            if (query != null && !query.trim().isEmpty() && !contains(Json.string(group, "Title"), query.trim())) continue;
            if (category != null && !category.isEmpty() && !"None".equalsIgnoreCase(category)
                    && !category.equalsIgnoreCase(Json.string(group, "Category"))) continue;
            found.add(group);
        }
        Collections.reverse(found);
        return found;
    }

    private static boolean contains(String text, String query) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT));
    }

    private static String requireTitle(String title) {
        if (title == null || title.trim().isEmpty()) throw new HttpError(400, "The Title field is required.");
        return title.trim();
    }

    private static String orDefault(String value, String fallback) {
        return value == null || value.isEmpty() || "None".equalsIgnoreCase(value) ? fallback : value;
    }

    static JsonObject row(BackendServer server, JsonObject group, long userId) {
        for (JsonObject row : server.store().table("groupMembers").where("GroupId", group.get("Id").getAsLong())) {
            if (Json.number(row, "UserId", 0) == userId) return row;
        }
        return null;
    }

    static String membership(BackendServer server, JsonObject group, JsonObject me) {
        JsonObject row = me == null ? null : row(server, group, me.get("Id").getAsLong());
        return row == null ? null : Json.string(row, "Membership");
    }

    private static void requireManager(BackendServer server, JsonObject group, JsonObject me) {
        if (!MANAGER.equals(membership(server, group, me))) throw new HttpError(403, "Only the group's manager may do this.");
    }

    /** A closed group's feed and talks are for its members only. */
    private static void requireReader(BackendServer server, JsonObject group, JsonObject me) {
        String mine = membership(server, group, me);
        if (!"Public".equalsIgnoreCase(Json.string(group, "Scope")) && !MANAGER.equals(mine) && !MEMBER.equals(mine))
            throw new HttpError(403, "Only members read a closed group.");
    }

    private static JsonObject addMember(BackendServer server, JsonObject group, long userId, String membership) {
        JsonObject row = new JsonObject();
        row.addProperty("GroupId", group.get("Id").getAsLong());
        row.addProperty("UserId", userId);
        row.addProperty("Membership", membership);
        row.addProperty("Notification", true);
        row.addProperty("Visible", true);
        row.addProperty("GenerateTime", Json.isoDate(new Date()));
        return server.store().table("groupMembers").insert(row);
    }

    private static int count(BackendServer server, JsonObject group, String... states) {
        int n = 0;
        for (JsonObject row : server.store().table("groupMembers").where("GroupId", group.get("Id").getAsLong())) {
            for (String state : states) if (state.equals(Json.string(row, "Membership"))) n++;
        }
        return n;
    }

    /** The members (and the manager) of the group whose grade is the one given. */
    private static int sameGrade(BackendServer server, JsonObject group, String grade) {
        int n = 0;
        for (JsonObject row : server.store().table("groupMembers").where("GroupId", group.get("Id").getAsLong())) {
            JsonObject user = server.store().table("users").get(Json.number(row, "UserId", 0));
            if ((MANAGER.equals(Json.string(row, "Membership")) || MEMBER.equals(Json.string(row, "Membership")))
                    && user != null && grade != null && grade.equals(Json.string(user, "Grade"))) n++;
        }
        return n;
    }

    private static List<Long> ids(JsonElement element) {
        List<Long> ids = new ArrayList<>();
        if (element == null || element.isJsonNull()) return ids;
        if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) ids.add(Long.parseLong(e.getAsString().trim()));
        } else {
            for (String id : element.getAsString().split(",")) if (!id.trim().isEmpty()) ids.add(Long.parseLong(id.trim()));
        }
        return ids;
    }

    static JsonElement user(BackendServer server, long userId) {
        JsonObject user = server.store().table("users").get(userId);
        if (user == null) return JsonNull.INSTANCE;
        JsonObject out = Json.without(user, AccountRoutes.PRIVATE);
        if (!out.has("DisplayName")) out.addProperty("DisplayName", Json.string(user, "Nickname"));
        return out;
    }

    private static String name(JsonElement user) {
        if (user == null || !user.isJsonObject()) return null;
        String name = Json.string(user.getAsJsonObject(), "DisplayName");
        return name != null ? name : Json.string(user.getAsJsonObject(), "Nickname");
    }

    private static JsonObject withUser(BackendServer server, JsonObject row) {
        JsonObject out = row.deepCopy();
        out.add("User", user(server, Json.number(row, "UserId", 0)));
        return out;
    }

    private static JsonObject member(BackendServer server, JsonObject row) {
        return withUser(server, row);
    }

    private static JsonObject talk(BackendServer server, JsonObject talk) {
        JsonObject out = withUser(server, talk);
        JsonArray comments = new JsonArray();
        for (JsonObject comment : ProfileRoutes.talkComments(server, talk)) comments.add(withUser(server, comment));
        out.addProperty("CommentCount", comments.size());
        out.add("Comments", comments);
        return out;
    }

    private static void activity(BackendServer server, JsonObject group, JsonObject user, String stuff, String text, long parentId) {
        JsonObject row = new JsonObject();
        row.addProperty("GroupId", group.get("Id").getAsLong());
        row.addProperty("UserId", user.get("Id").getAsLong());
        row.addProperty("Activity", stuff);
        row.addProperty("Text", text);
        row.addProperty("ParentId", parentId);
        row.addProperty("ActivityTime", Json.isoDate(new Date()));
        server.store().table("groupActivities").insert(row);
        group.addProperty("LastActivityTime", Json.isoDate(new Date()));
    }

    /** GroupResult: the group with the caller's membership, its counts, its newest members and its manager. */
    static JsonObject group(BackendServer server, JsonObject group, JsonObject me) {
        JsonObject out = group.deepCopy();
        String membership = membership(server, group, me);
        out.addProperty("Membership", membership == null ? "None" : membership);
        long id = group.get("Id").getAsLong();
        JsonObject stat = new JsonObject();
        stat.addProperty("GroupId", id);
        stat.addProperty("LastUpdate", Json.string(group, "LastUpdate"));
        stat.addProperty("RegisteredUser", count(server, group, MANAGER, MEMBER));
        stat.addProperty("WaitingUser", count(server, group, WAITING));
        stat.addProperty("Question", server.store().table("questions").where("GroupId", id).size());
        stat.addProperty("UnAnswered", 0);
        out.add("GroupStat", stat);
        JsonArray recent = new JsonArray();
        List<JsonObject> rows = server.store().table("groupMembers").where("GroupId", id);
        Collections.reverse(rows);
        for (JsonObject row : rows) {
            String state = Json.string(row, "Membership");
            if ((MANAGER.equals(state) || MEMBER.equals(state)) && recent.size() < 3)
                recent.add(user(server, Json.number(row, "UserId", 0)));
        }
        out.add("RecentMembers", recent);
        out.add("User", user(server, Json.number(group, "UserId", 0)));
        return out;
    }

    /** StudyGroupResult: the group's card in the lists, with its counts and the caller's membership. */
    static JsonObject studyGroup(BackendServer server, JsonObject group, JsonObject me) {
        JsonObject out = new JsonObject();
        for (String field : new String[]{"Id", "Title", "Scope", "Category", "UserId", "Description", "IconImage",
                "BannerImage", "GenerateTime", "LastActivityTime"}) {
            JsonElement value = group.get(field);
            out.add(field, value == null ? JsonNull.INSTANCE : value);
        }
        long id = group.get("Id").getAsLong();
        out.addProperty("MemberCount", count(server, group, MANAGER, MEMBER));
        out.addProperty("QuestionCount", server.store().table("questions").where("GroupId", id).size());
        out.addProperty("ReplyCount", 0);
        out.addProperty("UnansweredCount", 0);
        String membership = membership(server, group, me);
        out.addProperty("Membership", membership == null ? "None" : membership);
        return out;
    }

    // endregion
}
