package unnamed;

import com.fenvonia.app.fendevo.group.detail.home.GroupDetailHomePresenter;

import io.reactivex.functions.Consumer;


/**
 * Error consumer that casts the value to Throwable and forwards it to onGroupActivityListError.
 */
public final class GroupDetailLoadErrorConsumer implements Consumer {
  private final GroupDetailHomePresenter presenter;

  private GroupDetailLoadErrorConsumer(GroupDetailHomePresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(GroupDetailHomePresenter presenter) {
    return new GroupDetailLoadErrorConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    this.presenter.onGroupActivityListError((Throwable)value);
  }
}
