/*
 * Shows a web page under a title bar. Build stores the title and URL in the fragment arguments,
 * initSRPageInject copies them into fields, and initSRPageView shows the title and binds the web
 * layout to the URL together with whereIAm(). The back icon finishes the page.
 */
package com.fenvonia.app.studyroom2.page.web;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.page.introduce.WebLayout;

public class PageWeb extends SRPage {
    private static final String NAVIGATION_TITLE = "navTitle";
    private static final String WEB_URL = "webUrl";
    private TextView mTextViewNavTitle;
    private WebLayout mWebLayout;

    private String mNaviTitle;
    private String mWebUrl;

    public static PageWeb Build(String navigationTitle, String webUrl) {
        PageWeb page = new PageWeb();
        Bundle bundle = new Bundle();

        // Null values are left out of the bundle, so the matching field stays null when read back.
        if(navigationTitle != null)
            bundle.putString(NAVIGATION_TITLE, navigationTitle);
        if(webUrl != null)
            bundle.putString(WEB_URL, webUrl);
        page.setArguments(bundle);
        return page;
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_web;
    }

    @Override
    protected void initSRPageInject() {
        Bundle bundle = getArguments();

        // With no arguments or a missing key, the fields stay null.
        if (bundle != null) {
            if (bundle.containsKey(NAVIGATION_TITLE))
                mNaviTitle = bundle.getString(NAVIGATION_TITLE);
            if (bundle.containsKey(WEB_URL))
                mWebUrl = bundle.getString(WEB_URL);
        }
    }

    @Override
    protected void initSRPageView() {
        mTextViewNavTitle = (TextView) findViewById(R.id.textViewNavTitle);
        mWebLayout = (WebLayout) findViewById(R.id.webLayout);

        mTextViewNavTitle.setText(mNaviTitle);
        // Reads the fields set in initSRPageInject, so that step has to run first.
        mWebLayout.bind(whereIAm(),mWebUrl);
    }

    @Override
    protected void initClicks() {
        final View imageViewNavBack = findViewById(R.id.imageViewNavBack);
        // The back icon is optional in the layout; without it no listener is set.
        if (imageViewNavBack != null) {
            imageViewNavBack.setOnClickListener(onClickListener);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imageViewNavBack:
                    finish();
                    break;
            }
        }
    };
}
