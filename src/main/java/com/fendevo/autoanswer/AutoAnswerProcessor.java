/*
 * Process-wide singleton entry point that routes auto-answer, feedback and diagnose requests to
 * worker objects. Each call builds a fresh Processor, Processor2 or DiagnoseProcessor, so this
 * class keeps no request state between calls. Results reach the caller only through the listener
 * passed in. Every public method is synchronized on the singleton, so calls that start requests
 * run one at a time.
 */
package com.fendevo.autoanswer;

import com.fendevo.autoanswer.diagnose.DiagnoseProcessor;
import com.fendevo.autoanswer.listener.OnAutoAnswerResultListener;
import com.fendevo.autoanswer.listener.OnAutoDiagnoseResultListener;
import com.fendevo.autoanswer.model.FendevoFeedbackInput;
import com.fendevo.autoanswer.model.diagnose.FendevoDiagnoseInput;
import com.fendevo.autoanswer.processor.Processor;
import com.fendevo.autoanswer.processor2.Processor2;
import com.fendevo.autoanswer.util.StringUtil;

import java.util.ArrayList;

public class AutoAnswerProcessor {
    private static AutoAnswerProcessor instance;

    public static synchronized AutoAnswerProcessor getInstance(){
        if(instance == null){
            instance = new AutoAnswerProcessor();
        }
        return instance;
    }

    private AutoAnswerProcessor() {
    }

    /**
     * Picks the worker by source: a null, blank or "null" source goes to Processor, and any other
     * source goes to Processor2. A null setting throws NullPointerException.
     */
    public final synchronized void startAutoAnswer(final AutoAnswerSetting setting, final OnAutoAnswerResultListener listener) {
        if (StringUtil.isNullorEmpty(setting.getSource())) {
            new Processor().start(setting, listener);
        } else {
            new Processor2().start(setting, listener);
        }
    }

    /**
     * Always uses Processor, whatever the setting's source, and passes the command ID along with
     * the setting.
     */
    public final synchronized void startAutoAnswer(final String commandId, final AutoAnswerSetting setting, final OnAutoAnswerResultListener listener){
        new Processor().start(commandId, setting, listener);
    }

    public final synchronized void sendAutoAnswerFeedback(final FendevoFeedbackInput inputData) {
        new Processor().postAutoAnswerFeedback(inputData);
    }

    /**
     * Diagnose requests always go to a new DiagnoseProcessor, which holds the listener for that
     * one request.
     */
    public final synchronized void startAutoDiagnose(final FendevoDiagnoseInput inputData, final OnAutoDiagnoseResultListener listener){
        new DiagnoseProcessor().startDiagnose(inputData, listener);
    }

    public final synchronized void startAutoDiagnose(final ArrayList<String> commandIds, final String subjectId, final OnAutoDiagnoseResultListener listener) {
        new DiagnoseProcessor().startDiagnose(commandIds, subjectId, listener);
    }
}
