package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.tutee.filter.TuteeFilterFragment;


/**
 * Click listener that forwards the clicked view to the filter fragment's question filter handler.
 */
public final class TuteeFilterSecondaryClickListener implements View.OnClickListener {
  private final TuteeFilterFragment fragment;

  private TuteeFilterSecondaryClickListener(TuteeFilterFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(TuteeFilterFragment fragment) {
    return new TuteeFilterSecondaryClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    this.fragment.onQuestionFilterClick(view);
  }
}
