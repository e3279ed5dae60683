/*
 * Shows the board as a five-page ViewPager under a row of category tabs built at runtime from a
 * string array, and treats tab index, page index and BoardCategory ordinal as the same number. A
 * swipe reaches onPageSelected, and a tab click maps the tab's label back to its index; both paths
 * end in selectTab, which recolors the tabs. The write button starts BoardWriteActivity for a
 * result. On success the page of the returned category is shown and refreshed, and any other
 * result is passed on to every page. The pager adapter and the tab list exist only after
 * onViewCreated has run.
 */
package com.fenvonia.app.fendevo.newbapul.view.main.board;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.newbapul.view.board.BoardListFragment;
import com.fenvonia.app.fendevo.newbapul.view.board.write.BoardWriteActivity;
import com.fenvonia.app.fendevo.util.ConvertUtil;

import java.util.ArrayList;

public class MainBoardFragment extends FendevoFragment implements ViewPager.OnPageChangeListener {

    // Layouts
    private ViewPager viewPager;
    /**
     * Row that receives one tab container per category label, appended in the array's order.
     */
    private LinearLayout categoryContainer;

    // Adapters and Lists
    private MainBoardViewPagerAdapter pagerAdapter;
    /**
     * Label views in the order they were added, so entry i belongs to page i; selectTab recolors
     * them by that index.
     */
    private ArrayList<TextView> categoryTabs;

    public static MainBoardFragment newInstance() {
        return new MainBoardFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_board2, container, false);

        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        categoryContainer = (LinearLayout) rootView.findViewById(R.id.subToolbarCategoryContainer);
        // The write button is wired here, but openBoardWrite reads the pager only when clicked,
        // after onViewCreated has set the adapter.
        rootView.findViewById(R.id.buttonBoardWrite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBoardWrite();
            }
        });

        return rootView;
    }

    // ==============================
    // Lifecycle Methods
    // ==============================
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pagerAdapter = new MainBoardViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Clearing first keeps a re-created view from registering this fragment twice, which would
        // run selectTab twice per page change.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(this);

        categoryTabs = new ArrayList<>();

        String[] categoryArr = getResources().getStringArray(R.array.arrayBoardCategory);

        for (String toolbarText : categoryArr) {
            RelativeLayout container = new RelativeLayout(getContext());
            // Width 0 with weight 1 splits the row evenly: with five labels each container takes a
            // fifth of the width, and the 60dp label is centred inside it.
            int width = 0;
            int height = LinearLayout.LayoutParams.MATCH_PARENT;

            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(width, height);
            containerParams.weight = 1;
            container.setLayoutParams(containerParams);

            // TextView
            TextView textView = new TextView(getContext());
            int textHeight = RelativeLayout.LayoutParams.MATCH_PARENT;
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ConvertUtil.convertDpToPixel(60), textHeight);

            textParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            textView.setBackgroundResource(R.drawable.selector_sub_toolbar_board_btn);
            textView.setGravity(Gravity.CENTER);
            textView.setText(toolbarText);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            container.addView(textView, textParams);

            categoryTabs.add(textView);

            // The label itself is the tag; categoryClickListener looks it up in the same string
            // array to recover the page index.
            container.setTag(toolbarText);
            container.setOnClickListener(categoryClickListener);

            categoryContainer.addView(container);
        }

        // The pager begins on page 0, so its tab is highlighted here rather than waiting for a
        // page change.
        selectTab(0);

    }

    /**
     * The board's write action: BoardWriteActivity opens on the shown page's category (none on the
     * "all" page, whose index is 전체's); its result names the written post's category.
     */
    public void openBoardWrite() {
        Intent intent = new Intent(getContext(), BoardWriteActivity.class);
        // Reads the enum by the pager's index, so the page order in MainBoardViewPagerAdapter has
        // to match BoardCategory's declaration order; on page 2 the category is values()[2].
        CubeEnums.BoardCategory category = CubeEnums.BoardCategory.values()[viewPager.getCurrentItem()];
        if (category != CubeEnums.BoardCategory.전체) intent.putExtra("category", category);
        startActivityForResult(intent, CommonValue.REQUEST_BOARD_POST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A written post: its category's page (pages follow BoardCategory's order) is shown and read again.
        if (requestCode == CommonValue.REQUEST_BOARD_POST && resultCode == Activity.RESULT_OK && data != null
                && data.getSerializableExtra(CommonValue.BOARD_CATEGORY) instanceof CubeEnums.BoardCategory) {
            // Example: a returned category with ordinal 3 moves the pager to page 3 without
            // animation and then refreshes that page's list; the return keeps this result from
            // also reaching the pages below.
            int page = ((CubeEnums.BoardCategory) data.getSerializableExtra(CommonValue.BOARD_CATEGORY)).ordinal();
            onMoveToPage(page);
            onRefresh(page);
            return;
        }

        if (pagerAdapter != null) {
            // getItem makes and caches a fragment for any position it has not handed out yet, so
            // after this loop the adapter holds all five page fragments.
            for (int i = 0, n = pagerAdapter.getCount(); i < n; i++) {
                pagerAdapter.getItem(i).onActivityResult(requestCode, resultCode, data);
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
        // The isAdded and adapter checks keep this from running before onViewCreated or after
        // detach; instantiateItem gives back the current page's fragment, building it through
        // getItem if none exists.
        if (isAdded() && pagerAdapter != null) {
            ((BoardListFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem())).onRefresh();
        }
    }

    public void onMoveToPage(int page) {
        try {
            // false switches pages without the scroll animation; any exception here is printed and
            // not rethrown.
            viewPager.setCurrentItem(page, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onRefresh(int page) {
        // Same lookup as onRefresh() but for a given page; a failed cast or lookup is printed and
        // swallowed.
        try {
            ((BoardListFragment) pagerAdapter.instantiateItem(viewPager, page)).onRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void selectTab(int position) {
        // Positions at or beyond the tab count change nothing. Example with five tabs and position
        // 2: tab 2 is selected and colored ff6888, and tabs 0, 1, 3 and 4 are deselected and
        // colored 929292.
        if (categoryTabs != null && categoryTabs.size() > position) {
            for (int i = 0; i < categoryTabs.size(); i++) {
                if (i == position) {
                    categoryTabs.get(i).setSelected(true);
                    categoryTabs.get(i).setTextColor(getResources().getColor(R.color.fendevo_color_ff6888));
                } else {
                    categoryTabs.get(i).setSelected(false);
                    categoryTabs.get(i).setTextColor(getResources().getColor(R.color.fendevo_color_929292));
                }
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
                String[] categoryTagArr = getResources().getStringArray(R.array.arrayBoardCategory);
                // The loop does not stop at a match, so if two labels were equal the later index
                // would win; a tag that matches no label leaves the page unchanged.
                for (int i = 0; i < categoryTagArr.length; i++) {
                    if (categoryTagArr[i].equals(categoryTag)) {
                        viewPager.setCurrentItem(i, false);
                    }
                }
            }
        }
    };

}
