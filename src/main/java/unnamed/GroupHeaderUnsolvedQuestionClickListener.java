/*
 * Adapts View.OnClickListener so a tap on the unsolved-question control reaches
 * GroupHeaderViewHolder.onUnsolvedQuestionClick along with a fixed item listener.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.GroupHeaderViewHolder;
import com.fenvonia.app.fendevo.listener.OnGroupHeaderViewItemClickListener;


/**
 * Click adapter that routes each click to the holder's onUnsolvedQuestionClick, passing the
 * listener captured when the adapter was built.
 */
public final class GroupHeaderUnsolvedQuestionClickListener implements View.OnClickListener
{
    /**
     * Both references are final and set at creation. To send clicks to another holder or listener,
     * build a new instance with create.
     */
    private final GroupHeaderViewHolder holder;
    private final OnGroupHeaderViewItemClickListener listener;
    private GroupHeaderUnsolvedQuestionClickListener(GroupHeaderViewHolder holder, OnGroupHeaderViewItemClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    /**
     * The holder comes first and the listener second; the holder is the receiver of the call.
     */
    public static View.OnClickListener create(GroupHeaderViewHolder holder, OnGroupHeaderViewItemClickListener listener) {
        return new GroupHeaderUnsolvedQuestionClickListener(holder, listener);
    }

    @Override
    public void onClick(View view) {
        // The method runs on the holder, with the listener first and the clicked view second.
        holder.onUnsolvedQuestionClick(listener, view);
    }
}
