/*
 * RxJava consumer bound to one group list presenter that casts each emitted value to
 * StudyGroupResult and forwards it to onGroupLoaded; a value of another type raises
 * ClassCastException.
 */
package unnamed;

import com.fenvonia.api.api.model.StudyGroupResult;
import com.fenvonia.app.fendevo.group.GroupListPresenter;

import io.reactivex.functions.Consumer;


public final class GroupListGroupResultConsumer implements Consumer {
  private final GroupListPresenter presenter;

  private GroupListGroupResultConsumer(GroupListPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(GroupListPresenter presenter) {
    return new GroupListGroupResultConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    this.presenter.onGroupLoaded((StudyGroupResult)value);
  }
}
