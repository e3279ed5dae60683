/*
 * Shows an invite dialog whose options report clicks to one of two listeners set by the host.
 * setupViews reads the arguments. When "stuff" names a group, it sets the title, parses the group
 * from the "source" JSON and resizes the in-app option's icons; otherwise it hides that option. A
 * click goes to the group invite listener if one is set, else to the generic callback, and the
 * dialog then closes. With a group listener, the two external-app options first post a share
 * record and report it on success. onResume closes the dialog when neither listener is set.
 */
package com.fenvonia.app.fendevo.page.common;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.ShareApiListener;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeShare;
import com.fenvonia.api.api.model.CubeShareInput;
import com.fenvonia.api.api.model.GroupResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.bean.ShareEditor;
import com.fenvonia.app.fendevo.page.listener.OnFragmentCallback;
import com.fenvonia.app.fendevo.page.listener.OnGroupInviteListener;
import com.fenvonia.app.fendevo.util.ConvertUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@SuppressWarnings("unused")
@EFragment(R.layout.dialog_fragment_invite)
public class InviteDialogFragment extends DialogFragment {
	@ViewById(R.id.textViewInviteDialogTitle)
	TextView titleView;
	@ViewById(R.id.textViewInviteFendevo)
	TextView inviteFendevoView;
	@Bean
	ShareEditor shareEditor;
	@Bean
	GoogleAnalyticsFendevoTracker tracker;


	/**
	 * Set only through the setters, not through arguments, so a recreated dialog starts with both
	 * listeners null and onResume closes it.
	 */
	OnGroupInviteListener groupInviteListener;
	OnFragmentCallback fragmentCallback;
	/**
	 * Stays null unless the arguments name a group; PostShareGroup then does nothing.
	 */
	GroupResult group;

	@AfterViews
	void setupViews() {
		this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		Bundle bundle = getArguments();

		if (bundle != null) {
			// containsKey is checked first, so getString here does not return null for a missing
			// key.
			if (bundle.containsKey("stuff") && bundle.getString("stuff").equals(CubeEnums.Stuff.Group.name())) {
				titleView.setText(R.string.titleInviteGroup);
				group = (GroupResult) Text.fromJson(bundle.getString("source"), GroupResult.class);

				// The array is ordered left, top, right, bottom. Each present icon becomes a 34dp
				// square anchored at its current left and top.
				Drawable[] drawables = inviteFendevoView.getCompoundDrawables();

				for (Drawable drawable : drawables) {
					if (drawable != null) {
						Rect bounds = drawable.getBounds();
						bounds.right = ConvertUtil.convertDpToPixel(34);
						bounds.bottom = ConvertUtil.convertDpToPixel(34);
						drawable.setBounds(bounds);
					}
				}

				// setCompoundDrawables uses the bounds as set, so the 34dp size takes effect.
				inviteFendevoView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
			} else {
				inviteFendevoView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		if (this.getDialog() != null) {
			WindowManager.LayoutParams params = this.getDialog().getWindow().getAttributes();

			// Fixes the dialog width at 264dp; the height keeps the window default.
			params.width = ConvertUtil.convertDpToPixel(264);

			this.getDialog().getWindow().setAttributes(params);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Nobody to report clicks to, so close the dialog
		if (groupInviteListener == null && fragmentCallback == null) {
			this.dismiss();
		}
	}

	@Click({R.id.textViewInviteFendevo, R.id.textViewInviteFacebookMessenger, R.id.textViewInviteKakaotalk})
	void onInviteClick(View view) {
		// The group listener takes priority; the generic callback receives the click only when no
		// group listener is set.
		if (groupInviteListener != null) {
			switch (view.getId()) {
				case R.id.textViewInviteFendevo:
					groupInviteListener.onGroupInviteAction(view, group, null);
					break;
				case R.id.textViewInviteFacebookMessenger:
				case R.id.textViewInviteKakaotalk:
					// The share is posted asynchronously, so its result reaches the listener after
					// the dismiss below.
					PostShareGroup(view);
					break;
			}
		} else if (fragmentCallback != null) {
			fragmentCallback.onFragmentCallback(view);
		}

		// Closes on every click, including when neither listener is set.
		this.dismiss();
	}

	public void PostShareGroup(final View view) {
		if (group != null) {
			CubeShareInput input = new CubeShareInput();

			input.source = CubeEnums.Stuff.Group;

			input.sourceId = group.id;

			// A private group is shared with scope None; every other scope is shared as Public.
			if (group.getScope() == CubeEnums.Scope.Private) {
				input.scope = CubeEnums.Scope.None;
			} else {
				input.scope = CubeEnums.Scope.Public;
			}

			input.target = CubeEnums.ShareTarget.External;

			shareEditor.post(input, new ShareApiListener() {
				@Override
				public void onLoading() {
				}

				@Override
				public void onSuccess(int statusCode, CubeShare result) {
					switch (view.getId()) {
						case R.id.textViewInviteFacebookMessenger:
							tracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.그룹, GoogleAnalyticsFendevoTracker.TrackAction.친구초대, "페이스북 메신저");
							break;
						case R.id.textViewInviteKakaotalk:
							tracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.그룹, GoogleAnalyticsFendevoTracker.TrackAction.친구초대, "카카오톡");
							break;
					}

					if (groupInviteListener != null) {
						groupInviteListener.onGroupInviteAction(view, group, result);
					}
				}

				@Override
				public void onFailure(int statusCode, String meta) {
				}
			});
		}
	}

	public void setOnFragmentCallback(OnFragmentCallback listener) {
		this.fragmentCallback = listener;
	}

	public void setOnGroupInviteListener(OnGroupInviteListener listener) {
		this.groupInviteListener = listener;
	}
}
