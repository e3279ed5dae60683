/*
 * Hosts the group edit fragment for editing or creating a group, under a white-on-color toolbar
 * whose title comes from the "edit" extra. The toolbar button hands submission to the fragment.
 * When the fragment's category selector is tapped, onFragmentCallback opens a category dialog. The
 * chosen category is stored in the activity and pushed back into the fragment. When
 * onGroupListener receives a group, its category and id are returned as the result before the
 * keyboard is hidden and the screen closes.
 */
package com.fenvonia.app.fendevo.page.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.GroupResult;
import com.fenvonia.app.fendevo.DefaultApplication;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import com.fenvonia.app.fendevo.page.FendevoFragmentActivity;
import com.fenvonia.app.fendevo.page.common.CategoryDialogFragment;
import com.fenvonia.app.fendevo.page.common.CategoryDialogFragment_;
import com.fenvonia.app.fendevo.page.listener.OnFragmentCallback;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.FragmentById;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import unnamed.GroupEditCategoryListener;

@EActivity(R.layout.activity_group_edit)
public class GroupEditActivity extends FendevoFragmentActivity implements OnGroupListener, OnFragmentCallback {

    @ViewById (R.id.includeToolbar)
    Toolbar toolbar;
    @ViewById TextView title;
    @ViewById Button button;
    @App   DefaultApplication application;
    @Pref  DefaultPrefs_ prefs;
    @Bean  GoogleAnalyticsFendevoTracker tracker;

    /**
     * Used by submitGroup and onCategorySelected.
     */
    @FragmentById(R.id.fragment_group_edit) GroupEditFragment editFragment;

    /**
     * Saved across recreation. The null check in setupViews keeps a restored or user-picked
     * category from being overwritten by the one in the intent's group.
     */
    @InstanceState CubeEnums.FendevoCategory category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it is in place before the layout is
        // inflated.
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar_Fendevo);
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void setupViews() {
        button.setVisibility(View.VISIBLE);
        title.setTextColor(getResources().getColor(android.R.color.white));
        title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_nav_btn_back_white, 0, 0, 0);
        toolbar.setBackgroundResource(R.drawable.shape_bg_toolbar_fendevo);

        Intent intent = getIntent();
        if (intent!=null) {
            // The extra defaults to true, so a missing extra shows the edit title; only an
            // explicit false shows the make title.
            if (intent.getBooleanExtra("edit", true)) {
                title.setText(R.string.groupEdit);
            } else {
                title.setText(R.string.groupMake);
            }

            if(intent.hasExtra("group") && category == null) {
                // The "group" extra is a JSON string. Its category is taken only when both the
                // parsed group and its category are non-null.
                GroupResult group = (GroupResult) Text.fromJson(intent.getStringExtra("group"), GroupResult.class);
                if (group != null)
                    if (group.category != null)
                        category = group.getCategory();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any tracker exception is swallowed, so analytics cannot stop the screen from resuming.
        try {
            tracker.setScreen("그룹 수정하기 화면");
        } catch (Exception ignored) {
        }
    }
    @Click
    void hideKeyboardAndFinish() {
        // With nothing focused there is no window token, so hiding the keyboard is skipped, but
        // the activity still finishes.
        if (this.getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        finish();
    }
    @Click
    void submitGroup() {
        // Submission is left entirely to the fragment; nothing happens if the fragment was not
        // found.
        if(editFragment != null) {
            editFragment.postGroupAction();
        }
    }

    @Override
    public void onFragmentCallback(View v) {
        // Only the category selector's view id is handled; every other view is ignored.
        switch (v.getId()) {
            case R.id.textViewGroupCategorySelect:
                // The dialog opens with the current category preselected, and this activity
                // receives the selection through the listener created below.
                CategoryDialogFragment categoryFragment = CategoryDialogFragment_.builder()
                            .categoryNoneExcept(true)
                            .fendevoCategory(category)
                            .build();
                categoryFragment.setOnCategorySelectListener(GroupEditCategoryListener.create(this));

                // The dialog is shown only when isAfterSaveInstance() is false; otherwise the tap
                // has no effect.
                if (!isAfterSaveInstance()) {
                    categoryFragment.show(getSupportFragmentManager(), "CategorySelectEdit");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Updates the saved category first and then the fragment, so a later dialog opens on the new
     * choice.
     */
    public void onCategorySelected(CubeEnums.FendevoCategory bCategory, ArrayList childCategories) {
        category = bCategory;
        editFragment.setFendevoCategory(category);
    }

    @Override
    public void onGroupListener(View view, GroupResult item) {
        Intent data = new Intent();

        // With a null item no result is set, so the caller sees the default cancelled result.
        if(item!=null) {
            data.putExtra("group_category", item.getCategory());
            // GroupActivity (1011) opens the created group by this id.
            data.putExtra("groupId", item.id);
            setResult(RESULT_OK, data);
        }
        // Completion reuses the back-button path, so the keyboard is hidden on both exits.
        hideKeyboardAndFinish();

    }
}
