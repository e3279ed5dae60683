/*
 * Error callback that routes a join stream failure to GroupListPresenter.onJoinError.
 */
package unnamed;

import com.fenvonia.app.fendevo.group.GroupListPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error consumer that casts the value to Throwable and forwards it to onJoinError.
 */
public final class GroupListJoinErrorConsumer implements Consumer {
  /**
   * Held until this consumer is released.
   */
  private final GroupListPresenter presenter;

  private GroupListJoinErrorConsumer(GroupListPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * New instance per call.
   */
  public static Consumer create(GroupListPresenter presenter) {
    return new GroupListJoinErrorConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    // If the value is not a Throwable, ClassCastException is thrown before the presenter sees it.
    this.presenter.onJoinError((Throwable)value);
  }
}
