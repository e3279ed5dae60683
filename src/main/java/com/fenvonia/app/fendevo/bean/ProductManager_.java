/*
 * Creates ProductManager instances bound to a Context by wiring in the preferences, the
 * application singleton and the context; rebind repeats this for a new context and creates a new
 * preferences object.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.fenvonia.app.fendevo.DefaultApplication_;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;

public final class ProductManager_ extends ProductManager
{
	private Context context_;

	private ProductManager_(Context context) {
		context_ = context;
		init_();
	}

	public static ProductManager_ getInstance_(Context context) {
		return new ProductManager_(context);
	}

	private void init_() {
		prefs = new DefaultPrefs_(context_);
		application = DefaultApplication_.getInstance();
		context = context_;
	}

	public void rebind(Context context) {
		context_ = context;
		init_();
	}

}
