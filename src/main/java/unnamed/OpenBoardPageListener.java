/*
 * Home board listener that answers each onMoveToBoardPage call by calling openBoardPage on the
 * MainHomeFragment given to create. Each instance stays bound to that one fragment.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.home.HomeBoardFragment;
import com.fenvonia.app.fendevo.newbapul.view.main.home.MainHomeFragment;


public final class OpenBoardPageListener implements HomeBoardFragment.OnHomeBoardListener {

  private final MainHomeFragment fragment;

  private OpenBoardPageListener(MainHomeFragment fragment) {
    this.fragment = fragment;
  }

  public static HomeBoardFragment.OnHomeBoardListener create(MainHomeFragment fragment) {
    return new OpenBoardPageListener(fragment);
  }

  @Override
  public void onMoveToBoardPage() {
    fragment.openBoardPage();
  }
}
