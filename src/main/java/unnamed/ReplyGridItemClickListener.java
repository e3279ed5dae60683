/*
 * Forwards a click on a reply grid cell to ReplyGridItemView.onReplyClick, passing the CubeReply
 * bound at creation and the clicked view.
 */
package unnamed;

import android.view.View;

import com.fenvonia.api.api.model.CubeReply;
import com.fenvonia.app.fendevo.view.item.ReplyGridItemView;


public final class ReplyGridItemClickListener implements View.OnClickListener {

    private final ReplyGridItemView view;
    /**
     * The reply is fixed when the listener is made; a cell showing a different reply needs a new
     * listener.
     */
    private final CubeReply reply;

    private ReplyGridItemClickListener(final ReplyGridItemView view, final CubeReply reply) {
        this.view = view;
        this.reply = reply;
    }

    public static View.OnClickListener create(final ReplyGridItemView view, final CubeReply reply) {
        return (new ReplyGridItemClickListener(view, reply));
    }

    @Override
    public void onClick(final android.view.View v) {
        view.onReplyClick(reply, v);
    }

}
