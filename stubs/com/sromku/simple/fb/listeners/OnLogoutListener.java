/*
 * Stand-in for simple-fb's OnLogoutListener (not served by any registry).
 */
package com.sromku.simple.fb.listeners;

public interface OnLogoutListener {

    void onLogout();
}
