/*
 * Delivers a complete question filter made of an address, categories, grade flags and solve state,
 * plus whether to keep it as the default.
 */
package com.fenvonia.app.fendevo.page.listener;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.tutor.Address;

import java.util.ArrayList;

public interface QuestionFilterSelectListener {
    void onCategorySelectAction(Address address, ArrayList<CubeEnums.FendevoCategory> categories, ArrayList<CubeEnums.GradeFlag> gradeFlags, CubeEnums.SolveState solveState, boolean setAsDefault);
}
