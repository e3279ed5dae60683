/*
 * Completion callback for the report dialog: when the reactive stream finishes without error, run
 * tells the fragment the report completed.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.report.ReportDialogFragment;

import io.reactivex.functions.Action;

public final class ReportDialogDismissAction implements Action {
  private final ReportDialogFragment fragment;

  private ReportDialogDismissAction(final ReportDialogFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call makes a new instance tied to the given fragment.
   */
  public static Action create(final ReportDialogFragment fragment) {
    return new ReportDialogDismissAction(fragment);
  }

  @Override
  public void run() throws Exception {
    fragment.onReportComplete();
  }
}
