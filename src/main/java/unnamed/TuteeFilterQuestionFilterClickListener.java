/*
 * Click callback that stores a fragment when it is created and calls its onQuestionFilterClick
 * with each clicked view.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.tutee.filter.TuteeFilterFragment;


/**
 * Click listener that forwards the clicked view to the filter fragment's question filter handler.
 */
public final class TuteeFilterQuestionFilterClickListener implements View.OnClickListener {
  private final TuteeFilterFragment fragment;

  private TuteeFilterQuestionFilterClickListener(TuteeFilterFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call returns a new instance bound to the given fragment; instances share no state.
   */
  public static View.OnClickListener create(TuteeFilterFragment fragment) {
    return new TuteeFilterQuestionFilterClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    this.fragment.onQuestionFilterClick(view);
  }
}
