/*
 * Routes each tap to FolderViewHolder.onCreateFolderClick, passing the
 * OnFolderViewItemClickListener captured at creation along with the clicked view.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.FolderViewHolder;
import com.fenvonia.app.fendevo.listener.OnFolderViewItemClickListener;


/**
 * Click adapter for the create-folder item; each click is routed to the holder's
 * onCreateFolderClick together with the captured listener.
 */
public final class FolderCreateClickListener implements View.OnClickListener
{
    /**
     * Fixed at creation together with the listener; neither is looked up again per click, so
     * pointing a view at another holder needs a new adapter.
     */
    private final FolderViewHolder holder;
    private final OnFolderViewItemClickListener listener;
    private FolderCreateClickListener(FolderViewHolder holder, OnFolderViewItemClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    /**
     * Returns a new adapter per call.
     */
    public static View.OnClickListener create(FolderViewHolder holder, OnFolderViewItemClickListener listener) {
        return new FolderCreateClickListener(holder, listener);
    }

    @Override
    public void onClick(View view) {
        holder.onCreateFolderClick(listener, view);
    }
}
