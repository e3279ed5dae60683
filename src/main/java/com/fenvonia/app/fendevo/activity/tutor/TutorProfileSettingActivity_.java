/*
 * Subclass of TutorProfileSettingActivity that supplies its injected state and view bindings at
 * run time. It creates the preferences and the analytics tracker, restores the tutor ID and saved
 * index from a saved bundle, inflates the layout, then looks up the views and attaches click
 * handlers. onCreate fixes the order: init_ runs while this instance's notifier is installed,
 * super.onCreate follows, and only the final setContentView triggers onViewChanged, which ends by
 * calling setupPage. The two bundle keys written in onSaveInstanceState are read back in
 * restoreState, and IntentBuilder_ builds the launching intent from a Context, a framework
 * Fragment or a support Fragment.
 */
package com.fenvonia.app.fendevo.activity.tutor;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker_;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TutorProfileSettingActivity_
        extends TutorProfileSettingActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier that the setContentView overrides fire, so onViewChanged runs once the
     * layout exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the current one and returns the one it
        // displaced. That way the registration inside init_ lands on this instance. The previous
        // notifier is put back right after super.onCreate so later registrations are not sent
        // here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so prefs, analyticsTracker, tutorId and savedIndex are
        // already set when the parent's onCreate executes, while every view field is still
        // unbound.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here fires the notifier through the overridden setContentView, which binds the
        // views and calls setupPage. Nothing may touch a view field before this line.
        this.setContentView(R.layout.activity_tutor_profile_setting);
    }

    /**
     * Fills the non-view fields: a new DefaultPrefs_ for this activity, the tracker from
     * getInstance_, and any values kept in savedInstanceState. Called only from onCreate while
     * this instance's notifier is current.
     */
    private void init_(Bundle savedInstanceState) {
        prefs = new DefaultPrefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        analyticsTracker = GoogleAnalyticsFendevoTracker_.getInstance_(this);
        // On a first launch the bundle is null and restoreState leaves tutorId and savedIndex
        // unchanged.
        restoreState(savedInstanceState);
    }

    /**
     * The framework call comes first so the views exist before the notification. Reversed, every
     * findViewById in onViewChanged would find nothing.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TutorProfileSettingActivity_.IntentBuilder_ intent(Context context) {
        return new TutorProfileSettingActivity_.IntentBuilder_(context);
    }

    public static TutorProfileSettingActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new TutorProfileSettingActivity_.IntentBuilder_(fragment);
    }

    public static TutorProfileSettingActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new TutorProfileSettingActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Below platform level 5 the framework does not dispatch onBackPressed, so a first,
     * non-repeated BACK press is routed to it by hand. The event still goes to super afterwards,
     * and from level 5 up this adds nothing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null when the layout lacks that ID. Fields are matched to IDs exactly as
        // listed; for example, titleText takes R.id.toolbarBackButton and priceLabel takes
        // R.id.tutorEditProfileBtn.
        categoriesText = ((TextView) hasViews.findViewById(R.id.tutorProfileCategory));
        extraLabel = ((TextView) hasViews.findViewById(R.id.memberShipPayNotCancel));
        displayNameText = ((TextView) hasViews.findViewById(R.id.tutorProfileNickname));
        membershipStatusText = ((TextView) hasViews.findViewById(R.id.memberShipPayPeriod));
        purchaseLayout = ((LinearLayout) hasViews.findViewById(R.id.memberShipPayContainer1));
        statusLabel = ((TextView) hasViews.findViewById(R.id.tutorEditBapullerProfileBtn));
        sameAddressBadge = ((TextView) hasViews.findViewById(R.id.tutorProfileNearTown));
        membershipLayout = ((LinearLayout) hasViews.findViewById(R.id.memberShipPayContainer2));
        groupTutoringBadge = ((TextView) hasViews.findViewById(R.id.tutorProfileGroupOk));
        cancelLabel = ((TextView) hasViews.findViewById(R.id.memberShipPayCancel));
        titleText = ((TextView) hasViews.findViewById(R.id.toolbarBackButton));
        levelText = ((TextView) hasViews.findViewById(R.id.tutorBapullerBadge));
        priceLabel = ((TextView) hasViews.findViewById(R.id.tutorEditProfileBtn));
        visibilityToggle = ((RelativeLayout) hasViews.findViewById(R.id.tutorProfileVisibilityBtn));
        infoText = ((TextView) hasViews.findViewById(R.id.tutorProfileVerified));
        payButton = ((RelativeLayout) hasViews.findViewById(R.id.memberShipPayButton));
        visibilityStateText = ((TextView) hasViews.findViewById(R.id.tutorProfileVisibilityState));
        answersCountText = ((TextView) hasViews.findViewById(R.id.tutorProfileReplyCount));
        educationText = ((TextView) hasViews.findViewById(R.id.tutorProfileJob));
        lessonTitleText = ((TextView) hasViews.findViewById(R.id.tutorProfileTitle));
        pricingText = ((TextView) hasViews.findViewById(R.id.tutorProfilePayment));
        profileImage = ((RoundedImageView) hasViews.findViewById(R.id.tutorProfileImage));
        membershipLabel = ((TextView) hasViews.findViewById(R.id.tutorProfileVisibilityMessage));
        waitLayout = ((RelativeLayout) hasViews.findViewById(R.id.paymentProcessingView));
        addressesText = ((TextView) hasViews.findViewById(R.id.tutorProfileAvailableAddress));
        // A handler is attached only to a view that was found, so a layout missing one of these
        // IDs loses that action rather than failing here. There are seven handlers: keep
        // membership, visibility, pay, edit tutor, back, edit profile and cancel membership.
        if (extraLabel != null) {
            extraLabel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onKeepMembershipClick();
                }
            });
        }
        if (visibilityToggle != null) {
            visibilityToggle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onVisibilityClick();
                }
            });
        }
        if (payButton != null) {
            payButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onPayClick();
                }
            });
        }
        if (priceLabel != null) {
            priceLabel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onEditTutorClick();
                }
            });
        }
        if (titleText != null) {
            titleText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onBackClick();
                }
            });
        }
        if (statusLabel != null) {
            statusLabel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onEditProfileClick();
                }
            });
        }
        if (cancelLabel != null) {
            cancelLabel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onCancelMembershipClick();
                }
            });
        }
        // setupPage runs last, once every view field and listener is in place and the restored
        // tutorId is already set.
        setupPage();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // These keys must stay identical to the ones read in restoreState; savedIndex is stored
        // under "mUserID".
        super.onSaveInstanceState(bundle);
        bundle.putString("mTutorID", tutorId);
        bundle.putInt("mUserID", savedIndex);
    }

    /**
     * A null bundle means a fresh start and nothing is read. With a bundle, a missing key gives
     * null for tutorId and 0 for savedIndex, per Bundle's defaults.
     */
    private void restoreState(Bundle bundle) {
        if (bundle != null) {
            tutorId = (bundle.getString("mTutorID"));
            savedIndex = (bundle.getInt("mUserID"));
        }
    }

    /**
     * The constructors only record what the launch comes from; startForResult then picks the
     * matching start call.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<TutorProfileSettingActivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, TutorProfileSettingActivity_.class);
        }

        /**
         * Uses the fragment's host activity as the context and keeps the fragment so that a result
         * is delivered back to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), TutorProfileSettingActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TutorProfileSettingActivity_.class);
            supportFragment = fragment;
        }

        /**
         * The first non-null source wins, checked in this order: support fragment, framework
         * fragment, Activity context. From API 16 lastOptions is passed along, but never on the
         * support-fragment path. When the context is not an Activity, requestCode is dropped and a
         * plain startActivity is made, so no result comes back.
         */
        @Override
        public void startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else
            if (fragment!= null) {
                if (Build.VERSION.SDK_INT >= 16) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else
            if (context instanceof Activity) {
                Activity activity = ((Activity) context);
                if (Build.VERSION.SDK_INT >= 16) {
                    activity.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    activity.startActivityForResult(intent, requestCode);
                }
            } else
            if (Build.VERSION.SDK_INT >= 16) {
                context.startActivity(intent, lastOptions);
            } else {
                context.startActivity(intent);
            }
        }

    }

}
