/*
 * Shows the results of an auto-answer search in a swipe-to-refresh list and lets the user run the
 * search again for a chosen grade. The host hands in the guid, the image data and a first result
 * through the setters before the views are built. initViews then picks the grade (the saved
 * preference, else the login user's grade) and fills the adapter from that first result. onRefresh
 * either shows the stored result again or, when a guid is set, asks AutoAnswerProcessor for a new
 * search and swaps in what comes back. Item clicks open a solution screen or hand control to the
 * host through OnAutoAnswerCallback.
 */
package com.fenvonia.app.fendevo.fragment.autoanswer;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fendevo.autoanswer.AutoAnswerProcessor;
import com.fendevo.autoanswer.AutoAnswerSetting;
import com.fendevo.autoanswer.enums.AutoAnswerType;
import com.fendevo.autoanswer.listener.OnAutoAnswerResultListener;
import com.fendevo.autoanswer.model.FendevoSearchListResult;
import com.bumptech.glide.Glide;
import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.model.autoanswer.CubeFendevoSurveyInput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.activity.autoanswer.AutoAnswerSolutionActivity_;
import com.fenvonia.app.fendevo.adapter.recyclerview.MultiAutoAnswerQuestionRecyclerAdapter;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.listener.OnAutoAnswerCallback;
import com.fenvonia.app.fendevo.listener.OnDefaultViewClickListener;
import com.fenvonia.app.fendevo.listener.OnQuestionItemClickListener;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import com.fenvonia.app.fendevo.page.common.GradeSelectDialogFragment2;
import com.fenvonia.app.fendevo.page.common.GradeSelectDialogFragment2_;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import java.io.File;
import java.util.ArrayList;

import net.fendevo.library.util.StringUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import unnamed.AutoAnswerGradeFlagListener;

