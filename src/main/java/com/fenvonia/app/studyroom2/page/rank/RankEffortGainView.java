/*
 * Shows a banner announcing rank points gained. bind fills in the title and the point text, then
 * slides the container down from 40 dp above its rest position. It holds the banner for one
 * second, slides it back up, removes the view from its parent and runs the optional handler. The
 * view stays invisible until bind is called. Each call to bind builds and starts a new animation
 * set of its own.
 */
package com.fenvonia.app.studyroom2.page.rank;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRActionSimpleHandler;
import com.fenvonia.app.studyroom2.page.BaseLayout;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

public class RankEffortGainView extends BaseLayout {

    private RelativeLayout relativeLayoutContainer;
    private TextView textViewRankEffort;
    private TextView textViewTitle;

    public RankEffortGainView(Context context) {
        this(context, null);
    }

    public RankEffortGainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankEffortGainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept hidden until bind starts the animation, so an empty banner is never shown while the
        // view is attached but not yet bound.
        setVisibility(INVISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.toast_rank_effort_gain;
    }

    @Override
    protected void initViews() {
        relativeLayoutContainer = (RelativeLayout) findViewById(R.id.relativeLayoutContainer);
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        textViewRankEffort = (TextView) findViewById(R.id.textViewRankEffort);
    }

    public void bind(String title, int rankPointGain, final SRActionSimpleHandler simpleHandler){
        setVisibility(VISIBLE);
        textViewTitle.setText(title);
        // rankPointGain is the only format argument passed to the string resource.
        textViewRankEffort  .setText(mContext.getResources().getString(R.string.toast_rank_effortGain, rankPointGain));

        // Slide distance in pixels. The container travels exactly this height, 40 dp converted for
        // the current screen density.
        int containerHeight = StudyRoomFunc.convertDpToPixel(40);

        AnimatorSet animatorSet = new AnimatorSet();

        // Moves the container from one slide distance above its rest position down to 0.
        // animatorUp reverses the same range.
        ValueAnimator animatorDown = ObjectAnimator.ofFloat(relativeLayoutContainer, TRANSLATION_Y, -containerHeight, 0);
        ValueAnimator animatorUp = ObjectAnimator.ofFloat(relativeLayoutContainer, TRANSLATION_Y, 0, -containerHeight);

        // Since the set plays the upward slide only after the downward slide ends, this delay
        // keeps the banner fully shown for one second.
        animatorUp.setStartDelay(1000);
        animatorUp.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                //Remove itself.
                ViewParent parent = getParent();
                // The view removes itself only when its parent is a ViewGroup. Otherwise it stays
                // attached, but the handler below still runs.
                if(parent instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) parent;
                    viewGroup.removeView(RankEffortGainView.this);
                }

                // The handler is optional, and a null handler just skips the callback.
                if(simpleHandler != null){
                    simpleHandler.act();
                }
            }
        });

        // The two slides run in sequence, so the upward delay counts from the end of the downward
        // slide.
        animatorSet.play(animatorDown).before(animatorUp);
        animatorSet.start();
    }
}
