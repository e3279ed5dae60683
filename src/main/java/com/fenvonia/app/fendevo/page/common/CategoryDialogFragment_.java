/*
 * Subclass of CategoryDialogFragment that supplies its arguments, analytics tracker and views,
 * plus a builder for both arguments. onCreate registers for view callbacks, reads the arguments
 * and gets the tracker. onViewCreated then drives onViewChanged, which binds the root layout, grid
 * and confirm button by id, connects the button to onConfirmClick and calls initViews. Because
 * initViews starts the category request, loading begins only once the view exists.
 */
package com.fenvonia.app.fendevo.page.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker_;
import com.fenvonia.app.fendevo.view.customview.ExpandableHeightGridView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CategoryDialogFragment_
        extends CategoryDialogFragment
        implements HasViews, OnViewChangedListener
{
    /**
     * The builder setters and readArguments must use these same strings. The first key differs
     * from the field name noneExcept.
     */
    public final static String CATEGORY_NONE_EXCEPT_ARG = "categoryNoneExcept";
    public final static String FENDEVO_CATEGORY_ARG = "fendevoCategory";

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current so that the registration in initInjections
        // attaches to it; whatever notifier was active before is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        initInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // There is no root before onCreateView or after onDestroyView, so lookups return null
        // there.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup contentView, Bundle savedInstanceState) {
        // A view from the superclass is kept; only when it returns null is the dialog layout
        // inflated, without attaching it to the container.
        rootView = super.onCreateView(inflater, contentView, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_fragment_category, contentView, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        rootView = null;
        super.onDestroyView();
    }

    private void initInjections(Bundle savedInstanceState) {
        // Has to run while this fragment's notifier is current, which is only true inside the swap
        // in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
        analyticsTracker = GoogleAnalyticsFendevoTracker_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog's views exist only from this point, so binding and initViews wait until here.
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by the explicit id given here rather than by its field name.
        rootLayout = (LinearLayout) hasViews.findViewById(R.id.linearLayoutDialogCategoryRoot);
        gridView = (ExpandableHeightGridView) hasViews.findViewById(R.id.gridViewCategoryItem);
        confirmButton = (Button) hasViews.findViewById(R.id.buttonCategoryConfirm);
        // The click listener is attached only when the button is found; otherwise onConfirmClick
        // cannot be reached from the UI.
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onConfirmClick();
                }
            });
        }
        initViews();
    }

    /**
     * Absent keys leave the defaults: false for noneExcept and null for fendevoCategory.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(CATEGORY_NONE_EXCEPT_ARG)) {
                noneExcept = args.getBoolean(CATEGORY_NONE_EXCEPT_ARG);
            }
            if (args.containsKey(FENDEVO_CATEGORY_ARG)) {
                fendevoCategory = (CubeEnums.FendevoCategory) args.getSerializable(FENDEVO_CATEGORY_ARG);
            }
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, CategoryDialogFragment>
    {
        @Override
        public CategoryDialogFragment build() {
            // build returns this subclass so that arguments and the tracker get injected, and the
            // arguments are set before the fragment is shown.
            CategoryDialogFragment_ fragment_ = new CategoryDialogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Each setter stores one bundle entry and returns the builder, so calls can be chained
         * before build.
         */
        public FragmentBuilder_ categoryNoneExcept(boolean categoryNoneExcept) {
            args.putBoolean(CATEGORY_NONE_EXCEPT_ARG, categoryNoneExcept);
            return this;
        }

        public FragmentBuilder_ fendevoCategory(CubeEnums.FendevoCategory fendevoCategory) {
            args.putSerializable(FENDEVO_CATEGORY_ARG, fendevoCategory);
            return this;
        }
    }
}
