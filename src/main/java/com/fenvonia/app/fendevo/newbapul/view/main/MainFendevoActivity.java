package com.fenvonia.app.fendevo.newbapul.view.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeProduct;
import com.fenvonia.api.api.model.v2.question.QuestionListResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoActivity;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.SectionRepository_;
import com.fenvonia.app.fendevo.listener.OnFendevoFragmentListener;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.newbapul.view.board.BoardListFragment;
import com.fenvonia.app.fendevo.newbapul.view.main.board.MainBoardFragment;
import com.fenvonia.app.fendevo.newbapul.view.main.home.MainHomeContract;
import com.fenvonia.app.fendevo.newbapul.view.main.home.MainHomeFragment;
import com.fenvonia.app.fendevo.newbapul.view.main.question.group.MainGroupFragment;
import com.fenvonia.app.fendevo.newbapul.view.notice.NoticeActivity;
import com.fenvonia.app.fendevo.newbapul.view.question.filter.QuestionFilterFragment;
import com.fenvonia.app.fendevo.newbapul.view.question.record.QuestionRecordFragment;
import com.fenvonia.app.fendevo.newbapul.view.splash.SplashFragment;
import com.fenvonia.app.fendevo.page.common.LocaleDialogFragment_;
import com.fenvonia.app.fendevo.service.UpdateDataService_;
import com.fenvonia.app.fendevo.util.DialogUtil;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import net.fendevo.library.builder.DialogUtilInput;

import unnamed.MainFendevoDialogListener;
import unnamed.MainFendevoProductDialogListener;

/**
 * The launcher. It first shows the splash (SplashFragment signs the stored user in, or opens the
 * intro); when the splash moves to the home page, the main pages are shown: home, questions,
 * records, groups, board and "my story", at the indexes CommonValue.PAGE_MAIN_*, with a tab bar,
 * a toolbar with the inbox's unread badge, the update dialog of a newer product and an exit
 * confirmation on back.
 */
public class MainFendevoActivity extends FendevoActivity implements MainContract.View, OnFendevoFragmentListener, View.OnClickListener {

    private static final String SPLASH_TAG = "SplashFragment";

    private MainContract.Presenter presenter;

    private TextView titleView;
    private TextView unreadBadge;
    private TextView notificationButton;
    private ViewPager viewPager;
    private LinearLayout tabContainer;
    private FrameLayout contentFrame;
    private TextView[] tabs;

