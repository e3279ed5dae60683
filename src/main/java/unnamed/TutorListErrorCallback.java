/*
 * RxJava error Consumer that casts each received value to Throwable and passes it to the
 * MainHomePresenter's onTutorListError. A value of another type fails at the cast with
 * ClassCastException.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.main.home.MainHomePresenter;

import io.reactivex.functions.Consumer;


public final class TutorListErrorCallback implements Consumer {

  private final MainHomePresenter presenter;

  private TutorListErrorCallback(MainHomePresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(MainHomePresenter presenter) {
    return new TutorListErrorCallback(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    presenter.onTutorListError((Throwable) value);
  }
}
