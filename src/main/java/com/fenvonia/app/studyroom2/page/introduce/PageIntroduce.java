/*
 * Introduction home page with a middle/high math switch, a pager of middle-school content, a
 * high-school product view, a learn button, a counsel-call button and a trial countdown.
 * initSRPageInject builds the pager adapter, and initSRPageView then attaches it to the pager and,
 * if the model reports a started trial, registers a TrialTimeTicker with the shared ticker
 * manager. Each tick of that ticker computes the remaining trial time and writes it, formatted by
 * setTrialProgressUI, into the countdown label and the first middle product view. mMathType is set
 * by the tab clicks and decides which panel is visible, which product view receives key events and
 * which customer-center call is made.
 */
package com.fenvonia.app.studyroom2.page.introduce;

import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRActionSimpleHandler;
import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.framework.load.LoadingActionWrapper;
import com.fenvonia.app.studyroom2.framework.timeticker.SRTimeTicker;
import com.fenvonia.app.studyroom2.framework.timeticker.SRTimeTickerManager;
import com.fenvonia.app.studyroom2.model.server.LearnServerReadyTrial;
import com.fenvonia.app.studyroom2.model.server.LearnTracking;
import com.fenvonia.app.studyroom2.page.SRNav;
import com.fenvonia.app.studyroom2.server.SyncTime;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * 소개홈
 */
public class PageIntroduce extends SRPage implements ViewPager.OnPageChangeListener {
    @Override
    public String getPageName() {
        return "소개홈";
    }

    @Override
    public WhereIAm whereIAm() {
        return WhereIAm.Introduce;
    }

    enum MathType {
        Middle,
        High
    }

    private ConstraintLayout constraintLayoutRoot;
    private ProductView mHighMathProductView;
    private TextView textViewMiddleMath;
    private TextView textViewHighMath;
    private RelativeLayout constraintLayoutMiddleMath;
    private ConstraintLayout constraintLayoutHighMath;
    private Button buttonLearn;

    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;

    private ProductView mMiddleMathProductView0;
    private ProductView mMiddleMathProductView1;

    private TextView mTextViewTrialCountDown;

    private TrialTimeTicker mTrialTimeTicker;
    /**
     * Starts as Middle to match the middle tab being selected in initSRPageView.
     */
    private MathType mMathType = MathType.Middle;

    public static PageIntroduce Build() {
        return new PageIntroduce();
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_introduce;
    }

