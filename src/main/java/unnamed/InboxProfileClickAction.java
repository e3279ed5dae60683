/*
 * Routes a tap on an inbox row's profile control to InboxViewHolder.handleProfileItemClick, along
 * with the OnInboxItemClickListener captured when this object was built.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.inbox.InboxViewHolder;
import com.fenvonia.app.fendevo.listener.notice.OnInboxItemClickListener;

/**
 * Click listener for the profile part of an inbox row. It is kept apart from the row-body listener
 * so the two taps route differently.
 */
public final class InboxProfileClickAction implements View.OnClickListener {
  /**
   * The holder receives the call; it is fixed for this listener's life.
   */
  private final InboxViewHolder holder;
  /**
   * Passed on every click without change; a null is handed over as is.
   */
  private final OnInboxItemClickListener listener;

  private InboxProfileClickAction(InboxViewHolder holder, OnInboxItemClickListener listener) {
    this.holder = holder;
    this.listener = listener;
  }

  /**
   * A new instance per call. It is usually built from the same holder and listener as
   * InboxItemClickAction, but it calls a different holder method.
   */
  public static View.OnClickListener create(InboxViewHolder holder, OnInboxItemClickListener listener) {
    return new InboxProfileClickAction(holder, listener);
  }

  @Override
  public void onClick(View view) {
    // The profile route is separate from the row-body route.
    holder.handleProfileItemClick(listener, view);
  }
}
