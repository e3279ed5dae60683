/*
 * Bridges the graph library's ValueFormatter callback to GraphFragment.formatMonthLabel, so the
 * graph gets integer values formatted as month labels.
 */
package unnamed;

import com.danielworld.graph.model.ValueFormatter;
import com.fenvonia.app.fendevo.newbapul.view.graph.GraphFragment;


/**
 * Stateless formatter that turns an integer into a month label. One shared instance serves every
 * caller.
 */
public final class GraphMonthLabelFormatter implements ValueFormatter {
    /**
     * Eagerly built singleton; create() hands out this object every time.
     */
    private static final GraphMonthLabelFormatter INSTANCE = new GraphMonthLabelFormatter();

    private GraphMonthLabelFormatter() {
    }

    public static ValueFormatter create() {
        return INSTANCE;
    }

    /**
     * The int goes through unchanged, with no range check, so edge values are handled only by
     * formatMonthLabel.
     */
    @Override // com.danielworld.graph.model.ValueFormatter
    public String getValueFormatter(int i) {
        // Formatting is left to formatMonthLabel.
        return GraphFragment.formatMonthLabel(i);
    }
}
