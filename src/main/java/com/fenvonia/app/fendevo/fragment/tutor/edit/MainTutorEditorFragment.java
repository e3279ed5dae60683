/*
 * Runs a three-step tutor profile editor: a view pager with three editor pages and a row of step
 * tabs above it. Once views are bound, initPresenter creates the presenter, and setLayout builds
 * the pager, reads the tutor id from the stored account and asks the presenter for personal info,
 * lesson plans and survey data. Each result comes back through updateTutorData, which picks the
 * page by the result's runtime type. Outside callers step through the pages with getCurrentPage,
 * moveToPage, backToPage, isHome and checkDataValid. Each page change reaches the tabs through
 * onViewPagerPageSelected.
 */
package com.fenvonia.app.fendevo.fragment.tutor.edit;

import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonia.api.api.model.v2.tutor.TutorLessonPlanResult;
import com.fenvonia.api.api.model.v2.tutor.TutorPersonalInformationResult;
import com.fenvonia.api.api.model.v2.tutor.TutorSurveyResult;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.viewpager.TutorEditorPagerAdapter;
import com.fenvonia.app.fendevo.components.CustomViewPager;
import com.fenvonia.app.fendevo.exception.tutor.NotTutorException;
import com.fenvonia.app.fendevo.page.listener.OnViewPagerSelectListener;
import com.fenvonia.app.fendevo.presenter.tutor.MainTutorEditorPresenter;
import com.fenvonia.app.fendevo.presenterimpl.tutor.MainTutorEditorPresenterImpl;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import net.fendevo.library.util.StringUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_main_tutor_register)
public class MainTutorEditorFragment extends FendevoFragment implements OnViewPagerSelectListener, MainTutorEditorPresenter.View {

    /**
     * Bound in MainTutorEditorFragment_.onViewChanged to the ids prefixed tutorRegister, so every
     * field here is null until that runs.
     */
    @ViewById
    RelativeLayout topTab1, topTab2, topTab3;

    @ViewById
    ImageView topTabImage1, topTabImage2;

    @ViewById
    TextView topTabNumber1, topTabNumber2, topTabNumber3;

    @ViewById
    ImageView topTabCheck1, topTabCheck2;

    @ViewById
    CustomViewPager viewPager;

    /* View Pager Adapter */
    private TutorEditorPagerAdapter pagerAdapter;

    /* Presenter */
    private MainTutorEditorPresenter presenter;

    @AfterViews
    void initPresenter() {
        // The presenter exists only after views are bound, which is why onDestroy and setLayout
        // null-check it.
        presenter = new MainTutorEditorPresenterImpl(getContext(), this);
        presenter.initViews();
    }

