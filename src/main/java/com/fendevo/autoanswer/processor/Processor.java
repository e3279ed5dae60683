/*
 * Runs one auto-answer request as the view half of a view/presenter pair. start creates a command
 * for an image, or takes an existing command id. Each presenter callback lands here and decides
 * the next request: poll the processing state every 500 ms, search once the state is Finished, or
 * fail on an error state or after 10 seconds. Settings, listener and command id live in fields
 * that each start call overwrites, and outcomes go to the optional listener.
 */
package com.fendevo.autoanswer.processor;

import com.fendevo.autoanswer.AutoAnswerSetting;
import com.fendevo.autoanswer.enums.EnumClass;
import com.fendevo.autoanswer.listener.OnAutoAnswerResultListener;
import com.fendevo.autoanswer.model.FendevoFeedbackInput;
import com.fendevo.autoanswer.model.FendevoSearchInput;
import com.fendevo.autoanswer.model.FendevoSearchListResult;
import com.fendevo.autoanswer.model.CommandInput;
import com.fendevo.autoanswer.model.CommandProcessingResult;
import com.fendevo.autoanswer.model.CommandResult;
import com.fendevo.autoanswer.model.diagnose.FendevoDiagnoseListResult;
import com.fendevo.autoanswer.util.StatusCode;
import com.fendevo.autoanswer.util.StringUtil;

public class Processor implements ProcessorContract.View {

    /**
     * Set when the server reports Created. For example, if it is set at 1000 ms, a poll answered
     * at 11001 ms gives 10001 > 10000 and the run fails, while one answered at 11000 ms still
     * polls.
     */
    private long commandStartTime = 0;
    private final int pollIntervalMillis = 500;
    private final int timeoutMillis = 10000;
    /**
     * Stored from the command result because later processing results and poll errors are
     * re-polled with this id.
     */
    private String commandId;
    protected ProcessorContract.Presenter mPresenter;
    protected OnAutoAnswerResultListener mListener;
    protected AutoAnswerSetting mAutoAnswerSetting;

    /**
     * The presenter's constructor calls setPresenter(this), the only place mPresenter is assigned,
     * so the unused new expression still links both sides.
     */
    public Processor() {
        new ProcessorPresenter(this);
    }

    @Override
    public void setPresenter(ProcessorContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public void start(AutoAnswerSetting autoAnswerSetting, OnAutoAnswerResultListener listener) {
        mAutoAnswerSetting = autoAnswerSetting;
        mListener = listener;
        mPresenter.requestCommandID(autoAnswerSetting.getAutoAnswerType(),
                new CommandInput(autoAnswerSetting.getTarget(), autoAnswerSetting.getOriginalImageUrl()));
    }

    /**
     * With an existing id, no command is created and nothing is polled; the search is requested at
     * once.
     */
    public void start(String commandId, AutoAnswerSetting autoAnswerSetting, OnAutoAnswerResultListener listener) {
        if (StringUtil.isNullorEmpty(commandId)) {
            throw new IllegalArgumentException("Command ID cannot be null or empty");
        }
        mAutoAnswerSetting = autoAnswerSetting;
        mListener = listener;
        mPresenter.requestAutoAnswerFendevoSearch(new FendevoSearchInput(commandId,
                autoAnswerSetting.getUserId(),
                autoAnswerSetting.getCount(),
                autoAnswerSetting.getGrade(),
                autoAnswerSetting.getCategory()));
    }

    private boolean isTimedOut() {
        return System.currentTimeMillis() - commandStartTime > timeoutMillis;
    }

    @Override
    public void onAutoAnswerSuccess(FendevoSearchListResult result) {
        if (mListener != null) mListener.onAutoAnswerSuccess(result);
    }

    @Override
    public void onAutoAnswerFailure() {
        if (mListener != null) mListener.onAutoAnswerFailure();
    }

    @Override
    public void onAutoAnswerError(Throwable t) {
        // Command-creation errors reach the listener as StatusCode.getStatusCode of the throwable.
        if (mListener != null) mListener.onAutoAnswerError(StatusCode.getStatusCode(t));
    }

    @Override
    public void onUpdateCommandId(CommandResult result) {
        commandId = result.getCommandId();

        // The presenter passes only Created or Finished here, turning other states into failures
        // first.
        if (result.getState() == EnumClass.CommandState.Created) { // image processing started
            commandStartTime = System.currentTimeMillis();
            mPresenter.requestImageProcessingState(result.getCommandId());
        } else if (result.getState() == EnumClass.CommandState.Finished) { // image processing finished, no need to poll
            mPresenter.requestAutoAnswerFendevoSearch(new FendevoSearchInput(
                    result.getCommandId(),
                    mAutoAnswerSetting.getUserId(),
                    mAutoAnswerSetting.getCount(),
                    mAutoAnswerSetting.getGrade(),
                    mAutoAnswerSetting.getCategory()));
        }
    }


    @Override
    public void onUpdateImageProcessingState(CommandProcessingResult result) {
        // Error fails at once; Started, Progress and any other state poll again after 500 ms until
        // the timeout.
        switch (result.getState()) {
            case Started:
            case Progress:
                if (isTimedOut()) {
                    onAutoAnswerFailure();
                } else {
                    mPresenter.requestImageProcessingState(commandId, pollIntervalMillis);
                }
                break;
            case Finished:
                // Uses the id carried by the processing result, not the stored field.
                mPresenter.requestAutoAnswerFendevoSearch(new FendevoSearchInput(result.getCommandId(),
                        mAutoAnswerSetting.getUserId(),
                        mAutoAnswerSetting.getCount(),
                        mAutoAnswerSetting.getGrade(),
                        mAutoAnswerSetting.getCategory()));
                break;
            case Error:
                onAutoAnswerFailure();
                break;
            default:
                if (isTimedOut()) {
                    onAutoAnswerFailure();
                } else {
                    mPresenter.requestImageProcessingState(commandId, pollIntervalMillis);
                }
                break;
        }
    }

    @Override
    public void onUpdateImageProcessingState(Throwable t) {
        // A failed poll is retried like an unfinished state and is bounded by the same timeout.
        if (isTimedOut()) {
            onAutoAnswerFailure();
        } else {
            mPresenter.requestImageProcessingState(commandId, pollIntervalMillis);
        }
    }

    @Override
    public void postAutoAnswerFeedback(FendevoFeedbackInput input) {
        mPresenter.requestAutoAnswerFeedback(input);
    }

    /**
     * The auto-answer flow in this class never starts a diagnose, so these callbacks do nothing
     * here.
     */
    @Override
    public void onAutoDiagnoseSuccess(FendevoDiagnoseListResult diagnoseListResult) {

    }

    @Override
    public void onAutoDiagnoseFailure(String message) {

    }

    @Override
    public void onAutoDiagnoseError(Throwable throwable) {

    }

    /**
     * A search transport error becomes a plain failure, so the listener gets no status code for
     * it.
     */
    @Override
    public void onErrorAutoAnswerFendevoSearch(Throwable throwable) {
        onAutoAnswerFailure();
    }
}
