/*
 * Shows a paged list with a nickname search header, a collapsible filter panel (category grid,
 * grade, region, gender), swipe-to-refresh and a synergy-score tooltip. The applied filters live
 * in the instance-state query, while grade and region picks are held in separate fields until
 * applyFilters copies them in. refreshList hands the query to the list adapter, and a
 * DataSetObserver on that adapter clears every loading indicator when data arrives. setupViews
 * wires the views and ends by calling setUserVisibleHint(true), which on a first visible pass with
 * an empty adapter loads categories, refreshes the list and restores the filter widgets. Scrolling
 * to near the end pages in more rows through loadNextPage.
 */
package com.fenvonia.app.fendevo.page.bapuller;

import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.BapullerListQuery;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.Region;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.data.repository.category.CategoryRepository;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import com.fenvonia.app.fendevo.model.category.CategoryResult;
import com.fenvonia.app.fendevo.page.FendevoFragment;
import com.fenvonia.app.fendevo.page.FendevoFragmentActivity;
import com.fenvonia.app.fendevo.page.common.CategorySelectAdapter;
import com.fenvonia.app.fendevo.page.common.GradeSelectDialogFragment;
import com.fenvonia.app.fendevo.page.common.GradeSelectDialogFragment_;
import com.fenvonia.app.fendevo.page.common.RegionDialogFragment;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.view.customview.ExpandableHeightGridView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.EnumSet;

import net.fendevo.library.network.NetworkRequest;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * Fragment that reacts to its own swipe-refresh and scroll events and receives the grade and
 * region dialog results directly, so the filter state stays inside this class.
 */