    @Override
    public void setLayout() {
        // A limit of 3 with three pages keeps every page alive, so the fragments returned by
        // getItem stay built while the user is on another step.
        viewPager.setOffscreenPageLimit(3);

        pagerAdapter = new TutorEditorPagerAdapter(getActivity(), viewPager);
        // Each tab's tag equals the page index it is added at below.
        topTab1.setTag(0);
        topTab2.setTag(1);
        topTab3.setTag(2);

        pagerAdapter.addTab(topTab1, TutorEditor1Fragment_.class, null);
        pagerAdapter.addTab(topTab2, TutorEditor2Fragment_.class, null);
        pagerAdapter.addTab(topTab3, TutorEditor3Fragment_.class, null);
        // Swiping is turned off on the custom pager; the shown page changes go through
        // setCurrentItem in moveToPage and backToPage.
        viewPager.setPagingEnabled(false);
        viewPager.setCurrentItem(0);
        // Set by hand because the select listener is attached only on the next lines, so this
        // first selection never calls back.
        updateStepIndicator(0);

        pagerAdapter.setOnViewPagerSelectListener(this);

        // 튜터 정보 수정을 위해 정보를 불러옴
        String tutorId = null;
        // On NotTutorException tutorId stays null, so the user sees this toast and then the
        // generic one from the empty-id check.
        try {
            tutorId = SimpleAccountInfo.getInstance(getContext()).getTutorInfo().getTutorId();
        } catch (NotTutorException e) {
            showToast("선생님이 아닙니다!");
        }

        // A null or empty id sends no requests, leaving every page without data.
        if (StringUtil.isNullorEmpty(tutorId)) {
            showToast(getString(R.string.toastSomethingWrong));
        } else if (presenter != null) {
            // The three requests are independent and each answer arrives separately through
            // updateTutorData, so no page relies on the order they finish in.
            presenter.requestTutorPersonalInfo(tutorId);
            presenter.requestTutorLessonPlans(tutorId);
            presenter.requestTutorSurvey(tutorId);
        } else {
            showToast(getString(R.string.toastSomethingWrong));
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onTabReselected(Fragment fragment) {

    }

    @Override
    public void onViewPagerPageSelected(int position) {
        // Positions outside 0 to 2 leave the indicator unchanged.
        switch (position) {
            case 0:
                updateStepIndicator(0);
                break;
            case 1:
                updateStepIndicator(1);
                break;
            case 2:
                updateStepIndicator(2);
                break;
        }
    }

    /**
     * Marks steps before the given one as done (check shown, number hidden) and the current one as
     * selected; for step 1, tab 1 shows its check, tab 2 is selected with its number, tab 3 is
     * unselected. Step 3 only swaps number and check visibility and keeps the previous selected
     * states and images.
     */
    private void updateStepIndicator(int step) {
        switch (step) {
            case 0:
                topTab1.setSelected(true);
                topTabImage1.setImageResource(R.drawable.gawe_stepper_img_head_2);
                topTab2.setSelected(false);
                topTabImage2.setImageResource(R.drawable.gawe_stepper_img_head_1);
                topTab3.setSelected(false);

                topTabNumber1.setVisibility(android.view.View.VISIBLE);
                topTabCheck1.setVisibility(android.view.View.INVISIBLE);
                topTabNumber2.setVisibility(android.view.View.VISIBLE);
                topTabCheck2.setVisibility(android.view.View.INVISIBLE);
                topTabNumber3.setVisibility(android.view.View.VISIBLE);
                break;
            case 1:
                topTab1.setSelected(true);
                topTabImage1.setImageResource(R.drawable.gawe_stepper_img_head_3);
                topTab2.setSelected(true);
                topTabImage2.setImageResource(R.drawable.gawe_stepper_img_head_2);
                topTab3.setSelected(false);

                topTabNumber1.setVisibility(android.view.View.INVISIBLE);
                topTabCheck1.setVisibility(android.view.View.VISIBLE);
                topTabNumber2.setVisibility(android.view.View.VISIBLE);
                topTabCheck2.setVisibility(android.view.View.INVISIBLE);
                topTabNumber3.setVisibility(android.view.View.VISIBLE);
                break;
            case 2:
                topTab1.setSelected(true);
                topTabImage1.setImageResource(R.drawable.gawe_stepper_img_head_3);
                topTab2.setSelected(true);
                topTabImage2.setImageResource(R.drawable.gawe_stepper_img_head_3);
                topTab3.setSelected(true);

                topTabNumber1.setVisibility(android.view.View.INVISIBLE);
                topTabCheck1.setVisibility(android.view.View.VISIBLE);
                topTabNumber2.setVisibility(android.view.View.INVISIBLE);
                topTabCheck2.setVisibility(android.view.View.VISIBLE);
                topTabNumber3.setVisibility(android.view.View.VISIBLE);
                break;
            case 3:
                topTabNumber1.setVisibility(android.view.View.INVISIBLE);
                topTabCheck1.setVisibility(android.view.View.VISIBLE);
                topTabNumber2.setVisibility(android.view.View.INVISIBLE);
                topTabCheck2.setVisibility(android.view.View.VISIBLE);
                topTabNumber3.setVisibility(android.view.View.INVISIBLE);
                break;
        }
    }

    /**
     * 수정하기 - 현재 페이지 가져오기
     */
    public int getCurrentPage() {
        // Returns -1 when detached or before the pager is bound, which matches no case in
        // checkDataValid.
        return isAdded() && viewPager != null ? viewPager.getCurrentItem() : -1;
    }

    /**
     * 수정하기 - 페이지 이동
     */
    public void moveToPage(int page) {
        // Only pages 0 to 2 are accepted; other values are ignored without feedback.
        if (isAdded() && page >= 0 && page <= 2 && viewPager != null)
            viewPager.setCurrentItem(page);
    }

    public void backToPage() {
        // On page 0 this asks for -1, which ViewPager clamps to page 0.
        if (isAdded() && viewPager != null)
            viewPager.setCurrentItem(getCurrentPage() - 1);
    }

    public boolean isHome() {
        // A detached fragment counts as home.
        return !isAdded() || viewPager.getCurrentItem() == 0;
    }

    /**
     * Runs only the current page's checkValidation and lets its exception reach the caller; a -1
     * page checks nothing. The casts expect getItem to return the classes added in setLayout.
     */
    public void checkDataValid() throws Exception {
        if (!isAdded())
            return;

        switch (getCurrentPage()) {
            case 0:
                TutorEditor1Fragment_ fragment = (TutorEditor1Fragment_) pagerAdapter.getItem(0);
                fragment.checkValidation();
                break;
            case 1:
                TutorEditor2Fragment_ fragment2 = (TutorEditor2Fragment_) pagerAdapter.getItem(1);
                fragment2.checkValidation();
                break;
            case 2:
                TutorEditor3Fragment_ fragment3 = (TutorEditor3Fragment_) pagerAdapter.getItem(2);
                fragment3.checkValidation();
                break;
        }
    }

    /**
     * Results of any other type are ignored, and any exception from the lookup, cast or update is
     * logged and shown as the generic toast.
     */
    @Override
    public void updateTutorData(Object tutor) {
        if (tutor == null)
            return;

        try {
            if (tutor instanceof TutorPersonalInformationResult) {
                TutorEditor1Fragment_ fragment = (TutorEditor1Fragment_) pagerAdapter.getItem(0);
                fragment.updateData((TutorPersonalInformationResult) tutor);
            } else if (tutor instanceof TutorLessonPlanResult) {
                TutorEditor2Fragment_ fragment = (TutorEditor2Fragment_) pagerAdapter.getItem(1);
                fragment.updateData((TutorLessonPlanResult) tutor);
            } else if (tutor instanceof TutorSurveyResult) {
                TutorEditor3Fragment_ fragment = (TutorEditor3Fragment_) pagerAdapter.getItem(2);
                fragment.updateData((TutorSurveyResult) tutor);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.toastSomethingWrong));
        }
    }

    @Override
    public void showMessage(int code) {
        // The isAdded guard skips the toast when the fragment has no attached context.
        if (isAdded())
            ToastUtil.show(getContext(), code);
    }

    private void showToast(String msg) {
        if (isAdded())
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        // Releases the presenter before the base class tears the fragment down.
        if (presenter != null)
            presenter.onDestroy();

        super.onDestroy();
    }
}
