/*
 * Creates the talk adapter for a Context and fills its parent's injected fields directly:
 * initBeans fetches the talk list, comment editor and talk editor for that context and sets the
 * context field, and rebind repeats this for a new one.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;

import com.fenvonia.app.fendevo.bean.CommentEditor_;
import com.fenvonia.app.fendevo.bean.TalkEditor_;
import com.fenvonia.app.fendevo.bean.TalkList_;

public final class InjectedBapullerTalkAdapter_ extends InjectedBapullerTalkAdapter {

	private Context rootContext;

	private InjectedBapullerTalkAdapter_(Context context) {
		this.rootContext = context;
		initBeans();
	}

	public static InjectedBapullerTalkAdapter_ getInstance_(Context context) {
		return new InjectedBapullerTalkAdapter_(context);
	}

	private void initBeans() {
		talkList = TalkList_.getInstance_(rootContext);
		commentEditor = CommentEditor_.getInstance_(rootContext);
		talkEditor = TalkEditor_.getInstance_(rootContext);
		context = rootContext;
	}

	public void rebind(Context context) {
		this.rootContext = context;
		initBeans();
	}

}
