/*
 * Dialog for picking one category from a grid that is loaded from the server for the logged-in
 * user's locale. initViews takes the starting choice from the fendevoCategory argument and calls
 * loadCategories. The async result fills the shared categories list and builds a
 * CategorySelectAdapter, which holds the highlighted category. Tapping a cell moves the highlight,
 * and the confirm button hands that category to the listener set through
 * setOnCategorySelectListener, then dismisses. With noneExcept set, the None entry is removed from
 * the grid and a None choice is never reported.
 */
package com.fenvonia.app.fendevo.page.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeEnums.FendevoCategory;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.data.repository.category.CategoryRepository;
import com.fenvonia.app.fendevo.model.category.CategoryResult;
import com.fenvonia.app.fendevo.page.FendevoDialogFragment;
import com.fenvonia.app.fendevo.page.listener.OnCategorySelectListener;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.view.customview.ExpandableHeightGridView;

import java.util.ArrayList;

import net.fendevo.library.network.NetworkRequest;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.dialog_fragment_category)
public class CategoryDialogFragment extends FendevoDialogFragment {

    /**
     * When true, the None category is dropped from the grid and withheld from the listener.
     */
    @FragmentArg
    boolean noneExcept;

    /**
     * Initial highlight; null is treated as None.
     */
    @FragmentArg
    FendevoCategory fendevoCategory;

    @ViewById LinearLayout rootLayout;
    @ViewById ExpandableHeightGridView gridView;
    @ViewById Button confirmButton;
    @Bean GoogleAnalyticsFendevoTracker analyticsTracker;

    /**
     * Must be set before the dialog resumes; onResume dismisses the dialog while this is null. It
     * is a plain field, so a recreated dialog starts without it.
     */
    private OnCategorySelectListener categorySelectListener;
    /**
     * The adapter receives this same list instance, so clearing and refilling it changes what the
     * grid shows.
     */
    private ArrayList<CategoryResult> categories = new ArrayList<CategoryResult>();
    /**
     * Used only to work out the initial highlight; later taps are tracked inside categoryAdapter.
     */
    private FendevoCategory selectedCategory;

    private CategorySelectAdapter categoryAdapter;

    @Override
    public void onResume() {
        super.onResume();

        // Any exception from the analytics call is ignored, so it cannot stop the dialog.
        try {
            analyticsTracker.setScreen("바풀 카테고리 선택화면");
        } catch (Exception e) {
        }

        if (null == categorySelectListener) {
            dismiss();
        }
    }

    @AfterViews
    void initViews() {

        selectedCategory = fendevoCategory;
        if (null == selectedCategory) {
            selectedCategory = FendevoCategory.None;
        }

        gridView.setExpanded(true);

        gridView.setOnItemClickListener(this::onItemClick);

        CubeEnums.FendevoLocale currentUserLocale = SimpleAccountInfo.getInstance(getContext()).getLoginUser().getLocale();

        loadCategories(currentUserLocale);
    }

