/*
 * Subclass that finishes setting up the folder list dialog. During onCreate it copies fragment
 * arguments and helper objects into the parent's fields, and it inflates the folder list layout
 * when the parent supplies no view. Once the view exists it binds the grid, title and refresh
 * views and their click handlers, then hands off to setupViews. A static builder packs userId and
 * questionId into the arguments Bundle that onCreate later reads back. The parent's savedState
 * Bundle is written under one key on save and read back under that same key on create, so the two
 * methods must agree on it.
 */
package com.fenvonia.app.fendevo.page.common;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.fenvonia.api.api.model.FolderResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.FolderEditor_;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker_;
import com.fenvonia.app.fendevo.page.list.InjectedFolderListAdapter_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FolderListDialogFragment_
  extends FolderListDialogFragment
  implements HasViews, OnViewChangedListener
{
  /**
   * Argument key whose value is read into articleId rather than a field of the same name; it must
   * match the string used by loadNextPage and the builder.
   */
  public static final String QUESTION_ID_ARG = "questionId";

  private View contentView_;
  /**
   * Listener hub for this instance; onViewCreated fires it so that onViewChanged runs once the
   * view hierarchy is available.
   */
  private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
  public static final String USER_ID_ARG = "userId";

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The notifier is swapped in only while dependencies are injected, so
    // registerOnViewChangedListener attaches this fragment to its own notifier; the earlier
    // notifier is put back after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
    injectDependencies(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id)
  {
    // Before onCreateView or after onDestroyView there is no hierarchy, so lookups yield null
    // instead of failing.
    if (contentView_ == null) {
      return null;
    }
    return contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    // Falls back to inflating the folder list layout when the parent's onCreateView returns
    // nothing.
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_folder_list, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView()
  {
    // Dropping the reference makes later lookups return null and releases the destroyed hierarchy.
    contentView_ = null;
    super.onDestroyView();
  }

  private void injectDependencies(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Runs first, so userId and articleId already hold any argument values by the time
    // restoreState and initDefaultUserId run.
    loadNextPage();
    this.analyticsTracker = GoogleAnalyticsFendevoTracker_.getInstance_(getActivity());
    this.folderListAdapter = InjectedFolderListAdapter_.getInstance_(getActivity());
    this.folderEditor = FolderEditor_.getInstance_(getActivity());
    restoreState(savedInstanceState);
    initDefaultUserId();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    viewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder()
  {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.gridView = ((GridView) hasViews.findViewById(R.id.gridViewFolder));
    this.titleView = ((TextView) hasViews.findViewById(R.id.textViewToolbarTitle));
    this.swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.swipeRefreshLayoutFolderList));
    // Each view may be absent from the layout, so listeners are attached only to those that were
    // found.
    if (this.titleView != null) {
      this.titleView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          FolderListDialogFragment_.this.onCloseClick();
        }
      });
    }
    if (this.gridView != null) {
      this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // Requires the grid adapter to hold FolderResult items; the tapped item is passed on as
          // one.
          FolderListDialogFragment_.this.gridViewFolder((FolderResult)parent.getAdapter().getItem(position));
        }
      });
      this.gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
          FolderListDialogFragment_.this.gridViewArticleLongClick((FolderResult)parent.getAdapter().getItem(position));
          // Returning true consumes the long press, so the ordinary item click does not also fire.
          return true;
        }
      });
    }
    // Called last so setupViews sees every bound view and listener.
    setupViews();
  }

  private void loadNextPage() {
    Bundle args_ = getArguments();
    if (args_ != null) {
      // A missing key leaves the field at its current value rather than setting it to zero.
      if (args_.containsKey("userId")) {
        this.userId = args_.getInt("userId");
      }
      if (args_.containsKey("questionId")) {
        this.articleId = args_.getInt("questionId");
      }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    // Stores the parent's savedState Bundle under the key that restoreState reads; a null Bundle
    // is stored as null.
    outState.putBundle("mBundle", this.savedState);
  }

  private void restoreState(Bundle savedState) {
    if (savedState != null) {
      // Runs only when the fragment is recreated with saved state; on first creation savedState
      // keeps its initial value.
      this.savedState = savedState.getBundle("mBundle");
    }
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, FolderListDialogFragment> {
    @Override
    public FolderListDialogFragment build()
    {
      FolderListDialogFragment_ fragment_ = new FolderListDialogFragment_();
      // The arguments set here are what loadNextPage reads in onCreate.
      fragment_.setArguments(this.args);
      return fragment_;
    }

    public FragmentBuilder_ userId(int userId)
    {
      this.args.putInt("userId", userId);
      return this;
    }

    public FragmentBuilder_ questionId(int questionId)
    {
      this.args.putInt("questionId", questionId);
      return this;
    }
  }
}
