/*
 * Binds a presenter, a header map and a group id into one RxJava consumer, so a stream that emits
 * a member can trigger the reload without the subscriber passing those values again.
 */
package unnamed;

import com.fenvonia.api.api.model.CubeGroupMember;
import com.fenvonia.app.fendevo.group.detail.home.GroupDetailHomePresenter;

import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * Consumer that forwards the emitted CubeGroupMember to reloadGroupInfoWithMember with the request
 * header and group id captured at creation.
 */
public final class GroupDetailMemberConsumer implements Consumer {
  private final GroupDetailHomePresenter presenter;
  private final Map header;
  private final int groupId;

  private GroupDetailMemberConsumer(GroupDetailHomePresenter presenter, Map header, int groupId) {
    this.presenter = presenter;
    this.header = header;
    this.groupId = groupId;
  }

  public static Consumer create(GroupDetailHomePresenter presenter, Map header, int groupId) {
    return new GroupDetailMemberConsumer(presenter, header, groupId);
  }

  @Override
  public void accept(Object value) throws Exception {
    // A value that is not a CubeGroupMember fails here with ClassCastException, and the stored
    // header map is passed on as the same reference every time.
    this.presenter.reloadGroupInfoWithMember(this.header, this.groupId, (CubeGroupMember)value);
  }
}
