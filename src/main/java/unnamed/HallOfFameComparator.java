/*
 * Orders hall-of-fame results by reply count, delegating the actual comparison to a static method
 * on the fragment.
 */
package unnamed;

import com.fenvonia.api.api.model.halloffame.HallOfFameResult;
import com.fenvonia.app.fendevo.newbapul.view.halloffame.HallOfFameFragment;

import java.util.Comparator;

public final class HallOfFameComparator implements Comparator {
    /**
     * The comparator holds no state, so create() always returns this one shared instance.
     */
    private static final HallOfFameComparator INSTANCE = new HallOfFameComparator();

    private HallOfFameComparator() {
    }

    public static Comparator create() {
        return INSTANCE;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        // Both elements must be HallOfFameResult, or the cast fails with ClassCastException during
        // the sort.
        return HallOfFameFragment.compareByReplyCount((HallOfFameResult) obj, (HallOfFameResult) obj2);
    }
}
