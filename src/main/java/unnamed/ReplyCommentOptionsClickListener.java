/*
 * Handles a choice in a dialog option list for a reply comment, forwarding the option labels, the
 * comment, the dialog and the chosen index to ReplyCommentItemViewGroup.onCommentMenuSelected.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvonia.api.api.model.ReplyComment;
import com.fenvonia.app.fendevo.view.item.ReplyCommentItemViewGroup;


public final class ReplyCommentOptionsClickListener implements DialogInterface.OnClickListener {

    private final ReplyCommentItemViewGroup group;
    /**
     * The array reference is stored as given, so changes the caller makes to it afterwards are
     * seen at click time.
     */
    private final String[] labels;
    private final ReplyComment comment;

    private ReplyCommentOptionsClickListener(final ReplyCommentItemViewGroup group, final String[] labels, final ReplyComment comment) {
        this.group = group;
        this.labels = labels;
        this.comment = comment;

    }

    public static DialogInterface.OnClickListener create(final ReplyCommentItemViewGroup group, final String[] labels, final ReplyComment comment) {
        return (new ReplyCommentOptionsClickListener(group, labels, comment));
    }

    @Override
    public void onClick(final android.content.DialogInterface dialog, final int which) {
        group.onCommentMenuSelected(labels, comment, dialog, which);
    }
}
