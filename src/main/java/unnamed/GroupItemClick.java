/*
 * Adapts a group row click to the View.OnClickListener interface by handing the listener and the
 * clicked view back to the group view holder, which decides what the click means.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.group.GroupViewHolder;
import com.fenvonia.app.fendevo.listener.group.OnGroupItemClickListener;

public final class GroupItemClick implements View.OnClickListener {
  private final GroupViewHolder holder;
  private final OnGroupItemClickListener listener;

  private GroupItemClick(GroupViewHolder holder, OnGroupItemClickListener listener) {
    this.holder = holder;
    this.listener = listener;
  }

  public static View.OnClickListener create(GroupViewHolder holder, OnGroupItemClickListener listener) {
    return new GroupItemClick(holder, listener);
  }

  @Override
  public void onClick(View view) {
    // The listener is passed on without a null check.
    holder.handleItemClick(listener, view);
  }
}
