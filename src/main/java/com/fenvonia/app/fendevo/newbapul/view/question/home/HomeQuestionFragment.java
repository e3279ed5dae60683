/*
 * Shows a short home-screen list of at most six unsolved questions, filtered by the stored
 * question filter preferences. onViewCreated sets up the recycler view and adapter, creates a
 * QuestionListPresenter for this view and calls onRefresh at once. onRefresh builds a fresh query
 * and asks mPresenter for the list, so mPresenter must already be set through setPresenter.
 * Results arrive in onUpdateQuestionList, which trims them, updates the header and notifies the
 * OnHomeQuestionListener. Most other view callbacks, for progress, paging and reactions, are empty
 * here.
 */
package com.fenvonia.app.fendevo.newbapul.view.question.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.BapullerQuestionResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.question.QuestionListResult;
import com.fenvonia.api.api.model.v2.question.QuestionQueryModel;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.recyclerview.question.home.QuestionHomeRecyclerAdapter;
import com.fenvonia.app.fendevo.components.recyclerview.nonscroll.NonScrollRecyclerView;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.listener.OnQuestionItemClickListener;
import com.fenvonia.app.fendevo.listener.home.OnHomeHeaderItemClickListener;
import com.fenvonia.app.fendevo.model.home.HomeContainerInfo;
import com.fenvonia.app.fendevo.newbapul.view.question.QuestionListContract;
import com.fenvonia.app.fendevo.newbapul.view.question.QuestionListPresenter;
import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailActivity;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.AddressUtil;
import com.fenvonia.app.fendevo.util.CategoryUtil;
import com.fenvonia.app.fendevo.util.GradeUtil;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import java.util.ArrayList;

import net.fendevo.library.util.StringUtil;

