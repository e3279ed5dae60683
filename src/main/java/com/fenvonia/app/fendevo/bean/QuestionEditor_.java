/*
 * Creates QuestionEditor instances for a Context by assigning the application singleton and the
 * context; rebind repeats this for a new context and keeps the stored question id.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.fenvonia.app.fendevo.DefaultApplication_;

public final class QuestionEditor_ extends QuestionEditor {
	private Context context_;

	private QuestionEditor_(Context context) {
		context_ = context;
		init_();
	}

	public static QuestionEditor_ getInstance_(Context context) {
		return new QuestionEditor_(context);
	}

	private void init_() {
		application = DefaultApplication_.getInstance();
		context = context_;
	}

	public void rebind(Context context) {
		context_ = context;
		init_();
	}

}
