package unnamed;

import com.danielworld.graph.model.ValueFormatter;
import com.fenvonia.app.fendevo.newbapul.view.graph.GraphFragment;


/**
 * Stateless formatter that turns an integer into a month label. One shared instance serves every
 * caller.
 */
public final class GraphValueFormatter implements ValueFormatter {
    private static final GraphValueFormatter INSTANCE = new GraphValueFormatter();

    private GraphValueFormatter() {
    }

    public static ValueFormatter create() {
        return INSTANCE;
    }

    @Override // com.danielworld.graph.model.ValueFormatter
    public String getValueFormatter(int i) {
        // Formatting is left to formatMonthLabel.
        return GraphFragment.formatMonthLabel(i);
    }
}
