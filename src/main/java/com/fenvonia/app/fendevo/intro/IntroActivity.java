package com.fenvonia.app.fendevo.intro;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.fenvonia.app.fendevo.FendevoActivity;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.viewpager.pager.InterPagerAdapter;
import com.fenvonia.app.fendevo.intro.login.IntroLoginDialogFragment;
import com.fenvonia.app.fendevo.intro.register.IntroRegisterDialogFragment;
import com.fenvonia.app.fendevo.view.customview.CirclePageIndicator;

/**
 * The intro for a user who is not signed in: a walkthrough of three pages, then login or register
 * in a dialog. The dialogs read this activity's Intent data (a deep link the app was opened with)
 * and go on to the first profile; the Naver sign-in returns here (NaverLogin's callback class).
 */
public class IntroActivity extends FendevoActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private CirclePageIndicator pageIndicator;
    private Button loginButton;
    private Button registerButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        initViews();
        afterViews();
    }

    @Override
    protected void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPagerIntro);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.circlePageIndicatorIntro);
        loginButton = (Button) findViewById(R.id.buttonIntroLogin);
        registerButton = (Button) findViewById(R.id.buttonIntroRegister);
    }

    @Override
    protected void afterViews() {
        viewPager.setAdapter(new InterPagerAdapter(this, this));
        pageIndicator.setViewPager(viewPager);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTracker.setScreen("인트로");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonIntroLogin:
                IntroLoginDialogFragment.newInstance().show(getSupportFragmentManager(), "IntroLoginDialog");
                break;
            case R.id.buttonIntroRegister:
                IntroRegisterDialogFragment.newInstance().show(getSupportFragmentManager(), "IntroRegisterDialog");
                break;
        }
    }
}
