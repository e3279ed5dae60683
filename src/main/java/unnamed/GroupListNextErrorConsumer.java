/*
 * Error callback that routes a next-page stream failure to GroupListPresenter.onNextListError.
 */
package unnamed;

import com.fenvonia.app.fendevo.group.GroupListPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error consumer that casts the value to Throwable and forwards it to onNextListError.
 */
public final class GroupListNextErrorConsumer implements Consumer {
  /**
   * Held until this consumer is released.
   */
  private final GroupListPresenter presenter;

  private GroupListNextErrorConsumer(GroupListPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * New instance per call.
   */
  public static Consumer create(GroupListPresenter presenter) {
    return new GroupListNextErrorConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    // If the value is not a Throwable, ClassCastException is thrown before the presenter sees it.
    this.presenter.onNextListError((Throwable)value);
  }
}
