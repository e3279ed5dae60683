/*
 * Adapts a TutorFilterFragment to the OnTutorFilterSelectListener callback: when a selection is
 * reported, the tutor filter list, grade filter list and chosen address go unchanged to the
 * fragment's applyFilter.
 */
package unnamed;

import com.fenvonia.api.api.model.v2.tutor.Address;
import com.fenvonia.app.fendevo.listener.tutor.OnTutorFilterSelectListener;
import com.fenvonia.app.fendevo.tutor.filter.TutorFilterFragment;

import java.util.ArrayList;

public final class TutorFilterSelectionListener implements OnTutorFilterSelectListener {
  private final TutorFilterFragment fragment;

  private TutorFilterSelectionListener(TutorFilterFragment fragment) {
    this.fragment = fragment;
  }

  public static OnTutorFilterSelectListener create(TutorFilterFragment fragment) {
    return new TutorFilterSelectionListener(fragment);
  }

  @Override
  public void onTutorSelectAction(ArrayList allTutorFilter, ArrayList gradeFilters, Address address) {
    fragment.applyFilter(allTutorFilter, gradeFilters, address);
  }
}