    @Override
    protected void initSRPageInject() {
        // Built during the inject step because initSRPageView hands this adapter to the pager.
        mPagerAdapter = new PagerAdapter() {
            @Override
            public CharSequence getPageTitle(int position) {
                // Titles come from a string array indexed by position; onPageSelected sends the
                // same title to tracking.
                return mSRActivity.getResources().getStringArray(R.array.page_introduce_tab)[position];
            }

            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The URL is looked up by position, so the middle URL array needs an entry for
                // every position up to getCount() - 1, or get throws IndexOutOfBoundsException.
                String url = new ArrayList<>(Arrays.asList(mSRActivity.getResources().getStringArray(R.array.page_introduce_url_middle))).get(position);

                View view;

                switch(position) {
                    case 0:
                        view = new ProductView(mSRActivity);
                        // Kept in a field so the trial ticker, setTrialProgressUI and procKeyDown
                        // can reach this view.
                        mMiddleMathProductView0 = (ProductView) view;
                        mMiddleMathProductView0.initDatasFendevoMath();
                        mMiddleMathProductView0.bind(WhereIAm.Introduce, url, true);
                        break;
                    case 1:
                        view = new ProductView(mSRActivity);
                        mMiddleMathProductView1 = (ProductView) view;
                        mMiddleMathProductView1.initDatasEBSDongaPack();
                        mMiddleMathProductView1.bind(WhereIAm.Introduce, url, false);
                        break;
                    default:
                        view = new WebLayout(mSRActivity);
                        ((WebLayout) view).bind(null, WhereIAm.Introduce, url, -1);
                        break;
                }

                // Every page is tagged Middle; getItemPosition reads this tag.
                view.setTag(MathType.Middle);

                container.addView(view);

                return view;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The instantiated view is itself the key object, so identity comparison is
                // enough.
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // Views tagged Middle keep the default position, while any other tag returns
                // POSITION_NONE, so the pager would drop that view on a data change.
                if(object instanceof View && !((View) object).getTag().equals(MathType.Middle)) return POSITION_NONE;
                return super.getItemPosition(object);
            }
        };
    }

    @Override
    protected void initSRPageView() {
        constraintLayoutRoot = (ConstraintLayout) findViewById(R.id.constraintLayoutRoot);
        textViewMiddleMath = (TextView) findViewById(R.id.textViewMiddleMath);
        textViewHighMath = (TextView) findViewById(R.id.textViewHighMath);
        constraintLayoutMiddleMath = (RelativeLayout) findViewById(R.id.constraintLayoutMiddleMath);
        buttonLearn = (Button) findViewById(R.id.buttonLearn);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        constraintLayoutHighMath = (ConstraintLayout) findViewById(R.id.constraintLayoutHighMath);
        mHighMathProductView = (ProductView) findViewById(R.id.productHighMath);

        // The middle tab starts selected, in line with the default mMathType.
        textViewMiddleMath.setSelected(true);

        mViewPager.setAdapter(mPagerAdapter);

        // The countdown starts only if the trial had already started when the view was set up.
        if(mSRActivity.mModel.isTrialStarted()) startTrialCountDown();
    }

    @Override
    protected void dataBind() {
        // The high-school product view is loaded here in dataBind, apart from the pager pages,
        // which load as the pager creates them.
        mHighMathProductView.initDatasZigMath();
        mHighMathProductView.bind(WhereIAm.Introduce, mSRActivity.getResources().getString(R.string.page_introduce_url_high), false);
    }

    private void startTrialCountDown() {
        // 무료 체험 카운트 로직
        showTrialCountDown();
        // Registering only when no ticker exists prevents a second ticker; the ticker clears this
        // field when it expires, so a later call can register again.
        if(mTrialTimeTicker == null) {
            mTrialTimeTicker = new TrialTimeTicker(this, 1);
            // The ticker is registered under a fixed key with the shared singleton manager.
            SRTimeTickerManager.getInstance().addTimeTicker("introTrialEndTime", mTrialTimeTicker);
        }

    }

    private void showTrialCountDown() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Reports the switch to tracking, using the tab title as the sub-page name.
        LearnTracking.ChangeSubPage(mSRActivity, this, mPagerAdapter.getPageTitle(position).toString(), null);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void initClicks() {
        View viewBack = findViewById(R.id.imageViewNavBack);
        if(viewBack != null) {
            viewBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        if(textViewMiddleMath != null) {
            textViewMiddleMath.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setMathType(MathType.Middle);
                }
            });
        }

        if(textViewHighMath != null) {
            textViewHighMath.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setMathType(MathType.High);
                }
            });
        }

        View viewLearnButton = findViewById(R.id.buttonLearn);
        if(viewLearnButton != null) {
            viewLearnButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The countdown label is removed from the root layout before any of the
                    // branches below runs.
                    constraintLayoutRoot.removeView(mTextViewTrialCountDown);
                    if(mSRActivity.mModel.Program.getCurrentCourse() != null) {
                        // The loading action reports completion only through isComplete, which
                        // turns true once ShowCourse calls the handler.
                        LoadingActionWrapper action = new LoadingActionWrapper() {
                            boolean isComplete = false;

                            @Override
                            public void act() {
                                SRNav.ShowCourse(mSRActivity, new SRActionSimpleHandler() {
                                    @Override
                                    public void act() {
                                        isComplete = true;
                                    }
                                });
                            }

                            @Override
                            public boolean isComplete() {
                                return isComplete;
                            }
                        };
                        mSRActivity.addALoadingAction(action);
                    } else {
                        // With no current course, a finished trial shows the auth alert and any
                        // other trial state opens the map.
                        if(mSRActivity.mServer().mTrial.getState() == LearnServerReadyTrial.TrialState.TrialFinish) {
                            SRNav.ShowAlertDialog(mSRActivity, mSRActivity.getResources().getString(R.string.page_introduce_dialog_auth_title), null);
                        } else {
                            SRNav.ShowMap(mSRActivity);
                        }
                    }
                }
            });
        }

        View viewCounselCall = findViewById(R.id.buttonCounselCall);
        if(viewCounselCall != null) {
            viewCounselCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // High math calls the overload with a true flag; middle math uses the
                    // one-argument overload.
                    if(mMathType == MathType.High)
                        StudyRoomFunc.CustomerCenterCall(PageIntroduce.this, true);
                    else
                        StudyRoomFunc.CustomerCenterCall(PageIntroduce.this);
                }
            });
        }
    }

    public void setMathType(MathType mathType) {

        // Stored first so that procKeyDown and the counsel-call button follow the new choice.
        mMathType = mathType;

        if(mathType == MathType.Middle) {
            textViewMiddleMath.setSelected(true);
            textViewHighMath.setSelected(false);

            constraintLayoutMiddleMath.setVisibility(View.VISIBLE);
            constraintLayoutHighMath.setVisibility(View.GONE);

            // 중등인 경우 카운트다운을 보여준다.
            if(mTextViewTrialCountDown != null) mTextViewTrialCountDown.setVisibility(View.VISIBLE);
        } else {
            textViewMiddleMath.setSelected(false);
            textViewHighMath.setSelected(true);

            constraintLayoutMiddleMath.setVisibility(View.GONE);
            constraintLayoutHighMath.setVisibility(View.VISIBLE);

            // 고등인 경우 카운트다운을 숨긴다.
            if(mTextViewTrialCountDown != null) mTextViewTrialCountDown.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean procKeyDown(int keyCode, KeyEvent event) {
        // Keys go to the first non-null middle product view for Middle, or to the high product
        // view for High; false is returned when no such view exists.
        if(mMathType == MathType.Middle) {
            if(mMiddleMathProductView0 != null) {
                return mMiddleMathProductView0.procKeyDown(keyCode, event);
            } else if(mMiddleMathProductView1 != null) {
                return mMiddleMathProductView1.procKeyDown(keyCode, event);
            }
        } else {
            if(mHighMathProductView != null) return mHighMathProductView.procKeyDown(keyCode, event);
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only WebLayout children of the pager get the resume call; ProductView children are
        // skipped.
        int childCount = mViewPager.getChildCount();

        for (int i = 0 ; i < childCount ; i++) {
            View view = mViewPager.getChildAt(i);
            if (view instanceof WebLayout) {
                ((WebLayout)view).onResume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        int childCount = mViewPager.getChildCount();

        for (int i = 0 ; i < childCount ; i++) {
            View view = mViewPager.getChildAt(i);
            if (view instanceof WebLayout) {
                ((WebLayout)view).onPause();
            }
        }
    }

    // 무료체험 시간 정보 표시
    public void setTrialProgressUI(long displayEndTime) {
        // Milliseconds become whole seconds, then split into parts: for 3,725,000 ms it is 3725 s,
        // giving second 5, minute 62, hour 1, and minute 62 % 60 = 2, so "01:02:05".
        long updateSecond = displayEndTime / 1000;

        long second = updateSecond % 60;
        long minute = updateSecond / 60;
        // Hours are not wrapped, so more than 99 hours prints three digits, because %02d only sets
        // a minimum width.
        long hour = minute / 60;

        minute = minute % 60;

        StringBuilder currentTrialTime = new StringBuilder();
        currentTrialTime.append(String.format(Locale.getDefault(), "%02d", hour));
        currentTrialTime.append(":");
        currentTrialTime.append(String.format(Locale.getDefault(), "%02d", minute));
        currentTrialTime.append(":");
        currentTrialTime.append(String.format(Locale.getDefault(), "%02d", second));

        // The label is updated only while it exists; the ticker sets it to null once the time runs
        // out.
        if(mTextViewTrialCountDown != null) mTextViewTrialCountDown.setText(mSRActivity.getResources().getString(R.string.page_introduce_coachMark_trial, currentTrialTime.toString()));

        // Only the first middle product view shows the trial time.
        if(mMiddleMathProductView0 != null) mMiddleMathProductView0.setTrialTime(currentTrialTime.toString());
    }

    /**
     * Inner ticker built with a one-unit term; it reads the server's trial end time once and
     * drives the countdown UI.
     */
    class TrialTimeTicker extends SRTimeTicker {
        private long mTrialEndTime;
        private long mDisplayEndTime;

        public TrialTimeTicker(SRPage page, int secTerm) {
            super(page, secTerm);
            // The end time is captured once here, so a later change on the server is not picked up
            // until a new ticker is built.
            mTrialEndTime = mSRActivity.mServer().mTrial.getTrialEndTime();
        }

        @Override
        public void action() {
            // Remaining time is the captured end time minus the synced clock, not the device
            // clock.
            mDisplayEndTime = mTrialEndTime - SyncTime.currentTimeMillis();

            // Any remaining time above zero updates the display; zero or less ends the countdown.
            if(mDisplayEndTime > 0) {
                setTrialProgressUI(mDisplayEndTime);
            } else {
                // On expiry the ticker removes itself, then removes the label, hides the trial
                // time in the first middle product view and clears the page's ticker reference.
                removeMe();
                constraintLayoutRoot.removeView(mTextViewTrialCountDown);
                mTextViewTrialCountDown = null;

                if(mMiddleMathProductView0 != null) mMiddleMathProductView0.hideTrialTime();

                // Clearing the reference lets startTrialCountDown register a fresh ticker later.
                mTrialTimeTicker = null;
            }
        }
    }
}
