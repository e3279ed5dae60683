/*
 * Dialog that lists a user's folders in a paging grid so an article can be saved into one of them,
 * and lets the owner delete their own user folders by long press. userId defaults to the logged-in
 * user, and setupViews hands it to the adapter, attaches the grid and starts the first load. A
 * loading flag is shared between the scroll listener and a data-set observer: loadNextPage sets
 * it, and any adapter change clears it and stops the refresh spinner. Tapping a folder posts the
 * article through FolderEditor and reports the outcome to the registered success/failure listener.
 */
package com.fenvonia.app.fendevo.page.common;

import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonia.api.api.listener.FolderItemApiListener;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeFolderItem;
import com.fenvonia.api.api.model.CubeFolderItemInput;
import com.fenvonia.api.api.model.FolderResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.FolderEditor;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.page.list.InjectedFolderListAdapter;
import com.fenvonia.app.fendevo.page.listener.OnSuccessFailureListener;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ItemLongClick;
import org.androidannotations.annotations.ViewById;

import unnamed.FolderListDialogDeleteClickListener;

@EFragment(R.layout.fragment_folder_list)
public class FolderListDialogFragment extends DialogFragment implements SwipeRefreshLayout.OnRefreshListener {
    @FragmentArg
    int articleId;

    @FragmentArg
    int userId;

    @InstanceState
    Bundle savedState;

    /*
     * Views
     */

    @ViewById
    SwipeRefreshLayout swipeRefreshLayout;

    @ViewById
    TextView titleView;

    @ViewById
    GridView gridView;

    /*
     * Bean
     */

    @Bean
    InjectedFolderListAdapter folderListAdapter;

    @Bean
    FolderEditor folderEditor;

    @Bean
    GoogleAnalyticsFendevoTracker analyticsTracker;

    private FragmentActivity activity;
    /**
     * Receives the scrap result; when null, results are dropped.
     */
    OnSuccessFailureListener successFailureListener;

    /**
     * True while a next-page request is pending, so scrolling cannot start a second loadNext
     * before the adapter reports a change.
     */
    private boolean loading;

    public void setOnSuccessFailureListener(OnSuccessFailureListener successFailureListener) {
        this.successFailureListener = successFailureListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_NoActionBar_Fendevo);
        activity = getActivity();
    }

    @AfterInject
    void initDefaultUserId() {
        if (userId == 0) {
            userId = SimpleAccountInfo.getInstance(activity).getLoginUser().getId();
        }
    }

    @AfterViews
    void setupViews() {
        titleView.setText(R.string.titleFolderSelect);

        swipeRefreshLayout.setColorSchemeResources(R.color.fendevo_color_56b8e9);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Every adapter change, including results of refresh, delete or paging, clears the loading
        // flag and stops the spinner; the isAdded check keeps this from touching views after the
        // dialog is detached.
        folderListAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (isAdded()) {
                    loading = false;
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }
        });

        // The user id is passed before the adapter is attached and refreshed, so the first load
        // already uses it.
        folderListAdapter.setUserId(userId);

        gridView.setAdapter(folderListAdapter);
        gridView.setOnScrollListener(new ScrollListener());
        folderListAdapter.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Analytics errors are swallowed so they cannot break resuming the dialog.
            analyticsTracker.setScreen("폴더 리스트 화면");
        } catch (Exception e) {
        }
    }

    @Click
    void onCloseClick() {
        // dismissAllowingStateLoss lets the close button work even after the activity's state has
        // been saved, where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from the start; the spinner is stopped by the data-set observer
        // when the adapter reports the change.
        folderListAdapter.refresh();
    }

    private void loadNextPage() {
        // A call while a page is already loading is ignored.
        if (!loading) {
            loading = true;
            folderListAdapter.loadNext();
        }
    }

    /*
     * Adapter Events
     */

    @ItemClick
    public void gridViewFolder(FolderResult folderResult) {
        if (folderResult != null) {
            // The item is always posted as a public Question entry for articleId, whatever folder
            // was tapped.
            CubeFolderItemInput folderItemInput = new CubeFolderItemInput();
            folderItemInput.articleType = CubeEnums.Stuff.Question;
            folderItemInput.scope = CubeEnums.Scope.Public;
            folderItemInput.articleId = articleId;

            postScrap(folderResult.getId(), folderItemInput);
        }
    }

    @ItemLongClick(R.id.gridViewFolder)
    public void gridViewArticleLongClick(FolderResult folderResult) {
        if (isAdded() && folderResult != null) {
            // Only folders owned by the logged-in user react to a long press; others are ignored
            // silently.
            if (folderResult.getUserId() == SimpleAccountInfo.getInstance(activity).getLoginUser().getId()) {
                // Folders whose type is not User cannot be deleted, so the user only gets a toast
                // naming the folder.
                if (folderResult.getFolderType() != CubeEnums.FolderType.User) {
                    Toast.makeText(activity, getString(R.string.folder_toast_deleteFolderNotAllowed, folderResult.getTitle()), Toast.LENGTH_SHORT).show();

                } else {
                    // The message warns about contents when the folder holds items, e.g. a folder
                    // with 3 items uses the text that includes the title and the count 3.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                            .setMessage(folderResult.getItemCount() > 0
                                    ? getString(R.string.folder_dialog_deleteFolderAndItemsAlsoDeleted, folderResult.getTitle(), folderResult.getItemCount())
                                    : getString(R.string.folder_dialog_deleteFolder, folderResult.getTitle()))
                            .setPositiveButton(R.string.ok, FolderListDialogDeleteClickListener.create(this, folderResult))
                            .setNegativeButton(R.string.cancel, null);

                    builder.show();
                }
            }
        }
    }

    // 폴더 삭제 확정
    public void onDeleteConfirmed(FolderResult folderResult, DialogInterface dialog, int which) {
        // Removal is delegated to the adapter; which button was pressed is not checked because
        // only the positive button has this listener.
        folderListAdapter.delete(folderResult.getId());
    }

    /*
     * Actions
     */

    public void postScrap(int folderId, CubeFolderItemInput input) {
        folderEditor.addItem(folderId, input, new FolderItemApiListener() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(int statusCode, CubeFolderItem content) {
                // Success is forwarded only while the fragment is attached, whereas failure below
                // is forwarded regardless.
                if (isAdded()) {
                    if (successFailureListener != null) {
                        successFailureListener.onSuccess();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                if (successFailureListener != null) {
                    successFailureListener.onFailure(statusCode);
                }
            }
        });
    }

    class ScrollListener implements AbsListView.OnScrollListener {
        private ScrollListener() {
        }

        @Override
        public void onScrollStateChanged(AbsListView v, int scrollState) {
            // Loads only when scrolling has stopped and the last visible cell is within three of
            // the end: with 30 cells, position 27 meets 27 >= 27 and triggers loadNextPage.
            if ((scrollState == SCROLL_STATE_IDLE)
                    && (gridView.getLastVisiblePosition() >= gridView.getCount() - 3)
                    && !loading
                    && folderListAdapter.hasNext()) {
                loadNextPage();
            }
        }

        @Override
        public void onScroll(AbsListView gridView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (gridView.getChildCount() > 0 && !folderListAdapter.isEmpty()) {
                // Pull-to-refresh is enabled only when the first cell sits exactly at the top, so
                // dragging down mid-list scrolls instead of refreshing; with no children or an
                // empty adapter the enabled state is left as is.
                boolean topVisible = firstVisibleItem == 0 && gridView.getChildAt(0).getTop() == 0;
                swipeRefreshLayout.setEnabled(topVisible);
            }
        }
    }
}
