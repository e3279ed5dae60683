/*
 * Handles long presses for a CommentItemView. create fixes the TalkComment, and onLongClick calls
 * showCopyMenu with it and the pressed view. It returns that call's boolean, which Android treats
 * as whether the long click was consumed.
 */
package unnamed;

import android.view.View;

import com.fenvonia.api.api.model.TalkComment;
import com.fenvonia.app.fendevo.page.common.CommentItemView;

public final class CommentItemLongClickListener implements View.OnLongClickListener {
  private final CommentItemView view;

  private final TalkComment comment;

  private CommentItemLongClickListener(CommentItemView view, TalkComment comment) {
    this.view = view;
    this.comment = comment;
  }

  public static View.OnLongClickListener create(CommentItemView view, TalkComment comment) {
    return new CommentItemLongClickListener(view, comment);
  }

  @Override
  public boolean onLongClick(View clickedView) {
    return view.showCopyMenu(comment, clickedView);
  }
}
