/*
 * Builds the survey step of tutor registration. Once the views are bound, it inflates one answer
 * row per string in the tutor_survey array into surveyContainer, and checkValidation later reads
 * every row back into a TutorSurvey. When the hosting Context implements OnTutorRegisterCallback,
 * it receives that survey with step index 2 through onUpdateData.
 */
package com.fenvonia.app.fendevo.fragment.tutor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonia.api.api.model.v2.tutor.Survey;
import com.fenvonia.api.api.model.v2.tutor.TutorSurvey;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.listener.OnTutorRegisterCallback;
import com.fenvonia.app.fendevo.util.ConvertUtil;

import java.util.ArrayList;

import net.fendevo.library.util.StringUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 *
 * 설문
 */
@EFragment(R.layout.fragment_tutor_register_3)
public class TutorRegister3Fragment extends FendevoFragment {

    @ViewById
    LinearLayout surveyContainer;

    /**
     * Set only in onAttach when the host implements the callback; otherwise it stays null and
     * checkValidation skips the report.
     */
    OnTutorRegisterCallback callback;
    /**
     * One TutorSurvey per fragment; each successful checkValidation replaces its survey list.
     */
    private TutorSurvey survey = new TutorSurvey();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnTutorRegisterCallback)
            callback = ((OnTutorRegisterCallback) context);
    }

    /**
     * This step has nothing to reload.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * 선생님 설문조사 리스트 추가
     */
    @AfterViews
    void populateSurveys() {
        // For example, with three questions only the row for i == 2 gets the bottom margin.
        String[] questions = getResources().getStringArray(R.array.tutor_survey);
        int length = questions.length;
        for (int i = 0; i < length; i++) {
            String question = questions[i];
            addSurveyItem(surveyContainer, question, i == length - 1);
        }
    }

    /**
     * 설문조사 항목 추가
     *
     * @param container 설문 항목 붙일 컨테이너
     * @param question  질문
     * @param lastItem  마지막 아이템 여부
     */
    private void addSurveyItem(LinearLayout container, String question, boolean lastItem) {
        // Inflated without a parent; the layout params set below decide its size inside the
        // container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tutor_register_survey, null, false);
        ((TextView) view.findViewById(R.id.tutor_register_survey_title)).setText(question);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                                               LinearLayout.LayoutParams.WRAP_CONTENT);
        if (lastItem)
            layoutParams.setMargins(0, 0, 0, ConvertUtil.convertDpToPixel(17.0f));
        container.addView(view, layoutParams);
    }

    /**
     * 데이터 입력 체크
     *
     * @throws [Exception]
     */
    public synchronized void checkValidation() throws Exception {
        ArrayList<Survey> surveys = new ArrayList<>();
        // Every child of the container is treated as a survey row, so any other child must carry
        // the same title and text ids, or findViewById returns null.
        int childCount = surveyContainer.getChildCount();
        Survey s;
        for (int i = 0; i < childCount; i++) {
            View view = surveyContainer.getChildAt(i);
            TextView question = (TextView) view.findViewById(R.id.tutor_register_survey_title);
            EditText answer = (EditText) view.findViewById(R.id.tutor_register_survey_text);
            String answerText = answer.getText().toString();
            // Validation stops at the first empty answer, so nothing is stored or reported until
            // every row is filled.
            if (StringUtil.isNullorEmpty(answerText))
                throw new Exception("빈 칸을 업력해주세요!");
            s = new Survey();
            s.setQuestion(question.getText().toString());
            s.setAnswer(answer.getText().toString());
            surveys.add(s);
        }
        // Stored only after every row has passed the check.
        survey.setSurveys(surveys);
        if (callback != null)
            callback.onUpdateData(survey, 2);
    }
}
