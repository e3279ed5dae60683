/*
 * Shows a web content area with a product selection panel that slides up from the bottom of the
 * screen. bind hands the URL to the web layout, then waits for the panel's first layout before
 * starting the slide-in animation. When the animation ends, the trial-time label is shown or
 * hidden, but only if the activity has no subscription and the trial has not finished. A listener
 * set in initViews keeps a shadow image in step with the product list's visibility. Data loading,
 * trial-time updates and key handling are passed straight to the product select layout.
 */
package com.fenvonia.app.studyroom2.page.introduce;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRActivity;
import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.model.server.LearnServerReadyTrial;
import com.fenvonia.app.studyroom2.page.BaseLayout;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

public class ProductView extends BaseLayout {
    private SRActivity mSRActivity;
    private WebLayout mWebLayout;
    private ProductSelectLayout mProductSelectLayout;
    private ImageView mImageViewShadow;
    private ImageView imageViewCall;

    public ProductView(Context context) {
        this(context, null);
    }

    public ProductView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The context must be an SRActivity, and any other context throws ClassCastException here;
        // it is kept for the subscription, trial and top-page lookups below.
        this.mSRActivity = (SRActivity) context;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.introduce_product_view;
    }


    @Override
    protected void initViews() {
        mWebLayout = (WebLayout) findViewById(R.id.webLayout);
        mProductSelectLayout = (ProductSelectLayout) findViewById(R.id.productSelectLayout);
        mImageViewShadow = (ImageView) findViewById(R.id.viewShadow);
        imageViewCall = (ImageView) findViewById(R.id.imageViewCall);

        // The shadow is visible only while the product list is visible; GONE also frees its layout
        // space.
        mProductSelectLayout.setProductListVisibilityListener(new ProductSelectLayout.ProductListVisibilityListener() {
            @Override
            public void onListVisible(boolean listViewVisible) {
                if (listViewVisible) {
                    mImageViewShadow.setVisibility(View.VISIBLE);
                } else {
                    mImageViewShadow.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Each initDatas method only delegates to the product select layout.
     */
    public void initDatasFendevoMath() {
        mProductSelectLayout.initDatasFendevoMath();
    }

    public void initDatasEBSDongaPack() {
        mProductSelectLayout.initDatasEBSDongaPack();
    }

    public void initDatasEBSPack() {
        mProductSelectLayout.initDatasEBSPack();
    }

    public void initDatasDongaPack() {
        mProductSelectLayout.initDatasDongaPack();
    }

    public void initDatasZigMath() {
        mProductSelectLayout.initDatasZigMath();
    }

    public void bind(SRPage.WhereIAm parent, String url, final boolean withTrialTime) {
        mWebLayout.bind(this, parent, url, -1);
        // post defers the work until after layout, so getHeight returns the real height; run
        // earlier, it could be 0 and the panel would not start below its place.
        mProductSelectLayout.post(new Runnable() {
            @Override
            public void run() {
                // Pushes the panel down by its own height, e.g. a 300px panel gets translationY
                // 300, so it starts just below its laid-out position.
                mProductSelectLayout.setTranslationY(mProductSelectLayout.getHeight());
                // After a 2000 ms start delay the panel slides back to 0 over 400 ms, so the
                // trial-time check runs about 2.4 s after this post runs.
                mProductSelectLayout.animate()
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // If there is a subscription or the trial has finished, the
                                // trial-time label is left untouched.
                                if (mSRActivity.isSubscriptionNull()) {
                                    if (mSRActivity.mServer().mTrial.getState() != LearnServerReadyTrial.TrialState.TrialFinish) {
                                        // withTrialTime is the value captured from the bind call,
                                        // read when the animation ends.
                                        if (withTrialTime) {
                                            mProductSelectLayout.showTrialTime();
                                        } else {
                                            mProductSelectLayout.hideTrialTime();
                                        }
                                    }
                                }
                            }
                        })
                        .translationY(0)
                        .setDuration(400)
                        .setStartDelay(2000)
                        .start();
            }
        });
    }


    @Override
    protected void initClicks() {
        // super runs first so any click setup in the base layout is kept.
        super.initClicks();
        this.findViewById(R.id.imageViewCall).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The call uses whichever page is on top of the activity at click time.
                StudyRoomFunc.CustomerCenterCall(mSRActivity.getTopSRPage());
            }
        });
    }

    public void setTrialTime(String remainDateTime) {
        mProductSelectLayout.setTrialTime(remainDateTime);

    }

    public void hideTrialTime() {
        mProductSelectLayout.hideTrialTime();
    }

    /**
     * The null check covers key events that arrive before initViews has set the field; returning
     * false leaves the event unconsumed.
     */
    public boolean procKeyDown(int keyCode, KeyEvent event) {
        if (mProductSelectLayout != null) {
            return mProductSelectLayout.procKeyDown(keyCode, event);
        }
        return false;
    }
}
