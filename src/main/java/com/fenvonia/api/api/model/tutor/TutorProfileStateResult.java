/*
 * Picks one CubeEnums.TutorProfileState from a visibility result and a membership result when the
 * object is built; the getter only returns that stored value.
 */
package com.fenvonia.api.api.model.tutor;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.tutor.TutorMembershipResult;
import com.fenvonia.api.api.model.v2.tutor.TutorVisibilityResult;

public class TutorProfileStateResult {
    private CubeEnums.TutorProfileState tutorProfileState;

    public TutorProfileStateResult(TutorVisibilityResult tutorVisibilityResult, TutorMembershipResult tutorMembershipResult) {
        // The order of tests matters: visible with an in-use membership is checked first, so the
        // next branch gets in-use memberships that are not Visible, and every membership not in
        // use reaches the last branch whatever its visibility. Both arguments must be non-null.
        if (tutorVisibilityResult.getVisibility() == CubeEnums.TutorVisibility.Visible && tutorMembershipResult.isInUse()) {
            //선생님프로필이 등록되여있고 보이는 상태
            this.tutorProfileState = CubeEnums.TutorProfileState.선생님등록_결제함_보임;

        } else if(tutorMembershipResult.isInUse()){
            //선생님프로필이 등록되였지만 임의중지상태(결제함)
            this.tutorProfileState = CubeEnums.TutorProfileState.선생님등록_결제함_임의중지;

        }else {
            //선생님프로필이 등록되지 않았거나 등록되였지만 결제하지 않은 상태
            this.tutorProfileState = CubeEnums.TutorProfileState.선생님등록_결제안함;

        }
    }


    public CubeEnums.TutorProfileState getTutorProfileState() {
        return tutorProfileState;
    }
}
