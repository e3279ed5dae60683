/*
 * Shows the signed-in user's ranking summary in a header above two ranking lists, one per
 * ViewPager page, switched by a tab strip. The header's first real layout supplies its height to
 * RankPagerAdapter. The adapter builds each RankListView with a top spacer of that height minus
 * the tab strip, so the header sits over the list. Each list reports scrolling back through
 * OnRankListViewScrollListener. The page slides the header up, mirrors the offset onto the other
 * list, and snaps the header open or shut when scrolling stops. dataBind fills the header,
 * onAnimationEnded loads both lists, and WeeklyTimeTicker counts down to the end of the week.
 */
package com.fenvonia.app.studyroom2.page.rank;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.framework.cache.image.ImagePool;
import com.fenvonia.app.studyroom2.framework.cache.image.ui.SRImageProfile;
import com.fenvonia.app.studyroom2.framework.load.LoadingActionWrapper;
import com.fenvonia.app.studyroom2.framework.timeticker.SRTimeTicker;
import com.fenvonia.app.studyroom2.framework.timeticker.SRTimeTickerManager;
import com.fenvonia.app.studyroom2.framework.trigger.FinalBool;
import com.fenvonia.app.studyroom2.framework.zfw.ActionRes;
import com.fenvonia.app.studyroom2.model.DataFendevoUserSimple;
import com.fenvonia.app.studyroom2.model.DataRanking;
import com.fenvonia.app.studyroom2.model.DataRankingListAtWeek;
import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;
import com.fenvonia.app.studyroom2.model.server.LearnServerFendevoUser;
import com.fenvonia.app.studyroom2.server.SyncTime;
import com.fenvonia.app.studyroom2.utils.StringUtil;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;
import com.fenvonia.app.studyroom2.view.viewpager.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Calendar;

/**
 *  랭킹 페이지
 *  - 현재 주 랭킹과 지난 주 랭킹을 다른 탭으로 제공
 *  - 사용자 정보는 공통(Head View)
 */
public class PageRank extends SRPage implements OnRankListViewScrollListener, PagerSlidingTabStrip.OnTabClickListener {
    /**
     * Last scroll position reported by a list, not capped at the header height;
     * onScrollStateChange uses it to choose the snap target.
     */
    private int mScrollY;
    /**
     * How far the header can scroll away: measured header height minus tab strip height. It is set
     * in instantiateItem and stays 0 until the adapter builds a page.
     */
    private int mHeaderViewHeight;

    private SRImageProfile imageViewThumbnail;
    private TextView textViewCurrentRank;
    private TextView textViewNickname;
    private TextView textViewRankMaxRecord;
    private TextView textViewLearnLesson;
    private TextView textViewLearnContinue;
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private RankPagerAdapter mRankPagerAdapter;
    private LinearLayout linearLayoutHeader;
    private ViewPager viewPager;
    private ImageView imageViewToolbarShadow;
    /**
     * True while a scroll gesture or fling is going on. It is set by any non-idle state and
     * cleared when the idle state starts a snap. Setting it again during a snap cancels that
     * animation.
     */
    private boolean isRunningScrollAnim;
    /**
     * Lists in the order the adapter created them. The loaders use index 0 for the current week
     * and 1 for last week, and onTabClick indexes it by tab position.
     */
    private ArrayList<RankListView> mRankListViewArrayList = new ArrayList<>();
    /**
     * Polled by the loading action's isComplete; set by the list loaders or by beforeFinishAction.
     */
    final FinalBool isLoading = new FinalBool(false);

    private TextView textViewWeeklyRemainTime;
    private WeeklyTimeTicker mWeeklyTimeTicker;

    public static PageRank Build() {
        return new PageRank();
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_rank;
    }

