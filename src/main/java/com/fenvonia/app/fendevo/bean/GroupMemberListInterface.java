/*
 * Contract for a searchable, paged member list: refresh and search fetch the first page, loadNext
 * continues, and loadById returns one member.
 */
package com.fenvonia.app.fendevo.bean;

import com.fenvonia.api.api.listener.GroupMemberApiListener;
import com.fenvonia.api.api.listener.GroupMemberListApiListener;

public interface GroupMemberListInterface {

	void refresh(GroupMemberListApiListener listener);
	
	void search(String query, GroupMemberListApiListener listener);
	
	void loadNext(GroupMemberListApiListener listener);
	
	void loadById(int id, GroupMemberApiListener listener);
}
