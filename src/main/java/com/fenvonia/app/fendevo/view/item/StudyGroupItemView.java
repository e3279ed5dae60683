/*
 * Shows one study group in a list. bind fills the icon, owner badge, localized category, title,
 * reply rate, member and question counts, privacy marker and description from a StudyGroupResult.
 * The @ViewById fields are filled by AndroidAnnotations from the item_studygroup layout, so bind
 * must run only after that layout is inflated. A tap on the root goes to a listener created from
 * this view and the item. dispatchGroupClick forwards a group id to whatever OnGroupViewListener
 * was set.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.StudyGroupResult;
import com.fenvonia.app.fendevo.DefaultApplication;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.page.listener.OnGroupViewListener;
import com.fenvonia.app.fendevo.util.ViewUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import unnamed.StudyGroupClickListener;

@EViewGroup(R.layout.item_studygroup)
public class StudyGroupItemView extends LinearLayout {
	@App
	DefaultApplication application;
	@Bean
	GoogleAnalyticsFendevoTracker tracker;
	@ViewById
	RelativeLayout rootLayout;
	@ViewById
	ImageView iconImage;
	@ViewById
	ImageView ownerBadge;
	@ViewById
	TextView categoryText;
	@ViewById
	TextView titleText;
	@ViewById
	TextView replyRateText;
	@ViewById
	TextView memberCountText;
	@ViewById
	TextView questionCountText;
	@ViewById
	ImageView scopeImage;
	@ViewById
	TextView descriptionText;

	private LayoutInflater inflater;
	private Context context;
	private ImageLoader imageLoader;
	DisplayImageOptions imageOptions;

	private OnGroupViewListener groupViewListener;

	public StudyGroupItemView(Context context) {
		super(context);
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.imageLoader = ImageLoader.getInstance();
	}

	/**
	 * A null item leaves the view unchanged, including whatever a reused view showed before.
	 * userId is compared with the group's owner id to decide the badge.
	 */
	public void bind(final StudyGroupResult item, final int userId,
			int tabFlag, DisplayImageOptions options) {

		if (item != null) {
			this.imageOptions = options;
			// Storing the item as the root's tag lets code that holds only the root view recover
			// the bound group.
			rootLayout.setTag(item);

			// With an icon URL, the image loads asynchronously and falls back to the category's
			// default icon only if loading fails. With no URL, the default is set at once.
			if(Text.isNotEmpty(item.iconImage)) {
				ImageLoader.getInstance().displayImage(item.iconImage, iconImage, imageOptions, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						ViewUtil.setDefaultGroupIconByCategoryName(context, iconImage, item.getCategory().name());
					}
				});
			} else {
				ViewUtil.setDefaultGroupIconByCategoryName(context, iconImage, item.getCategory().name());
			}

			if (item.userId == userId) {
				ownerBadge.setVisibility(View.VISIBLE);
			} else {
				ownerBadge.setVisibility(View.GONE);
			}

			// The category label comes from a string resource named exactly like the enum
			// constant. When no such resource exists, getIdentifier returns 0, getString(0)
			// throws, and the catch hides the label instead of crashing. A missing category or
			// None also hides it.
			if (item.category != null && item.getCategory() != CubeEnums.FendevoCategory.None) {
				categoryText.setVisibility(View.VISIBLE);

				try {
					final int stringId = context.getResources().getIdentifier(item.getCategory().name(), "string",
							context.getPackageName());

					String locale_string = context.getString(stringId);
					categoryText.setText(locale_string);
				} catch(Exception e) {
					categoryText.setText("");
					categoryText.setVisibility(View.GONE);
				}
			} else {
				categoryText.setText("");
				categoryText.setVisibility(View.GONE);
			}

			titleText.setText(item.title);
			// replyRate is scaled by 100 and shown to one decimal place, so 0.853 becomes 85.3
			// before being put into the group_card_replyRate format.
			replyRateText.setText(String.format(context
					.getString(R.string.group_card_replyRate),
					Text.toPrecisionWithTrailingZero(item.replyRate * 100.0, 1)));
			memberCountText
					.setText(String.format(context
							.getString(R.string.group_card_member), Text
							.toBase980WithKiloMark(item.memberCount)));
			questionCountText.setText(String.format(context
					.getString(R.string.itemQuestionCount), Text
					.toBase980WithKiloMark(item.questionCount)));

			// Non-private groups use INVISIBLE rather than GONE, so the scope icon's space stays
			// reserved in the row.
			if (item.getScope() == CubeEnums.Scope.Private) {
				scopeImage.setVisibility(View.VISIBLE);
			} else {
				scopeImage.setVisibility(View.INVISIBLE);
			}

			descriptionText.setText(item.description);
			
			rootLayout.setOnClickListener(StudyGroupClickListener.create(this, item));
		}
	}

	/**
	 * Does nothing when no listener is set; otherwise it passes only the group id onward.
	 */
	public void dispatchGroupClick(StudyGroupResult result, View view) {
		if(this.groupViewListener != null) {
			this.groupViewListener.onGroupViewAction(result.id);
		}
	}

	public void setOnGroupViewListener(OnGroupViewListener listener) {
		this.groupViewListener = listener;
	}
}
