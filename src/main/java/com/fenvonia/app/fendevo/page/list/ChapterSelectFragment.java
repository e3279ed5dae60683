/*
 * Builds a horizontal row of category tab buttons above a ViewPager of per-category chapter lists,
 * and keeps the selected tab, the pager page and the stored category preference in step. After the
 * views are bound, setupViews sets the title and calls populateSectionTabs. That method reorders
 * the sections by enum order, makes one button per section and installs ChapterViewPagerAdapter.
 * It then either selects the stored category at once, when a grade flag arrived, or posts
 * ChapterSelectRefreshRunnable for later. Tab clicks move the pager, and page changes select the
 * tab, store its category and scroll the header. The static tabButtons list ties these together,
 * because button index i must equal pager position i.
 */
package com.fenvonia.app.fendevo.page.list;

import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeSectionResult;
import com.fenvonia.app.fendevo.DefaultApplication;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.bean.SectionRepository;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import com.fenvonia.app.fendevo.page.FendevoFragment;
import com.fenvonia.app.fendevo.page.chapter.ChapterListFragment;
import com.fenvonia.app.fendevo.page.chapter.ChapterListFragment_;
import com.fenvonia.app.fendevo.page.listener.TitleChangeListener;
import com.fenvonia.app.fendevo.service.UpdateDataService_;
import com.fenvonia.app.fendevo.util.CategoryUtil;
import com.fenvonia.app.fendevo.util.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import unnamed.ChapterSelectRefreshRunnable;

