/*
 * Bridges the graph library's ValueFormatter callback to GraphFragment.formatDayLabel, so the
 * graph gets integer values formatted as day labels.
 */
package unnamed;

import com.danielworld.graph.model.ValueFormatter;
import com.fenvonia.app.fendevo.newbapul.view.graph.GraphFragment;


/**
 * Stateless formatter that turns an integer into a day label. A single shared instance is enough
 * because it holds no state.
 */
public final class GraphDayLabelFormatter implements ValueFormatter {
    /**
     * Eagerly built singleton; create() returns this same object on every call.
     */
    private static final GraphDayLabelFormatter INSTANCE = new GraphDayLabelFormatter();

    private GraphDayLabelFormatter() {
    }

    public static ValueFormatter create() {
        return INSTANCE;
    }

    /**
     * The int is passed through unchanged. No range check happens here, so an out-of-range value
     * gets whatever formatDayLabel does with it.
     */
    @Override // com.danielworld.graph.model.ValueFormatter
    public String getValueFormatter(int i) {
        // Formatting is left to formatDayLabel.
        return GraphFragment.formatDayLabel(i);
    }
}
