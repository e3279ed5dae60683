/*
 * Contract for a searchable, paged group list: refresh and search fetch a first page, loadNext
 * continues, and loadById fetches a single group.
 */
package com.fenvonia.app.fendevo.bean;

import com.fenvonia.api.api.listener.GroupApiListener;
import com.fenvonia.api.api.listener.GroupListApiListener;

public interface GroupListInterface {

	void refresh(GroupListApiListener listener);
	
	void search(String query, GroupListApiListener listener);
	
	void loadNext(GroupListApiListener listener);
	
	void loadById(int id, GroupApiListener listener);
}
