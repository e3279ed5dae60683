/*
 * Binds the views and click handlers of MainTutorProfileViewFragment and saves and restores its
 * two profile objects. During onCreate this fragment's own notifier is made current, init_
 * registers the fragment with it, sets the analytics tracker and restores state, and then the
 * previous notifier is put back. onCreateView keeps the root view, and onViewCreated then fires
 * the notifier, which calls onViewChanged. That method resolves every field through findViewById,
 * attaches the click listeners and finally calls onViewsReady. onSaveInstanceState writes
 * tutorProfile and bapullerProfile under the same keys that restoreSavedInstanceState_ reads back.
 */
package com.fenvonia.app.fendevo.fragment.tutor;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.api.api.model.BapullerProfileResult;
import com.fenvonia.api.api.model.v2.tutor.PublicTutorProfileResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker_;
import com.fenvonia.app.fendevo.components.CustomSpinner;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainTutorProfileViewFragment_ extends MainTutorProfileViewFragment implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance. It holds the listener registered in onCreate and is fired
     * each time onViewCreated runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view kept from onCreateView. It is null before the view exists and after onDestroyView,
     * and findViewById depends on that.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, so this swap must
        // come before init_ and be undone afterwards; otherwise the registration would land on the
        // previous notifier and onViewChanged would never run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the tracker and the restored profiles are already
        // set when the superclass's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the previous notifier back, so registrations made later by other components are not
        // added to this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups made before the view is created or after it is destroyed return null.
        // onViewChanged checks each clickable view for null before giving it a listener.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass takes precedence. The layout is inflated only when
        // that result is null, with attachToRoot false because the fragment manager adds the view
        // to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_main_tutor_profile_view, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the reference lets the old hierarchy be released and makes findViewById return
        // null until the next onCreateView.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // By onCreate the fragment is attached, so getActivity() returns the host activity that
        // the tracker instance is fetched with.
        analyticsTracker = GoogleAnalyticsFendevoTracker_.getInstance_(getActivity());
        // Fields are restored only when a bundle exists, which means the fragment is being
        // recreated. On a first creation they are left as they are.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass's onViewCreated. This fragment is passed as the HasViews
        // source, so every lookup in onViewChanged goes through findViewById above and reads
        // contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Returns a fresh builder; the fragment itself is created by FragmentBuilder_.build().
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to its field's widget type, so a view of another class under that id
        // throws ClassCastException. headerOverlayView is kept as a plain View and needs no cast.
        askButton = ((Button) hasViews.findViewById(R.id.tutorProfileBottomView));
        talkCountText = ((TextView) hasViews.findViewById(R.id.tutorProfileSubQnATalkCount));
        thumbnailImage = ((RoundedImageView) hasViews.findViewById(R.id.tutorProfileImage));
        talkTabLayout = ((RelativeLayout) hasViews.findViewById(R.id.tutorProfileSubTalkTab));
        tabHeaderLayout = ((RelativeLayout) hasViews.findViewById(R.id.bottomView));
        groupTutoringBadge = ((TextView) hasViews.findViewById(R.id.tutorProfileGroupOk));
        headerOverlayView = hasViews.findViewById(R.id.tutorActionSheetBlackView);
        headerTitleText = ((TextView) hasViews.findViewById(R.id.tutorProfileTitle));
        likeText = ((TextView) hasViews.findViewById(R.id.tutorProfileLikeBtn));
        collapsedIcon = ((ImageView) hasViews.findViewById(R.id.tutorProfileBackArrow));
        topLayout = ((RelativeLayout) hasViews.findViewById(R.id.tutorProfileTopView));
        tagText = ((TextView) hasViews.findViewById(R.id.tutorProfileVerified));
        tutorBadgeText = ((TextView) hasViews.findViewById(R.id.tutorBapullerBadge));
        subButton = ((Button) hasViews.findViewById(R.id.tutorProfileBottomViewFirst));
        counselTimeSpinner = ((CustomSpinner) hasViews.findViewById(R.id.spinnerCounselTime));
        phoneNumberEdit = ((EditText) hasViews.findViewById(R.id.tutorActionSheetPhoneNumber));
        kakaoIdText = ((TextView) hasViews.findViewById(R.id.tutorKakaoId));
        viewPager = ((ViewPager) hasViews.findViewById(R.id.viewPagerProfile));
        bottomBarLayout = ((LinearLayout) hasViews.findViewById(R.id.tutorProfileBottomViewWithButtons));
        sameAddressBadge = ((TextView) hasViews.findViewById(R.id.tutorProfileNearTown));
        profileImage = ((RoundedImageView) hasViews.findViewById(R.id.tutorActionSheetProfileImage));
        infoTabLayout = ((RelativeLayout) hasViews.findViewById(R.id.tutorProfileSubInfoTab));
        confirmButton = ((Button) hasViews.findViewById(R.id.tutorProfileBottomViewSecond));
        kakaoDetailLayout = ((LinearLayout) hasViews.findViewById(R.id.tutorActionSheetKakaoDetails));
        counterText = ((TextView) hasViews.findViewById(R.id.tutorProfileBapullerInfo));
        qnaTabLayout = ((RelativeLayout) hasViews.findViewById(R.id.tutorProfileSubQnATab));
        toolbarBackButton = ((ImageButton) hasViews.findViewById(R.id.profileActionSheetCounselPhoneBtn));
        topHeaderLayout = ((RelativeLayout) hasViews.findViewById(R.id.topView));
        nameText = ((TextView) hasViews.findViewById(R.id.tutorActionSheetProfileNickname));
        bottomTitleText = ((TextView) hasViews.findViewById(R.id.tutorActionSheetProfileTitle));
        kakaoCopyButton = ((ImageButton) hasViews.findViewById(R.id.profileActionSheetKakaoBtn));
        navigationLayout = ((LinearLayout) hasViews.findViewById(R.id.tutorProfileSubTabContainer));
        infoText = ((TextView) hasViews.findViewById(R.id.tutorProfileInfo));
        replyCountText = ((TextView) hasViews.findViewById(R.id.tutorProfileSubQnATabCount));
        headerNameText = ((TextView) hasViews.findViewById(R.id.tutorProfileNickname));
        dimLayout = ((RelativeLayout) hasViews.findViewById(R.id.tutorActionSheetContainer));
        priceText = ((TextView) hasViews.findViewById(R.id.tutorProfilePrice));
        headerLayout = ((RelativeLayout) hasViews.findViewById(R.id.tutorProfileImageContainer));
        counselDetailLayout = ((LinearLayout) hasViews.findViewById(R.id.tutorActionSheetCounselDetails));
        // A click listener is attached only when its view was found. If the layout lacks the view,
        // its action can't be reached, but nothing is thrown.
        if (likeText != null) {
            likeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainTutorProfileViewFragment_.this.onLikeClick();
                }
            });
        }
        // Tapping the dimmed overlay calls onCloseAskClick.
        if (headerOverlayView != null) {
            headerOverlayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainTutorProfileViewFragment_.this.onCloseAskClick();
                }
            });
        }
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainTutorProfileViewFragment_.this.onSubmitClick();
                }
            });
        }
        if (kakaoCopyButton != null) {
            kakaoCopyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainTutorProfileViewFragment_.this.onKakaoClick();
                }
            });
        }
        if (subButton != null) {
            subButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainTutorProfileViewFragment_.this.onCloseDetailClick();
                }
            });
        }
        if (askButton != null) {
            askButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainTutorProfileViewFragment_.this.onAskToggleClick();
                }
            });
        }
        if (counterText != null) {
            counterText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainTutorProfileViewFragment_.this.onProfileClick();
                }
            });
        }
        if (collapsedIcon != null) {
            collapsedIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainTutorProfileViewFragment_.this.onBackClick();
                }
            });
        }
        // The view with id profileActionSheetCounselPhoneBtn, held in toolbarBackButton, routes
        // its clicks to onCounselClick.
        if (toolbarBackButton != null) {
            toolbarBackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainTutorProfileViewFragment_.this.onCounselClick();
                }
            });
        }
        // Called last, once every field is assigned and every listener is set, so the superclass
        // may use any bound view in onViewsReady.
        onViewsReady();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read at restore. Both objects are stored as Serializable,
        // and a null field is stored as null.
        outState.putSerializable("mTutorInfo", tutorProfile);
        outState.putSerializable("mBapullerInfo", bapullerProfile);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState_) {
        if (savedInstanceState_!= null) {
            // A missing key returns null, so the field becomes null. A stored object of another
            // type fails the cast.
            tutorProfile = ((PublicTutorProfileResult) savedInstanceState_.getSerializable("mTutorInfo"));
            bapullerProfile = ((BapullerProfileResult) savedInstanceState_.getSerializable("mBapullerInfo"));
        }
    }

    /**
     * Builds instances of this subclass rather than of the base class, so the view binding and
     * state handling above take effect. Arguments gathered in args are handed over unchanged.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MainTutorProfileViewFragment>
    {


        @Override
        public MainTutorProfileViewFragment build() {
            MainTutorProfileViewFragment_ fragment_ = new MainTutorProfileViewFragment_();
            // The arguments are set on the new instance before it is returned, which is before it
            // can be added to a manager.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
