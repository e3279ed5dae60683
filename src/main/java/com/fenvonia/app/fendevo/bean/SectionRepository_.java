/*
 * Fills SectionRepository's fields. init runs from the constructor and from rebind; it builds a
 * new DefaultPrefs_ on context_ and copies context_ into the inherited context field. getInstance_
 * returns a new repository on each call.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.fenvonia.app.fendevo.model.DefaultPrefs_;

@Deprecated
public final class SectionRepository_
        extends SectionRepository {

	private Context context_;

	private SectionRepository_(Context context) {
		context_ = context;
		init();
	}

	public static com.fenvonia.app.fendevo.bean.SectionRepository_ getInstance_(Context context) {
		return new com.fenvonia.app.fendevo.bean.SectionRepository_(context);
	}

	private void init() {
		prefs = new com.fenvonia.app.fendevo.model.DefaultPrefs_(context_);
		context = context_;
	}

	public void rebind(Context context) {
		context_ = context;
		init();
	}

}
