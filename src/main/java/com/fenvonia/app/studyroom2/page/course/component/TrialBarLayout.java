/*
 * Shows a trial banner with the remaining trial time as HH:MM:SS, styled one way for the purchase
 * case and another for an ongoing trial period. setInitialize fills in the styling and registers a
 * once-per-view ticker with SRTimeTickerManager, which refreshes the time text while it runs. When
 * time runs out, the ticker removes itself, shows the trial-expired dialog at most once per user
 * if the bottom page is PageCourse, and calls the supplied action handler. Tapping the banner
 * opens the introduce page or the course, depending on the mode.
 */
package com.fenvonia.app.studyroom2.page.course.component;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.PrefsByUser;
import com.fenvonia.app.studyroom2.framework.SRActionSimpleHandler;
import com.fenvonia.app.studyroom2.framework.SRActivity;
import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.framework.timeticker.SRTimeTicker;
import com.fenvonia.app.studyroom2.framework.timeticker.SRTimeTickerManager;
import com.fenvonia.app.studyroom2.model.server.LearnServerReadyTrial;
import com.fenvonia.app.studyroom2.page.BaseLayout;
import com.fenvonia.app.studyroom2.page.SRNav;
import com.fenvonia.app.studyroom2.page.course.PageCourse;
import com.fenvonia.app.studyroom2.page.introduce.PageDialogTrial;
import com.fenvonia.app.studyroom2.server.SyncTime;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

import java.util.Locale;

public class TrialBarLayout extends BaseLayout {

    private TextView mTextViewTrialTime;
    private RelativeLayout mRelativeLayoutRoot;
    private TextView mTextViewTrialLabel;
    private TextView mTextViewVoucherPurchase;
    private TrialTimeTicker mTrialTimeTicker;
    private SRActionSimpleHandler mActionHandler;
    /**
     * Chooses both the banner styling and the target of a tap.
     */
    private boolean mIsPurchase;

    public TrialBarLayout(Context context) {
        super(context);
    }

