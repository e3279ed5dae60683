/*
 * Wraps a group result as a profile card with the fixed id "ProfileInfoGroupList", priority 3, and
 * a group title and icon; the title is read from the stored context on each call.
 */
package com.fenvonia.app.fendevo.page.profile;

import android.content.Context;

import com.fenvonia.api.api.model.BapullerGroupResult;
import com.fenvonia.app.fendevo.R;

public class ProfileInfoViewModelGroup implements ProfileInfoViewModel {

	private Context context;
	public BapullerGroupResult result;
	
	public ProfileInfoViewModelGroup(Context context, BapullerGroupResult result) {
		this.context = context;
		this.result = result;
	}
	
	@Override
	public String getId() {
		return "ProfileInfoGroupList";
	}

	@Override
	public int getVisualPriority() {
		// 3 is the highest of the four card priorities (group 3, question 2, reply 1, slogan 0).
		return 3;
	}

	@Override
	public String getTitle() {
		return context.getString(R.string.profile_home_card_title_group);
	}

	@Override
	public int getDrawableIconId() {
		return R.drawable.ic_profile_home_group_title;
	}

}
