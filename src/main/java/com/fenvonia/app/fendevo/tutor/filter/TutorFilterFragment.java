/*
 * Shows a list of tutors narrowed by subject category, grade and address, and lets the user change
 * or reset that filter. The filter lives in shared preferences: onRefresh rebuilds mTutorQuery
 * from them, while applyFilter and resetFilter write them back. All three end in refreshList,
 * which reloads the list through the parent class and then re-checks the signed-in user's own
 * tutor state. After each load, onUpdateTutorList updates the result-count banner and either asks
 * the presenter for like data or offers a reset button. Adapter header callbacks open the user's
 * profile or settings screens, or answer a tutor-registration tap.
 */
package com.fenvonia.app.fendevo.tutor.filter;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeEnums.FendevoCategory;
import com.fenvonia.api.api.model.CubeEnums.GradeFlag;
import com.fenvonia.api.api.model.CubeEnums.TutorProfileState;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.model.v2.tutor.Address;
import com.fenvonia.api.api.model.v2.tutor.CubeTutorProfileListOutput;
import com.fenvonia.api.api.model.v2.tutor.PublicTutorProfileResult;
import com.fenvonia.api.api.model.v2.tutor.TutorQueryInput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.activity.tutor.TutorProfileActivity_;
import com.fenvonia.app.fendevo.activity.tutor.TutorProfileSettingActivity_;
import com.fenvonia.app.fendevo.exception.tutor.NotTutorException;
import com.fenvonia.app.fendevo.fragment.dialog.TutorFilterDialogFragment;
import com.fenvonia.app.fendevo.fragment.dialog.TutorFilterDialogFragment_;
import com.fenvonia.app.fendevo.listener.tutor.OnTutorHeaderViewItemClickListener;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.tutee.MainTuteeActivity;
import com.fenvonia.app.fendevo.tutor.TutorListFragment;
import com.fenvonia.app.fendevo.util.CategoryUtil;
import com.fenvonia.app.fendevo.util.GoogleAnalyticsFendevoTracker.TrackAction;
import com.fenvonia.app.fendevo.util.GoogleAnalyticsFendevoTracker.TrackCategory;
import com.fenvonia.app.fendevo.util.GradeUtil;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import java.util.ArrayList;

import net.fendevo.library.util.StringUtil;

public class TutorFilterFragment extends TutorListFragment implements OnTutorHeaderViewItemClickListener
{
    /**
     * Despite its name, this is bound to the tutor filter banner (relativeLayoutTutorFilter);
     * tapping it opens the filter dialog.
     */
    protected RelativeLayout relativeLayoutQuestionFilter;
    /**
     * Banner text, rewritten by showResultCount after every list load.
     */
    protected TextView textViewQuestionFilterDescription;
    /**
     * Shown or hidden by onUpdateTutorState, depending on the user's own tutor profile state.
     */
    protected TextView openTuteeListButton;

    public static TutorFilterFragment newInstance()
    {
        return new TutorFilterFragment();
    }

    public TutorFilterFragment()
    {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)

    {
        // Most of the views bound below go into fields that are not declared here, so they belong
        // to TutorListFragment. Only the last three are this class's own.
        View view = inflater.inflate(R.layout.fragment_tutor_filter, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);

        progressBarLoadingUpRing = (ProgressBar) view.findViewById(R.id.progressBarLoadingUpRing);
        progressBarLoadingDownRing = (ProgressBar) view.findViewById(R.id.progressBarLoadingDownRing);

        postEmptyView = (LinearLayout) view.findViewById(R.id.postEmptyView);

        postEmptyTitle = (TextView) view.findViewById(R.id.postEmptyTitle);
        postEmptyAddAction = (TextView) view.findViewById(R.id.postEmptyAddAction);

        relativeLayoutQuestionFilter = (RelativeLayout) view.findViewById(R.id.relativeLayoutTutorFilter);
        textViewQuestionFilterDescription = (TextView) view.findViewById(R.id.textViewTutorFilterDescription);
        openTuteeListButton = (TextView) view.findViewById(R.id.openTuteeListButton);

        return view;
    }

