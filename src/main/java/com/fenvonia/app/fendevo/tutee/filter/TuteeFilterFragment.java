/*
 * Shows the tutee list with a filter bar, reusing the parent list fragment and adding a saved
 * search of categories, address and grades. Preference keys hold the filter: onRefresh reads them
 * into mTuteeQuery, filling defaults where stored values are empty, and then runs the parent
 * refresh, while applyFilter and onEmptyListActionClick write mTuteeQuery back to the same keys
 * before refreshing. Each loaded first page updates the filter description and, when the list has
 * items, requests the like state for that page's tutee ids; an empty list shows a button that
 * widens the search. The header handlers open profile or settings screens or show messages.
 */
package com.fenvonia.app.fendevo.tutee.filter;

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
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.model.v2.tutee.CubeTuteeProfileListOutput;
import com.fenvonia.api.api.model.v2.tutee.PublicTuteeProfileResult;
import com.fenvonia.api.api.model.v2.tutee.TuteeQueryInput;
import com.fenvonia.api.api.model.v2.tutor.Address;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.activity.tutor.TutorProfileActivity_;
import com.fenvonia.app.fendevo.activity.tutor.TutorProfileSettingActivity_;
import com.fenvonia.app.fendevo.exception.tutor.NotTutorException;
import com.fenvonia.app.fendevo.fragment.dialog.TutorFilterDialogFragment;
import com.fenvonia.app.fendevo.fragment.dialog.TutorFilterDialogFragment_;
import com.fenvonia.app.fendevo.listener.tutor.OnTutorHeaderViewItemClickListener;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.tutee.TuteeListFragment;
import com.fenvonia.app.fendevo.util.CategoryUtil;
import com.fenvonia.app.fendevo.util.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.util.GradeUtil;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import java.util.ArrayList;

import net.fendevo.library.util.StringUtil;

import unnamed.TuteeFilterQuestionFilterClickListener;
import unnamed.TuteeFilterEmptyListActionClickListener;
import unnamed.TuteeFilterSelectListener;

