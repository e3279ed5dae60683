/*
 * Backs a list of folder items, each shown through its question, by holding them in an ArrayList
 * that the folder-item and question beans change through asynchronous callbacks. refresh and
 * loadNext hand one of two FolderItemListListener instances to folderItemList; the refresh one
 * clears the list before adding a page, and the load-more one only appends. Question edits,
 * curiosity changes and single-item reloads come back through shared listeners that replace the
 * matching entry in place, deletions remove it, and every change ends in notifyDataSetChanged.
 * getView builds or reuses a QuestionItemView2, hands it the five listeners set from outside, and
 * binds the entry's question with a layout type and the two image option sets from
 * initDisplayOptions.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.DeleteApiListener;
import com.fenvonia.api.api.listener.FolderItemApiListener;
import com.fenvonia.api.api.listener.FolderItemListApiListener;
import com.fenvonia.api.api.listener.QuestionApiListener;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeFolderItem;
import com.fenvonia.api.api.model.CubeFolderItemListOutput;
import com.fenvonia.api.api.model.CubeTopic;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.app.fendevo.bean.FolderItemList;
import com.fenvonia.app.fendevo.bean.QuestionEditor;
import com.fenvonia.app.fendevo.page.listener.OnGroupViewListener;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.page.listener.SwipePagerListener;
import com.fenvonia.app.fendevo.view.question.QuestionItemView2;
import com.fenvonia.app.fendevo.view.question.QuestionItemView2_;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class InjectedFolderItemListAdapter extends BaseAdapter {

	@RootContext
	Context context;

	/**
	 * Every callback below reads and changes this list. Entries are matched by folder item id, or,
	 * for question callbacks, by the question's id when articleType is Question.
	 */
	ArrayList<CubeFolderItem> items = new ArrayList<CubeFolderItem>();

	/**
	 * These two listeners differ only in the refreshing flag, which decides whether a successful
	 * page replaces the items or extends them.
	 */
	FolderItemListListener refreshListener = new FolderItemListListener(true);
	FolderItemListListener loadMoreListener = new FolderItemListListener(false);
	FolderItemUpdateListener itemUpdateListener = new FolderItemUpdateListener();
	/**
	 * One instance serves editTopics, postCuriosity and updateQuestion. Whichever call returned
	 * the question, it replaces the matching entry.
	 */
	QuestionChangeListener questionChangeListener = new QuestionChangeListener();

	@Bean(FolderItemList.class)
	FolderItemList folderItemList;

	@Bean
	QuestionEditor questionEditor;

	DisplayImageOptions diskCacheOptions;
	DisplayImageOptions memoryAndDiskCacheOptions;

	SwipePagerListener swipePagerListener;
	QuestionActionListener questionActionListener;
	QuestionSelectListener questionSelectListener;
	ProfileViewListener profileViewListener;
	OnGroupViewListener onGroupViewListener;

	/**
	 * Runs after injection. The first set skips the memory cache. The second also keeps bitmaps in
	 * memory and fades them in over 240 ms. getView passes both sets to every bound view.
	 */
	@AfterInject
	void initDisplayOptions() {
		this.diskCacheOptions = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.cacheInMemory(false).cacheOnDisk(true)
				.considerExifParams(true).build();

		this.memoryAndDiskCacheOptions = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(240)).build();
	}

	public void refresh() {
		folderItemList.refresh(refreshListener);
	}

	public void loadNext() {
		folderItemList.loadNext(loadMoreListener);
	}

	public void questionEditTopic(int questionId, ArrayList<CubeTopic> topics) {
		questionEditor.editTopics(questionId, topics, questionChangeListener);
	}

	public void questionPostCuriosity(int questionId, CubeEnums.Curiosity type) {
		questionEditor.postCuriosity(questionId, type, questionChangeListener);
	}

	/**
	 * The delete response carries no question, so on success the question is fetched again through
	 * updateQuestion. On failure the list stays as it was.
	 */
	public void questionDeleteCuriosity(final int questionId) {
		questionEditor.deleteCuriosity(questionId, new DeleteApiListener() {
			@Override
			public void onLoading() {
			}

			@Override
			public void onSuccess(long id) {
				updateQuestion(questionId);
			}

			@Override
			public void onFailure(int statusCode, String responseString) {
			}
		});
	}

	/**
	 * An id of 0 is skipped. The reloaded item replaces an entry with the same id and is dropped
	 * if none matches.
	 */
	public void updateItem(int id) {
		if (id != 0) {
			folderItemList.loadById(id, itemUpdateListener);
		}
	}

	/**
	 * Replaces only the first entry with the same id. A null or unmatched item leaves both the
	 * list and the view unchanged.
	 */
	public void updateItem(CubeFolderItem item) {
		if (item != null) {
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).id == item.id) {
					items.set(i, item);
					notifyDataSetChanged();
					break;
				}
			}
		}
	}

	/**
	 * More pages exist while folderItemList reports a non-empty next URL.
	 */
	public boolean hasNext() {
		return Text.isNotEmpty(folderItemList.getNextUrl());
	}

	public InjectedFolderItemListAdapter setFolderId(int folderId) {
		this.folderItemList.setFolderId(folderId);
		return this;
	}

	public int getFolderId() {
		return this.folderItemList.getFolderId();
	}

	public void setSwipePagerListener(SwipePagerListener listener) {
		this.swipePagerListener = listener;
	}

	public void setQuestionActionListener(QuestionActionListener listener) {
		this.questionActionListener = listener;
	}

	public void setQuestionSelectListener(QuestionSelectListener listener) {
		this.questionSelectListener = listener;
	}

	public void setProfileViewListener(ProfileViewListener listener) {
		this.profileViewListener = listener;
	}

	public void setOnGroupViewListener(OnGroupViewListener listener) {
		this.onGroupViewListener = listener;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public QuestionResult getItem(int position) {
		// Returns the entry's question rather than the folder item, and null for a position at or
		// past the end.
		return (position >= this.items.size()) ? null : this.items.get(position).question;
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an entry's id shifts when earlier entries are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = QuestionItemView2_.build(this.context);
		} else {
			// A recycled view of any other class is returned as it is, without being bound.
			if (convertView instanceof QuestionItemView2 == false) {
				return convertView;
			}
		}

		QuestionItemView2 questionItemView = (QuestionItemView2) convertView;

		// Listeners are set on every call, recycled views included. A view therefore always gets
		// the adapter's current listeners, including null ones that have not been provided yet.
		questionItemView.setQuestionActionListener(this.questionActionListener);
		questionItemView.setProfileViewListener(this.profileViewListener);
		questionItemView.setQuestionSelectListener(this.questionSelectListener);
		questionItemView.setOnGroupViewListener(this.onGroupViewListener);
		questionItemView.setSwipePagerListener(this.swipePagerListener);
		questionItemView.bind(getItem(position), getItemViewType(position), this.diskCacheOptions,
                this.memoryAndDiskCacheOptions);

		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 means a question without images, 1 means exactly one image and 2 means more. For
		// example, a question with three images yields 2. An empty list yields 0 without reading
		// items.
		return (this.items.size() > 0) ? (!this.items.get(position).question.hasImage() ? 0 : (this.items
				.get(position).question.getQuestionImages().size() == 1 ? 1
				: 2)) : 0;
	}

	/**
	 * A questionId of 0 is skipped. On success the delete listener removes the entry whose
	 * question has the id in the response.
	 */
	public void deleteQuestionAndItem(int questionId) {
		if (questionId != 0) {
			questionEditor.delete(questionId, new QuestionDeleteListener(
					questionId));
		}
	}

	/**
	 * Matches the folder item id, not the question id, and removes only the first match. No server
	 * call is made.
	 */
	public void remove(int id) {
		for (int i = 0; i < this.items.size(); i++) {
			if (this.items.get(i).id == id) {
				this.items.remove(i);
				notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * Only Question-type entries are considered, and an articleId of 0 is ignored. The first entry
	 * with that articleId is removed.
	 */
	public void removeByArticleId(long articleId) {
		if (articleId != 0) {
			for (int i = 0; i < this.items.size(); i++) {
				if (items.get(i).articleType == CubeEnums.Stuff.Question
						&& items.get(i).articleId == articleId) {
					this.items.remove(i);
					notifyDataSetChanged();
					break;
				}
			}
		}
	}

	/**
	 * The fetched question reaches questionChangeListener, which swaps it into the matching entry.
	 */
	public void updateQuestion(int questionId) {
		this.questionEditor.get(questionId, this.questionChangeListener);
	}

	class FolderItemListListener extends FolderItemListApiListener {

		boolean refreshing = false;

		public FolderItemListListener(boolean refreshing) {
			this.refreshing = refreshing;
		}

		@Override
		public void onSuccess(int statusCode, CubeFolderItemListOutput result) {
			// On refresh the new page replaces the list; on load-more it is appended after the
			// current entries.
			if (refreshing) {
				items.clear();
			}

			items.addAll(result.folderItems);
			notifyDataSetChanged();
		}

		@Override
		public void onLoading() {
		}

		@Override
		public void onFailure(int statusCode, String responseString) {
			// Only a 404 on refresh empties the list. Any other failure, and every load-more
			// failure, keeps the loaded entries but still notifies the view.
			if (refreshing) {
				if (statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
					items.clear();
				}
			}

			notifyDataSetChanged();
		}
	}

	class FolderItemUpdateListener implements FolderItemApiListener {

		private FolderItemUpdateListener() {
		}

		@Override
		public void onLoading() {
		}

		@Override
		public void onSuccess(int statusCode, CubeFolderItem result) {
			// A non-null result replaces the loaded entry with the same id, and a result for an id
			// that is not loaded is dropped. A null result is forwarded to onFailure with an empty
			// message.
			if (result != null) {
				int index = -1;

				for (int i = 0; i < items.size(); i++) {
					if (items.get(i).id == result.id) {
						index = i;
						break;
					}
				}

				if (index >= 0) {
					items.set(index, result);
					notifyDataSetChanged();
				}
			} else {
				onFailure(statusCode, "");
			}
		}

		@Override
		public void onFailure(int statusCode, String responseString) {
		}
	}

	class QuestionDeleteListener implements DeleteApiListener {

		int questionId;

		public QuestionDeleteListener(int questionId) {
			this.questionId = questionId;
		}

		@Override
		public void onLoading() {

		}

		@Override
		public void onSuccess(long id) {
			for (int i = 0; i < items.size(); i++) {
				CubeFolderItem item = items.get(i);

				// Compares the id from the delete response with each Question entry's question id
				// and removes the first match.
				if (item.articleType == CubeEnums.Stuff.Question
						&& item.question.getId() == id) {
					items.remove(i);
					notifyDataSetChanged();
					break;
				}
			}
		}

		@Override
		public void onFailure(int statusCode, String responseString) {

		}

	}

	class QuestionChangeListener implements QuestionApiListener {

		private QuestionChangeListener() {
		}

		@Override
		public void onLoading() {
		}

		@Override
		public void onSuccess(int statusCode, QuestionResult result) {
			for (int i = 0; i < items.size(); i++) {
				CubeFolderItem item = items.get(i);

				if (item.articleType == CubeEnums.Stuff.Question
						&& item.question.getId() == result.getId()) {
					// Only the question inside the existing folder item is replaced, so the item's
					// other fields stay as loaded.
					item.question = result;
					notifyDataSetChanged();
					break;
				}
			}
		}

		@Override
		public void onFailure(int statusCode, String responseString) {
		}
	}
}
