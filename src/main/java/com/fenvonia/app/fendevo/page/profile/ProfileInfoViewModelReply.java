/*
 * Wraps a reply result as a profile card with the fixed id "ProfileInfoReply", priority 1, and a
 * reply title and icon; the title is resolved from the stored context on every getTitle call.
 */
package com.fenvonia.app.fendevo.page.profile;

import android.content.Context;

import com.fenvonia.api.api.model.BapullerReplyResult;
import com.fenvonia.app.fendevo.R;

public class ProfileInfoViewModelReply implements ProfileInfoViewModel {

	private Context context;
	public BapullerReplyResult result;
	
	public ProfileInfoViewModelReply(Context context, BapullerReplyResult result) {
		this.context = context;
		this.result = result;
	}
	
	@Override
	public String getId() {
		return "ProfileInfoReply";
	}

	@Override
	public int getVisualPriority() {
		// Second lowest of the four card priorities; only the slogan card (0) is lower.
		return 1;
	}

	@Override
	public String getTitle() {
		return context.getString(R.string.profile_home_card_title_reply);
	}

	@Override
	public int getDrawableIconId() {
		return R.drawable.ic_profile_home_reply_title;
	}
	
}
