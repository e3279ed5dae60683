/*
 * Creates the adapter for a given context: the constructor and rebind store the context, copy it
 * into the injected context field and then run initImageOptions.
 */
package com.fenvonia.app.fendevo.page.profile;

import android.content.Context;

public final class InjectedBapullerProfileAdapter_ extends InjectedBapullerProfileAdapter {

	private Context initContext;

	private InjectedBapullerProfileAdapter_(Context context) {
		initContext = context;
		initialize();
	}

	public static InjectedBapullerProfileAdapter_ getInstance_(Context context) {
		return new InjectedBapullerProfileAdapter_(context);
	}

	private void initialize() {
		context = initContext;
		initImageOptions();
	}

	public void rebind(Context context) {
		initContext = context;
		initialize();
	}

}
