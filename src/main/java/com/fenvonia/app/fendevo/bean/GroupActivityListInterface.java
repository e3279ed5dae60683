/*
 * Contract for paged activity lists: refresh starts from the first page and loadNext continues
 * from it.
 */
package com.fenvonia.app.fendevo.bean;

import com.fenvonia.api.api.listener.GroupActivityListApiListener;

public interface GroupActivityListInterface {

	void refresh(GroupActivityListApiListener listener);
	
	void loadNext(GroupActivityListApiListener listener);	
}
