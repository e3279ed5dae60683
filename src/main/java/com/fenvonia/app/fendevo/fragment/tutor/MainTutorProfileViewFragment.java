/*
 * Shows a tutor's public profile: a collapsing header with the first lesson plan's title, price,
 * badges and like state, the tutor's user profile, a three-tab ViewPager (info, QnA, talk) and a
 * bottom action sheet for a phone-counsel request or copying a KakaoTalk ID. onViewsReady reads
 * the tutor and user ids from the activity intent and creates the presenter. The presenter then
 * calls back through the View methods: setLayout builds the tabs and starts three loads, whose
 * results arrive in setTutorView, setBapullerView and setTutorLike. setBapullerView asks for the
 * scroll listener, and setScrollEventListener wires the shared scrollTabHolder into each tab
 * fragment after a delay. From then on, scrolling the current tab moves the header layers through
 * applyHeaderOffset, while requestRefresh reloads all three results directly through
 * FendevoCubeApi2.
 */
package com.fenvonia.app.fendevo.fragment.tutor;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.BapullerProfileResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.tutor.LessonPlan;
import com.fenvonia.api.api.model.v2.tutor.PublicTutorProfileResult;
import com.fenvonia.api.api.model.v2.tutor.TutorCounselRequestInput;
import com.fenvonia.api.api.model.v2.tutor.TutorLikeResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.viewpager.TutorProfilePagerAdapter;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.components.CustomSpinner;
import com.fenvonia.app.fendevo.components.CustomSpinnerAdapter;
import com.fenvonia.app.fendevo.event.ProfileViewEvent;
import com.fenvonia.app.fendevo.listener.tutor.OnTutorBottomButtonClickListener;
import com.fenvonia.app.fendevo.page.listener.OnViewPagerSelectListener;
import com.fenvonia.app.fendevo.page.listener.RequestRefreshListener;
import com.fenvonia.app.fendevo.page.profile.ScrollTabHolder;
import com.fenvonia.app.fendevo.presenter.tutor.MainTutorProfileViewPresenter;
import com.fenvonia.app.fendevo.presenterimpl.tutor.MainTutorProfileViewPresenterImpl;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.GradeUtil;
import com.fenvonia.app.fendevo.util.RegexUtil;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.TutorUtil;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

import java.util.Arrays;

import net.fendevo.library.util.StringUtil;

import okhttp3.Headers;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_main_tutor_profile_view)
public class MainTutorProfileViewFragment extends FendevoFragment implements OnTutorBottomButtonClickListener, OnViewPagerSelectListener, RequestRefreshListener, MainTutorProfileViewPresenter.View {

    /**
     * Every sendEvent call in this class is wrapped in its own try/catch, so a tracking failure
     * never blocks the click action that follows it.
     */
    @Bean
    GoogleAnalyticsFendevoTracker analyticsTracker;

    @ViewById
    ViewPager viewPager;
    @ViewById
    TextView headerTitleText, priceText, likeText, headerNameText, infoText, tagText, sameAddressBadge, groupTutoringBadge, counterText;
    @ViewById
    RelativeLayout headerLayout;
    @ViewById
    RoundedImageView thumbnailImage;
    @ViewById
    TextView tutorBadgeText;
    @ViewById
    ImageView collapsedIcon;
    @ViewById
    RelativeLayout infoTabLayout, qnaTabLayout, talkTabLayout;
    @ViewById
    TextView replyCountText, talkCountText;
    @ViewById
    RelativeLayout topLayout, topHeaderLayout, tabHeaderLayout;
    @ViewById
    LinearLayout navigationLayout;

    /**
     * Its selected state doubles as the "action sheet open" flag: onAskToggleClick flips it,
     * closeBlackView clears it and isActionSheetOpen reports it.
     */
    @ViewById
    Button askButton; // tab이 보일 때
    @ViewById
    LinearLayout bottomBarLayout; // detail이 보일때
    @ViewById
    Button subButton;
    /**
     * Its label is switched by onCounselClick and onKakaoClick, but onSubmitClick picks its action
     * from which detail panel is visible, not from this text.
     */
    @ViewById
    Button confirmButton; // 실행버튼
    @ViewById
    RelativeLayout dimLayout;
    /**
     * Its adapter is created lazily on the first onCounselClick, and its hint string is what
     * onSubmitClick treats as "no time chosen".
     */
    @ViewById
    CustomSpinner counselTimeSpinner;

    @ViewById
    ImageButton toolbarBackButton, kakaoCopyButton;
    @ViewById
    TextView kakaoIdText;
    @ViewById
    RoundedImageView profileImage;
    @ViewById
    TextView nameText, bottomTitleText;
    @ViewById
    View headerOverlayView;
    @ViewById
    LinearLayout counselDetailLayout, kakaoDetailLayout;
    @ViewById
    EditText phoneNumberEdit;