@EFragment(R.layout.fragment_auto_answer_success)
public class AutoAnswerSuccessFragment extends FendevoFragment implements
        SwipeRefreshLayout.OnRefreshListener
        , OnDefaultViewClickListener
        , OnQuestionItemClickListener {

    /**
     * Holds the grade name that changeGrade writes and initViews reads back, so a chosen grade
     * carries over to later instances of this screen.
     */
    @Pref
    DefaultPrefs_ prefs;

    @ViewById
    SwipeRefreshLayout refreshLayout;
    @ViewById
    RecyclerView recyclerView;
    @ViewById
    ProgressBar upProgressBar;
    @ViewById
    ProgressBar downProgressBar;

    @ViewById
    LinearLayout emptyView;
    @ViewById
    TextView emptyTitle;

    /**
     * Grade used for searches and shown by the adapter; it is kept across re-creation, but
     * initViews overwrites it whenever the saved preference parses to a grade.
     */
    @InstanceState
    CubeEnums.GradeFlag searchGrade;

    /**
     * Stays null unless the hosting context implements the interface, which is why every use
     * checks it first.
     */
    OnAutoAnswerCallback autoAnswerCallback;
    RecyclerView.LayoutManager layoutManager;
    MultiAutoAnswerQuestionRecyclerAdapter adapter;

    @Bean
    GoogleAnalyticsFendevoTracker analyticsTracker;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnAutoAnswerCallback) {
            autoAnswerCallback = (OnAutoAnswerCallback) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Analytics failures are caught and logged so that they cannot break resuming the
            // screen.
            analyticsTracker.setScreen("자동답변 성공");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @AfterViews
    void initViews() {
        refreshLayout.setColorSchemeResources(R.color.MainDefault_32a0e8);
        refreshLayout.setOnRefreshListener(this);
        try {
            // valueOf throws when the stored name is null or is not a GradeFlag constant; the
            // catch then keeps the earlier value, such as one restored from instance state.
            searchGrade = CubeEnums.GradeFlag.valueOf(prefs.AutoAnswerSearchGrade().get());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not parsing worked; None counts as unset, so the login user's grade
            // is used in that case too.
            if (searchGrade == null || searchGrade == CubeEnums.GradeFlag.None) {
                searchGrade = SimpleAccountInfo.getInstance(getContext()).getLoginUser().getGradeFlag();
            }
        }
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is created only once per fragment instance and is reused when the views are
        // built again.
        if (adapter == null) {
            adapter = new MultiAutoAnswerQuestionRecyclerAdapter();
        }
        recyclerView.clearOnScrollListeners();
        recyclerView.setAdapter(adapter);
        adapter.setOnQuestionItemClickListener(this);
        adapter.setOnGradeSelectItemClickListener(this);
        // Shows a result only if the host supplied one through setAutoAnswerResult before the
        // views were built; otherwise the list stays empty until a refresh.
        if (autoAnswerResult != null && adapter != null) {
            adapter.clearData();
            Glide.get(getActivity()).clearMemory();
            if (searchGrade != null && searchGrade != CubeEnums.GradeFlag.None) {
                if (adapter != null) {
                    adapter.updateGrade(searchGrade);
                }
            } else {
                PrivateUserProfileResult loginUser = SimpleAccountInfo.getInstance(getContext()).getLoginUser();
                if (adapter != null) {
                    adapter.updateGrade(loginUser.getGradeFlag());
                }
            }
            // The count is set before the list, in the same order as in onRefresh and the success
            // callback.
            adapter.updateCount(autoAnswerResult.getFendevoSearchResults().size());
            adapter.updateDataList(autoAnswerResult.getFendevoSearchResults(), "");
        }
        // These grades are passed to the grade dialog so it leaves them out; each call to
        // initViews appends them to the same list again.
        removeGrades.add(CubeEnums.GradeFlag.University);
        removeGrades.add(CubeEnums.GradeFlag.General);
    }

    private String imageURL;
    private int imageId;
    /**
     * imageFile and imageId are only handed back to the host in onProfileItemClick.
     */
    private File imageFile;
    /**
     * A null or empty guid makes onRefresh show the stored result again; otherwise it is the
     * command id for a new search, for feedback and for the solution screen.
     */
    private String guId;
    /**
     * Result currently shown; a successful new search replaces it, so building the views again
     * shows the newer list.
     */
    private FendevoSearchListResult autoAnswerResult;

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setImageFile(File file) {
        this.imageFile = file;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setGuID(String guID) {
        this.guId = guID;
    }

    /**
     * This must be called before the views are built for initViews to show it; a later call only
     * shows up on a refresh without a guid.
     */
    public void setAutoAnswerResult(FendevoSearchListResult output) {
        this.autoAnswerResult = output;
    }


    @Override
    public void onRefresh() {
        if (isAdded()) {
            // Without a guid no new search can start, so the stored result is bound again and the
            // spinner is stopped.
            if (StringUtil.isNullorEmpty(guId)) {
                if (autoAnswerResult != null && adapter != null) {
                    adapter.clearData();
                    try {
                        Glide.get(getActivity()).clearMemory();
                    } catch (Exception ignored) {
                    }
                    adapter.updateCount(autoAnswerResult.getFendevoSearchResults().size());
                    adapter.updateDataList(autoAnswerResult.getFendevoSearchResults(), "");
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            } else {
                // The list is hidden and the top spinner shown until one of the three callbacks
                // below restores them.
                recyclerView.setVisibility(View.INVISIBLE);
                upProgressBar.setVisibility(View.VISIBLE);
                if (adapter != null) {
                    adapter.clearData();
                }
                PrivateUserProfileResult loginUser = SimpleAccountInfo.getInstance(getContext()).getLoginUser();

                // 자동답변 설정
                AutoAnswerSetting.Builder builder = new AutoAnswerSetting.Builder();
                builder.setAutoAnswerType(AutoAnswerType.바로풀기_자동답변);
                builder.setUserId(loginUser.getId());
                builder.setCategory(CubeEnums.FendevoCategory.Math.name());
                // Requests ten results of the fixed type in the Math category.
                builder.setCount(10);
                // The grade sent to the search is the same grade shown by the adapter; it falls
                // back to the login user's grade when searchGrade is unset.
                if (searchGrade != null && searchGrade != CubeEnums.GradeFlag.None) {
                    builder.setGrade(searchGrade.name());
                    if (adapter != null) {
                        adapter.updateGrade(searchGrade);
                    }
                } else {
                    builder.setGrade(loginUser.getGradeFlag().name());
                    if (adapter != null) {
                        adapter.updateGrade(loginUser.getGradeFlag());
                    }
                }
                // Callbacks can arrive after the fragment has left its activity; each one checks
                // isAdded before touching views, but the success callback updates the adapter data
                // either way.
                AutoAnswerProcessor.getInstance().startAutoAnswer(guId, builder.build(), new OnAutoAnswerResultListener() {
                    @Override
                    public void onAutoAnswerSuccess(FendevoSearchListResult output) {
                        try {
                            if (adapter != null) {
                                adapter.clearData();
                                try {
                                    Glide.get(getActivity()).clearMemory();
                                } catch (Exception ignored) {
                                }
                                autoAnswerResult = output;
                                adapter.updateCount(output.getFendevoSearchResults().size());
                                adapter.updateDataList(output.getFendevoSearchResults(), "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (isAdded()) {
                            recyclerView.setVisibility(View.VISIBLE);
                            upProgressBar.setVisibility(View.GONE);
                            if (refreshLayout != null) {
                                refreshLayout.setRefreshing(false);
                            }
                        }
                    }

                    @Override
                    public void onAutoAnswerFailure() {
                        // Failure and error only restore the views, so the list stays empty
                        // because it was cleared before the request.
                        if (isAdded()) {
                            recyclerView.setVisibility(View.VISIBLE);
                            upProgressBar.setVisibility(View.GONE);
                            if (refreshLayout != null) {
                                refreshLayout.setRefreshing(false);
                            }
                        }
                    }

                    @Override
                    public void onAutoAnswerError(int statusCode) {
                        if (isAdded()) {
                            recyclerView.setVisibility(View.VISIBLE);
                            upProgressBar.setVisibility(View.GONE);
                            if (refreshLayout != null) {
                                refreshLayout.setRefreshing(false);
                            }
                        }
                    }
                });
            }
        }
    }

    /* 퀘스천 아이템 클릭 */
    @Override
    public void onQuestionItemClick(int position) {
        // Sends the adapter item at this position and the guid to the solution screen; a failure,
        // for example a bad position, is only logged.
        try {
            if (analyticsTracker != null) {
                analyticsTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.자동답변, GoogleAnalyticsFendevoTracker.TrackAction.질문보기);
            }
            Intent intent = new Intent(getContext(), AutoAnswerSolutionActivity_.class);
            intent.putExtra("autoAnswerQuestion", adapter.getCubeFendevoSearch(position));
            intent.putExtra("guid", guId);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 섹션 아이템 클릭 */
    @Override
    public void onSectionItemClick(int position) {
        /* Do Nothing */
    }

    /**
     * Sends a feedback record with score 0 and a fixed message for this guid, with no handling of
     * the response. Then it asks the host to post the question image, even when building the
     * feedback failed and the toast was shown.
     */
    @Override
    public void onProfileItemClick(ImageView img, int position) {
        try {
            if (analyticsTracker != null) {
                analyticsTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.자동답변, GoogleAnalyticsFendevoTracker.TrackAction.평가하기, 0);
            }
            PrivateUserProfileResult loginUser = SimpleAccountInfo.getInstance(getContext()).getLoginUser();
            CubeFendevoSurveyInput requestData = new CubeFendevoSurveyInput();
            requestData.setCommandID(guId);
            requestData.setUserId(loginUser.getId());
            requestData.setGradeFlag(loginUser.getGradeFlag());
            requestData.setScore(0);
            requestData.setMessage("Listed-Social");
            FendevoCubeApi2.getInstance().PostFendevoSearchFeedback(getContext()
                    , requestData, new AsyncHttpResponseHandler());
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.toastSomethingWrong, Toast.LENGTH_SHORT).show();
        }
        if (autoAnswerCallback != null) {
            autoAnswerCallback.requestQuestionImagePost(imageFile, imageId, guId);
        }
    }

    /* 퀘스천 포스트 아이템 좋아요 클릭 */
    @Override
    public void onQuestionReaction(boolean isChecked, int position) {
        /* Do Nothing */
    }

    /* 스크랩 아이템 클릭 */
    @Override
    public void onScrapReaction(boolean isChecked, int position) {
        /* Do Nothing */
    }

    /**
     * Like the other empty handlers, this one exists only to meet the listener interface.
     */
    @Override
    public void onMoreMenuItemClick(View view, int position) {
        /* Do Nothing */
    }

    /* 댓글 작성 클릭 */
    @Override
    public void onReplyItemClick(int position) {
        // Hands control back to the host to take the photo again, passing false.
        if (autoAnswerCallback != null) {
            autoAnswerCallback.onRetakeCamera(false);
        }
    }

    /**
     * Grades the dialog must not offer; it is filled in initViews.
     */
    ArrayList<CubeEnums.GradeFlag> removeGrades = new ArrayList<>();

    @Override
    public void onDefaultViewClickListener() {
        // The dialog opens with the current searchGrade selected.
        GradeSelectDialogFragment2 fragment = GradeSelectDialogFragment2_.builder()
                .title(getString(R.string.profile_title_selectGrade))
                .removeGrades(removeGrades)                 // 성인, 대학생 선택 금지
                .gradeFlag(searchGrade)
                .build();
        fragment.setOnGradeFlagListener(AutoAnswerGradeFlagListener.create(this));
        // A fragment transaction after the state has been saved throws IllegalStateException, so
        // the dialog is skipped in that state.
        if (!isAfterSaveInstance()) {
            fragment.show(getFragmentManager(), "GradeDialog");
        }
    }

    /**
     * The grade is saved first so later instances start with it; onRefresh then searches again
     * only when a guid is set, and otherwise binds the stored result under the new grade. Any
     * exception, such as a null grade failing on name(), is swallowed and nothing refreshes.
     */
    public void changeGrade(CubeEnums.GradeFlag grade) {
        try {
            prefs.AutoAnswerSearchGrade().put(grade.name());
            searchGrade = grade;
            if (adapter != null) {
                adapter.updateGrade(searchGrade);
            }
            onRefresh();
        } catch (Exception e) {
            /* DO Nothing */
        }
    }

    /**
     * Clears listeners and animation on the list and the adapter before the fragment is torn down.
     */
    @Override
    public void onDestroy() {
        if (recyclerView != null) {
            recyclerView.clearOnScrollListeners();
            recyclerView.clearOnChildAttachStateChangeListeners();
            recyclerView.clearAnimation();
            if (adapter != null) {
                adapter.clearListener();
            }
        }
        super.onDestroy();
    }
}
