package unnamed;

import com.fenvonia.api.api.model.CubeGroupMember;
import com.fenvonia.app.fendevo.group.GroupListPresenter;

import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * Consumer that forwards the emitted CubeGroupMember to onJoinSucceeded along with the member map
 * and position captured at creation.
 */
public final class GroupListMemberConsumer implements Consumer {
  private final GroupListPresenter presenter;
  private final Map memberMap;
  private final int position;

  private GroupListMemberConsumer(GroupListPresenter presenter, Map memberMap, int position) {
    this.presenter = presenter;
    // The map is held by reference, so changes made elsewhere before the callback are seen by it.
    this.memberMap = memberMap;
    this.position = position;
  }

  public static Consumer create(GroupListPresenter presenter, Map memberMap, int position) {
    return new GroupListMemberConsumer(presenter, memberMap, position);
  }

  @Override
  public void accept(Object value) throws Exception {
    this.presenter.onJoinSucceeded(this.memberMap, this.position, (CubeGroupMember)value);
  }
}
