/*
 * Routes a tap on a question row in a profile list to the profile question view holder. The
 * question-item listener is captured once and is passed, with the clicked view, on every click.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.ProfileQuestionViewHolder;
import com.fenvonia.app.fendevo.listener.OnQuestionItemClickListener;


public final class ProfileQuestionItemClickListener implements View.OnClickListener
{
    private final ProfileQuestionViewHolder holder;
    private final OnQuestionItemClickListener listener;
    private ProfileQuestionItemClickListener(ProfileQuestionViewHolder holder, OnQuestionItemClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    /**
     * Returns the interface type; the holder and listener cannot be changed after this call.
     */
    public static View.OnClickListener create(ProfileQuestionViewHolder holder, OnQuestionItemClickListener listener) {
        return new ProfileQuestionItemClickListener(holder, listener);
    }

    @Override
    public void onClick(View view) {
        // The view is forwarded so the holder can identify which question was tapped.
        holder.onQuestionClick(listener, view);
    }
}
