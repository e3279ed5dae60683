/*
 * Wraps a question result as a profile card with the fixed id "ProfileInfoQuestion", priority 2,
 * and a question title and icon; the title is resolved from the stored context on every getTitle
 * call.
 */
package com.fenvonia.app.fendevo.page.profile;

import android.content.Context;

import com.fenvonia.api.api.model.BapullerQuestionResult;
import com.fenvonia.app.fendevo.R;

public class ProfileInfoViewModelQuestion implements ProfileInfoViewModel {

	private Context context;
	public BapullerQuestionResult result;
	
	public ProfileInfoViewModelQuestion(Context context, BapullerQuestionResult result) {
		this.context = context;
		this.result = result;
	}
	
	@Override
	public String getId() {
		return "ProfileInfoQuestion";
	}

	@Override
	public int getVisualPriority() {
		// Second of the four card priorities, below group (3) and above reply (1).
		return 2;
	}

	@Override
	public String getTitle() {
		return context.getString(R.string.profile_home_card_title_question);
	}

	@Override
	public int getDrawableIconId() {
		return R.drawable.ic_profile_home_question_title;
	}

}
