package com.fenvonia.api.api.model.v2.question;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.model.v2.PageEnvelope;
import com.fenvonia.api.api.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 페이지 단위로 받은 질문 목록 결과 클래스
 */
public class QuestionListResult extends PageEnvelope implements Serializable {

    @SerializedName("results")
    protected ArrayList<QuestionResult> questions;

    /**
     * 생성자
     */
    public QuestionListResult(){
        questions = new ArrayList<>();
    }

    /**
     * JSON 개체를 질문 목록 데이터 개체로 변환
     * @param jsonObject JsonObject 유형의 질문 리스트
     * @return 질문 데이터로 구성된 질문 리스트 데이터 클래스
     * @throws JSONException JSON 파싱에 실패한 경우 발생
     */
    public static QuestionListResult FromJson(JSONObject jsonObject) throws JSONException{
        // Paging fields come from the PageEnvelope base class; absent counts become 0 and absent
        // links become empty strings.
        QuestionListResult qraw = new QuestionListResult();
        qraw.totalCount = jsonObject.optInt("totalCount");
        qraw.totalPages = jsonObject.optInt("totalPages");
        qraw.prevUrl = !jsonObject.isNull("prevPageLink") ? jsonObject.getString("prevPageLink") : "";
        // This value is overwritten on the next line, so the next line alone decides nextUrl.
        qraw.nextUrl = JsonUtil.getString(jsonObject, "nextPageLink");
        qraw.nextUrl = !jsonObject.isNull("nextPageLink") ? jsonObject.getString("nextPageLink") : "";

        // A missing or null results array leaves questions empty, never null.
        if(!jsonObject.isNull("results")) {
            JSONArray jsonArray = jsonObject.getJSONArray("results");
            int len = jsonArray.length();

            if (len > 0) {
                JSONObject jo;
                for (int i = 0; i < len; i++) {
                    // getJSONObject throws if an element is not an object, which aborts the whole
                    // parse.
                    jo = jsonArray.getJSONObject(i);
                    qraw.questions.add(QuestionResult.FromJson(jo));
                }
            }
        }
        return qraw;
    }

    /**
     * 질문 유형 리스트 반환
     * @return 질문 클래스 리스트
     */
    public ArrayList<QuestionResult> getQuestions() {
        return questions;
    }

    /**
     * 질문 유형 리스트 존재 여부 반환
     * @return 질문 클래스 리스트 존재 여부
     */
    public boolean hasQuestions(){
        // Also guards null because the field is protected and could be reassigned.
        return questions != null && !questions.isEmpty();
    }
}
