/*
 * Routes a click on the notice write control to GroupHeaderViewHolder's static onNoticeWriteClick,
 * together with the item listener captured when this object was built.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.GroupHeaderViewHolder;
import com.fenvonia.app.fendevo.listener.OnGroupHeaderViewItemClickListener;


/**
 * Holds only a listener because the target, onNoticeWriteClick, is static; one instance can serve
 * any header without a holder reference.
 */
public final class GroupHeaderNoticeWriteClickListener implements View.OnClickListener
{
    /**
     * Captured at creation and passed on every click. A null here is handed on unchanged.
     */
    private final OnGroupHeaderViewItemClickListener listener;
    private GroupHeaderNoticeWriteClickListener(OnGroupHeaderViewItemClickListener listener) {
        this.listener = listener;
    }

    public static View.OnClickListener create(OnGroupHeaderViewItemClickListener listener) {
        // A new instance on each call.
        return new GroupHeaderNoticeWriteClickListener(listener);
    }

    @Override
    public void onClick(View view) {
        // No holder state is read at click time; the call gets only the listener and the clicked
        // view.
        GroupHeaderViewHolder.onNoticeWriteClick(listener, view);
    }
}
