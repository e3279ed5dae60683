/*
 * Events a fragment sends to its listener: delivering data of any type, moving pages, updating the
 * toolbar, reporting home scroll values and updated home question lists.
 */
package com.fenvonia.app.fendevo.listener;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.question.QuestionListResult;

/**
 * 프래그먼트에서 공통으로 사용하는 이벤트 인터페이스
 */

public interface OnFendevoFragmentListener {
    <T> void onDeliverData(T data);
    void onMovePage(int position, boolean scroll);
    void onUpdateToolbar(CubeEnums.MainPageType pageType, int page);
    void onHomeScrollY(float height, float reset, int upCount, boolean pull);
    void onUpdateHomeQuestionList(QuestionListResult questionResult);
}