@EFragment(R.layout.fragment_chapter_select)
public class ChapterSelectFragment extends FendevoFragment
        implements ViewPager.OnPageChangeListener {
    /**
     * Button index equals pager position, which indexOfCategory and selectTabAt rely on. Being
     * static, the list is shared by every instance of this fragment, and each populateSectionTabs
     * call clears and refills it.
     */
    private static volatile List<Button> tabButtons = new ArrayList<>();
    @ViewById(R.id.scrollViewSectionHeader)
    HorizontalScrollView sectionHeaderScroll;
    @ViewById(R.id.linearLayoutSectionHeader)
    LinearLayout sectionHeaderLayout;
    @ViewById(R.id.viewPagerChapter)
    ViewPager chapterPager;
    @Bean
    SectionRepository sectionRepository;
    /**
     * Stays null unless the host activity implements TitleChangeListener, in which case no title
     * change is requested.
     */
    TitleChangeListener titleChangeListener;
    @InstanceState
    CubeEnums.FendevoCategory selectedCategory = CubeEnums.FendevoCategory.None;
    @FragmentArg
    CubeEnums.GradeFlag gradeFlag;
    @App
    DefaultApplication application;
    @Pref
    DefaultPrefs_ prefs;
    @Bean
    GoogleAnalyticsFendevoTracker tracker;
    /**
     * Created in populateSectionTabs; refreshChapters does nothing while it is still null.
     */
    ChapterViewPagerAdapter pagerAdapter;
    private View.OnClickListener tabClickListener = new TabClickListener();

    @AfterViews
    void setupViews() {
        if (mActivity instanceof TitleChangeListener) {
            titleChangeListener = (TitleChangeListener) mActivity;
        }
        if (titleChangeListener != null) {
            titleChangeListener.onRequestTitleChange(getString(R.string.show_question_by_chapter));
        }
        populateSectionTabs();
    }

    /**
     * description: 카테고리별 단원 탭과 뷰페이저를 구성한다
     * <br> 탭형식임
     */
    private void populateSectionTabs() {
        // When data is not updated, this starts the update service, shows a connection error and
        // finishes the activity, swallowing any exception. Tab building below still runs with
        // whatever the repository currently holds.
        if (!sectionRepository.isDataUpdated()) {
            try {
                if (getActivity() != null && mActivity != null) {
                    UpdateDataService_.intent(mActivity.getApplication()).start();
                    Toast.makeText(mActivity,
                            getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                }
            } catch (Exception e) {
                // ignore
            }
        }
        sectionHeaderLayout.removeAllViews();
        sectionHeaderScroll.setSmoothScrollingEnabled(true);
        // Clearing is required so that indices restart at 0; leftover buttons from an earlier
        // population would shift every tab index away from its pager position.
        tabButtons.clear();
        // 카테고리 초기화
        ArrayList<CubeSectionResult> categories = sectionRepository.getSectionCategory();
        CubeEnums.FendevoCategory[] fendevoCategories = CubeEnums.FendevoCategory.values();
        // 카테고리 enum 순서대로 정렬
        int reSortIndex = 0;
        // Stable in-place partition: each pass moves every section matching the next enum value to
        // the front, so sections end up in FendevoCategory declaration order and any category not in
        // the enum stays at the tail.
        for (CubeEnums.FendevoCategory order : fendevoCategories) {
            // For example, if Math is declared before Science and the list is [Science, Math], the
            // Math pass swaps index 1 into index 0, giving [Math, Science]. The Science pass then
            // swaps index 1 with itself.
            for (int m = 0; m < categories.size(); ++m) {
                if (categories.get(m).category == order) {
                    CubeSectionResult temp = categories.get(reSortIndex);
                    categories.set(reSortIndex, categories.get(m));
                    categories.set(m, temp);
                    reSortIndex += 1;
                }
            }
        }
        for (CubeSectionResult categoryResult : categories) {
            ContextThemeWrapper themeWrapper =
                    new ContextThemeWrapper(mActivity, R.style.SectionTabButtonView);
            // The theme wrapper supplies SectionTabButtonView styling, and passing 0 as
            // defStyleAttr keeps the default button style attribute from applying.
            Button btnTab = new Button(themeWrapper, null, 0);
            btnTab.setText(CategoryUtil.convertCategory(categoryResult.category));
            // The category tag is the only link from a button back to its section. selectCategory,
            // indexOfCategory and TabClickListener compare it with ==, which is exact for enum
            // constants.
            btnTab.setTag(categoryResult.category);
            btnTab.setOnClickListener(tabClickListener);
            // A weight of 1.0 gives each tab an equal share of any spare width in the header row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    1.0f);
            sectionHeaderLayout.addView(btnTab, params);
            tabButtons.add(btnTab);
        }
        // With an empty category list, get(0) throws and the catch below swallows it, so no
        // adapter is installed and no page listener is added.
        try {
            // The first sorted category is written to prefs here. The grade branch below therefore
            // reads back this value unless the put failed.
            selectedCategory = categories.get(0).category;
            try {
                prefs.Chapter_SelectedCategoryName().put(selectedCategory.name());
            } catch (Exception e) {
                //ignore
            }
            pagerAdapter = new ChapterViewPagerAdapter(getChildFragmentManager(), categories);
            chapterPager.setAdapter(pagerAdapter);
            chapterPager.addOnPageChangeListener(this);
            // Grade-change path: the tab and page are chosen immediately from the stored name,
            // falling back to the first tab when the name maps to None.
            if (gradeFlag != null && gradeFlag != CubeEnums.GradeFlag.None) {
                if (CategoryUtil.getCategory(prefs.Chapter_SelectedCategoryName().get()) != CubeEnums.FendevoCategory.None) {
                    selectCategory(CategoryUtil
                            .getCategory(prefs.Chapter_SelectedCategoryName().get()));
                    chapterPager
                            .setCurrentItem(indexOfCategory(CategoryUtil.getCategory(
                                    prefs.Chapter_SelectedCategoryName().get())));
                } else {
                    selectCategory((CubeEnums.FendevoCategory) tabButtons.get(0).getTag());
                    chapterPager
                            .setCurrentItem(indexOfCategory((CubeEnums.FendevoCategory)
                                    tabButtons.get(0).getTag()));
                }
                // Resetting the flag means a later population of this same instance takes the
                // delayed branch instead.
                gradeFlag = CubeEnums.GradeFlag.None;
            } else {
                // The delay is 1000 ms while the fragment is not yet added and 200 ms once it is.
                // The runnable is posted on the calling thread's looper.
                int timeout;
                if (!isAdded()) {
                    timeout = 1000;
                } else {
                    timeout = 200;
                }
                new Handler().postDelayed(ChapterSelectRefreshRunnable.create(this), timeout);
            }
        } catch (Exception ex) {
            // ignore
        }

    }

    /**
     * description: 저장된 카테고리를 기준으로 탭과 페이지를 다시 선택한다
     */
    public void refreshChapters() {
        if (pagerAdapter != null) {
            // indexOfCategory falls back to 0 for an unknown stored name, so this check then looks
            // at the first page. Calling getItem also caches the fragment it returns.
            if (pagerAdapter
                    .getItem(indexOfCategory(
                            CategoryUtil.getCategory(prefs.Chapter_SelectedCategoryName().get())))
                    != null) {
                // Because getItemPosition returns POSITION_NONE, this makes the pager drop and
                // request again every page it holds.
                pagerAdapter.notifyDataSetChanged();
                if (CategoryUtil.getCategory(prefs.Chapter_SelectedCategoryName().get())
                        != CubeEnums.FendevoCategory.None) {
                    selectCategory(CategoryUtil.
                            getCategory(prefs.Chapter_SelectedCategoryName().get()));
                    chapterPager
                            .setCurrentItem(indexOfCategory(CategoryUtil.getCategory(
                                    prefs.Chapter_SelectedCategoryName().get())));
                } else {
                    // This fallback needs at least one tab; unlike populateSectionTabs, nothing
                    // here catches the exception thrown for an empty list.
                    selectCategory((CubeEnums.FendevoCategory) tabButtons.get(0).getTag());
                    chapterPager
                            .setCurrentItem(indexOfCategory((CubeEnums.FendevoCategory)
                                    tabButtons.get(0).getTag()));
                }
            }
        }

    }

    /**
     * description: 카테고리에 해당하는 탭만 선택 상태로 만든다
     *
     * @param category category
     */
    private void selectCategory(CubeEnums.FendevoCategory category) {
        // Each tab is visited, so at most the matching tab ends selected. If no tab matches, all
        // are deselected and selectedCategory keeps its old value.
        for (Button tab : tabButtons) {
            if (tab.getTag() == category) {
                tab.setSelected(true);
                selectedCategory = category;
            } else {
                tab.setSelected(false);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Ignores positions outside the tab range. Otherwise it selects only the tab at position,
     * stores its category name in prefs and scrolls the header. Position 0 scrolls fully left.
     * Other positions scroll by the tab's on-screen x minus the value ConvertUtil.convertDpToPixel
     * gives for 25.0f. For example, with a margin of 50 and a tab at x = 400, the header scrolls
     * right by 350.
     */
    private void selectTabAt(int position) {
        try {
            if (position > tabButtons.size() - 1 || position < 0) {
                return;
            }
            for (int i = 0; i < tabButtons.size(); ++i) {
                if (i == position) {
                    tabButtons.get(i).setSelected(true);
                    prefs.Chapter_SelectedCategoryName().put(
                            ((CubeEnums.FendevoCategory) tabButtons.get(i).getTag()).name());
                } else {
                    tabButtons.get(i).setSelected(false);
                }
            }
            View selectedTab = sectionHeaderLayout.getChildAt(position);
            if (position == 0) {
                sectionHeaderScroll.fullScroll(View.FOCUS_LEFT);
            } else {
                int[] tabLocation = {0, 0};
                selectedTab.getLocationOnScreen(tabLocation);
                int scrollMargin = ConvertUtil.convertDpToPixel(25.0f);
                sectionHeaderScroll.smoothScrollBy(tabLocation[0] - scrollMargin, 0);
            }
        } catch (Exception ex) {
            // Any failure, such as a missing child view, is printed and swallowed, so page changes
            // never crash here.
            ex.printStackTrace();
        }
    }

    @Override
    public void onPageSelected(int position) {
        selectTabAt(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Linear scan by tag that returns 0 when no tab matches, so None or an unknown category maps
     * to the first page.
     */
    private int indexOfCategory(CubeEnums.FendevoCategory category) {
        for (int i = 0; i < tabButtons.size(); ++i) {
            if (tabButtons.get(i).getTag() == category) {
                return i;
            }
        }
        return 0;
    }

    public interface onGradeChangeListener {
        void changedGrade(CubeEnums.GradeFlag grade);
    }

    /**
     * Page i shows a ChapterListFragment for categories[i]. The page count is fixed when the
     * adapter is built.
     */
    public class ChapterViewPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Holds fragments keyed by position so that repeated getItem calls for a position return
         * the same instance.
         */
        private SparseArrayCompat<ChapterListFragment>
                fragmentCache = new SparseArrayCompat<>();
        private ArrayList<CubeSectionResult> categories;
        /**
         * Captured once in the constructor, so later changes to the list's length do not change
         * getCount.
         */
        private int count;

        public ChapterViewPagerAdapter(FragmentManager fm, ArrayList<CubeSectionResult> categories) {
            super(fm);
            this.categories = categories;
            this.count = categories.size();
        }

        @Override
        public ChapterListFragment getItem(int position) {
            ChapterListFragment fragment = null;
            // size() counts entries, not the highest key. For example, if only position 2 is
            // cached, size is 1, so a request for 2 skips the lookup and builds and caches a new
            // fragment.
            if (fragmentCache.size() > position) {
                fragment = fragmentCache.get(position);
            }
            if (fragment == null) {
                fragment = ChapterListFragment_.builder()
                        .categoryArg(categories.get(position).category).build();
            }
            fragmentCache.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every item as gone forces a full rebuild of the pages on each
            // notifyDataSetChanged.
            return POSITION_NONE;
        }
    }

    class TabClickListener implements View.OnClickListener {

        private TabClickListener() {
        }

        @Override
        public void onClick(View view) {
            CubeEnums.FendevoCategory category = (CubeEnums.FendevoCategory) view.getTag();
            // Only the six listed categories move the pager; any other tag value falls to the
            // default branch and is ignored.
            switch (category) {
                case Math:
                case Science:
                case English:
                case NativeLanguage:
                case Social:
                case Others:
                    for (int index = 0; index < tabButtons.size(); ++index) {
                        if (tabButtons.get(index).getTag() == category) {
                            // The click only moves the pager. Tab selection, the stored preference
                            // and header scrolling follow through onPageSelected, and only when
                            // the page actually changes.
                            chapterPager.setCurrentItem(index);
                        }
                    }
                    break;
                default://  아무것도 없다면 무시한다.
                    break;
            }
        }
    }
}
