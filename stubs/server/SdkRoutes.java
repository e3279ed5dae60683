/*
 * Part of the replacement back-end server (stubs/server/BackendServer): the endpoints of the in-tree SDKs.
 * The usertracker's logs (stored as sent, by kind), and the photo auto-answer and recognition API: a command is
 * made from an uploaded image, its processing state advances each time it is read, and the search answers with
 * the stored questions ("questions" table) of the asked category and grade, a question with the very same image
 * first; feedback (bapulsurvey) and diagnoses (checkup) are stored as sent, a diagnosis answering with the
 * chapters of the commands' best matches and the learning program's courses named as those chapters.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SdkRoutes implements Routes {

    /** The usertracker hosts (UserTrackerURL), production and test, paths under /v1. */
    public static final String[] TRACKER = {"api.tracker.example", "api-test.tracker.example"};
    /** The auto-answer hosts (AutoAnswerURL, production and dev) and the recognition host (ImageCubeUrl), paths under /api. */
    public static final String[] RECOGNITION = {"api.service.example", "api-dev.service.example", "recognition.studyapp.example"};

    /** The states a command goes through, one step each time it is read. */
    static final List<String> STATES = Arrays.asList("Created", "Started", "Progress", "Finished");

    @Override
    public void register(BackendServer server) {
        Store.Table logs = server.store().table("tracker_logs");
        Store.Table commands = server.store().table("commands", "CommandId");
        Store.Table feedbacks = server.store().table("autoanswer_feedbacks");
        Store.Table checkups = server.store().table("autoanswer_checkups");

        for (String host : TRACKER) {
            for (final String kind : new String[]{"log", "log/app/action", "log/app/view"}) {
                // A list of logs ("[{...}]"), each kept with the kind of its path.
                server.on("POST", host, "/v1/" + kind, call -> {
                    JsonElement body = call.json();
                    if (!body.isJsonArray()) throw new HttpError(400, "The request is invalid.");
                    for (JsonElement log : body.getAsJsonArray()) {
                        if (!log.isJsonObject()) throw new HttpError(400, "The request is invalid.");
                    }
                    for (JsonElement log : body.getAsJsonArray()) {
                        JsonObject row = log.getAsJsonObject().deepCopy();
                        row.remove("Id");
                        row.addProperty("Kind", kind);
                        logs.insert(row);
                    }
                    return Reply.status(200);
                });
            }
        }

        for (String host : RECOGNITION) {
            // A command from the image of its first blob URL (an uploaded image's name, or its URL).
            server.on("POST", host, "/api/command", call -> {
                if (call.header("key") == null || call.header("key").trim().isEmpty()) {
                    throw new HttpError(401, "Authorization has been denied for this request.");
                }
                JsonObject input = call.jsonObject();
                JsonElement blobs = Json.get(input, "BlobUrls");
                String blob = blobs != null && blobs.isJsonArray() && blobs.getAsJsonArray().size() > 0
                        && !blobs.getAsJsonArray().get(0).isJsonNull() ? blobs.getAsJsonArray().get(0).getAsString() : null;
                if (blob == null || blob.trim().isEmpty()) throw new HttpError(400, "The request is invalid.");
                JsonObject command = new JsonObject();
                command.addProperty("CommandId", UUID.randomUUID().toString());
                command.addProperty("Id", command.get("CommandId").getAsString());
                command.addProperty("Source", Json.string(input, "Source"));
                command.addProperty("Target", Json.string(input, "Target"));
                command.addProperty("Image", fileName(blob));
                command.addProperty("State", "Created");
                command.addProperty("GeneratedTime", Json.isoDate(new Date()));
                command.addProperty("Version", Json.number(input, "Version", 1));
                commands.insert(command);
                return Reply.json(command);
            });

            // The command's processing state, one step further; an image that was never uploaded is an Error.
            server.on("GET", host, "/api/command/{id}", call -> {
                JsonObject command = commands.require(call.var("id"));
                synchronized (command) {
                    String state = Json.string(command, "State");
                    if (call.server.store().file(Json.string(command, "Image")) == null) {
                        command.addProperty("State", "Error");
                        command.addProperty("Message", "The image " + Json.string(command, "Image") + " was not found.");
                    } else if (STATES.indexOf(state) >= 0 && STATES.indexOf(state) < STATES.size() - 1) {
                        command.addProperty("State", STATES.get(STATES.indexOf(state) + 1));
                    }
                    command.addProperty("GeneratedTime", Json.isoDate(new Date()));
                    return Reply.json(command);
                }
            });

            // The matches of a finished command (by its id, or by the source it was made from).
            server.on("POST", host, "/api/bapulsearch", call -> {
                JsonObject input = call.jsonObject();
                JsonObject command = findCommand(commands, input);
                if (!"Finished".equals(Json.string(command, "State"))) {
                    throw new HttpError(409, "The command " + Json.string(command, "CommandId") + " is not finished.");
                }
                int count = (int) Json.number(input, "Count", 10);
                JsonArray results = new JsonArray();
                for (JsonObject question : matches(call.server, command, Json.string(input, "Category"), Json.string(input, "Grade"))) {
                    if (results.size() >= count) break;
                    results.add(result(call.server, command, question));
                }
                JsonObject out = new JsonObject();
                out.addProperty("CommandId", Json.string(command, "CommandId"));
                out.add("Results", results);
                return Reply.json(out);
            });

            server.on("POST", host, "/api/bapulsurvey", call -> {
                JsonObject input = call.jsonObject();
                if (Json.string(input, "CommandId") == null) throw new HttpError(400, "The request is invalid.");
                feedbacks.insert(Json.without(input, "Id"));
                return Reply.status(200);
            });

            // A diagnosis from up to three finished commands: the chapters of their best matches in the grade.
            server.on("POST", host, "/api/checkup", call -> {
                if (call.header("key") == null || call.header("key").trim().isEmpty()) {
                    throw new HttpError(401, "Authorization has been denied for this request.");
                }
                JsonObject input = call.jsonObject();
                JsonElement ids = Json.get(input, "CommandIds");
                if (ids == null || !ids.isJsonArray()) throw new HttpError(400, "The request is invalid.");
                checkups.insert(Json.without(input, "Id"));
                Map<String, JsonObject> chapters = new LinkedHashMap<>();
                for (JsonElement id : ids.getAsJsonArray()) {
                    JsonObject command = commands.require(id.getAsString());
                    for (JsonObject question : matches(call.server, command, "Math", Json.string(input, "Grade"))) {
                        JsonObject chapter = chapter(question);
                        if (chapter == null) continue;
                        JsonObject item = new JsonObject();
                        item.addProperty("ChapterId", Json.number(chapter, "Id", 0));
                        item.addProperty("ChapterTitle", Json.string(chapter, "Title"));
                        item.add("LearningCourseIdRange", new JsonArray());
                        learningCourse(item, Json.string(chapter, "Title"));
                        // One item a chapter: by its id, or by its title when it has none.
                        String chapterId = Json.string(chapter, "Id");
                        chapters.put(chapterId != null ? chapterId : Json.string(chapter, "Title"), item);
                        break;
                    }
                }
                List<String> titles = new ArrayList<>();
                for (JsonObject item : chapters.values()) titles.add(Json.string(item, "ChapterTitle"));
                JsonObject result = new JsonObject();
                result.addProperty("Text", String.join(", ", titles));
                result.addProperty("TextFormat", "Text");
                result.add("Items", Json.array(chapters.values()));
                JsonObject out = new JsonObject();
                out.add("Result", result);
                return Reply.json(out);
            });
        }
    }

    /** The learning program's course whose material is named as the chapter (seed learning.json), if any. */
    private static void learningCourse(JsonObject item, String chapterTitle) {
        JsonObject learning = Seed.load("learning.json").getAsJsonObject();
        JsonObject graph = learning.getAsJsonObject("graph");
        for (Map.Entry<String, JsonElement> node : graph.entrySet()) {
            JsonObject course = node.getValue().getAsJsonObject();
            if (!"Course".equals(Json.string(course, "type"))) continue;
            JsonElement material = graph.get(Json.string(course, "material"));
            if (material == null || !CommonRoutes.same(material.getAsJsonObject(), "name", chapterTitle)) continue;
            item.addProperty("LearningProgramId", "Program@" + Json.string(learning, "programId"));
            item.addProperty("LearningCourseId", node.getKey());
            item.getAsJsonArray("LearningCourseIdRange").add(node.getKey());
            return;
        }
    }

    private static JsonObject findCommand(Store.Table commands, JsonObject input) {
        String id = Json.string(input, "CommandId");
        if (id != null && !id.isEmpty()) return commands.require(id);
        String source = Json.string(input, "Source");
        JsonObject found = source == null ? null : commands.first("Source", source);
        if (found == null) throw new HttpError(404, "No command for the source " + source + ".");
        return found;
    }

    /** The stored questions of the category and grade, those with the command's very image first. */
    static List<JsonObject> matches(BackendServer server, JsonObject command, String category, String grade) {
        Store.StoredFile image = server.store().file(Json.string(command, "Image"));
        List<JsonObject> same = new ArrayList<>();
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject question : server.store().table("questions").all()) {
            if (!CommonRoutes.same(question, "Category", category) || !CommonRoutes.same(question, "Grade", grade)) continue;
            Store.StoredFile questionImage = server.store().file(imageName(question));
            if (image != null && questionImage != null && Arrays.equals(image.bytes, questionImage.bytes)) {
                same.add(question);
            } else {
                others.add(0, question);
            }
        }
        same.addAll(others);
        return same;
    }

    private static JsonObject result(BackendServer server, JsonObject command, JsonObject question) {
        Store.StoredFile image = server.store().file(Json.string(command, "Image"));
        Store.StoredFile questionImage = server.store().file(imageName(question));
        boolean identical = image != null && questionImage != null && Arrays.equals(image.bytes, questionImage.bytes);
        JsonObject document = new JsonObject();
        document.addProperty("id", Json.string(question, "Id"));
        document.addProperty("Source", "https://" + Hosts.V1 + "/v1/question/" + Json.string(question, "Id"));
        document.addProperty("QuestionImage", imageName(question) == null ? null : "https://" + Hosts.IMAGES + "/images/" + imageName(question));
        document.addProperty("ChapterTitle", Json.string(chapter(question), "Title"));
        document.addProperty("ChapterGrade", Json.string(question, "Grade"));
        JsonObject firstImage = firstImage(question);
        document.addProperty("QuestionImageWidth", Json.number(firstImage, "OriginalWidth", 0));
        document.addProperty("QuestionImageHeight", Json.number(firstImage, "OriginalHeight", 0));
        JsonObject result = new JsonObject();
        result.addProperty("Score", identical ? 1.0 : 0.5);
        result.addProperty("Highlights", Json.string(question, "Text"));
        result.add("Document", document);
        return result;
    }

    /** A question's chapter: the one it holds, or the seed sections' chapter of its ChapterId; or null. */
    static JsonObject chapter(JsonObject question) {
        JsonElement chapter = Json.get(question, "Chapter");
        if (chapter != null && chapter.isJsonObject()) return chapter.getAsJsonObject();
        long id = Json.number(question, "ChapterId", 0);
        if (id == 0) return null;
        for (JsonElement section : Seed.load("sections.json").getAsJsonArray()) {
            JsonElement chapters = Json.get(section.getAsJsonObject(), "Chapters");
            if (chapters == null || !chapters.isJsonArray()) continue;
            for (JsonElement each : chapters.getAsJsonArray()) {
                if (Json.number(each.getAsJsonObject(), "Id", 0) == id) return each.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject firstImage(JsonObject question) {
        JsonElement images = Json.get(question, "QuestionImages");
        if (images == null || !images.isJsonArray() || images.getAsJsonArray().size() == 0) return null;
        JsonElement first = images.getAsJsonArray().get(0);
        return first.isJsonObject() ? first.getAsJsonObject() : null;
    }

    /** The stored file name of a question's first image (its Filename, or OriginalFilename). */
    private static String imageName(JsonObject question) {
        JsonObject image = firstImage(question);
        String name = Json.string(image, "Filename");
        if (name == null || name.isEmpty()) name = Json.string(image, "OriginalFilename");
        return name == null || name.isEmpty() ? null : fileName(name);
    }

    /** The last path segment of a URL, or the name itself. */
    static String fileName(String blob) {
        String name = blob.trim();
        int query = name.indexOf('?');
        if (query >= 0) name = name.substring(0, query);
        return name.substring(name.lastIndexOf('/') + 1);
    }
}
