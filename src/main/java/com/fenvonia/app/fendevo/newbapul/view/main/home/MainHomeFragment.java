/*
 * Builds the home tab: a swipe-to-refresh scroll view that holds a user history header, several
 * child fragments (top graph, question list, auto notice banner, board, hall of fame) and one
 * featured tutor card. Loading waits until the view exists and the fragment is visible. lazyLoad
 * then wires the listeners and calls onRefresh, which creates or refreshes each child fragment and
 * asks the presenter for tutors; the presenter's answer comes back through onUpdateTutorList. The
 * scroll position drives a banner translation computed from viewportHeight, headerHeight and
 * bannerHeight, where the last two are filled in later by callbacks from the question and banner
 * children. Each scroll step is also reported to the host through onHomeScrollY.
 */
package com.fenvonia.app.fendevo.newbapul.view.main.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.question.QuestionListResult;
import com.fenvonia.api.api.model.v2.tutor.CubeTutorProfileListOutput;
import com.fenvonia.api.api.model.v2.tutor.LessonPlan;
import com.fenvonia.api.api.model.v2.tutor.PublicTutorProfileResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.activity.tutor.TutorProfileActivity_;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.newbapul.view.banner.MainBannerFragment;
import com.fenvonia.app.fendevo.newbapul.view.banner.auto.AutoNoticeBannerFragment;
import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailActivity;
import com.fenvonia.app.fendevo.newbapul.view.board.home.HomeBoardFragment;
import com.fenvonia.app.fendevo.newbapul.view.halloffame.HallOfFameFragment;
import com.fenvonia.app.fendevo.newbapul.view.question.home.HomeQuestionFragment;
import com.fenvonia.app.fendevo.newbapul.view.question.post.QuestionPostActivity;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.AnimationUtil;
import com.fenvonia.app.fendevo.util.CategoryUtil;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.DeviceUtil;
import com.fenvonia.app.fendevo.util.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.TutorUtil;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.fenvonia.app.fendevo.tutor.MainTutorActivity;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.view.customview.CustomSwipeToRefreshLayout;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import net.fendevo.library.util.FragmentUtil;

public class MainHomeFragment extends FendevoFragment implements MainHomeContract.View, View.OnClickListener {

    private CustomSwipeToRefreshLayout refreshLayout;
    private ScrollView scrollView;
    private RelativeLayout userHistoryCameraContainer;
    private RelativeLayout userHistoryLearningContainer;
    private TextView userHistoryDate;
    private FrameLayout questionContainer;
    private FrameLayout bannerContainer;
    private FrameLayout boardContainer;
    private RelativeLayout tutorContainer;
    private TextView tutorDetail;
    private RelativeLayout tutorProfileContainer;
    private RoundedImageView tutorProfileImage;
    private TextView tutorBapullerBadge;
    /**
     * Guards lazyLoad so its setup runs once per created view; onDestroyView resets it to false.
     */
    protected boolean mIsLazyLoading;
    /**
     * Last visibility hint given to this fragment; it can be set before any view exists, which is
     * why onViewCreated checks it.
     */
    protected boolean mIsVisibleToUser;
    private TextView tutorProfileNickname;
    private TextView tutorProfileTitle;
    private TextView tutorProfileJob;
    private TextView tutorProfileCategory;
    private TextView tutorProfilePayment;
    private TextView tutorProfileAvailableAddress;
    private TextView tutorProfileReplyCount;
    private TextView tutorProfileVerified;
    private TextView tutorProfileNearTown;
    private TextView tutorProfileGroupOk;
    private FrameLayout hallOfFameContainer;

    /**
     * Set only through setPresenter. Every request method checks it for null, so requests do
     * nothing until it has been set.
     */
    private MainHomeContract.Presenter presenter;
    /**
     * Pixels of scroll view visible on screen: screen height minus the bottom tab, the top tab and
     * the status bar, computed in setupScrollListeners.
     */
    private int viewportHeight = 0;
    /**
     * Top banner plus measured question area plus user history heights. It stays 0 until the
     * question child reports its data as loaded.
     */
    private int headerHeight = 0;
    /**
     * Starts from the auto_banner_height dimension, then is replaced by setBannerHeight whenever
     * the banner child reports a height.
     */
    private int bannerHeight = 0;
    /**
     * Last scroll offset seen by updateBannerOnScroll, so a tree-observer callback with no
     * vertical change is ignored.
     */
    private int lastScrollY = 0;
    /**
     * Scroll offsets below this many pixels count as "not yet scrolled". They are reported with
     * false as the last onHomeScrollY argument, and larger offsets with true.
     */
    private final int scrollThreshold = 30;

    public static MainHomeFragment newInstance() {
        return new MainHomeFragment();
    }

    public MainHomeFragment() {
    }

