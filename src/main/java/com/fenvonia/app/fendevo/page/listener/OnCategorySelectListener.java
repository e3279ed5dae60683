/*
 * Delivers a chosen category together with the list of grade flags chosen alongside it.
 */
package com.fenvonia.app.fendevo.page.listener;

import com.fenvonia.api.api.model.CubeEnums;

import java.util.ArrayList;

public interface OnCategorySelectListener {
    void onCategorySelectAction(CubeEnums.FendevoCategory category, ArrayList<CubeEnums.GradeFlag> gradeCapacity);
}
