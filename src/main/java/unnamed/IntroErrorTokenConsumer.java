/*
 * RxJava consumer that holds a request code and an Intent captured at creation and passes them,
 * with each emitted value cast to TokenResult, to the intro error presenter's handleV2TokenResult.
 */
package unnamed;

import android.content.Intent;

import com.fenvonia.api.api.model.TokenResult;
import com.fenvonia.app.fendevo.intro.error.IntroErrorPresenter;

import io.reactivex.functions.Consumer;


public final class IntroErrorTokenConsumer implements Consumer {
  private final IntroErrorPresenter presenter;
  /**
   * Stored as given with no range check, so any int reaches the presenter unchanged.
   */
  private final int requestCode;
  private final Intent data;

  private IntroErrorTokenConsumer(IntroErrorPresenter presenter, int requestCode, Intent data) {
    this.presenter = presenter;
    this.requestCode = requestCode;
    this.data = data;
  }

  public static Consumer create(IntroErrorPresenter presenter, int requestCode, Intent data) {
    return new IntroErrorTokenConsumer(presenter, requestCode, data);
  }

  @Override
  public void accept(Object value) throws Exception {
    this.presenter.handleV2TokenResult(this.requestCode, this.data, (TokenResult)value);
  }
}
