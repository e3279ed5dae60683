/*
 * Stateless RxJava BiFunction shared through a single instance: it pairs a TutorVisibilityResult
 * with a TutorMembershipResult into a TutorProfileStateResult.
 */
package unnamed;

import com.fenvonia.api.api.model.tutor.TutorProfileStateResult;
import com.fenvonia.api.api.model.v2.tutor.TutorMembershipResult;
import com.fenvonia.api.api.model.v2.tutor.TutorVisibilityResult;

import io.reactivex.functions.BiFunction;


public final class TutorProfileStateCombiner implements BiFunction {
  private static final TutorProfileStateCombiner instance = new TutorProfileStateCombiner();

  private TutorProfileStateCombiner() {
  }

  public static BiFunction getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object visibility, Object membership) {
    // Argument order matters: visibility comes first and membership second, and swapped arguments
    // fail the casts.
    return new TutorProfileStateResult((TutorVisibilityResult) visibility, (TutorMembershipResult) membership);
  }
}
