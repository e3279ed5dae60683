/*
 * Unlike the page listeners, success delivers a plain ArrayList of results rather than a page
 * model.
 */
package com.fenvonia.api.api.listener;

import com.fenvonia.api.api.model.GroupRecommendationResult;

import java.util.ArrayList;

/**
 * Callback for the recommended groups: the status code and the parsed recommendations.
 */
public interface GroupRecommendationListApiListener extends ApiListener {

    void onSuccess(int statusCode, ArrayList<GroupRecommendationResult> data);
}
