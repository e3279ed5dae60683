/*
 * Callback that delivers a tutor filter choice as a list of categories, a list of grades, and one
 * Address, all in a single call.
 */
package com.fenvonia.app.fendevo.listener.tutor;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.tutor.Address;

import java.util.ArrayList;

public interface OnTutorFilterSelectListener {
    /**
     * Both lists are ArrayList in the signature, so callers must pass that exact type.
     */
    void onTutorSelectAction(ArrayList<CubeEnums.FendevoCategory> categoryArrayList, ArrayList<CubeEnums.GradeFlag> gradeArrayList, Address address);
}
