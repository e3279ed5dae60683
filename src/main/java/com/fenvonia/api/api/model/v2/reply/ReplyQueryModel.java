/*
 * Turns a question id, user id and sort into a key/value map, leaving out each value that is
 * unset.
 */
package com.fenvonia.api.api.model.v2.reply;

import com.fenvonia.api.api.model.CubeEnums.Sort;

import java.util.HashMap;
import java.util.Map;

public class ReplyQueryModel {
    private int questionId;
    private int userId;
    private Sort sort;

    public int getQuestionId() {
        return this.questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public Sort getSort() {
        return this.sort;
    }

    public void setSort(Sort sort) {
        this.sort = sort;
    }

    /**
     * Zero counts as unset for both ids, so id 0 cannot be sent. The sort goes in as the enum
     * itself, not its name. Example: questionId 42, userId 0 and sort null give {questionId=42}.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        if (getQuestionId() != 0) {
            map.put("questionId", getQuestionId());
        }
        if (getUserId() != 0) {
            map.put("userId", getUserId());
        }
        if (getSort() != null) {
            map.put("sort", getSort());
        }

        return map;
    }
}
