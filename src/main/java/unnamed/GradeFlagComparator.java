/*
 * Stateless Comparator that orders CubeEnums.GradeFlag values by delegating to
 * GradeSelectDialogFragment.compareGrades.
 */
package unnamed;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.page.common.GradeSelectDialogFragment;

import java.util.Comparator;

public final class GradeFlagComparator implements Comparator {
    /**
     * One shared instance is enough because the comparator has no fields.
     */
    private static final GradeFlagComparator instance = new GradeFlagComparator();

    private GradeFlagComparator() {
    }

    public static Comparator getInstance() {
        return instance;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        // Raw Comparator: an element that is not a GradeFlag throws ClassCastException here.
        return GradeSelectDialogFragment.compareGrades((CubeEnums.GradeFlag) arg0, (CubeEnums.GradeFlag) arg1);
    }
}
