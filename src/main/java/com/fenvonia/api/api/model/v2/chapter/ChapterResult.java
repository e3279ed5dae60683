/*
 * Chapter record parsed from JSON, adding topic id and display order to the inherited id, section
 * id and title.
 */
package com.fenvonia.api.api.model.v2.chapter;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChapterResult extends ChapterAtomicResult implements Serializable {

    public static ChapterResult FromJson(JSONObject json) throws JSONException {
        ChapterResult chapter = new ChapterResult();
        chapter.id = json.optInt("id");
        chapter.sectionId = json.optInt("sectionId");

        try {
            // A JSON null title becomes an empty string. If getString throws, title stays unset
            // and only a stack trace is printed.
            chapter.title = json.isNull("title") ? "" : json.getString("title");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // JSON "topicId" is stored in topidId, and optInt gives 0 when it is absent.
        chapter.topidId = json.optInt("topicId");
        chapter.displayOrder = json.optInt("displayOrder");

        return chapter;
    }

    protected int topidId;

    protected int displayOrder;


    public int getTopidId() {
        return topidId;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }
}
