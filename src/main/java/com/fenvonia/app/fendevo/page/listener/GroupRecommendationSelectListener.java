/*
 * Reports that a recommended group was selected or deselected, using the same method name as the
 * activity listener.
 */
package com.fenvonia.app.fendevo.page.listener;

import com.fenvonia.api.api.model.GroupRecommendationResult;

public interface GroupRecommendationSelectListener {
    void onSelectGroupActivity(GroupRecommendationResult groupRecommendationResult, boolean isSelect);
}
