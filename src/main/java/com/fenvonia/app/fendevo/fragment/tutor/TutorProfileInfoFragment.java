/*
 * Fills a tutor's public profile page from presenter results: lesson categories, grades, selected
 * weekdays, addresses, group-tutoring and same-address badges, a description, and a list of survey
 * questions and answers. The view is set up through initPresenter. onUpdateProfile stores the
 * tutor id and refreshes, which asks the presenter for the tutor and tells a refresh listener. The
 * presenter answers through setTutorInfo, which fills the views and requests the survey, and
 * setTutorSurvey then builds one row per survey entry. Scroll changes of the ScrollView are passed
 * to an optional ScrollTabHolder so the shared profile header can follow.
 */
package com.fenvonia.app.fendevo.fragment.tutor;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.tutor.LessonPlan;
import com.fenvonia.api.api.model.v2.tutor.PublicTutorProfileResult;
import com.fenvonia.api.api.model.v2.tutor.TutorSurveyResult;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.listener.tutor.OnTutorBottomButtonClickListener;
import com.fenvonia.app.fendevo.page.listener.RequestRefreshListener;
import com.fenvonia.app.fendevo.page.profile.ScrollTabHolder;
import com.fenvonia.app.fendevo.presenter.TutorProfileInfoPresenter;
import com.fenvonia.app.fendevo.presenterimpl.TutorProfileInfoPresenterImpl;
import com.fenvonia.app.fendevo.util.CategoryUtil;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.GradeUtil;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.TutorUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

import java.util.ArrayList;

import net.fendevo.library.util.StringUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.ViewsById;

