/*
 * Receives a grade flag through OnGradeFlagListener and passes it unchanged to the success
 * fragment's changeGrade. The fragment is fixed at creation and cannot be replaced.
 */
package unnamed;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.fragment.autoanswer.AutoAnswerSuccessFragment;
import com.fenvonia.app.fendevo.page.listener.OnGradeFlagListener;


public final class AutoAnswerGradeFlagListener implements OnGradeFlagListener {
    private final AutoAnswerSuccessFragment fragment;

    private AutoAnswerGradeFlagListener(AutoAnswerSuccessFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The factory returns the interface type, so callers depend only on OnGradeFlagListener and
     * not on this class.
     */
    public static OnGradeFlagListener create(AutoAnswerSuccessFragment fragment) {
        return new AutoAnswerGradeFlagListener(fragment);
    }

    @Override
    public void onGradeFlag(CubeEnums.GradeFlag gradeFlag) {
        this.fragment.changeGrade(gradeFlag);
    }
}
