/*
 * Click adapter that sends taps on the header's view-more control to
 * GroupHeaderViewHolder.onViewMoreClick.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.GroupHeaderViewHolder;


/**
 * Captures just the holder; each click calls its onViewMoreClick with the clicked view.
 */
public final class GroupHeaderViewMoreClickListener implements View.OnClickListener
{
    /**
     * The only state, held strongly while a view keeps this listener.
     */
    private final GroupHeaderViewHolder holder;
    private GroupHeaderViewMoreClickListener(GroupHeaderViewHolder holder) {
        this.holder = holder;
    }

    public static View.OnClickListener create(GroupHeaderViewHolder holder) {
        // New instance per call.
        return new GroupHeaderViewMoreClickListener(holder);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is forwarded, so the holder can tell which view fired.
        holder.onViewMoreClick(view);
    }
}
