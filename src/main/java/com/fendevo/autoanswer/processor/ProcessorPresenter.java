/*
 * Issues the network calls behind the view's flow and turns each response or error into a view
 * callback, so the view chooses the next step. On the auto-answer path, a command is created, its
 * image processing state is polled, and the search runs; command and search responses are checked
 * before the view moves on. On the diagnose path, one command is created per input in parallel,
 * and their ids are combined with a grade into one diagnose request. That chain continues here
 * without a view round trip. Both service clients are created once, in the constructor.
 */
package com.fendevo.autoanswer.processor;

import com.fendevo.autoanswer.enums.AutoAnswerType;
import com.fendevo.autoanswer.enums.EnumClass;
import com.fendevo.autoanswer.model.FendevoFeedbackInput;
import com.fendevo.autoanswer.model.FendevoSearchInput;
import com.fendevo.autoanswer.model.FendevoSearchListResult;
import com.fendevo.autoanswer.model.CommandInput;
import com.fendevo.autoanswer.model.CommandProcessingResult;
import com.fendevo.autoanswer.model.CommandResult;
import com.fendevo.autoanswer.model.diagnose.FendevoDiagnoseInput;
import com.fendevo.autoanswer.model.diagnose.FendevoDiagnoseListResult;
import com.fendevo.autoanswer.network.ApiServiceGenerator;
import com.fendevo.autoanswer.network.AutoAnswerApiServiceClient;
import com.fendevo.autoanswer.network.AutoDiagnoseApiServiceClient;
import com.fendevo.autoanswer.network.NetworkRequest;
import com.fendevo.autoanswer.util.Keys;
import com.fendevo.autoanswer.util.StringUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ProcessorPresenter implements ProcessorContract.Presenter {

    private final ProcessorContract.View view;
    /**
     * Built in the constructor, so they keep the base address chosen by the debug flag at that
     * moment.
     */
    private final AutoAnswerApiServiceClient autoAnswerApiClient;
    private final AutoDiagnoseApiServiceClient diagnoseApiClient;

    public ProcessorPresenter(ProcessorContract.View view) {
        this.view = view;
        this.autoAnswerApiClient = ApiServiceGenerator.createService(AutoAnswerApiServiceClient.class);
        this.diagnoseApiClient = ApiServiceGenerator.createService(AutoDiagnoseApiServiceClient.class);
        // Runs last, after both clients exist, so any request the view makes once it holds this
        // presenter has a client to use.
        this.view.setPresenter(this);
    }

    @Override
    public void requestCommandID(AutoAnswerType autoAnswerType, CommandInput commandInput) {
        // Only Created or Finished counts as a usable command; any other state ends the run as a
        // failure, and a transport error goes to onAutoAnswerError with the throwable.
        NetworkRequest.performAsyncRequest(autoAnswerApiClient.getCommandID(
                Keys.getAppIdKey(autoAnswerType),
                commandInput),
                new Consumer<CommandResult>() { // onNext
                    @Override
                    public void accept(CommandResult result) {
                        // A null view drops the response without any callback.
                        if (view != null) {
                            if (result.getState() == EnumClass.CommandState.Created ||
                                    result.getState() == EnumClass.CommandState.Finished) {
                                view.onUpdateCommandId(result);
                            } else {
                                view.onAutoAnswerFailure();
                            }
                        }
                    }
                }, new Consumer<Throwable>() { // onError
                    @Override
                    public void accept(Throwable throwable) {
                        if (view != null) view.onAutoAnswerError(throwable);
                    }
                });
    }


    @Override
    public void requestImageProcessingState(String commandId) {
        // Polls at once; Processor uses this form for the first poll after a command is created.
        NetworkRequest.performAsyncRequest(autoAnswerApiClient.getImageProcessingState(commandId),
                new Consumer<CommandProcessingResult>() {
                    @Override
                    public void accept(CommandProcessingResult result) {
                        if (view != null) {
                            view.onUpdateImageProcessingState(result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view != null) {
                            // Errors use the Throwable overload, which lets the view retry the
                            // poll.
                            view.onUpdateImageProcessingState(throwable);
                        }
                    }
                });
    }

    @Override
    public void requestImageProcessingState(String commandId, int pollingTimeMilliseconds) {
        // Retrofit sends the request on subscription, and delay holds back only the response: with
        // 500, the result reaches the view about 500 ms after it arrives. RxJava's delay does not
        // hold back errors, so a failed poll reaches the view at once. The request runs on the io
        // scheduler, and callbacks run on the Android main thread.
        autoAnswerApiClient
                .getImageProcessingState(commandId)
                .delay(pollingTimeMilliseconds, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Consumer<CommandProcessingResult>() {
                               @Override
                               public void accept(CommandProcessingResult result) {
                                   if (view != null) {
                                       view.onUpdateImageProcessingState(result);
                                   }
                               }
                           }, new Consumer<Throwable>() { // onError
                               @Override
                               public void accept(Throwable throwable) {
                                   if (view != null) {
                                       view.onUpdateImageProcessingState(throwable);
                                   }
                               }
                           }
                );
    }

    @Override
    public void requestAutoAnswerFendevoSearch(FendevoSearchInput input) {
        NetworkRequest.performAsyncRequest(autoAnswerApiClient.getAutoAnswerFendevoSearch(input),
                new Consumer<FendevoSearchListResult>() { // onNext
                    @Override
                    public void accept(FendevoSearchListResult result) {
                        if (view != null) {
                            // A result counts as success only with a non-empty result list and a
                            // non-empty command id; a null result, an empty list such as [] or a
                            // missing id is reported as onAutoAnswerFailure.
                            if (result != null && result.getFendevoSearchResults() != null
                                    && !result.getFendevoSearchResults().isEmpty()
                                    && !StringUtil.isNullorEmpty(result.getCommandId())) {
                                view.onAutoAnswerSuccess(result);
                            } else {
                                view.onAutoAnswerFailure();
                            }
                        }
                    }
                }, new Consumer<Throwable>() { // onError
                    @Override
                    public void accept(Throwable throwable) {
                        if (view != null) {
                            // Transport errors use their own callback, which Processor turns into
                            // a failure.
                            view.onErrorAutoAnswerFendevoSearch(throwable);
                        }
                    }
                });
    }

    @Override
    public void requestAutoAnswerFeedback(FendevoFeedbackInput input) {
        // Feedback is fire-and-forget: the response and any error are both dropped, and the view
        // is not told.
        NetworkRequest.performAsyncRequest(autoAnswerApiClient.postAutoAnswerFeedback(input),
                new Consumer<Void>() { // onNext
                    @Override
                    public void accept(Void aVoid) {
                    }
                }, new Consumer<Throwable>() { // onError
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    @Override
    public void requestCommandIDForDiagnose(ArrayList<CommandInput> commandInputs, final String gradeClass) {
        // Each command request gets its own new thread, so the combining step below sends them
        // side by side instead of one after another.
        List<Observable<CommandResult>> observables = new ArrayList<>();
        for (CommandInput input : commandInputs) {
            // Every diagnose command uses the app id for AutoAnswerType.세컷진단, which the diagnose
            // search below also sends.
            observables.add(autoAnswerApiClient.getCommandID(
                    Keys.getAppIdKey(AutoAnswerType.세컷진단),
                    input).subscribeOn(Schedulers.newThread()));
        }
        // Kept raw because the zip branches produce Observable<Object> and the single-input branch
        // produces Observable<FendevoDiagnoseInput>.
        Observable diagnoseInputObservable = null;
        // With more than three inputs, only the first three requests are combined; the rest are
        // built but never subscribed, and Retrofit sends nothing until subscription.
        if (observables.size() >= 3) {
            // zip waits for one response from every source and emits once, so ids keep input
            // order: inputs A, B, C give [idA, idB, idC]. A failing request ends the stream with
            // that error instead.
            diagnoseInputObservable = Observable.zip(
                    observables.get(0),
                    observables.get(1),
                    observables.get(2), new Function3<CommandResult, CommandResult, CommandResult, Object>() {
                        @Override
                        public Object apply(@NonNull CommandResult first, @NonNull CommandResult second, @NonNull CommandResult third) {
                            return buildDiagnoseInput(first, second, third);
                        }

                        // Only command ids are read on this path; the command state is not checked
                        // as it is in requestCommandID.
                        public FendevoDiagnoseInput buildDiagnoseInput(@NonNull CommandResult first, @NonNull CommandResult second, @NonNull CommandResult third) {
                            FendevoDiagnoseInput input = new FendevoDiagnoseInput();
                            // gradeClass is read inside an anonymous class, which is why the
                            // parameter is declared final.
                            input.setGrade(gradeClass);
                            ArrayList<String> commandIds = new ArrayList<String>(); // init an ArrayList
                            commandIds.add(first.getCommandId());
                            commandIds.add(second.getCommandId());
                            commandIds.add(third.getCommandId());
                            input.setCommandIds(commandIds);
                            return input;
                        }
                    });
        } else if (observables.size() == 2) {
            // Same combination for exactly two inputs, giving two ids in input order.
            diagnoseInputObservable = Observable.zip(observables.get(0), observables.get(1), new BiFunction<CommandResult, CommandResult, Object>() {
                @Override
                public Object apply(@NonNull CommandResult result1, @NonNull CommandResult result2) {
                    return buildDiagnoseInput(result1, result2);
                }

                public FendevoDiagnoseInput buildDiagnoseInput(@NonNull CommandResult result1, @NonNull CommandResult result2) {
                    FendevoDiagnoseInput input = new FendevoDiagnoseInput();
                    input.setGrade(gradeClass);
                    ArrayList<String> commandIds = new ArrayList<String>(); // init an ArrayList
                    commandIds.add(result1.getCommandId());
                    commandIds.add(result2.getCommandId());
                    input.setCommandIds(commandIds);
                    return input;
                }
            });
        } else if (observables.size() == 1) {
            // flatMap wraps the single ID in an Observable so all three branches emit a
            // FendevoDiagnoseInput.
            diagnoseInputObservable = observables.get(0).flatMap(new Function<CommandResult, ObservableSource<FendevoDiagnoseInput>>() {
                public ObservableSource<FendevoDiagnoseInput> apply(CommandResult result) {
                    return buildDiagnoseInput(result);
                }

                public ObservableSource<FendevoDiagnoseInput> buildDiagnoseInput(CommandResult result) {
                    FendevoDiagnoseInput input = new FendevoDiagnoseInput();
                    input.setGrade(gradeClass);
                    ArrayList<String> commandIds = new ArrayList<String>(); // init an ArrayList
                    commandIds.add(result.getCommandId());
                    input.setCommandIds(commandIds);
                    return Observable.just(input);
                }
            });
        } else {
            // With an empty list, diagnoseInputObservable stays null and is still passed to performAsyncRequest
            // below.
            if (view != null) view.onAutoDiagnoseFailure(""); // 실패
        }
        // Each combined input goes straight to requestAutoDiagnoseSearch without a view callback,
        // and an error from any command request reaches onAutoDiagnoseError.
        NetworkRequest.performAsyncRequest(diagnoseInputObservable,
        new Consumer<FendevoDiagnoseInput>() {
            @Override
            public void accept(FendevoDiagnoseInput fendevoDiagnoseInput) {
                requestAutoDiagnoseSearch(fendevoDiagnoseInput);
            }
        }, new Consumer<Throwable>() { // onError
            @Override
            public void accept(Throwable throwable) {
                if (view != null) {
                    view.onAutoDiagnoseError(throwable);
                }
            }
        });
    }

    @Override
    public void requestAutoDiagnoseSearch(FendevoDiagnoseInput input) {
        NetworkRequest.performAsyncRequest(diagnoseApiClient.getDiagnoseSearch(Keys.getAppIdKey(AutoAnswerType.세컷진단), input),
                new Consumer<FendevoDiagnoseListResult>() { // onNext
                    @Override
                    public void accept(FendevoDiagnoseListResult result) {
                        if (view != null) {
                            // Success needs hasResult(). Otherwise, the failure message is the
                            // result's text when a result object exists, and an empty string when
                            // the response or its result is null.
                            if (result != null && result.hasResult()) {
                                view.onAutoDiagnoseSuccess(result);
                            } else if (result == null || result.getResult() == null) {
                                view.onAutoDiagnoseFailure("");
                            } else {
                                view.onAutoDiagnoseFailure(result.getResult().getText());
                            }
                        }
                    }
                }, new Consumer<Throwable>() { // onError
                    @Override
                    public void accept(Throwable throwable) {
                        // Transport errors from the diagnose search use the same error callback as
                        // failed command requests.
                        if (view != null) {
                            view.onAutoDiagnoseError(throwable);
                        }
                    }
                });
    }
}
