/*
 * Describes a profile card by its id, priority, title and icon.
 */
package com.fenvonia.app.fendevo.page.profile;

public interface ProfileInfoViewModel {

	public String getId();
	
	public int getVisualPriority();
	
	public String getTitle();
	
	public int getDrawableIconId();
	
}
