/*
 * Shows a profile info section as a header (icon and title) plus either the slogan text or an
 * empty-state message. The header is filled from any view model, while the slogan part is filled
 * only when the model is a `ProfileInfoViewModelSlogan`.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.api.api.Text;
import com.fenvonia.app.fendevo.DefaultApplication;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.page.profile.ProfileInfoViewModel;
import com.fenvonia.app.fendevo.page.profile.ProfileInfoViewModelSlogan;
import com.fenvonia.app.fendevo.util.ViewUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_profile_info_slogan)
public class ProfileInfoSloganView extends ProfileInfoItemView {

	/**
	 * Injected by the generated subclass during construction, not by this constructor.
	 */
	@App
	DefaultApplication app;

	@ViewById
	TextView headerTitle;

	@ViewById
	ImageView headerIcon;

	@ViewById
	RelativeLayout sloganContainer;

	@ViewById
	TextView sloganText;

	@ViewById(R.id.relativeLayoutInfoEmpty)
	RelativeLayout emptyContainer;

	@ViewById(R.id.textViewInfoEmpty)
	TextView emptyText;

	private Context context;

	public ProfileInfoSloganView(Context context) {
		super(context);
		this.context = context;

	}

	@Override
	public void bind(ProfileInfoViewModel item, DisplayImageOptions imageLoaderOptions) {
		// A null item returns early and leaves every view as it was.
		if (item == null) {
			return;
		}
		headerIcon.setImageResource(item.getDrawableIconId());
		headerTitle.setText(item.getTitle());

		// Non-slogan models stop after the header, so the slogan and empty containers keep
		// whatever visibility they last had.
		if (!(item instanceof ProfileInfoViewModelSlogan)) {
			return;
		}

		ProfileInfoViewModelSlogan sloganViewModel = (ProfileInfoViewModelSlogan) item;

		// Exactly one of the two containers ends up visible: the slogan when it has non-blank
		// text, otherwise the empty message.
		if (Text.isNotBlank(sloganViewModel.slogan)) {
			sloganText.setText(sloganViewModel.slogan);
			sloganContainer.setVisibility(View.VISIBLE);
			emptyContainer.setVisibility(View.GONE);

		} else {
			emptyText.setText(R.string.profile_info_slogan_empty);
			sloganContainer.setVisibility(View.GONE);
			emptyContainer.setVisibility(View.VISIBLE);
		}

		// Applied in both branches, including when the slogan container has just been hidden.
		ViewUtil.fixTextView(sloganText);
	}
}
