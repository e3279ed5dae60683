package unnamed;

import com.fenvonia.api.api.model.CubeGroupMember;
import com.fenvonia.app.fendevo.group.detail.home.GroupDetailHomePresenter;

import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * Consumer that forwards the emitted CubeGroupMember to reloadGroupInfoWithMember with the member
 * map and position captured at creation.
 */
public final class GroupDetailMemberConsumer implements Consumer {
  private final GroupDetailHomePresenter presenter;
  private final Map memberMap;
  private final int position;

  private GroupDetailMemberConsumer(GroupDetailHomePresenter presenter, Map memberMap, int position) {
    this.presenter = presenter;
    // The map is held by reference, not copied.
    this.memberMap = memberMap;
    this.position = position;
  }

  public static Consumer create(GroupDetailHomePresenter presenter, Map memberMap, int position) {
    return new GroupDetailMemberConsumer(presenter, memberMap, position);
  }

  @Override
  public void accept(Object value) throws Exception {
    this.presenter.reloadGroupInfoWithMember(this.memberMap, this.position, (CubeGroupMember)value);
  }
}
