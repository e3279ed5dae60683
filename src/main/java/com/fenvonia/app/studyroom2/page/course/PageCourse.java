/*
 * Shows the current course as a pager of swipeable cards with a page indicator, and routes taps on
 * cards and menu items to other screens through SRNav. Some actions first pass a
 * subscription-or-trial check. initSRPageView finds the views, installs the zoom-out transformer,
 * and registers observers that advance or refresh the cards. dataBind then builds the adapter from
 * the current course and hands the saved card position to the transformer. The transformer's
 * end-of-animation callback may show the trial bar and the first-run coach mark, and onDetach
 * saves the selected card. The COURSE_NEXT_LESSON observer and the onPageNext callbacks share
 * mNextPosition and isPageNextEnable to decide when to advance.
 */
package com.fenvonia.app.studyroom2.page.course;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.PrefsByUser;
import com.fenvonia.app.studyroom2.framework.SRActionSimpleHandler;
import com.fenvonia.app.studyroom2.framework.SRObserverManager;
import com.fenvonia.app.studyroom2.framework.SRObserverV2;
import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.model.SMLesson;
import com.fenvonia.app.studyroom2.model.SModelRankingTicker;
import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;
import com.fenvonia.app.studyroom2.model.server.LearnServerReadyTrial;
import com.fenvonia.app.studyroom2.model.server.LearnTracking;
import com.fenvonia.app.studyroom2.page.SRNav;
import com.fenvonia.app.studyroom2.page.coachmark.CoachMarkLayout;
import com.fenvonia.app.studyroom2.page.course.component.CourseCirclePageIndicator;
import com.fenvonia.app.studyroom2.page.course.component.CourseViewPager;
import com.fenvonia.app.studyroom2.page.course.component.TrialBarLayout;
import com.fenvonia.app.studyroom2.page.course.component.ZoomOutPageTransformer;
import com.fenvonia.app.studyroom2.page.course.rank.RankMotionView;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;
import com.fenvonia.app.studyroom2.view.viewpager.OnViewPagerClickListener;

/**
 * The page acts as its own pager page-change listener, adapter move listener, transformer
 * animation listener and pager click listener, so all of those callbacks are implemented below.
 */