    public void onItemClick(AdapterView adapterView, View view, int i, long l) {

        // Position i indexes the same list the adapter draws, so after a noneExcept removal they
        // still agree.
        Object item = categories.get(i);

        if (null != item) {
            CategoryResult category = (CategoryResult) item;

            // Only the highlight moves; nothing reaches the listener until confirm.
            categoryAdapter.setCategory(category.getFendevoCategory());
            categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (null != getDialog()) {
            // Gives the window a transparent background, top-center gravity and wrap-content size.
            // This happens in onStart because the dialog window exists by then.
            Window window = getDialog().getWindow();
            int width = ViewGroup.LayoutParams.WRAP_CONTENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            window.setLayout(width, height);
        }

    }

    /**
     * Adapter that draws each category title and marks as selected the cell whose category equals
     * its own selectedCategory; onConfirmClick reads the chosen category from here.
     */
    public class CategorySelectAdapter extends ArrayAdapter<CategoryResult> {

        private int layoutResource;
        private ArrayList<CategoryResult> categoryList;
        /**
         * Shadows the dialog field of the same name; only this copy follows taps.
         */
        private FendevoCategory selectedCategory;
        private LayoutInflater inflater;

        public CategorySelectAdapter(Context context, int layoutResource, ArrayList<CategoryResult> categories, FendevoCategory selectedCategory) {
            super(context, layoutResource, categories);

            this.layoutResource = layoutResource;
            this.categoryList = categories;
            this.selectedCategory = selectedCategory;

            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CategoryResult category = getItem(position);
            ViewHolder viewHolder = null;

            // Each new cell stores a ViewHolder in its tag, so findViewById runs once per inflated
            // cell and recycled cells reuse it.
            if (convertView == null) {
                convertView = this.inflater.inflate(layoutResource, parent, false);

                viewHolder = new ViewHolder();
                viewHolder.textView = (TextView) convertView.findViewById(R.id.textViewCategory);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.textView.setText(category.getTitle());

            // Enum identity check; a None selection marks no cell unless the list itself contains
            // a None entry.
            if (category.getFendevoCategory() == selectedCategory) {
                viewHolder.textView.setSelected(true);
            } else {
                viewHolder.textView.setSelected(false);
            }

            return convertView;
        }

        public CubeEnums.FendevoCategory getCategory() {
            return this.selectedCategory;
        }

        public String getCategoryName() {
            // Returns the constant's name, which onConfirmClick turns back into the constant with
            // valueOf.
            return this.selectedCategory.name();
        }

        public void setCategory(CubeEnums.FendevoCategory category) {
            this.selectedCategory = category;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.categoryList.size();
        }

        public class ViewHolder {
            public TextView textView;
        }

    }

    /**
     * Sends the category request asynchronously; both callbacks return early once the fragment is
     * no longer added, so no view work happens after it leaves.
     */
    private void loadCategories(final CubeEnums.FendevoLocale currentUserLocale) {
        CategoryRepository categoryRepository
                = CategoryRepository.newInstance(getContext());

        NetworkRequest.performAsyncRequest(
                categoryRepository.getCategories(
                        FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1)
                        , currentUserLocale),
                (categoryResults) -> {
                    if (isAdded() == false) {
                        return;
                    }

                    categories.clear();
                    categories.addAll(categoryResults);

                    // The initial choice survives only if the server list contains it; otherwise
                    // the highlight falls back to None. For example, an argument category missing
                    // from the response produces no highlighted cell.
                    FendevoCategory newCategory = FendevoCategory.None;
                    for (int i = 0; i < categories.size(); i++) {
                        if (categories.get(i).getFendevoCategory() == selectedCategory) {
                            newCategory = selectedCategory;
                            break;
                        }
                    }

                    // The match above runs before this removal, so with noneExcept a None
                    // highlight stays None without a visible cell, and onConfirmClick then sends
                    // nothing.
                    if (noneExcept) {
                        for (int i = 0; i < categories.size(); i++) {
                            if (categories.get(i).getFendevoCategory() == FendevoCategory.None) {
                                // Only the first None entry is removed.
                                categories.remove(i);
                                break;
                            }
                        }
                    }

                    // Every successful load builds a new adapter over the same list.
                    if (getActivity() != null) {
                        categoryAdapter = new CategorySelectAdapter(
                                getActivity(),
                                R.layout.item_category,
                                categories,
                                newCategory);

                        gridView.setAdapter(categoryAdapter);
                    }
                },
                (throwable) -> {
                    if (isAdded() == false) {
                        return;
                    }

                    // On failure the dialog closes, and it does so even if the callback arrives
                    // after state has been saved.
                    dismissAllowingStateLoss();
                }
        );

    }

    @Click void onConfirmClick() {

        // If nothing has loaded yet or the response was empty, confirm just closes the dialog.
        if (categories == null || categories.size() == 0) {
            dismiss();
            return;
        }

        if (null != categorySelectListener) {
            // No callback happens when the adapter was never built, or when noneExcept rules out a
            // None choice. The second argument passed here is null.
            if (null != categoryAdapter
                    && !(noneExcept && categoryAdapter.getCategory() == FendevoCategory.None)) {
                categorySelectListener.onCategorySelectAction(FendevoCategory.valueOf(categoryAdapter.getCategoryName()), null);
            }
        }

        dismiss();
    }

    public void setOnCategorySelectListener(OnCategorySelectListener categorySelectListener) {
        this.categorySelectListener = categorySelectListener;
    }

}
