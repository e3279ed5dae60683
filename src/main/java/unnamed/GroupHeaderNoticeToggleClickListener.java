/*
 * Click adapter that lets a GroupHeaderViewHolder receive notice view-more toggle clicks through
 * View.OnClickListener.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.GroupHeaderViewHolder;


/**
 * Captures just the holder; each click calls its toggleNoticeViewMore with the clicked view.
 */
public final class GroupHeaderNoticeToggleClickListener implements View.OnClickListener
{
    /**
     * The only state. The holder stays referenced for as long as a view keeps this listener.
     */
    private final GroupHeaderViewHolder holder;
    private GroupHeaderNoticeToggleClickListener(GroupHeaderViewHolder holder) {
        this.holder = holder;
    }

    public static View.OnClickListener create(GroupHeaderViewHolder holder) {
        return new GroupHeaderNoticeToggleClickListener(holder);
    }

    @Override
    public void onClick(View view) {
        // Passing the clicked view lets the holder act on whichever view fired, so one listener
        // can be set on several views.
        holder.toggleNoticeViewMore(view);
    }
}
