/*
 * Implemented by MainSettingActivity, which hands itself to each setting page in onAttachFragment.
 */
package com.fenvonia.app.fendevo.newbapul.view.setting;

/**
 * What the setting pages ask of their host (MainSettingActivity): show a page's title in the
 * toolbar, and log the user out of the app (after an unregister, or from the logout menu).
 */
public interface OnMainSettingListener {

    void setTitle(String title);

    void requestLogout();
}
