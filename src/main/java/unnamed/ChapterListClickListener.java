/*
 * Turns a ChapterListFragment into a View.OnClickListener through create; each click hands the
 * clicked view to the fragment's showGradeDialog, which does the actual work.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.page.chapter.ChapterListFragment;

public final class ChapterListClickListener implements View.OnClickListener {
  private final ChapterListFragment fragment;

  private ChapterListClickListener(ChapterListFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(ChapterListFragment fragment) {
    return new ChapterListClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.showGradeDialog(view);
  }
}
