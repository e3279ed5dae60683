package unnamed;

import com.fenvonia.app.fendevo.tutee.TuteeListPresenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * Consumer for the liked tutee list; the raw ArrayList is passed on unchecked, so element types
 * are not verified here.
 */
public final class TuteeListItemsConsumer implements Consumer {
  private final TuteeListPresenter presenter;

  private TuteeListItemsConsumer(TuteeListPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(TuteeListPresenter presenter) {
    return new TuteeListItemsConsumer(presenter);
  }

  @Override
  public void accept(Object items) throws Exception {
    this.presenter.onTuteeLikeListLoaded((ArrayList) items);
  }
}
