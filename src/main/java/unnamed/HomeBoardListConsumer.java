/*
 * Passes each emitted list to the home board presenter's feature handler, acting as the success
 * callback of an RxJava stream.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.home.HomeBoardPresenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public final class HomeBoardListConsumer implements Consumer {
  private final HomeBoardPresenter presenter;

  public static Consumer create(HomeBoardPresenter presenter) {
    return new HomeBoardListConsumer(presenter);
  }

  private HomeBoardListConsumer(HomeBoardPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(Object boards) throws Exception {
    // This raw cast checks only the container type.
    presenter.handleFeatures((ArrayList) boards);
  }
}
