/*
 * Forwards clicks on the success header's grade button to a static handler on the header view
 * holder. Because that handler is static, only the default-view listener is stored and no holder
 * instance is kept.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.autoanswer.AutoAnswerSuccessHeaderViewHolder;
import com.fenvonia.app.fendevo.listener.OnDefaultViewClickListener;


public final class AutoAnswerSuccessHeaderClickListener implements View.OnClickListener
{
    private final OnDefaultViewClickListener listener;
    private AutoAnswerSuccessHeaderClickListener(OnDefaultViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each call builds a new wrapper around the given listener.
     */
    public static View.OnClickListener create(OnDefaultViewClickListener listener) {
        return new AutoAnswerSuccessHeaderClickListener(listener);
    }

    @Override
    public void onClick(View view) {
        // A static call, so the result does not depend on which header row was clicked, only on
        // the listener and the view.
        AutoAnswerSuccessHeaderViewHolder.clickGradeButton(listener, view);
    }
}