@EFragment(R.layout.fragment_bapuller_list)
public class BapullerListFragment extends FendevoFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        AbsListView.OnScrollListener,
        GradeSelectDialogFragment.OnGradeListener,
        RegionDialogFragment.OnRegionListener {

    /**
     * Holds the tooltip counter App_BapullerMatchingRateTooltip, which the tooltip is shown
     * against and which is raised by scrolling and set by dismissal.
     */
    @Pref
    DefaultPrefs_ prefs;

    @Bean
    GoogleAnalyticsFendevoTracker analyticsTracker;

    @Bean
    InjectedBapullerListAdapter listAdapter;

    @ViewById
    SwipeRefreshLayout swipeRefresh;

    @ViewById
    RelativeLayout emptyLayout;

    @ViewById
    TextView filterSummary;

    @ViewById
    ImageView filterChevron;

    @ViewById
    RelativeLayout filterPanel;

    @ViewById
    ExpandableHeightGridView categoryGrid;

    @ViewById
    RelativeLayout footerLayout;

    @ViewById
    RelativeLayout regionLayout;

    @ViewById
    TextView gradeText;

    /**
     * Last applied gender, written by applyFilters and read by restoreFilterState to reselect the
     * gender toggles when the panel is reopened.
     */
    public CubeEnums.Gender mGender;

    @ViewById
    TextView regionText;

    @ViewById
    TextView maleFilter;

    @ViewById
    TextView femaleFilter;

    @ViewById
    Button applyButton;

    @ViewById
    TextView emptyText;

    @ViewById
    ProgressBar progressBar;

    @ViewById
    ListView listView;

    @ViewById
    TextView tooltipView;

    /**
     * Search header built in setupViews; onStop hides it and onStart shows it again.
     */
    private View searchHeader;
    private EditText searchEdit;
    private ImageButton searchCancel;

    /**
     * 바풀러 필터 history 저장을 위한 InstanceState
     */
    @InstanceState
    BapullerListQuery query = new BapullerListQuery();

    /**
     * 지역 부분은 query 와 별개로 관리
     */
    private Region region = new Region();

    /**
     * 학년 부분도 query 와 별개로 관리
     */
    private EnumSet<CubeEnums.GradeFlag> grades = EnumSet.noneOf(CubeEnums.GradeFlag.class);

    /**
     * Backing list shared with categoryAdapter; loadCategories replaces its contents in place, so
     * the adapter keeps the same list reference.
     */
    private final ArrayList<CategoryResult> categories = new ArrayList<>();

    private CategorySelectAdapter categoryAdapter;

    private ProfileViewListener profileListener;

    /**
     * True while a page request is in flight; set by loadNextPage and onRefresh, cleared by the
     * adapter observer when data arrives.
     */
    private boolean isLoading;

    @AfterViews
    void setupViews() {
        // profileListener stays null when the activity does not implement ProfileViewListener, and
        // that null is passed to the adapter as is.
        if (mActivity instanceof ProfileViewListener) {
            profileListener = (ProfileViewListener) mActivity;
        }

        swipeRefresh.setColorSchemeResources(R.color.fendevo_color_56b8e9);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setProgressViewOffset(
                true,
                (int) getResources().getDimension(R.dimen.SwipeRefresh_Start_offset),
                (int) getResources().getDimension(R.dimen.SwipeRefresh_End_offset));

        // add search header
        searchHeader = mActivity.getLayoutInflater().inflate(R.layout.item_search_common, listView, false);
        // The header is inflated against listView with attachToRoot false so it gets list layout
        // params, and addHeaderView then attaches it as row 0.
        listView.addHeaderView(searchHeader);
        searchEdit = (EditText) searchHeader.findViewById(R.id.editTextSearch);
        searchCancel = (ImageButton) searchHeader.findViewById(R.id.imageButtonSearchCancel);

        searchEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        searchEdit.setHint(getString(R.string.hintNicknameSearch));
        // Debounces typing: each change records lastTypedTime and posts a check 1500 ms later,
        // which only refreshes if no newer keystroke came in. Trace: keys at t=0 and t=1000 post
        // checks for 1500 and 2500; at 1500 the gap is 500 so it is skipped, at 2500 the gap is
        // 1500 so one refresh runs.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // query.q follows the text on every change, so any refresh started elsewhere also
                // searches the current text.
                query.q = s.toString();
                lastTypedTime = System.currentTimeMillis();
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    new Handler().postDelayed(() -> performSearch(), 1500L);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (s.length() > 0) {
                    searchCancel.setVisibility(View.VISIBLE);
                } else {
                    searchCancel.setVisibility(View.GONE);
                }
            }

            public void performSearch() {
                checkedTime = System.currentTimeMillis();
                // The >= 1500 comparison matches the post delay, so only the check posted by the
                // last keystroke can pass.
                if ((checkedTime - lastTypedTime) >= 1500L) {
                    refreshList(query);
                    // Clearing focus after a search lets the keyboard drop.
                    searchEdit.clearFocus();
                }
            }
        });

        searchCancel.setOnClickListener(this::clearSearch);

        listView.setAdapter(listAdapter);
        listView.setOnScrollListener(this);
        listAdapter.setProfileViewListener(profileListener);
        // Every adapter change ends the loading state here, so both pagination and pull-to-refresh
        // rely on the adapter notifying once its request completes.
        listAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();

                // The callback can arrive after the fragment is detached, when views and resources
                // should no longer be touched.
                if (isAdded()) {
                    isLoading = false;

                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    if (progressBar.isShown()) {
                        progressBar.setVisibility(View.GONE);
                    }

                    if (listAdapter.isEmpty()) {
                        emptyText.setVisibility(View.VISIBLE);
                        tooltipView.setVisibility(View.GONE);
                    } else {
                        emptyText.setVisibility(View.GONE);
                        // The tooltip needs the static flag still set, a counter below 3 and rows
                        // that carry a synergy score; clearing the flag keeps it to one showing
                        // per process.
                        if (tooltipShown
                                && prefs.App_BapullerMatchingRateTooltip().get() < 3
                                && listAdapter.hasSynergy()) {
                            // >> 바풀러 화면의 시너지 점수 툴팁 표시
                            tooltipShown = false;  // 플래그를 두어 매번 표시 되지는 않도록 한다
                            tooltipView.setVisibility(View.VISIBLE);
                            Animation a = AnimationUtils.loadAnimation(mActivity, R.anim.dialog_slide_up);
                            tooltipView.startAnimation(a);
                        }
                    }
                }
            }
        });

        categoryGrid.setExpanded(true);
        categoryGrid.setOnItemClickListener(this::onCategoryClick);
        // The grid starts with the category from the restored query, so a recreated fragment
        // reselects it.
        categoryAdapter = new CategorySelectAdapter(getActivity(), R.layout.item_category, categories, query.category);
        categoryGrid.setAdapter(categoryAdapter);

        // A restored query may carry null gradeFlags; later code calls isEmpty on it.
        if (query.gradeFlags == null) {  // gradeFlag 가 null 인 경우 enumset 만들고 저장
            query.gradeFlags = EnumSet.noneOf(CubeEnums.GradeFlag.class);
        }

        // Triggers the first visible pass and with it the initial load.
        setUserVisibleHint(true);
    }

    /**
     * setText(null) also runs the TextWatcher, which schedules a delayed search; the refresh here
     * applies the empty query at once.
     */
    public void clearSearch(View v) {
        searchEdit.setText(null);
        searchCancel.setVisibility(View.GONE);
        query.q = "";
        refreshList(query);
    }

    /**
     * Only moves the highlight in the grid; query.category is written when applyFilters runs.
     */
    public void onCategoryClick(AdapterView<?> parent, final View view, int position, long id) {
        CategoryResult item = categories.get(position);
        if (item != null && item.getFendevoCategory() != null) {
            categoryAdapter.setCategory(item.getFendevoCategory());
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Drops unapplied panel edits for category and region; restoreFilterState rebuilds the widgets
     * from the query when the panel reopens.
     */
    private void resetFilters() {
        if (categoryAdapter != null) {
            categoryAdapter.setCategory(CubeEnums.FendevoCategory.None);
            categoryAdapter.notifyDataSetChanged();
        }

        region = new Region();

        if (query.gradeFlags == null) {  // gradeFlag 가 null 인 경우 enumset 만들고 저장
            query.gradeFlags = EnumSet.noneOf(CubeEnums.GradeFlag.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            analyticsTracker.setScreen("바풀러 목록");
        } catch (Exception e) {
        }
    }

    /**
     * Pushes the applied query back into the panel widgets: category highlight, grade label,
     * region label and gender toggles.
     */
    private void restoreFilterState() {
        // restore category
        if (categoryAdapter != null) {
            categoryAdapter.setCategory(query.category);
        }

        // A non-empty grade set is routed through onGradeFlag so grades and the label are rebuilt
        // the same way as after a dialog pick.
        if (!query.gradeFlags.isEmpty()) {
            onGradeFlag(query.gradeFlags);
        } else {
            grades = EnumSet.noneOf(CubeEnums.GradeFlag.class);
            gradeText.setText(null);
            gradeText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }

        // validate locale and display right widget state
        if (SimpleAccountInfo.getInstance(mActivity).getLoginUser().getLocale() == CubeEnums.FendevoLocale.koKR) {
            region = query.region;
            // A region counts as chosen only when level1 is not blank; otherwise the label is
            // cleared back to the normal style.
            if (region != null && Text.isNotBlank(region.level1)) {
                onRegionSelected(region);
            } else {
                regionText.setText(null);
                regionText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            }
            regionLayout.setVisibility(View.VISIBLE);
        } else {
            regionLayout.setVisibility(View.GONE);
        }

        // set gender from restored value
        if (mGender != null) {
            switch (mGender) {
                case Unspecified:
                    if (maleFilter.isSelected() && femaleFilter.isSelected()) {
                        maleFilter.setSelected(true);
                        femaleFilter.setSelected(true);
                    }
                    break;
                case Male:
                    maleFilter.setSelected(true);
                    femaleFilter.setSelected(false);
                    break;
                case Female:
                    maleFilter.setSelected(false);
                    femaleFilter.setSelected(true);
                    break;
                default:
                    break;
            }

            // Selected toggles are drawn bold; unselected ones keep whatever typeface they already
            // have.
            if (maleFilter.isSelected()) {
                applyBoldTypeface(maleFilter);
            }
            if (femaleFilter.isSelected()) {
                applyBoldTypeface(femaleFilter);
            }
        } else {
            maleFilter.setSelected(false);
            femaleFilter.setSelected(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // isVisible guards against calls before the view exists, since setUserVisibleHint can be
        // called by a pager ahead of creation.
        if (isVisible()) {
            try {
                if (query.gradeFlags == null || query.gradeFlags.isEmpty()) {
                    query.gradeFlags = EnumSet.noneOf(CubeEnums.GradeFlag.class);
                }
            } catch (Exception e) {
            }

            // When the page leaves view, the keyboard is closed and an open filter panel is shut
            // with its unapplied edits dropped.
            if (!isVisibleToUser) {
                // soft keyboard 를 강제로 닫아준다
                if (searchEdit != null) {
                    FendevoFragmentActivity.hideSoftKeyboard(searchEdit);
                }
                if (isBapullerFilterVisible()) {
                    closeFilterView();
                    resetFilters();
                }
            } else if (listAdapter.isEmpty()) {
                loadCategories();
                refreshList(query);
                restoreFilterState();
            }
        }
    }

    private void refreshList(BapullerListQuery query) {
        // The adapter keeps this query object, so later edits to query fields reach subsequent
        // refresh and loadNext calls.
        listAdapter.setQuery(query);
        listAdapter.refresh();
    }

    /**
     * The isLoading check stops repeated idle-scroll events from requesting the same next page
     * twice while one is pending.
     */
    private synchronized void loadNextPage() {
        if (!isLoading) {
            isLoading = true;
            listAdapter.loadNext();
        }
    }

    @Click
    void toggleFilter() {
        searchEdit.clearFocus();
        if (isAdded()) {
            FendevoFragmentActivity.hideSoftKeyboard(searchEdit);
        }

        if (isBapullerFilterVisible()) {
            closeFilterView();
            resetFilters();
        } else {
            restoreFilterState();
            openFilterView();
        }
    }

    @Click
    void showGradeDialog() {
        GradeSelectDialogFragment dialog =
                GradeSelectDialogFragment_.builder().grades(grades).build();
        dialog.setOnGradeListener(this);
        // The dialog is only shown while neither the fragment nor the activity reports saved
        // state, since the fragment manager refuses such transactions after state is saved.
        if (!isAfterSaveInstance() && !mActivity.isAfterSaveInstance()) {
            dialog.show(getFragmentManager(), "gradeSelectDialog");
        }
    }

    @Click
    void showRegionDialog() {
        // Opens on the pending region's id; the choice comes back through onRegionSelected.
        RegionDialogFragment dialog = RegionDialogFragment.newInstance(region.id, false);
        dialog.setOnRegionListener(this);
        if (!isAfterSaveInstance() && !mActivity.isAfterSaveInstance()) {
            dialog.show(getFragmentManager(), "regionSelectDialog");
        }
    }

    @Click
    void applyFilters() {
        // grade
        query.gradeFlags = EnumSet.copyOf(grades);

        // category
        if (categoryAdapter != null) {
            // The adapter's category name has to match a FendevoCategory constant, because valueOf
            // throws IllegalArgumentException otherwise.
            query.category = CubeEnums.FendevoCategory.valueOf(categoryAdapter.getCategoryName());
        } else {
            if (query.gradeFlags != null) {
                query.gradeFlags.clear();
            }
        }

        // region
        query.region = region;

        // Both toggles or neither both mean Unspecified; exactly one selected picks that gender.
        if (maleFilter.isSelected() && femaleFilter.isSelected()) {
            mGender = CubeEnums.Gender.Unspecified;
        } else if (maleFilter.isSelected()) {
            mGender = CubeEnums.Gender.Male;
        } else if (femaleFilter.isSelected()) {
            mGender = CubeEnums.Gender.Female;
        } else {
            mGender = CubeEnums.Gender.Unspecified;
        }

        query.gender = mGender;
        closeFilterView();

        String categoryLabel = mActivity.getString(R.string.title_category_all);
        if (query.category != null && query.category != CubeEnums.FendevoCategory.None) {
            // Labels are looked up by a string resource named exactly like the enum constant, for
            // example a Male constant reads the string resource named Male.
            int resourceId = mActivity.getResources().getIdentifier(query.category.name(), "string", mActivity.getPackageName());
            categoryLabel = mActivity.getString(resourceId);
        }

        String genderLabel = mActivity.getString(R.string.Unspecified);
        if (query.gender != null) {
            int resourceId = mActivity.getResources().getIdentifier(query.gender.name(), "string", mActivity.getPackageName());
            genderLabel = mActivity.getString(resourceId);
        }

        // The grade and region labels reuse the text already shown in the panel, set by
        // onGradeFlag and onRegionSelected, falling back to the all labels when blank.
        String gradeLabel = gradeText.getText().toString();
        if (Text.isBlank(gradeLabel)) {
            gradeLabel = mActivity.getString(R.string.title_grade_all);
        }

        String regionLabel = regionText.getText().toString();
        if (Text.isBlank(regionLabel)) {
            regionLabel = mActivity.getString(R.string.bapuller_filter_region_all);
        }

        String buffer = "";

        if (SimpleAccountInfo.getInstance(mActivity).getLoginUser().getLocale() == CubeEnums.FendevoLocale.koKR) {
            // Parts are joined with the middle_dot string: category, grade, region, gender for
            // koKR and category, grade, gender elsewhere.
            buffer = categoryLabel + getString(R.string.middle_dot)
                    + gradeLabel + getString(R.string.middle_dot)
                    + regionLabel + getString(R.string.middle_dot)
                    + genderLabel;
        } else {
            buffer = categoryLabel + getString(R.string.middle_dot)
                    + gradeLabel + getString(R.string.middle_dot)
                    + genderLabel;
        }

        filterSummary.setText(buffer);
        // Clearing the text goes through the search TextWatcher, whose delayed performSearch
        // refreshes the list with the query just built; applyFilters makes no direct refresh call.
        searchEdit.setText(null);  // 검색 필터 clear
    }

    /**
     * The chevron image tracks the panel state; isBapullerFilterVisible reads the panel itself,
     * not the chevron.
     */
    public void closeFilterView() {
        filterChevron.setImageResource(R.drawable.ic_bapuler_btn_chevron_down);
        filterPanel.setVisibility(View.GONE);
    }

    public void openFilterView() {
        filterChevron.setImageResource(R.drawable.ic_bapuller_btn_chevron_up);
        filterPanel.setVisibility(View.VISIBLE);
    }

    @Click({R.id.textViewFilterBoy, R.id.textViewFilterGirl})
    void onGenderClick(View v) {
        v.setSelected(!v.isSelected());

        // set bold or origin style according to selected state
        if (v.isSelected()) {
            applyBoldTypeface((TextView) v);
        } else {
            ((TextView) v).setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }
    }

    @Click
    void dismissTooltip() {
        Animation a = AnimationUtils.loadAnimation(mActivity, R.anim.dialog_slide_down);
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tooltipView.setVisibility(View.GONE);
                // >> 바풀러 화면의 시너지 점수 툴팁 애니메이션이 끝나면 프리퍼런스를 업데이트 한다
                prefs.App_BapullerMatchingRateTooltip().put(3);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        tooltipView.startAnimation(a);
    }

    private void applyBoldTypeface(TextView textView) {
        textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
    }

    @Override
    public void onRefresh() {
        isLoading = true;
        refreshList(query);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (searchHeader != null) {
            searchHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        // Restores the header hidden by onStop before the base onStart runs.
        if (searchHeader != null && searchHeader.getVisibility() == View.GONE) {
            searchHeader.setVisibility(View.VISIBLE);
        }

        super.onStart();
    }

    public void setScrollToTop() {
        if (isAdded() && listView != null) {
            // The zero-distance smooth scroll stops any ongoing fling, so setSelection(0) is not
            // overridden by leftover momentum.
            listView.smoothScrollBy(0, 0);
            listView.setSelection(0);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Fetches more when scrolling stops within five rows of the end, header included. With
            // getCount 40 and last visible position 35, 35 >= 35 loads the next page.
            if (listView.getLastVisiblePosition() >= listView.getCount() - 5) {
                if (listAdapter.hasNext()) {
                    loadNextPage();
                }
            }
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            // Each touch scroll while the tooltip shows raises the counter by one and hides it;
            // three such hides stop it from appearing again.
            if (tooltipView.isShown()) {
                prefs.App_BapullerMatchingRateTooltip().put(prefs.App_BapullerMatchingRateTooltip().get() + 1);
                tooltipView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Pull-to-refresh is enabled only with the panel closed and the first row flush with the
        // top, so upward drags inside the list or panel are not taken as refreshes.
        if (listAdapter != null && !listAdapter.isEmpty()) {
            boolean enable = !isBapullerFilterVisible() &&
                    (firstVisibleItem == 0) &&
                    (view.getChildAt(0).getTop() == 0);
            swipeRefresh.setEnabled(enable);
        }
    }

    private void loadCategories() {
        // Categories are fetched asynchronously for the login user's locale with v1 default
        // headers; failures are ignored and the grid keeps its current items.
        NetworkRequest.performAsyncRequest(
                CategoryRepository.newInstance(getContext()).getCategories(
                        FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                        SimpleAccountInfo.getInstance(getContext()).getLoginUser().getLocale()),
                new Consumer<ArrayList<CategoryResult>>() {
            @Override
            public void accept(final ArrayList<CategoryResult> results) throws Exception {
                if (isAdded()) {
                    categories.clear();
                    categories.addAll(results);
                    categoryAdapter.notifyDataSetChanged();
                    // The selection is reapplied after the new items arrive so the grid highlights
                    // the query's category.
                    categoryAdapter.setCategory(query.category);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    @Override
    public void onGradeFlag(EnumSet<CubeEnums.GradeFlag> gradeFlags) {
        if (gradeFlags != null) {
            grades = EnumSet.copyOf(gradeFlags);

            if (!grades.isEmpty()) {
                grades.remove(CubeEnums.GradeFlag.None);

                CubeEnums.GradeFlag[] gradeArray = new CubeEnums.GradeFlag[grades.size()];
                grades.toArray(gradeArray);

                String gradeString;
                int nameId;

                // arrayGradeWithoutNone sets the full count; the length check also covers a set
                // that held only None and is empty after removal.
                if ((grades.size() < getResources().getStringArray(R.array.arrayGradeWithoutNone).length)
                        && (gradeArray.length != 0)) {
                    nameId = mActivity.getResources().getIdentifier(gradeArray[0].name(), "string", mActivity.getPackageName());
                    gradeString = mActivity.getString(nameId);
                    if ((grades.size() > 1) && (grades.size() != CubeEnums.GradeFlag.values().length)) {
                        gradeString = gradeString + "+";
                    }
                } else {
                    gradeString = mActivity.getResources().getString(R.string.title_grade_all);
                }
                gradeText.setText(null);
                gradeText.setText(gradeString);
                applyBoldTypeface(gradeText);
            } else {
                gradeText.setText(null);
                gradeText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            }
        }
    }

    @Override
    public void onRegionSelected(Region region) {
        // The region is kept only as a pending pick; it reaches the query when applyFilters runs.
        if (region != null) {
            this.region = region;
            regionText.setText(region.level1);
            applyBoldTypeface(regionText);
        }
    }

    public boolean isBapullerFilterVisible() {
        // isShown also needs every ancestor visible, so a hidden fragment reports the panel as
        // closed.
        return filterPanel != null && filterPanel.isShown();
    }

    /**
     * Static, so it is shared by every instance: once one instance shows the tooltip, none shows
     * it again in this process.
     */
    private static boolean tooltipShown = true;

    /**
     * Time of the latest text change, compared against by performSearch.
     */
    private long lastTypedTime = 0L;

    /**
     * Time of the latest delayed search check.
     */
    private long checkedTime = 0L;

}
