/*
 * RxJava consumer that pairs each emitted StudyGroupListOutput with the page key captured at
 * creation and passes both to the presenter's onNetworkListLoaded.
 */
package unnamed;

import com.fenvonia.api.api.model.StudyGroupListOutput;
import com.fenvonia.app.fendevo.group.GroupListPresenter;

import io.reactivex.functions.Consumer;


public final class GroupListPageConsumer implements Consumer {
  private final GroupListPresenter presenter;
  /**
   * Final per instance, so loading a different page key needs a new consumer from create.
   */
  private final String pageKey;

  private GroupListPageConsumer(GroupListPresenter presenter, String pageKey) {
    this.presenter = presenter;
    this.pageKey = pageKey;
  }

  public static Consumer create(GroupListPresenter presenter, String pageKey) {
    return new GroupListPageConsumer(presenter, pageKey);
  }

  @Override
  public void accept(Object value) throws Exception {
    this.presenter.onNetworkListLoaded(this.pageKey, (StudyGroupListOutput)value);
  }
}
