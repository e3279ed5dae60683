/*
 * Builds an admin view of a chapter from JSON, adding a creation time and a visibility flag to the
 * fields that ChapterResult holds.
 */
package com.fenvonia.api.api.model.v2.chapter;

import com.fenvonia.api.api.Text;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ChapterAdminResult extends ChapterResult implements Serializable {

    public static ChapterAdminResult FromJson(JSONObject json) throws JSONException {
        // json must not be null, because optInt is called on it directly.
        ChapterAdminResult chapter = new ChapterAdminResult();
        chapter.id = json.optInt("id");
        chapter.sectionId = json.optInt("sectionId");

        try {
            chapter.title = json.isNull("title") ? "" : json.getString("title");

        } catch (JSONException e) {
            // On failure title keeps its previous value, and only a stack trace is printed.
            e.printStackTrace();
        }

        chapter.topidId = json.optInt("topicId");
        chapter.displayOrder = json.optInt("displayOrder");
        // A null or absent generateTime becomes the current time. This read is not wrapped in a
        // try, so an exception here leaves FromJson without a result.
        chapter.generateTime = json.isNull("generateTime") ? new Date() : Text.parseDate(json.getString("generateTime"));

        return chapter;
    }

    protected Date generateTime;

    protected boolean visible;

    public Date getGenerateTime() {
        return generateTime;
    }

    public boolean isVisible() {
        return visible;
    }
}
