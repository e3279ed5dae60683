/*
 * Adapts a loading progress bar listener so each progress update from the bar is passed to the
 * first-question popup's updateProgressPercentage.
 */
package unnamed;

import com.fenvonia.app.fendevo.components.progressbar.LoadingProgressBar;
import com.fenvonia.app.fendevo.newbapul.view.diagnose.popup.PopupForFirstQuestionBapuller;


public final class PopupFirstQuestionProgressListener implements LoadingProgressBar.OnLoadingProgressBarListener {
    /**
     * The bound popup object receives every progress value this listener gets.
     */
    private final PopupForFirstQuestionBapuller bapuller;

    private PopupFirstQuestionProgressListener(PopupForFirstQuestionBapuller popupForFirstQuestionBapuller) {
        this.bapuller = popupForFirstQuestionBapuller;
    }

    public static LoadingProgressBar.OnLoadingProgressBarListener create(PopupForFirstQuestionBapuller bapuller) {
        return new PopupFirstQuestionProgressListener(bapuller);
    }

    @Override // com.fenvonia.app.fendevo.components.progressbar.LoadingProgressBar.OnLoadingProgressBarListener
    public void currentProgress(float currentProgress) {
        // The float is forwarded as received, with no clamping or conversion here, so whatever
        // range the progress bar reports reaches the popup unchanged.
        this.bapuller.updateProgressPercentage(currentProgress);
    }
}
