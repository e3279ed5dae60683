/*
 * onCreate sets the layout and then runs initViews and afterViews. Those methods find the toolbar
 * views, send the back arrow to onBackPressed, and add MainSettingFragment once under MAIN_TAG.
 * onAttachFragment gives each known page this activity as its OnMainSettingListener, which is how
 * the pages reach setTitle and requestLogout. showPage swaps the content frame and pushes a
 * back-stack entry, and a back-stack listener restores the settings title when the stack is empty
 * again. The activity keeps no record of the current page; the fragment back stack is the only
 * navigation state.
 */
package com.fenvonia.app.fendevo.newbapul.view.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.fendevo.account.FendevoLoginManager;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.app.fendevo.FendevoActivity;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.intro.IntroActivity;
import com.fenvonia.app.fendevo.newbapul.view.setting.account.SettingAccountFragment;
import com.fenvonia.app.fendevo.newbapul.view.setting.notice.SettingNoticeFragment;
import com.fenvonia.app.fendevo.newbapul.view.setting.unregister.SettingUnRegisterFragment;
import com.fenvonia.app.fendevo.page.common.LanguageDialogFragment_;
import com.fenvonia.app.fendevo.page.misc.AboutActivity;
import com.fenvonia.app.fendevo.util.DialogUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import net.fendevo.library.builder.DialogUtilInput;

/**
 * The settings (started by the deep link fendevo://settings). It shows MainSettingFragment, whose
 * rows come back here through onSettingClick: the account, notification and unregister pages
 * replace it (back returns to it), the language dialog and the about screen open over it, and
 * logout asks first. The pages set the toolbar's title and ask for the logout through
 * OnMainSettingListener; a logout clears the account and sends the user to the intro.
 */
public class MainSettingActivity extends FendevoActivity implements OnMainSettingListener, View.OnClickListener {

    /**
     * Lets afterViews find a main page that the fragment manager has already restored.
     */
    private static final String MAIN_TAG = "MainSettingFragment";

    private Toolbar toolbar;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_setting);

        // initViews must run first, because afterViews uses toolbar and titleView.
        initViews();
        afterViews();
    }

    @Override
    protected void initViews() {
        toolbar = (Toolbar) findViewById(R.id.includeToolbar);
        titleView = (TextView) findViewById(R.id.textViewToolbarTitle);
    }

    @Override
    protected void afterViews() {
        titleView.setText(R.string.menuSettings);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(this);

        // After a recreation, the fragment manager restores the main page by itself; adding it
        // again would put a second copy in the frame.
        if (getSupportFragmentManager().findFragmentByTag(MAIN_TAG) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentFrame, MainSettingFragment.newInstance(), MAIN_TAG).commit();
        }
        // The main page is shown again when a page is left with back: its title comes back.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // A count of 0 means only the main page remains, because showPage is the only
                // place that pushes entries.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    titleView.setText(R.string.menuSettings);
                }
            }
        });
    }

    /**
     * The pages report to this activity, restored ones too.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Fragments of other types, such as the language dialog shown from onSettingClick, get no
        // listener.
        if (fragment instanceof MainSettingFragment) {
            ((MainSettingFragment) fragment).setOnMainSettingListener(this);
        } else if (fragment instanceof SettingAccountFragment) {
            ((SettingAccountFragment) fragment).setOnMainSettingListener(this);
        } else if (fragment instanceof SettingNoticeFragment) {
            ((SettingNoticeFragment) fragment).setOnMainSettingListener(this);
        } else if (fragment instanceof SettingUnRegisterFragment) {
            ((SettingUnRegisterFragment) fragment).setOnMainSettingListener(this);
        }
    }

    /**
     * The toolbar's back arrow.
     */
    @Override
    public void onClick(View v) {
        // Acts like the system back: it pops the top page or, with an empty back stack, closes the
        // activity.
        onBackPressed();
    }

    /**
     * Dispatches on the clicked row's id; an id that is not listed does nothing.
     */
    public void onSettingClick(View view) {
        switch (view.getId()) {
            case R.id.settingAccount:
                showPage(SettingAccountFragment.newInstance());
                break;
            case R.id.settingNotice:
                showPage(SettingNoticeFragment.newInstance());
                break;
            case R.id.settingUnregister:
                showPage(SettingUnRegisterFragment.newInstance());
                break;
            case R.id.settingLanguage:
                PrivateUserProfileResult user = SimpleAccountInfo.getInstance(this).getLoginUser();
                // Falls back to enUS when no user is stored or the stored user has no locale.
                CubeEnums.FendevoLocale locale = user != null && user.getLocale() != null ? user.getLocale() : CubeEnums.FendevoLocale.enUS;
                LanguageDialogFragment_.builder().userLocale(locale).build().show(getSupportFragmentManager(), "LanguageDialog");
                break;
            case R.id.settingAbout:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.settingLogout:
                // Logout asks first: the positive button calls requestLogout, and any other button
                // only dismisses the dialog.
                DialogUtil.showDefaultDialog(this, new DialogUtilInput.Builder()
                        .setMessage(getString(R.string.setting_logout_message))
                        .setPositiveButtonText(getString(R.string.ok))
                        .setNegativeButtonText(getString(R.string.no))
                        .setClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    requestLogout();
                                } else if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        })
                        .build());
                break;
        }
    }

    /**
     * Every page is pushed onto the back stack, so back returns to the previous page; the page
     * sets the toolbar title itself through setTitle.
     */
    private void showPage(Fragment page) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.contentFrame, page)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Writes to the toolbar's own title view and does not call the activity's setTitle.
     */
    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Clears the stored account and tokens and opens the intro as the only screen.
     */
    @Override
    public void requestLogout() {
        // The stored account and the login manager's access token are both cleared before the
        // intro starts, so no signed-in state is left behind.
        SimpleAccountInfo.getInstance(this).logout();
        FendevoLoginManager.newInstance().clearAccessToken();

        Intent intent = new Intent(this, IntroActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity of the task, so back from the
        // intro cannot reach the settings.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
