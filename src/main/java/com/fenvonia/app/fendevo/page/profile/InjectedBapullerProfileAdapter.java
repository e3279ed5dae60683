/*
 * Keeps an ordered list of profile view models and shows them as rows of a list. setData wraps
 * each incoming ProfileInfoData result in the view model for its type, then addOrReplaceModel
 * places it at the index given by its visual priority. getView builds a new item view for the
 * model's class and binds it with the image options created in initImageOptions. The listeners
 * passed to the two setters are read only when a view is built, so setting them later affects only
 * views built afterwards.
 */
package com.fenvonia.app.fendevo.page.profile;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenvonia.api.api.model.BapullerGroupResult;
import com.fenvonia.api.api.model.BapullerProfileResult;
import com.fenvonia.api.api.model.BapullerQuestionResult;
import com.fenvonia.api.api.model.BapullerReplyResult;
import com.fenvonia.api.api.model.ProfileInfoData;
import com.fenvonia.app.fendevo.page.listener.OnGroupViewListener;
import com.fenvonia.app.fendevo.page.listener.OnViewPagerSelectListener;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.view.item.ProfileInfoGroupView;
import com.fenvonia.app.fendevo.view.item.ProfileInfoGroupView_;
import com.fenvonia.app.fendevo.view.item.ProfileInfoItemView;
import com.fenvonia.app.fendevo.view.item.ProfileInfoQuestionView;
import com.fenvonia.app.fendevo.view.item.ProfileInfoQuestionView_;
import com.fenvonia.app.fendevo.view.item.ProfileInfoReplyView;
import com.fenvonia.app.fendevo.view.item.ProfileInfoReplyView_;
import com.fenvonia.app.fendevo.view.item.ProfileInfoSloganView;
import com.fenvonia.app.fendevo.view.item.ProfileInfoSloganView_;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class InjectedBapullerProfileAdapter extends BaseAdapter {

	@RootContext Context context;

	private DisplayImageOptions imageOptions;
	/**
	 * Ordered by each model's visual priority, with at most one entry per id once a model lands at
	 * or below its priority index; setData changes it while holding this list's lock.
	 */
	final ArrayList<ProfileInfoViewModel> models = new ArrayList<ProfileInfoViewModel>();
	protected ProfileViewListener profileViewListener;
	private OnGroupViewListener groupViewListener;
	private OnViewPagerSelectListener viewPagerSelectListener;

	/**
	 * Images are sampled down by powers of two, cached on disk but not in memory, and rotated
	 * according to EXIF data.
	 */
	@AfterInject
	void initImageOptions() {
		imageOptions =
				new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
						.cacheInMemory(false).cacheOnDisk(true).considerExifParams(true).build();
	}

	/**
	 * Null input is ignored. Each instanceof check is tested on its own, so an item that matches
	 * more than one result type adds one model per match, and the list is notified once at the
	 * end.
	 */
	public void setData(ProfileInfoData item) {
		if (item != null) {
			Log.d("ProfileAdapter", item.toString());
			synchronized (models) {
				if (item instanceof BapullerProfileResult) {
					addOrReplaceModel(new ProfileInfoViewModelSlogan(context, (BapullerProfileResult) item));
				}
				if (item instanceof BapullerReplyResult) {
					addOrReplaceModel(new ProfileInfoViewModelReply(context, (BapullerReplyResult) item));
				}
				if (item instanceof BapullerQuestionResult) {
					addOrReplaceModel(new ProfileInfoViewModelQuestion(context, (BapullerQuestionResult) item));
				}
				if (item instanceof BapullerGroupResult) {
					addOrReplaceModel(new ProfileInfoViewModelGroup(context, (BapullerGroupResult) item));
				}
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Example: with models [A(id a), B(id b)], a new B' with priority 0 and id b finds id a at
	 * index 0, is inserted there giving [B', A, B], and the scan from index 1 removes the old B,
	 * leaving [B', A]. A priority at or past the end simply appends, so the model may end up at a
	 * lower index than its priority.
	 */
	private void addOrReplaceModel(ProfileInfoViewModel model) {
		if (model.getVisualPriority() >= models.size()) {
			models.add(model);
		} else {
			if (models.get(model.getVisualPriority()).getId().equals(model.getId())) {
				models.set(model.getVisualPriority(), model);
			} else {
				models.add(model.getVisualPriority(), model);
				// Only the first later entry with the same id is removed, because the method keeps
				// at most one copy per id.
				for (int i = model.getVisualPriority() + 1; i < models.size(); i++) {
					if (models.get(i).getId().equals(model.getId())) {
						models.remove(i);
						break;
					}
				}
			}
		}
	}

	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public ProfileInfoViewModel getItem(int position) {
		// Positions past the end yield null instead of throwing.
		return position >= models.size() ? null : models.get(position);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so ids are not stable when models are inserted or
		// removed.
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused; every call builds and binds a fresh item view.
		ProfileInfoItemView itemView = getProperView(getItem(position));
		itemView.bind(getItem(position), imageOptions);

		return itemView;
	}

	/**
	 * Picks the view class from the model's runtime type and returns null for a null model or an
	 * unmatched type. Question and reply views receive the pager listener, and group views receive
	 * the group listener.
	 */
	public ProfileInfoItemView getProperView(ProfileInfoViewModel model) {
		ProfileInfoItemView profileInfoItemView = null;
		if (model instanceof ProfileInfoViewModelSlogan) {
			profileInfoItemView = ProfileInfoSloganView_.build(context);
		}
		if (model instanceof ProfileInfoViewModelQuestion) {
			profileInfoItemView = ProfileInfoQuestionView_.build(context);
			((ProfileInfoQuestionView) profileInfoItemView)
					.setOnViewPagerSelectListener(viewPagerSelectListener);
		}
		if (model instanceof ProfileInfoViewModelReply) {
			profileInfoItemView = ProfileInfoReplyView_.build(context);
			((ProfileInfoReplyView) profileInfoItemView)
					.setOnViewPagerSelectListener(viewPagerSelectListener);
		}
		if (model instanceof ProfileInfoViewModelGroup) {
			profileInfoItemView = ProfileInfoGroupView_.build(context);
			((ProfileInfoGroupView) profileInfoItemView).setOnGroupViewListener(groupViewListener);
		}

		return profileInfoItemView;
	}

	/**
	 * Casts a recycled view back to its item type, attaching the group listener again for group
	 * views; any other view gives null.
	 */
	public ProfileInfoItemView getProperView(View convertView) {
		ProfileInfoItemView itemView = null;
		if (convertView instanceof ProfileInfoSloganView) {
			itemView = (ProfileInfoSloganView) convertView;
		} else if (convertView instanceof ProfileInfoQuestionView) {
			itemView = (ProfileInfoQuestionView) convertView;
		} else if (convertView instanceof ProfileInfoReplyView) {
			itemView = (ProfileInfoReplyView) convertView;
		} else if (convertView instanceof ProfileInfoGroupView) {
			((ProfileInfoGroupView) convertView).setOnGroupViewListener(groupViewListener);
			itemView = (ProfileInfoGroupView) convertView;
		}

		return itemView;
	}

	public void setOnGroupViewListener(OnGroupViewListener onGroupViewListener) {
		groupViewListener = onGroupViewListener;
	}

	public void setOnViewPagerSelectListener(
			OnViewPagerSelectListener onViewPagerSelectListener) {
		viewPagerSelectListener = onViewPagerSelectListener;
	}
}
