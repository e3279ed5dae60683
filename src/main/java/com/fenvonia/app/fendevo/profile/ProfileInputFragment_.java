package com.fenvonia.app.fendevo.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.AuthenticationEditor_;
import com.fenvonia.app.fendevo.bean.ProfileEditor_;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass that injects beans, arguments, saved state and views, then calls initViews.
 * Use builder() to create it so the isValidEmail argument is set.
 */
public final class ProfileInputFragment_ extends
        ProfileInputFragment implements HasViews, OnViewChangedListener {

    public static final String IS_VALID_EMAIL_ARG = "isValidEmail";
    private View rootView;
    private final OnViewChangedNotifier viewNotifier =
            new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current while the beans register, then restores the
        // previous one so other components are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initBeans(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int paramInt) {
        // Returns null before onCreateView or after onDestroyView, so view lookups made then find
        // nothing.
        return ((this.rootView == null) ? null : this.rootView.findViewById(paramInt));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup paramViewGroup, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, paramViewGroup, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_profile_input, paramViewGroup ,false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        this.rootView = null;
        super.onDestroyView();
    }

    private void initBeans(Bundle bundle) {
        this.defaultPrefs = new DefaultPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The arguments are read first, and then restoreState overwrites validEmail from saved
        // state when there is any.
        injectFragmentArguments();
        this.authenticationEditor = AuthenticationEditor_.getInstance_(getActivity());
        this.profileEditor = ProfileEditor_.getInstance_(getActivity());
        restoreState(bundle);
    }

    @Override
    public void onViewChanged(HasViews paramHasViews) {
        // The fields are bound by the profileInput* ids, so a missing id leaves the field null.
        // The click listeners are attached only to views that were found.
        this.email = ((EditText)paramHasViews.findViewById(R.id.profileInputEmail));
        this.userIcon = ((RoundedImageView)paramHasViews.findViewById(R.id.profileInputUserIcon));
        this.nickName = ((EditText)paramHasViews.findViewById(R.id.profileInputNickName));
        this.emailLayout = ((LinearLayout)paramHasViews.findViewById(R.id.profileInputEmailLayout));

        this.promotionCode = ((EditText)paramHasViews.findViewById(R.id.profileInputPromotionCode));
        this.gradeBottomLine = paramHasViews.findViewById(R.id.profileInputGradeBottomLine);
        this.grade = ((TextView)paramHasViews.findViewById(R.id.profileInputGrade));
        this.promotionCodeLayout = ((LinearLayout)paramHasViews.findViewById(R.id.profileInputPromotionCodeLayout));
        this.nickNameLayout = ((LinearLayout)paramHasViews.findViewById(R.id.profileInputNickNameLayout));

        if (this.userIcon != null) {
            this.userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View paramView) {
                    onUserIconClick();
                }
            });
        }
        if (this.grade != null) {
            this.grade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View paramView) {
                    onGradeClick();
                }
            });
        }
        // Runs after every binding, so initViews sees all the views. It runs again on each view
        // recreation.
        initViews();
    }

    @Override
    public void onViewCreated(View paramView, Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);
        // Triggers onViewChanged only after the view exists, so findViewById resolves against
        // rootView.
        this.viewNotifier.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void injectFragmentArguments() {
        final Bundle arguments = this.getArguments();
        if (arguments != null && arguments.containsKey("isValidEmail")) {
            this.validEmail = arguments.getBoolean("isValidEmail");
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key as the argument so restoreState reads it back.
        outState.putBoolean("isValidEmail", this.validEmail);
    }

    private void restoreState(final Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.validEmail = savedInstanceState.getBoolean("isValidEmail");
        }
    }

    public static class FragmentBuilder_ extends
            FragmentBuilder<FragmentBuilder_, ProfileInputFragment> {

        @Override
        public ProfileInputFragment build() {
            ProfileInputFragment_ fragment =
                    new ProfileInputFragment_();
            fragment.setArguments(args);
            return fragment;
        }

        public ProfileInputFragment_.FragmentBuilder_ isValidEmail(final boolean isValidEmail) {
            args.putBoolean("isValidEmail", isValidEmail);
            return this;
        }
    }

}
