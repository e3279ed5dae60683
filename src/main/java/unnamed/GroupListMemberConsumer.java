package unnamed;

import com.fenvonia.api.api.model.CubeGroupMember;
import com.fenvonia.app.fendevo.group.GroupListPresenter;

import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * Consumer that forwards the emitted CubeGroupMember to onJoinSucceeded along with the request header
 * and group id captured at creation.
 */
public final class GroupListMemberConsumer implements Consumer {
  private final GroupListPresenter presenter;
  private final Map header;
  private final int groupId;

  private GroupListMemberConsumer(GroupListPresenter presenter, Map header, int groupId) {
    this.presenter = presenter;
    // The map is held by reference, so changes made elsewhere before the callback are seen by it.
    this.header = header;
    this.groupId = groupId;
  }

  public static Consumer create(GroupListPresenter presenter, Map header, int groupId) {
    return new GroupListMemberConsumer(presenter, header, groupId);
  }

  @Override
  public void accept(Object value) throws Exception {
    this.presenter.onJoinSucceeded(this.header, this.groupId, (CubeGroupMember)value);
  }
}
