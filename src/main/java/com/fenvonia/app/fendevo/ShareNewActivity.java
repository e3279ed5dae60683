/*
 * Decides where an incoming Intent leads and always finishes itself afterwards. route first
 * requires a login, then prefers the Intent's data link, then a push url, then the push's stuff
 * and ids. openLink tries the app's own links before handing a web address to the web view, and
 * anything not opened falls back to the main activity.
 */
package com.fenvonia.app.fendevo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.model.push.PushData;
import com.fenvonia.app.fendevo.newbapul.view.main.MainFendevoActivity;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.DeepLinkUtil;

/**
 * The router of pushes and links (no screen of its own): a tapped push notification, the gift
 * popup and a shared link (fendevo:/bp: scheme, fendevo.net) come here with the push's data as
 * extras ("verb", "stuff", "id", "subStuff", "subId", "url", "title", "log_message") or the link as
 * the Intent's data. It opens the screen they point to through DeepLinkUtil (a link the app does
 * not know opens in the web view) and closes; without a login, or with nothing to open, the
 * launcher is started instead (the link kept as its data, for after the login).
 * Reused while on top (CLEAR_TOP|SINGLE_TOP): a second push arrives through onNewIntent.
 */
public class ShareNewActivity extends FendevoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called here by hand, as every FendevoActivity subclass must; afterViews does all the
        // routing.
        initViews();
        afterViews();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void afterViews() {
        route(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest Intent, so later reads see the second
        // push and not the first.
        setIntent(intent);
        route(intent);
    }

    private void route(Intent intent) {
        boolean opened = false;
        if (intent != null && FendevoCubeApi2.getInstance().HasAuthentication(this)) {
            String logMessage = intent.getStringExtra("log_message");
            Uri link = intent.getData();
            // A data link wins over push extras; the extras are read only when the Intent has no
            // data.
            if (link != null) {
                opened = openLink(link.toString(), null, logMessage);
            } else if (intent.getExtras() != null) {
                PushData push = new PushData(null, intent);
                if (Text.isNotEmpty(push.getUrl())) {
                    opened = openLink(push.getUrl(), intent.getStringExtra("title"), logMessage);
                } else if (push.getStuff() != CubeEnums.Stuff.None) {
                    DeepLinkUtil.startActivityByStuff(this, push.getStuff(), push.getId(), push.getSubStuff(), push.getSubId(), logMessage);
                    opened = true;
                }
            }
        }

        if (!opened) {
            Intent main = new Intent(this, MainFendevoActivity.class);
            // CLEAR_TOP removes the activities above an existing main activity instead of stacking
            // another one on top.
            main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (intent != null && intent.getData() != null) {
                main.setData(intent.getData());
            }
            startActivity(main);
        }
        // Runs on every path, even after startActivity, so this activity is never left in the back
        // stack.
        finish();
    }

    /**
     * A link of the app opens its screen; a web address opens in the web view.
     */
    private boolean openLink(String url, String title, String logMessage) {
        if (DeepLinkUtil.openActivityByUrl(this, Uri.parse(url), logMessage)) {
            return true;
        }
        // Only http and https go to the web view. Any other unknown link returns false, which
        // sends the user to the main screen.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            ActivityUtil.openWebView(this, url, title);
            return true;
        }
        return false;
    }
}
