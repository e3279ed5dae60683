/*
 * Error callback that routes a failure in the group info stream to GroupDetailHomePresenter.
 */
package unnamed;

import com.fenvonia.app.fendevo.group.detail.home.GroupDetailHomePresenter;

import io.reactivex.functions.Consumer;


/**
 * Error consumer that casts the value to Throwable and forwards it to onGroupInfoError.
 */
public final class GroupDetailInfoErrorConsumer implements Consumer {
  /**
   * Held strongly for as long as this consumer is referenced.
   */
  private final GroupDetailHomePresenter presenter;

  private GroupDetailInfoErrorConsumer(GroupDetailHomePresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * New instance per call.
   */
  public static Consumer create(GroupDetailHomePresenter presenter) {
    return new GroupDetailInfoErrorConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    // Throws ClassCastException before the presenter is reached if the value is not a Throwable.
    this.presenter.onGroupInfoError((Throwable)value);
  }
}
