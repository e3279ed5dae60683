/*
 * Success callback that hands each next-page StudyGroupListOutput to
 * GroupListPresenter.onNextListLoaded.
 */
package unnamed;

import com.fenvonia.api.api.model.StudyGroupListOutput;
import com.fenvonia.app.fendevo.group.GroupListPresenter;

import io.reactivex.functions.Consumer;


/**
 * Consumer that passes a StudyGroupListOutput to onNextListLoaded; any other value type fails the
 * cast.
 */
public final class GroupListNextConsumer implements Consumer {
  /**
   * Strong reference, held for as long as the subscription keeps this consumer.
   */
  private final GroupListPresenter presenter;

  private GroupListNextConsumer(GroupListPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * New instance per call.
   */
  public static Consumer create(GroupListPresenter presenter) {
    return new GroupListNextConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    // Forwarded as received, with no empty or null check here; the presenter decides what an empty
    // page means.
    this.presenter.onNextListLoaded((StudyGroupListOutput)value);
  }
}
