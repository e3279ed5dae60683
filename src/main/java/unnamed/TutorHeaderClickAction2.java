package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.tutor.TutorProfileListHeaderViewHolder;
import com.fenvonia.app.fendevo.listener.tutor.OnTutorHeaderViewItemClickListener;

/**
 * Click listener for the register-tutor action in the tutor list header. Only the listener is
 * kept, because the target is static.
 */
public final class TutorHeaderClickAction2 implements View.OnClickListener {
  private final OnTutorHeaderViewItemClickListener listener;

  private TutorHeaderClickAction2(OnTutorHeaderViewItemClickListener listener) {
    this.listener = listener;
  }

  public static View.OnClickListener create(OnTutorHeaderViewItemClickListener listener) {
    return new TutorHeaderClickAction2(listener);
  }

  @Override
  public void onClick(View view) {
    // The static handler gets the listener and the clicked view only.
    TutorProfileListHeaderViewHolder.onRegisterTutorClick(listener, view);
  }
}
