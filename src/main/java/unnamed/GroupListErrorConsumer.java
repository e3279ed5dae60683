/*
 * RxJava error consumer bound to one group list presenter; each value it receives is cast to
 * Throwable and passed to onListError.
 */
package unnamed;

import com.fenvonia.app.fendevo.group.GroupListPresenter;

import io.reactivex.functions.Consumer;


public final class GroupListErrorConsumer implements Consumer {
  private final GroupListPresenter presenter;

  private GroupListErrorConsumer(GroupListPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(GroupListPresenter presenter) {
    return new GroupListErrorConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    this.presenter.onListError((Throwable)value);
  }
}
