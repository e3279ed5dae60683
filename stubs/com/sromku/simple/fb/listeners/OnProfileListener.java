/*
 * Stand-in for simple-fb's OnProfileListener (not served by any registry): onComplete gets the Profile.
 */
package com.sromku.simple.fb.listeners;

public interface OnProfileListener {

    /**
     * Takes Object where simple-fb's listener receives a Profile, so implementations must cast.
     */
    void onComplete(Object profile);

    void onThinking();

    void onFail(String reason);

    void onException(Throwable throwable);
}
