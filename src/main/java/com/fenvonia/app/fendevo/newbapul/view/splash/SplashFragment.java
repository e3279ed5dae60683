/*
 * onViewCreated creates a SplashPresenter, which registers itself through setPresenter, and then
 * calls subscribe to start the check; onRefresh runs the same check again. The token and account
 * methods pass straight through to FendevoCubeApi2 and SimpleAccountInfo with this fragment's
 * context, so the presenter never touches stored data directly. After a successful sign-in,
 * onLoginSucceed loads SuperModelForFendevo. onSuperModelLoaded, reached through SplashDataAction,
 * hides the progress bar and asks the host to move to the home page.
 */
package com.fenvonia.app.fendevo.newbapul.view.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.model.TokenResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.intro.IntroActivity;
import com.fenvonia.app.fendevo.intro.error.IntroErrorDialogFragment;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.studyroom2.model.SuperModelForFendevo;

import java.util.Map;

import unnamed.SplashDataAction;

/**
 * The first screen of the main activity: signs the stored user in again (SplashPresenter), loads
 * the learning module's model and then lets the host show the main pages (onMovePage to the home
 * page). Without a stored sign-in it opens the intro; a refused sign-in shows the re-login dialog.
 */
public class SplashFragment extends FendevoFragment implements SplashContract.View {

    private SplashContract.Presenter presenter;

    private ProgressBar progressBar;

    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    @Override
    public void setPresenter(SplashContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.splashProgressBar);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The new presenter is not stored here: its constructor calls setPresenter, which fills
        // the field before subscribe runs on the next line.
        new SplashPresenter(this);
        presenter.subscribe();
    }

    @Override
    public void onRefresh() {
        // The field is null before onViewCreated has run, so a refresh at that point does nothing.
        if (presenter != null) {
            presenter.subscribe();
        }
    }

    @Override
    public boolean isActive() {
        // Ties every presenter guard to this fragment being added to its activity.
        return isAdded();
    }

    @Override
    public boolean hasAuthentication() {
        return FendevoCubeApi2.getInstance().HasAuthentication(getContext());
    }

    @Override
    public boolean isExpiredV1Token() {
        return FendevoCubeApi2.getInstance().isExpiredV1Token(getContext());
    }

    @Override
    public String getRefreshToken() {
        return FendevoCubeApi2.getInstance().getRefreshAuth(getContext());
    }

    @Override
    public Map<String, String> getDefaultHeaders(CubeEnums.Server server) {
        return FendevoCubeApi2.getDefaultHeaders(getContext(), server);
    }

    @Override
    public void setTokenV1(@NonNull LoginResult loginResult) {
        FendevoCubeApi2.getInstance().SetAuthentication(getContext(), loginResult);
    }

    @Override
    public void setTokenV2(@NonNull TokenResult tokenResult) {
        FendevoCubeApi2.getInstance().SetAuthentication(getContext(), tokenResult);
    }

    @Override
    public void setLoginUserInfo(@NonNull PrivateUserProfileResult userInfo) {
        SimpleAccountInfo.getInstance(getContext()).setLoginUser(userInfo);
    }

    @Override
    public void onLoginSucceed(@NonNull PrivateUserProfileResult userInfo) {
        // The stored auth value goes to SuperModelForFendevo.Make; the third argument is true only
        // when CommonValue.IS_DEV_API is false.
        String auth = FendevoCubeApi2.getInstance().getAuth(getContext());
        SuperModelForFendevo.Make(getContext(), auth, !CommonValue.IS_DEV_API, SplashDataAction.create(this));
    }

    /**
     * The learning module's model is loaded (or null when it failed, which does not stop the
     * start): the host shows the main pages.
     */
    public void onSuperModelLoaded(SuperModelForFendevo model) {
        if (isActive()) {
            progressBar.setVisibility(View.GONE);
            // Without a host listener, the splash only hides its progress bar and stays on screen.
            if (onFendevoFragmentListener != null) {
                onFendevoFragmentListener.onMovePage(CommonValue.PAGE_MAIN_HOME, false);
            }
        }
    }

    @Override
    public void onLoginRefused() {
        progressBar.setVisibility(View.GONE);
        // A dialog fragment shown after the state is saved throws, so the dialog is skipped then.
        if (!isAfterSaveInstance()) {
            IntroErrorDialogFragment.newInstance().show(getFragmentManager(), "IntroErrorDialog");
        }
    }

    /**
     * The intro gets the deep-link data the app was started with, and the main activity closes.
     */
    @Override
    public void openIntro() {
        Intent intent = new Intent(getActivity(), IntroActivity.class);
        // Both null checks keep a start without an intent, or without data, from passing null
        // along.
        if (getActivity().getIntent() != null && getActivity().getIntent().getData() != null) {
            intent.setData(getActivity().getIntent().getData());
        }
        startActivity(intent);
        // Finishing the activity means back from the intro does not return to the splash.
        getActivity().finish();
    }

    @Override
    public void showMessage(int statusCode) {
        // A status-code message follows a failed request, so it also ends the progress bar; the
        // String variant leaves the bar as it is.
        progressBar.setVisibility(View.GONE);
        ToastUtil.show(getContext(), statusCode);
    }

    @Override
    public void showMessage(@Nullable String message) {
        ToastUtil.show(getContext(), message);
    }
}
