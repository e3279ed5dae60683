/*
 * Opens a URL given in the launching intent, either inside an embedded WebView or by handing it to
 * another app. onCreate finishes at once when the extras or the url key are missing. Otherwise it
 * runs initViews and then afterViews, which set up pull-to-refresh, the title, the WebView and the
 * JavaScript bridge before the first handleUrl call. WebClient sends every later navigation
 * through the same handleUrl, so deep links, store links and non-http schemes leave the WebView
 * and close this screen. The title extra is optional.
 */
package com.fenvonia.app.fendevo.page.misc;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvonia.api.api.Text;
import com.fenvonia.app.fendevo.FendevoActivity;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.DeepLinkUtil;
import com.fenvonia.app.fendevo.util.GoogleAnalyticsFendevoTracker;

/**
 * 전달받은 URL을 보여주는 웹 뷰.
 */
public class WebViewActivity extends FendevoActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * 여기서 허용한 URL은 설문을 열고 닫기 위한 URL이다.
     */
    private final String[] allowedUrls = {"https://form.office.naver.com/form/responseView.cmd?formkey=OTJmNjZjYTUtNjNjYS00MGQ5LTk0NzAtNWY4NTMwODYyZTFj&sourceId=urlshare"};
    private String url;
    /**
     * This is an optional title. When it is empty, onPageFinished shows the page's own title
     * instead.
     */
    private String title;
    private TextView titleView;
    private ProgressBar progressBar;
    private WebView webView;
    private SwipeRefreshLayout swipeRefresh;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // Views are built only on this path. After an early finish() every view field stays null,
        // which onDestroy's null check relies on.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras.containsKey("url")) {
                url = extras.getString("url");
                if (extras.containsKey("title")) {
                    title = extras.getString("title");
                }

                initViews();
                afterViews();
            } else {
                //데이터가 전달되지 않아 종료한다.
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.textViewToolbarTitle);
        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBarLoadingUpRing);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
    }

    @Override
    protected void afterViews() {
        // This catches a url extra that is present but blank. finish() only schedules the close,
        // so the setup below still runs in that case.
        if (Text.isBlank(url)) {
            //url이 정상적으로 들어오지 않았으므로 이 액티비티를 더 이상 실행할 필요가 없다.
            finish();
        }

        swipeRefresh.setColorSchemeResources(R.color.MainDefault_32a0e8);
        swipeRefresh.setOnRefreshListener(this);
        // The refresh spinner travels from 0 down to the action-bar height, so it appears below
        // the toolbar.
        swipeRefresh.setProgressViewOffset(true, 0, (int) getResources().getDimension(R.dimen.question_list_action_bar));

        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Without a title extra the toolbar stays empty until onPageFinished fills it from the
        // page.
        if (Text.isNotEmpty(title)) {
            titleView.setText(title);
        }

        /*
         * Setting up Web settings for home page.
         */
        webView.setWebViewClient(new WebClient());

        // JavaScript and DOM storage are enabled so that pages can run their scripts and call the
        // bridge registered below.
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JavascriptBridge(), "FendevoInterface");          //자바스크립트 인터페이스를 추가함.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        progressBar.setVisibility(View.VISIBLE);

        // Passing false lets handleUrl load an ordinary http(s) url straight into the WebView
        // instead of declining it.
        handleUrl(webView, url, false);

        // Tracker errors are swallowed, so analytics never stops the page from opening.
        try {
            mTracker.setScreen("웹뷰");
            mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.웹뷰, GoogleAnalyticsFendevoTracker.TrackAction.화면보이기, url);
        } catch (Exception ex) {
            ;
        }

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * 담겨져있는 URL을 기반으로 페이지 열기를 수행한다.
     * @param url Full URL
     */
    private boolean handleUrl(WebView webView, String url, boolean startNewViewWhenUrlNotInCache) {

        if (url != null) {

            // A url the app can open as one of its own screens ends this screen with RESULT_OK.
            if (DeepLinkUtil.openActivityByUrl(this, Uri.parse(url))) {
                closeWithResult();
            } else {

                //allowed urls
                for (String allowedUrl : allowedUrls) {
                    // Only an exact string match counts, query parameters included, and a match
                    // opens in an outside viewer.
                    if (url.equals(allowedUrl)) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            closeWithResult();      //액티비티 종료
                        } catch (Exception e) {
                            e.printStackTrace();
                            finish();
                        }
                        return true;
                    }
                }

                // This is a substring match, so any url that contains the store-details prefix
                // goes to the store app.
                if (url.contains("https://play.google.com/store/apps/details")) {         //앱 마켓 링크 처리
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        closeWithResult();      //액티비티 종료
                    } catch (Exception e) {
                        e.printStackTrace();
                        finish();
                    }
                } else {
                    // For example, a url such as tel:123 skips the intent branch and is opened by
                    // whichever app handles ACTION_VIEW for it.
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        if (url.startsWith("intent://")) {

                            try {
                                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent.setComponent(null);
                                intent.setSelector(null);
                                // A package with no launch intent is treated as not installed, and
                                // its store page opens instead.
                                if (getPackageManager().getLaunchIntentForPackage(intent.getPackage()) != null) {
                                    startActivity(intent);
                                } else {
                                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                                    marketIntent.setData(Uri.parse("market://details?id=" + intent.getPackage()));
                                    startActivity(marketIntent);
                                }

                                closeWithResult();      //액티비티 종료

                            } catch (Exception e) {
                                e.printStackTrace();
                                finish();
                            }
                        } else {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                closeWithResult();
                            } catch (Exception e) {
                                e.printStackTrace();
                                finish();
                            }
                        }
                    } else {
                        // On the first load the flag is false, so the url goes into the WebView.
                        // Coming from shouldOverrideUrlLoading the flag is true, so false is
                        // returned and WebView follows the link itself.
                        if (!startNewViewWhenUrlNotInCache && webView != null) {
                            webView.loadUrl(url);
                        } else {
                            return false;
                        }
                    }
                }
            }
        } else {
            finish();
        }

        return true;
    }

    /**
     * 핸들러 -> WebView Key 처리
     *
     * @param keyCode 키코드
     * @param event   키 이벤트
     * @return 처리 여부
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean handled = false;

        // Back first steps through the page history. The activity's normal back handling runs only
        // when no history is left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh triggers this reload, and onPageFinished later turns off the refreshing
        // indicator.
        try {
            webView.reload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * WebView 호출 작업이 성공했으므로 결과값을 전송하며 액티비티를 종료한다.
     */
    void closeWithResult() {
        // RESULT_OK tells the caller that the url was handed to another screen or app.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        try {
            if (webView != null) {
                // Clears the WebView cache, disk files included, when the screen is destroyed.
                webView.clearCache(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        try {
            ActivityUtil.closeAnimation(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Web client in this case.
     */
    private class WebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true consumes the navigation. handleUrl returns false only for http(s)
            // urls, which WebView then loads in place.
            return handleUrl(view, url, true);
        }

        /**
         * 페이지 처리가 끝났을 경우 프로그레스바를 감춘다.
         *
         * @param view 대상 뷰
         * @param url URL 문자열
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            // Because the title field is checked, a title supplied by the caller always wins over
            // the page's own title.
            if (Text.isEmpty(title)) {
                titleView.setText(view.getTitle());
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.INVISIBLE);
            }

            if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        }

    }

    /**
     * Javascript bridge class.
     */
    class JavascriptBridge {

        /**
         * WebView calls this from page JavaScript on its own thread. It logs an event and then
         * opens the learning screen, and each step has its own catch so a tracking error never
         * blocks the opening.
         */
        @JavascriptInterface
        public void onClassRoomPageOpen() {

            //프리미엄 강의실 열기 카운팅
            try {
                GoogleAnalyticsFendevoTracker tracker = new GoogleAnalyticsFendevoTracker();
                tracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.강의실, GoogleAnalyticsFendevoTracker.TrackAction.강의실열기, "웹뷰");
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                ActivityUtil.openLearning(WebViewActivity.this, 0, null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }
}
