/*
 * Wires the activity up. onCreate registers this class as a view listener, creates the tracker,
 * restores the saved bundle and loads intent extras before super.onCreate, then sets the layout.
 * Each setContentView call triggers onViewChanged, which looks up the toolbar, title and tagged
 * fragments, routes title clicks to onBackButtonClick and then runs setupViews. The bundle is
 * saved under "mBundle", and IntentBuilder_ starts the activity from a context or a fragment.
 */
package com.fenvonia.app.fendevo.page.profile;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker_;
import com.fenvonia.app.fendevo.page.bapuller.BapullerListFragment;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PeerListActivity_ extends PeerListActivity implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This notifier is active only while super.onCreate runs, so listeners registered then
		// attach to this activity; the previous notifier is restored afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
		setupInstance(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// The layout is set after super.onCreate, so setupViews runs after the theme and
		// callbackManager are set.
		setContentView(R.layout.activity_peer_list);
	}

	private void setupInstance(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		analyticsTracker = GoogleAnalyticsFendevoTracker_.getInstance_(this);
		restoreInstanceState(savedInstanceState);
		loadIntentExtras();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		viewChangedNotifier.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		viewChangedNotifier.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		viewChangedNotifier.notifyViewChanged(this);
	}

	public static IntentBuilder_ intent(Context context) {
		return new IntentBuilder_(context);
	}

	public static IntentBuilder_ intent(Fragment fragment) {
		return new IntentBuilder_(fragment);
	}

	public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
		return new IntentBuilder_(supportFragment);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Before API 5 the platform did not call onBackPressed, so the first press of the Back key
		// triggers it here.
		if (SdkVersionHelper.getSdkInt() < 5) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				onBackPressed();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		toolbar = (Toolbar) hasViews.findViewById(R.id.includeToolbar);
		titleView = (TextView) hasViews.findViewById(R.id.textViewToolbarTitle);
		// The fragments are found by tag and stay null until a transaction has added them.
		peerListFragment = ((PeerListFragment) findSupportFragmentByTag("PeerListFragment"));
		bapullerListFragment = ((BapullerListFragment) findSupportFragmentByTag("BapullerListFragment"));
		if (titleView != null) {
			titleView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onBackButtonClick();
				}

			});
		}

		setupViews();
	}

	private android.support.v4.app.Fragment findSupportFragmentByTag(String tag) {
		return getSupportFragmentManager().findFragmentByTag(tag);
	}

	@Override
	public void onSaveInstanceState(Bundle bundle_) {
		super.onSaveInstanceState(bundle_);
		// The restore step reads the same key, and the stored bundle may be null.
		bundle_.putBundle("mBundle", instanceState);
	}

	private void restoreInstanceState(Bundle bundle) {
		if (bundle!= null) {
			instanceState = bundle.getBundle("mBundle");
		}
	}

	public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

		private Fragment fragment;
		private android.support.v4.app.Fragment supportFragment;

		public IntentBuilder_(Context context) {
			super(context, PeerListActivity_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			super(fragment.getActivity(), PeerListActivity_.class);
			this.fragment = fragment;
		}

		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), PeerListActivity_.class);
			supportFragment = fragment;
		}

		@Override
		public void startForResult(int requestCode) {
			if (supportFragment!= null) {
				supportFragment.startActivityForResult(intent, requestCode);
			} else {
				if (fragment!= null) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						fragment.startActivityForResult(intent, requestCode, lastOptions);
					} else {
						fragment.startActivityForResult(intent, requestCode);
					}
				} else {
					if (context instanceof Activity) {
						Activity activity = ((Activity) context);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							activity.startActivityForResult(intent, requestCode, lastOptions);
						} else {
							activity.startActivityForResult(intent, requestCode);
						}
					} else {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							context.startActivity(intent, lastOptions);
						} else {
							context.startActivity(intent);
						}
					}
				}
			}
		}

	}

}
