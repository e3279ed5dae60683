/*
 * Shows one question and its replies in a pull-to-refresh list, and acts as the view side of a
 * presenter contract. Lifecycle events, scrolling and taps become presenter requests, and the
 * presenter's callbacks update the recycler adapter's header (the question), its rows (the
 * replies) and its footer (the auto-answer search state). The question comes from the fragment
 * arguments when they carry one; otherwise it is fetched by id. Reply pages are requested as the
 * list nears its end, guarded by a lock flag. Tapping a footer image opens a draggable
 * child-fragment panel over the list. A presenter must be set before onViewCreated runs, because
 * that method may already issue requests.
 */
package com.fenvonia.app.fendevo.newbapul.view.question.detail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendevo.autoanswer.AutoAnswerProcessor;
import com.fendevo.autoanswer.AutoAnswerSetting;
import com.fendevo.autoanswer.enums.AutoAnswerType;
import com.fendevo.autoanswer.listener.OnAutoAnswerResultListener;
import com.fendevo.autoanswer.model.FendevoSearchDocument;
import com.fendevo.autoanswer.model.FendevoSearchListResult;
import com.fendevo.usertracker.UserTracker;
import com.fendevo.usertracker.model.input.TrackingInput;
import com.fendevo.usertracker.util.log.LogType;
import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeReplyInput;
import com.fenvonia.api.api.model.ReplyReactionInput;
import com.fenvonia.api.api.model.autoanswer.QuestionFooterFendevoSearch;
import com.fenvonia.api.api.model.v2.LabelResult;
import com.fenvonia.api.api.model.v2.image.ImageResult;
import com.fenvonia.api.api.model.v2.question.QuestionModel;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.api.api.model.v2.reply.ReplyListResult;
import com.fenvonia.api.api.model.v2.reply.ReplyModel;
import com.fenvonia.api.api.model.v2.reply.ReplyResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoFacebookFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.recyclerview.question.detail.QuestionDetailRecyclerAdapter;
import com.fenvonia.app.fendevo.fragment.autoanswer.AutoAnswerListMainFragment;
import com.fenvonia.app.fendevo.fragment.autoanswer.AutoAnswerListMainFragment_;
import com.fenvonia.app.fendevo.fragment.dialog.AutoAnswerAsReplyDialogFragment;
import com.fenvonia.app.fendevo.fragment.dialog.BapullerBadgeDialogFragment;
import com.fenvonia.app.fendevo.fragment.dialog.BapullerBadgeDialogFragment_;
import com.fenvonia.app.fendevo.fragment.dialog.ModifyDialogFragment;
import com.fenvonia.app.fendevo.fragment.dialog.ShareDialogFragment;
import com.fenvonia.app.fendevo.listener.OnAutoAnswerListMainEventListener;
import com.fenvonia.app.fendevo.listener.autoanswer.OnReplyAutoAnswerViewClickListener;
import com.fenvonia.app.fendevo.listener.reply.OnReplyQuestionViewClickListener;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.newbapul.view.pen.FingerPenActivity;
import com.fenvonia.app.fendevo.newbapul.view.pen.SpenActivity;
import com.fenvonia.app.fendevo.newbapul.view.reply.detail.ReplyDetailActivity;
import com.fenvonia.app.fendevo.newbapul.view.report.ReportDialogFragment;
import com.fenvonia.app.fendevo.page.common.FolderListDialogFragment;
import com.fenvonia.app.fendevo.page.common.FolderListDialogFragment_;
import com.fenvonia.app.fendevo.page.common.ReactionDialogFragment;
import com.fenvonia.app.fendevo.page.common.ReactionDialogFragment_;
import com.fenvonia.app.fendevo.page.listener.OnSuccessFailureListener;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.FendevoSpen;
import com.fenvonia.app.fendevo.util.DeviceUtil;
import com.fenvonia.app.fendevo.util.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.util.PopupDialog;
import com.fenvonia.app.fendevo.util.ShareResolver;
import com.fenvonia.app.fendevo.util.ShareUtil;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import net.fendevo.library.util.StringUtil;

/**
 * Fills five roles at once: refresh listener, presenter view, and click target for the question
 * header, the reply rows and the auto-answer rows. Each role's methods share the adapter, the
 * presenter and the question fields below.
 */
