/*
 * Lets code that takes a raw Comparator, such as a sort call, order GradeFlag values by handing
 * each pair to GradeUtil.compareGrades.
 */
package unnamed;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.util.GradeUtil;

import java.util.Comparator;

/**
 * Stateless shared comparator that orders GradeFlag values by GradeUtil's grade order.
 */
public final class GradeOrdinalComparator implements Comparator {
  /**
   * Built eagerly when the class loads. It has no fields, so one object can serve every caller.
   */
  private static final GradeOrdinalComparator instance = new GradeOrdinalComparator();

  private GradeOrdinalComparator() {
  }

  public static Comparator getInstance() {
    return instance;
  }

  /**
   * The sign and ties come straight from compareGrades.
   */
  @Override
  public int compare(Object a, Object b) {
    // Both arguments must be GradeFlag, or the cast throws ClassCastException.
    return GradeUtil.compareGrades((CubeEnums.GradeFlag) a, (CubeEnums.GradeFlag) b);
  }
}
