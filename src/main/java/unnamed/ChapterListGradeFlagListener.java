/*
 * Implements OnGradeFlagListener for a ChapterListFragment. create wraps the fragment, and each
 * reported CubeEnums.GradeFlag is passed straight to onGradeSelected, so the fragment itself need
 * not implement the interface.
 */
package unnamed;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.page.chapter.ChapterListFragment;
import com.fenvonia.app.fendevo.page.listener.OnGradeFlagListener;

public final class ChapterListGradeFlagListener implements OnGradeFlagListener {
  private final ChapterListFragment fragment;

  private ChapterListGradeFlagListener(ChapterListFragment fragment) {
    this.fragment = fragment;
  }

  public static OnGradeFlagListener create(ChapterListFragment fragment) {
    return new ChapterListGradeFlagListener(fragment);
  }

  @Override
  public void onGradeFlag(CubeEnums.GradeFlag flag) {
    fragment.onGradeSelected(flag);
  }
}
