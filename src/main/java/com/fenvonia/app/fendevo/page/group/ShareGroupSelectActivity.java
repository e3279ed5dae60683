/*
 * Screen for choosing a group to share. The layout hosts ShareGroupSelectFragment, and the confirm
 * button returns that fragment's selected group as a JSON string extra named group, with
 * RESULT_OK. Closing hides the soft keyboard and then finishes.
 */
package com.fenvonia.app.fendevo.page.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenvonia.api.api.Text;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.page.FendevoFragmentActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.FragmentById;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_group_share_select)
public class ShareGroupSelectActivity extends FendevoFragmentActivity {

    @FragmentById(R.id.fragment_group_share)
    ShareGroupSelectFragment groupSelectFragment;

    @Bean
    GoogleAnalyticsFendevoTracker analyticsTracker;

    @ViewById
    TextView descriptionText;

    @ViewById
    Button confirmButton;

    @AfterViews
    void initViews() {
        descriptionText.setText(getResources().getString(R.string.question_btn_group_select));
        confirmButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the theme is in place before the content view is inflated.
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar_Fendevo);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            analyticsTracker.setScreen("\uadf8\ub8f9 \uacf5\uc720\ud558\uae30 \ud654\uba74");
        } catch (Exception e) {
        }
    }

    @Click
    void closeActivity() {
        // Hiding the keyboard needs a window token, so it happens only when some view has focus.
        if (getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        finish();
    }

    @Click
    void confirmSelection() {
        Intent intent = new Intent();
        // With no selection the result is still RESULT_OK, just without the group extra.
        if(groupSelectFragment.getSelectedGroupResult() != null) {
            intent.putExtra("group", Text.toJson(groupSelectFragment.getSelectedGroupResult()));
        }
        setResult(Activity.RESULT_OK, intent);
        // Reused so the keyboard is hidden before finishing; the result has already been set.
        closeActivity();
    }
}