    public TrialBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrialBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_trial_bar;
    }

    @Override
    protected void initViews() {
        mRelativeLayoutRoot = findViewById(R.id.relativeLayoutRoot);
        mTextViewTrialTime = findViewById(R.id.textViewTrialTime);
        mTextViewTrialLabel = findViewById(R.id.textViewTrialLabel);
        mTextViewVoucherPurchase = findViewById(R.id.textViewVoucherPurchase);

        // The banner starts hidden; setInitialize makes it visible only when trial time remains.
        setVisibility(GONE);
    }

    /**
     * mContext must be an SRActivity, or the cast below throws; repeat calls update the mode and
     * handler but reuse the first ticker, which keeps the end time it read when it was created.
     */
    public void setInitialize(SRPage srPage, boolean isPurchase, SRActionSimpleHandler actionHandler) {
        mIsPurchase = isPurchase;
        mActionHandler = actionHandler;
        if (mTrialTimeTicker == null) {
            mTrialTimeTicker = new TrialTimeTicker(srPage, 1);
            SRTimeTickerManager.getInstance().addTimeTicker("trialRemainTime", mTrialTimeTicker);
        }
        // Remaining milliseconds are the server trial end minus synced time; the text is set even
        // when this is not positive.
        long endTime = ((SRActivity) mContext).mServer().mTrial.getTrialEndTime() - SyncTime.currentTimeMillis();

        setTrialProgressUI(endTime);

        if (endTime > 0) setVisibility(VISIBLE);

        final Resources res = mContext.getResources();

        if (isPurchase) {
            mRelativeLayoutRoot.setBackgroundResource(R.drawable.learn_shape_bg_banner_trial);
            mTextViewTrialTime.setBackgroundResource(R.drawable.learn_shape_bg_banner_trial_time);
            mTextViewTrialLabel.setText(res.getString(R.string.fendevo_page_course_trial_start_label));
            mTextViewVoucherPurchase.setText(res.getString(R.string.fendevo_page_course_trial_start_btn_label));

            mTextViewTrialLabel.setTextColor(0xFFE0E8FF);
            mTextViewVoucherPurchase.setTextColor(res.getColor(R.color.learn_white));
            mTextViewVoucherPurchase.setBackgroundResource(R.drawable.common_img_btbanner_purple);
            mTextViewVoucherPurchase.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.home_ic_chevron_white, 0);
        } else {
            mRelativeLayoutRoot.setBackgroundResource(R.drawable.fendevo_shape_bg_banner_trial);
            mTextViewTrialTime.setBackgroundResource(R.drawable.fendevo_shape_bg_banner_trial_time);
            mTextViewTrialLabel.setText(res.getString(R.string.fendevo_page_course_trial_period_label));
            mTextViewVoucherPurchase.setText(res.getString(R.string.fendevo_page_course_trial_period_btn_label));

            mTextViewTrialLabel.setTextColor(res.getColor(R.color.learn_white));
            mTextViewVoucherPurchase.setTextColor(0xFFFFF44C);
            mTextViewVoucherPurchase.setBackgroundResource(R.drawable.common_img_btbanner_green);
            mTextViewVoucherPurchase.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.home_ic_chevron_yellow, 0);
        }

    }

    @Override
    protected void initClicks() {
        View root = findViewById(R.id.relativeLayoutRoot);
        if (root != null) {
            root.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns early whenever StudyRoomFunc.isInValidClick() reports true.
                    if (StudyRoomFunc.isInValidClick()) return;
                    if (mContext instanceof SRActivity) {
                        SRActivity activity = (SRActivity) mContext;
                        if (mIsPurchase) {
                            SRNav.ShowIntroduce(activity);
                        } else {
                            // In the trial-period mode, the course is reopened on a cleared page
                            // stack only while the trial state is TrialStart; otherwise a message
                            // is shown.
                            if (activity.mServer().mTrial.getState() == LearnServerReadyTrial.TrialState.TrialStart) {
                                activity.clearPages();
                                SRNav.ShowCourse(activity, null);
                            } else {
                                StudyRoomFunc.ShowMessage(activity, "Error ");
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Reads the trial end time once at construction and compares it with synced time on each
     * action().
     */
    class TrialTimeTicker extends SRTimeTicker {
        private long mTrialEndTime;
        private long mDisplayEndTime;

        public TrialTimeTicker(SRPage srPage, int sec) {
            super(srPage, sec);
            mTrialEndTime = ((SRActivity) mContext).mServer().mTrial.getTrialEndTime();
        }

        @Override
        public void action() {
            mDisplayEndTime = mTrialEndTime - SyncTime.currentTimeMillis();
            if (mDisplayEndTime > 0) {
                setTrialProgressUI(mDisplayEndTime);
            } else {
                // On expiry the ticker removes itself before showing the dialog and calling the
                // handler, so this branch is not meant to repeat.
                removeMe();
                if(mContext instanceof SRActivity) {
                    SRActivity activity = (SRActivity) mContext;
                    // 무료체험기간이 만료되었습니다 다이얼로그
                    PrefsByUser prefsByUser = PrefsByUser.getInstance(((SRActivity) mContext).mServer().getUserId());
                    // The per-user flag is written before the page check, so if PageCourse is not
                    // at the bottom at expiry, the dialog is skipped and not offered again.
                    boolean isShow = prefsByUser.getBoolean(activity, "dialog_trial_expired", false);
                    if (isShow == false) {
                        prefsByUser.putBoolean(activity, "dialog_trial_expired", true);
                        if (activity.getBottomSRPage() instanceof PageCourse) {
                            activity.clearPagesDialog();
                            activity.clearPagesOnBottom();
                            SRNav.ShowTrialDialog(activity, PageDialogTrial.TrialType.TrialExpired);
                        }
                    }
                }

                // Runs whether or not mContext is an SRActivity.
                if (mActionHandler != null)
                    mActionHandler.act();
            }
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds; e.g. 3,723,000 ms gives 3723 s, shown
     * as "01:02:03". Hours do not wrap, so 100 or more hours prints three digits.
     */
    public void setTrialProgressUI(long endTime) {
        long mSeconds = endTime / 1000 % 60;
        long mMinutes = endTime / 1000 / 60 % 60;
        long mHours = endTime / 1000 / 60 / 60;

        Locale locale = Locale.getDefault();
        String timeString = String.format(locale, "%02d", mHours) + ":" +
                String.format(locale, "%02d", mMinutes) + ":" +
                String.format(locale, "%02d", mSeconds);
        mTextViewTrialTime.setText(timeString);
    }
}
