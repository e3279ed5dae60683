package unnamed;

import com.fenvonia.app.fendevo.group.GroupListPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error consumer that casts the value to Throwable and forwards it to onJoinError.
 */
public final class GroupListOnErrorConsumer implements Consumer {
  private final GroupListPresenter presenter;

  private GroupListOnErrorConsumer(GroupListPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(GroupListPresenter presenter) {
    return new GroupListOnErrorConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    this.presenter.onJoinError((Throwable)value);
  }
}
