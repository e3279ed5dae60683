/*
 * Reports that a group was selected or deselected by the user.
 */
package com.fenvonia.app.fendevo.page.listener;

import com.fenvonia.api.api.model.GroupAtomicResult;

public interface GroupSelectListener {
    void onSelectGroupActivity(GroupAtomicResult groupAtomicResult, boolean isSelect);
}
