/*
 * Error callback that routes a failure in the group activity-list stream to
 * GroupDetailHomePresenter.
 */
package unnamed;

import com.fenvonia.app.fendevo.group.detail.home.GroupDetailHomePresenter;

import io.reactivex.functions.Consumer;


/**
 * Error consumer that casts the value to Throwable and forwards it to onGroupActivityListError.
 */
public final class GroupDetailActivityListErrorConsumer implements Consumer {
  /**
   * Held strongly until the consumer itself is released.
   */
  private final GroupDetailHomePresenter presenter;

  private GroupDetailActivityListErrorConsumer(GroupDetailHomePresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * New instance per call; the same presenter may back several consumers.
   */
  public static Consumer create(GroupDetailHomePresenter presenter) {
    return new GroupDetailActivityListErrorConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    // A value that is not a Throwable throws ClassCastException here, before the presenter is
    // reached.
    this.presenter.onGroupActivityListError((Throwable)value);
  }
}
