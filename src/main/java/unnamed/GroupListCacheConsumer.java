/*
 * Success callback that hands each StudyGroupListOutput emitted by an RxJava stream to
 * GroupListPresenter.onCacheListLoaded.
 */
package unnamed;

import com.fenvonia.api.api.model.StudyGroupListOutput;
import com.fenvonia.app.fendevo.group.GroupListPresenter;

import io.reactivex.functions.Consumer;


/**
 * Consumer that passes a StudyGroupListOutput to onCacheListLoaded; any other value type fails the
 * cast with ClassCastException.
 */
public final class GroupListCacheConsumer implements Consumer {
  /**
   * Strong reference, kept for as long as the consumer lives.
   */
  private final GroupListPresenter presenter;

  private GroupListCacheConsumer(GroupListPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * New instance on each call.
   */
  public static Consumer create(GroupListPresenter presenter) {
    return new GroupListCacheConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    // The output is forwarded as received; its contents are not checked here.
    this.presenter.onCacheListLoaded((StudyGroupListOutput)value);
  }
}
