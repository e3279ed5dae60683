/*
 * Binds a CommentItemView, a String array and a TalkComment at creation. On every dialog click it
 * hands them to the view's onMenuItemSelected, together with the dialog and the which index that
 * DialogInterface reports. The fields are final, so each click acts on the comment the listener
 * was created for.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvonia.api.api.model.TalkComment;
import com.fenvonia.app.fendevo.page.common.CommentItemView;

public final class CommentItemDialogClickListener implements DialogInterface.OnClickListener {
  private final CommentItemView view;

  private final String[] strings;

  private final TalkComment comment;

  private CommentItemDialogClickListener(CommentItemView view, String[] strings,
      TalkComment comment) {
    this.view = view;
    this.strings = strings;
    this.comment = comment;
  }

  public static DialogInterface.OnClickListener create(CommentItemView view, String[] strings,
      TalkComment comment) {
    return new CommentItemDialogClickListener(view, strings, comment);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    view.onMenuItemSelected(strings, comment, dialog, which);
  }
}