    @Override
    protected void initSRPageView() {
        textViewWeeklyRemainTime = (TextView)findViewById(R.id.textViewWeeklyRemainTime);
        linearLayoutHeader = (LinearLayout)findViewById(R.id.linearLayoutHeader);
        imageViewThumbnail = (SRImageProfile)findViewById(R.id.imageViewThumbnail);
        textViewCurrentRank = (TextView)findViewById(R.id.textViewCurrentRank);
        textViewNickname = (TextView)findViewById(R.id.textViewNickname);
        textViewLearnLesson = (TextView)findViewById(R.id.textViewLearnLesson);
        textViewLearnContinue = (TextView)findViewById(R.id.textViewLearnContinue);
        textViewRankMaxRecord = (TextView)findViewById(R.id.textViewRankMaxRecord);
        mPagerSlidingTabStrip = (PagerSlidingTabStrip)findViewById(R.id.pagerSlidingTabStrip);
        viewPager = (ViewPager)findViewById(R.id.viewPager);
        imageViewToolbarShadow = (ImageView)findViewById(R.id.imageViewToolbarShadow);

        imageViewThumbnail.setStrokeColor(mSRActivity.getResources().getColor(R.color.learn_white_50));

        // Waits for the first layout in which the header's top or bottom changes and passes the
        // height to the pager setup, e.g. top 0 and bottom 600 gives 600. The listener then
        // removes itself, so the adapter is created only once.
        linearLayoutHeader.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (top != oldTop || bottom != oldBottom) {
                    setViewPagerUI(bottom - top);
                    linearLayoutHeader.removeOnLayoutChangeListener(this);
                }
            }
        });

        mPagerSlidingTabStrip.setPageType(PagerSlidingTabStrip.PageType.Rank);
        mPagerSlidingTabStrip.setOnTabClickListener(this);

        imageViewThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProfileToast();
            }
        });
    }

    private void showProfileToast() {
        Toast.makeText(getContext(), getContext().getString(R.string.page_rank_profile_touch_toast), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void dataBind() {
        super.dataBind();

        final String userId = mSRActivity.mServer().getUserId();

        // 주간 남은 시간 타이머 세팅
        if (mWeeklyTimeTicker == null) {
            // Created and registered only on the first dataBind, so binding again never adds a
            // second ticker under the same key; it ticks with a term of 1.
            mWeeklyTimeTicker = new WeeklyTimeTicker(this, 1);
            SRTimeTickerManager.getInstance().addTimeTicker("weeklyRemainTime", mWeeklyTimeTicker);
        }

        // 내 랭킹 보기 정보 전송
        mSRActivity.seeMyRanking();

        // 이번주 등수 점수 세팅
        mSRActivity.mServer().mRanking.getMyCurrentWeekRanking(new ZDataAction<DataRanking>() {
            @Override
            public void doAction(DataRanking data) {
                if (data != null) {
                    // Fills the current rank and hands the score to the activity; a null result
                    // leaves the text as set further down.
                    textViewCurrentRank.setText(mSRActivity.getResources().getString(R.string.page_rank_header_currentRank, data.Rank));
                    mSRActivity.setCurrentRankScore(data.Score);
                }
            }
        });

        // 사용자 썸네일 이미지 읽어오기
        imageViewThumbnail.setImage(ImagePool.getInstance(mSRActivity), LearnServerFendevoUser.GetMyDefaultProfile());

        // Requests a one-element list holding the own id; the callback reads the result back
        // through getDirect, and sets the nickname only when a record is found.
        ArrayList<Long> userIds = new ArrayList<Long>();
        userIds.add(mSRActivity.mServer().getUserIdLong());

        mSRActivity.mServer().mFendevoUser.gets(userIds, true, new ActionRes() {
            @Override
            public void doAction() {
                DataFendevoUserSimple userData = mSRActivity.mServer().mFendevoUser.getDirect(mSRActivity.mServer().getUserIdLong());
                if (userData != null) {
                    if (userData.ProfileUrl != null) {
                        // 사용자 썸네일 설정 (default 제외)
                        imageViewThumbnail.setImage(ImagePool.getInstance(mSRActivity), userData.ProfileUrl);
                    }

                    // 사용자 닉네임 설정
                    textViewNickname.setText(userData.Nickname);
                }
            }
        });

        // 현재 등수 설정
        textViewCurrentRank.setText(mSRActivity.getResources().getString(R.string.page_rank_header_currentRank, 0));

        int totalClearCourseCount = 0;
        int totalLearnLessonCount = 0;
        // Without a model both counts stay 0, and the texts show 0.
        if (mSRActivity.mModel != null) {
            totalClearCourseCount = mSRActivity.mModel.Program.ComputeTotalClearCourseCount();
            totalLearnLessonCount = mSRActivity.mModel.Program.ComputeLearnLessonCount();
        }

        /* 학습한 수업 개수 세팅 */
        String learnLessonString = mSRActivity.getResources().getString(R.string.page_rank_header_learnLesson, totalLearnLessonCount);
        // The highlight runs from the first occurrence of the count's digits to the end of the
        // text; e.g. count 12 highlights "12" and everything after it. The formatted text must
        // contain those digits, since indexOf would return -1 and substring would throw. If the
        // same digits appear earlier in the text, the highlight starts there.
        String highlightText = learnLessonString.substring(learnLessonString.indexOf(String.valueOf(totalLearnLessonCount)));
        textViewLearnLesson.setText(StringUtil.makeHighlightSpannable(learnLessonString, highlightText, 0, 0xFFE4E3EB, true));

        /* 완강한 강의 개수 세팅 */
        String continueCourseString = mSRActivity.getResources().getString(R.string.page_rank_header_clearCourse, totalClearCourseCount);
        // Same rule as above, applied to the completed-course count.
        highlightText = continueCourseString.substring(continueCourseString.indexOf(String.valueOf(totalClearCourseCount)));
        textViewLearnContinue.setText(StringUtil.makeHighlightSpannable(continueCourseString, highlightText, 0, 0xFFE4E3EB, true));

        // 역대 최고 순위 설정
        mSRActivity.mServer().mRanking.getHighestRanking(userId, new ZDataAction<DataRanking>() {
            @Override
            public void doAction(DataRanking data) {
                if (data != null) {
                    // The two numbers from weekIndexToMonthTh and the best rank fill the max-rank
                    // format string.
                    int headerIndex[] = mSRActivity.mServer().mRanking.weekIndexToMonthTh(data.WeekIndex);
                    textViewRankMaxRecord.setText(mSRActivity.getResources().getString(R.string.page_rank_header_maxRank, headerIndex[0], headerIndex[1], data.Rank));
                }
            }
        });
        textViewRankMaxRecord.setText("");
    }

    @Override
    protected void onAnimationEnded() {
        super.onAnimationEnded();

        // 랭킹 정보 읽어오기 (지난주, 이번주)
        mSRActivity.addALoadingAction(new LoadingActionWrapper() {
            @Override
            public void act() {
                // Each request flips its own flag; completeCheck sets isLoading only once both are
                // set.
                final FinalBool currentWeekLoaded = new FinalBool(false);
                final FinalBool lastWeekLoaded = new FinalBool(false);

                final ActionRes completeCheck = new ActionRes() {
                    @Override
                    public void doAction() {
                        if (currentWeekLoaded.isTrue() && lastWeekLoaded.isTrue()) {
                            isLoading.set(true);
                        }
                    }
                };

                // 이번주 랭킹 리스트 세팅
                mSRActivity.mModel.getServer().mRanking.getCurrentWeekRankingList(new ZDataAction<DataRankingListAtWeek>() {
                    @Override
                    public void doAction(DataRankingListAtWeek data) {
                        // The current-week data fills list 0 with true as the third argument; last
                        // week fills list 1 with false.
                        mRankListViewArrayList.get(0).itemAddAll(data.RankDatas, data.WeekTotal, true);
                        currentWeekLoaded.set(true);
                        completeCheck.doAction();
                    }
                });

                // 지난주 랭킹 리스트 세팅
                mSRActivity.mModel.getServer().mRanking.getLastWeekRankingList(new ZDataAction<DataRankingListAtWeek>() {
                    @Override
                    public void doAction(DataRankingListAtWeek data) {
                        mRankListViewArrayList.get(1).itemAddAll(data.RankDatas, data.WeekTotal, false);
                        lastWeekLoaded.set(true);
                        // Marks loading done as soon as last week's list arrives, in addition to
                        // the check in completeCheck.
                        isLoading.set(true);
                        completeCheck.doAction();
                    }
                });
            }

            @Override
            public boolean isComplete() {
                // True once a loader or beforeFinishAction has set isLoading.
                return isLoading.isTrue();
            }
        });
    }

    /**
     * Counts down to 23:59:59 of the coming Sunday. action runs on each tick and shows the days
     * and time left, recomputing the end once it has passed.
     */
    class WeeklyTimeTicker extends SRTimeTicker {
        /**
         * End of the week in epoch milliseconds, shifted by the zone's raw offset in initTime.
         */
        private long mEndTime;
        /**
         * Milliseconds from now to mEndTime, recomputed on each tick.
         */
        private long mDisplayTime;
        /**
         * Calendar days from today to the end day, fixed when initTime runs.
         */
        private int mRemainDay;

        WeeklyTimeTicker(SRPage page, int secTerm) {
            super(page, secTerm);
            initTime();
        }

        private void initTime() {
            // 이번 주 종료 시각 계산
            Calendar calendar = Calendar.getInstance();
            // Read before the calendar is moved, so they describe today and the current month.
            int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
            int nowMonthDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

            // Moves forward to the coming Sunday (today if it is Sunday) and then to 23:59:59 of
            // that day, whatever the first day of the week is.
            calendar.add(Calendar.DAY_OF_MONTH, (Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK) + 7) % 7);
            // E.g. on a Wednesday DAY_OF_WEEK is 4, so (1 - 4 + 7) % 7 = 4 days forward lands on
            // Sunday; on a Sunday the step is 0. The time is then set to the last second of that
            // day.
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 000);

            // The zone's raw offset (daylight saving not included) is subtracted from the epoch
            // time, and this value is what action compares with SyncTime.currentTimeMillis.
            mEndTime = calendar.getTimeInMillis() - calendar.getTimeZone().getRawOffset();
            int endDay = calendar.get(Calendar.DAY_OF_MONTH);
            // E.g. today the 29th of a 30-day month with the end day on the 2nd gives 2 - 29 =
            // -27, plus 30 = 3 days.
            mRemainDay = endDay - nowDay;
            // 종료일이 다음 달인 경우
            if (mRemainDay < 0) {
                mRemainDay += nowMonthDays;
            }
        }

        @Override
        public void action() {
            // Zero or more milliseconds left are shown; a negative value means the week ended, so
            // the end is recomputed and shown on a later tick.
            mDisplayTime = mEndTime - SyncTime.currentTimeMillis();
            if (mDisplayTime >= 0) {
                showRemainTime(mRemainDay, mDisplayTime);
            } else {
                // 종료 시각이 지나면 다시 계산
                initTime();
            }
        }
    }

    private void showRemainTime(int remainDay, long ms) {
        // With days left, the format string takes the day count and the H:m:s text; on the end day
        // only the time is shown.
        if (remainDay > 0) {
            // 2 14:51:45
            textViewWeeklyRemainTime.setText(
                    mSRActivity.getResources().getString(R.string.page_rank_nav_weeklyRemainTime_format,
                            remainDay, StudyRoomFunc.GetDateString(StudyRoomFunc.DateFormat.Hms, ms)
                    )
            );
        } else {
            textViewWeeklyRemainTime.setText(StudyRoomFunc.GetDateString(StudyRoomFunc.DateFormat.Hms, ms));
        }
    }

    private void setViewPagerUI(int height) {
        // Built from the header height measured by the layout listener; the tab strip is attached
        // only after the adapter is set.
        mRankPagerAdapter = new RankPagerAdapter(height);
        viewPager.setAdapter(mRankPagerAdapter);
        mPagerSlidingTabStrip.setViewPager(viewPager);
    }

    @Override
    protected void initClicks() {
        // 네비게이션 뒤로 가기 버튼
        View v = findViewById(R.id.imageViewNavBack);
        // Each view is optional; if the layout lacks it, no click handler is set.
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

        // ProfileEdit 이동 버튼
        v = findViewById(R.id.buttonProfileEdit);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The target activity is loaded by class name at run time. If it can't be
                        // found, the exception is printed and nothing opens.
                        Intent intent = new Intent(mSRActivity, Class.forName("com.fenvonia.app.fendevo.page.setting.ProfileEditActivity"));
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onScrollChange(RankListView rankListView, int y) {
        mScrollY = y;

        // E.g. header height 400 and a list at 550 gives 400: the header is fully hidden and the
        // toolbar shadow shows.
        y = Math.min(y, mHeaderViewHeight);

        if (y == mHeaderViewHeight) {
            imageViewToolbarShadow.setVisibility(View.VISIBLE);
        } else {
            imageViewToolbarShadow.setVisibility(View.GONE);
        }

        // 오프셋이 다른 리스트 뷰에 스크롤 적용
        for (RankListView view : mRankListViewArrayList) {
            // This covers the reporting list too; only lists whose stored offset differs are
            // scrolled, so one already at y is left alone.
            if (view.mOffsetScrollY != y) {
                view.mOffsetScrollY = y;
                view.scrollToY(y);
            }
        }

        // Moves the header up by the clamped amount, so it never slides past its own scrollable
        // height.
        linearLayoutHeader.setTranslationY(-y);
    }

    @Override
    public void onScrollStateChange(int state) {
        if (state == ListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Snaps only when a scroll just ended. E.g. with height 400: mScrollY 150 (at most
            // half) animates the header back to 0, 300 animates it to -400, and 500 uses the -1
            // marker and starts no animation.
            if (isRunningScrollAnim) {
                isRunningScrollAnim = false;
                int y;
                if (mScrollY <= mHeaderViewHeight / 2) {
                    y = 0;
                } else if (mScrollY <= mHeaderViewHeight) {
                    y = -mHeaderViewHeight;
                } else {
                    y = -1;
                }
                if (y != -1) {
                    ObjectAnimator anim = ObjectAnimator.ofFloat(linearLayoutHeader, View.TRANSLATION_Y, y);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float value = (float) animation.getAnimatedValue();
                            for (RankListView view : mRankListViewArrayList) {
                                // Lists already fully collapsed are skipped; the others take the
                                // negated header translation as their offset and scroll smoothly
                                // to it.
                                if (view.mOffsetScrollY != mHeaderViewHeight) {
                                    view.mOffsetScrollY = -value;
                                    view.smoothScrollToY(-(int) value);
                                }
                            }
                            // A new scroll during the snap sets the flag again, so the next frame
                            // cancels the animation.
                            if (isRunningScrollAnim) {
                                animation.cancel();
                            }
                        }
                    });
                    anim.start();
                }
            }
        } else {
            // Any non-idle state marks a scroll in progress, so the next idle state snaps.
            isRunningScrollAnim = true;
        }
    }

    @Override
    public void onTabClick(int position) {
        // Acts only on a tap of the already selected tab: if that list is scrolled past its
        // offset, it scrolls back to the offset.
        if (mPagerSlidingTabStrip.getCurrentPosition() == position) {
            RankListView view = mRankListViewArrayList.get(position);
            if (view != null) {
                if (view.mScrollY > view.mOffsetScrollY) {
                    view.smoothScrollToY((int) view.mOffsetScrollY);
                }
            }
        }
    }

    @Override
    protected void beforeFinishAction() {
        // Lets a pending loading action report complete when the page closes before both lists
        // arrive.
        isLoading.set(true);
    }

    /**
     * Two pages, each a RankListView created on demand and wired to this page's scroll callbacks.
     */
    class RankPagerAdapter extends PagerAdapter {

        /**
         * Measured height of the whole header, tab strip included.
         */
        private final int headerHeight;

        RankPagerAdapter(int headerHeight) {
            this.headerHeight = headerHeight;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each call creates a new list and appends it to mRankListViewArrayList.
            RankListView view = new RankListView(mSRActivity);
            view.setPage(PageRank.this);
            int tabHeight = mPagerSlidingTabStrip.getHeight() ;
            // E.g. header 600 and tab strip 100 give a 500 spacer and an offset top of 100.
            mHeaderViewHeight = headerHeight - tabHeight;

            view.setSpaceHeight(mHeaderViewHeight);
            view.setOffsetTop(tabHeight);
            view.setOnRankListViewScrollListener(PageRank.this);
            mRankListViewArrayList.add(view);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the view itself, so identity decides the match.
            return view == o;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 gets the first tab title; any other position gets the second.
            return position == 0 ? mSRActivity.getResources().getString(R.string.page_rank_header_tab_0) : mSRActivity.getResources().getString(R.string.page_rank_header_tab_1);
        }
    }
}
