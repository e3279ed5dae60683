/*
 * Part of the replacement back-end server (stubs/server/BackendServer): the learner's own data of the learning
 * module (studyroom2) - the storage API's user-data posts (current course, course and lesson info, practice answers,
 * exam answers), read back by LearningRoutes' GET userData; the wrong-answer notes (add, list, and the migration of
 * the old notes through the learning API); and the learning API's studying time, counted from the study journal.
 * Every id a post names is checked against the seed program (data/learning.json): the course must be the
 * program's, the lesson and exam in that course's syllabus, the problem in that lesson or exam. Answers are
 * marked right or wrong by the program's correct answers ("correct" on a practice answer, on each exam answer,
 * and the exam's "correctCount"), so what the server keeps follows what the user chose.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;

public class LearningDataRoutes implements Routes {

    private static final String FLAT = "/flat/users/{userId}/learning/programs/{programId}";
    private static final String COURSE = FLAT + "/userData/courses/{courseId}";
    /** The user-data table LearningRoutes reads (GET userData), one row per user, program and path. */
    static final String USER_DATA = "learningUserData";
    static final String NOTES = "learningWrongAnswerNotes";

    private JsonObject graph;
    private String programId;
    private long lastStamp;

    @Override
    public void register(BackendServer server) {
        JsonObject seed = Seed.load("learning.json").getAsJsonObject();
        graph = seed.getAsJsonObject("graph");
        programId = seed.get("programId").getAsString();
        final Store store = server.store();
        for (String host : new String[]{LearningRoutes.STORAGE, LearningRoutes.STORAGE_TEST}) {
            server.on("POST", host, FLAT + "/userData/currentCourse", call -> {
                JsonObject in = body(call, "UserLearningCurrentCourse");
                course(Json.string(in, "currentCourseId"));
                return keep(call, store, "currentCourse", in);
            });
            server.on("POST", host, COURSE + "/info", call -> {
                JsonObject in = body(call, "UserLearningCourseInfo");
                course(call.var("courseId"));
                return keep(call, store, "courses/" + call.var("courseId") + "/info", ids(in, call));
            });
            server.on("POST", host, COURSE + "/lessons/{lessonId}/info", call -> {
                JsonObject in = body(call, "UserLearningLessonInfo");
                member(course(call.var("courseId")), "syllabus", call.var("lessonId"));
                return keep(call, store, "courses/" + call.var("courseId") + "/lessons/" + call.var("lessonId") + "/info", ids(in, call));
            });
            server.on("POST", host, COURSE + "/lessons/{lessonId}/practice/problems/{problemId}/answer", call -> {
                JsonObject in = body(call, "UserLearningPracticeAnswer");
                JsonObject lesson = member(course(call.var("courseId")), "syllabus", call.var("lessonId"));
                JsonObject problem = member(lesson, "problems", call.var("problemId"));
                ids(in, call).addProperty("correct", correct(problem, Json.string(in, "lastAnswer")));
                return keep(call, store, "courses/" + call.var("courseId") + "/lessons/" + call.var("lessonId")
                        + "/practice/problems/" + call.var("problemId") + "/answer", in);
            });
            server.on("POST", host, COURSE + "/exam/{examId}/answers", call -> {
                JsonObject in = body(call, "UserLearningExamAnswers");
                JsonObject exam = member(course(call.var("courseId")), "syllabus", call.var("examId"));
                JsonElement answers = Json.get(in, "answers");
                if (answers == null || !answers.isJsonObject()) throw new HttpError(400, "The request is invalid.");
                int right = 0;
                for (Map.Entry<String, JsonElement> answer : answers.getAsJsonObject().entrySet()) {
                    if (!answer.getValue().isJsonObject()) throw new HttpError(400, "The request is invalid.");
                    JsonObject given = answer.getValue().getAsJsonObject();
                    boolean correct = correct(member(exam, "problems", answer.getKey()), Json.string(given, "lastAnswer"));
                    given.addProperty("correct", correct);
                    if (correct) right++;
                }
                ids(in, call).addProperty("correctCount", right);
                return keep(call, store, "courses/" + call.var("courseId") + "/exam/" + call.var("examId") + "/answers", in);
            });
            server.on("POST", host, FLAT + "/wrongAnswerNotesV2/{kind}/{problemId}", call -> {
                JsonObject in = body(call, "UserLearningWorngAnswer");
                boolean exam = "exam".equalsIgnoreCase(call.var("kind"));
                if (!exam && !"practice".equalsIgnoreCase(call.var("kind"))) throw new HttpError(404, "No resource " + call.var("kind") + ".");
                if (!call.var("problemId").equals(Json.string(in, "problemId"))) throw new HttpError(400, "The request is invalid.");
                return Reply.json(note(owner(call), store, in, exam));
            });
            server.on("GET", host, FLAT + "/wrongAnswerNotesV2", call -> {
                long userId = owner(call);
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject note : store.table(NOTES, "key").where("userId", userId)) {
                    if (call.var("programId").equalsIgnoreCase(Json.string(note, "programId"))) items.add(Json.without(note, "key", "userId"));
                }
                // newest first (recentOrder=desc)
                Collections.sort(items, Comparator.comparingLong((JsonObject note) -> Json.number(note, "time", 0)).reversed());
                return Reply.json(items(items));
            });
            server.on("POST", host, FLAT + "/wrongAnswerNotes/migration", call -> {
                JsonObject in = body(call, "UserLearningWorngAnswerNoteMigration");
                return keep(call, store, "wrongAnswerNotes/migration", in);
            });
        }
        for (String host : new String[]{LearningRoutes.LEARNING, LearningRoutes.LEARNING_TEST}) {
            server.on("POST", host, "/migrations/wrongAnswerNotes", call -> migrate(call, store));
            server.on("GET", host, "/studyingtime", call -> Reply.json(studyingTime(call, store)));
        }
    }

    /** The learner, who must be the user of the flat path, of the seed program (404 for another program). */
    private long owner(Call call) {
        long userId = LearningRoutes.learner(call);
        if (!String.valueOf(userId).equals(call.var("userId"))) throw new HttpError(403, "Forbidden.");
        if (call.var("programId") != null && !programId.equalsIgnoreCase(call.var("programId"))) {
            throw new HttpError(404, "No program " + call.var("programId") + ".");
        }
        return userId;
    }

    /** The posted object, of the type the path takes and of the program of the path; 400 otherwise. */
    private JsonObject body(Call call, String type) {
        owner(call);
        JsonObject in = call.jsonObject();
        if (!type.equals(Json.string(in, "type")) || !call.var("programId").equalsIgnoreCase(Json.string(in, "programId"))) {
            throw new HttpError(400, "The request is invalid.");
        }
        return in;
    }

    /** The body with the ids of the path (as the userData reader keys the items). */
    private static JsonObject ids(JsonObject in, Call call) {
        for (String name : new String[]{"courseId", "lessonId", "problemId", "examId"}) {
            if (call.var(name) != null) in.addProperty(name, call.var(name));
        }
        return in;
    }

    /** Keeps a user-data item under its path (a new post replaces the old one) with a new $timestamp. */
    private Reply keep(Call call, Store store, String path, JsonObject item) {
        long userId = owner(call);
        item.addProperty("$timestamp", stamp());
        JsonObject row = item.deepCopy();
        row.addProperty("key", userId + "/" + programId + "/" + path);
        row.addProperty("userId", userId);
        store.table(USER_DATA, "key").insert(row);
        return Reply.json(item);
    }

    /** The course of the program with that id; 404 for none. */
    private JsonObject course(String courseId) {
        JsonObject program = graph.getAsJsonObject("Program@" + programId);
        return member(program, "courses", courseId);
    }

    /** The element listed in the parent's list (ids compared without their type prefix); 404 when not listed. */
    private JsonObject member(JsonObject parent, String list, String id) {
        JsonElement ids = parent.get(list);
        if (id != null && ids != null && ids.isJsonArray()) {
            for (JsonElement full : ids.getAsJsonArray()) {
                String name = full.getAsString();
                if (name.substring(name.indexOf('@') + 1).equalsIgnoreCase(id) && graph.has(name)) return graph.getAsJsonObject(name);
            }
        }
        throw new HttpError(404, "No " + list + " " + id + " in " + Json.string(parent, "id") + ".");
    }

    private static boolean correct(JsonObject problem, String answer) {
        return answer != null && answer.equals(Json.string(problem, "correctAnswer"));
    }

    /** Adds (or replaces) the note of a problem, which must be in the lesson named, or in the course's exam. */
    private JsonObject note(long userId, Store store, JsonObject in, boolean exam) {
        JsonObject course = course(Json.string(in, "courseId"));
        String lessonId = Json.string(in, "lessonId");
        if (exam) {
            JsonObject examElement = null;
            for (JsonElement full : course.getAsJsonArray("syllabus")) {
                if (full.getAsString().startsWith("Exam@")) examElement = graph.getAsJsonObject(full.getAsString());
            }
            if (examElement == null || lessonId != null) throw new HttpError(400, "The request is invalid.");
            member(examElement, "problems", Json.string(in, "problemId"));
        } else {
            member(member(course, "syllabus", lessonId), "problems", Json.string(in, "problemId"));
        }
        JsonObject row = in.deepCopy();
        row.addProperty("key", userId + "/" + programId + "/" + (exam ? "exam/" : "practice/") + Json.string(in, "problemId"));
        row.addProperty("userId", userId);
        if (Json.get(in, "time") == null) row.addProperty("time", System.currentTimeMillis());
        store.table(NOTES, "key").insert(row);
        return in;
    }

    /**
     * POST /migrations/wrongAnswerNotes: the notes the app kept on the device, one batch per problem type
     * ("PracticeAnswer", or "Exam"), each problem {problemId, time, courseId, lessonId?} added to the notes.
     */
    private Reply migrate(Call call, Store store) {
        long userId = LearningRoutes.learner(call);
        JsonObject in = call.jsonObject();
        JsonElement problems = Json.get(in, "Problems");
        if (!"UserLearningWrongAnswerNotes".equals(Json.string(in, "type")) || !programId.equalsIgnoreCase(Json.string(in, "programId"))
                || problems == null || !problems.isJsonArray()) {
            throw new HttpError(400, "The request is invalid.");
        }
        boolean exam = !"PracticeAnswer".equals(Json.string(in, "problemType"));
        int added = 0;
        for (JsonElement problem : problems.getAsJsonArray()) {
            JsonObject note = problem.getAsJsonObject().deepCopy();
            note.addProperty("type", "UserLearningWorngAnswer");
            note.addProperty("programId", programId);
            note.addProperty("problemType", exam ? "ExamAnswer" : "PracticeAnswer");
            note(userId, store, note, exam);
            added++;
        }
        JsonObject out = new JsonObject();
        out.addProperty("migrated", added);
        return Reply.json(out);
    }

    /**
     * GET /studyingtime?from=Y-M-D&to=Y-M-D: the learner's minutes of each day of the range, {"daily": {"yyyy-MM-dd":
     * minutes}}. A minute counts when the study journal holds a check-in of that minute (the journal's ids begin
     * with the device's yyyyMMddHHmm), so pages checking in together in one minute count once.
     */
    private static JsonObject studyingTime(Call call, Store store) {
        long userId = LearningRoutes.learner(call);
        Calendar from = day(call.param("from")), to = day(call.param("to"));
        Map<String, Set<String>> minutes = new TreeMap<>();
        for (JsonObject event : store.table("learningJournal", "key").where("userId", userId)) {
            String id = Json.string(event, "id");
            if (id == null || id.length() < 12 || !id.substring(0, 12).matches("\\d{12}")) continue;
            String date = id.substring(0, 4) + "-" + id.substring(4, 6) + "-" + id.substring(6, 8);
            if (!minutes.containsKey(date)) minutes.put(date, new HashSet<String>());
            minutes.get(date).add(id.substring(0, 12));
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(from.getTimeZone());
        JsonObject daily = new JsonObject();
        for (Calendar d = from; !d.after(to); d.add(Calendar.DAY_OF_MONTH, 1)) {
            String date = format.format(d.getTime());
            daily.addProperty(date, minutes.containsKey(date) ? minutes.get(date).size() : 0);
            if (daily.size() > 366) throw new HttpError(400, "The range is too long.");
        }
        JsonObject out = new JsonObject();
        out.add("daily", daily);
        return out;
    }

    /** A date of the query (Y-M-D, month and day with or without a leading zero); 400 when missing or malformed. */
    private static Calendar day(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d", Locale.US);
        format.setLenient(false);
        format.setTimeZone(TimeZone.getDefault());
        try {
            if (text == null) throw new ParseException("missing", 0);
            Date date = format.parse(text);
            Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
            calendar.setTime(date);
            return calendar;
        } catch (ParseException e) {
            throw new HttpError(400, "The request is invalid.");
        }
    }

    /**
     * A $timestamp for a stored item: the time in UTC with seven fraction digits, each later than the last, so the
     * app's "after" sync mark (compared as text) never misses an item posted in the same millisecond.
     */
    private synchronized String stamp() {
        long now = System.currentTimeMillis() * 10000;
        lastStamp = Math.max(now, lastStamp + 1);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(lastStamp / 10000)) + String.format(Locale.US, ".%07d+00:00", lastStamp % 10000000);
    }

    private static JsonObject items(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject item : list) array.add(item);
        JsonObject out = new JsonObject();
        out.add("items", array);
        return out;
    }
}