public class TuteeFilterFragment extends TuteeListFragment
        implements OnTutorHeaderViewItemClickListener {


    protected RelativeLayout relativeLayoutQuestionFilter;
    protected TextView textViewQuestionFilterDescription;

    public static TuteeFilterFragment newInstance() {
        return new TuteeFilterFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first seven fields are inherited and are set here because this override supplies its
        // own layout; the last two belong to the filter bar.
        View root = inflater.inflate(R.layout.fragment_tutor_filter, container, false);

        swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.mRecyclerView);
        progressBarLoadingUpRing = (ProgressBar) root.findViewById(R.id.progressBarLoadingUpRing);
        progressBarLoadingDownRing = (ProgressBar) root.findViewById(R.id.progressBarLoadingDownRing);
        postEmptyView = (LinearLayout) root.findViewById(R.id.postEmptyView);
        postEmptyTitle = (TextView) root.findViewById(R.id.postEmptyTitle);
        postEmptyAddAction = (TextView) root.findViewById(R.id.postEmptyAddAction);

        relativeLayoutQuestionFilter = (RelativeLayout) root.findViewById(R.id.relativeLayoutTutorFilter);
        textViewQuestionFilterDescription = (TextView) root.findViewById(R.id.textViewTutorFilterDescription);
        return root;
    }

    @Override
    protected void lazyLoad() {
        // Runs only when the lazy-loading flag is not set: the parent's lazy load runs first, and
        // then the filter bar click is wired.
        if (!mIsLazyLoading) {
            super.lazyLoad();
            relativeLayoutQuestionFilter.setOnClickListener(TuteeFilterQuestionFilterClickListener.create(this));
        }
    }

    public void onQuestionFilterClick(View view) {
        showFilterDialog();
    }

    @Override
    public void onRefresh() {
        // Precondition: mTuteeQuery is non-null, since it is dereferenced below without a check.
        if (isActive()) {
            // An empty stored category string keeps whatever categories mTuteeQuery already has. A
            // stored string that deserializes to an empty list falls back to the three defaults
            // Math, English and Science.
            if (!StringUtil.isNullorEmpty(mSharedPref.App_Tutee_SelectedCategoryName().get())) {
                ArrayList<CubeEnums.FendevoCategory> categories = CategoryUtil.categoryDeserialize(mSharedPref.App_Tutee_SelectedCategoryName().get(), true);
                if (categories.isEmpty()) {
                    categories.add(CubeEnums.FendevoCategory.Math);
                    categories.add(CubeEnums.FendevoCategory.English);
                    categories.add(CubeEnums.FendevoCategory.Science);
                }
                mTuteeQuery.setCategories(categories);
            }
            Address address = new Address();
            address.setLevel0(mSharedPref.App_Tutee_SelectedAddress_Country().get());
            address.setLevel1(mSharedPref.App_Tutee_SelectedAddress_City().get());
            address.setLevel2(mSharedPref.App_Tutee_SelectedAddress_Gu().get());
            address.setLevel3(mSharedPref.App_Tutee_SelectedAddress_Dong().get());
            // Only the second level decides the fallback. With no stored city, all four levels are
            // replaced by the fixed default address and the fourth is set to null, even if the
            // other stored levels had values.
            if (StringUtil.isNullorEmpty(address.getLevel1())) {
                address.setLevel0("대한민국");
                address.setLevel1("전국");
                address.setLevel2("전지역");
                address.setLevel3(null);
            }
            mTuteeQuery.setAddress(address);

            // Same pattern as categories: no stored string keeps the current grades, and an empty
            // deserialized list becomes every entry of arrayGradeWithoutNoneAndAdult, converted
            // one by one.
            if (!StringUtil.isNullorEmpty(mSharedPref.App_Tutee_SelectedGrade().get())) {
                ArrayList<CubeEnums.GradeFlag> grades = GradeUtil.gradeDeserialize(mSharedPref.App_Tutee_SelectedGrade().get(), true);
                if (grades.isEmpty()) {
                    for (String gradeName : getResources().getStringArray(R.array.arrayGradeWithoutNoneAndAdult)) {
                        grades.add(GradeUtil.convertGrade(getContext(), gradeName));
                    }
                }
                mTuteeQuery.setGradeFlags(grades);
            }
            // Goes through refreshTuteeList, which calls the parent onRefresh; calling onRefresh
            // here would recurse into this override.
            refreshTuteeList();
        }
    }

    @Override
    public void onUpdateTuteeList(@NonNull CubeTuteeProfileListOutput output) {
        // The adapter count below is read after the parent has handled the output.
        super.onUpdateTuteeList(output);
        showFilterDescription(output.getTotalCount());

        // Like state is requested only when the adapter holds items and this output lists
        // profiles. Only this page's ids are sent, not every row in the adapter.
        if (mAdapter.getItemCount() > 0) {
            postEmptyAddAction.setVisibility(View.GONE);
            if (output.getTuteeProfileResults() != null) {
                ArrayList<String> tuteeIds = new ArrayList<>();
                for (PublicTuteeProfileResult item : output.getTuteeProfileResults()) {
                    tuteeIds.add(item.getTuteeId());
                }
                if (!tuteeIds.isEmpty()) {
                    mPresenter.requestTuteeLikeList(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2), tuteeIds);
                }
            }
        } else {
            // For an empty result, the action button is restyled on each call and wired to
            // onEmptyListActionClick.
            postEmptyAddAction.setVisibility(View.VISIBLE);
            postEmptyAddAction.setBackgroundResource(R.drawable.shape_round_tutor);
            postEmptyAddAction.setTextColor(getResources().getColor(R.color.BlackTrue_000000));
            postEmptyAddAction.setTextSize(14);
            postEmptyAddAction.setTypeface(Typeface.DEFAULT_BOLD);
            postEmptyAddAction.setText("모든 학생 검색하기");
            postEmptyAddAction.setOnClickListener(TuteeFilterEmptyListActionClickListener.create(this));
        }
    }

    /**
     * Broadens the search to Math, a default Address(true) and all grades, then saves them so
     * onRefresh rebuilds the same query. The fourth address level is written as well, so no
     * stored value stays.
     */
    public void onEmptyListActionClick(View view) {
        if (isActive()) {
            // Without a presenter or a query, the click does nothing.
            if (mPresenter != null && mTuteeQuery != null) {
                ArrayList<CubeEnums.FendevoCategory> categories = new ArrayList<CubeEnums.FendevoCategory>();
                categories.add(CubeEnums.FendevoCategory.Math);
                mTuteeQuery.setCategories(categories);
                mSharedPref.App_Tutee_SelectedCategoryName().put(CategoryUtil.categorySerialize(categories));

                mTuteeQuery.setAddress(new Address(true));
                mSharedPref.App_Tutee_SelectedAddress_Country().put(mTuteeQuery.getAddress().getLevel0());
                mSharedPref.App_Tutee_SelectedAddress_City().put(mTuteeQuery.getAddress().getLevel1());
                mSharedPref.App_Tutee_SelectedAddress_Gu().put(mTuteeQuery.getAddress().getLevel2());
                mSharedPref.App_Tutee_SelectedAddress_Dong().put(mTuteeQuery.getAddress().getLevel3());

                ArrayList<CubeEnums.GradeFlag> grades = new ArrayList<CubeEnums.GradeFlag>();
                // Grades come from the same string array as the onRefresh fallback, one converted
                // flag per entry.
                for (String gradeName : getResources().getStringArray(R.array.arrayGradeWithoutNoneAndAdult)) {
                    grades.add(GradeUtil.convertGrade(getContext(), gradeName));
                }
                mTuteeQuery.setGradeFlags(grades);
                mSharedPref.App_Tutee_SelectedGrade().put(GradeUtil.gradeSerialize(grades));

                // Refreshes through the parent, so the list reloads with the widened query.
                refreshTuteeList();
            }
        }
    }

    /**
     * Fills the format string with the third address level and the count followed by a fixed
     * suffix; for example, a count of 12 becomes "12" plus that suffix. fromHtml renders any
     * markup in the resource. Needs mTuteeQuery and its address to be non-null.
     */
    private void showFilterDescription(int totalCount) {
        textViewQuestionFilterDescription.setText(Html.fromHtml(getString(R.string.description_tutee_filter, mTuteeQuery.getAddress().getLevel2(), totalCount + "명")));
    }

    private void refreshTuteeList() {
        super.onRefresh();
    }

    private void showFilterDialog() {
        // Tracker failures are swallowed, so analytics cannot stop the dialog from opening.
        if (isActive()) {
            try {
                mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.바로과외, GoogleAnalyticsFendevoTracker.TrackAction.조건변경);
            } catch (Exception ex) {
            }
            // The dialog starts from the current query's categories, grades and address.
            TutorFilterDialogFragment dialogFragment = TutorFilterDialogFragment_.builder()
                    .isTutee(true)
                    .categories(mTuteeQuery.getCategories())
                    .grades(mTuteeQuery.getGradeFlags())
                    .address(mTuteeQuery.getAddress())
                    .build();
            dialogFragment.setTutorFilterSelectListener(TuteeFilterSelectListener.create(this));
            // Showing a dialog after the fragment's state has been saved would throw
            // IllegalStateException on commit, so the dialog is skipped when the fragment is not
            // added or is past that point.
            if (isAdded() && !isAfterSaveInstance()) {
                dialogFragment.show(getChildFragmentManager(), "TuteeFilterDialogFragment");
            }
        }
    }

    /**
     * A null argument keeps the current value for that part, and an mTuteeQuery is created if
     * missing. Example: categories [Math] with null grades and a null address replaces only the
     * categories, yet all parts are written to the preference keys again.
     */
    public void applyFilter(ArrayList<CubeEnums.FendevoCategory> categoryList, ArrayList<CubeEnums.GradeFlag> gradeFlagList, Address address) {

        if (mTuteeQuery == null) {
            mTuteeQuery = new TuteeQueryInput();
        }

        if (categoryList != null) {
            mTuteeQuery.setCategories(categoryList);
        }
        if (gradeFlagList != null) {
            mTuteeQuery.setGradeFlags(gradeFlagList);
        }
        if (address != null) {
            mTuteeQuery.setAddress(address);
        }

        // Writes the same keys onRefresh reads, so the next refresh rebuilds this query from
        // storage.
        mSharedPref.App_Tutee_SelectedCategoryName().put(CategoryUtil.categorySerialize(mTuteeQuery.getCategories()));
        mSharedPref.App_Tutee_SelectedAddress_Country().put(mTuteeQuery.getAddress().getLevel0());
        mSharedPref.App_Tutee_SelectedAddress_City().put(mTuteeQuery.getAddress().getLevel1());
        mSharedPref.App_Tutee_SelectedAddress_Gu().put(mTuteeQuery.getAddress().getLevel2());
        mSharedPref.App_Tutee_SelectedAddress_Dong().put(mTuteeQuery.getAddress().getLevel3());

        mSharedPref.App_Tutee_SelectedGrade().put(GradeUtil.gradeSerialize(mTuteeQuery.getGradeFlags()));
        refreshTuteeList();
    }


    @Override
    public void onTutorHeaderItemClick(int position) {

    }

    @Override
    public void onMyProfileItemClick(ImageView imageView, int position) {
        // Tracker errors are ignored, including any raised while reading the login user's grade,
        // so they do not stop the navigation below.
        try {
            mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.바로과외, GoogleAnalyticsFendevoTracker.TrackAction.과외프로필,
                    GradeUtil.convertGradeToString(getContext(), SimpleAccountInfo.getInstance(getContext()).getLoginUser().getGradeFlag()));
        } catch (Exception e) {

        }
        try {
            // getTutorInfo throws NotTutorException for a non-tutor; then no activity starts and a
            // message is shown instead.
            Intent i = new Intent(getContext(), TutorProfileActivity_.class);
            i.putExtra("userId", SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId());
            i.putExtra("tutor_id", SimpleAccountInfo.getInstance(getContext()).getTutorInfo().getTutorId());
            startActivity(i);
        } catch (NotTutorException nte) {
            nte.printStackTrace();
            showMessage("당신은 선생님이 아닙니다.");
        }
    }

    @Override
    public void onTutorRegister() {
        PrivateUserProfileResult login = SimpleAccountInfo.getInstance(getContext()).getLoginUser();
        // Only users with the General or University grade go on; anyone else sees the
        // qualification message and the method returns.
        if (login.getGradeFlag() == CubeEnums.GradeFlag.General || login.getGradeFlag() == CubeEnums.GradeFlag.University) {

        } else {
            showMessage(R.string.baro_tutoring_register_qualified_message2);
            return;
        }
        // For qualified users, the method only logs a tracker event and shows a fixed toast; no
        // screen is opened.
        try {
            if (mTracker != null) {
                mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.바로과외, GoogleAnalyticsFendevoTracker.TrackAction.선생님등록);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastUtil.show(getContext(), "바로과외 선생님은 당분간 받지 않습니다");
    }

    @Override
    public void onTutorSettingItemClick() {
        try {
            mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.바로과외, GoogleAnalyticsFendevoTracker.TrackAction.설정);

        } catch (Exception ex) {
        }
        try {
            // Started for a result with REQUEST_TUTOR_SETTING; a non-tutor gets a message instead,
            // as in onMyProfileItemClick.
            Intent i = new Intent(getContext(), TutorProfileSettingActivity_.class);
            i.putExtra("tutor_id", SimpleAccountInfo.getInstance(getContext()).getTutorInfo().getTutorId());
            startActivityForResult(i, CommonValue.REQUEST_TUTOR_SETTING);
        } catch (NotTutorException nte) {
            nte.printStackTrace();
            showMessage("당신은 선생님이 아닙니다..");
        }
    }
}
