/*
 * Delivers the single grade flag the user chose.
 */
package com.fenvonia.app.fendevo.page.listener;

import com.fenvonia.api.api.model.CubeEnums;

public interface OnGradeFlagListener {
    void onGradeFlag(CubeEnums.GradeFlag gradeFlag);
}
