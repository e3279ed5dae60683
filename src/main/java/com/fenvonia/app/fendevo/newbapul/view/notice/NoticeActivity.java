/*
 * Hosts three notice pages behind a row of tab text views, showing one page at a time in
 * contentFrame. The index of each tab in the tabs array is the tab number used by the "tab" extra,
 * by showTab's switch and by onClick. afterViews sets the toolbar, routes every click to onClick,
 * and creates the first page only when none exists yet. onClick switches to a tapped tab unless it
 * is already selected, and treats any other click, the toolbar's back arrow, as back.
 */
package com.fenvonia.app.fendevo.newbapul.view.notice;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.fenvonia.app.fendevo.FendevoActivity;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.newbapul.view.notice.news.NoticeNewsFragment;
import com.fenvonia.app.fendevo.newbapul.view.notice.notification.NoticeNotificationFragment;
import com.fenvonia.app.fendevo.newbapul.view.notice.peer.NoticePeerFragment;

/**
 * The notices, opened from the main toolbar's notification button: three tabs, the inbox's
 * notifications (NoticeNotificationFragment), the friend requests (NoticePeerFragment) and the
 * app's news (NoticeNewsFragment). The extra "tab" (0, 1, 2) picks the first one shown.
 */
public class NoticeActivity extends FendevoActivity implements View.OnClickListener {

    public static final String EXTRA_TAB = "tab";

    private Toolbar toolbar;
    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        initViews();
        afterViews();
    }

    @Override
    protected void initViews() {
        toolbar = (Toolbar) findViewById(R.id.includeToolbar);
        // Order matters: index 0 is notifications, 1 friend requests and 2 news, matching the
        // cases in showTab.
        tabs = new TextView[]{
                (TextView) findViewById(R.id.tabNoticeNotification),
                (TextView) findViewById(R.id.tabNoticePeer),
                (TextView) findViewById(R.id.tabNoticeNews)
        };
    }

    @Override
    protected void afterViews() {
        ((TextView) findViewById(R.id.textViewToolbarTitle)).setText(R.string.notice_title);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(this);
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // After a configuration change the fragment manager restores the previous page itself;
        // without this check a new page would replace it and reset to the extra's tab.
        if (getSupportFragmentManager().findFragmentById(R.id.contentFrame) == null) {
            int tab = getIntent() != null ? getIntent().getIntExtra(EXTRA_TAB, 0) : 0;
            // Out-of-range values fall back to the first tab; for example, a "tab" of 5 or -1
            // shows the notifications page.
            showTab(tab < 0 || tab >= tabs.length ? 0 : tab);
        }
    }

    private void showTab(int tab) {
        for (int i = 0; i < tabs.length; i++) {
            // Only the chosen tab is marked selected; onClick relies on this flag to skip
            // rebuilding the page already shown.
            tabs[i].setSelected(i == tab);
        }
        Fragment page;
        switch (tab) {
            case 1:
                page = NoticePeerFragment.newInstance();
                break;
            case 2:
                page = NoticeNewsFragment.newInstance();
                break;
            // Covers 0 and any other value that reaches showTab.
            default:
                page = NoticeNotificationFragment.newInstance();
                break;
        }
        // replace drops the previous page, so each switch builds a new fragment instead of keeping
        // the old one's state.
        getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, page).commit();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                if (!v.isSelected()) {
                    showTab(i);
                }
                return;
            }
        }
        // Reached only by views that are not tabs; here that is the toolbar's navigation icon.
        onBackPressed();
    }
}
