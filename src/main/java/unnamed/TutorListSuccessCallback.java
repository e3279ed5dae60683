/*
 * RxJava Consumer that casts each emitted value to CubeTutorProfileListOutput and passes it to the
 * presenter's onTutorListLoaded. Unlike TutorListCacheCallback, it carries no key, and a value of
 * another type throws ClassCastException.
 */
package unnamed;

import com.fenvonia.api.api.model.v2.tutor.CubeTutorProfileListOutput;
import com.fenvonia.app.fendevo.newbapul.view.main.home.MainHomePresenter;

import io.reactivex.functions.Consumer;


public final class TutorListSuccessCallback implements Consumer {

  private final MainHomePresenter presenter;

  private TutorListSuccessCallback(MainHomePresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(MainHomePresenter presenter) {
    return new TutorListSuccessCallback(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    presenter.onTutorListLoaded((CubeTutorProfileListOutput) value);
  }
}
