package unnamed;

import com.fenvonia.app.fendevo.group.detail.home.GroupDetailHomePresenter;

import io.reactivex.functions.Action;

import java.util.Map;

/**
 * Completion action that calls reloadGroupInfo with the request header and group id captured
 * at creation, for sources that emit no value.
 */
public final class GroupDetailMemberRefreshAction implements Action {
  private final GroupDetailHomePresenter presenter;
  private final Map header;
  private final int groupId;

  private GroupDetailMemberRefreshAction(GroupDetailHomePresenter presenter, Map header, int groupId) {
    this.presenter = presenter;
    // The map is held by reference, not copied.
    this.header = header;
    this.groupId = groupId;
  }

  public static Action create(GroupDetailHomePresenter presenter, Map header, int groupId) {
    return new GroupDetailMemberRefreshAction(presenter, header, groupId);
  }

  @Override
  public void run() throws Exception {
    this.presenter.reloadGroupInfo(this.header, this.groupId);
  }
}
