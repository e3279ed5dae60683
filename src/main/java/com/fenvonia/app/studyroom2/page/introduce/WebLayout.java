/*
 * Wraps a WebView, created in code, that fills the layout. Callers load a page through bind and
 * forward their own resume and pause calls to onResume and onPause. JavaScript is enabled, a plain
 * WebViewClient is set, and every loaded url first passes through ServerSetting.rewrite.
 */
package com.fenvonia.app.studyroom2.page.introduce;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.fenvonia.app.studyroom2.framework.SRPage;

import server.ServerSetting;

/**
 * A web page inside a learning page (product introductions, FAQ): a WebView that keeps links inside
 * itself and follows the host page's resume and pause.
 */
public class WebLayout extends FrameLayout {
    private final WebView mWebView;

    public WebLayout(Context context) {
        this(context, null);
    }

    public WebLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mWebView = new WebView(context);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Setting any WebViewClient makes links open in this WebView instead of being handed to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Short form that passes no product view and -1 as the scroll position, so no scroll is
     * applied.
     */
    public void bind(SRPage.WhereIAm whereIAm, String url) {
        bind(null, whereIAm, url, -1);
    }

    /**
     * Loads the url; scrollY, when not negative, is where the page opens. The product view and the
     * page the layout sits on do not change what is loaded.
     */
    public void bind(ProductView productView, SRPage.WhereIAm whereIAm, String url, int scrollY) {
        // A null url leaves the current page unchanged, but scrollY is still applied.
        if (url != null) {
            mWebView.loadUrl(ServerSetting.rewrite(url));
        }
        if (scrollY >= 0) {
            mWebView.scrollTo(0, scrollY);
        }
    }

    /**
     * Forwarded so the WebView's own resume and pause follow those of the host page.
     */
    public void onResume() {
        mWebView.onResume();
    }

    public void onPause() {
        mWebView.onPause();
    }
}
