/*
 * Callback that passes a listener a view together with a GroupResult.
 */
package com.fenvonia.app.fendevo.page.group;

import android.view.View;

import com.fenvonia.api.api.model.GroupResult;

public interface OnGroupListener {

    void onGroupListener(View view, GroupResult groupResult);
}
