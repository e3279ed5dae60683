/*
 * Checks the draw-over-other-apps permission on start and leads to one of two places, the popup
 * service or the content router, passing this Intent's extras to either. Below Android 6.0 the
 * permission counts as granted. Otherwise the settings screen is opened for a result and the check
 * runs again when it returns. The activity finishes as soon as it has started either target.
 */
package com.fenvonia.app.fendevo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import com.fenvonia.app.fendevo.FendevoActivity;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.ShareNewActivity;
import com.fenvonia.app.fendevo.service.FloatingPopupService;

/**
 * Opened by a question gift notification when the app may not draw over other apps (PushUtil):
 * asks for that permission in the system settings; given, the gift popup (FloatingPopupService)
 * opens with the push's extras; refused, what the push points to opens at once
 * (ShareNewActivity).
 */
public class FloatingPopupCheckActivity extends FendevoActivity {

    /**
     * Request code for the settings screen, matched in onActivityResult.
     */
    private static final int REQUEST_OVERLAY_PERMISSION = 5469;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        afterViews();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void afterViews() {
        if (canDrawOverlays()) {
            openPopup();
        } else {
            Toast.makeText(this, R.string.floating_popup_permission, Toast.LENGTH_LONG).show();
            Intent settings = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            // A device without that settings screen throws here, and the content opens instead of
            // the popup.
            try {
                startActivityForResult(settings, REQUEST_OVERLAY_PERMISSION);
            } catch (Exception e) {
                openContent();
            }
        }
    }

    private boolean canDrawOverlays() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_OVERLAY_PERMISSION) {
            // The result code is ignored; the permission itself is read again to decide.
            if (canDrawOverlays()) {
                openPopup();
            } else {
                openContent();
            }
        }
    }

    private void openPopup() {
        Intent popup = new Intent(this, FloatingPopupService.class);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // putExtras(Intent) copies all of this Intent's extras, so the popup and the router
            // read the same push keys.
            popup.putExtras(getIntent());
        }
        startService(popup);
        finish();
    }

    private void openContent() {
        Intent content = new Intent(this, ShareNewActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (getIntent() != null && getIntent().getExtras() != null) {
            content.putExtras(getIntent());
        }
        startActivity(content);
        finish();
    }
}
