/*
 * Routes a tap on an inbox row's body to InboxViewHolder.handleInboxItemClick, along with the
 * OnInboxItemClickListener captured when this object was built.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.inbox.InboxViewHolder;
import com.fenvonia.app.fendevo.listener.notice.OnInboxItemClickListener;

/**
 * Click listener for the body of an inbox row. It is paired with a second listener for the profile
 * part of the same row.
 */
public final class InboxItemClickAction implements View.OnClickListener {
  /**
   * The holder receives the call; it is fixed for this listener's life.
   */
  private final InboxViewHolder holder;
  /**
   * Passed on every click without change; a null is handed over as is.
   */
  private final OnInboxItemClickListener listener;

  private InboxItemClickAction(InboxViewHolder holder, OnInboxItemClickListener listener) {
    this.holder = holder;
    this.listener = listener;
  }

  /**
   * A new instance per call. The same holder and listener can also back an
   * InboxProfileClickAction.
   */
  public static View.OnClickListener create(InboxViewHolder holder, OnInboxItemClickListener listener) {
    return new InboxItemClickAction(holder, listener);
  }

  @Override
  public void onClick(View view) {
    // The holder resolves which inbox item was clicked.
    holder.handleInboxItemClick(listener, view);
  }
}
