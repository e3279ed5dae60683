/*
 * Shared stateless Comparator that orders tutor Address objects by delegating to
 * TutorUtil.compareByLevel1.
 */
package unnamed;

import com.fenvonia.api.api.model.v2.tutor.Address;
import com.fenvonia.app.fendevo.util.TutorUtil;

import java.util.Comparator;

public final class TutorAddressComparator implements Comparator {
  private static final TutorAddressComparator instance = new TutorAddressComparator();

  private TutorAddressComparator() {
  }

  public static Comparator getInstance() {
    return instance;
  }

  @Override
  public int compare(Object a, Object b) {
    // Raw type: a non-Address argument throws ClassCastException here.
    return TutorUtil.compareByLevel1((Address) a, (Address) b);
  }
}
