/*
 * Dialog callback that captures a replies fragment, a request code and the feedback dialog when
 * created, then on the dialog's action calls the fragment's sendFeedbackAndDismiss with that code
 * and dialog. Each create call builds a new instance, so every dialog carries its own request
 * code.
 */
package unnamed;

import com.fenvonia.app.fendevo.fragment.dialog.AutoAnswerFeedbackDialogFragment;
import com.fenvonia.app.fendevo.newbapul.view.autoanswer.replies.AutoAnswerRepliesFragment;


public final class AutoAnswerRepliesDialogListener implements 
    AutoAnswerFeedbackDialogFragment.OnCommonDialogListener {
  private final AutoAnswerRepliesFragment fragment;

  private final int requestCode;

  private final AutoAnswerFeedbackDialogFragment dialogFragment;

  private AutoAnswerRepliesDialogListener(AutoAnswerRepliesFragment fragment, int requestCode,
      AutoAnswerFeedbackDialogFragment dialogFragment) {
    this.fragment = fragment;
    this.requestCode = requestCode;
    this.dialogFragment = dialogFragment;
  }

  public static AutoAnswerFeedbackDialogFragment.OnCommonDialogListener create(
      AutoAnswerRepliesFragment fragment, int requestCode,
      AutoAnswerFeedbackDialogFragment dialogFragment) {
    return new AutoAnswerRepliesDialogListener(fragment, requestCode, dialogFragment);
  }

  @Override
  public void onCommonDialogAction() {
    // Passes the dialog stored at creation rather than looking one up, so the fragment always acts
    // on the dialog this listener was made for.
    fragment.sendFeedbackAndDismiss(requestCode,dialogFragment);
  }
}
