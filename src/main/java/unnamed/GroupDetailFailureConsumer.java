/*
 * RxJava error callback bound to one group detail home presenter at creation; each value it
 * receives is cast to Throwable and passed to showErrorMessage.
 */
package unnamed;

import com.fenvonia.app.fendevo.group.detail.home.GroupDetailHomePresenter;

import io.reactivex.functions.Consumer;


public final class GroupDetailFailureConsumer implements Consumer {
  private final GroupDetailHomePresenter presenter;

  private GroupDetailFailureConsumer(GroupDetailHomePresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(GroupDetailHomePresenter presenter) {
    return new GroupDetailFailureConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    this.presenter.showErrorMessage((Throwable)value);
  }
}
