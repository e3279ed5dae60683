/*
 * Bridges the tutor filter selection callback to a TuteeFilterFragment: each selection's
 * categories, situations and location are handed unchanged to applyFilter.
 */
package unnamed;

import com.fenvonia.api.api.model.v2.tutor.Address;
import com.fenvonia.app.fendevo.listener.tutor.OnTutorFilterSelectListener;
import com.fenvonia.app.fendevo.tutee.filter.TuteeFilterFragment;

import java.util.ArrayList;

public final class TuteeFilterSelectListener implements OnTutorFilterSelectListener {
  private final TuteeFilterFragment fragment;

  private TuteeFilterSelectListener(TuteeFilterFragment fragment) {
    this.fragment = fragment;
  }

  public static OnTutorFilterSelectListener create(TuteeFilterFragment fragment) {
    return new TuteeFilterSelectListener(fragment);
  }

  @Override
  public void onTutorSelectAction(ArrayList categories, ArrayList situations, Address localization) {
    // The raw ArrayLists and any null arguments pass through unchecked.
    this.fragment.applyFilter(categories, situations, localization);
  }
}
