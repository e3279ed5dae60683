/*
 * Pairs the diagnose popup's view and presenter: the presenter loads one question or a filtered
 * list of questions and reports image file names, or a failure, back to the view.
 */
package com.fenvonia.app.fendevo.newbapul.view.diagnose.popup;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.BasePresenter;
import com.fenvonia.app.fendevo.BaseView;

import java.util.ArrayList;
import java.util.Map;

public interface FendevoDiagnosePopupContract {
    interface View extends BaseView<Presenter> {
        //버튼 활성/비활성
        void onDiagnoseButtonState(boolean value);
        /**
         * The presenter shown calls this only with at least one name.
         */
        void onSuccessImageURLs(ArrayList<String> imgUrls);
        void onFailureImageURLs();
    }

    interface Presenter extends BasePresenter {
        void requestQuestion(Map<String, String> headers, int questionId);
        void requestQuestionList(Map<String, String> headers, Map<String, Object> params, ArrayList<CubeEnums.FendevoCategory> fendevoCategory, ArrayList<CubeEnums.GradeFlag> gradeFlag);
    }
}
