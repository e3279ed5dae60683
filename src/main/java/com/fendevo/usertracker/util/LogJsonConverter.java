package com.fendevo.usertracker.util;

import com.fendevo.usertracker.gson.Gson;
import com.fendevo.usertracker.gson.JsonObject;
import com.fendevo.usertracker.model.ScreenEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen Entry를 Json Object / String으로 변환해주는 유틸
 */
public class LogJsonConverter {
    /**
     * String 타입의 json을 JsonObject로 변환해주는 함수
     * json을 model 객체로 읽은 후 값이 있는 항목만 JsonObject에 저장한다.
     * @param logEntry json 형식의 string
     * @return 값이 있는 항목만 담은 JsonObject
     */
    public JsonObject buildJsonObject(String logEntry) {
        // Expects one JSON object; a literal "null" input makes entry null and the getter calls
        // below throw.
        ScreenEntry entry = new Gson().fromJson(logEntry, ScreenEntry.class);

        JsonObject jsonData = new JsonObject();

        // Only fields isBlank accepts are copied, so empty, whitespace or "NULL" values are
        // dropped from the output entirely.
        if (!StringChecker.getInstance().isBlank(entry.getLogType())) {
            jsonData.addProperty("LogType", entry.getLogType());
        }

        if (!StringChecker.getInstance().isBlank(entry.getStartTime())) {
            jsonData.addProperty("StartTime", entry.getStartTime());
        }

        if (!StringChecker.getInstance().isBlank(entry.getEndTime())) {
            jsonData.addProperty("EndTime", entry.getEndTime());
        }

        if (!StringChecker.getInstance().isBlank(entry.getPreviousAppUri())) {
            jsonData.addProperty("PreviousAppUri", entry.getPreviousAppUri());
        }

        if (!StringChecker.getInstance().isBlank(entry.getPath())) {
            jsonData.addProperty("Path", entry.getPath());
        }

        if (!StringChecker.getInstance().isBlank(entry.getAppVersion())) {
            jsonData.addProperty("AppVersion", entry.getAppVersion());
        }

        if (!StringChecker.getInstance().isBlank(entry.getAppScheme())) {
            jsonData.addProperty("AppScheme", entry.getAppScheme());
        }

        if (!StringChecker.getInstance().isBlank(entry.getAppUri())) {
            jsonData.addProperty("AppUri", entry.getAppUri());
        }

        if (!StringChecker.getInstance().isBlank(entry.getPlatform())) {
            jsonData.addProperty("Platform", entry.getPlatform());
        }

        if (!StringChecker.getInstance().isBlank(entry.getMessage())) {
            jsonData.addProperty("Message", entry.getMessage());
        }

        if (!StringChecker.getInstance().isBlank(entry.getStuff())) {
            jsonData.addProperty("Stuff", entry.getStuff());
            // StuffId is written only alongside a non-blank Stuff; a StuffId without Stuff is
            // dropped.
            jsonData.addProperty("StuffId", entry.getStuffId());
        }

        if (!StringChecker.getInstance().isBlank(entry.getTags())) {
            jsonData.addProperty("Tags", entry.getTags());
        }

        // Data is a JSON element rather than a string, so only a null check applies here.
        if (entry.getData() != null) {
            jsonData.add("Data", entry.getData());
        }

        return jsonData;
    }

    /**
     * JsonObject 를 string 형식으로 추출해주는 함수.
     * row_id, LogType 항목은 빼고 배열 형식의 string으로 만든다.
     * @param jsonData json format 형식의 json object
     * @return "[...]" 형식의 string
     */
    public String formatJsonObject(JsonObject jsonData) {
        // The two removals act on the deep copy, so jsonData keeps row_id and LogType.
        JsonObject logData = jsonData.deepCopy();
        logData.remove("row_id");
        logData.remove("LogType");

        // Wraps the single object in brackets so the output matches the array form of
        // formatJsonList.
        return "[" + logData.toString() + "]";
    }

    /**
     * List에 쌓여있는 JsonObject들을 배열 형식의 string으로 만드는 함수. <br />
     * 각 항목에서 row_id, LogType 항목은 빼준다.
     * @param logDatas JsonObject 목록
     * @return 배열 형식의 string
     */
    public String formatJsonList(List<JsonObject> logDatas) {
        List<JsonObject> result = new ArrayList<JsonObject>();

        // Copies every element first, so the removals below work on the result list and not on the
        // JsonObject instances in logDatas.
        for (JsonObject logData : logDatas) {
            result.add(logData.deepCopy());
        }

        for (JsonObject logData : result) {
            logData.remove("row_id");
            logData.remove("LogType");
        }

        // List.toString joins elements as "[a, b]", which is a JSON array when each element prints
        // as JSON; an empty list gives "[]".
        return result.toString();
    }
}
