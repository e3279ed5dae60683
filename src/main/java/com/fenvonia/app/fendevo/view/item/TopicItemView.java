/*
 * Shows one topic row from the item_dialog_topic layout. bind sets the title and decides whether
 * and how the check icon appears, based on the tab flag and the topic's checked and blocked state.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.api.api.model.CubeTopic;
import com.fenvonia.app.fendevo.DefaultApplication;
import com.fenvonia.app.fendevo.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_dialog_topic)
public class TopicItemView extends RelativeLayout {
	@App
	DefaultApplication application;

	@ViewById
	RelativeLayout container;
	@ViewById
	TextView titleText;
	@ViewById
	TextView countText;
	@ViewById
	ImageView checkedIcon;

	private LayoutInflater inflater;
	private Context context;
	private ImageLoader imageLoader;
	DisplayImageOptions imageOptions;

	public TopicItemView(Context context) {
		super(context);
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.imageLoader = ImageLoader.getInstance();
	}

	public void bind(CubeTopic item, int tabFlag, DisplayImageOptions options) {
		// A null item leaves the row as it was, including state from any earlier bind.
		if (item != null) {
			this.imageOptions = options;

			titleText.setText(item.title);
			// Tab flag 0 hides the icon entirely; any other value shows it.
			if (tabFlag == 0) {
				this.checkedIcon.setVisibility(View.GONE);
			} else {
				this.checkedIcon.setVisibility(View.VISIBLE);
			}

			// The image is chosen even while the icon is hidden. The blocked check is applied last
			// and overrides the checked or unchecked image, so a topic that is both checked and
			// blocked shows ic_confirm_disable.
			if (item._isChecked) {
				this.checkedIcon.setImageResource(R.drawable.ic_confirm_fendevo);
			} else {
				this.checkedIcon.setImageResource(R.drawable.shape_round_border_gray);
			}

			if (item._isBlocked) {
				this.checkedIcon.setImageResource(R.drawable.ic_confirm_disable);
			}
		}
	}

}
