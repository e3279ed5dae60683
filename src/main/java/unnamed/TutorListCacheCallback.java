/*
 * RxJava Consumer that passes the key fixed at creation, together with each emitted value cast to
 * CubeTutorProfileListOutput, to the presenter's onTutorListFetched. Because the Consumer is
 * raw-typed, a value of another type throws ClassCastException.
 */
package unnamed;

import com.fenvonia.api.api.model.v2.tutor.CubeTutorProfileListOutput;
import com.fenvonia.app.fendevo.newbapul.view.main.home.MainHomePresenter;

import io.reactivex.functions.Consumer;


public final class TutorListCacheCallback implements Consumer {

  private final MainHomePresenter presenter;

  private final String key;

  private TutorListCacheCallback(MainHomePresenter presenter, String key) {
    this.presenter = presenter;
    this.key = key;
  }

  public static Consumer create(MainHomePresenter presenter, String key) {
    return new TutorListCacheCallback(presenter, key);
  }

  @Override
  public void accept(Object value) throws Exception {
    presenter.onTutorListFetched(key, (CubeTutorProfileListOutput) value);
  }
}
