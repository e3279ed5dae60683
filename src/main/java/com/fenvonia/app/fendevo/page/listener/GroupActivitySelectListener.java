/*
 * Reports that a group activity was selected or deselected.
 */
package com.fenvonia.app.fendevo.page.listener;

import com.fenvonia.api.api.model.GroupActivityResult;

public interface GroupActivitySelectListener {
    void onSelectGroupActivity(GroupActivityResult groupActivityResult, boolean isSelect);
}