public class HomeQuestionFragment extends FendevoFragment
        implements OnQuestionItemClickListener
            , OnHomeHeaderItemClickListener
                , QuestionListContract.View{

    protected NonScrollRecyclerView mRecyclerView;
    protected QuestionHomeRecyclerAdapter mAdapter;
    protected RecyclerView.LayoutManager mLayoutManager;

    protected QuestionListContract.Presenter mPresenter;

    /**
     * Host callback set by setOnHomeQuestionListener; it may be null, and every use checks for
     * that.
     */
    private OnHomeQuestionListener questionListener;

    public static HomeQuestionFragment newInstance() { return new HomeQuestionFragment(); }

    /**
     * onMoveToQuestionPage fires when the list header is tapped; onHomeQuestionDataLoaded fires
     * after each list update received while the fragment is active.
     */
    public interface OnHomeQuestionListener {
        void onMoveToQuestionPage();
        void onHomeQuestionDataLoaded();
    }

    @Override
    public void setPresenter(QuestionListContract.Presenter presenter) {
        // checkNotNull throws NullPointerException for a null presenter, so this method never
        // stores null.
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    // ###################################################################################
    //
    // Create Fragment
    //
    // ###################################################################################
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_question, container, false);

        mRecyclerView = (NonScrollRecyclerView) view.findViewById(R.id.homeQuestionRecyclerView);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Nested scrolling is disabled, so the list does not dispatch nested scroll events to a
        // scrolling parent, and the list is made non-focusable.
        mRecyclerView.setExpanded(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusable(false);

        // The presenter is created but not kept here; mPresenter is assigned only through
        // setPresenter, and the onRefresh call below depends on it.
        new QuestionListPresenter(this, LocalDataSource.getInstance(getContext()));

        mLayoutManager = new LinearLayoutManager(getContext());
        mAdapter = new QuestionHomeRecyclerAdapter();

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // getItemAnimator may return null or an animator that is not a SimpleItemAnimator. Either
        // failure is printed and leaves the animations as they were. Disabling change animations
        // stops rebound items from cross-fading.
        try {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mAdapter.setOnQuestionItemClickListener(this);
        mAdapter.setOnHomeHeaderItemClickListener(this);

        onRefresh();
    }

    @Override
    public boolean isActive() {
        // Presenter callbacks and refreshes are ignored once the fragment is no longer added to an
        // activity.
        return isAdded();
    }

    /**
     * This list has no progress indicators, swipe refresh or paging lock, so these view callbacks
     * do nothing.
     */
    @Override
    public void showUpProgress() { }

    @Override
    public void stopUpProgress() { }

    @Override
    public void showDownProgress() { }

    @Override
    public void stopDownProgress() { }

    @Override
    public void stopSwipeRefresh() { }

    @Override
    public void setLockNextQuestionListLoading(boolean lock) { }

    @Override
    public void showMessage(int statusCode) {
        // Both overloads show the message as a toast in the current context.
        ToastUtil.show(getContext(), statusCode);
    }

    @Override
    public void showMessage(@Nullable String message) {
        ToastUtil.show(getContext(), message);
    }

    @Override
    public void onUpdateQuestionList(@NonNull QuestionListResult output) {
        if(isActive()) {

            if(output.hasQuestions()) {
                // Home 의 경우 6개의 질문까지만 보여준다.
                ArrayList<QuestionResult> questions = new ArrayList<>();
                // Copies at most the first six questions, and the inner check skips indices past
                // the end. With 10 results indices 0 to 5 are kept; with 3 results only 0 to 2
                // are.
                for(int i = 0; i < 6; i++)
                    if(i < output.getQuestions().size())
                        questions.add(output.getQuestions().get(i));

                mAdapter.updateDataList(questions, output.nextUrl);
                // The header, with its fixed labels, appears only when there are questions.
                mAdapter.updateHeaderData(new HomeContainerInfo("바풀러들의 질문", "모든 문제"));
            } else {
                // With no questions the result list is passed through unchanged, and the header is
                // removed by passing null.
                mAdapter.updateDataList(output.getQuestions(), output.nextUrl);
                mAdapter.updateHeaderData(null);
            }

            // The host is told the load finished whether or not any questions came back.
            if (this.questionListener != null)
                this.questionListener.onHomeQuestionDataLoaded();
        }
    }

    /**
     * Later pages, item updates, deletions, scraps, curiosity changes and stats are not reflected
     * in the home list.
     */
    @Override
    public void onAddQuestionList(@NonNull QuestionListResult output) { }

    @Override
    public void onUpdateQuestion(@NonNull QuestionResult output) { }

    @Override
    public void onDeleteQuestion(int questionID) { }

    @Override
    public void onAddQuestionScrap(int questionID) { }

    @Override
    public void onDeleteQuestionScrap(int questionID) { }

    @Override
    public void onAddQuestionCuriosity(int questionID) { }

    @Override
    public void onDeleteQuestionCuriosity(int questionID) { }

    @Override
    public void onUpdateBapullerQuestionStat(@NonNull BapullerQuestionResult output) { }

    @Override
    public void onRefresh() {
        if(isActive()) {
            // Old items are removed before the new request is sent.
            mAdapter.clearData();

            try {
                // Clears Glide's in-memory image cache; any exception is ignored so the refresh
                // continues.
                Glide.get(getContext()).clearMemory();
            } catch (Exception e) {
            }

            // A new query is built on every refresh, so nothing from the previous request carries
            // over.
            QuestionQueryModel queryModel = new QuestionQueryModel();

            // Home 에서는 항상, Category+Grades+NewQuestioner 에 적용을 한다.
            if (!StringUtil.isNullorEmpty(mSharedPref.App_Question_Filter_Categories().get()))
                queryModel.setCategories(CategoryUtil.categoryDeserialize(mSharedPref.App_Question_Filter_Categories().get(), true));

            if (!StringUtil.isNullorEmpty(mSharedPref.App_Question_Filter_Grades().get()))
                queryModel.setGradeFlags(GradeUtil.gradeDeserialize(mSharedPref.App_Question_Filter_Grades().get(), true));

            // 항상 Unsolved 로만 보여준다.
            queryModel.setSolveState(CubeEnums.SolveState.Unsolved);

            // An empty stored address leaves the query with no address.
            if (!StringUtil.isNullorEmpty(mSharedPref.App_Question_Filter_Address().get()))
                queryModel.setAddress(AddressUtil.addressDeserialize(mSharedPref.App_Question_Filter_Address().get()));
            else
                queryModel.setAddress(null);

            queryModel.setNewQuestioner(mSharedPref.App_Question_Filter_New_Questioner().get());

            // Fall back to the logged-in user's locale.
            if (queryModel.getLocale() == CubeEnums.FendevoLocale.None)
                queryModel.setLocale(SimpleAccountInfo.getInstance(getContext()).getLoginUser().getLocale());

            // Sends v2 default headers and the query map, and passes the query's categories and
            // grades as separate arguments.
            mPresenter.requestQuestionList(
                    FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2),
                    queryModel.toMap(),
                    queryModel.getCategories(),
                    queryModel.getGradeFlags()
            );
        }
    }

    @Override
    public void onQuestionItemClick(int position) {
        try {
            // The detail screen receives the question id under the "questionId" extra. Any
            // exception, such as one from looking up the position, is printed and the click is
            // dropped.
            Intent intent = new Intent(getContext(), QuestionDetailActivity.class);
            intent.putExtra("questionId", mAdapter.getData(position).getId());
            startActivity(intent);
        } catch(Exception e) { e.printStackTrace(); }
    }

    @Override
    public void onHomeHeaderItemClick() {
        // Header taps do nothing when no host listener is set.
        if(questionListener != null)
            questionListener.onMoveToQuestionPage();
    }

    @Override
    public void onSectionItemClick(int position) { }

    @Override
    public void onProfileItemClick(ImageView v, int position) {
        try {
            // Opens the profile for the question's user id; failures are printed and ignored.
            ActivityUtil.openUserProfile(getContext(), mAdapter.getData(position).getUserId());
        } catch(Exception e) { e.printStackTrace(); }
    }

    /**
     * Section, reaction, scrap, more-menu and reply clicks are not handled on the home list.
     */
    @Override
    public void onQuestionReaction(boolean isSelected, int position) { }

    @Override
    public void onScrapReaction(boolean isSelected, int position) { }

    @Override
    public void onMoreMenuItemClick(View view, int position) { }

    @Override
    public void onReplyItemClick(int position) { }

    /**
     * Replaces any previous listener; passing null stops the host notifications.
     */
    public void setOnHomeQuestionListener(OnHomeQuestionListener listener) { this.questionListener = listener; }

}
