/*
 * Bridges AdapterView.OnItemClickListener to a CategoryDialogFragment. The private constructor
 * forces construction through create, and every item click is passed, with all four arguments
 * unchanged, to the fragment's own onItemClick.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.fenvonia.app.fendevo.page.common.CategoryDialogFragment;

public final class CategoryDialogItemClickListener implements AdapterView.OnItemClickListener {
  private final CategoryDialogFragment fragment;

  private CategoryDialogItemClickListener(CategoryDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static AdapterView.OnItemClickListener create(CategoryDialogFragment fragment) {
    return new CategoryDialogItemClickListener(fragment);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    fragment.onItemClick(parent, view, position, id);
  }
}
