/*
 * Completion callback for removing a tutee like. create stores the presenter and the tutee id, and
 * run calls onTuteeLikeDeleted with that id.
 */
package unnamed;

import com.fenvonia.app.fendevo.tutee.TuteeListPresenter;

import io.reactivex.functions.Action;


/**
 * Completion action for deleting a tutee like; it captures the id because a completing stream
 * emits no value to identify the tutee.
 */
public final class TuteeLikeDeletedAction implements Action {
  private final TuteeListPresenter presenter;

  /**
   * Passed on as it is; a null or empty id is not checked here.
   */
  private final String id;

  private TuteeLikeDeletedAction(TuteeListPresenter presenter, String id) {
    this.presenter = presenter;
    this.id = id;
  }

  public static Action create(TuteeListPresenter presenter, String id) {
    return new TuteeLikeDeletedAction(presenter, id);
  }

  @Override
  public void run() throws Exception {
    this.presenter.onTuteeLikeDeleted(id);
  }
}
