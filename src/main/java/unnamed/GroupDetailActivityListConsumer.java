/*
 * Success callback for an RxJava stream that hands each emitted activity list to
 * GroupDetailHomePresenter.onGroupActivityListLoaded.
 */
package unnamed;

import com.fenvonia.app.fendevo.group.detail.home.GroupDetailHomePresenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * Consumer that casts the emitted value to a raw ArrayList and passes it to
 * onGroupActivityListLoaded.
 */
public final class GroupDetailActivityListConsumer implements Consumer {
  /**
   * Strong reference, held for as long as the subscription keeps this consumer.
   */
  private final GroupDetailHomePresenter presenter;

  private GroupDetailActivityListConsumer(GroupDetailHomePresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Returns a new instance on each call.
   */
  public static Consumer create(GroupDetailHomePresenter presenter) {
    return new GroupDetailActivityListConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    // The cast checks only that the value is an ArrayList, not its element types, so a list with
    // the wrong elements fails later, where its elements are read.
    this.presenter.onGroupActivityListLoaded((ArrayList)value);
  }
}
