/*
 * Extends the basic topic result with display and metadata fields. FromJson sets only the
 * inherited id, title and shared flag, plus visible, count, generateTime, url and locale. Every
 * other field keeps its Java default, and grade starts as None.
 */
package com.fenvonia.api.api.model;

import com.fenvonia.api.api.Text;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CubeTopic extends CubeTopicAtomicResult {
    public boolean _isChecked;
    public boolean _isBlocked;
    public Boolean visible;
    public Double x, y;
    public int count;
    public int userId;
    public Integer groupId;
    public String name;
    public String text;
    public String url;
    public Date generateTime;
    public CubeEnums.FendevoCategory category;
    public CubeEnums.DocType docType;
    public CubeEnums.FendevoLocale locale;
    public CubeEnums.GradeFlag grade = CubeEnums.GradeFlag.None;
    public CubeEnums.DataStatus dataStatus;
    public Integer refTopicId;

    public static CubeTopic FromJson(JSONObject obj) throws JSONException {
        CubeTopic topic = new CubeTopic();

        topic.shared = obj.optBoolean("Shared");
        // optBoolean gives false when the key is absent, so visible is never null after FromJson
        // even though it is a Boolean.
        topic.visible = obj.optBoolean("Visible");

        topic.id = obj.optInt("Id");
        // Clamps the count so it is never negative: -2 becomes 0, and 5 stays 5.
        topic.count = Math.max(obj.optInt("Count"), 0);
        // When GenerateTime is missing, the time of parsing is used.
        topic.generateTime = !obj.isNull("GenerateTime") ? Text.parseDate(obj.getString("GenerateTime")) : new Date();
        // The isNull checks keep title, and url on the next line, as empty strings for absent or
        // JSON null keys.
        topic.title = !obj.isNull("Title") ? obj.optString("Title") : "";
        topic.url = !obj.isNull("Url") ? obj.optString("Url") : "";

        try {
            // Locale falls back to None here, not to enUS as in the section and reply parsers.
            topic.locale = !obj.isNull("Locale") ? CubeEnums.FendevoLocale.valueOf(obj.getString("Locale")) : CubeEnums.FendevoLocale.None;
        } catch (IllegalArgumentException e) {
            topic.locale = CubeEnums.FendevoLocale.None;
        }

        return topic;
    }

    @Override
    public String toString() {
        // String conversion shows the title; after FromJson the title is at least an empty string.
        return this.title;
    }
}
