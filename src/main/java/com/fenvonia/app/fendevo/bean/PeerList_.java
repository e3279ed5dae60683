/*
 * Builds PeerList instances from a Context: the constructor and rebind store the context, copy it
 * into the injected field, then fill in the user id.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

public final class PeerList_ extends PeerList {
	private Context context_;

	private PeerList_(Context context) {
		context_ = context;
		init_();
	}

	public static PeerList_ getInstance_(Context context) {
		return new PeerList_(context);
	}

	private void init_() {
		context = context_;
		initUserId();
	}

	public void rebind(Context context) {
		context_ = context;
		init_();
	}

}
