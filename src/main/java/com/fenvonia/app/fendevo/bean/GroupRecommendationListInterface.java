/*
 * Contract for paging recommended groups: refresh fetches the first page and loadNext the
 * following one.
 */
package com.fenvonia.app.fendevo.bean;

import com.fenvonia.api.api.listener.GroupRecommendationListApiListener;

public interface GroupRecommendationListInterface {

	void refresh(GroupRecommendationListApiListener listener);
	
	void loadNext(GroupRecommendationListApiListener listener);
	
}