public class QuestionDetailFragment
        extends FendevoFacebookFragment
        implements
        SwipeRefreshLayout.OnRefreshListener,
        QuestionDetailContract.View,
        QuestionDetailRecyclerAdapter.OnQuestionDetailViewClickListener,
        OnReplyQuestionViewClickListener,
        OnReplyAutoAnswerViewClickListener {


    /**
     * Callbacks fired from onPostReplyResult. Success comes after a returned reply has been
     * inserted and counted; failure comes when the presenter passes null. Only one listener is
     * held, and it may be absent.
     */
    public interface OnPostReplyResultListener {
        void onPostReplySuccess();

        void onPostReplyFailure();
    }

    /**
     * Id of the shown question. Zero means unknown, which makes onRefresh issue no requests and
     * onStop skip its stay log. It is set from the "questionId" argument, from the argument
     * question when that key is missing, or from a reply-detail result.
     */
    private int questionId;

    /**
     * Reply id from the "replyId" argument. While it is non-zero, onViewCreated opens that reply's
     * detail screen. It is never reset here, so this happens on every view creation.
     */
    private int replyId;

    /**
     * Origin label from the "log_path" argument. When it is non-empty, onStop attaches it to the
     * stay log and passes it to getPreviousAppUri to rebuild the URI of the screen the user came
     * from.
     */
    private String logPath;

    /**
     * Last known question, taken from the arguments or from onUpdateQuestion. Pen, post-reply and
     * scrap actions refuse to proceed while it is null: they show a warning toast and call
     * onRefresh instead.
     */
    private QuestionResult question;

    /**
     * This view and the ones below are bound by id in onCreateView and stay null until then.
     */
    protected SwipeRefreshLayout swipeRefreshLayout;

    protected RecyclerView mRecyclerView;

    protected ProgressBar progressBarLoadingUpRing;

    protected ProgressBar progressBarLoadingDownRing;

    protected LinearLayout postEmptyView;

    protected TextView postEmptyTitle;

    /**
     * Holds the auto-answer list fragment. Its translationY follows the finger while the panel is
     * dragged, and every hide or show animation resets it to 0.
     */
    private FrameLayout autoAnswerContainer;

    /**
     * Made visible whenever the panel is shown or slid back up, and INVISIBLE as soon as a hide
     * starts.
     */
    private View autoAnswerContainerShadow;

    /**
     * Created anew in onViewCreated. It holds the header question, the reply rows, the footer
     * search state and the next-page URL that the scroll listener passes to the presenter.
     */
    private QuestionDetailRecyclerAdapter mAdapter;

    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Injected through setPresenter. Most user actions end in one of its request methods, each
     * given default headers for either the v1 or the v2 server.
     */
    private QuestionDetailContract.Presenter mPresenter;

    private OnPostReplyResultListener mPostReplyResultListener;

    /**
     * Set on every onStart and sent as the start time of the stay log in onStop. It therefore
     * measures the time from the most recent start.
     */
    long startTimeMillis = 0;

    /**
     * Time of the first reply attempt, or 0 when none is pending. tryCamera and tryActionPen set
     * it only while it is 0, so repeated attempts keep the earliest time. It is cleared in the
     * finally block after a reply posts.
     */
    long replyStartTimeMillis = 0;

    /**
     * True while a next-page request is outstanding. The scroll listener sets it; it is cleared
     * through setLockNextReplyListLoading or when issuing the request throws.
     */
    protected boolean isLockNextPostLoading = false;

    /**
     * Created lazily on the first footer image tap and then kept. Later taps only move it to the
     * tapped index and show it again.
     */
    private AutoAnswerListMainFragment autoAnswerListFragment;
    /**
     * Vertical distance between the finger and the panel top at ACTION_DOWN, in container
     * coordinates. Move events subtract it so the panel follows the finger without jumping.
     */
    private float touchOffsetY = 0f;
    /**
     * This field and the next are re-read on every footer image tap. Together they convert the raw
     * touch y into a y relative to the container's top edge.
     */
    private int statusBarHeight;
    private int autoAnswerTopMargin;

    /**
     * onCreate reads these argument keys: "questionId" (int), "question" (a serializable
     * QuestionResult), "replyId" (int) and "log_path" (String).
     */
    public static QuestionDetailFragment newInstance(Bundle args) {
        QuestionDetailFragment fragment = new QuestionDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setPresenter(@NonNull QuestionDetailContract.Presenter presenter) {
        // Guava's checkNotNull throws NullPointerException on null, so a missing presenter fails
        // here instead of at the first request.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_question_detail, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        progressBarLoadingUpRing = (ProgressBar) view.findViewById(R.id.progressBarLoadingUpRing);
        progressBarLoadingDownRing = (ProgressBar) view.findViewById(R.id.progressBarLoadingDownRing);
        postEmptyView = (LinearLayout) view.findViewById(R.id.postEmptyView);
        postEmptyTitle = (TextView) view.findViewById(R.id.postEmptyTitle);
        autoAnswerContainerShadow = view.findViewById(R.id.autoAnswerContainerShadow);
        autoAnswerContainer = (FrameLayout) view.findViewById(R.id.autoAnswerContainer);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout.setColorSchemeResources(R.color.MainDefault_32a0e8);
        swipeRefreshLayout.setOnRefreshListener(this);

        // A fresh adapter is built on every view creation, so any earlier rows are dropped. The
        // code below repopulates it from the held question or through new requests.
        mLayoutManager = new LinearLayoutManager(getContext());
        mAdapter = new QuestionDetailRecyclerAdapter();

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // Removes earlier scroll listeners first, so only the paging listener added next is
        // active.
        mRecyclerView.clearOnScrollListeners();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Scroll callbacks can still arrive after the fragment has detached. isActive
                // (isAdded) stops them from touching the presenter.
                if (!isActive()) {
                    return;
                }
                // Paging is checked only when scrolling stops. Fewer than 15 items are treated as
                // a single complete page. Otherwise the next page is requested once the last
                // visible position reaches the tenth item from the end: with 40 items, position 30
                // triggers (30 >= 30) and position 29 does not.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mAdapter.getItemCount() < 15) {
                        return;
                    }
                    if (mRecyclerView.getLayoutManager() != null) {
                        int lastVisibleItemPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        if (lastVisibleItemPosition >= (mAdapter.getItemCount() - 10) && !isLockNextPostLoading) {
                            // The lock is taken before the request so that further idle events
                            // send no duplicate. If building the headers or calling the presenter
                            // throws, the lock is released so a later scroll can retry.
                            setLockNextReplyListLoading(true);
                            try {
                                mPresenter.requestNextReplyList(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2), mAdapter.getNextUrl());
                            } catch (Exception ignored) {
                                setLockNextReplyListLoading(false);
                            }
                        }
                    }
                }
            }
        });

        // Turning off change animations stops a row from cross-fading when updateOneData rebinds
        // it. The cast throws when the animator is null or of another type; that is caught and the
        // default animations stay.
        try {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The adapter passes header, reply and auto-answer clicks back to the three listener roles
        // this fragment implements.
        mAdapter.setOnQuestionDetailViewClickListener(this);
        mAdapter.setOnReplyQuestionViewClickListener(this);
        mAdapter.setOnReplyAutoAnswerViewClickListener(this);

        // A question passed in the arguments is shown at once without a fetch. Its id fills
        // questionId only when no "questionId" argument was given.
        if (question != null) {
            if (questionId == 0) {
                questionId = question.getId();
            }


            mAdapter.updateHeaderData(question);
            // Replies embedded in the question are shown with a null next URL. Only when there are
            // none is the reply list requested by id.
            if (question.hasReplies()) {
                mAdapter.updateDataList(question.getReplies(), null);
            } else {
                mPresenter.requestReplyList(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2), questionId);
            }
            loadAutoAnswer(question);
        } else {
            // With no question object, both the question and its replies are fetched through
            // onRefresh. With neither an object nor an id, the list stays empty.
            if (questionId != 0) {
                onRefresh();
            }
        }

        // The result comes back as REQUEST_REPLY_SELECT in onActivityResult. There it may switch
        // to another question or remove a deleted reply.
        if (replyId != 0) {
            Intent intent = new Intent(getContext(), ReplyDetailActivity.class);
            intent.putExtra("replyId", replyId);
            startActivityForResult(intent, CommonValue.REQUEST_REPLY_SELECT);
        }
    }

    /***********************************************************************************************
     * Fragment Overrides
     **********************************************************************************************/
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Each key is read only if present, so missing keys leave the defaults: 0 for the ids and
        // null for the question and the path.
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("questionId")) {
                questionId = arguments.getInt("questionId");
            }
            if (arguments.containsKey("question")) {
                question = (QuestionResult) arguments.getSerializable("question");
            }
            if (arguments.containsKey("replyId")) {
                replyId = arguments.getInt("replyId");
            }
            if (arguments.containsKey("log_path")) {
                logPath = arguments.getString("log_path");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a fixed screen name to the inherited tracker each time the fragment resumes.
        mTracker.setScreen("질문 상세보기 화면");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarted on every onStart, so after returning from another screen the next stay log
        // covers only the time since then.
        startTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();

        // The stay log is sent only when the question id is known.
        if (questionId != 0) {
            String logMessage = null;
            // A null host activity or intent throws NullPointerException here; it is ignored and
            // the fixed default message is used instead.
            try {
                logMessage = getActivity().getIntent().getStringExtra("log_message");
            } catch (NullPointerException ignored) {
            }
            TrackingInput trackingInput = new TrackingInput();
            // Falls back to the built-in message when the host intent carries no "log_message" or
            // an empty one.
            trackingInput.setMessage(StringUtil.isNullorEmpty(logMessage) ? "학생 체류시간 체크" : logMessage);
            trackingInput.setTags(new String[]{"바로와봐라"});
            trackingInput.setAppScheme(ShareResolver.Schema.fendevo.name());
            trackingInput.setAppUri(ShareResolver.getAppUri(ShareResolver.Schema.fendevo, ShareResolver.UriHost.questions, null, questionId));
            trackingInput.setStartTime(startTimeMillis);
            trackingInput.setStuff(CubeEnums.Stuff.Question.name());
            trackingInput.setStuffId(questionId);
            // The path and the previous URI are attached only when a log path was passed.
            // getPreviousAppUri may still return null for labels it does not map.
            if (!StringUtil.isNullorEmpty(logPath)) {
                trackingInput.setPath(logPath);
                trackingInput.setPreviousAppUri(getPreviousAppUri(logPath));
            }
            UserTracker.getInstance(getContext()).sendAction(LogType.APP_VIEW_LOG_INPUT, trackingInput);
        }
    }

    /***********************************************************************************************
     * EVENT ACTIONS
     **********************************************************************************************/
    @Override
    public void onRefresh() {
        // Does nothing once the fragment is detached.
        if (!isActive()) return;
        // Rows are cleared before the requests, so stale replies never sit next to fresh ones.
        mAdapter.clearData();

        try {
            // Clears Glide's memory cache so that reloaded images are fetched again instead of
            // being served from cache. Any failure is ignored.
            Glide.get(getContext()).clearMemory();
        } catch (Exception ignored) {
        }

        // The question and its replies are requested separately. The header is refilled through
        // onUpdateQuestion and the rows through onUpdateReplyList.
        if (questionId != 0) {
            mPresenter.requestQuestion(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2), questionId);
            mPresenter.requestReplyList(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2), questionId);
        }
    }

    /***********************************************************************************************
     * View Contracts
     **********************************************************************************************/
    @Override
    public boolean isActive() {
        // Presenter callbacks and listener code check this to drop work that arrives after the
        // fragment has detached.
        return isAdded();
    }

    @Override
    public void showMessage(int statusCode) {
        // ToastUtil turns the HTTP status code into a message, with Question as the kind of item
        // concerned.
        ToastUtil.show(getContext(), statusCode, CubeEnums.Stuff.Question);
    }

    @Override
    public void showMessage(@Nullable String message) {
        ToastUtil.show(getContext(), message);
    }

    @Override
    public void showUpProgress() {
        progressBarLoadingUpRing.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopUpProgress() {
        progressBarLoadingUpRing.setVisibility(View.GONE);
    }

    @Override
    public void showDownProgress() {
        progressBarLoadingDownRing.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopDownProgress() {
        progressBarLoadingDownRing.setVisibility(View.GONE);
    }

    @Override
    public void stopSwipeRefresh() {
        // Resets the spinner only when it is showing, so calling this after a load that was not
        // started by a swipe does nothing.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setLockNextReplyListLoading(boolean lock) {
        // While the flag is true the scroll listener sends no next-page request. The listener sets
        // it, and the contract lets the presenter clear it.
        isLockNextPostLoading = lock;
    }

    /***********************************************************************************************
     * Question Content Contracts
     **********************************************************************************************/
    @Override
    public void onUpdateQuestion(@NonNull QuestionResult output) {
        // Each new question replaces the held one and the header. It also restarts the auto-answer
        // search, which resets the footer to its loading state.
        question = output;
        mAdapter.updateHeaderData(output);
        loadAutoAnswer(question);
    }


    /***********************************************************************************************
     * Reply List Contracts
     **********************************************************************************************/
    @Override
    public void onUpdateReplyList(@NonNull ReplyListResult output) {
        // Replaces all rows and stores the next-page URL.
        mAdapter.updateDataList(output.getReplies(), output.nextUrl);

        try {
            QuestionResult data = mAdapter.getHeaderData();
            if (data != null) {
                // The header's reply count is corrected when the page is short or the header
                // undercounts. Fewer than 15 replies is taken as the whole list: if the header
                // says 20 but 3 arrive, it becomes 3. If the header says 5 but 15 arrive, it
                // becomes 15.
                if (output.getReplies().size() < 15 || data.getReplyCount() < output.getReplies().size()) {
                    data.setReplyCount(output.getReplies().size());
                    mAdapter.updateHeaderData(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAddReplyList(@NonNull ReplyListResult output) {
        // Appends a page and stores the new next-page URL.
        mAdapter.addDataList(output.getReplies(), output.nextUrl);

        try {
            QuestionResult data = mAdapter.getHeaderData();
            if (data != null) {
                // Same correction as onUpdateReplyList, but based on the adapter's basic item
                // count across all loaded pages. With pages of 15 and 7, the short second page
                // sets the count to 22.
                if (output.getReplies().size() < 15 || data.getReplyCount() < mAdapter.getBasicItemCount()) {
                    data.setReplyCount(mAdapter.getBasicItemCount());
                    mAdapter.updateHeaderData(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onUpdateReply(@NonNull ReplyResult output) {
        // Replaces the one matching row, for example after a reply is fetched again on return from
        // its comments.
        mAdapter.updateOneData(output);
    }

    /***********************************************************************************************
     * Post Reply Contracts
     **********************************************************************************************/
    @Override
    public void tryCamera() {
        // Only records when the reply attempt began. An earlier, still pending start time is kept.
        if (replyStartTimeMillis == 0)
            replyStartTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void tryActionPen(int currentCropImageCount) {
        // Without question data the pen screen cannot be filled in, so the user is warned and a
        // reload begins.
        if (question == null) {
            ToastUtil.show(getContext(), getString(R.string.warning_no_question_data_message));
            onRefresh();
        } else {
            if (replyStartTimeMillis == 0)
                replyStartTimeMillis = System.currentTimeMillis();

            Intent intent;
            // Uses the S Pen screen only when FendevoSpen reports a supported model, the stored
            // App_BlockSpen flag is off, and either the SDK is below N or the model name does not
            // contain "SM-N920". Every other device gets the finger-pen screen.
            if (FendevoSpen.IsSupportedModel()
                    && !mSharedPref.App_BlockSpen().get()
                    && (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || Build.MODEL == null || !Build.MODEL.contains("SM-N920"))) {
                intent = new Intent(getActivity(), SpenActivity.class);
            } else {
                intent = new Intent(getActivity(), FingerPenActivity.class);
            }
            intent.putExtra("questionId", question.getId());
            intent.putExtra("imageCount", currentCropImageCount);

            // When the footer holds search results, their command id and the whole result go
            // along. A failure here only drops those extras.
            try {
                QuestionFooterFendevoSearch footerData = mAdapter.getFooterData();
                if (footerData != null && footerData.hasFendevoSearchListResult()) {
                    intent.putExtra("guid", footerData.getFendevoSearchListResult().getCommandId());
                    intent.putExtra("autoAnswerQuestion", footerData.getFendevoSearchListResult());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Passes the file names of the question images, in order, so the pen screen can show
            // them.
            if (question.hasImage()) {
                ArrayList<String> list = new ArrayList<>();
                for (ImageResult it : question.getQuestionImages()) {
                    list.add(it.getFilename());
                }
                intent.putStringArrayListExtra("imageUrl", list);
            }
            // Started through the host activity, so the REQUEST_PEN result goes to the activity's
            // onActivityResult, not to this fragment's.
            getActivity().startActivityForResult(intent, CommonValue.REQUEST_PEN);
        }
    }

    @Override
    public void tryPostReply(String text) {
        if (question == null) {
            ToastUtil.show(getContext(), getString(R.string.warning_no_question_data_message));
            onRefresh();
        } else {
            // Text-only replies use v2 headers only.
            mPresenter.postReply(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2), questionId, text);
        }
    }

    @Override
    public void tryPostReply(String text, @NonNull ArrayList<File> imageFiles) {
        if (question == null) {
            ToastUtil.show(getContext(), getString(R.string.warning_no_question_data_message));
            onRefresh();
        } else {
            // Replies with images pass both v1 and v2 headers, and the presenter chooses which
            // request uses which.
            mPresenter.postReply(
                    FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                    FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2),
                    questionId, text, imageFiles);
        }
    }

    @Override
    public void onPostReplyResult(@Nullable ReplyResult output) {
        // A null result means the post failed. Only the listener is told; the list is left
        // unchanged.
        if (output == null) {
            if (mPostReplyResultListener != null) {
                mPostReplyResultListener.onPostReplyFailure();
            }
        } else {
            // The new reply is appended and scrolled into view at the last adapter position.
            mAdapter.addData(output);
            mRecyclerView.smoothScrollToPosition(mAdapter.getItemCount() - 1);
            try {
                QuestionResult data = mAdapter.getHeaderData();
                // The header count is reset to the adapter's basic item count so that it includes
                // the new reply.
                data.setReplyCount(mAdapter.getBasicItemCount());
                mAdapter.updateHeaderData(data);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (mPostReplyResultListener != null) {
                mPostReplyResultListener.onPostReplySuccess();
            }

            mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.질문보기, GoogleAnalyticsFendevoTracker.TrackAction.답변업로드, output.getId());

            /** Log **/
            try {
                TrackingInput trackingInput = new TrackingInput();
                trackingInput.setMessage("답변완료");
                trackingInput.setTags(new String[]{"답변하기"});
                trackingInput.setAppScheme(ShareResolver.Schema.fendevo.name());
                trackingInput.setAppUri(ShareResolver.getAppUri(ShareResolver.Schema.fendevo, ShareResolver.UriHost.questions, null, questionId));
                // Falls back to now when no camera or pen attempt recorded a start, for example
                // for a text-only reply.
                trackingInput.setStartTime(replyStartTimeMillis == 0 ? System.currentTimeMillis() : replyStartTimeMillis);
                trackingInput.setStuff(CubeEnums.Stuff.Reply.name());
                trackingInput.setStuffId(output.getId());
                UserTracker.getInstance(getContext()).sendAction(LogType.APP_VIEW_LOG_INPUT, trackingInput);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Cleared even when logging fails, so the next reply attempt starts timing afresh.
                replyStartTimeMillis = 0;
            }

            // Copies the author's reply count from the response into the stored login user. When
            // UserUtil reports that this count earns the promotion popup, the badge dialog is
            // built.
            if (output.getUser() != null) {
                int replyCount = output.getUser().getReplyCount();
                SimpleAccountInfo.getInstance(getContext()).getLoginUser().setReplyCount(replyCount);
                if (isAdded() && UserUtil.isUserBapullerPromotedPopup(replyCount)) {
                    BapullerBadgeDialogFragment badgeDialog = BapullerBadgeDialogFragment_.builder().replyCount(replyCount).build();
                    // Showing a dialog commits a fragment transaction, which throws once the state
                    // has been saved. In that case the badge is skipped.
                    if (!isAfterSaveInstance()) {
                        badgeDialog.show(getFragmentManager(), "BapullerBadgeDialog");
                    }
                }
            }

            try {
                // A reply posted from the auto-answer panel closes the panel if it is open.
                if (isAutoAnswerPopupViewVisible()) {
                    toggleAutoAnswerPopupView(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAddReplyReaction(int replyId, CubeEnums.Reaction reaction) {
        // Applies a reaction the presenter confirmed to the row with that id. Any failure in the
        // lookup or update is caught and printed, leaving the row as it was.
        try {
            ReplyResult replyData = mAdapter.getDataById(replyId);
            replyData.setReaction(reaction);
            mAdapter.updateOneData(replyData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDeleteReplyReaction(int replyId) {
        try {
            // Same as onAddReplyReaction, but resets the row's reaction to None.
            ReplyResult replyData = mAdapter.getDataById(replyId);
            replyData.setReaction(CubeEnums.Reaction.None);
            mAdapter.updateOneData(replyData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /******************************************************************************
     * Other Private Methods
     *****************************************************************************/

    private void loadAutoAnswer(@Nullable QuestionResult question) {
        // The auto-answer search runs only for an attached fragment and a koKR Math question. The
        // question must also have a grade flag other than None, an author object and at least one
        // image. Otherwise the footer is left as it was.
        if (isActive() && question != null
                && question.getLocale() == CubeEnums.FendevoLocale.koKR
                && question.getCategory() == CubeEnums.FendevoCategory.Math
                && question.getGradeFlag() != CubeEnums.GradeFlag.None
                && question.getUser() != null
                && question.hasImage()) {

            mAdapter.updateFooterData(new QuestionFooterFendevoSearch(false));    // 로딩 시작

            try {

                // The search is set up for four results, tagged with the author id, the grade name
                // and the Math category, and uses the original file of the first image. hasImage
                // was checked above, so index 0 exists.
                AutoAnswerSetting.Builder autoAnswerSettingBuilder = new AutoAnswerSetting.Builder();
                autoAnswerSettingBuilder.setAutoAnswerType(AutoAnswerType.바로풀기_답변도우미);
                autoAnswerSettingBuilder.setUserId(question.getUserId());
                autoAnswerSettingBuilder.setGrade(question.getGradeFlag().name());
                autoAnswerSettingBuilder.setCategory(CubeEnums.FendevoCategory.Math.name());
                autoAnswerSettingBuilder.setCount(4);
                autoAnswerSettingBuilder.setOriginalImageUrl(question.getQuestionImages().get(0).getOriginalFilename());

                // 레이블 관련되어서 작업 합니다.
                if (question.hasQuestionLabels()) {
                    // Only the first RC label with a non-empty value is used. The search is
                    // started with that value and the method returns, so exactly one search runs.
                    for (LabelResult label : question.getQuestionLabels()) {
                        if (label != null && label.getType() == CubeEnums.QuestionLabelName.RC && !StringUtil.isNullorEmpty(label.getValue())) {
                            AutoAnswerProcessor.getInstance().startAutoAnswer(label.getValue(), autoAnswerSettingBuilder.build(), new OnAutoAnswerResultListener() {
                                @Override
                                public void onAutoAnswerSuccess(FendevoSearchListResult fendevoSearchListResult) {
                                    // The callbacks put the result list into the footer on
                                    // success, and a footer built with true on failure or error.
                                    // All are ignored once the fragment has detached.
                                    if (isActive()) {
                                        mAdapter.updateFooterData(new QuestionFooterFendevoSearch(fendevoSearchListResult));
                                    }
                                }

                                @Override
                                public void onAutoAnswerFailure() {
                                    if (isActive()) {
                                        mAdapter.updateFooterData(new QuestionFooterFendevoSearch(true));
                                    }
                                }

                                @Override
                                public void onAutoAnswerError(int i) {
                                    if (isActive()) {
                                        mAdapter.updateFooterData(new QuestionFooterFendevoSearch(true));
                                    }
                                }
                            });
                            return;
                        }
                    }
                }
                // Without a usable RC label, the search is given the question's public page
                // address, built from its id, as its source.
                autoAnswerSettingBuilder.setSource("http://www.qna-site.example/question/" + question.getId());
                AutoAnswerProcessor.getInstance().startAutoAnswer(autoAnswerSettingBuilder.build(), new OnAutoAnswerResultListener() {
                    @Override
                    public void onAutoAnswerSuccess(FendevoSearchListResult fendevoSearchListResult) {
                        if (isActive()) {
                            mAdapter.updateFooterData(new QuestionFooterFendevoSearch(fendevoSearchListResult));
                        }
                    }

                    @Override
                    public void onAutoAnswerFailure() {
                        if (isActive()) {
                            mAdapter.updateFooterData(new QuestionFooterFendevoSearch(true));
                        }
                    }

                    @Override
                    public void onAutoAnswerError(int i) {
                        if (isActive()) {
                            mAdapter.updateFooterData(new QuestionFooterFendevoSearch(true));
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /******************************************************************************
     * QuestionDetail Contract Methods
     *****************************************************************************/
    @Override
    public void onQuestionUserProfileClick() {
        // Reads the author id from the header question, not from the question field.
        try {
            ActivityUtil.openUserProfile(getContext(), mAdapter.getHeaderData().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onQuestionImageClick(int index) {
        try {
            // The index is the tapped image's position among the header question's images. An
            // index out of range is caught and printed.
            ActivityUtil.openImageZoomView(getContext(), (mAdapter.getHeaderData()).getQuestionImages().get(index).getOriginalFilename());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onQuestionMoreMenuClick(RelativeLayout rootView, ImageButton thisView) {
        try {
            // Opens the question's overflow menu. Edit, delete, report and share are passed to the
            // local helpers below, each of which stops if the fragment has detached.
            new PopupDialog().openPopupWindow(getContext(), mAdapter.getHeaderData(), rootView, thisView, false, true, true, new PopupDialog.OnPopupUtilListener() {
                public void onModify(Serializable data) {
                    editQuestion((QuestionResult) data);
                }

                public void onDelete(Serializable data) {
                    removeQuestion((QuestionResult) data);
                }

                public void onReport(Serializable data) {
                    reportQuestion((QuestionResult) data);
                }

                public void onShare(Serializable data) {
                    shareQuestionMenu((QuestionResult) data);
                }

                public void editQuestion(final QuestionResult data) {
                    if (!isActive()) return;
                    // The modify dialog edits the question and passes the result to
                    // applyQuestionModify when confirmed.
                    ModifyDialogFragment modifyDialogFragment = ModifyDialogFragment.newInstance();
                    modifyDialogFragment.setModifyObject(data);
                    modifyDialogFragment.setOnModifyListener(modifiedObject -> applyQuestionModify((QuestionResult) modifiedObject));
                    modifyDialogFragment.show(getChildFragmentManager(), "ModifyQuestion");
                }

                /* Applies the modified question to the header and sends it to the server */
                public void applyQuestionModify(QuestionResult question){
                    // The header is updated before the request, so the edit shows at once. Only
                    // the text is sent to the server.
                    if (!isActive()) return;
                    if (mAdapter != null) mAdapter.updateHeaderData(question);

                    if (mPresenter != null) {
                        QuestionModel questionModel = new QuestionModel();
                        questionModel.setText(question.getText());
                        mPresenter.modifyQuestion(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2), questionModel, question.getId());
                    }
                }

                public void removeQuestion(final QuestionResult data) {
                    if (!isActive()) return;
                    // Deletion is refused in order: first when any reply exists, then when the
                    // question is solved.
                    if (data.getReplyCount() > 0) {
                        ToastUtil.show(getContext(), getString(R.string.answeredQuestionNotRemove));

                    } else if (data.isSolved()) {
                        ToastUtil.show(getContext(), getString(R.string.acceptedReplyNotRemove));

                    } else {
                        // Once the delete request has been issued, the host returns RESULT_OK with
                        // "has_question_deleted" set and finishes. It does not wait for the
                        // server's answer.
                        mPresenter.deleteQuestion(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2), data.getId());
                        try {
                            getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent().putExtra("has_question_deleted", true));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        getActivity().finish();
                    }
                }

                public void reportQuestion(final QuestionResult data) {
                    if (!isActive()) return;
                    ReportDialogFragment reportFragment = ReportDialogFragment.newInstance(CubeEnums.Stuff.Question, data.getId());
                    reportFragment.show(getChildFragmentManager(), "ReportDialog");
                }

                public void shareQuestionMenu(final QuestionResult data) {
                    if (!isActive()) return;
                }
            });
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onQuestionScrapClick() {
        try {
            // Scrapping needs the question data. Without it the user is warned and a reload
            // starts.
            if (question == null) {
                ToastUtil.show(getContext(), getString(R.string.warning_no_question_data_message));
                onRefresh();
            } else {
                final QuestionResult questionData = mAdapter.getHeaderData();
                // Unscrapping updates the header at once and sends a v1 delete request. Scrapping
                // instead opens the folder picker and marks the header only when the picker
                // reports success.
                if (questionData.isScrap()) {
                    questionData.setScrap(false);
                    mAdapter.updateHeaderData(questionData);
                    mPresenter.deleteQuestionScrap(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), questionData.getId());
                } else {
                    final FolderListDialogFragment folderDialog = FolderListDialogFragment_.builder().questionId(questionId).build();
                    folderDialog.setOnSuccessFailureListener(new OnSuccessFailureListener() {
                        @Override
                        public void onSuccess() {
                            if (isActive()) {
                                mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.질문보기, GoogleAnalyticsFendevoTracker.TrackAction.스크랩);
                                folderDialog.dismissAllowingStateLoss();
                                questionData.setScrap(true);
                                mAdapter.updateHeaderData(questionData);
                            }
                        }

                        @Override
                        public void onFailure(int reason) {
                            // A failure leaves the header unscrapped and shows a toast for the
                            // reason code.
                            if (isActive()) {
                                ToastUtil.show(getContext(), reason);
                            }
                        }
                    });
                    // The folder picker is shown only before the state is saved, since a commit
                    // after that throws.
                    if (!isAfterSaveInstance()) folderDialog.show(getChildFragmentManager(), "FolderListFragment");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onQuestionShareClick() {
        try {
            QuestionResult data = mAdapter.getHeaderData();
            ShareDialogFragment shareDialogFragment;

            // The share dialog gets the header question. The target the user picks is passed to
            // shareQuestion along with the tapped view.
            shareDialogFragment = ShareDialogFragment.newInstance(CubeEnums.Stuff.Question, data.getId());
            shareDialogFragment.setShareObject(data);
            shareDialogFragment.setOnShareListener((view, shareObject) -> shareQuestion(view, (QuestionResult) shareObject));
            shareDialogFragment.show(getChildFragmentManager(), "ShareQuestion");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareQuestion(View view, QuestionResult question) {
        // Uses the inherited share dialog. Requests that arrive after the fragment has detached
        // are dropped.
        if (isActive()) ShareUtil.onShareRequest(this, shareDialog, view, question, CubeEnums.Stuff.Question);
    }

    @Override
    public void onQuestionReplyForPush() {
        try {
            // Flips the curious flag on the held question and refreshes the header first. It then
            // sends the matching v1 request to subscribe to or unsubscribe from reply pushes. A
            // null question throws, which is caught, and nothing changes.
            if (question.isCurious()) {
                question.setCurious(false);
                mAdapter.updateHeaderData(question);
                mPresenter.deleteQuestionPushForReply(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), questionId);
            } else {
                question.setCurious(true);
                mAdapter.updateHeaderData(question);
                mPresenter.postQuestionPushForReply(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), questionId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /******************************************************************************
     * Reply Contract Methods
     *****************************************************************************/

    @Override
    public void onReplyUserProfileClick(int position) {
        try {
            // The position is the adapter position of the tapped reply row.
            ActivityUtil.openUserProfile(getContext(), mAdapter.getData(position).getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReplyImageClick(int position, int index) {
        try {
            // The first index picks the reply row and the second picks one of that reply's images.
            ActivityUtil.openImageZoomView(getContext(), mAdapter.getData(position).getReplyImages().get(index).getOriginalFilename());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReplyMoreMenuClick(int position, final ConstraintLayout rootView, final ImageButton thisView) {
        try {
            // Opens the reply's overflow menu. Edit, delete, report and share go to the local
            // helpers below.
            new PopupDialog().openPopupWindow(getContext(), mAdapter.getData(position), rootView, thisView, new PopupDialog.OnPopupUtilListener() {
                public void onModify(Serializable data) {
                    editReply((ReplyResult) data);
                }

                public void onDelete(Serializable data) {
                    removeReply((ReplyResult) data);
                }

                public void onReport(Serializable data) {
                    reportReply((ReplyResult) data);
                }

                public void onShare(Serializable data) {
                    shareReplyMenu((ReplyResult) data);
                }


                public void editReply(final ReplyResult data) {
                    if (!isActive()) return;

                    // Solved (accepted) replies cannot be edited; the user only sees a toast.
                    if (data.isSolved()) {
                        ToastUtil.show(getContext(), getString(R.string.acceptedReplyNotModify));

                    } else {
                        final ModifyDialogFragment modifyDialogFragment = ModifyDialogFragment.newInstance();
                        modifyDialogFragment.setModifyObject(data);
                        modifyDialogFragment.setOnModifyListener(modifiedObject -> applyReplyModify((ReplyResult) modifiedObject));
                        modifyDialogFragment.show(getChildFragmentManager(), "ModifyReply");
                    }
                }

                public void applyReplyModify(ReplyResult reply){
                    if (!isActive()) return;
                    // The row is updated before the request so the edit shows at once. Only the
                    // text is sent.
                    if (mAdapter != null) mAdapter.updateOneData(reply);

                    if (mPresenter != null) {
                        ReplyModel replyBody = new ReplyModel();
                        replyBody.setText(reply.getText());
                        mPresenter.modifyReply(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2), replyBody, reply.getId());
                    }

                }

                public void removeReply(ReplyResult data) {
                    if (!isActive()) return;

                    // Solved replies cannot be deleted. Otherwise the row is removed and the
                    // header count recomputed before the delete request is sent.
                    if (data.isSolved()) {
                        ToastUtil.show(getContext(), getString(R.string.acceptedReplyNotRemove));

                    } else {
                        mAdapter.deleteOneData(data);
                        try {
                            QuestionResult questionData = mAdapter.getHeaderData();
                            if (questionData != null) {
                                questionData.setReplyCount(mAdapter.getBasicItemCount());
                                mAdapter.updateHeaderData(questionData);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        mPresenter.deleteReply(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2), data.getId());
                    }
                }

                public void reportReply(final ReplyResult data) {
                    if (!isActive()) return;
                    // The report dialog is tagged as a Reply with the reply's id.
                    ReportDialogFragment reportFragment = ReportDialogFragment.newInstance(CubeEnums.Stuff.Reply, data.getId());
                    reportFragment.show(getChildFragmentManager(), "ReportDialog");
                }


                public void shareReplyMenu(final ReplyResult data) {
                    if (!isActive()) return;
                    try {
                        ShareDialogFragment shareDialogFragment;
                        // Mirrors onQuestionShareClick for a reply. The chosen target is passed to
                        // shareReplyView.
                        shareDialogFragment = ShareDialogFragment.newInstance(CubeEnums.Stuff.Reply, data.getId());
                        shareDialogFragment.setShareObject(data);
                        shareDialogFragment.setOnShareListener((view, shareObject) -> shareReplyView(view, (ReplyResult) shareObject));
                        shareDialogFragment.show(getChildFragmentManager(), "ShareReply");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                public void shareReplyView(View view, ReplyResult reply) {
                    // The outer fragment is given explicitly, because inside this anonymous
                    // listener "this" is the listener.
                    if (isActive()) ShareUtil.onShareRequest(QuestionDetailFragment.this, shareDialog, view, reply, CubeEnums.Stuff.Reply);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReplyAddComment(int position) {
        try {
            // Opens the reply detail with the keyboard already up for a new comment. The
            // REQUEST_COMMENT result either removes the row or fetches the reply again.
            Intent intent = new Intent(getContext(), ReplyDetailActivity.class);
            intent.putExtra("reply", mAdapter.getData(position));
            intent.putExtra("keyboardShow", true);
            startActivityForResult(intent, CommonValue.REQUEST_COMMENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReplyCommentUserProfileClick(int userId) {
        // The comment author's id is passed straight through; it is not looked up in the adapter.
        ActivityUtil.openUserProfile(getContext(), userId);
    }

    /******************************************************************************
     * Auto Answer Reply Contract Methods
     *****************************************************************************/

    @Override
    public void onReplyAutoAnswerButtonClick(int position) {
        try {
            // An auto-answer reply points at another question. On the dev API a toast first warns
            // that the target may be deleted or invalid, then the web view opens that question's
            // app URI.
            ReplyResult data = mAdapter.getData(position);

            if (CommonValue.IS_DEV_API) {
                ToastUtil.show(getContext(), "개발 버전의 경우 삭제된 질문 혹은 올바르지 않은 질문이 보일 수 있습니다. QuestionId " + data.getRefQuestionId() + "로 이동합니다.");
            }
            ActivityUtil.openWebView(getContext(), ShareResolver.getAppUri(ShareResolver.Schema.fendevo, ShareResolver.UriHost.questions, null, data.getRefQuestionId()), getContext().getString(R.string.auto_answer_header));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReplySelectSticker(int position, CubeEnums.Reaction selectedReaction) {
        try {
            // The reaction dialog dismisses itself through its own listener. It is shown only
            // while the state can still be committed.
            ReactionDialogFragment reactionDialog = ReactionDialogFragment_.builder().reaction(selectedReaction).build();
            reactionDialog.setOnCommonDialogListener(reactionDialog::dismiss);
            if (!isAfterSaveInstance() && !isAfterSaveInstance()) {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                reactionDialog.show(fragmentTransaction, "CommonDialogFragment");
            }

            // The row shows the new reaction at once, before the v1 request confirms it.
            ReplyResult data = mAdapter.getData(position);
            data.setReaction(selectedReaction);
            mAdapter.updateOneData(data);
            mPresenter.postReplyReaction(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                    data.getId(),
                    new ReplyReactionInput(selectedReaction));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReplyUnSelectSticker(int position) {
        try {
            // The login user's id is compared with the question's author. A null question throws,
            // which is caught, and the reaction stays.
            int currentUserId = SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId();
            // Only the question's author may clear a reaction. The request carries the removed
            // reaction, which a failed request puts back.
            if (question.getUserId() == currentUserId) {
                ReplyResult data = mAdapter.getData(position);
                CubeEnums.Reaction removedReaction = data.getReaction();
                data.setReaction(CubeEnums.Reaction.None);
                mAdapter.updateOneData(data);
                mPresenter.deleteReplyReaction(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                        data.getId(), removedReaction);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReplyAutoAnswerBapullerProfileClick(int position) {
        try {
            // Opens the profile of the user whose reply the auto-answer refers to, not the profile
            // of this reply's author.
            ActivityUtil.openUserProfile(getContext(), mAdapter.getData(position).getRefReplyUser().getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /******************************************************************************
     * OVERRIDES
     *****************************************************************************/


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            case CommonValue.REQUEST_REPLY_SELECT:
                if (data != null) {
                    // A "questionId" extra means the detail screen moved to a question. A non-zero
                    // id replaces the current one, and either way the screen reloads.
                    if (data.hasExtra("questionId")) {
                        int tempId = data.getIntExtra("questionId", 0);
                        if (tempId != 0) {
                            questionId = tempId;
                        }
                        onRefresh();

                    } else if (data.getBooleanExtra("has_reply_deleted", false)) {
                        // A reply deleted in the detail screen is removed from the rows by its
                        // "replyId". A failed lookup or removal is caught and printed.
                        if (data.hasExtra("replyId")) {
                            int replyId = data.getIntExtra("replyId", 0);
                            try {
                                mAdapter.deleteOneData(mAdapter.getDataById(replyId));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;

            case CommonValue.REQUEST_COMMENT:
                if (data != null) {
                    // After commenting, a deleted reply is removed. Otherwise the reply is fetched
                    // again so its comments show, and it arrives through onUpdateReply.
                    if (data.getBooleanExtra("has_reply_deleted", false)) {
                        if (data.hasExtra("replyId")) {
                            int replyId = data.getIntExtra("replyId", 0);
                            try {
                                mAdapter.deleteOneData(mAdapter.getDataById(replyId));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        int replyId = data.getIntExtra("replyId", 0);
                        if (replyId != 0) {
                            mPresenter.requestReply(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2), replyId);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    /******************************************************************************
     * AUTO ANSWER LOGIC
     *****************************************************************************/

    @Override
    public void onReplyAutoAnswerImageClick(final int imageIndex) {
        try {
            // The cast assumes RelativeLayout parameters. Both offsets are read again on every tap
            // so the drag math matches the current layout.
            autoAnswerTopMargin = ((RelativeLayout.LayoutParams) autoAnswerContainer.getLayoutParams()).topMargin;
            statusBarHeight = DeviceUtil.getStatusBarHeight(getContext());
            FendevoSearchListResult fendevoSearchListResult = mAdapter.getFooterData().getFendevoSearchListResult();

            // The first tap builds the panel fragment from the footer's search results, their
            // command id, the tapped index and the list type.
            if (autoAnswerListFragment == null) {
                autoAnswerListFragment = AutoAnswerListMainFragment_.builder()
                        .cubeFendevoSearchListOutput(fendevoSearchListResult)
                        .guID(fendevoSearchListResult.getCommandId())
                        .startIndex(imageIndex)
                        .autoAnswerListType(CubeEnums.AutoAnswerListType.바로답변)
                        .build();

                autoAnswerListFragment.setOnAutoAnswerListPageListener(new OnAutoAnswerListMainEventListener() {
                    @Override
                    public void onCurrentPage(int currentPageIndex) {

                    }

                    @Override
                    public void onCurrentTouchEvent(int motionEvent, float x, float y) {

                        // Raw y minus (top margin + status bar) is y inside the container.
                        // Example: margin 100 and status bar 50; a press at y=400 gives an offset
                        // of 250. MotionEvent defines 2 as ACTION_MOVE and 1 as ACTION_UP.
                        if (motionEvent == MotionEvent.ACTION_DOWN) {
                            touchOffsetY = y - (autoAnswerTopMargin + statusBarHeight);
                        } else if (2 == motionEvent) {
                            // During a move the panel follows the finger but never rises above its
                            // rest position. From the example, y=520 gives 370 - 250 = 120 px
                            // down; y=380 gives -20, which is clamped to 0.
                            float v1 = y - (autoAnswerTopMargin + statusBarHeight);
                            if (v1 - touchOffsetY >= 0) {
                                autoAnswerContainer.setTranslationY(v1 - touchOffsetY);
                            } else {
                                autoAnswerContainer.setTranslationY(0);
                            }
                        } else if (1 == motionEvent) {
                            // On release the panel closes once y reaches half the screen height
                            // minus (status bar + margin), and otherwise slides back up. Example:
                            // a 1920 px screen with 50 and 100 gives 960 - 150 = 810.
                            if (y >= DeviceUtil.getResolutionHeight(getContext()) / 2 - (statusBarHeight + autoAnswerTopMargin)) {
                                toggleAutoAnswerPopupView(false);
                            } else {
                                slideUpAutoAnswerPopupView();
                            }
                        }
                    }

                    @Override
                    public void onCurrentScrollState(int newState, int currentPageIndex) {

                    }

                    @Override
                    public void onClose() {
                        if(isAdded()) {
                            toggleAutoAnswerPopupView(false);
                        }
                    }

                    @Override
                    public void onAction(@NonNull FendevoSearchDocument document) {
                        CubeReplyInput replyBody = new CubeReplyInput();
                        replyBody.text = document.getSource();
                        // The document source must end in a numeric path segment: Integer.valueOf
                        // turns it into the referenced question id and throws
                        // NumberFormatException otherwise.
                        replyBody.setRefQuestionId(Integer.valueOf(Uri.parse(document.getSource()).getLastPathSegment()));
                        replyBody.userId = SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId();
                        replyBody.questionId = question.getId();
                        replyBody.locale = question.getLocale();
                        replyBody.docType = CubeEnums.DocType.None;

                        // The reply draft carries a single image, the document's question image,
                        // for the confirm dialog to show.
                        ArrayList<String> list = new ArrayList<>();
                        list.add(document.getQuestionImage());
                        replyBody._resizeImagePath = list;

                        final AutoAnswerAsReplyDialogFragment modifyDialogFragment;
                        try {
                            modifyDialogFragment = AutoAnswerAsReplyDialogFragment.newInstance();
                            modifyDialogFragment.setModifyObject(replyBody);
                            // Confirming the dialog posts the possibly edited draft through
                            // postAutoAnswerReply.
                            modifyDialogFragment.setOnModifyListener(modifiedObject -> postAutoAnswerReply((CubeReplyInput) modifiedObject));
                            modifyDialogFragment.show(getChildFragmentManager(), "AutoAnswerAsReply");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    /* Converts the CubeReplyInput into a ReplyModel and posts it */
                    public void postAutoAnswerReply(CubeReplyInput cubeReplyInput) {
                        if (!isActive()) return;
                        // The image list only served the dialog. It is cleared, and only the
                        // question id, the referenced question id and the text go into the posted
                        // model.
                        cubeReplyInput._resizeImagePath = null;

                        ReplyModel defaultBody = new ReplyModel();
                        defaultBody.setQuestionId(cubeReplyInput.questionId);
                        defaultBody.setRefQuestionId(cubeReplyInput.getRefQuestionId());
                        defaultBody.setText(cubeReplyInput.getText());

                        mPresenter.postReply(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2),
                                                defaultBody);
                    }

                    @Override
                    public void onPostQuestionWithBaroBot(int replyId, FendevoSearchDocument document) {
                    }

                    @Override
                    public void onPostQuestionWithoutBaroBot(FendevoSearchDocument document) {
                    }
                });

                // The container is hidden while the fragment is placed, then revealed by a
                // slide-up that starts after 600 ms. commitNowAllowingStateLoss runs the replace
                // at once, even after the state has been saved.
                autoAnswerContainer.setVisibility(View.GONE);
                getChildFragmentManager().beginTransaction().replace(R.id.autoAnswerContainer, autoAnswerListFragment).commitNowAllowingStateLoss();
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.enter_slide_up);
                animation.setStartOffset(600);
                autoAnswerContainer.startAnimation(animation);
                autoAnswerContainer.setVisibility(View.VISIBLE);
                autoAnswerContainerShadow.setVisibility(View.VISIBLE);
            } else {
                // Later taps reuse the existing panel: it is moved to the tapped index and shown
                // again.
                autoAnswerListFragment.startIndex(imageIndex);
                toggleAutoAnswerPopupView(true);
            }
            mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.질문보기, GoogleAnalyticsFendevoTracker.TrackAction.유사문제아이템클릭);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing while detached or before the panel fragment exists.
     */
    public void toggleAutoAnswerPopupView(boolean visible) {
        if (isAdded()) {
            if (visible) {
                if (autoAnswerListFragment != null) {
                    // Clears any offset left by dragging before the show, so the slide-up starts
                    // from the rest position.
                    autoAnswerContainer.setTranslationY(0);
                    FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                    fragmentTransaction.show(autoAnswerListFragment).commitNowAllowingStateLoss();
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.enter_slide_up);
                    autoAnswerContainer.startAnimation(animation);
                    autoAnswerContainerShadow.setVisibility(View.VISIBLE);
                }
            } else {
                if (autoAnswerListFragment != null) {
                    // The fragment is hidden, and the drag offset cleared, only when the exit
                    // animation ends. Until then the panel stays drawn while it slides down. The
                    // shadow goes at once.
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.exit_slide_down);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (isAdded()) {
                                getChildFragmentManager().beginTransaction().hide(autoAnswerListFragment).commitNowAllowingStateLoss();
                                autoAnswerContainer.setTranslationY(0);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    autoAnswerContainer.startAnimation(animation);
                    autoAnswerContainerShadow.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public void slideUpAutoAnswerPopupView() {
        if (isAdded()) {
            if (autoAnswerListFragment != null) {
                // Animates from the current drag offset back to 0 over 250 ms. Example: released
                // at 120 px, it slides 120 → 0.
                TranslateAnimation anim = new TranslateAnimation(0, 0, autoAnswerContainer.getTranslationY(), 0);
                anim.setDuration(250);
                anim.setFillEnabled(true);
                anim.setFillBefore(false);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The view's real offset is zeroed when the animation starts, while the
                        // animation draws the move from the old offset. After it ends, the view
                        // rests at 0 with nothing left to undo.
                        if (isAdded()) autoAnswerContainer.setTranslationY(0);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                autoAnswerContainer.startAnimation(anim);
                autoAnswerContainerShadow.setVisibility(View.VISIBLE);
            }
        }
    }

    public boolean isAutoAnswerPopupViewVisible() {
        // True only while attached and the panel fragment exists and is visible. During a hide
        // animation it stays true until the fragment is hidden at the animation's end.
        return isAdded() && autoAnswerListFragment != null && autoAnswerListFragment.isVisible();
    }


    /**
     * Maps the log path label to the URI of the list screen the user came from. The needed ids are
     * read from the host activity's intent extras.
     */
    private String getPreviousAppUri(String currentLocation) {
        String result = null;
        Bundle bundle = null;
        if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
            bundle = getActivity().getIntent().getExtras();
        }
        // Returns null when a needed extra is missing, for "related_question", and for any
        // unlisted label.
        switch (currentLocation) {
            case "main_question_list":
                result = ShareResolver.getAppUri(ShareResolver.Schema.fendevo, ShareResolver.UriHost.questions, null, null);
                break;
            case "group_question_list":
                if (bundle != null) {
                    if (bundle.containsKey("groupId")) {
                        result = ShareResolver.getAppUri(ShareResolver.Schema.fendevo, ShareResolver.UriHost.groups, null, bundle.getInt("groupId"),
                                ShareResolver.UriHost.questions);
                    }
                }
                break;
            case "question_list_by_area":
                if (bundle != null) {
                    if (bundle.containsKey("sectionId") && bundle.containsKey("chapterId")) {
                        result = ShareResolver.getAppUri(ShareResolver.Schema.fendevo, ShareResolver.UriHost.sections, null, bundle.getInt("sectionId"),
                                ShareResolver.UriHost.chapters, bundle.getInt("chapterId"), ShareResolver.UriHost.questions);
                    }
                }
                break;
            case "profile_question_list":
                if (bundle != null) {
                    if (bundle.containsKey("userId")) {
                        result = ShareResolver.getAppUri(ShareResolver.Schema.fendevo, ShareResolver.UriHost.users, null, bundle.getInt("userId"),
                                ShareResolver.UriHost.questions);
                    }
                }
                break;
            case "folder_question_list":
                if (bundle != null) {
                    if (bundle.containsKey("userId") && bundle.containsKey("folderId")) {
                        result = ShareResolver.getAppUri(ShareResolver.Schema.fendevo, ShareResolver.UriHost.users, null, bundle.getInt("userId"),
                                ShareResolver.UriHost.folders, bundle.getInt("folderId"), ShareResolver.UriHost.questions);
                    }
                }
                break;
            case "related_question":
                break;
        }
        return result;
    }


    /******************************************************************************
     * Back Press Handler
     *****************************************************************************/
    public boolean isOkayToBackPressed() {
        // Returns false only when it has just closed an open panel, so the back press is used for
        // that. Otherwise it returns true.
        boolean result = true;
        if (isActive() && isAutoAnswerPopupViewVisible()) {
            toggleAutoAnswerPopupView(false);
            result = false;
        }
        return result;
    }

    /******************************************************************************
     * Setters
     *****************************************************************************/
    public void setOnPostReplyResultListener(OnPostReplyResultListener postReplyResultListener) {
        // Replaces any earlier listener; null turns the post-reply callbacks off.
        mPostReplyResultListener = postReplyResultListener;
    }


}
