/*
 * Adapts a GradeSelectDialogFragment to AdapterView.OnItemClickListener. Instances come only from
 * create, and each item click passes parent, view, position and id unchanged to the fragment's
 * toggleGrade.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.fenvonia.app.fendevo.page.common.GradeSelectDialogFragment;

public final class GradeSelectItemClickListener implements AdapterView.OnItemClickListener {
  private final GradeSelectDialogFragment fragment;

  private GradeSelectItemClickListener(GradeSelectDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static AdapterView.OnItemClickListener create(GradeSelectDialogFragment fragment) {
    return new GradeSelectItemClickListener(fragment);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    fragment.toggleGrade(parent, view, position, id);
  }
}
