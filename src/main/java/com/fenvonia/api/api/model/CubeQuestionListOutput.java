/*
 * Holds a page of questions with the paging data from CubeListOutput. One FromJson reads a bare
 * JSON array and the other reads an object with counts, page links and a Results array. Both parse
 * each element with QuestionResult.FromJson and swallow JSONException, so they always return an
 * output, possibly with only part of the list.
 */
package com.fenvonia.api.api.model;

import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.api.api.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 질문 목록
 */
public class CubeQuestionListOutput extends CubeListOutput implements Serializable {
    /**
     * 질문 목록
     */
    public ArrayList<QuestionResult> questions;

    public CubeQuestionListOutput() {
        questions = new ArrayList<>();
    }

    /**
     * {@link CubeQuestionListOutput} Object를 parsing 한다.
     *
     * @param arr 원본
     *
     * @return {@link CubeQuestionListOutput} Object 값
     */
    public static CubeQuestionListOutput FromJson(JSONArray arr) {
        // On a JSONException the loop stops, and the questions added before the failing element
        // are kept in the returned output.
        CubeQuestionListOutput output = new CubeQuestionListOutput();
        try {
	    final int length = arr.length();
	    if (length > 0) {
                for (int i = 0; i < length; i++) {
                    output.questions.add(QuestionResult.FromJson(arr.getJSONObject(i)));
                }
            }
        }
        catch (JSONException ignored) {
        }

        return output;
    }

    /**
     * {@link CubeQuestionListOutput} Object를 parsing 한다.
     *
     * @param source 원본
     *
     * @return {@link CubeQuestionListOutput} Object 값
     */
    public static CubeQuestionListOutput FromJson(JSONObject source) {
        CubeQuestionListOutput output = new CubeQuestionListOutput();
        try {

            // optInt gives 0 for missing TotalCount or TotalPages.
            output.totalCount = source.optInt("TotalCount");
            output.totalPages = source.optInt("TotalPages");

            output.nextUrl = JsonUtil.getString(source, "NextPageLink");
            output.prevUrl = JsonUtil.getString(source, "PrevPageLink");

            // A null or absent Results leaves the list empty while the counts and links read above
            // are still set.
            boolean isNull = source.isNull("Results");
            if (!isNull) {
                JSONArray arr = source.getJSONArray("Results");
                final int length = arr.length();
		if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        output.questions.add(QuestionResult.FromJson(arr.getJSONObject(i)));
                    }
                }
            }
        }
        catch (JSONException ignored) {
        }

        return output;
    }
}