public class PageCourse extends SRPage implements ViewPager.OnPageChangeListener, CoursePagerAdapter.OnCoursePagerMoveListener, ZoomOutPageTransformer.PagerTransAnimationListener, OnViewPagerClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.page_course;
    }

    public static PageCourse Build() {
        return new PageCourse();
    }

    private ConstraintLayout constraintLayoutRoot, constraintLayoutContent;
    private TextView textViewProcessSkip, textViewRankEffort,
            mTextViewMenuMore;
    private CourseViewPager viewPager;
    private CourseCirclePageIndicator circlePageIndicator;
    private LinearLayout linearLayoutFooter;
    private NestedScrollView mNestedScrollView;

    private SMCourse mCourse;
    private CoursePagerAdapter mCoursePagerAdapter;
    private ZoomOutPageTransformer mZoomOutPageTransformer;

    /**
     * Armed by the COURSE_NEXT_LESSON observer and disarmed by onPageNextEnable(false), so one
     * event yields at most one advance through that path.
     */
    private boolean isPageNextEnable;
    /**
     * Card position recorded when the next-lesson event fires; onPageNext advances only while the
     * pager still shows this position, and then resets it to 0.
     */
    private int mNextPosition;

    /**
     * Snapshot of the root constraints taken when the trial bar is added; it is reapplied when the
     * bar closes so the original layout comes back.
     */
    private ConstraintSet mResetConstraintSet = new ConstraintSet();

    private RankMotionView mRankMotionView;
    /**
     * Non-null while the review tooltip is on screen; the review callback checks it so that a
     * second tooltip is not created.
     */
    private ImageView mImageViewTooltipBr31;

    @Override
    protected void initSRPageView() {
        constraintLayoutRoot = findViewById(R.id.constraintLayoutRoot);

        textViewRankEffort = findViewById(R.id.textViewRankEffort);
        View label = findViewById(R.id.textViewRankEffortLabel);
        if(label != null) {
            label.setVisibility(View.GONE);
        }
        textViewProcessSkip = findViewById(R.id.textViewProcessSkip);

        circlePageIndicator = findViewById(R.id.circlePageIndicator);
        viewPager = findViewById(R.id.viewPager);
        mNestedScrollView = findViewById(R.id.nestedScrollView);

        constraintLayoutContent = findViewById(R.id.constraintLayoutContent);
        mTextViewMenuMore = findViewById(R.id.textViewMore);
        linearLayoutFooter = findViewById(R.id.linearLayoutFooter);

        // The transformer gets this page as its animation listener, which drives onAnimationStart
        // and onAnimationEnd below.
        mZoomOutPageTransformer = new ZoomOutPageTransformer(this, viewPager);
        viewPager.setPageTransformer(false, mZoomOutPageTransformer);
        viewPager.addOnPageChangeListener(this);

        textViewProcessSkip.setPaintFlags(textViewProcessSkip.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Remembers which card was showing when the next-lesson event arrived and arms
        // isPageNextEnable for the following onPageNextEnable(false).
        SRObserverManager.AddObserver(this, SRObserverManager.ObserverFilter.COURSE_NEXT_LESSON, new SRObserverV2() {
            @Override
            public void act() {
                if (viewPager != null) {
                    mNextPosition = viewPager.getCurrentItem();
                }
                isPageNextEnable = true;
            }
        });

        SRObserverManager.AddObserver(this, SRObserverManager.ObserverFilter.LESSON_DATA_CHANGE, new SRObserverV2() {
            @Override
            public void act() {
                // Posting defers the refresh until the pager's queued work runs, so getCurrentItem
                // is read at that moment rather than when the event fired.
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        viewPagerNotify(viewPager.getCurrentItem());
                    }
                });
            }
        });

        SRObserverManager.AddObserver(this, SRObserverManager.ObserverFilter.COURSE_DATA_CHANGE, new SRObserverV2() {
            @Override
            public void act() {
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        // A course-level change refreshes starting from the last card, getCount()
                        // - 1, rather than from the current one.
                        viewPagerNotify(mCoursePagerAdapter.getCount() - 1);
                    }
                });
            }
        });

        // The callback ignores hasData and decides only by needReviewPop; each tooltip it shows
        // also increments the stored pop count.
        mSRActivity.mServer().mReview.hasReview(new ZDataAction<Boolean>() {
            @Override
            public void doAction(Boolean hasData) {
                if (mSRActivity.mServer().mReview.needReviewPop()) {
                    if (mImageViewTooltipBr31 == null) {
                        showReviewEventMark();
                        mSRActivity.mServer().mReview.addReviewPopCount();
                    }
                }
            }
        });

        mRankMotionView = findViewById(R.id.rankMotion);
        showRankMotion();

        if (mSRActivity.getCurrentScore() >= 0) {
            String score = mSRActivity.getCurrentScore()+"";
        }

        // The handler writes each new ranking score straight into the effort text; getBasePage
        // ties the handler to this page.
        mSRActivity.addMyRankScoreChangeHandlers(new SModelRankingTicker.MyRankingScoreChangedHandler() {
            @Override
            public void changed(int newRankingScore) {
                textViewRankEffort.setText(newRankingScore +"");
            }

            @Override
            public SRPage getBasePage() {
                return PageCourse.this;
            }
        });

    }

    private void showRankMotion() {
    }

    private void closeRankMotionView(){
        if(mRankMotionView.getVisibility() == View.VISIBLE) {
            mRankMotionView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void pageOnResume() {
        showRankMotion();
    }

    /**
     * 커스텀 메소드 || 데이터 바인딩
     */
    @Override
    protected void dataBind() {
        // Runs after the views exist; the adapter, indicator and transformer are all bound to the
        // current course here.
        mCourse = mSRActivity.mModel.Program.getCurrentCourse();

        mCoursePagerAdapter = new CoursePagerAdapter(this, mCourse);
        viewPager.setAdapter(mCoursePagerAdapter);
        // The offscreen limit equals the card count, so the pager keeps every card created instead
        // of recycling distant ones.
        viewPager.setOffscreenPageLimit(mCoursePagerAdapter.getCount());
        circlePageIndicator.setViewPager(viewPager);

        int cardSelectedPosition = PrefsByUser.getGlobalInstance().getInt(mSRActivity, "courseCardPosition", 0);

        // The stored index is shifted past the review card: with the review at 2, a saved 2
        // becomes 3 while a saved 1 stays 1.
        if (cardSelectedPosition >= mCoursePagerAdapter.getReviewPosition()) {
            cardSelectedPosition++;
        }
        mZoomOutPageTransformer.setInitPosition(cardSelectedPosition);
    }

    /**
     * Counts the effort text up from currentScore to currentScore + incrementScore over 800 ms,
     * slowing toward the end; for example 100 and 20 show 100 up to 120. The null check covers
     * updates that arrive with no text view.
     */
    private void startEffortUpAnimation(int currentScore, int incrementScore) {
        ValueAnimator va = ValueAnimator.ofInt(currentScore, currentScore + incrementScore);
        int mDuration = 800;//in millis
        va.setDuration(mDuration);
        va.setInterpolator(new DecelerateInterpolator(1.5f));
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (textViewRankEffort != null) {
                    textViewRankEffort.setText(animation.getAnimatedValue().toString());
                }
            }
        });
        va.start();
    }

    @Override
    protected void onAnimationEnded() {
        super.onAnimationEnded();
        mZoomOutPageTransformer.runSlideAnimation();
    }

    /**
     * 커스텀 메소드 || 클릭 처리
     */
    @Override
    protected void initClicks() {
        // Each optional view is null-checked because the layout may not contain it; the back arrow
        // just closes the page.
        View iv = findViewById(R.id.imageViewNavBack);
        if(iv != null) {
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        //  등수 화면
        iv = findViewById(R.id.imageViewRank);
        if(iv != null) {
            // The rank icon is looked up only to be hidden; it gets no click handler.
            iv.setVisibility(View.GONE);
        }

        if (textViewProcessSkip != null) {
            textViewProcessSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textViewProcessSkip();
                }
            });
        }

        iv = findViewById(R.id.textViewMap);
        if(iv != null) {
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textViewMap();
                }
            });
        }

        iv = findViewById(R.id.textViewDictionary);
        if (iv != null) {
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textViewDictionary();
                }
            });
        }

        iv = findViewById(R.id.textViewWrongAnswerNote);
        if (iv != null) {
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textViewWrongAnswerNote();
                }
            });
        }

        iv = findViewById(R.id.textViewStats);
        if (iv!= null) {
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textViewStats();
                }
            });
        }

        iv = findViewById(R.id.textViewVoucher);
        if (iv != null) {
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textViewVoucher();
                }
            });
        }

        if (mTextViewMenuMore != null) {
            mTextViewMenuMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textViewMore();
                }
            });
        }

        iv = findViewById(R.id.textViewCustomerCenterCall);
        if(iv != null) {
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StudyRoomFunc.CustomerCenterCall(PageCourse.this);
                }
            });
        }
    }

    @Override
    public void onPageNext() {
        // After 300 ms, advances only if the user is still on the recorded card. If the next card
        // is the review card it is skipped: with mNextPosition 1 and the review at 2 the pager
        // goes to 3, otherwise to 2.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mNextPosition == viewPager.getCurrentItem()) {
                    // 다음 아이템이 리뷰 일 경우 한 번 더 넘김
                    if (mNextPosition + 1 == mCoursePagerAdapter.getReviewPosition()) {
                        viewPager.setCurrentItem(mNextPosition + 2);
                    } else {
                        viewPager.setCurrentItem(mNextPosition + 1);
                    }
                    // Resetting to 0 means a later call without a new event only advances while
                    // the pager is on card 0.
                    mNextPosition = 0;
                }
            }
        }, 300);
    }

    @Override
    public void onPageNextEnable(boolean isEnable) {
        // true always schedules an advance; false advances only when the observer has armed the
        // flag, and clears it first.
        if (isEnable) {
            onPageNext();
        } else {
            if (isPageNextEnable) {
                isPageNextEnable = false;
                onPageNext();
            }
        }
    }

    @Override
    public void onPageSelect(int position) {
        // Lets the adapter move the pager to a card it was asked to show.
        viewPager.setCurrentItem(position);
    }

    private void viewPagerNotify(int position) {
        // The adapter is null until dataBind has run, so observer refreshes before that are
        // dropped.
        if (mCoursePagerAdapter != null) {
            mCoursePagerAdapter.notifyDataSetChanged(position);
        }
    }

    private boolean hasAuthority() {
        // Access is granted by an active subscription or a trial in the TrialStart state.
        // Otherwise an alert is shown whose button opens the voucher screen, and false tells the
        // caller to stop.
        boolean isActivated = mSRActivity.mServer().mNetworking.isSubScriptionActivated() || mSRActivity.mServer().mTrial.getState() == LearnServerReadyTrial.TrialState.TrialStart;

        if (!isActivated) {
            SRNav.ShowAlertDialog(mSRActivity,
                    mSRActivity.getResources().getString(R.string.page_dialog_alert_authorityExpired_title),
                    mSRActivity.getResources().getString(R.string.page_dialog_alert_authorityExpired_message),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SRNav.ShowVoucher(mSRActivity);
                        }
                    });
        }
        return isActivated;
    }

    private TrialBarLayout mTrialBarLayout;

    /**
     * 체험판 바 보여주기
     */
    public void showTrialBar() {
        // The null check keeps a single bar. Its close handler removes the bar, restores the saved
        // constraints and clears the field, so the bar can be shown again later.
        if (mTrialBarLayout == null) {
            mTrialBarLayout = new TrialBarLayout(mSRActivity);

            // A generated id is needed because ConstraintSet connects views by id.
            int trialBarId = StudyRoomFunc.generateViewId();
            mTrialBarLayout.setId(trialBarId);
            mTrialBarLayout.setInitialize(this, true,
                    new SRActionSimpleHandler() {
                        @Override
                        public void act() {
                            constraintLayoutRoot.removeView(mTrialBarLayout);
                            mResetConstraintSet.applyTo(constraintLayoutRoot);
                            mTrialBarLayout = null;
                        }
                    });

            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                    StudyRoomFunc.convertDpToPixel(48));
            constraintLayoutRoot.addView(mTrialBarLayout, layoutParams);

            //  제약 세팅
            ConstraintSet constraintSet = new ConstraintSet();
            // Cloned before the scroll view is re-anchored, so reapplying it after removal
            // restores the scroll view's original bottom constraint.
            mResetConstraintSet.clone(constraintLayoutRoot);

            constraintSet.clone(constraintLayoutRoot);
            constraintSet.connect(trialBarId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(trialBarId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.connect(trialBarId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);

            // Anchoring the scroll view's bottom to the bar's top keeps the content from sitting
            // under the bar.
            constraintSet.connect(R.id.nestedScrollView, ConstraintSet.BOTTOM, trialBarId, ConstraintSet.TOP);

            constraintSet.applyTo(constraintLayoutRoot);
        }
    }

    /**
     * 텍스트뷰 클릭 | 진도 SKIP(ProcessSkip)
     */
    void textViewProcessSkip() {
        // Debounced and gated by hasAuthority. A course whose final test is passed opens the map;
        // any other course opens its exam with the extra true flag.
        if (StudyRoomFunc.isInValidClick()) return;
        if(hasAuthority() == false) {
            return;
        }

        if (mCourse.isPassFinalTest()) {
            SRNav.ShowMap(mSRActivity);
        } else {
            SRNav.ShowExam(mSRActivity, mCourse.Id, true);
        }
    }

    /**
     * 텍스트뷰 클릭 | 학습길잡이(즉 == 지도) Map
     */
    void textViewMap() {
        if(StudyRoomFunc.isInValidClick()) return;
        SRNav.ShowMap(mSRActivity);
    }

    /**
     * 텍스트뷰 클릭 | 사전(Dictionary)
     */
    void textViewDictionary() {
        if(StudyRoomFunc.isInValidClick()) return;
        if(hasAuthority() == false) {
            return;
        }

        SRNav.ShowDictionary(mSRActivity);
    }

    /**
     * 텍스트뷰 클릭 | 오답노트 WrongAnswerNote
     */
    void textViewWrongAnswerNote() {
        if(StudyRoomFunc.isInValidClick()) return;
        // A button-click tracking event is logged before the wrong-answer note opens.
        LearnTracking.ButtonClick(mSRActivity, "오답노트", WhereIAm.Course, null, null);
        SRNav.ShowWrongAnswerNote(mSRActivity);
    }


    /**
     * 텍스트뷰 클릭 | 학습통계 Stats
     */
    void textViewStats() {
        if(StudyRoomFunc.isInValidClick()) return;
        SRNav.ShowStats(mSRActivity);
    }

    /**
     * 텍스트뷰 클릭 | 쿠폰등록 Voucher
     */
    void textViewVoucher() {
        if(StudyRoomFunc.isInValidClick()) return;
        SRNav.ShowVoucher(mSRActivity);
    }

    /**
     * 텍스트뷰 클릭 | 더보기 More
     */
    void textViewMore() {
        if(StudyRoomFunc.isInValidClick()) return;

        // Opening the menu also dismisses the review tooltip; the field is cleared only when the
        // tooltip was actually attached to a parent.
        if (mImageViewTooltipBr31 != null) {
            ViewParent parent = mImageViewTooltipBr31.getParent();
            if (parent != null) {
                ((ViewGroup)parent).removeView(mImageViewTooltipBr31);
                mImageViewTooltipBr31 = null;
            }
        }

        SRNav.ShowMore(mSRActivity);
    }

    /**
     * 커스텀 메소드 || 뷰 페이저 클릭 리스너
     *
     */
    @Override
    public void onViewPagerClick(int position) {
        // A lesson card's item data is cast to SMLesson and opened by course and lesson id; any
        // other card opens the course exam.
        if(hasAuthority() == false) {
            return;
        }

        if (mCoursePagerAdapter.isLesson(position)) {
            SMLesson smLesson = (SMLesson) ((CourseContents) mCoursePagerAdapter.getItem(position)).mData;
            SRNav.ShowLesson(mSRActivity, mCourse.Id, smLesson.Id);
        } else {
            SRNav.ShowExam(mSRActivity, mCourse.Id);
        }
    }

    /**
     * False while the transformer's intro animation runs, so card selections made during that
     * animation do not trigger the exam coach mark.
     */
    private boolean isTransformerAnimEnd;

    /**
     * 리스너 | PagerTransAnimationListener
     */
    @Override
    public void onAnimationStart() {
        isTransformerAnimEnd = false;
    }

    @Override
    public void onAnimationEnd() {
        isTransformerAnimEnd = true;

        // The trial bar appears only when there is no subscription and the trial is in TrialStart.
        if (mSRActivity.isSubscriptionNull() && mSRActivity.mServer().mTrial.getState() == LearnServerReadyTrial.TrialState.TrialStart) {
            showTrialBar();
        }

        PrefsByUser prefsByUser = PrefsByUser.getGlobalInstance();
        // The flag is written before the lesson coach mark is shown, so it appears at most once
        // per stored preference.
        boolean isOnceCourseLesson = prefsByUser.getBoolean(mSRActivity, "coachMark_course_lesson", false);
        if (!isOnceCourseLesson) {
            prefsByUser.putBoolean(mSRActivity, "coachMark_course_lesson", true);
            showCoachMark(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (isTransformerAnimEnd) {
            PrefsByUser prefsByUser = PrefsByUser.getGlobalInstance();
            boolean isOnceCourseLesson = prefsByUser.getBoolean(mSRActivity, "coachMark_course_lesson", false);
            boolean isOnceCourseExam = prefsByUser.getBoolean(mSRActivity, "coachMark_course_exam", false);
            // The exam coach mark shows only after the lesson mark has been seen, only once, and
            // only when the last card is selected.
            if (isOnceCourseLesson && !isOnceCourseExam && position == mCoursePagerAdapter.getCount() - 1) {
                prefsByUser.putBoolean(mSRActivity, "coachMark_course_exam", true);
                showCoachMark(false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDetach() {
        // The card position is saved only when a course was bound and this page is the activity's
        // bottom page.
        if (mCourse != null) {
            if (mSRActivity.getBottomSRPage().equals(this)) {
                PrefsByUser.getGlobalInstance().putInt(mSRActivity, "courseCardPosition", circlePageIndicator.getRealSelectedPage());
            }
        }
        super.onDetach();
    }

    private void showCoachMark(boolean isLesson) {
        CoachMarkLayout coachMarkLayout = new CoachMarkLayout(mSRActivity);
        // A width of 0 inside a ConstraintLayout means match-constraints; the height wraps its
        // content.
        coachMarkLayout.setLayoutParams(new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT));
        constraintLayoutRoot.addView(coachMarkLayout);
        if (isLesson) {
            coachMarkLayout.showCourseLesson();
        } else {
            coachMarkLayout.showCourseExam();
        }
    }

    private void showReviewEventMark() {
        if (mTextViewMenuMore != null) {
            // Waits for the more button's layout. A non-zero right edge means it has real bounds,
            // and the listener removes itself after building the tooltip, so this runs once.
            mTextViewMenuMore.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (right != 0) {
                        mImageViewTooltipBr31 = new ImageView(mSRActivity);
                        mImageViewTooltipBr31.setId(StudyRoomFunc.generateViewId());
                        Drawable drawable = mSRActivity.getResources().getDrawable(R.drawable.tooltip_br31_small);
                        mImageViewTooltipBr31.setImageDrawable(drawable);
                        mImageViewTooltipBr31.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                textViewMore();
                            }
                        });

                        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                        // The left margin is one third of the drawable's width; for example a 90
                        // px image gets a 30 px margin.
                        layoutParams.leftMargin = (int) (drawable.getIntrinsicWidth() / 3.f);
                        constraintLayoutContent.addView(mImageViewTooltipBr31, layoutParams);
                        ConstraintSet constraintSet = new ConstraintSet();
                        constraintSet.clone(constraintLayoutContent);

                        constraintSet.connect(mImageViewTooltipBr31.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                        constraintSet.connect(mImageViewTooltipBr31.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                        // Spans the tooltip vertically from the wrong-answer note's top to the
                        // more button's bottom. The 0.84 horizontal and 0.3 vertical biases place
                        // it toward the right and upper part of that area.
                        constraintSet.connect(mImageViewTooltipBr31.getId(), ConstraintSet.TOP, R.id.textViewWrongAnswerNote, ConstraintSet.TOP);
                        constraintSet.connect(mImageViewTooltipBr31.getId(), ConstraintSet.BOTTOM, R.id.textViewMore, ConstraintSet.BOTTOM);

                        constraintSet.setHorizontalBias(mImageViewTooltipBr31.getId(), 0.84f);
                        constraintSet.setVerticalBias(mImageViewTooltipBr31.getId(), 0.3f);
                        constraintSet.applyTo(constraintLayoutContent);
                        v.removeOnLayoutChangeListener(this);
                    }
                }
            });

            // Forces a layout pass so the listener fires even when the button has already been
            // laid out.
            mTextViewMenuMore.requestLayout();
        }
    }

    @Override
    public boolean procKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only to hide a visible rank motion view; otherwise false leaves the key
        // to other handlers.
        boolean result = false;
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(mRankMotionView.getVisibility() == View.VISIBLE) {
                mRankMotionView.setVisibility(View.GONE);
                result = true;
            }
        }
        return result;
    }
}
