/*
 * Builds the "more" menu page: it wires each menu entry to a navigation, store, share or call
 * action, and it may overlay a clickable event mark on the review button. On setup the server is
 * asked whether the user already has a review, and only a false answer places the mark once the
 * button has been laid out. The review button and the mark both go through showReview, which
 * checks the subscription and trial state first. The mark is shared state: it is created in a
 * layout callback and removed and cleared only when the review page is actually opened.
 */
package com.fenvonia.app.studyroom2.page.more;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;
import com.fenvonia.app.studyroom2.model.server.LearnServerReadyTrial;
import com.fenvonia.app.studyroom2.page.SRNav;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

public class PageMore extends SRPage {

    private RelativeLayout mRelativeLayoutMenuContent;
    private ImageView mImageViewReviewEventMark;
    private Button mButtonReview;

    public PageMore() {
        super();
    }

    public static PageMore Build() {
        return new PageMore();
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_more;
    }

    @Override
    protected void initSRPageView() {
        // These two views are looked up before the server query so showReviewEventMark and
        // initClicks can use them.
        mRelativeLayoutMenuContent = (RelativeLayout)findViewById(R.id.relativeLayoutMenuContent);
        mButtonReview = (Button)findViewById(R.id.buttonReview);

        // The answer arrives through a callback, so the mark may be added some time after the page
        // is shown.
        mSRActivity.mServer().mReview.hasReview(new ZDataAction<Boolean>() {
            @Override
            public void doAction(Boolean data) {
                if (!data) {
                    // 리뷰 참여 이벤트 표시 하기
                    showReviewEventMark();
                }
            }
        });
    }

    /**
     * Waits for a real layout of the review button before placing the mark, because the button's
     * position and height are still zero until it has been laid out.
     */
    private void showReviewEventMark() {

        if (mButtonReview != null) {
            mButtonReview.addOnLayoutChangeListener(
                    new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            // A right edge of 0 means the button has no size yet, so the listener
                            // stays registered and tries again on the next layout change.
                            if (right != 0) {
                                mImageViewReviewEventMark = new ImageView(mSRActivity);
                                mImageViewReviewEventMark.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                                Drawable drawable = mSRActivity.getResources().getDrawable(R.drawable.tooltip_br31_large);
                                mImageViewReviewEventMark.setImageDrawable(drawable);

                                // Tapping the mark behaves like tapping the review button, so it
                                // goes through the same authority check.
                                mImageViewReviewEventMark.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showReview();
                                    }
                                });

                                float x = StudyRoomFunc.convertDpToPixel(16);
                                // Puts the mark two thirds of the way down the button, for example
                                // a button at y 300 with height 90 puts it at y 360.
                                float y = mButtonReview.getY() + mButtonReview.getHeight() * 2 / 3;

                                mImageViewReviewEventMark.setX(x);
                                mImageViewReviewEventMark.setY(y);

                                // Adding the view is posted rather than done inside this callback,
                                // so the container is not changed in the middle of a layout pass.
                                mRelativeLayoutMenuContent.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mRelativeLayoutMenuContent.addView(mImageViewReviewEventMark);
                                    }
                                });
                                // Removing the listener makes the mark appear once, even though
                                // later layout changes would call this method again.
                                v.removeOnLayoutChangeListener(this);
                            }
                        }
                    }
            );
            // Forces a new layout pass so the listener fires even if the button was already laid
            // out before it was registered.
            mButtonReview.requestLayout();
        }
    }

    @Override
    protected void initClicks() {
        View imageViewNavBack = findViewById(R.id.imageViewNavBack);
        if (imageViewNavBack != null) {
            imageViewNavBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        View buttonFAQ = findViewById(R.id.buttonFAQ);
        if (buttonFAQ != null) {
            buttonFAQ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SRNav.ShowPageWeb(mSRActivity, mSRActivity.getResources().getString(R.string.page_more_menu_FAQ), mSRActivity.mServer().getFAQUrl());
                }
            });
        }

        // Depends on initSRPageView having found the button; if it is null the review entry gets
        // no click handler.
        if (mButtonReview != null) {
            mButtonReview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showReview();
                }
            });
        }

        View buttonIntroduce = findViewById(R.id.buttonIntroduce);
        if (buttonIntroduce != null) {
            buttonIntroduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SRNav.ShowIntroduce(mSRActivity);
                }
            });
        }

        View buttonPlayStore = findViewById(R.id.buttonPlayStore);
        if (buttonPlayStore != null) {
            buttonPlayStore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 구글 플레이
                    try {
                        // Tries the store app's market scheme first, and the catch opens the same
                        // listing over https when no activity can handle that scheme.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.fenvonia.app.fendevo"));
                        mSRActivity.startActivity(intent);

                    } catch (ActivityNotFoundException e) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.fenvonia.app.fendevo"));
                        mSRActivity.startActivity(intent);
                    }
                }
            });
        }

        View buttonShareLink = findViewById(R.id.buttonShareLink);
        if (buttonShareLink != null) {
            buttonShareLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 링크 공유하기
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.fenvonia.app.fendevo");
                    sendIntent.setType("text/plain");
                    // The chooser lets the user pick any app that accepts plain text, and the
                    // listing link is sent as the shared text.
                    mSRActivity.startActivity(Intent.createChooser(sendIntent, mSRActivity.getResources().getString(R.string.page_review_intent_share_title)));
                }
            });
        }

        View textViewCustomerCenterCall = findViewById(R.id.textViewCustomerCenterCall);
        if (textViewCustomerCenterCall != null) {
            textViewCustomerCenterCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StudyRoomFunc.CustomerCenterCall(PageMore.this);
                }
            });
        }
    }

    /**
     * Returns true only when there is no subscription and the trial is neither started nor
     * finished, meaning the user has no access at all.
     */
    private boolean checkAuthorityNull() {

        LearnServerReadyTrial.TrialState trialState = mSRActivity.mServer().mTrial.getState();

        return mSRActivity.mServer().mNetworking.isSubscriptionNull() &&
                trialState != LearnServerReadyTrial.TrialState.TrialStart &&
                trialState != LearnServerReadyTrial.TrialState.TrialFinish;
    }

    private void showReview() {
        // 이벤트 마크 지우기
        String message;
        if (checkAuthorityNull()) {
            message = mSRActivity.getResources().getString(R.string.page_dialog_alert_authorityExpired_review_message);
            // With no access the user only sees an alert, and the event mark, if present, stays on
            // screen.
            SRNav.ShowAlertDialog(mSRActivity, message, null);
        } else {
            // The mark is detached from its parent and the field is cleared, so it does not come
            // back while this page instance lives.
            if (mImageViewReviewEventMark != null && mImageViewReviewEventMark.getParent() != null) {
                ((ViewGroup)mImageViewReviewEventMark.getParent()).removeView(mImageViewReviewEventMark);
                mImageViewReviewEventMark = null;
            }
            SRNav.ShowReview(mSRActivity);
        }
    }
}