    @Override
    public void setPresenter(MainHomeContract.Presenter presenter) {
        // checkNotNull throws NullPointerException on a null presenter, so the field is never
        // cleared through this path.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * The hint may arrive before onCreateView. In that case getView() is null, only the flag is
     * stored, and onViewCreated starts lazyLoad later.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = getUserVisibleHint();
        if(mIsVisibleToUser && getView() != null) {
            lazyLoad();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only looks up views here. Listeners, the presenter and data loading wait for lazyLoad,
        // so an inflated but invisible page stays idle.
        View view = inflater.inflate(R.layout.fragment_main_home, container, false);
        refreshLayout = (CustomSwipeToRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        scrollView = (ScrollView) view.findViewById(R.id.homeScrollView);
        userHistoryCameraContainer = (RelativeLayout) view.findViewById(R.id.homeUserHistoryCamera);
        userHistoryLearningContainer = (RelativeLayout) view.findViewById(R.id.homeUserHistoryLearning);
        userHistoryDate = (TextView) view.findViewById(R.id.homeUserHistoryDate);
        questionContainer = (FrameLayout) view.findViewById(R.id.homeQuestionContainer);
        bannerContainer = (FrameLayout) view.findViewById(R.id.homeBannerContainer);
        boardContainer = (FrameLayout) view.findViewById(R.id.homeBoardContainer);
        tutorContainer = (RelativeLayout) view.findViewById(R.id.homeTutorContainer);
        tutorDetail = (TextView) view.findViewById(R.id.homeTutorDetail);
        tutorProfileContainer = (RelativeLayout) view.findViewById(R.id.tutorProfileContainer);
        tutorProfileImage = (RoundedImageView) view.findViewById(R.id.tutorProfileImage);
        tutorBapullerBadge = (TextView) view.findViewById(R.id.tutorBapullerBadge);
        tutorProfileNickname = (TextView) view.findViewById(R.id.tutorProfileNickname);
        tutorProfileTitle = (TextView) view.findViewById(R.id.tutorProfileTitle);
        tutorProfileJob = (TextView) view.findViewById(R.id.tutorProfileJob);
        tutorProfileCategory = (TextView) view.findViewById(R.id.tutorProfileCategory);
        tutorProfilePayment = (TextView) view.findViewById(R.id.tutorProfilePayment);
        tutorProfileAvailableAddress = (TextView) view.findViewById(R.id.tutorProfileAvailableAddress);
        tutorProfileReplyCount = (TextView) view.findViewById(R.id.tutorProfileReplyCount);
        tutorProfileVerified = (TextView) view.findViewById(R.id.tutorProfileVerified);
        tutorProfileNearTown = (TextView) view.findViewById(R.id.tutorProfileNearTown);
        tutorProfileGroupOk = (TextView) view.findViewById(R.id.tutorProfileGroupOk);
        hallOfFameContainer = (FrameLayout) view.findViewById(R.id.homeHallOfFame);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Covers the case where the visibility hint was already true before the view was created.
        if(mIsVisibleToUser) {
            lazyLoad();
        }
    }

    /**
     * Runs once per created view. It can be reached from either setUserVisibleHint or onViewCreated,
     * whichever comes second, and mIsLazyLoading stops the other path from running it again.
     */
    protected void lazyLoad() {
        if(!mIsLazyLoading) {
            mIsLazyLoading = true;

            // The new presenter instance is not kept in this method. The presenter field changes
            // only when setPresenter is called.
            new MainHomePresenter(this, LocalDataSource.getInstance(getContext()));
            // Scroll listeners need the view sizes and maxBannerHeight that setupScrollListeners
            // computes, so it runs before onRefresh starts any child that may call
            // setBannerHeight.
            setupScrollListeners();
            setupClickListeners();
            setupTutorProfile();
            onRefresh();

            mTracker.setScreen("홈화면");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that the next created view runs lazyLoad again with fresh listeners and data.
        mIsLazyLoading = false;
    }

    @Override
    public boolean isActive() {
        // Ties every UI update to the fragment being attached, because presenter and child
        // callbacks can arrive after it has been removed.
        return isAdded();
    }

    @Override
    public void stopSwipeRefresh() {
        // Only stops the spinner when it is showing, so calling this after a non-swipe refresh
        // changes nothing.
        if(refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(false);
    }

    @Override
    public void showMessage(int statusCode) {
        // Passes the status code to ToastUtil together with the Question kind, which chooses how
        // the code is shown.
        ToastUtil.show(getContext(), statusCode, CubeEnums.Stuff.Question);
    }

    @Override
    public void showMessage(@Nullable String message) {
        ToastUtil.show(getContext(), message);
    }

    /**
     * The result object is not read here. The method only asks an existing question child to
     * reload, and does nothing if that child has not been added yet.
     */
    @Override
    public void onUpdateQuestionList(@NonNull QuestionListResult output) {
        HomeQuestionFragment homeQuestionFragment = (HomeQuestionFragment) getChildFragmentManager().findFragmentById(R.id.homeQuestionContainer);
        if(homeQuestionFragment != null) {
            homeQuestionFragment.onRefresh();
        }
    }

    @Override
    public void onUpdateTutorList(@NonNull CubeTutorProfileListOutput output) {

        // With at least one profile the tutor card is shown and hall of fame is anchored below it.
        // Otherwise hall of fame is re-anchored below the board and the tutor card is hidden, so
        // no empty gap is left.
        if(output.hasTutorProfiles()) {
            tutorContainer.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hallOfFameContainer.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, R.id.homeTutorContainer);
            hallOfFameContainer.setLayoutParams(layoutParams);

            // Only the first profile in the list is displayed; the others are ignored.
            PublicTutorProfileResult profileResult = output.getTutorProfileResults().get(0);

            // The nickname view's tag carries the shown profile. tutorProfileClickListener reads
            // it back to build the profile intent, so the tag must be set before the click
            // listener can run.
            tutorProfileNickname.setTag(profileResult);
            tutorProfileImage.setOnClickListener(tutorProfileClickListener);

            if(profileResult.hasFaceImage()) {
                Glide.with(this).load(profileResult.getFaceImage()).into(tutorProfileImage);
            } else {
                Glide.with(this).load(R.drawable.ic_default_icon).into(tutorProfileImage);
            }

            // The badge and the answer count both come from getReplyCount.
            UserUtil.setBapullerTutorBadge(tutorBapullerBadge, profileResult.getReplyCount());
            tutorProfileNickname.setText(profileResult.getDisplayName());
            tutorProfileReplyCount.setText(getString(R.string.baro_tutoring_answers, profileResult.getReplyCount()));

            // Without lesson plans, the title, job, address, category, payment, near-town and
            // group views are not updated and keep whatever they showed before.
            if(profileResult.hasLessonPlans()) {
                LessonPlan lessonPlan = profileResult.getLessonPlans().get(0);
                tutorProfileTitle.setText(lessonPlan.getTitle());
                tutorProfileJob.setText(lessonPlan.getDescription());

                tutorProfileJob.setBackgroundResource(R.drawable.shape_bg_tutor_profile_job_white);
                tutorProfileJob.setTextColor(getResources().getColor(R.color.fendevo_color_684b2a));

                // The number 3 is passed unchanged to TutorUtil along with the plan's address
                // list.
                tutorProfileAvailableAddress.setText(TutorUtil.convertTutorAddressString(3, lessonPlan.getAddresses()));
                tutorProfileCategory.setText(CategoryUtil.convertCategoryToDottedString(getContext(), lessonPlan.getCategories()));

                // The payment text is set only when pricing exists. For example, 2 lessons at
                // price 30 produce "주 2회 30만원". With no pricing, the view keeps its earlier text.
                if(lessonPlan.getPricing() != null) {
                    tutorProfilePayment.setText("주 " + lessonPlan.getPricing().getNumberOfLessons() + "회 " + lessonPlan.getPricing().getPrice() + "만원");
                }

                // The near-town label is shown only when TutorUtil finds that the logged-in
                // account's address matches the tutor profile's address.
                if(TutorUtil.checkSameAddress(SimpleAccountInfo.getInstance(getContext()).getAddress(), profileResult.getAddress())) {
                    tutorProfileNearTown.setVisibility(View.VISIBLE);
                } else {
                    tutorProfileNearTown.setVisibility(View.GONE);
                }

                if(lessonPlan.isCanGroupTutoring()) {
                    tutorProfileGroupOk.setVisibility(View.VISIBLE);
                } else {
                    tutorProfileGroupOk.setVisibility(View.GONE);
                }

            }
        } else {
            // 튜터 영역 가리기
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hallOfFameContainer.getLayoutParams();
            // RelativeLayout rules are replaced per verb, so setting BELOW here overrides the
            // earlier BELOW to the tutor container.
            layoutParams.addRule(RelativeLayout.BELOW, R.id.homeBoardContainer);
            hallOfFameContainer.setLayoutParams(layoutParams);
            tutorContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void openBoardView(int idx) {
        // BoardDetailActivity receives the board index under "board_id". It is started for a
        // result with REQUEST_BOARD_VIEW, but onActivityResult only handles REQUEST_QUESTION_POST.
        Intent intent = new Intent(getContext(), BoardDetailActivity.class);
        intent.putExtra("board_id", idx);
        startActivityForResult(intent, CommonValue.REQUEST_BOARD_VIEW);
    }

    /**
     * Registers this fragment as the refresh listener, fixes the sizes the scroll handlers depend
     * on, and picks one scroll callback according to API level.
     */
    private void setupScrollListeners() {
        refreshLayout.setColorSchemeResources(R.color.MainDefault_32a0e8);
        refreshLayout.setOnRefreshListener(this);

        scrollView.setSmoothScrollingEnabled(true);

        // Example: a 1920 px screen with 150 px bottom tab, 120 px top tab and 75 px status bar
        // gives viewportHeight 1575.
        viewportHeight = DeviceUtil.getResolutionHeight(getContext()) -
                getResources().getDimensionPixelSize(R.dimen.main_bottom_tab_height) -
                getResources().getDimensionPixelSize(R.dimen.main_tab_height) -
                getStatusBarHeight();
        bannerHeight = getResources().getDimensionPixelSize(R.dimen.auto_banner_height);

        // Upper limit for setBannerHeight. While it is still 0, banner heights pass through
        // uncapped.
        maxBannerHeight = ConvertUtil.convertDpToPixel(150);

        // View.setOnScrollChangeListener exists from API 23 (M). Older devices use the view tree
        // observer instead, which gives no offsets, so updateBannerOnScroll reads them itself.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(this::handleScrollChange);
        } else {
            scrollView.getViewTreeObserver().addOnScrollChangedListener(this::updateBannerOnScroll);
        }
    }

    /**
     * Called on API 23 and up. It places the banner through AnimationUtil or at translation 0
     * according to three layout cases, then reports scrollY, the banner offset plus headerHeight,
     * bannerHeight and whether scrollY reached scrollThreshold.
     */
    public void handleScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Horizontal-only changes are ignored, since only vertical offsets move the banner.
        if(oldScrollY != scrollY) {
            // Case one: the header alone fills the viewport. Example: header 1800, viewport 1500,
            // banner 300. At scrollY 10 the translation is -1800+1500-300+10 = -590, and the value
            // reported to the listener is -590+1800 = 1210. The translation reaches 0 exactly at
            // scrollY = 1800-1500+300 = 600, which is where the else branch takes over with 0.
            if(headerHeight >= viewportHeight) {
                if(scrollY < scrollThreshold) {
                    // 전체 뷰의 길이가 뷰포트 이상이고 배너 시작하기 이전
                    AnimationUtil.animateHomeBanner(bannerContainer, -headerHeight + viewportHeight - bannerHeight + scrollY);
                    bannerContainer.bringToFront();
                    // Below API 19 (KITKAT), an explicit layout request and invalidate follow
                    // bringToFront so the new z-order is drawn. Newer versions skip this.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        bannerContainer.requestLayout();
                        bannerContainer.invalidate();
                    }
                    if(onFendevoFragmentListener != null) {
                        // The second argument simplifies to scrollY + viewportHeight -
                        // bannerHeight, the same value updateBannerOnScroll reports for these
                        // cases.
                        onFendevoFragmentListener.onHomeScrollY(scrollY, (-headerHeight + viewportHeight - bannerHeight + scrollY) + headerHeight, bannerHeight, false);
                    }
                } else if(scrollY >= scrollThreshold && scrollY < headerHeight - viewportHeight + bannerHeight){
                    // 전체 뷰의 길이가 뷰포트 이상이고 배너 시작
                    AnimationUtil.animateHomeBanner(bannerContainer, -headerHeight + viewportHeight - bannerHeight + scrollY);
                    bannerContainer.bringToFront();
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        bannerContainer.requestLayout();
                        bannerContainer.invalidate();
                    }
                    if(onFendevoFragmentListener != null) {
                        onFendevoFragmentListener.onHomeScrollY(scrollY, (-headerHeight + viewportHeight - bannerHeight + scrollY) + headerHeight, bannerHeight, true);
                    }
                } else {
                    // 전체 뷰의 길이가 뷰포트 이상이고 배너 시작 끝나기 이후
                    bannerContainer.setTranslationY(0);
                    // Past the end of the moving range the banner rests at translation 0, and the
                    // host receives 0 as the banner offset.
                    bannerContainer.bringToFront();
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        bannerContainer.requestLayout();
                        bannerContainer.invalidate();
                    }
                    if(onFendevoFragmentListener != null) {
                        onFendevoFragmentListener.onHomeScrollY(scrollY, 0, bannerHeight, true);
                    }
                }
            } else {
                // Case two: the header is shorter than the viewport, but header plus banner is
                // taller. Example: header 1300, viewport 1500, banner 300 gives a moving range up
                // to scrollY 100, starting at translation -1300+1500-300 = -100.
                if(headerHeight < viewportHeight && headerHeight + bannerHeight > viewportHeight) {
                    // 전체 뷰의 길이가 뷰포트보다 작지만, 배너를 더하면 뷰포트보다 클 때
                    if(scrollY < scrollThreshold) {
                        // 배너 뷰포트 아랫단에 위치, 배너 시작하기 이전
                        AnimationUtil.animateHomeBanner(bannerContainer, -headerHeight + viewportHeight - bannerHeight + scrollY);
                        // Same placement and report as the first branch of case one; only the
                        // height relation that led here is different.
                        bannerContainer.bringToFront();
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            bannerContainer.requestLayout();
                            bannerContainer.invalidate();
                        }
                        if(onFendevoFragmentListener != null) {
                            onFendevoFragmentListener.onHomeScrollY(scrollY, (-headerHeight + viewportHeight - bannerHeight + scrollY) + headerHeight, bannerHeight, false);
                        }
                    } else if(scrollY >= scrollThreshold && scrollY < headerHeight - viewportHeight + bannerHeight){
                        // 배너 뷰포트 아랫단에 위치, 배너 시작
                        AnimationUtil.animateHomeBanner(bannerContainer, -headerHeight + viewportHeight - bannerHeight + scrollY);
                        bannerContainer.bringToFront();
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            bannerContainer.requestLayout();
                            bannerContainer.invalidate();
                        }
                        if(onFendevoFragmentListener != null) {
                            onFendevoFragmentListener.onHomeScrollY(scrollY, (-headerHeight + viewportHeight - bannerHeight + scrollY) + headerHeight, bannerHeight, true);
                        }
                    } else {
                        // 배너 뷰포트 윗단에 위치, 배너 끝나기 이후
                        bannerContainer.setTranslationY(0);
                        bannerContainer.bringToFront();
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            bannerContainer.requestLayout();
                            bannerContainer.invalidate();
                        }
                        if(onFendevoFragmentListener != null) {
                            onFendevoFragmentListener.onHomeScrollY(scrollY, 0, bannerHeight, true);
                        }
                    }
                } else {
                    // 배너 뷰포트 윗단에 위치, 배너 시작하기 이전
                    if(scrollY < scrollThreshold) {
                        // Case three: header plus banner fit in the viewport, so the banner is
                        // never translated, and only the flag changes at scrollThreshold. Before
                        // the question list loads, headerHeight is 0, so any banner shorter than
                        // the viewport falls here.
                        bannerContainer.setTranslationY(0);
                        bannerContainer.bringToFront();
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            bannerContainer.requestLayout();
                            bannerContainer.invalidate();
                        }
                        if(onFendevoFragmentListener != null) {
                            onFendevoFragmentListener.onHomeScrollY(scrollY, 0, bannerHeight, false);
                        }
                    } else {
                        // 배너 뷰포트 윗단에 위치, 배너 끝나기 이후
                        bannerContainer.setTranslationY(0);
                        bannerContainer.bringToFront();
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            bannerContainer.requestLayout();
                            bannerContainer.invalidate();
                        }
                        if(onFendevoFragmentListener != null) {
                            onFendevoFragmentListener.onHomeScrollY(scrollY, 0, bannerHeight, true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Used below API 23. It repeats the three cases of handleScrollChange, but takes scrollY from
     * the view and writes the second listener argument directly as scrollY + viewportHeight -
     * bannerHeight.
     */
    public void updateBannerOnScroll() {
        int scrollY = scrollView.getScrollY();
        // The tree observer also fires on layout changes without scrolling; comparing with
        // lastScrollY skips those calls and keeps the value current.
        if(lastScrollY == scrollY) return;
        else lastScrollY = scrollY;

        // Used below API 23, where the scroll position is read from the view tree observer callback
        if(headerHeight >= viewportHeight) {
            // Same example as handleScrollChange: header 1800, viewport 1500, banner 300 and
            // scrollY 10 give translation -590 and report 10 + 1500 - 300 = 1210.
            if(scrollY < scrollThreshold) {
                AnimationUtil.animateHomeBanner(bannerContainer, -headerHeight + viewportHeight - bannerHeight + scrollY);
                bannerContainer.bringToFront();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    bannerContainer.requestLayout();
                    bannerContainer.invalidate();
                }
                if(onFendevoFragmentListener != null) {
                    onFendevoFragmentListener.onHomeScrollY(scrollY, scrollY + (viewportHeight - bannerHeight), bannerHeight, false);
                }
            } else if(scrollY >= scrollThreshold && scrollY < headerHeight - viewportHeight + bannerHeight){
                AnimationUtil.animateHomeBanner(bannerContainer, -headerHeight + viewportHeight - bannerHeight + scrollY);
                bannerContainer.bringToFront();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    bannerContainer.requestLayout();
                    bannerContainer.invalidate();
                }
                if(onFendevoFragmentListener != null) {
                    onFendevoFragmentListener.onHomeScrollY(scrollY, scrollY + (viewportHeight - bannerHeight), bannerHeight, true);
                }
            } else {
                bannerContainer.setTranslationY(0);
                bannerContainer.bringToFront();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    bannerContainer.requestLayout();
                    bannerContainer.invalidate();
                }
                if(onFendevoFragmentListener != null) {
                    onFendevoFragmentListener.onHomeScrollY(scrollY, 0, bannerHeight, true);
                }
            }
        } else {
            if(headerHeight < viewportHeight && headerHeight + bannerHeight > viewportHeight) {
                // Case two as in handleScrollChange: the header is shorter than the viewport, but
                // adding the banner overflows it.
                if(scrollY < scrollThreshold) {
                    AnimationUtil.animateHomeBanner(bannerContainer, -headerHeight + viewportHeight - bannerHeight + scrollY);
                    bannerContainer.bringToFront();
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        bannerContainer.requestLayout();
                        bannerContainer.invalidate();
                    }
                    if(onFendevoFragmentListener != null) {
                        onFendevoFragmentListener.onHomeScrollY(scrollY, scrollY + (viewportHeight - bannerHeight), bannerHeight, false);
                    }
                } else if(scrollY >= scrollThreshold && scrollY < headerHeight - viewportHeight + bannerHeight){
                    AnimationUtil.animateHomeBanner(bannerContainer, -headerHeight + viewportHeight - bannerHeight + scrollY);
                    bannerContainer.bringToFront();
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        bannerContainer.requestLayout();
                        bannerContainer.invalidate();
                    }
                    if(onFendevoFragmentListener != null) {
                        onFendevoFragmentListener.onHomeScrollY(scrollY, scrollY + (viewportHeight - bannerHeight), bannerHeight, true);
                    }
                } else {
                    bannerContainer.setTranslationY(0);
                    bannerContainer.bringToFront();
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        bannerContainer.requestLayout();
                        bannerContainer.invalidate();
                    }
                    if(onFendevoFragmentListener != null) {
                        onFendevoFragmentListener.onHomeScrollY(scrollY, 0, bannerHeight, true);
                    }
                }
            } else {
                // Case three: the banner stays at translation 0 and only the threshold flag
                // varies.
                if(scrollY < scrollThreshold) {
                    bannerContainer.setTranslationY(0);
                    bannerContainer.bringToFront();
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        bannerContainer.requestLayout();
                        bannerContainer.invalidate();
                    }
                    if(onFendevoFragmentListener != null) {
                        onFendevoFragmentListener.onHomeScrollY(scrollY, 0, bannerHeight, false);
                    }
                } else {
                    bannerContainer.setTranslationY(0);
                    bannerContainer.bringToFront();
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        bannerContainer.requestLayout();
                        bannerContainer.invalidate();
                    }
                    if(onFendevoFragmentListener != null) {
                        onFendevoFragmentListener.onHomeScrollY(scrollY, 0, bannerHeight, true);
                    }
                }
            }
        }
    }

    /**
     * Only the two history containers and tutorDetail are registered with this fragment as click
     * listener in this file; onClick also handles ids registered elsewhere.
     */
    private void setupClickListeners() {
        userHistoryCameraContainer.setOnClickListener(this);
        userHistoryLearningContainer.setOnClickListener(this);
    }

    private void setupTutorProfile() {
        // Sets the card's background to the beige color and makes the tutor detail text open the
        // tutor list through onClick.
        tutorProfileContainer.setBackgroundColor(getResources().getColor(R.color.BeigeBg_f2f0e6));
        tutorDetail.setOnClickListener(this);
    }
    /**
     * Swipe refresh and lazyLoad both come here. Every request method checks isActive and the
     * presenter again, so each can also be called on its own.
     */
    @Override
    public void onRefresh() {
        if(isActive() && presenter != null) {
            requestUserHistory();
            requestBannerList();
            requestGraph();
            requestQuestionList();
            requestBoardFeatures();
            requestTutorInfo();
            requestHallOfFameList();
        }
    }

    public void requestUserHistory() {
        if(isActive() && presenter != null) {
            // Whole days since the logged-in account was created, rounded down by toDays. For
            // example, 36 hours gives 1.
            long days = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - SimpleAccountInfo.getInstance(getContext()).getLoginUser().getGenerateTime().getTime());
            String date = getString(R.string.userHistoryDate, days);
            // The highlighted part is the day text inside the full date string; both colors passed
            // are the same dark grey.
            userHistoryDate.setText(Text.makeHighlightSpannable(date, getString(R.string.userHistoryDayHighlight, days), getResources().getColor(R.color.Black_424242), getResources().getColor(R.color.Black_424242), true));
        }
    }

    /**
     * Adds the question child on the first call and wires its callbacks. Later calls just refresh
     * the existing child, so the listener is attached only once per child instance.
     */
    public void requestQuestionList() {
        if(isActive() && presenter != null) {
            // The child is looked up by its container id, so a child already held by the child
            // fragment manager is reused instead of added twice.
            HomeQuestionFragment homeQuestionFragment = (HomeQuestionFragment) getChildFragmentManager().findFragmentById(R.id.homeQuestionContainer);
            if(homeQuestionFragment == null) {
                homeQuestionFragment = HomeQuestionFragment.newInstance();
                homeQuestionFragment.setOnHomeQuestionListener(new HomeQuestionFragment.OnHomeQuestionListener() {
                    @Override
                    public void onHomeQuestionDataLoaded() {
                        if(isActive()) {
                            // Posting to the container waits until the loaded items have been laid
                            // out, so getMeasuredHeight in onQuestionLayoutReady returns the new
                            // height.
                            questionContainer.post(this::onQuestionLayoutReady);
                        }
                    }

                    public void onQuestionLayoutReady() {
                        // 헤더 높이 먼저 갱신
                        if(isActive()) {
                            // headerHeight is updated before the delayed scroll, so the scroll
                            // handlers fired by that scroll use the new header size.
                            updateHeaderHeight(questionContainer.getMeasuredHeight());

                            try {
                                Handler handler = new Handler();
                                // Created inside a runnable posted to a view, so the Handler binds
                                // to the main looper. The 300 ms delay gives the layout time to
                                // settle before the scroll.
                                handler.postDelayed(this::scrollToTopAfterLoad, 300);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    public void scrollToTopAfterLoad() {
                        try {
                            if(isActive()) {
                                // The scroll handlers act only when the offset changes. Moving to
                                // 1 px and then smoothly back to 0 makes them recompute the banner
                                // with the updated heights.
                                scrollView.scrollTo(0, 1);
                                onSmoothScrollToTop();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMoveToQuestionPage() {
                        if(onFendevoFragmentListener != null) {
                            onFendevoFragmentListener.onMovePage(CommonValue.PAGE_MAIN_QUESTION_FILTER, false);
                        }
                    }
                });

                // The child is added to the question container through this fragment's child
                // fragment manager.
                FragmentUtil.addFragmentToActivity(getChildFragmentManager(), homeQuestionFragment, R.id.homeQuestionContainer);
            } else {
                homeQuestionFragment.onRefresh();
            }
        }
    }

    /**
     * Works like requestQuestionList for the board child. The board child's only callback moves
     * the host to the board page.
     */
    public void requestBoardFeatures() {
        if(isActive() && presenter != null) {
            HomeBoardFragment homeBoardFragment = (HomeBoardFragment) getChildFragmentManager().findFragmentById(R.id.homeBoardContainer);
            if(homeBoardFragment == null) {
                homeBoardFragment = HomeBoardFragment.newInstance();
                homeBoardFragment.setOnHomeBoardListener(() -> {
                    if(onFendevoFragmentListener != null) {
                        onFendevoFragmentListener.onMovePage(CommonValue.PAGE_MAIN_BOARD, false);
                    }
                });
                FragmentUtil.addFragmentToActivity(getChildFragmentManager(), homeBoardFragment, R.id.homeBoardContainer);
            } else {
                homeBoardFragment.onRefresh();
            }
        }
    }

    /**
     * Moves the host to the board page with the same flag as the board child's callback.
     */
    public void openBoardPage() {
        if(onFendevoFragmentListener != null) {
            onFendevoFragmentListener.onMovePage(CommonValue.PAGE_MAIN_BOARD, false);
        }

    }

    /**
     * The top graph child lives in homeTopContainer, which has no field here; it is found only
     * through the child fragment manager.
     */
    public void requestGraph() {
        if(isActive() && presenter != null) {
            MainBannerFragment mainBannerFragment = (MainBannerFragment) getChildFragmentManager().findFragmentById(R.id.homeTopContainer);
            if(mainBannerFragment == null) {
                mainBannerFragment = MainBannerFragment.newInstance();
                FragmentUtil.addFragmentToActivity(getChildFragmentManager(), mainBannerFragment, R.id.homeTopContainer);
            } else {
                mainBannerFragment.onRefresh();
            }
        }
    }

    public void requestTutorInfo() {
        if(isActive() && presenter != null) {
            // The only request that goes through the presenter. The result comes back through
            // onUpdateTutorList, and the request sends the default v2 headers with the logged-in
            // user's grade flag.
            presenter.requestTutorList(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2), SimpleAccountInfo.getInstance(getContext()).getLoginUser().getGradeFlag());
        }
    }

    /**
     * Adds the hall of fame child on the first call and refreshes it afterwards. Its position
     * under the tutor or board container is set by onUpdateTutorList.
     */
    public void requestHallOfFameList() {
        if(isActive() && presenter != null) {
            HallOfFameFragment hallOfFameFragment = (HallOfFameFragment) getChildFragmentManager().findFragmentById(R.id.homeHallOfFame);
            if(hallOfFameFragment == null) {
                hallOfFameFragment = HallOfFameFragment.newInstance();
                FragmentUtil.addFragmentToActivity(getChildFragmentManager(), hallOfFameFragment, R.id.homeHallOfFame);
            } else {
                hallOfFameFragment.onRefresh();
            }
        }
    }

    /**
     * The banner child reports its height through setBannerHeight. That callback is attached only
     * when the child is first created.
     */
    public void requestBannerList() {
        if(isActive() && presenter != null) {
            AutoNoticeBannerFragment autoNoticeBannerFragment = (AutoNoticeBannerFragment) getChildFragmentManager().findFragmentById(R.id.homeBannerContainer);
            if(autoNoticeBannerFragment == null) {
                autoNoticeBannerFragment = AutoNoticeBannerFragment.newInstance();
                autoNoticeBannerFragment.setAutoNoticeBannerListener(this::setBannerHeight);
                FragmentUtil.addFragmentToActivity(getChildFragmentManager(), autoNoticeBannerFragment, R.id.homeBannerContainer);
            } else {
                autoNoticeBannerFragment.onRefresh();
            }
        }
    }

    /**
     * Filled in setupScrollListeners as 150 dp in pixels. It stays 0 until then, which turns off
     * the cap in setBannerHeight.
     */
    private int maxBannerHeight = 0;
    /**
     * Alternates the 1 px nudge in setBannerHeight between down and up, so repeated height updates
     * move the scroll offset back and forth instead of drifting.
     */
    private boolean scrollNudged = false;

    /**
     * Caps the height at maxBannerHeight, applies it to the banner container, then scrolls by one
     * pixel so the scroll handlers rerun with the new bannerHeight. Any exception is printed and
     * the call has no further effect.
     */
    public void setBannerHeight(int height) {
        try {
            // Example: maxBannerHeight 450 and a reported 600 give 450, while a reported 300 is
            // kept as is. With maxBannerHeight still 0, 600 would be kept.
            if(height > maxBannerHeight && maxBannerHeight != 0) {
                bannerHeight = maxBannerHeight;
            } else {
                bannerHeight = height;
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerContainer.getLayoutParams();
            layoutParams.height = bannerHeight;
            bannerContainer.setLayoutParams(layoutParams);

            // Alternates the sign: the first call scrolls down 1 px and the next scrolls back up.
            if(scrollNudged) {
                scrollNudged = false;
                scrollView.scrollBy(0, -1);
            } else {
                scrollNudged = true;
                scrollView.scrollBy(0, 1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Jumps to the top without animation. The scroll handlers still see the offset change and
     * reposition the banner.
     */
    public void onScrollToTop() {
        if(isActive()) {
            scrollView.scrollTo(0, 0);
        }
    }

    /**
     * Animated scroll to the top; it does nothing if the fragment is no longer added.
     */
    public void onSmoothScrollToTop() {
        if(isActive()) {
            scrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * The banner is hidden and the board is anchored directly below the question container, so
     * layout does not depend on the hidden view.
     */
    public void hideBanners() {
        if(isActive()) {
            bannerContainer.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) boardContainer.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, R.id.homeQuestionContainer);
            boardContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * Reverses hideBanners: the banner becomes visible and the board is anchored below it again.
     */
    public void showBanners() {
        if(isActive()) {
            bannerContainer.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) boardContainer.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, R.id.homeBannerContainer);
            boardContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * Calls the banner child's onPause directly, without a lifecycle change. It does nothing if
     * the child has not been added.
     */
    public void pauseAutoNoticeBanner() {
        if(isActive()) {
            AutoNoticeBannerFragment autoNoticeBannerFragment = (AutoNoticeBannerFragment) getChildFragmentManager().findFragmentById(R.id.homeBannerContainer);
            if(autoNoticeBannerFragment != null) {
                autoNoticeBannerFragment.onPause();
            }
        }
    }

    /**
     * Calls the banner child's onResume directly. It is meant to pair with pauseAutoNoticeBanner.
     */
    public void resumeAutoNoticeBanner() {
        if(isActive()) {
            AutoNoticeBannerFragment autoNoticeBannerFragment = (AutoNoticeBannerFragment) getChildFragmentManager().findFragmentById(R.id.homeBannerContainer);
            if(autoNoticeBannerFragment != null) {
                autoNoticeBannerFragment.onResume();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Guards against a null view; any id not listed below falls to the default branch and does
        // nothing.
        if(view == null) return;

        switch (view.getId()) {
            // Both hall of fame ids open the same web page with the same title.
            case R.id.hallOfFameDetail:
            case R.id.hallOfFameBtn:
                // Each of these buttons opens a web view at a fixed address, titled with a string
                // resource.
                ActivityUtil.openWebView(getContext(), Uri.parse("https://goo.gl/o6cbgl"), getString(R.string.hall_of_fame));
                break;
            case R.id.fendevoRewardBtn:
                ActivityUtil.openWebView(getContext(), Uri.parse("https://goo.gl/5QAbeY"), getString(R.string.fendevo_reward));
                break;
            case R.id.fendevoStoreBtn:
                ActivityUtil.openWebView(getContext(), Uri.parse("https://goo.gl/M4Z0LQ"), getString(R.string.fendevo_store));
                break;
            case R.id.homeBoardDetail:
                if(onFendevoFragmentListener != null) {
                    onFendevoFragmentListener.onMovePage(CommonValue.PAGE_MAIN_BOARD, false);
                }
                break;
            case R.id.homeQuestionContainerDetail:
                if(onFendevoFragmentListener != null) {
                    onFendevoFragmentListener.onMovePage(CommonValue.PAGE_MAIN_QUESTION_FILTER, false);
                }
                break;
            case R.id.homeTutorDetail:
                // Opens the tutor list screen as a plain activity, with no result expected.
                startActivity(new Intent(getContext(), MainTutorActivity.class));
                break;
            case R.id.homeUserHistoryLearning:
                // The event is tracked before opening the learning screen with 0 and null
                // arguments.
                mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.강의실, GoogleAnalyticsFendevoTracker.TrackAction.강의실열기, "홈화면");
                ActivityUtil.openLearning(getContext(), 0, null);
                break;
            case R.id.homeUserHistoryCamera:

                // The stored block time is compared with the current time in epoch milliseconds.
                // While a block is in effect, a toast is shown and the method returns before
                // tracking or opening the question screen.
                if(mSharedPref.QuestionBlockDate().get() > Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis()) {
                    // Uses the stored block message when there is one. Otherwise it falls back to
                    // a resource string holding the block end time in the device's locale format.
                    ToastUtil.show(getContext(), mSharedPref.QuestionBlockMessage().getOr(getString(R.string.question_block_timeuntil_toast_fallback, new Date(mSharedPref.QuestionBlockDate().get()).toLocaleString())));
                    return;
                }

                mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.질문하기, GoogleAnalyticsFendevoTracker.TrackAction.질문하기, "홈화면");
                Intent intent = new Intent(getContext(), QuestionPostActivity.class);
                // Starts question posting with no category and crop type 1. The result is handled
                // in onActivityResult under REQUEST_QUESTION_POST.
                intent.putExtra("category", CubeEnums.FendevoCategory.None.name());
                intent.putExtra("crop_type", 1);
                startActivityForResult(intent, CommonValue.REQUEST_QUESTION_POST);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; cancelled or failed returns are ignored.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CommonValue.REQUEST_QUESTION_POST:
                    if(onFendevoFragmentListener != null) {
                        onFendevoFragmentListener.onMovePage(CommonValue.PAGE_MAIN_QUESTION_FILTER, true);
                    }
                    // The first-question popup opens only when the account's question count is
                    // exactly 1, so later posts do not show it again.
                    if(isActive() && SimpleAccountInfo.getInstance(getContext()).getLoginUser().getQuestionCount() == 1) {
                        ActivityUtil.openFendevoDiagnosePopup(getChildFragmentManager(), "firstQuestion_bapuller");
                    }
                    break;
            }
        }
    }

    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status bar dimension by name. A result of 0 means not found, and
        // the height is then taken as 0, which makes viewportHeight larger.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void updateHeaderHeight(int questionGraphHeight) {
        // Example: top banner 300, question area 900 and history 200 give headerHeight 1400. The
        // scroll handlers compare this with viewportHeight to choose their case.
        headerHeight = getResources().getDimensionPixelSize(R.dimen.top_banner_height) + questionGraphHeight + getResources().getDimensionPixelSize(R.dimen.home_user_history_height);
    }

    /**
     * Opens the profile of the tutor stored in the nickname view's tag. It is attached to the
     * profile image only after onUpdateTutorList has shown a profile.
     */
    private View.OnClickListener tutorProfileClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (isActive()) {
                    // The tag is the PublicTutorProfileResult set in onUpdateTutorList. If it is
                    // missing or of another type, the exception is caught and the click does
                    // nothing.
                    PublicTutorProfileResult result = (PublicTutorProfileResult) tutorProfileNickname.getTag();
                    Intent intent = new Intent(getContext(), TutorProfileActivity_.class);
                    // TutorProfileActivity_ receives both the tutor id and the user id of the
                    // shown profile.
                    intent.putExtra("tutor_id", result.getTutorId());
                    intent.putExtra("userId", result.getUserId());
                    startActivity(intent);
                }
            } catch (Exception e) {

            }
        }
    };

}
