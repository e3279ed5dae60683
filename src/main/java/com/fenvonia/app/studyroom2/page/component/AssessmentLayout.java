/*
 * Shows a per-lesson assessment result: the score as a one-decimal percentage with a grade-band
 * message, and the time taken against a recommended time as a signed gap with a short remark. bind
 * fills all the texts from its three numbers. initStatsLayout sets the title and recolors the
 * title, divider, values and labels for the statistics screen. Both rely on initViews having bound
 * the views first.
 */
package com.fenvonia.app.studyroom2.page.component;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.page.BaseLayout;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

import java.util.Locale;

/**
 * 차시별 학습평가 / 학습기록 결과
 */

public class AssessmentLayout extends BaseLayout {

    private TextView textViewAssessmentPercentLabel;
    private TextView textViewAssessmentTimeLabel;

    private TextView textViewAssessmentPercent;
    private TextView textViewAssessmentTitle;
    private View viewDivider;
    private TextView textViewAssessmentTime;

    /**
     * Captured once from the constructor's context; every constructor chains into the
     * three-argument one, so it is set whichever constructor created the view.
     */
    private Resources mResources;

    public AssessmentLayout(Context context) {
        this(context, null);
    }

    public AssessmentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AssessmentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mResources = context.getResources();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_assessment;
    }

    @Override
    protected void initViews() {
        textViewAssessmentPercentLabel = (TextView) findViewById(R.id.textViewAssessmentPercentLabel);
        textViewAssessmentTimeLabel = (TextView) findViewById(R.id.textViewAssessmentTimeLabel);

        textViewAssessmentPercent = (TextView) findViewById(R.id.textViewAssessmentPercent);
        textViewAssessmentTitle = (TextView) findViewById(R.id.textViewAssessmentTitle);
        viewDivider = findViewById(R.id.viewDivider);
        textViewAssessmentTime = (TextView) findViewById(R.id.textViewAssessmentTime);
    }

    public void initStatsLayout(){

        final int colorBlack = mResources.getColor(R.color.learn_black);
        final int colorGray = mResources.getColor(R.color.learn_gray);

        textViewAssessmentTitle.setTextColor(colorGray);
        textViewAssessmentTitle.setText(mResources.getString(R.string.page_stats_assessment_title));
        viewDivider.setBackgroundColor(mContext.getResources().getColor(R.color.learn_f0f0f0));

        textViewAssessmentPercent.setTextColor(colorBlack);
        textViewAssessmentTime.setTextColor(colorBlack);

        textViewAssessmentPercentLabel.setTextColor(colorGray);
        textViewAssessmentTimeLabel.setTextColor(colorGray);
    }

    /**
     * 레이아웃 바인드
     *
     * @param _percent 퍼센트
     * @param _standardTime 권장 시간
     * @param _maxTime 내 시간
     */
    public void bind(float _percent, int _standardTime, int _maxTime) {

        // Locale.KOREA fixes a period as the decimal separator; the one-decimal string, e.g. 72.46
        // as "72.5", is then inserted into the label_percentage template.
        String percent = String.format(
                mResources.getString(R.string.label_percentage),
                String.format(Locale.KOREA, "%.1f", _percent));
        textViewAssessmentPercent.setText(percent);

        // Bands use strict greater-than, so a score of exactly 80 gets the 70 message and exactly
        // 30 gets the lowest one; the chosen text is itself a format string that receives the
        // formatted percentage.
        String percentLabel = _percent > 80 ? mResources.getString(R.string.page_report_assessment_percent_label_80) :
                _percent > 70 ? mResources.getString(R.string.page_report_assessment_percent_label_70) :
                _percent > 50 ? mResources.getString(R.string.page_report_assessment_percent_label_50) :
                _percent > 30 ? mResources.getString(R.string.page_report_assessment_percent_label_30) :
                mResources.getString(R.string.page_report_assessment_percent_label_0);
        textViewAssessmentPercentLabel.setText(String.format(percentLabel, percent));

        String sTimeGap = StudyRoomFunc.GetTimeGap(
                mContext, _standardTime, _maxTime, R.string.format_date_MS_short);

        // Equal times give a zero gap, which is shown with the plus label.
        if ( _standardTime > _maxTime) {
            textViewAssessmentTime.setText(mResources.getString(R.string.label_minus).concat(sTimeGap));
        } else {
            textViewAssessmentTime.setText(mResources.getString(R.string.label_plus).concat(sTimeGap));
        }

        /**
         * 권장 시간 기준으로
         * 120초 넘게 느리면 '느림'
         * 120초 넘게 빠르면 '빠름'
         * 그 사이면 '적당'
         */
        int timeGap = _maxTime - _standardTime;

        // Minutes and seconds come from the absolute gap in seconds: 430 taken against 300
        // recommended gives a gap of 130, so 2 and 10, shown as 2분 10초; a gap of 180 gives just 3분
        // because zero seconds are omitted.
        int m = Math.abs(timeGap)/60;
        int s = Math.abs(timeGap)%60;

        String timeInfo = m+ "분";
        if( s != 0 ) timeInfo += " " +s+"초";

        String message = "";
        // Both limits are exclusive, so a gap of exactly 120 or -120 seconds gets the moderate
        // message.
        if(timeGap > 120)
            message = "\"권장하는 시간보다 " +timeInfo+ " 느리게 풀었어요. 긴장을 늦추지 말아야 해요!\"";
        else if(timeGap < -120)
            message = "\"권장하는 시간보다 "+timeInfo+" 빠르게 풀었어요. 좀 더 차근히 푸는 게 어떨까요?\"";
        else
            message = "\"적당한 시간 동안 풀었지만 아쉽네요. 지금 속도 그대로 틀린 문제를 잡아가요.\"";

        textViewAssessmentTimeLabel.setText(message);
    }
}
