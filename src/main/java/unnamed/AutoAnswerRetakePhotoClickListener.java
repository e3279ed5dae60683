/*
 * Links the success footer's retake-photo button to its view holder. It keeps the holder and the
 * question-item listener given at creation, and on each click asks the holder to handle the
 * retake, passing both the listener and the tapped view.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.autoanswer.AutoAnswerSuccessFooterViewHolder;
import com.fenvonia.app.fendevo.listener.OnQuestionItemClickListener;


public final class AutoAnswerRetakePhotoClickListener implements View.OnClickListener
{
    private final AutoAnswerSuccessFooterViewHolder holder;
    private final OnQuestionItemClickListener listener;
    private AutoAnswerRetakePhotoClickListener(AutoAnswerSuccessFooterViewHolder holder, OnQuestionItemClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    /**
     * The only way to get an instance; the result is typed as View.OnClickListener, so callers
     * cannot reach the stored fields.
     */
    public static View.OnClickListener create(AutoAnswerSuccessFooterViewHolder holder, OnQuestionItemClickListener listener) {
        return new AutoAnswerRetakePhotoClickListener(holder, listener);
    }

    @Override
    public void onClick(View view) {
        // The holder, not this wrapper, decides what a retake does with the listener.
        holder.clickRetakePhoto(listener, view);
    }
}
