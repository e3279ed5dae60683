/*
 * Pairs a presenter, which sends each network request, with a view, which receives each response
 * as a callback and decides the next step. Both the auto-answer chain and the diagnose chain pass
 * through these two interfaces.
 */
package com.fendevo.autoanswer.processor;

import com.fendevo.autoanswer.BaseView;
import com.fendevo.autoanswer.enums.AutoAnswerType;
import com.fendevo.autoanswer.model.FendevoFeedbackInput;
import com.fendevo.autoanswer.model.FendevoSearchInput;
import com.fendevo.autoanswer.model.FendevoSearchListResult;
import com.fendevo.autoanswer.model.CommandInput;
import com.fendevo.autoanswer.model.CommandProcessingResult;
import com.fendevo.autoanswer.model.CommandResult;
import com.fendevo.autoanswer.model.diagnose.FendevoDiagnoseInput;
import com.fendevo.autoanswer.model.diagnose.FendevoDiagnoseListResult;

import java.util.ArrayList;

public interface ProcessorContract {
    interface Presenter {
        // auto answer
        void requestCommandID(AutoAnswerType autoAnswerType, CommandInput commandInput);

        /**
         * This form polls without waiting; the two-argument form delivers the result after the
         * given milliseconds.
         */
        void requestImageProcessingState(String commandId);

        void requestImageProcessingState(String commandId, int pollingTimeMilliseconds);

        void requestAutoAnswerFendevoSearch(FendevoSearchInput input);
        void requestAutoAnswerFeedback(FendevoFeedbackInput input);
        /**
         * One command is created per input; one to three inputs form a diagnose request, and
         * longer lists use only the first three.
         */
        void requestCommandIDForDiagnose(ArrayList<CommandInput> commandInputs, String gradeClass);
        void requestAutoDiagnoseSearch(FendevoDiagnoseInput input);
    }

    interface View extends BaseView<Presenter> {
        // auto answer
        void onUpdateCommandId(CommandResult commandResult);

        void onUpdateImageProcessingState(CommandProcessingResult result);

        void onUpdateImageProcessingState(Throwable t);

        /**
         * Fires when the search request itself fails; an empty or incomplete result arrives as
         * onAutoAnswerFailure instead.
         */
        void onErrorAutoAnswerFendevoSearch(Throwable message);

        void onAutoAnswerSuccess(FendevoSearchListResult fendevoSearchListResult);

        void onAutoAnswerFailure();

        void onAutoAnswerError(Throwable throwable);

        void postAutoAnswerFeedback(FendevoFeedbackInput input);

        void onAutoDiagnoseSuccess(FendevoDiagnoseListResult diagnoseListResult);

        void onAutoDiagnoseFailure(String message);

        void onAutoDiagnoseError(Throwable throwable);
    }
}
