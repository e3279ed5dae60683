/*
 * Reads the "referrer" extra from an incoming broadcast and saves it through ReferrerStore when it
 * is non-blank and differs from the stored value. A null intent, missing extras or blank referrer
 * is only logged. Logging follows the enabled state captured on the first LogWriter.getInstance()
 * call.
 */
package com.fendevo.usertracker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fendevo.usertracker.storage.ReferrerStore;
import com.fendevo.usertracker.util.StringChecker;
import com.fendevo.usertracker.util.log.LogWriter;

/**
 * Install Referrer를 받는 리시버
 */
public class InstallReferrerReceiver extends BroadcastReceiver {

    /** 로거 객체 */
    private LogWriter logger = LogWriter.getInstance();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            this.logger.error("onReceive Intent is null. Sorry~");
        } else {
            Bundle bundle = intent.getExtras();

            if (bundle == null) {
                this.logger.error("Received referrer. But extra data is null!");
            } else {
                String referrer = bundle.getString("referrer");

                // isBlank also rejects whitespace-only text and the word "null" in any case, so
                // such referrers are never saved.
                if (StringChecker.getInstance().isBlank(referrer)) {
                    this.logger.error("Receive install referrer. But referrer is empty(or null).");
                } else {
                    // referrer 문자열 저장
                    ReferrerStore referrerStore = new ReferrerStore(context);

                    // A repeated broadcast with the same referrer skips both the write and the
                    // info log.
                    if (StringChecker.getInstance().isBlank(referrerStore.getReferrer()) || !referrerStore.getReferrer().equals(referrer)) {
                        referrerStore.setReferrer(referrer);

                        this.logger.info("Save new referrer : " + referrer);
                    }
                }
            }
        }
    }
}
