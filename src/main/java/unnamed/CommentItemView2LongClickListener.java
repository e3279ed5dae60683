/*
 * Handles long presses for a CommentItemView2. create fixes the CommentResult, and onLongClick
 * calls showCopyMenu with it and the pressed view. It returns that call's boolean, which Android
 * reads as whether the long press was consumed.
 */
package unnamed;

import android.view.View;

import com.fenvonia.api.api.model.CommentResult;
import com.fenvonia.app.fendevo.page.common.CommentItemView2;

public final class CommentItemView2LongClickListener implements View.OnLongClickListener {
  private final CommentItemView2 view;

  private final CommentResult result;

  private CommentItemView2LongClickListener(CommentItemView2 view, CommentResult result) {
    this.view = view;
    this.result = result;
  }

  public static View.OnLongClickListener create(CommentItemView2 view, CommentResult result) {
    return new CommentItemView2LongClickListener(view, result);
  }

  @Override
  public boolean onLongClick(View clickedView) {
    return view.showCopyMenu(result, clickedView);
  }
}