    @Override
    protected void lazyLoad()
    {
        // The flag check keeps listeners from being wired a second time. mAdapter is used only
        // after super.lazyLoad has run.
        if(!mIsLazyLoading)
        {
            super.lazyLoad();

            mAdapter.setOnTutorHeaderViewItemClickListener(this);

            relativeLayoutQuestionFilter.setOnClickListener(this::onFilterClick);
            openTuteeListButton.setOnClickListener(this::onTuteeListClick);
        }
    }

    public void onFilterClick(View view)
    {
        showFilterDialog();
    }

    public void onTuteeListClick(View view)
    {
        openTuteeList();
    }

    @Override
    public void onRefresh()
    {
        // Each section below touches only its own part of mTutorQuery, so a preference that was
        // never saved leaves that part as it already was.
        if(isActive())
        {
            // 카테고리 설정이 되어 있는 경우
            if(!StringUtil.isNullorEmpty(mSharedPref.App_Tutor_SelectedCategoryName().get()))
            {
                // A saved value that yields no categories is treated as "all", so the query never
                // goes out with an empty category list.
                ArrayList<FendevoCategory> categories = CategoryUtil.categoryDeserialize(mSharedPref.App_Tutor_SelectedCategoryName().get(), true);

                // 카테고리가 선택되지 않은 경우 3개 다 선택함
                if(categories.isEmpty())
                {
                    categories.add(FendevoCategory.Math);
                    categories.add(FendevoCategory.English);
                    categories.add(FendevoCategory.Science);
                }

                mTutorQuery.setCategories(categories);
            }

            // 지역 설정이 안되어 있는 경우는 default 값 넣음
            Address address = new Address();
            address.setLevel0(mSharedPref.App_Tutor_SelectedAddress_Country().get());
            address.setLevel1(mSharedPref.App_Tutor_SelectedAddress_City().get());
            address.setLevel2(mSharedPref.App_Tutor_SelectedAddress_Gu().get());
            address.setLevel3(mSharedPref.App_Tutor_SelectedAddress_Dong().get());

            // Only the city level is checked. If it is empty, all four levels are replaced, even a
            // stored country, and the last level is set to null.
            if(StringUtil.isNullorEmpty(address.getLevel1()))
            {
                address.setLevel0("대한민국");
                address.setLevel1("전국");
                address.setLevel2("전지역");
                address.setLevel3(null);
            }

            mTutorQuery.setAddress(address);

            // 학년 설정이 되어 있는 경우
            if(!StringUtil.isNullorEmpty(mSharedPref.App_Tutor_SelectedGrade().get()))
            {
                // Same rule as categories. An empty result is filled from the grade array that
                // leaves out none and adult, converted one entry at a time.
                ArrayList<GradeFlag> grades = GradeUtil.gradeDeserialize(mSharedPref.App_Tutor_SelectedGrade().get(), true);

                // 학년이 선택되지 않은 경우는 모든 학년 선택함
                if(grades.isEmpty())
                {
                    String [] exceptGrades = getResources().getStringArray(R.array.arrayGradeWithoutNoneAndAdult);

                    for(String exceptGrade : exceptGrades)
                    {
                        grades.add(GradeUtil.convertGrade(getContext(), exceptGrade));
                    }
                }
                mTutorQuery.setGradeFlags(grades);
            }

            // Runs even when the fragment was never filtered, so a first refresh still reloads the
            // list and re-checks the tutor state.
            refreshList();
        }
    }

