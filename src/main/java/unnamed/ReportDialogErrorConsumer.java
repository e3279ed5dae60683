/*
 * Reactive error callback for the report dialog that forwards the failure to the fragment.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.report.ReportDialogFragment;

import io.reactivex.functions.Consumer;

public final class ReportDialogErrorConsumer implements Consumer {
  private final ReportDialogFragment fragment;

  private ReportDialogErrorConsumer(final ReportDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static Consumer create(final ReportDialogFragment fragment) {
    return new ReportDialogErrorConsumer(fragment);
  }

  @Override
  public void accept(final Object object) throws Exception {
    // The cast expects a Throwable; any other value would throw ClassCastException before the
    // fragment is reached.
    fragment.onReportError((Throwable) object);
  }
}
