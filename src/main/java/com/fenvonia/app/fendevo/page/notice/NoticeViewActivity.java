/*
 * Acts as a pass-through screen with no animation. It reads its launch extras and either fetches a
 * notice by id and opens it in a web view, or opens a given URL directly, then finishes itself.
 * onCreate runs initViews, which captures the extras and sets active, and then afterViews, which
 * picks the path. The async callbacks openNotice and showNoticeError do nothing once onDestroy has
 * cleared active, so a response that arrives after the screen is gone starts no web view.
 */
package com.fenvonia.app.fendevo.page.notice;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeNotice;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoActivity;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.notice.NoticeApiServiceClient;
import com.fenvonia.app.fendevo.util.ActivityUtil;

import net.fendevo.library.network.NetworkRequest;

public class NoticeViewActivity extends FendevoActivity {
    
    private Bundle extras;
    private boolean active;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the screen opens with no enter animation.
        overridePendingTransition(0, 0);
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar_Fendevo);
        super.onCreate(savedInstanceState);
        initViews();
        afterViews();
    }

    @Override
    protected void initViews() {
        active = true;
        // Extras are only taken when none are held yet; if the intent carries none, extras stays
        // null and afterViews shows the error toast and closes.
        if (extras == null && getIntent() != null && getIntent().getExtras() != null) {
            extras = getIntent().getExtras();
        }
    }

    @Override
    protected void afterViews() {
        if (extras == null) {
            showToast(getString(R.string.toastSomethingWrong));
            closeActivity();
        } else {
            showToast(getString(R.string.dialogPleaseWait));
            // A missing key reads as 0, and 0 means "no notice id", which sends control to the url
            // branch.
            int noticeId = extras.getInt("noticeId", 0);
            if (noticeId != 0) {
                NetworkRequest.performAsyncRequest(
                        ApiServiceGenerator.createService(NoticeApiServiceClient.class, CubeEnums.Server.v1).getNotice(FendevoCubeApi2.getDefaultHeaders(this, CubeEnums.Server.v1), noticeId, CubeEnums.Platform.Android.name()),
                        this::openNotice,
                        this::showNoticeError
                );
            } else {
                // Only a non-empty url opens a web view and closes; otherwise nothing further is
                // done in this method.
                String url = extras.getString("url");
                if (Text.isNotEmpty(url)) {
                    ActivityUtil.openWebView(this, url, null);
                    closeActivity();
                }
            }
        }
    }

    /**
     * Builds the page address from the notice id plus a fixed tracking query, and passes the
     * notice title as the web view title.
     */
    public void openNotice(CubeNotice notice) throws Exception {
        if (active) {
            Uri uri = Uri.parse("https://www.notice-site.example/m/notice/" + notice.getId() + "?utm_source=sample_android&utm_medium=referral&utm_campaign=not_applicable");
            ActivityUtil.openWebView(this, uri.toString(), notice.getTitle());
            closeActivity();
        }
    }

    /**
     * The throwable is ignored; every failure gets the same generic toast before closing.
     */
    public void showNoticeError(Throwable throwable) throws Exception {
        if (active) {
            showToast(getString(R.string.toastSomethingWrong));
            closeActivity();
        }
    }

    private void showToast(@Nullable final String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * overridePendingTransition must follow finish so the exit animation is suppressed too.
     */
    void closeActivity() {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so any request still in flight skips its UI work.
        active = false;
        super.onDestroy();
    }

}
