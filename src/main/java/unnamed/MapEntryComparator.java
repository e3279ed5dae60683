package unnamed;

import com.fenvonia.api.api.model.BapullerResult;

import java.util.Comparator;
import java.util.Map;

/**
 * Stateless shared comparator over Map.Entry values: BapullerResults by descending matching rate, the
 * order of InjectedBapullerListAdapter's search results.
 */
public final class MapEntryComparator implements Comparator {
  private static final MapEntryComparator INSTANCE = new MapEntryComparator();

  private MapEntryComparator() {
  }

  public static Comparator getInstance() {
    return INSTANCE;
  }

  @Override
  public int compare(Object first, Object second) {
    double rate1 = ((BapullerResult) ((Map.Entry) first).getValue()).matchingRate;
    double rate2 = ((BapullerResult) ((Map.Entry) second).getValue()).matchingRate;
    return rate1 > rate2 ? -1 : rate1 < rate2 ? 1 : 0;
  }
}
