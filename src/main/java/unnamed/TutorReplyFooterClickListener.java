/*
 * Turns footer clicks into a call to the view holder's static onFooterButtonClick, passing it the
 * captured click listener and the clicked view; no view holder instance is kept.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.tutor.TutorReplyFooterViewHolder;
import com.fenvonia.app.fendevo.listener.OnDefaultViewClickListener;


public final class TutorReplyFooterClickListener implements View.OnClickListener {
    private final OnDefaultViewClickListener listener;

    private TutorReplyFooterClickListener(OnDefaultViewClickListener listener) {
        this.listener = listener;
    }

    public static View.OnClickListener create(OnDefaultViewClickListener listener) {
        return new TutorReplyFooterClickListener(listener);
    }

    @Override
    public void onClick(View view) {
        // The static call runs once per click, and the same listener object, fixed at creation, is
        // reused for every click.
        TutorReplyFooterViewHolder.onFooterButtonClick(listener, view);
    }
}
