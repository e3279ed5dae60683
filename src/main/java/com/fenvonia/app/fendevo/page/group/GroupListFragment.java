/*
 * Shows a paged, pull-to-refresh list of groups for one category, fed by an injected adapter that
 * loads its own data. When the views are ready, the fragment sets itself as the refresh and scroll
 * listener and registers a data-set observer on the adapter. Each change the adapter reports while
 * the fragment is attached clears the loading flag, hides the spinners, picks the empty views or
 * the list, and then notifies a hosting GroupListListener. Loading starts from pull-to-refresh,
 * from becoming visible while empty, or from a result sent back by a group screen, and scrolling
 * near the end asks for the next page. While resumed, group member events from the bus refresh
 * single rows.
 */
package com.fenvonia.app.fendevo.page.group;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.api.api.listener.GroupRecommendationListApiListener;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.GroupRecommendationResult;
import com.fenvonia.app.fendevo.DefaultApplication;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.OttoBus;
import com.fenvonia.app.fendevo.event.GroupMemberEvent;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import com.fenvonia.app.fendevo.page.FendevoFragment;
import com.fenvonia.app.fendevo.page.FendevoFragmentActivity;
import com.fenvonia.app.fendevo.page.list.InjectedCombinedGroupListAdapter;
import com.fenvonia.app.fendevo.view.item.GroupTileItemView;
import com.fenvonia.app.fendevo.view.item.GroupTileItemView_;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * Category None stands for the user's own groups: refreshList puts the adapter in member mode for
 * it, and only in that category is a deleted group removed rather than refreshed.
 */
