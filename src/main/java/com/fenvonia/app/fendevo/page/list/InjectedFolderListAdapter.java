/*
 * Keeps a grid of one user's folders in an ArrayList that is filled by folderList pages and
 * changed by folderEditor calls, all through asynchronous callbacks. refresh and loadNext pass one
 * of two FolderListListener instances. A successful page is appended, after a clear on refresh.
 * When the list belongs to the logged-in user and has no further page, an empty FolderResult is
 * appended as a final placeholder. getItemViewType marks that last position as type 1. getView
 * registers the adapter as FolderCreateListener on each FolderGridItemView, so create and edit
 * requests come back to onRequestFolderCreate and onRequestFolderEdit.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.DeleteApiListener;
import com.fenvonia.api.api.listener.FolderApiListener;
import com.fenvonia.api.api.listener.FolderListApiListener;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeFolderListOutput;
import com.fenvonia.api.api.model.FolderResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.FolderEditor;
import com.fenvonia.app.fendevo.bean.FolderList;
import com.fenvonia.app.fendevo.page.listener.FolderCreateListener;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.view.item.FolderGridItemView;
import com.fenvonia.app.fendevo.view.item.FolderGridItemView_;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class InjectedFolderListAdapter extends BaseAdapter implements
		FolderCreateListener {

	@RootContext
	Context context;

	ArrayList<FolderResult> folders = new ArrayList<FolderResult>();

	private FolderListListener refreshListener = new FolderListListener(true);
	private FolderListListener loadMoreListener = new FolderListListener(false);

	@Bean(FolderList.class)
	FolderList folderList;

	@Bean
	FolderEditor folderEditor;

	/**
	 * An IllegalArgumentException from folderList is not propagated; it is shown as a short
	 * loading-error toast.
	 */
	public void refresh() {
		try {
			folderList.refresh(this.refreshListener);
		} catch (IllegalArgumentException exception) {
			Toast.makeText(this.context, this.context.getString(R.string.errorDataLoadingAndTryLater), Toast.LENGTH_SHORT).show();
		}
	}

	public void loadNext() {
		try {
			folderList.loadNext(loadMoreListener);
		} catch (IllegalArgumentException exception) {
			Toast.makeText(this.context, this.context.getString(R.string.errorDataLoadingAndTryLater), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Replaces the first folder with the same id. A null or unmatched folder changes nothing.
	 */
	public void updateItem(FolderResult folder) {
		if (folder != null) {
			for (int i = 0; i < this.folders.size(); i++) {
				if (this.folders.get(i).getId() == folder.getId()) {
					this.folders.set(i, folder);
					notifyDataSetChanged();
					break;
				}
			}
		}
	}

	public boolean hasNext() {
		return Text.isNotEmpty(folderList.getNextUrl());
	}

	/**
	 * Returns what folderList.setUserId returns, not this adapter.
	 */
	public FolderList setUserId(int userId) {
		return this.folderList.setUserId(userId);
	}

	public int getUserId() {
		return this.folderList.getUserId();
	}

	@Override
	public int getCount() {
		return this.folders.size();
	}

	@Override
	public FolderResult getItem(int position) {
		return (position >= this.folders.size()) ? null : this.folders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FolderGridItemView folderGridItemView = null;

		if (convertView == null) {
			folderGridItemView = FolderGridItemView_.build(this.context);
		} else {
			// A recycled view is cast directly, so every view this grid hands back must be a
			// FolderGridItemView.
			folderGridItemView = (FolderGridItemView) convertView;
		}

		// Each bound view reports its create and edit requests back to this adapter.
		folderGridItemView.setFolderCreateListener(this);
		folderGridItemView.bind(getItem(position), getItemViewType(position));

		return folderGridItemView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 1 applies only to the last position of the logged-in user's own list once no next
		// page remains, which matches the placeholder added by FolderListListener. For example,
		// own folders A and B with no next URL give three entries, and position 2 is type 1.
		int loginUserId = SimpleAccountInfo.getInstance(this.context)
				.getLoginUser().getId();
		return (loginUserId == this.getUserId()
				&& !this.hasNext()
				&& position == this.folders.size() - 1) ? 1 : 0;
	}

	/**
	 * An id of 0 is skipped. The delete listener removes the folder whose id the response returns.
	 */
	public void delete(int id) {
		if (id != 0) {
			folderEditor.delete(id, new FolderDeleteListener());
		}
	}

	/**
	 * Removes the folder locally, without a server call, and only the first folder with that id.
	 */
	public void remove(int id) {
		for (int i = 0; i < this.folders.size(); i++) {
			if (this.folders.get(i).getId() == id) {
				this.folders.remove(i);
				notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public void onRequestFolderCreate(String title) {
		// A blank title is rejected with a toast before any request is sent.
		if (Text.isBlank(title)) {
			Toast.makeText(this.context,
					this.context.getString(R.string.validateFolderNoTitle),
					Toast.LENGTH_SHORT).show();

		} else {

			folderEditor.add(title, new FolderApiListener() {

				@Override
				public void onLoading() {
				}

				@Override
				public void onSuccess(int statusCode, FolderResult result) {
					// Inserting at index 0 keeps the create placeholder, if present, at the end.
					folders.add(0, result);
					notifyDataSetChanged();
				}

				@Override
				public void onFailure(int statusCode, String message) {
					// title_empty is checked first, ignoring case, so it takes precedence over any
					// status code. Status codes 401, 403 and 409 each get their own toast, and any
					// other failure gets a generic one.
					if (message.toLowerCase().equals("title_empty")) {
						Toast.makeText(
								context,
								context.getString(R.string.validateFolderNoTitle),
								Toast.LENGTH_SHORT).show();

					} else if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
						Toast.makeText(
								context,
								context.getString(R.string.errorMessage401),
								Toast.LENGTH_SHORT).show();

					} else if (statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
						Toast.makeText(
								context,
								context.getString(R.string.errorMessage403),
								Toast.LENGTH_SHORT).show();

					} else if (statusCode == HttpURLConnection.HTTP_CONFLICT) {
						Toast.makeText(
								context,
								context.getString(R.string.folder_toast_errorFolderTitleAlreadyExist),
								Toast.LENGTH_SHORT).show();

					} else {
						Toast.makeText(context,
								context.getString(R.string.toastSomethingWrong),
								Toast.LENGTH_SHORT).show();
					}
				}
			});
		}

	}

	@Override
	public void onRequestFolderEdit(int id, String title, CubeEnums.Scope scope) {
		if (Text.isBlank(title)) {
			Toast.makeText(this.context,
					this.context.getString(R.string.validateFolderNoTitle),
					Toast.LENGTH_SHORT).show();

		} else {
			// The third argument is passed as null. On success the returned folder replaces the
			// entry with its id.
			folderEditor.edit(id, title, null, scope, new FolderApiListener() {

				@Override
				public void onLoading() {
				}

				@Override
				public void onSuccess(int statusCode, FolderResult result) {
					updateItem(result);
				}

				@Override
				public void onFailure(int statusCode, String message) {
					// Only 404 and 409 produce a toast; any other failure leaves no message.
					if (statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
						Toast.makeText(
								context,
								context.getString(R.string.folder_toast_folderAlreadyDeleted),
								Toast.LENGTH_SHORT).show();

					} else if (statusCode == HttpURLConnection.HTTP_CONFLICT) {
						Toast.makeText(
								context,
								context.getString(R.string.folder_toast_errorFolderTitleAlreadyExist),
								Toast.LENGTH_SHORT).show();
					}
				}
			});
		}

	}

	class FolderListListener extends FolderListApiListener {

		boolean refreshing = false;

		public FolderListListener(boolean refreshing) {
			this.refreshing = refreshing;
		}

		@Override
		public void onSuccess(int statusCode, CubeFolderListOutput result) {
			// On refresh the page replaces the folders; on load-more it is appended.
			if (this.refreshing) {
				folders.clear();
			}

			folders.addAll(result.getFolders());

			// The placeholder check runs after the page is added and uses hasNext at callback
			// time. The placeholder therefore lands after whichever page leaves no next URL.
			int loginUserId = SimpleAccountInfo.getInstance(context)
					.getLoginUser().getId();

			int userId = getUserId();

			// the own folder list ends with an empty placeholder entry for creating a folder
			if (loginUserId == userId && !hasNext()) {
				FolderResult folder = new FolderResult();
				folders.add(folder);
			}
			notifyDataSetChanged();
		}

		@Override
		public void onLoading() {
		}

		@Override
		public void onFailure(int statusCode, String responseString) {
			// Only a 404 on refresh empties the grid. Any other failure keeps the loaded folders
			// but still notifies the view.
			if (refreshing) {
				if (statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
					folders.clear();
				}
			}

			notifyDataSetChanged();
		}
	}

	class FolderDeleteListener implements DeleteApiListener {

		private FolderDeleteListener() {
		}

		@Override
		public void onLoading() {

		}

		@Override
		public void onSuccess(long id) {
			// Removes the first folder whose id equals the deleted id. The view is notified even
			// when nothing matched.
			for (int i = 0; i < folders.size(); i++) {
				if (folders.get(i).getId() == id) {
					folders.remove(i);
					break;
				}
			}

			notifyDataSetChanged();
		}

		@Override
		public void onFailure(int statusCode, String responseString) {

		}

	}
}