    @Override
    public void onUpdateTutorList(@NonNull CubeTutorProfileListOutput result)
    {
        // The parent must apply the result first, because the item count checked below comes from
        // the adapter it updates.
        super.onUpdateTutorList(result);

        // Uses the server's total, not the number of rows loaded, so the banner may show more
        // tutors than are on screen.
        showResultCount(result.getTotalCount());

        if(mAdapter.getBasicItemCount() > 0)
        {
            postEmptyAddAction.setVisibility(View.GONE);

            // 좋아요 요청
            if (result.getTutorProfileResults() != null)
            {
                ArrayList<String> tutors = new ArrayList<>();

                for (PublicTutorProfileResult tutor : result.getTutorProfileResults())
                {
                    // Collects the ids of only this page of results. The like request below is
                    // sent only when at least one id was found.
                    tutors.add(tutor.getTutorId());
                }

                // Like 요청
                if (!tutors.isEmpty())
                {
                    mPresenter.requestTutorLikeList(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2), tutors);
                }
            }
        }
        else
        {
            // With no results, the empty-view action is restyled and wired to resetFilter, letting
            // the user widen the search in one tap.
            postEmptyAddAction.setVisibility(View.VISIBLE);
            postEmptyAddAction.setBackgroundResource(R.drawable.shape_round_tutor);
            postEmptyAddAction.setTextColor(getResources().getColor(R.color.BlackTrue_000000));
            postEmptyAddAction.setTextSize(14);
            postEmptyAddAction.setTypeface(Typeface.DEFAULT_BOLD);
            postEmptyAddAction.setText("모든 선생님 검색하기");
            postEmptyAddAction.setOnClickListener(this::resetFilter);
        }
    }

    // 전체 선생님 버튼을 눌렀을 경우
    public void resetFilter(View view)
    {
        // Each part is written to both mTutorQuery and shared preferences, so a later onRefresh
        // rebuilds this same wide filter instead of the old one.
        if(isActive() && mPresenter != null && mTutorQuery != null)
        {
            // 과목은 3개 모두 선택
            ArrayList<FendevoCategory> categories = new ArrayList<>();

            categories.add(FendevoCategory.Math);
            categories.add(FendevoCategory.English);
            categories.add(FendevoCategory.Science);

            mTutorQuery.setCategories(categories);
            mSharedPref.App_Tutor_SelectedCategoryName().put(CategoryUtil.categorySerialize(categories));

            // 지역은 전국
            mTutorQuery.setAddress(new Address(true));
            // Persists whatever levels the Address built with true holds, so the next onRefresh
            // reads them back unchanged.
            mSharedPref.App_Tutor_SelectedAddress_Country().put(mTutorQuery.getAddress().getLevel0());
            mSharedPref.App_Tutor_SelectedAddress_City().put(mTutorQuery.getAddress().getLevel1());
            mSharedPref.App_Tutor_SelectedAddress_Gu().put(mTutorQuery.getAddress().getLevel2());
            mSharedPref.App_Tutor_SelectedAddress_Dong().put(mTutorQuery.getAddress().getLevel3());

            // 학년은 성인 제외 전체 선택
            ArrayList<GradeFlag> grades = new ArrayList<>();

            // Uses the same grade array as onRefresh's fallback, so "reset" and "nothing selected"
            // give the same grade set.
            String [] exceptGrades = getResources().getStringArray(R.array.arrayGradeWithoutNoneAndAdult);

            for(String exceptGrade : exceptGrades)
            {
                grades.add(GradeUtil.convertGrade(getContext(), exceptGrade));
            }
            mTutorQuery.setGradeFlags(grades);
            mSharedPref.App_Tutor_SelectedGrade().put(GradeUtil.gradeSerialize(grades));

            refreshList();
        }
    }

    @Override
    public void onUpdateTutorState(TutorProfileState state)
    {
        // 바로과외 신청가능상태인 경우 버튼을 보여준다.
        if(state == TutorProfileState.선생님등록_결제함_보임 || state == TutorProfileState.선생님등록_결제함_임의중지)
        {
            // Only these two states show the button. Every other state, including null, hides it.
            // The parent still gets the state afterwards.
            openTuteeListButton.setVisibility(View.VISIBLE);
        }
        else
        {
            openTuteeListButton.setVisibility(View.GONE);
        }

        super.onUpdateTutorState(state);
    }

    private void refreshTutorState()
    {
        // Stays 상관없음 unless the user is found to have no tutor id and a General or University
        // grade, which makes it 선생님_미등록.
        TutorProfileState tutorProfileState = TutorProfileState.상관없음;

        String myTutorId = null;

        try
        {
            // getTutorInfo throws NotTutorException for non-tutors, and the catch below updates
            // the header directly and returns without a request.
            myTutorId = SimpleAccountInfo.getInstance(getContext()).getTutorInfo().getTutorId();
        }
        catch (NotTutorException e)
        {
            LOG.e("당신은 선생님이 아닙니다!");

            final PrivateUserProfileResult tutor = SimpleAccountInfo.getInstance(getContext()).getLoginUser();

            if(tutor.getGradeFlag() == GradeFlag.General || tutor.getGradeFlag() == GradeFlag.University)
                tutorProfileState = TutorProfileState.선생님_미등록;

            mAdapter.updateHeaderData(tutorProfileState);
            return;
        }

        // Only a real tutor id leads to a server request. A null or empty id takes the same local
        // fallback as the exception.
        if(!StringUtil.isNullorEmpty(myTutorId))
        {
            // Tutor 상태를 갱신함
            mPresenter.requestTutorProfileState(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2), myTutorId);
        }
        else
        {
            final PrivateUserProfileResult tutor = SimpleAccountInfo.getInstance(getContext()).getLoginUser();

            if(tutor.getGradeFlag() == GradeFlag.General || tutor.getGradeFlag() == GradeFlag.University)
                tutorProfileState = TutorProfileState.선생님_미등록;

            mAdapter.updateHeaderData(tutorProfileState);
        }
    }

    private void showResultCount(int totalCount)
    {
        // Requires mTutorQuery to hold an address. The string resource is rendered as HTML, with
        // the third address level and the count plus suffix as arguments, e.g. a total of 12
        // becomes "12명".
        textViewQuestionFilterDescription.setText(Html.fromHtml(getString(R.string.description_tutor_filter, mTutorQuery.getAddress().getLevel2(), totalCount + "명")));
    }

    private void refreshList()
    {
        // Reloads the list first, then refreshes the header's tutor state. Every filter change
        // goes through this pair.
        super.onRefresh();

        refreshTutorState();
    }

    private void showFilterDialog()
    {
        if(isActive())
        {
            // A failure in tracking is swallowed so it can never stop the dialog from opening.
            try
            {
                mTracker.sendEvent(TrackCategory.바로과외, TrackAction.조건변경);
            }
            catch (Exception ex)
            {

            }

            // The dialog is pre-filled from the current query, and its result comes back through
            // applyFilter.
            TutorFilterDialogFragment creator = TutorFilterDialogFragment_.builder()
                .isTutee(false)
                .categories(mTutorQuery.getCategories())
                .grades(mTutorQuery.getGradeFlags())
                .address(mTutorQuery.getAddress())
                .build();
            creator.setTutorFilterSelectListener(this::applyFilter);

            // Showing a dialog after the host's state is saved would throw, so in that case the
            // dialog is built but not shown.
            if(isAdded() && !isAfterSaveInstance())
                creator.show(getChildFragmentManager(), "TutorFilterDialogFragment");
        }
    }

    // 필터를 갱신하는 부분
    public void applyFilter(ArrayList<FendevoCategory> categories, ArrayList<GradeFlag> grades, Address address)
    {
        // A null argument keeps the existing value for that part, so the dialog may send back only
        // what changed.
        if(mTutorQuery == null)
            mTutorQuery = new TutorQueryInput();

        if(categories != null)
            mTutorQuery.setCategories(categories);

        if(grades != null)
            mTutorQuery.setGradeFlags(grades);

        if(address != null)
            mTutorQuery.setAddress(address);

        // Preference 갱신
        mSharedPref.App_Tutor_SelectedCategoryName().put(CategoryUtil.categorySerialize(mTutorQuery.getCategories()));
        mSharedPref.App_Tutor_SelectedAddress_Country().put(mTutorQuery.getAddress().getLevel0());
        mSharedPref.App_Tutor_SelectedAddress_City().put(mTutorQuery.getAddress().getLevel1());
        mSharedPref.App_Tutor_SelectedAddress_Gu().put(mTutorQuery.getAddress().getLevel2());
        mSharedPref.App_Tutor_SelectedAddress_Dong().put(mTutorQuery.getAddress().getLevel3());
        mSharedPref.App_Tutor_SelectedGrade().put(GradeUtil.gradeSerialize(mTutorQuery.getGradeFlags()));

        refreshList();
    }

    private void openTuteeList()
    {
            // Opens the tutee main screen. The button that leads here is visible only in the two
            // states checked in onUpdateTutorState.
            Intent intent = new Intent(getContext(), MainTuteeActivity.class);
            startActivity(intent);
    }

    @Override
    public void onTutorHeaderItemClick(int itemType)
    {
    }

    @Override
    public void onMyProfileItemClick(ImageView image, int position)
    {
        try
        {
            // Labels the event with the user's grade text. Any error here is swallowed so the
            // profile still opens.
            mTracker.sendEvent(TrackCategory.바로과외, TrackAction.과외프로필, GradeUtil.convertGradeToString(getContext(), SimpleAccountInfo.getInstance(getContext()).getLoginUser().getGradeFlag()));
        }
        catch (Exception ex)
        {

        }

        try
        {
            Intent intent = new Intent(getContext(), TutorProfileActivity_.class);
            // Both extras are read before startActivity. If getTutorInfo throws, no activity
            // starts and only the message is shown.
            intent.putExtra("userId", SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId());
            intent.putExtra("tutor_id", SimpleAccountInfo.getInstance(getContext()).getTutorInfo().getTutorId());
            startActivity(intent);
        }
        catch (NotTutorException e)
        {
            showMessage("당신은 선생님이 아닙니다.");
        }
    }

    @Override
    public void onTutorRegister()
    {
        PrivateUserProfileResult tutor = SimpleAccountInfo.getInstance(getContext()).getLoginUser();

        // Users without a General or University grade get the qualification message. Eligible
        // users are tracked and shown a toast, and no registration screen is opened.
        if(tutor.getGradeFlag() != GradeFlag.General && tutor.getGradeFlag() != GradeFlag.University)
        {
            showMessage(R.string.baro_tutoring_register_qualified_message2);
        }
        else
        {
            try
            {
                if (mTracker != null)
                    mTracker.sendEvent(TrackCategory.바로과외, TrackAction.선생님등록);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            ToastUtil.show(getContext(), "바로과외 선생님은 당분간 받지 않습니다");
        }
    }

    @Override
    public void onTutorSettingItemClick()
    {
        try
        {
            mTracker.sendEvent(TrackCategory.바로과외, TrackAction.설정);
        }
        catch (Exception ex)
        {

        }

        try
        {
            // Started for a result under REQUEST_TUTOR_SETTING so the returned result can be
            // matched to this request. A non-tutor gets a message instead, since the tutor id
            // lookup throws first.
            Intent intent = new Intent(getContext(), TutorProfileSettingActivity_.class);
            intent.putExtra("tutor_id", SimpleAccountInfo.getInstance(getContext()).getTutorInfo().getTutorId());
            startActivityForResult(intent, CommonValue.REQUEST_TUTOR_SETTING);
        }
        catch (NotTutorException e)
        {
            e.printStackTrace();
            showMessage("당신은 선생님이 아닙니다..");
        }
    }
}
