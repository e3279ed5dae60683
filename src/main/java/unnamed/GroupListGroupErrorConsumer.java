/*
 * Error callback that routes a group stream failure to GroupListPresenter.onGroupError.
 */
package unnamed;

import com.fenvonia.app.fendevo.group.GroupListPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error consumer that casts the value to Throwable and forwards it to onGroupError.
 */
public final class GroupListGroupErrorConsumer implements Consumer {
  /**
   * Held until this consumer is released.
   */
  private final GroupListPresenter presenter;

  private GroupListGroupErrorConsumer(GroupListPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * New instance per call.
   */
  public static Consumer create(GroupListPresenter presenter) {
    return new GroupListGroupErrorConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    // If the value is not a Throwable, ClassCastException is thrown before the presenter sees it.
    this.presenter.onGroupError((Throwable)value);
  }
}
