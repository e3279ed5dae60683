/*
 * Deprecated chapter model that reads topic id and display order from JSON and satisfies
 * ModelInterface with fixed empty answers.
 */
package com.fenvonia.api.api.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.util.JsonUtil;

import net.fendevo.library.model.ModelInterface;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class CubeChapterResult extends CubeChapterAtomicResult implements ModelInterface {

    @SerializedName("TopicId")
    public int topicId;

    @SerializedName("DisplayOrder")
    public int displayOrder;

    public static CubeChapterResult FromJson(JSONObject obj) throws JSONException {
        final CubeChapterResult ret = new CubeChapterResult();

        // Missing numeric keys become 0 through optInt.
        ret.topicId = obj.optInt("TopicId");
        ret.displayOrder = obj.optInt("DisplayOrder");
        ret.title = JsonUtil.getString(obj, "Title");
        ret.id = obj.optInt("Id");
        ret.sectionId = obj.optInt("SectionId");

        return ret;
    }

    /**
     * The ModelInterface methods report no text, no image and user id 0, and setText discards its
     * argument, so this type carries no displayable content through that interface.
     */
    @Override
    public String getText() {
        return null;
    }

    @Override
    public void setText(String str) {

    }

    @Override
    public int getUserId() throws Exception {
        return 0;
    }

    @Override
    public boolean hasImage() {
        return false;
    }

    @Nullable
    @Override
    public String getImage() {
        return null;
    }

    @Override
    public boolean hasText() {
        return false;
    }


}
