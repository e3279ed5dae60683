/*
 * Shows groups in two ways: a horizontal strip of category tabs above a ViewPager with one list
 * page per category, and a swipe-refreshable list that serves search results or the listing chosen
 * by fendevoCategory. setUpViews wires that list and calls loadCategories, which adds a fixed
 * first tab, fetches the categories, adds a tab for each one and builds the pager. A tab click
 * moves the pager, and onPageSelected then highlights the tab and refreshes that page. The loading
 * flag is set before each list request and cleared by the adapter's change observer, which stops
 * scroll paging from overlapping.
 */
package com.fenvonia.app.fendevo.page.group;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeEnums.FendevoCategory;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.data.repository.category.CategoryRepository;
import com.fenvonia.app.fendevo.event.GroupMemberEvent;
import com.fenvonia.app.fendevo.event.GroupSearchEvent;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import com.fenvonia.app.fendevo.model.category.CategoryResult;
import com.fenvonia.app.fendevo.page.FendevoFragment;
import com.fenvonia.app.fendevo.page.FendevoFragmentActivity;
import com.fenvonia.app.fendevo.page.list.InjectedCombinedGroupListAdapter;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import net.fendevo.library.network.NetworkRequest;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.fragment_group_main)
public class MainGroupFragment extends FendevoFragment
        implements ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    @ViewById
    ViewPager viewPager;

    @ViewById
    SwipeRefreshLayout swipeRefreshLayout;

    @ViewById
    LinearLayout categoryHeader;

    @ViewById
    ListView groupListView;

    @Pref
    protected DefaultPrefs_ defaultPrefs;

    @ViewById
    HorizontalScrollView headerScrollView;

    @Bean
    InjectedCombinedGroupListAdapter groupListAdapter;

    @Bean
    GoogleAnalyticsFendevoTracker analyticsTracker;

    /**
     * Kept across recreation. None puts the adapter into member mode in reloadGroups; any other
     * value gives a listing for that category.
     */
    @InstanceState
    FendevoCategory fendevoCategory = FendevoCategory.None;

    /**
     * True while a list request is outstanding. reloadGroups and loadNextPage set it, and the
     * adapter observer's onChanged clears it.
     */
    private boolean loading;

    /**
     * Null until the category fetch succeeds, so every use checks it first.
     */
    private GroupViewPagerAdapter pagerAdapter;
    /**
     * Stays null unless the host activity implements GroupSelectListener, and is handed to the
     * list adapter as it is.
     */
    private GroupSelectListener groupSelectListener;

    public MainGroupFragment() {
    }

    @AfterViews
    void setUpViews() {
        if (mActivity instanceof GroupSelectListener) {
            groupSelectListener = (GroupSelectListener) mActivity;
        }

        // Runs on every view binding, and loadCategories empties the header first, so the tabs are
        // rebuilt from scratch each time.
        loadCategories();

        swipeRefreshLayout.setColorSchemeResources(R.color.fendevo_color_56b8e9);
        swipeRefreshLayout.setOnRefreshListener(this);
        groupListView.setOnScrollListener(this);
        groupListView.setAdapter(groupListAdapter);
        groupListAdapter.setGroupSelectListener(groupSelectListener);
        // Any data change ends the current request: loading is cleared so paging can resume, and
        // the pull-to-refresh spinner stops. The isAdded check skips this once the fragment is
        // detached.
        groupListAdapter.registerDataSetObserver(new DataSetObserver() {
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
    }

    /**
     * Handles taps on every tab, including the fixed first tab, which has no tag and so maps to
     * None.
     */
    class CategoryClickListener implements View.OnClickListener {

        private CategoryClickListener() {
        }

        @Override
        public void onClick(View v) {
            FendevoCategory currentCategory = FendevoCategory.None;

            // A tag that is not a FendevoCategory leaves None in place. A missing tag casts to
            // null, which the next line turns into None.
            try {
                currentCategory = (FendevoCategory) v.getTag();
            } catch (Exception e) {
            }

            final FendevoCategory selected = currentCategory == null ? FendevoCategory.None : currentCategory;

            // Moves the pager to the page whose category matches the clicked tab
            final io.reactivex.functions.Consumer consume = new io.reactivex.functions.Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    ArrayList categories = (ArrayList) o;

                    // Counts the entries before the first match. With categories [None, A, B], a
                    // tap on B gives position 2. If nothing matches, position ends at the list
                    // size.
                    int position = 0;

                    for (CategoryResult result : (ArrayList<CategoryResult>) categories) {
                        if (result.getFendevoCategory() == selected) {
                            break;
                        } else {
                            position++;
                        }
                    }

                    viewPager.setCurrentItem(position);
                }
            };

            final io.reactivex.functions.Consumer errorConsume = new io.reactivex.functions.Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    handleError((Throwable) o);
                }

                public void handleError(Throwable throwable) throws Exception {

                }
            };

            // Fetches the category list again on every tap, using the default v1 headers and the
            // login user's locale, and works out the pager position from that result.
            NetworkRequest.performSyncRequest(CategoryRepository.newInstance(getContext())
                            .getCategories(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), SimpleAccountInfo.getInstance(mActivity).getLoginUser().getLocale()),
                    consume,
                    errorConsume);
        }
    }

    /**
     * One shared instance serves every tab button.
     */
    private View.OnClickListener categoryClickListener = new CategoryClickListener();

    private void loadCategories() {
        // Clearing first stops repeated calls from stacking duplicate tabs.
        categoryHeader.removeAllViews();
        headerScrollView.setSmoothScrollingEnabled(true);

        // The fixed first tab starts out selected and carries no tag, so clicks on it resolve to
        // None.
        Button button = new Button(new ContextThemeWrapper(mActivity, R.style.GroupTabButtonView), null, 0);
        button.setText(R.string.tabMyGroup);
        button.setSelected(true);

        button.setOnClickListener(categoryClickListener);

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        buttonParams.leftMargin = ConvertUtil.convertDpToPixel(1);

        categoryHeader.addView(button, buttonParams);

        final io.reactivex.functions.Consumer consume = new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                ArrayList categories = (ArrayList) o;

                handleCategories(categories);
            }

            public void handleCategories(ArrayList<CategoryResult> categories) throws Exception {
                // The reply may arrive after the fragment is detached; in that case nothing is
                // built.
                if (!isAdded()) return;

                final CategoryResult[] categoriesArray = categories.toArray(new CategoryResult[categories.size()]);

                for (CategoryResult categoryResult : categoriesArray) {
                    // None categories get no button of their own, but the pager below still gets a
                    // page for every entry. Header child index and pager position are passed to
                    // each other directly, in onPageSelected and in the intent preselect below.
                    if (categoryResult.getFendevoCategory() != FendevoCategory.None) {
                        Button button = new Button(new ContextThemeWrapper(mActivity, R.style.GroupTabButtonView), null, 0);
                        button.setText(categoryResult.getTitle());
                        button.setTag(categoryResult.getFendevoCategory());

                        button.setOnClickListener(categoryClickListener);

                        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                        categoryHeader.addView(button, buttonParams);
                    }
                }

                // A fresh adapter also starts with an empty page cache.
                pagerAdapter = new GroupViewPagerAdapter(getChildFragmentManager(), categoriesArray);
                viewPager.setAdapter(pagerAdapter);

                // Clearing first keeps this fragment registered only once, even if the categories
                // load again.
                viewPager.clearOnPageChangeListeners();
                viewPager.addOnPageChangeListener(MainGroupFragment.this);

                // Trailing spacer after the last tab
                View padding = new View(mActivity, null, 0);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ConvertUtil.convertDpToPixel(40), ViewGroup.LayoutParams.MATCH_PARENT);

                categoryHeader.addView(padding, lp);
                // Preselect the tab for the category passed in the launching intent
                try {
                    // Compares each header child's tag with the launching intent's group_category
                    // extra. Untagged children, the first tab and the spacer, never match. If
                    // several match, the last matching child index is the page the pager ends on.
                    if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null && getActivity().getIntent().getExtras().containsKey("group_category")) {
                        for (int i = 0 ; i < categoryHeader.getChildCount() ; i++) {
                            if (categoryHeader.getChildAt(i).getTag() != null && categoryHeader.getChildAt(i).getTag().equals(getActivity().getIntent().getSerializableExtra("group_category"))) {
                                viewPager.setCurrentItem(i);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        };

        final io.reactivex.functions.Consumer errorConsume = new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleError((Throwable) o);
            }

            public void handleError(Throwable throwable) throws Exception {

            }
        };

        //noinspection unchecked
        NetworkRequest.performSyncRequest(CategoryRepository.newInstance(getContext())
                        .getCategories(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), SimpleAccountInfo.getInstance(getContext()).getLoginUser().getLocale()),
                consume,
                errorConsume);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only when the fragment is both visible and being shown. With the refresh list shown
        // it reloads the list; otherwise it re-runs selection of the current tab, which also
        // refreshes that page if it is cached.
        if (isVisible() && isVisibleToUser) {
            if (isRefreshLayoutShown()) {
                reloadGroups();
            } else {
               onPageSelected(getSelectedTabIndex());
            }
        }
    }

    @Override
    public void onRefresh() {
        // With the refresh list shown and a stored search, a pull repeats that search. Otherwise
        // the keyboard is hidden and reloadGroups runs, which does nothing unless the refresh list
        // is shown.
        if (isRefreshLayoutShown() && lastSearchEvent != null) {
            searchGroupList(lastSearchEvent);
        } else {
            FendevoFragmentActivity.hideSoftKeyboard(getView());
            reloadGroups();
        }
    }

    private boolean isRefreshLayoutShown() {
        // isShown also requires every ancestor to be visible, not just this view.
        return swipeRefreshLayout != null && swipeRefreshLayout.isShown();
    }

    private int getSelectedTabIndex() {
        // Falls back to 0 when no child is selected, such as when the header has no children yet.
        int selectedIndex = 0;
        for (int i = 0; i < categoryHeader.getChildCount(); i++) {
            if (categoryHeader.getChildAt(i).isSelected()) {
                selectedIndex = i;
                break;
            }
        }
        return selectedIndex;
    }

    private void reloadGroups() {
        // Skipped while the refresh list is hidden, so only the list in this fragment is reloaded.
        if (isRefreshLayoutShown() && groupListAdapter != null) {
            loading = true;

            // None switches the adapter into member mode; any other category turns member mode off
            // and sets that category.
            if (fendevoCategory == FendevoCategory.None) {
                groupListAdapter.setMember(true);
            } else {
                groupListAdapter.setMember(false);
            }
            groupListAdapter.setCategory(fendevoCategory);
            groupListAdapter.refresh();
        }
    }

    private void loadNextPage() {
        // The guard stops repeated scroll events from issuing overlapping loadNext calls until the
        // observer clears loading.
        if (!loading) {
            loading = true;
            groupListAdapter.loadNext();
        }
    }

    /**
     * The most recent non-blank search, which onRefresh replays; a blank query does not overwrite
     * it.
     */
    private GroupSearchEvent lastSearchEvent;

    public void searchGroupList(GroupSearchEvent event) {
        // Searching hides the tab strip and shows the list. Ending a search reverses this and
        // calls onRefresh.
        if (event.isSearching) {
            headerScrollView.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            // A blank query only empties the list and sends no request.
            if (Text.isBlank(event.query)) {
                groupListAdapter.clear();
            } else {
                lastSearchEvent = event;
                groupListAdapter.setMember(false);
                groupListAdapter.search(event.query);
            }
        } else {
            headerScrollView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
            onRefresh();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!loading && groupListAdapter != null && groupListAdapter.hasNext()) {
            // Paging starts when the last visible row is within the final two. With 20 rows, a
            // last visible position of 18 satisfies 18 >= 20 - 2 and loads the next page.
            if (groupListView.getLastVisiblePosition() >= groupListView.getCount() - 2) {
                loadNextPage();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    public void setGroupUpdate(GroupMemberEvent event) {
        // Events without a member are ignored; otherwise only that group's row is refreshed.
        if (event == null || event.groupMember == null) return;
        groupListAdapter.updateItem(event.groupMember.groupId);
    }

    public void setScrollToTop() {
        if (!isAdded()) return;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            analyticsTracker.setScreen("\uadf8\ub8f9 \uba54\uc778 \ud654\uba74");
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to every page currently instantiated by the pager.
        if (pagerAdapter != null) {
            final int tabCnt = pagerAdapter.getCount();
            for (int tabIndex = 0; tabIndex < tabCnt ; tabIndex++) {
                GroupListFragment page = pagerAdapter.getCachedItem(tabIndex);
                if (page != null) {
                    page.onActivityResult(requestCode, resultCode, data);
                }
            }
        }

        // Beyond forwarding, results are handled here only when they succeed and carry data.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case CommonValue.REQUEST_GROUP_ADD:
                    onRefresh();
                    break;

                case CommonValue.REQUEST_GROUP:
                    if (data.hasExtra("groupId") && groupListAdapter != null) {
                        // A delete result removes the row only in member mode. In a category
                        // listing, or without the delete flag, the row is updated instead.
                        if (fendevoCategory == FendevoCategory.None && data.getBooleanExtra("delete", false)) {
                            groupListAdapter.remove(data.getIntExtra("groupId", 0));
                        } else {
                            groupListAdapter.updateItem(data.getIntExtra("groupId", 0));
                        }
                    } else {
                        // Without a groupId the whole list is refreshed.
                        onRefresh();
                    }
                    break;
            }
        }
    }

    public void setFendevoCategory(FendevoCategory fendevoCategory) {
        // Null becomes None before the refresh reads it.
        this.fendevoCategory = fendevoCategory == null ? FendevoCategory.None : fendevoCategory;

        onRefresh();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        // Keeps the highlighted tab in step with swipes, then refreshes the page if the pager has
        // already instantiated it.
        selectTab(i);
        if (pagerAdapter != null) {
            GroupListFragment page = pagerAdapter.getCachedItem(i);
            if (page != null) {
                page.onRefresh();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Supplies one GroupListFragment page per category and tracks live page instances by position
     * so the parent fragment can reach them.
     */
    public class GroupViewPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Keeps the fragment the pager has instantiated at each position, which is the instance
         * the parent forwards events to.
         */
        private SparseArrayCompat<GroupListFragment> fragmentCache = new SparseArrayCompat<>();
        private CategoryResult[] categories;

        public GroupViewPagerAdapter(FragmentManager fm, CategoryResult[] categories) {
            super(fm);
            this.categories = categories;
        }

        @Override
        public int getCount() {
            return categories.length;
        }

        @Override
        public GroupListFragment getItem(int position) {
            GroupListFragment fragment = null;
            // Looks up the position's key directly, since positions may be filled in any order.
            fragment = fragmentCache.get(position);
            if (fragment == null) {
                fragment = GroupListFragment_.builder()
                        .category(categories[position].getFendevoCategory())
                        .build();
            }
            // Stored even when newly built, so lookups find it before instantiateItem runs.
            fragmentCache.put(position, fragment);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment the FragmentManager restored rather than one
            // from getItem, so the cache records whatever is actually returned.
            Object item = super.instantiateItem(container, position);
            if (item instanceof GroupListFragment) {
                fragmentCache.put(position, (GroupListFragment) item);
            }
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Once removed, getCachedItem returns null for this position until the pager
            // instantiates it again.
            fragmentCache.remove(position);
            super.destroyItem(container, position, object);
        }

        /**
         * Returns null for positions that are not currently instantiated; callers check for this.
         */
        private GroupListFragment getCachedItem(int position) {
            return fragmentCache.get(position);
        }
    }

    public void onGroupFragmentLoaded(String tag) {
        // Re-applies the current selection, which also re-scrolls the header to it.
        selectTab(getSelectedTabIndex());
    }

    void selectTab(int position) {
        View selected = categoryHeader.getChildAt(position);

        // Every child is cleared first so that only the chosen tab stays selected.
        for (int i = 0 ; i < categoryHeader.getChildCount() ; i++) {
            categoryHeader.getChildAt(i).setSelected(false);
        }

        selected.setSelected(true);

        // The first tab scrolls the strip fully left; any other tab is scrolled towards the left
        // edge.
        if (position == 0) {
            headerScrollView.fullScroll(HorizontalScrollView.FOCUS_LEFT);
        } else {
            int[] locations = {0, 0};
            selected.getLocationOnScreen(locations);

            int padding = ConvertUtil.convertDpToPixel(25);

            // Scrolls by the tab's on-screen x minus a 25dp margin. If the margin converts to 50px
            // and the tab starts at 400px, the strip moves 350px, leaving the tab at x = 50 on
            // screen.
            headerScrollView.smoothScrollBy(locations[0] - padding, 0);
        }
    }
}
