/*
 * Binds a CommentItemView2, a String array and a CommentResult at creation. On every dialog click
 * it passes them to the view's onMenuItemSelected, together with the dialog and the which index
 * from DialogInterface. The final fields keep each click tied to the result the listener was built
 * for.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvonia.api.api.model.CommentResult;
import com.fenvonia.app.fendevo.page.common.CommentItemView2;

public final class CommentItemView2DialogClickListener implements DialogInterface.OnClickListener {
  private final CommentItemView2 view;

  private final String[] strings;

  private final CommentResult result;

  private CommentItemView2DialogClickListener(CommentItemView2 view, String[] strings,
      CommentResult result) {
    this.view = view;
    this.strings = strings;
    this.result = result;
  }

  public static DialogInterface.OnClickListener create(CommentItemView2 view, String[] strings,
      CommentResult result) {
    return new CommentItemView2DialogClickListener(view, strings, result);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    view.onMenuItemSelected(strings, result, dialog, which);
  }
}
