/*
 * Shows group lists as a twelve-page ViewPager under a horizontally scrolling row of category tabs
 * created from a string array, with tab index equal to page index. A swipe reaches onPageSelected,
 * and a tab click maps the tab's label to its index. Both paths end in selectTab, which recolors
 * the tabs and scrolls the header so the chosen tab comes into view. Activity results are handed
 * to every child fragment, and the refresh calls reach a single page. The scroll view and
 * container are found in onCreateView, and the adapter and tab list are set up in onViewCreated.
 */
package com.fenvonia.app.fendevo.newbapul.view.main.question.group;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.group.SimpleGroupListFragment;
import com.fenvonia.app.fendevo.util.ConvertUtil;

import java.util.ArrayList;

public class MainGroupFragment extends FendevoFragment implements ViewPager.OnPageChangeListener {

    // Layouts
    private HorizontalScrollView scrollView;
    /**
     * Holds one container per label in tab order, so child i is the container for tab i, which
     * selectTab uses to find where to scroll.
     */
    private LinearLayout categoryContainer;
    private ViewPager viewPager;

    // Adapters and Lists
    private MainGroupViewPagerAdapter pagerAdapter;
    private ArrayList<TextView> categoryTabs;

    public static MainGroupFragment newInstance() {
        return new MainGroupFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_group2, container, false);

        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        scrollView = (HorizontalScrollView) rootView.findViewById(R.id.scrollViewGroupHeader);
        categoryContainer = (LinearLayout) rootView.findViewById(R.id.subToolbarCategoryContainer);

        return rootView;
    }

    // ==============================
    // Lifecycle Methods
    // ==============================
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pagerAdapter = new MainGroupViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(this);

        categoryTabs = new ArrayList<>();

        String[] categoryArr = getResources().getStringArray(R.array.arrayGroupCategory);

        for (String toolbarText : categoryArr) {
            RelativeLayout container = new RelativeLayout(getContext());
            // Each container wraps its 60dp label instead of sharing the width, so twelve tabs can
            // run past the screen edge and the scroll view carries them.
            int width = LinearLayout.LayoutParams.WRAP_CONTENT;
            int height = LinearLayout.LayoutParams.MATCH_PARENT;

            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(width, height);
            container.setLayoutParams(containerParams);

            // TextView
            TextView textView = new TextView(getContext());
            int textHeight = RelativeLayout.LayoutParams.MATCH_PARENT;
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ConvertUtil.convertDpToPixel(60), textHeight);

            textParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            textView.setBackgroundResource(R.drawable.selector_sub_toolbar_question_btn);
            textView.setGravity(Gravity.CENTER);
            textView.setText(toolbarText);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            container.addView(textView, textParams);

            categoryTabs.add(textView);

            // The label is the tag; categoryClickListener looks it up in arrayGroupCategory to get
            // the page index.
            container.setTag(toolbarText);
            container.setOnClickListener(categoryClickListener);

            categoryContainer.addView(container);
        }

        // Page 0 is the starting page, so its tab is highlighted here and the header is scrolled
        // fully left.
        selectTab(0);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (pagerAdapter != null) {
            // Every page currently held by the child fragment manager gets the result.
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    // ==============================
    // ViewPagerListener
    // ==============================
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    // ==============================
    // onRefresh Methods
    // ==============================
    @Override
    public void onRefresh() {
        // The current page is cast only to FendevoFragment, so any page type with onRefresh works
        // here.
        if (isAdded() && pagerAdapter != null) {
            ((FendevoFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem())).onRefresh();
        }
    }

    public void onMoveToPage(int page) {
        try {
            // Jumps without animation; any exception is printed and swallowed.
            viewPager.setCurrentItem(page, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onRefresh(int page) {
        // getItem returns the adapter's cached fragment for the page, creating and caching one if
        // needed; a null adapter before onViewCreated, or a failed cast, lands in the catch.
        try {
            ((SimpleGroupListFragment) pagerAdapter.getItem(page)).onRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void selectTab(int position) {
        // Positions at or past the tab count leave both the tabs and the scroll as they are.
        if (categoryTabs != null && categoryTabs.size() > position) {
            for (int i = 0; i < categoryTabs.size(); i++) {
                if (i == position) {
                    categoryTabs.get(i).setSelected(true);
                    categoryTabs.get(i).setTextColor(getResources().getColor(R.color.MainDefault_32a0e8));
                } else {
                    categoryTabs.get(i).setSelected(false);
                    categoryTabs.get(i).setTextColor(getResources().getColor(R.color.fendevo_color_929292));
                }
            }

            // Relies on the container's children having been added in tab order.
            View selectedView = categoryContainer.getChildAt(position);

            // Page 0 scrolls fully left, so the first tab sits flush with the start.
            if (position == 0) {
                scrollView.fullScroll(HorizontalScrollView.FOCUS_LEFT);
            } else {
                // Otherwise the header scrolls by the tab's screen x minus 25dp. Example at 3x
                // density: a container starting at screen x 300px gives a shift of 300 - 75 =
                // 225px, which puts the tab near 75px from the left if the header can scroll that
                // far. A tab left of that point gives a negative shift and scrolls back.
                int[] loc = new int[]{0, 0};
                selectedView.getLocationOnScreen(loc);
                int convertDpToPx = ConvertUtil.convertDpToPixel(25);
                scrollView.smoothScrollBy(loc[0] - convertDpToPx, 0);
            }

        }
    }

    // ==============================
    // OnClick Methods
    // ==============================
    View.OnClickListener categoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v != null) {
                String categoryTag = (String) v.getTag();
                String[] categoryTagArr = getResources().getStringArray(R.array.arrayGroupCategory);
                // Without a break, the last matching label wins; a tag that matches no label
                // leaves the page unchanged.
                for (int i = 0; i < categoryTagArr.length; i++) {
                    if (categoryTagArr[i].equals(categoryTag)) {
                        viewPager.setCurrentItem(i, false);
                    }
                }
            }
        }
    };
}