    /**
     * Built in setLayout. getItem(0), (1) and (2) are cast to the info, QnA and talk fragment
     * types throughout, so these positions must stay in the same order as the addTab calls.
     */
    private TutorProfilePagerAdapter pagerAdapter;
    /**
     * Pixel sizes read once in setLayout; applyHeaderOffset and the two scroll-offset helpers use
     * them as clamp limits and as the header offset.
     */
    private int topHeaderHeight, headerWithoutTabHeight, headerTabHeight, navigationBarHeight;
    private CustomSpinnerAdapter timeSpinnerAdapter;

    /**
     * Assigned in onViewsReady. Callbacks that may run earlier, such as onViewPagerPageSelected
     * and onLikeClick, null-check it.
     */
    MainTutorProfileViewPresenter presenter;

    /**
     * Both keep their defaults, "" and 0, when the intent carries no matching extra; setLayout
     * only warns about this and still sends the requests.
     */
    String tutorId = "";
    int userId = 0;
    @InstanceState
    PublicTutorProfileResult tutorProfile;
    @InstanceState
    BapullerProfileResult bapullerProfile;

    /**
     * Runs after all views are bound. Any exception while reading the extras is printed and then
     * ignored, so the presenter is still created, using whatever ids were read.
     */
    @AfterViews
    void onViewsReady() {

        try {
            if (getActivity() != null) {
                if (getActivity().getIntent() != null) {
                    Bundle bundle = getActivity().getIntent().getExtras();
                    // The extras are read under the keys "tutor_id" (a String) and "userId" (an
                    // int); a key that is missing leaves the default in place.
                    if (bundle != null && bundle.containsKey("tutor_id")) {
                        tutorId = bundle.getString("tutor_id");
                    }
                    if (bundle != null && bundle.containsKey("userId")) {
                        userId = bundle.getInt("userId");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // initViews is the entry point into the presenter, which drives the View callbacks below,
        // starting with setLayout.
        presenter = new MainTutorProfileViewPresenterImpl(getContext(), this);
        presenter.initViews();
    }

    /**
     * Presenter callback that needs both the bound views and the presenter. It reads the header
     * sizes, builds the three tabs, selects the first one and then starts the tutor, user and like
     * loads.
     */
    @Override
    public void setLayout() {

        // Only shows a toast; it does not return, so the three requests below still go out with an
        // empty or zero id.
        if (StringUtil.isNullorEmpty(tutorId) || userId == 0) {
            showMessage("튜터 ID 나 User ID 가 0입니다.");
        }

        headerWithoutTabHeight = getResources().getDimensionPixelSize(R.dimen.tutor_profile_header_without_tab_height);
        topHeaderHeight = getResources().getDimensionPixelSize(R.dimen.tutor_profile_top_header_height);
        headerTabHeight = getResources().getDimensionPixelSize(R.dimen.tutor_profile_header_tab_height) + 2;
        navigationBarHeight = getResources().getDimensionPixelSize(R.dimen.Navigation_bar_height);

        // With three tabs, a limit of 3 means the pager never destroys the view of an off-screen
        // tab, which keeps the later getItem casts pointing at live pages.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new TutorProfilePagerAdapter(getActivity(), viewPager);

        // set tag
        infoTabLayout.setTag(0);
        // Each tab layout's tag equals its pager position and its place in the addTab order below.
        qnaTabLayout.setTag(1);
        talkTabLayout.setTag(2);

        pagerAdapter.addTab(infoTabLayout, TutorProfileInfoFragment_.class, null);
        pagerAdapter.addTab(qnaTabLayout, TutorProfileQnAFragment_.class, null);
        pagerAdapter.addTab(talkTabLayout, TutorProfileTalkFragment_.class, null);

        // Page 0 and the selected state of the info tab are set together, so the tab highlight
        // matches the page shown first.
        viewPager.setCurrentItem(0);
        infoTabLayout.setSelected(true);
        pagerAdapter.setOnViewPagerSelectListener(this);

        // Results come back through setTutorView, setBapullerView and setTutorLike respectively.
        presenter.requestTutorInfo(tutorId);
        presenter.requestBapullerInfo(userId);
        presenter.requestTutorLikeInfo(tutorId);
    }

    @Override
    public void setPageDefault() {
    }

    /**
     * Asks the info tab to recompute its header height. Any failure, such as a cast error or a
     * fragment that is not ready, is swallowed; setPageQnA and setPageTalk do the same for
     * positions 1 and 2.
     */
    @Override
    public void setPageInfo() {
        try {
            TutorProfileInfoFragment_ fragment = (TutorProfileInfoFragment_) pagerAdapter.getItem(0);
            fragment.onCalculateHeaderHeight();
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void setPageQnA() {
        try {
            TutorProfileQnAFragment_ fragment = (TutorProfileQnAFragment_) pagerAdapter.getItem(1);
            fragment.onCalculateHeaderHeight();
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void setPageTalk() {
        try {
            TutorProfileTalkFragment_ fragment = (TutorProfileTalkFragment_) pagerAdapter.getItem(2);
            fragment.onCalculateHeaderHeight();
        } catch (Exception e) {
            // ignore
        }
    }


    @Override
    public void showMessage(int str) {
        ToastUtil.show(getContext(), str);
    }

    @Override
    public void showMessage(String str) {
        ToastUtil.show(getContext(), str);
    }

    /**
     * Posts setupTabFragments 750 ms later on the Looper of the calling thread, instead of running
     * it at once. setupTabFragments calls into all three tab fragments without any guard.
     */
    @Override
    public void setScrollEventListener() { // 레이아웃 셋팅
        try {
            // 0.75초 이후 실행
            Handler handler = new Handler();
            handler.postDelayed(this::setupTabFragments, 750L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // setScrollEventListener 에서 지연 호출됨
    public void setupTabFragments() {
        TutorProfileInfoFragment_ infoFragment = (TutorProfileInfoFragment_) pagerAdapter.getItem(0);
        infoFragment.setScrollTabHolder(scrollTabHolder, 0);

        TutorProfileQnAFragment_ qnaFragment = (TutorProfileQnAFragment_) pagerAdapter.getItem(1);
        qnaFragment.setScrollTabHolder(scrollTabHolder, 1);

        TutorProfileTalkFragment_ talkFragment = (TutorProfileTalkFragment_) pagerAdapter.getItem(2);
        talkFragment.setScrollTabHolder(scrollTabHolder);

        infoFragment.setRequestRefreshListener(this);
        qnaFragment.setRequestRefreshListener(this);
        talkFragment.setRequestRefreshListener(this);

        infoFragment.setOnViewPagerSelectListener(this);
        qnaFragment.setOnViewPagerSelectListener(this);

        try {
            infoFragment.onScrollToTop();
            qnaFragment.onScrollToTop();
            talkFragment.onScrollToTop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by all tabs. Each onScroll overload turns its own kind of scrolling view into a
     * single scrollY and passes it to applyHeaderOffset. clearListener sets the field to null, and
     * setupTabFragments passes the field's value as it stands when it runs.
     */
    private ScrollTabHolder scrollTabHolder = new ScrollTabHolder() {
        @Override
        public void adjustScroll(int scrollHeight) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
            // list view
            try {
                // Events from pages other than the current one are ignored, so an off-screen tab's
                // list can't move the shared header.
                if (viewPager.getCurrentItem() == pagePosition) {
                    int scrollY = getListScrollOffset(view);
                    applyHeaderOffset(scrollY, pagePosition);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onScroll(RecyclerView view, int pagePosition) {
            // recycler view
            try {
                if (viewPager.getCurrentItem() == pagePosition) {
                    int scrollY = getRecyclerScrollOffset(view, pagePosition);
                    applyHeaderOffset(scrollY, pagePosition);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onScroll(ScrollView view, int pagePosition) {
            // scrollview
            try {
                if (viewPager.getCurrentItem() == pagePosition) {
                    // A ScrollView reports its offset directly, without headerWithoutTabHeight
                    // added; the list and recycler helpers do add it.
                    int scrollY = view.getScrollY();
                    applyHeaderOffset(scrollY, pagePosition);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTriggerRefresh() {
        }
    };

    /**
     * A null result only shows a toast and keeps the previous view. Otherwise the profile is
     * stored, the header is filled from the first lesson plan (when there is one) and the tutor id
     * and name are pushed into the info and QnA tabs.
     */
    @Override
    public void setTutorView(PublicTutorProfileResult data) {
        if (data == null) {
            showMessage(getString(R.string.toastSomethingWrong));
            return;
        }

        tutorProfile = data;
        if (tutorProfile.getLessonPlans() != null && tutorProfile.getLessonPlans().size() > 0) {
            LessonPlan lessonPlan = tutorProfile.getLessonPlans().get(0);

            // 타이틀
            headerTitleText.setText(lessonPlan.getTitle());
            bottomTitleText.setText(lessonPlan.getTitle());

            // 가격
            if (lessonPlan.getPricing() != null) {
                // For example, 2 lessons at a price of 30 gives "주 2회 30만원". Nothing is written
                // when pricing is null, so the text from the layout stays.
                String price = "주 " + lessonPlan.getPricing().getNumberOfLessons() + "회 " + lessonPlan.getPricing().getPrice() + "만원";
                priceText.setText(price);
            }

            // The badge depends on TutorUtil comparing the signed-in account's address with the
            // tutor's address.
            if (TutorUtil.checkSameAddress(SimpleAccountInfo.getInstance(getContext()).getAddress(), tutorProfile.getAddress())) {
                sameAddressBadge.setVisibility(View.VISIBLE);
            } else {
                sameAddressBadge.setVisibility(View.GONE);
            }

            if (lessonPlan.isCanGroupTutoring()) {
                groupTutoringBadge.setVisibility(View.VISIBLE);
            } else {
                groupTutoringBadge.setVisibility(View.GONE);
            }

            // 카카오톡 ID
            if (!StringUtil.isNullorEmpty(tutorProfile.getKakaoTalkId())) {
                kakaoIdText.setText(tutorProfile.getKakaoTalkId());
            }

        }

        // Tab updates are best-effort; any cast or state exception is printed and the header
        // update above still stands.
        try {
            TutorProfileInfoFragment_ infoFragment = (TutorProfileInfoFragment_) pagerAdapter.getItem(0);
            infoFragment.onUpdateProfile(tutorId);

            TutorProfileQnAFragment_ qnaFragment = (TutorProfileQnAFragment_) pagerAdapter.getItem(1);
            qnaFragment.onUpdateProfileTutorName(tutorProfile.getDisplayName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the badge, the two profile images, the name, the info line and the counts, then pushes
     * the profile into the QnA and talk tabs. It finishes by asking the presenter for the scroll
     * listener, so scroll wiring starts only after this data arrives.
     */
    @Override
    public void setBapullerView(BapullerProfileResult data) {
        if (data == null) {
            showMessage(getString(R.string.toastSomethingWrong));
            return;
        }

        bapullerProfile = data;
        // UserUtil both sets the badge text from the reply count and returns whether the badge
        // should be shown.
        boolean visible = UserUtil.setBapullerTutorBadge(tutorBadgeText, bapullerProfile.getReplyCount());
        if (visible) {
            tutorBadgeText.setVisibility(View.VISIBLE);
        } else {
            tutorBadgeText.setVisibility(View.GONE);
        }

        // The same face image is loaded into both the header thumbnail and the bottom
        // profileImage; without an image, both keep whatever the layout shows.
        if (bapullerProfile.hasFaceImage())
            Glide.with(this).load(bapullerProfile.getFaceImage()).into(thumbnailImage);

        headerNameText.setText(bapullerProfile.getDisplayName());
        // Builds the grade label, then " • region" when regionLevel1 is set, then " • gender" for
        // Male or Female only. For example: grade label • Seoul • Male.
        String infoStr = "" + getString(GradeUtil.convertGrade(bapullerProfile.grade));
        if (!StringUtil.isNullorEmpty(bapullerProfile.regionLevel1)) {
            infoStr += " • " + bapullerProfile.regionLevel1;
        }
        switch (bapullerProfile.gender) {
            case Male:
                infoStr += " • " + getString(R.string.Male);
                break;
            case Female:
                infoStr += " • " + getString(R.string.Female);
                break;
        }
        infoText.setText(infoStr);
        replyCountText.setText(String.valueOf(bapullerProfile.getReplyCount()));
        talkCountText.setText(String.valueOf(bapullerProfile.talkCount));


        // 바풀러 프로필 사진
        if (bapullerProfile.hasFaceImage())
            Glide.with(this).load(bapullerProfile.getFaceImage()).into(profileImage);
        // 바풀러 이름
        nameText.setText(bapullerProfile.getDisplayName());

        try {
            TutorProfileQnAFragment_ qnaFragment = (TutorProfileQnAFragment_) pagerAdapter.getItem(1);
            qnaFragment.onUpdateProfile(userId);

            TutorProfileTalkFragment_ talkFragment = (TutorProfileTalkFragment_) pagerAdapter.getItem(2);
            talkFragment.onUpdateProfile(new ProfileViewEvent(bapullerProfile));
        } catch (Exception e) {
            e.printStackTrace();
        }

        presenter.requestSetScrollListener();
    }

    /**
     * Non-null data only ever marks the tutor as liked; null leaves the current like state as it
     * is, so this method never clears a like.
     */
    @Override
    public void setTutorLike(TutorLikeResult data) {
        if (data == null)
            return;
        likeText.setSelected(true);
        likeText.setText(R.string.baro_tutoring_tutor_marked);
    }

    /**
     * Uses INVISIBLE, whereas onCloseDetailClick uses GONE for the same panels. Either way, the
     * ask button comes back and the bottom bar is hidden.
     */
    @Override
    public void closeCounselDetailView() {
        counselDetailLayout.setVisibility(View.INVISIBLE);
        askButton.setVisibility(View.VISIBLE);
        bottomBarLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void closeKakaoTalkDetailView() {
        kakaoDetailLayout.setVisibility(View.INVISIBLE);
        askButton.setVisibility(View.VISIBLE);
        bottomBarLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Closes both detail panels and puts the ask button and dim overlay back into the same
     * unselected state as the else branch of onAskToggleClick.
     */
    @Override
    public void closeBlackView() {
        closeCounselDetailView();
        closeKakaoTalkDetailView();

        askButton.setSelected(false);
        askButton.setText(R.string.baro_tutoring_tutor_ask_question_or_contact);
        askButton.setBackgroundResource(R.drawable.selector_btn_tutor_profile_bottom);
        askButton.setTextColor(getResources().getColor(R.color.BlackTrue_000000));
        askButton.setTypeface(Typeface.DEFAULT_BOLD);
        dimLayout.setVisibility(View.GONE);
    }

    /**
     * After this, a later setupTabFragments hands null to the tabs.
     */
    @Override
    public void clearListener() {
        scrollTabHolder = null;
    }

    /**
     * The presenter is torn down before the fragment's own onDestroy.
     */
    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Click
    void onBackClick() {

        try {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } catch (Exception e) {
            // ignore
        }

    }

    @Click
    void onProfileClick() { // 바풀러의 프로필
        try {
            // 구글 애널리틱스 사용자 행동분석
            analyticsTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.바로과외, GoogleAnalyticsFendevoTracker.TrackAction.프로필);
        } catch (Exception e) {
            // ignore
        }
        ActivityUtil.openUserProfile(getContext(), userId);
    }

    /**
     * Optimistic toggle: the label and selected state flip first, and the new state is then sent
     * to the presenter. Nothing in this method reverts the UI if the request fails.
     */
    @Click
    void onLikeClick() { // 좋아요

        if (likeText.isSelected()) { // 좋아요 취소
            try {
                analyticsTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.바로과외, GoogleAnalyticsFendevoTracker.TrackAction.좋아요취소);
            } catch (Exception e) {
                // ignore
            }
            likeText.setSelected(false);
            likeText.setText(R.string.baro_tutoring_tutor_mark);
        } else { // 좋아요
            try {
                analyticsTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.바로과외, GoogleAnalyticsFendevoTracker.TrackAction.좋아요);
            } catch (Exception e) {
                // ignore
            }
            likeText.setSelected(true);
            likeText.setText(R.string.baro_tutoring_tutor_marked);
        }

        if (presenter != null) {
            presenter.requestTutorLike(tutorId, likeText.isSelected());
        }
    }

    /**
     * Flipping the selected state opens or closes the action sheet: when selected, it shows the
     * cancel style and the dim overlay; when unselected, it restores the default style and hides
     * the overlay.
     */
    @Click
    void onAskToggleClick() { // 선생님께 질문이나 연락하기

        askButton.setSelected(!askButton.isSelected());
        if (askButton.isSelected()) { // 질문, 연락 tab 클릭 시

            try {
                analyticsTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.바로과외, GoogleAnalyticsFendevoTracker.TrackAction.선생님께_질문이나_연락하기_클릭);
            } catch (Exception e) {
                // ignore
            }

            askButton.setText(R.string.cancel);
            askButton.setBackgroundResource(R.drawable.selector_btn_tutor_profile_bottom2);
            askButton.setTextColor(getResources().getColor(R.color.Brown_5b2d11));
            askButton.setTypeface(Typeface.DEFAULT);
            dimLayout.setVisibility(View.VISIBLE);
        } else { // 이 외
            askButton.setText(R.string.baro_tutoring_tutor_ask_question_or_contact);
            askButton.setBackgroundResource(R.drawable.selector_btn_tutor_profile_bottom);
            askButton.setTextColor(getResources().getColor(R.color.BlackTrue_000000));
            askButton.setTypeface(Typeface.DEFAULT_BOLD);
            dimLayout.setVisibility(View.GONE);
        }

    }

    /**
     * The dim layer is visible only while the sheet is open, so toggling here closes it. When a
     * detail panel is open, the ask button is invisible and the tap is ignored.
     */
    @Click
    void onCloseAskClick() { // 배경의 검은 화면
        if (askButton.getVisibility() == (View.VISIBLE)) { // 처음 상태
            onAskToggleClick();
        }
    }

    /**
     * Replaces the ask button with the counsel panel and the bottom bar, and relabels the confirm
     * button. The spinner adapter is built only once, from the tutor_time array with the
     * counsel-time hint.
     */
    @Click
    void onCounselClick() { // 선생님께 질문이나 연락하기 -> 전화 상담

        counselDetailLayout.setVisibility(View.VISIBLE);
        askButton.setVisibility(View.INVISIBLE);
        bottomBarLayout.setVisibility(View.VISIBLE);
        confirmButton.setText("전화 상담 요청");

        if (timeSpinnerAdapter == null) {
            timeSpinnerAdapter = new CustomSpinnerAdapter(getContext(), R.layout.view_tutoring_address_textview, Arrays.asList(getResources().getStringArray(R.array.tutor_time)), getString(R.string.baro_tutoring_enter_counsel_time));
            counselTimeSpinner.setAdapter(timeSpinnerAdapter);
        }

    }

    /**
     * Refuses to open when the displayed KakaoTalk ID is empty, showing a toast and leaving the
     * sheet at its first level. Otherwise it shows the Kakao panel and the copy label.
     */
    @Click
    void onKakaoClick() { // 선생님께 질문이나 연락하기 -> 카카오톡

        try {
            String kakaoIdStr = kakaoIdText.getText().toString();
            if (StringUtil.isNullorEmpty(kakaoIdStr)) {
                showMessage("카카오톡이 없는 선생님이네요~");
                return;
            }
            kakaoIdText.setText(kakaoIdStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        kakaoDetailLayout.setVisibility(View.VISIBLE);
        askButton.setVisibility(View.INVISIBLE);
        bottomBarLayout.setVisibility(View.VISIBLE);
        confirmButton.setText("복사하기");

    }

    /**
     * The counsel panel is checked first. When neither panel is visible, nothing changes. The ask
     * button stays selected, so the user goes back to the open sheet and not to the closed state.
     */
    @Click
    void onCloseDetailClick() { // 이전
        if (counselDetailLayout.getVisibility() == View.VISIBLE) {
            counselDetailLayout.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.GONE);
            askButton.setVisibility(View.VISIBLE);
        } else if (kakaoDetailLayout.getVisibility() == View.VISIBLE) {
            kakaoDetailLayout.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.GONE);
            askButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses its action from which panel is visible. Counsel: validate the phone number and the
     * chosen time, build the request, show a sending toast, hide the keyboard and call
     * presenter.requestCounsel. The counsel panel is not closed here.
     */
    @Click
    void onSubmitClick() {
        // 실행 버튼

        if (counselDetailLayout.getVisibility() == View.VISIBLE) { // 전화 상담 요청
            // validity check
            if (!RegexUtil.isKoreaPhoneNumber(phoneNumberEdit.getText().toString())) {
                showMessage("잘못된 폰번호입니다. 숫자만 기입해주세요");
                return;
            }
            // The spinner's first entry is the hint text, so choosing nothing reads back the hint,
            // which is rejected like an empty string.
            String timeInput = counselTimeSpinner.getSelectedItem().toString();
            if (getString(R.string.baro_tutoring_enter_counsel_time).equals(timeInput) || StringUtil.isNullorEmpty(timeInput)) {
                showMessage("상담 시간을 지정해주세요");
                return;
            }

            TutorCounselRequestInput input = new TutorCounselRequestInput();
            // 전화상담 요청 api 실행
            input.setPhoneNumber(phoneNumberEdit.getText().toString());
            input.setTime(counselTimeSpinner.getSelectedItem().toString());
            showMessage("전송중 입니다. 잠시만 기다려주세요~");
            hideKeyboard(confirmButton);

            try {
                analyticsTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.바로과외, GoogleAnalyticsFendevoTracker.TrackAction.전화상담_요청);
            } catch (Exception e) {
                // ignore
            }

            presenter.requestCounsel(tutorId, input);

        } else if (kakaoCopyButton.getVisibility() == View.VISIBLE) { // 카카오톡 복사
            // Only a successful copy closes the whole sheet through closeBlackView; on failure a
            // toast appears and the Kakao panel stays open.
            boolean isSuccess = Text.copyToClipboard(getContext(), Text.ClipboardType.Text, kakaoIdText.getText().toString());
            if (isSuccess) {
                showMessage(getString(R.string.baro_tutoring_kakao_id_copied));
                hideKeyboard(confirmButton);

                try {
                    analyticsTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.바로과외, GoogleAnalyticsFendevoTracker.TrackAction.카톡보내기_복사);
                } catch (Exception e) {
                    // ignore
                }

                closeBlackView();
            } else {
                showMessage(getString(R.string.toastSomethingWrong));
            }
        }

    }


    /**
     * Hides the soft keyboard using the window token of the given view; any failure, such as a
     * detached context, is printed and ignored.
     */
    private void hideKeyboard(View view) {
        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-tapping the current tab refreshes it. Info and talk also scroll to the top first, QnA
     * only refreshes. The matching fragment is fetched again from the adapter by position rather
     * than taken from the argument.
     */
    @Override
    public void onTabReselected(Fragment fragment) {
        if (fragment instanceof TutorProfileInfoFragment_) {
            TutorProfileInfoFragment_ infoFragment = (TutorProfileInfoFragment_) pagerAdapter.getItem(0);
            infoFragment.onScrollToTop();
            infoFragment.onRefresh();
        } else if (fragment instanceof TutorProfileQnAFragment_) {
            TutorProfileQnAFragment_ qnaFragment = (TutorProfileQnAFragment_) pagerAdapter.getItem(1);
            qnaFragment.onRefresh();
        } else if (fragment instanceof TutorProfileTalkFragment_) {
            TutorProfileTalkFragment_ talkFragment = (TutorProfileTalkFragment_) pagerAdapter.getItem(2);
            talkFragment.onScrollToTop();
            talkFragment.onRefresh();
        }
    }

    /**
     * Maps pager positions 0, 1 and 2 to the presenter's info, QnA and talk tab handlers; any
     * other position is ignored.
     */
    @Override
    public void onViewPagerPageSelected(int position) {
        switch (position) {
            case 0:
                if (presenter != null) {
                    presenter.clickInfoTab();
                }
                break;
            case 1:
                if (presenter != null) {
                    presenter.clickQnATab();
                }
                break;
            case 2:
                if (presenter != null) {
                    presenter.clickTalkTab();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Counts as "home" when the fragment is detached or the pager is on page 0; if reading the
     * pager fails, it still answers true.
     */
    public boolean isProfileHome() {
        if (!isAdded())
            return true;

        boolean ret = true;
        try {
            if (viewPager.getCurrentItem() == 0) {
                ret = true;
            } else {
                ret = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public void moveToHome() {
        if (!isAdded())
            return;

        try {
            viewPager.setCurrentItem(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors askButton's selected state and answers false while detached.
     */
    public boolean isActionSheetOpen() {
        if (!isAdded())
            return false;

        boolean ret = false;
        try {
            ret = askButton.isSelected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * With the ask button visible, it toggles the sheet, which also opens a closed sheet, so
     * callers should check isActionSheetOpen first. With a detail panel open, it steps back to the
     * sheet level instead.
     */
    public void hideActionSheet() {
        if (!isAdded())
            return;
        if (askButton.getVisibility() == View.VISIBLE) {
            onAskToggleClick();
        } else {
            onCloseDetailClick();
        }
    }

    /**
     * Each layer moves up with the scroll, and Math.max caps how far it goes: the top header stops
     * at -(topHeaderHeight - navigationBarHeight), the tab header and header at
     * -headerWithoutTabHeight, and the navigation at -(headerWithoutTabHeight -
     * navigationBarHeight). For example, with H=600, T=700 and N=150, scrollY 800 gives -550,
     * -600, -600 and -450.
     */
    private void applyHeaderOffset(int scrollY, int pagePosition) {
        if (pagePosition == 0) {
            topHeaderLayout.setTranslationY(Math.max(-scrollY, -(topHeaderHeight - navigationBarHeight)));
            tabHeaderLayout.setTranslationY(Math.max(-scrollY, -headerWithoutTabHeight));
            headerLayout.setTranslationY(Math.max(-scrollY, -headerWithoutTabHeight));
            navigationLayout.setTranslationY(Math.max(-scrollY, -(headerWithoutTabHeight - navigationBarHeight)));

            // The header counts as collapsed once scrollY passes topHeaderHeight -
            // navigationBarHeight. The collapsed icon appears, the name shifts 62dp left and 3dp
            // up, the like label shifts 4dp up, and the top header is drawn above the others.
            if (-scrollY < -(topHeaderHeight - navigationBarHeight)) { // 계산된 상태의 레이아웃을 보여줌
                collapsedIcon.setVisibility(View.VISIBLE);
                headerNameText.setTranslationX(-ConvertUtil.convertDpToPixel(62));
                headerNameText.setTranslationY(-ConvertUtil.convertDpToPixel(3));
                likeText.setTranslationY(-ConvertUtil.convertDpToPixel(4));
                topHeaderLayout.bringToFront();

                // Before KitKat, bringToFront alone does not redraw in the new order, so the
                // layout is also requested and invalidated.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    topHeaderLayout.requestLayout();
                    topHeaderLayout.invalidate();
                }
            } else {
                collapsedIcon.setVisibility(View.GONE);
                headerNameText.setTranslationX(0);
                headerNameText.setTranslationY(0);
                likeText.setTranslationY(0);
                tabHeaderLayout.bringToFront();
                headerLayout.bringToFront();

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    tabHeaderLayout.requestLayout();
                    tabHeaderLayout.invalidate();
                    headerLayout.requestLayout();
                    headerLayout.invalidate();
                }
            }

        } else {
            // Pages 1 and 2 add headerWithoutTabHeight back, which cancels the header offset that
            // the list and recycler helpers added. For example, with H=600, a raw 100 px scroll
            // arrives as 700, and -700 + 600 gives -100.
            topHeaderLayout.setTranslationY(Math.max(-scrollY + headerWithoutTabHeight, -(topHeaderHeight - navigationBarHeight)));
            tabHeaderLayout.setTranslationY(Math.max(-scrollY + headerWithoutTabHeight, -headerWithoutTabHeight));
            headerLayout.setTranslationY(Math.max(-scrollY + headerWithoutTabHeight, -headerWithoutTabHeight));
            navigationLayout.setTranslationY(Math.max(-scrollY + headerWithoutTabHeight, -(headerWithoutTabHeight - navigationBarHeight)));

            // The same collapse test as page 0, applied to the shifted value.
            if (-scrollY + headerWithoutTabHeight < -(topHeaderHeight - navigationBarHeight)) { // 계산된 상태의 레이아웃을 보여줌
                collapsedIcon.setVisibility(View.VISIBLE);
                headerNameText.setTranslationX(-ConvertUtil.convertDpToPixel(62));
                headerNameText.setTranslationY(-ConvertUtil.convertDpToPixel(3));
                likeText.setTranslationY(-ConvertUtil.convertDpToPixel(4));
                topHeaderLayout.bringToFront();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    topHeaderLayout.requestLayout();
                    topHeaderLayout.invalidate();
                }

            } else {
                collapsedIcon.setVisibility(View.GONE);
                headerNameText.setTranslationX(0);
                headerNameText.setTranslationY(0);
                likeText.setTranslationY(0);
                tabHeaderLayout.bringToFront();
                headerLayout.bringToFront();

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    tabHeaderLayout.requestLayout();
                    tabHeaderLayout.invalidate();
                    headerLayout.requestLayout();
                    headerLayout.invalidate();
                }
            }
        }
    }

    /**
     * Estimates the scroll distance as the hidden part of the first visible row plus its position
     * times that row's height, plus headerWithoutTabHeight; this assumes all rows have the same
     * height. For example, position 3, top -40 and height 200 give 40 + 600 + H. An empty list
     * returns 0.
     */
    private int getListScrollOffset(AbsListView view) {
        int scrollY = 0;

        View firstItemView = view.getChildAt(0);
        if (firstItemView != null) {
            int firstItemPosition = view.getFirstVisiblePosition();
            int itemViewTop = -firstItemView.getTop();
            int itemViewHeight = firstItemView.getHeight();
            scrollY = itemViewTop + firstItemPosition * itemViewHeight + headerWithoutTabHeight;
        }

        return scrollY;
    }

    /**
     * Page 1 must use a StaggeredGridLayoutManager and the other pages a GridLayoutManager, or the
     * cast throws and the onScroll catch drops the event. After that, the estimate works like
     * getListScrollOffset.
     */
    private int getRecyclerScrollOffset(RecyclerView view, int pagePosition) {
        int scrollY = 0;

        View firstItemView = view.getChildAt(0);
        if (firstItemView != null) {
            int firstItemPosition = 0;
            if (pagePosition == 1) {
                int spanCount = ((StaggeredGridLayoutManager) view.getLayoutManager()).getSpanCount();
                int[] positions = new int[spanCount];
                positions = ((StaggeredGridLayoutManager) view.getLayoutManager()).findFirstVisibleItemPositions(positions);
                // For page 1, the first visible position of the first span is used.
                firstItemPosition = positions[0]; // 여러 박스일 경우 맨 위쪽 박스의 포지션이 필요함
            } else {
                firstItemPosition = ((GridLayoutManager) view.getLayoutManager()).findFirstVisibleItemPosition();
            }
            int itemViewTop = -firstItemView.getTop();
            int itemViewHeight = firstItemView.getHeight();
            scrollY = itemViewTop + firstItemPosition * itemViewHeight + headerWithoutTabHeight;
        }
        return scrollY;
    }

    @Override
    public void onRefresh() {
    }

    // refresh 중복 방지를 위한 플래그. 요청 -> 콜백 함수 수행 -> 끝날 때 설정하는 방식이므로 골 키퍼처럼 지켜주진 못 한다.
    boolean isTutorRequesting = false;
    boolean isBapullerRequesting = false;
    boolean isLikeRequesting = false;

    /**
     * Does nothing while any of the three reloads is still running; otherwise it marks all three
     * as running and sends them straight through FendevoCubeApi2, without the presenter. Each
     * callback clears only its own flag, whether on success, on detachment or on failure.
     * uniqueIdentifier is not read.
     */
    @Override
    public synchronized void requestRefresh(int uniqueIdentifier) {
        if (isTutorRequesting || isBapullerRequesting || isLikeRequesting)
            return;

        // 정보 다시 불러오기
        isTutorRequesting = true;
        isBapullerRequesting = true;
        isLikeRequesting = true;

        // 과외 선생님 데이터 가져오기 (다시)
        FendevoCubeApi2.getInstance().GetTutor(getContext(), tutorId, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                // A result that arrives after the fragment is detached clears the flag and skips
                // every view update.
                if (!isAdded()) {
                    isTutorRequesting = false;
                    return;
                }

                LOG.d("requestRefresh : 과외 선생님 데이터 가져오기 성공!");
                try {
                    // A parse error is printed, and the flag is still cleared below, so the next
                    // refresh is allowed.
                    PublicTutorProfileResult output = PublicTutorProfileResult.FromJson(response);
                    setTutorView(output);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                isTutorRequesting = false;
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                super.onFailure(statusCode, headers, responseString);
                isTutorRequesting = false;
            }
        });

        // 특정 유저의 바풀러 정보 가져오기 (다시)
        FendevoCubeApi2.getInstance().GetBapuller(getContext(), userId, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                if (!isAdded()) {
                    isBapullerRequesting = false;
                    return;
                }

                LOG.d("requestRefresh : 특정 유저의 바풀러 정보 가져오기 성공!");
                try {
                    BapullerProfileResult output = BapullerProfileResult.FromJson(response);
                    // Only a profile with a non-zero id and the Normal user state is applied; any
                    // other result leaves the previous view in place.
                    if (output != null && output.getId() != 0) {
                        if (output.getUserState().equals(CubeEnums.UserState.Normal)) {
                            setBapullerView(output);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                isBapullerRequesting = false;
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                super.onFailure(statusCode, headers, responseString);
                isBapullerRequesting = false;
            }
        });

        // 과외 선생님 찜하기 정보 가져오기 (다시)
        FendevoCubeApi2.getInstance().GetTutorLike(getContext(), tutorId, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                if (!isAdded()) {
                    isLikeRequesting = false;
                    return;
                }

                LOG.d("requestRefresh : 과외 선생님 찜하기 정보 가져오기 성공");
                // A 204 response has no body to parse, so the like state stays as it is.
                if (statusCode != 204) {
                    try {
                        TutorLikeResult output = TutorLikeResult.FromJson(response);
                        setTutorLike(output);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                isLikeRequesting = false;
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                super.onFailure(statusCode, headers, responseString);
                isLikeRequesting = false;
            }
        });

    }

    /**
     * The bottom tab buttons select pager pages directly by their position.
     */
    @Override
    public void onButtonClick(int position) {
        try {
            viewPager.setCurrentItem(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
