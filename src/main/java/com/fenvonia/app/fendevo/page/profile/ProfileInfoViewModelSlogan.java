/*
 * Builds a slogan profile card holding only the slogan text copied from a profile result, with the
 * fixed id "ProfileInfoSlogan", priority 0, and a slogan title and icon resolved through the
 * stored context.
 */
package com.fenvonia.app.fendevo.page.profile;

import android.content.Context;

import com.fenvonia.api.api.model.BapullerProfileResult;
import com.fenvonia.app.fendevo.R;

public class ProfileInfoViewModelSlogan implements ProfileInfoViewModel {

	private Context context;
	public String slogan;
	
	public ProfileInfoViewModelSlogan(Context context, BapullerProfileResult bapullerProfileResult) {
		this.context = context;
		// With a null profile result, slogan stays null instead of throwing.
		if (bapullerProfileResult != null) {
			this.slogan = bapullerProfileResult.slogan;
		}
	}
	
	@Override
	public String getId() {
		return "ProfileInfoSlogan";
	}

	@Override
	public int getVisualPriority() {
		// Lowest of the four card priorities.
		return 0;
	}

	@Override
	public String getTitle() {
		return context.getString(R.string.profile_home_card_title_slogan);
	}

	@Override
	public int getDrawableIconId() {
		return R.drawable.ic_profile_home_slogan_title;
	}

	
	
}
