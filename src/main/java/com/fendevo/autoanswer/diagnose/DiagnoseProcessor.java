/*
 * Adapts the inherited Processor flow to diagnose requests. Each start method stores the caller's
 * listener and then hands the request to mPresenter, which is inherited from Processor. The
 * overridden onAutoDiagnose callbacks pass results on to that stored listener. The listener is
 * held in a single field, so one instance serves one request at a time, and AutoAnswerProcessor
 * creates a new instance for each call.
 */
package com.fendevo.autoanswer.diagnose;

import com.fendevo.autoanswer.enums.SearchType;
import com.fendevo.autoanswer.listener.OnAutoDiagnoseResultListener;
import com.fendevo.autoanswer.model.CommandInput;
import com.fendevo.autoanswer.model.diagnose.FendevoDiagnoseInput;
import com.fendevo.autoanswer.model.diagnose.FendevoDiagnoseListResult;
import com.fendevo.autoanswer.processor.Processor;
import com.fendevo.autoanswer.util.StatusCode;

import java.util.ArrayList;

public class DiagnoseProcessor extends Processor {
    private OnAutoDiagnoseResultListener listener;

    public DiagnoseProcessor() {
        super();
    }

    /**
     * Passes the prepared input to the presenter unchanged; the listener is stored first so that
     * it is already in place when a callback arrives.
     */
    public void startDiagnose(final FendevoDiagnoseInput request, final OnAutoDiagnoseResultListener listener) {
        this.listener = listener;
        mPresenter.requestAutoDiagnoseSearch(request);
    }

    /**
     * Each command ID is wrapped with the FendevoSearch target; a null list throws, an empty one
     * sends no commands.
     */
    public void startDiagnose(final ArrayList<String> commandIds, final String subjectId, final OnAutoDiagnoseResultListener listener) {
        this.listener = listener;

        ArrayList<CommandInput> commandInputs = new ArrayList<>();
        for(String commandId : commandIds){
            commandInputs.add(new CommandInput(SearchType.FendevoSearch.name(),commandId));
        }
        mPresenter.requestCommandIDForDiagnose(commandInputs, subjectId);
    }


    @Override
    public void onAutoDiagnoseSuccess(FendevoDiagnoseListResult response) {
        // With a null listener the result is dropped without notice.
        if (listener != null) {
            listener.onAutoDiagnoseSuccess(response);
        }
    }

    @Override
    public void onAutoDiagnoseFailure(String message) {
        if (listener != null) {
            listener.onAutoDiagnoseFailure(message);
        }
    }

    @Override
    public void onAutoDiagnoseError(Throwable throwable) {
        if (listener != null) {
            // The Throwable is reduced to a status code by StatusCode.getStatusCode before it
            // reaches the listener.
            listener.onAutoDiagnoseError(StatusCode.getStatusCode(throwable));
        }
    }
}
