/*
 * Success callback for an RxJava stream that delivers the group's GroupResult to
 * GroupDetailHomePresenter.
 */
package unnamed;

import com.fenvonia.api.api.model.GroupResult;
import com.fenvonia.app.fendevo.group.detail.home.GroupDetailHomePresenter;

import io.reactivex.functions.Consumer;


/**
 * Consumer that passes a GroupResult to onGroupInfoLoaded; any other value type fails the cast
 * with ClassCastException.
 */
public final class GroupDetailInfoConsumer implements Consumer {
  /**
   * Fixed at creation; every emitted value goes to this one presenter.
   */
  private final GroupDetailHomePresenter presenter;

  private GroupDetailInfoConsumer(GroupDetailHomePresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * A new consumer is built on each call.
   */
  public static Consumer create(GroupDetailHomePresenter presenter) {
    return new GroupDetailInfoConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    // The result is passed on as received, with no null or content check here.
    this.presenter.onGroupInfoLoaded((GroupResult)value);
  }
}
