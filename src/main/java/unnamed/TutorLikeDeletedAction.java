/*
 * An RxJava Action that holds a presenter and an id; run calls onTutorLikeDeleted with that id.
 */
package unnamed;

import com.fenvonia.app.fendevo.tutor.TutorListPresenter;

import io.reactivex.functions.Action;


/**
 * Completion action for deleting a tutor like; it captures the id because the completing stream
 * emits no value.
 */
public final class TutorLikeDeletedAction implements Action {
  private final TutorListPresenter presenter;

  /**
   * Fixed at creation, so every run reports the same id, even if the action is run more than once.
   */
  private final String id;

  private TutorLikeDeletedAction(TutorListPresenter presenter, String id) {
    this.presenter = presenter;
    this.id = id;
  }

  public static Action create(TutorListPresenter presenter, String id) {
    return new TutorLikeDeletedAction(presenter, id);
  }

  @Override
  public void run() throws Exception {
    this.presenter.onTutorLikeDeleted(id);
  }
}