    private boolean pagesShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_fendevo);
        initViews();
        afterViews();
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.textViewToolbarTitle);
        unreadBadge = (TextView) findViewById(R.id.textViewNotificationBadge);
        notificationButton = (TextView) findViewById(R.id.textViewNotification);
        viewPager = (ViewPager) findViewById(R.id.viewPagerMain);
        tabContainer = (LinearLayout) findViewById(R.id.linearLayoutMainTab);
        contentFrame = (FrameLayout) findViewById(R.id.contentFrame);
        tabs = new TextView[]{
                (TextView) findViewById(R.id.tabMainHome),
                (TextView) findViewById(R.id.tabMainQuestion),
                (TextView) findViewById(R.id.tabMainRecord),
                (TextView) findViewById(R.id.tabMainGroup),
                (TextView) findViewById(R.id.tabMainBoard),
                (TextView) findViewById(R.id.tabMainMyStory)
        };
    }

    @Override
    protected void afterViews() {
        new MainPresenter(this);
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        notificationButton.setOnClickListener(this);
        SplashFragment splashFragment = (SplashFragment) getSupportFragmentManager().findFragmentByTag(SPLASH_TAG);
        if (splashFragment == null) {
            splashFragment = SplashFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, splashFragment, SPLASH_TAG).commit();
        }
    }

    /**
     * The splash and the pages (new or restored with the activity) report to this activity.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof FendevoFragment) {
            ((FendevoFragment) fragment).setOnFendevoFragmentListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pagesShown) {
            presenter.requestInboxUnread(FendevoCubeApi2.getDefaultHeaders(this, CubeEnums.Server.v1));
        }
    }

    @Override
    public void setPresenter(MainContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    /**
     * The splash is done: it is removed and the pages are shown, with the unread count and the
     * newest product asked for, and the sections fetched (UpdateDataService_) when none are stored,
     * as the grade and chapter dialogs read them.
     */
    private void showPages() {
        pagesShown = true;
        Fragment splashFragment = getSupportFragmentManager().findFragmentByTag(SPLASH_TAG);
        if (splashFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(splashFragment).commitAllowingStateLoss();
        }
        contentFrame.setVisibility(View.GONE);

        viewPager.setOffscreenPageLimit(CommonValue.TOTAL_MAIN_PAGE);
        viewPager.setAdapter(new MainViewPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        viewPager.setVisibility(View.VISIBLE);
        tabContainer.setVisibility(View.VISIBLE);
        selectTab(CommonValue.PAGE_MAIN_HOME);

        presenter.requestInboxUnread(FendevoCubeApi2.getDefaultHeaders(this, CubeEnums.Server.v1));
        presenter.requestRecentProduct(CubeEnums.AppStore.Google.name());
        presenter.requestGeoLocale();
        if (!SectionRepository_.getInstance_(this).isDataUpdated()) {
            UpdateDataService_.intent(getApplication()).start();
        }
    }

    private void selectTab(int page) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == page);
        }
        titleView.setText(tabs[page].getText());
    }

    /**
     * The page at a CommonValue.PAGE_MAIN_* index, once the pager made it.
     */
    @Nullable
    private Fragment getPage(int page) {
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPagerMain + ":" + page);
    }

    @Override
    public void onClick(View v) {
        if (v == notificationButton) {
            startActivity(new Intent(this, NoticeActivity.class));
            return;
        }
        for (int page = 0; page < tabs.length; page++) {
            if (tabs[page] == v) {
                onMovePage(page, false);
            }
        }
    }

    @Override
    public <T> void onDeliverData(T data) {
        if (data instanceof QuestionListResult) {
            onUpdateHomeQuestionList((QuestionListResult) data);
        }
    }

    @Override
    public void onMovePage(int position, boolean scroll) {
        if (!pagesShown) {
            showPages();
        }
        viewPager.setCurrentItem(position, scroll);
        selectTab(position);
    }

    @Override
    public void onUpdateToolbar(CubeEnums.MainPageType pageType, int page) {
        switch (pageType) {
            case Home:
                titleView.setText(tabs[CommonValue.PAGE_MAIN_HOME].getText());
                break;
            case Question:
                titleView.setText(tabs[CommonValue.PAGE_MAIN_QUESTION_FILTER].getText());
                break;
            case Board:
                titleView.setText(tabs[CommonValue.PAGE_MAIN_BOARD].getText());
                break;
            default:
                break;
        }
    }

    /**
     * The home page scrolls under the tab bar: the bar slides away while the page scrolls down and
     * comes back when it is pulled.
     */
    @Override
    public void onHomeScrollY(float height, float reset, int upCount, boolean pull) {
        tabContainer.setTranslationY(pull ? 0 : Math.min(height, tabContainer.getHeight()));
    }

    /**
     * The question page loaded its list: the home page's question preview shows it too.
     */
    @Override
    public void onUpdateHomeQuestionList(QuestionListResult questionResult) {
        Fragment home = getPage(CommonValue.PAGE_MAIN_HOME);
        if (home instanceof MainHomeContract.View && ((MainHomeContract.View) home).isActive()) {
            ((MainHomeContract.View) home).onUpdateQuestionList(questionResult);
        }
    }

    @Override
    public void onUpdateInboxUnread(int unreadCount) {
        if (unreadCount > 0) {
            unreadBadge.setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
            unreadBadge.setVisibility(View.VISIBLE);
        } else {
            unreadBadge.setVisibility(View.GONE);
        }
    }

    /**
     * A product newer than the installed version is offered; a forced one closes the app when
     * the update is declined.
     */
    @Override
    public void onRecentProduct(@NonNull CubeProduct product) {
        String installed;
        try {
            installed = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            return;
        }
        if (compareVersion(product.getVersion(), installed) > 0) {
            DialogUtil.showNoticeUpdateDialog(this, product.isForce(), product.getVersion(), product.getDescription(),
                    getString(R.string.main_update), getString(product.isForce() ? R.string.main_exit : R.string.main_close),
                    MainFendevoProductDialogListener.create(this, product));
        }
    }

    /**
     * Compares dotted versions part by part as numbers ("1.10" is newer than "1.9"); a missing part
     * counts as 0.
     */
    static int compareVersion(String version, String other) {
        if (version == null || other == null) {
            return 0;
        }
        String[] a = version.trim().split("\\.");
        String[] b = other.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parsePart(a[i]) : 0;
            int y = i < b.length ? parsePart(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parsePart(String part) {
        try {
            return Integer.parseInt(part.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void handleProductDialogClick(CubeProduct product, DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (product.getUrl() != null) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(product.getUrl())));
            }
        } else if (product.isForce()) {
            finish();
        } else if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onUpdateGeoLocale(@NonNull CubeEnums.FendevoLocale locale) {
        // The user is offered the locale of the country they are in when it is not theirs.
        if (SimpleAccountInfo.getInstance(this).getLoginUser() == null || locale == CubeEnums.FendevoLocale.None) {
            return;
        }
        CubeEnums.FendevoLocale userLocale = SimpleAccountInfo.getInstance(this).getLoginUser().getLocale();
        if (userLocale != null && userLocale != locale && isActivityResumed()) {
            LocaleDialogFragment_.builder().locationLocale(locale).defaultLocale(userLocale).build()
                    .show(getSupportFragmentManager(), "LocaleDialog");
        }
    }

    /**
     * Back goes to the home page first; on the home page it asks before closing the app.
     */
    @Override
    public void onBackPressed() {
        if (pagesShown && viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0, false);
            selectTab(CommonValue.PAGE_MAIN_HOME);
            return;
        }
        DialogUtil.showDefaultDialog(this, new DialogUtilInput.Builder()
                .setMessage(getString(R.string.main_exit_message))
                .setPositiveButtonText(getString(R.string.main_exit))
                .setNegativeButtonText(getString(R.string.main_close))
                .setClickListener(MainFendevoDialogListener.create(this))
                .build());
    }

    public void handleDialogClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            finish();
        } else if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showMessage(int statusCode) {
        ToastUtil.show(this, statusCode);
    }

    @Override
    public void showMessage(@Nullable String message) {
        ToastUtil.show(this, message);
    }

    private class MainViewPagerAdapter extends FragmentPagerAdapter {

        MainViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The "my story" page is the board list of the user's own posts.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == CommonValue.PAGE_MAIN_HOME) return MainHomeFragment.newInstance();
            if (position == CommonValue.PAGE_MAIN_QUESTION_FILTER) return QuestionFilterFragment.newInstance();
            if (position == CommonValue.PAGE_MAIN_RECORD) return QuestionRecordFragment.newInstance();
            if (position == CommonValue.PAGE_MAIN_GROUP) return MainGroupFragment.newInstance();
            if (position == CommonValue.PAGE_MAIN_BOARD) return MainBoardFragment.newInstance();
            return BoardListFragment.newInstance(CubeEnums.BoardCategory.전체, true);
        }

        @Override
        public int getCount() {
            return CommonValue.TOTAL_MAIN_PAGE;
        }
    }
}
