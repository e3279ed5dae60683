package unnamed;

import com.fenvonia.app.fendevo.group.detail.home.GroupDetailHomePresenter;

import io.reactivex.functions.Action;

import java.util.Map;

/**
 * Completion action that calls reloadGroupInfo with the member map and position captured at
 * creation, for sources that emit no value.
 */
public final class GroupDetailMemberRefreshAction implements Action {
  private final GroupDetailHomePresenter presenter;
  private final Map memberMap;
  private final int position;

  private GroupDetailMemberRefreshAction(GroupDetailHomePresenter presenter, Map memberMap, int position) {
    this.presenter = presenter;
    // The map is held by reference, not copied.
    this.memberMap = memberMap;
    this.position = position;
  }

  public static Action create(GroupDetailHomePresenter presenter, Map memberMap, int position) {
    return new GroupDetailMemberRefreshAction(presenter, memberMap, position);
  }

  @Override
  public void run() throws Exception {
    this.presenter.reloadGroupInfo(this.memberMap, this.position);
  }
}