@EFragment(R.layout.fragment_group_list)
public class GroupListFragment extends FendevoFragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

  @App
  DefaultApplication application;

  @ViewById
  SwipeRefreshLayout swipeRefresh;
  @ViewById
  ListView listView;
  @ViewById
  RelativeLayout emptyLayout;

  @Pref
  protected DefaultPrefs_ defaultPrefs;

  @ViewById
  RelativeLayout myGroupEmptyLayout;
  @ViewById
  ProgressBar progressBar;
  @ViewById
  LinearLayout recommendationContainer;
  @ViewById
  TextView recommendationHeader;
  @Bean
  InjectedCombinedGroupListAdapter adapter;

  @Bean
  OttoBus bus;

  /**
   * Set to true by a refresh or next-page request and cleared by the adapter's next change
   * notification; it keeps page requests from overlapping.
   */
  private boolean loading;
  private GroupSelectListener groupSelectListener;
  private GroupListListener groupListListener;
  private DataSetObserver dataSetObserver;

  /**
   * Filled from the fragment argument and restored from saved state after recreation; None is the
   * default when neither supplies a value.
   */
  @FragmentArg
  @InstanceState
  CubeEnums.FendevoCategory category = CubeEnums.FendevoCategory.None;
  /**
   * Shared by every recommendation tile: images are downsampled by powers of two, cached in memory
   * and on disk, and faded in over 240 ms.
   */
  DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
      .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
      .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
      .displayer(new FadeInBitmapDisplayer(240))
      .build();

  @AfterViews
  void initViews() {
    // The host activity is used as a listener only if it implements the interface; otherwise the
    // field stays null and null is passed on to the adapter and the tiles.
    if (mActivity instanceof GroupSelectListener) {
      this.groupSelectListener = (GroupSelectListener) mActivity;
    }
    if (mActivity instanceof GroupListListener) {
      this.groupListListener = (GroupListListener) mActivity;
    }

    swipeRefresh.setColorSchemeResources(R.color.fendevo_color_56b8e9);
    swipeRefresh.setOnRefreshListener(this);

    listView.setOnScrollListener(this);
    listView.setAdapter(adapter);

    adapter.setGroupSelectListener(groupSelectListener);
    // initViews runs again whenever the view is recreated, so the observer from the earlier view
    // is removed before a new one is added, leaving exactly one registered.
    if (dataSetObserver != null) {
      adapter.unregisterDataSetObserver(dataSetObserver);
    }
    dataSetObserver = new DataSetObserver() {
      @Override
      public void onChanged() {
        super.onChanged();
        // A notification can arrive after the fragment has detached; the view work is skipped in
        // that case.
        if (isAdded()) {
          loading = false;
          if (progressBar.isShown()) {
            progressBar.setVisibility(View.GONE);
          }
          if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
          }

          // An empty result, such as a user with no groups, switches to the empty or
          // recommendation views instead of the list.
          if (adapter.isEmpty())
            showRecommendations();
          else hideEmptyViews();

          if (groupListListener != null) {
            groupListListener.onGroupListLoaded(category.name());
          }
        }
      }
    };
    adapter.registerDataSetObserver(dataSetObserver);

    // The first load starts only if the page is visible, has no rows and has no request in flight;
    // hidden pager pages load later through setUserVisibleHint.
    if (getUserVisibleHint() && adapter.isEmpty() && !loading) {
      onRefresh();
    }
  }

  /**
   * Delivered by the bus only between onResume and onPause; refreshes the row of the group named
   * in the event.
   */
  @Subscribe
  public void setGroupUpdate(GroupMemberEvent event) {
    if (event != null && event.groupMember != null) {
      adapter.updateItem(event.groupMember.groupId);
    }
  }

  private void hideEmptyViews() {
    myGroupEmptyLayout.setVisibility(View.GONE);
    emptyLayout.setVisibility(View.GONE);
  }

  /**
   * In member mode the "my groups empty" layout is shown with up to three recommended groups; in
   * any other mode only the plain empty layout is shown.
   */
  private void showRecommendations() {
    if (adapter.getMember()) {
      myGroupEmptyLayout.setVisibility(View.VISIBLE);
      adapter.getRecommendation(0, 3, new GroupRecommendationListApiListener() {
        @Override
        public void onSuccess(int i, ArrayList<GroupRecommendationResult> recommendationGroupsResults) {
          // Old tiles are cleared first so repeated empty states don't stack. At most three tiles
          // are added even if more results arrive; for example, 5 results give 3 tiles.
          recommendationContainer.removeAllViews();
          if (recommendationGroupsResults == null || recommendationGroupsResults.isEmpty()) {
            recommendationHeader.setVisibility(View.INVISIBLE);
          } else {
            recommendationHeader.setVisibility(View.VISIBLE);
            for (int j = 0; j < Math.min(recommendationGroupsResults.size(), 3); j++) {
              GroupTileItemView view = GroupTileItemView_.build(mActivity);
              view.set(recommendationGroupsResults.get(j), imageOptions, groupSelectListener, true);
              recommendationContainer.addView(view);
            }
          }
        }

        @Override
        public void onLoading() {

        }

        @Override
        public void onFailure(int i, String s) {
        }
      });
    } else {
      emptyLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Runs when a pager shows this page. isVisible keeps it from touching views before they exist,
    // and the spinner is skipped while the empty layout is already showing.
    if (isVisible() && isVisibleToUser && adapter.isEmpty()) {
      if (!myGroupEmptyLayout.isShown()) {
        progressBar.setVisibility(View.VISIBLE);
      }
      refreshList();
    }
  }

  @Override
  public void onRefresh() {
    // Closes any open keyboard, then reloads from the first page.
    FendevoFragmentActivity.hideSoftKeyboard(listView);
    refreshList();
  }

  @OnActivityResult(CommonValue.REQUEST_GROUP)
  void handleActivityResult(int resultCode, Intent data) {
    // Results come from request code REQUEST_GROUP, routed here by the generated subclass. A
    // cancel or a missing intent changes nothing.
    if (resultCode == Activity.RESULT_OK && data != null) {

      // With no rows there is nothing to patch, so the whole list reloads.
      if (this.adapter == null || this.adapter.isEmpty()) {
        onRefresh();
      } else if (data.hasExtra("groupId") && this.adapter != null) {
        // A deleted group is dropped from the list only in category None; in every other case the
        // row is refreshed from its id.
        if (GroupListFragment.this.category == CubeEnums.FendevoCategory.None && data.getBooleanExtra("delete", false)) {
          this.adapter.remove(data.getIntExtra("groupId", 0));
        } else {
          this.adapter.updateItem(data.getIntExtra("groupId", 0));
        }
      } else {
        // A result without a groupId falls back to a full reload.
        onRefresh();
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Registering in onResume and unregistering in onPause keeps bus events away while the
    // fragment is paused.
    bus.register(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    bus.unregister(this);
  }

  private void refreshList() {
    if (adapter != null) {
      // Set before the adapter refresh so that scrolling cannot start loadNext in the meantime;
      // the observer clears it.
      loading = true;
      if (category == CubeEnums.FendevoCategory.None) {
        adapter.setMember(true);
      } else {
        adapter.setMember(false);
      }
      adapter.setCategory(category);
      adapter.refresh();
    }
  }

  private void loadNextPage() {
    if (!loading) {
      loading = true;
      adapter.loadNext();
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // Checked only when the scroll state changes, not on every scroll frame.
    if (!loading && adapter.hasNext()) {
      // Loads the next page once the last visible row is within the final two; for example, with
      // 20 rows it loads when position 18 or later is visible.
      if (listView.getLastVisiblePosition() >= (listView.getCount() - 2)) {
        loadNextPage();
      }
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
  }

  public void setScrollToTop() {
    // Does nothing if the fragment is detached or its list isn't bound.
    if (isAdded() && listView != null) {
      if (listView.getFirstVisiblePosition() > 3) {
        // jump close to the top first, then scroll smoothly the rest of the way
        listView.setSelection(3);
        // Posting lets the jump to position 3 be laid out first, so the smooth scroll animates
        // only the last three rows.
        listView.post(this::smoothScrollToTop);
      } else {
        listView.setSelection(0);
      }
    }
  }

  public void smoothScrollToTop() {
    listView.smoothScrollToPosition(0);
  }
}
