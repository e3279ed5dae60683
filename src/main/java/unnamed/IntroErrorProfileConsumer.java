/*
 * RxJava consumer that passes each emitted PrivateUserProfileResult to the intro error presenter's
 * handleUserInfoResult, together with the Intent captured at creation.
 */
package unnamed;

import android.content.Intent;

import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.app.fendevo.intro.error.IntroErrorPresenter;

import io.reactivex.functions.Consumer;


public final class IntroErrorProfileConsumer implements Consumer {
  private final IntroErrorPresenter presenter;
  /**
   * Kept by reference and handed over unchanged on every emission, so the presenter sees any later
   * change made to this Intent.
   */
  private final Intent data;

  private IntroErrorProfileConsumer(IntroErrorPresenter presenter, Intent data) {
    this.presenter = presenter;
    this.data = data;
  }

  public static Consumer create(IntroErrorPresenter presenter, Intent data) {
    return new IntroErrorProfileConsumer(presenter, data);
  }

  @Override
  public void accept(Object value) throws Exception {
    this.presenter.handleUserInfoResult(this.data, (PrivateUserProfileResult)value);
  }
}
