package unnamed;

import com.fenvonia.app.fendevo.page.bapuller.InjectedBapullerListAdapter;

import java.util.Comparator;
import java.util.Map;

/**
 * Stateless shared comparator over Map.Entry values. It delegates ordering to
 * compareByMatchingRate.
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
    return InjectedBapullerListAdapter.SearchResultListener.compareByMatchingRate((Map.Entry)first,
        (Map.Entry)second);
  }
}