@EFragment(R.layout.fragment_tutor_profile_info)
public class TutorProfileInfoFragment extends FendevoFragment implements SwipeRefreshLayout.OnRefreshListener,
        TutorProfileInfoPresenter.View {

    @ViewById
    SwipeRefreshLayout swipeRefreshLayout;

    @ViewById
    ScrollView scrollView;

    @ViewById
    TextView categoryView;

    @ViewById
    TextView gradeView;

    @ViewById
    LinearLayout surveyContainer;

    /**
     * The order runs from Monday to Sunday, and setTutorInfo picks entries by DayOfWeek ordinal,
     * so this order must match the enum's. An ordinal of 7 or more would go past the seven views
     * and throw.
     */
    @ViewsById({
            R.id.tutorSelectDay2Mon,
            R.id.tutorSelectDay2Tue,
            R.id.tutorSelectDay2Wed,
            R.id.tutorSelectDay2Thur,
            R.id.tutorSelectDay2Fri,
            R.id.tutorSelectDay2Sat,
            R.id.tutorSelectDay2Sun
    })
    ArrayList<TextView> dayViews;

    @ViewById
    TextView addressView;

    @ViewById
    TextView sameAddressView;

    @ViewById
    TextView groupTutoringView;

    @ViewById
    TextView descriptionView;

    @ViewById
    TextView footerView;

    @ViewById
    TextView previewView;

    protected ScrollTabHolder mScrollTabHolder;
    protected int mScrollTabPage;

    /**
     * The last profile received, kept so setTutorSurvey can show the tutor's face image in each
     * survey row.
     */
    private PublicTutorProfileResult profileResult;
    private RequestRefreshListener refreshListener;
    private OnTutorBottomButtonClickListener bottomButtonListener;

    protected TutorProfileInfoPresenter presenter;

    /**
     * Empty until onUpdateProfile sets it, and onRefresh sends no tutor request while it is null
     * or empty.
     */
    private String tutorId = "";

    public TutorProfileInfoFragment() {
    }

    @AfterViews
    void initPresenter() {
        presenter = new TutorProfileInfoPresenterImpl(getContext(), this);
        presenter.initViews();
    }

    public void onUpdateProfile(String tutorId) {
        // Ignored while the fragment is not attached, so the id from such a call is not kept.
        if (!isAdded()) return;

        this.tutorId = tutorId;
        onRefresh();
    }

    @Override
    public void setLayout() {
        swipeRefreshLayout.setColorSchemeResources(R.color.MainDefault_32a0e8);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setProgressViewOffset(true, (int)getResources().getDimension(R.dimen.tutor_profile_header_without_tab_height), (int)getResources().getDimension(R.dimen.tutor_profile_header_with_tab_height));
        // Every scroll change of the ScrollView goes through notifyScrollTabHolder.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(this::notifyScrollTabHolder);
    }

    public void notifyScrollTabHolder() {
        if (mScrollTabHolder != null) {
            // The page index is always 0 here; the stored mScrollTabPage is not used.
            mScrollTabHolder.onScroll(scrollView, 0);
        }
    }

    public void onScrollToTop() {
        if (scrollView != null) scrollView.scrollTo(0, 0);
    }

    /**
     * Lets the container re-sync the header with the current scroll position, for example after it
     * measures the header; errors are logged and ignored.
     */
    public void onCalculateHeaderHeight() {
        if (!isAdded()) return;
        try {
            if (mScrollTabHolder != null && scrollView != null) {
                mScrollTabHolder.onScroll(scrollView, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setScrollTabHolder(ScrollTabHolder scrollTabHolder, int pagePosition) {
        this.mScrollTabPage = pagePosition;
        this.mScrollTabHolder = scrollTabHolder;
    }

    public void setRequestRefreshListener(RequestRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnViewPagerSelectListener(OnTutorBottomButtonClickListener listener) {
        this.bottomButtonListener = listener;
    }

    @Click
    void onTutorButtonClick() {
        // Passes 1 to the listener.
        if (bottomButtonListener != null) bottomButtonListener.onButtonClick(1);
    }

    @Override
    public void onRefresh() {
        // The refresh listener is told with 0 even when no tutor request is sent.
        if (!StringUtil.isNullorEmpty(tutorId) && presenter != null) {
            presenter.requestTutorItem(tutorId);
        }

        if (this.refreshListener != null)
            this.refreshListener.requestRefresh(0);
    }

    @Override
    public void setTutorInfo(PublicTutorProfileResult output) {
        // A null result leaves the views, the stored profile and any running spinner as they are.
        if (output == null)
            return;

        profileResult = output;

        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if (output.getLessonPlans() != null) {
            // Each lesson plan writes to the same views, so with several plans the last one that
            // has a given field decides what is shown. A survey request is sent once for each
            // plan.
            for (LessonPlan item : output.getLessonPlans()) {
                if (item.getCategories() != null) {
                    categoryView.setText(CategoryUtil.convertCategoryToBulletedString(getContext(), item.getCategories()));
                }

                if (item.getGradeFlags() != null) {
                    gradeView.setText(GradeUtil.convertGradeToString(getContext(), item.getGradeFlags()));
                }

                if (item.getDayOfWeeks() != null) {
                    // The days are cleared only when this plan has a day list, and then only the
                    // plan's days are marked as selected.
                    for (TextView view : dayViews) {
                        view.setSelected(false);
                    }

                    for (CubeEnums.DayOfWeek day : item.getDayOfWeeks()) {
                        dayViews.get(day.ordinal()).setSelected(true);
                    }
                }

                if (item.getAddresses() != null) {
                    addressView.setText(TutorUtil.convertTutorAddressString(3, item.getAddresses()));
                }
                // The badge shows when TutorUtil matches the signed-in account's address with the
                // tutor's profile address.
                if (TutorUtil.checkSameAddress(SimpleAccountInfo.getInstance(getContext()).getAddress(), output.getAddress())) {
                    sameAddressView.setVisibility(View.VISIBLE);
                } else {
                    sameAddressView.setVisibility(View.GONE);
                }

                if (item.isCanGroupTutoring()) {
                    groupTutoringView.setVisibility(View.VISIBLE);
                } else {
                    groupTutoringView.setVisibility(View.GONE);
                }

                descriptionView.setText(item.getDescription());
                if (presenter != null) {
                    presenter.requestTutorSurvey(tutorId);
                }
            }
        }

        // The tutor's display name is put into the footer string.
        footerView.setText(getString(R.string.baro_tutoring_profile_sub_footer_message1, output.getDisplayName()));
        previewView.setText(R.string.preview_question_solution);
    }

    @Override
    public void setTutorSurvey(TutorSurveyResult result) {
        // The container is emptied first so a repeated survey result replaces the rows instead of
        // adding more.
        surveyContainer.removeAllViews();
        if (result != null && result.getSurveys() != null) {
            // Stays null if no profile has arrived yet, and then addSurveyView loads no image.
            String faceImage = null;
            if (profileResult != null) {
                faceImage = profileResult.getFaceImage();
            }

            for (int i = 0; i < result.getSurveys().size(); i++) {
                // Example: with 3 surveys, rows 0 and 1 get 8dp above and below, and row 2 gets
                // only the 8dp top margin.
                if (i == result.getSurveys().size() - 1) {
                    addSurveyView(surveyContainer, i, true, faceImage, result.getSurveys().get(i).getQuestion(), result.getSurveys().get(i).getAnswer());
                } else {
                    addSurveyView(surveyContainer, i, false, faceImage, result.getSurveys().get(i).getQuestion(), result.getSurveys().get(i).getAnswer());
                }
            }
        }
    }

    @Override
    public void showMessage(int statusCode) {
        ToastUtil.show(getContext(), statusCode);
    }

    @Override
    public void clearListener() {

    }

    @Override
    public void onDestroy() {
        if (presenter != null) presenter.onDestroy();
        super.onDestroy();
    }

    private void addSurveyView(LinearLayout parent, int position, boolean last, String profileUrl, String title, String contents) {
        // The layout is inflated without a parent, so its root params are dropped and the params
        // below are what the row uses.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tutor_interview, null, false);
        TextView titleView = (TextView) view.findViewById(R.id.tutorInterViewTitle);
        RoundedImageView profileImage = (RoundedImageView) view.findViewById(R.id.tutorInterViewProfileImage);
        TextView contentsView = (TextView) view.findViewById(R.id.tutorInterViewContents);

        if (!StringUtil.isNullorEmpty(profileUrl)) {
            // Glide bound to this fragment stops the load when the fragment's lifecycle ends. An
            // empty URL leaves the image view as the layout defines it.
            Glide.with(this).load(profileUrl).into(profileImage);
        }

        titleView.setText(title);
        contentsView.setText(contents);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        if (last) params.setMargins(0, ConvertUtil.convertDpToPixel(8.0F), 0, 0);
        else params.setMargins(0, ConvertUtil.convertDpToPixel(8.0F), 0, ConvertUtil.convertDpToPixel(8.0F));

        parent.addView(view, params);
    }
}
