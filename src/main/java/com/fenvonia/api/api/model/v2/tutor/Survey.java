/*
 * Holds one question and its answer, read from a JSON object with optString, so a missing key
 * gives the empty string rather than null.
 */
package com.fenvonia.api.api.model.v2.tutor;

import java.io.Serializable;

import org.json.JSONObject;

public class Survey implements Serializable {
    private String question;
    private String answer;

    public static Survey FromJson(JSONObject jsonObject) {
        Survey survey = new Survey();

        survey.question = jsonObject.optString("question");
        survey.answer = jsonObject.optString("anwser");

        return survey;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
