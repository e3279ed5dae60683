/*
 * Shows the tutor survey step of the edit flow: one question row per entry of the tutor_survey
 * string array, each with a title and an answer field. updateData fills the rows from a saved
 * TutorSurveyResult, keeping the result aside when it arrives before the page is added, and
 * populateSurveyItems applies it once the rows exist. checkValidation reads every row back,
 * rejects an empty answer, and hands the collected surveys to the host activity's
 * OnTutorRegisterCallback. Both updateData and checkValidation need the survey container to be
 * bound.
 */
package com.fenvonia.app.fendevo.fragment.tutor.edit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonia.api.api.model.v2.tutor.Survey;
import com.fenvonia.api.api.model.v2.tutor.TutorSurvey;
import com.fenvonia.api.api.model.v2.tutor.TutorSurveyResult;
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
 * 튜터 수정시 단계 별 세팅 (설문 항목)
 */
@EFragment(R.layout.fragment_tutor_register_3)
public class TutorEditor3Fragment extends FendevoFragment {

    /**
     * Set only when the host context implements OnTutorRegisterCallback; otherwise it stays null
     * and checkValidation validates without notifying anyone.
     */
    OnTutorRegisterCallback registerCallback;
    /**
     * Reused across calls; each successful checkValidation replaces its survey list.
     */
    private TutorSurvey tutorSurvey = new TutorSurvey();
    /** An answer handed over before the pager made this page; filled in once the views are bound. */
    private TutorSurveyResult pendingResult;

    @ViewById(R.id.tutorRegister3Container) LinearLayout surveyContainer;

    public TutorEditor3Fragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof OnTutorRegisterCallback){
            registerCallback = (OnTutorRegisterCallback)context;
        }
    }

    @Override
    public void onRefresh() {

    }

    @AfterViews
    void populateSurveyItems(){
        // One row per array entry, in array order, so the row index matches the index used by
        // updateData and checkValidation.
        String[] tutorSurveyTitles = getResources().getStringArray(R.array.tutor_survey);
        for(int i=0;i<tutorSurveyTitles.length;i++) {
            final String surveyTitle = tutorSurveyTitles[i];
            // Only the last row is flagged, so it alone gets the bottom margin.
            addSurveyItem(surveyContainer, surveyTitle, i==tutorSurveyTitles.length-1);
        }
        // Applies a result that arrived early. Example: updateData(R) before attach stores R;
        // here, with the page added, updateData(R) clears the pending value and fills the rows.
        updateData(pendingResult);
    }

    private void addSurveyItem(LinearLayout container, String title, boolean isEnd){
        // Inflated with no parent, so the root's layout params from XML are not applied; the
        // explicit MATCH_PARENT by WRAP_CONTENT params below take their place.
        View item = LayoutInflater.from(getContext()).inflate(R.layout.item_tutor_register_survey, null, false);
        TextView surveyTitle = (TextView)item.findViewById(R.id.tutor_register_survey_title);
        surveyTitle.setText(title);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if(isEnd){
            // 17 dp is converted to pixels for the current screen density before being used as the
            // bottom margin.
            params.setMargins(0,0,0, ConvertUtil.convertDpToPixel(17));
        }
        container.addView(item, params);
    }

    public synchronized void updateData(TutorSurveyResult surveyResult){
        // Before the page is attached the result is kept for populateSurveyItems.
        pendingResult = isAdded() ? null : surveyResult;
        // Rows are filled only when the page is added; otherwise only pendingResult is updated.
        if(isAdded() && surveyResult!=null){
            try{
                if(surveyResult.getSurveys()!=null){
                    int surveyCount = surveyContainer.getChildCount();
                    // Question i and answer i go to row i. If the result holds fewer surveys than
                    // there are rows, get(i) throws, the catch below ends the loop, and the
                    // remaining rows keep their text.
                    for(int i=0;i<surveyCount;i++){
                        View surveyContainer = this.surveyContainer.getChildAt(i);
                        TextView surveyTitle = (TextView)surveyContainer.findViewById(R.id.tutor_register_survey_title);
                        EditText surveyText = (EditText)surveyContainer.findViewById(R.id.tutor_register_survey_text);
                        surveyTitle.setText(surveyResult.getSurveys().get(i).getQuestion());
                        surveyText.setText(surveyResult.getSurveys().get(i).getAnswer());
                    }
                }
            }catch(Exception e){}
        }
    }

    /**
     * The view must be bound first, or surveyContainer is null.
     */
    public synchronized void checkValidation() throws Exception {
        ArrayList<Survey> surveyList = new ArrayList<>();
        int surveyCount = surveyContainer.getChildCount();
        for(int i=0;i<surveyCount;i++){
            View surveyContainer = this.surveyContainer.getChildAt(i);
            TextView surveyTitle = (TextView)surveyContainer.findViewById(R.id.tutor_register_survey_title);
            EditText surveyText = (EditText)surveyContainer.findViewById(R.id.tutor_register_survey_text);
            // An empty answer throws with a user-facing message before setSurveys runs, so
            // tutorSurvey keeps its previous list and the callback is not invoked.
            if(StringUtil.isNullorEmpty(surveyText.getText().toString())){
                throw new Exception("빈 칸을 업력해주세요!");
            }else{
                Survey survey = new Survey();
                survey.setQuestion(surveyTitle.getText().toString());
                survey.setAnswer(surveyText.getText().toString());
                surveyList.add(survey);
            }
        }
        tutorSurvey.setSurveys(surveyList);

        if(registerCallback!=null){
            // Sends the whole survey with the constant 2 as the second argument.
            registerCallback.onUpdateData(tutorSurvey, 2);
        }
    }
}
