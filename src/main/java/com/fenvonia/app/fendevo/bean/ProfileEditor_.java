/*
 * Creates ProfileEditor instances for a Context. Preferences and context are set before
 * loadProfile, so the profile is read through that context; rebind repeats this and reads the
 * profile from the account store again.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.fenvonia.app.fendevo.model.DefaultPrefs_;

public final class ProfileEditor_ extends ProfileEditor {
	private Context context_;

	private ProfileEditor_(Context context) {
		context_ = context;
		init_();
	}

	public static ProfileEditor_ getInstance_(Context context) {
		return new ProfileEditor_(context);
	}

	private void init_() {
		prefs = new DefaultPrefs_(context_);
		context = context_;
		loadProfile();
	}

	public void rebind(Context context) {
		context_ = context;
		init_();
	}

}
