/*
 * Forwards clicks to InjectedReplyListAdapter.onOkayClick with the clicked view. The listener
 * holds no item data, so the adapter must work out the target from the view.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.page.list.InjectedReplyListAdapter;


public final class InjectedReplyClickListener implements View.OnClickListener {
    private final InjectedReplyListAdapter adapter;

    private InjectedReplyClickListener(InjectedReplyListAdapter injectedReplyListAdapter) {
        this.adapter = injectedReplyListAdapter;
    }

    public static View.OnClickListener create(InjectedReplyListAdapter injectedReplyListAdapter) {
        return new InjectedReplyClickListener(injectedReplyListAdapter);
    }

    @Override
    public void onClick(View view) {
        // The adapter reference is shared by every click on any view using this listener.
        this.adapter.onOkayClick(view);
    }
}
