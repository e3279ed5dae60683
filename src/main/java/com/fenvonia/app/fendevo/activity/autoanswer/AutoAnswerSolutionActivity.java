/*
 * Shows a toolbar with a back arrow. When a search result was passed, it puts the replies fragment
 * for that result into contentFrame; with no result it closes at once.
 */
package com.fenvonia.app.fendevo.activity.autoanswer;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.fendevo.autoanswer.model.FendevoSearchResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.newbapul.view.autoanswer.replies.AutoAnswerRepliesFragment;
import com.fenvonia.app.fendevo.page.FendevoFragmentActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * The solution of one auto-answer match (AutoAnswerSuccessFragment's tap): the matched question and
 * its replies, which the user can rate for the recognition command (guid).
 */
@EActivity(R.layout.activity_auto_answer_solution)
public class AutoAnswerSolutionActivity extends FendevoFragmentActivity {

    @Extra
    FendevoSearchResult autoAnswerQuestion;
    @Extra
    String guid;

    @ViewById(R.id.includeToolbar)
    Toolbar toolbar;
    @ViewById(R.id.textViewToolbarTitle)
    TextView toolbarTitle;

    @AfterViews
    void initViews() {
        toolbarTitle.setText(R.string.auto_answer_solution_title);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // The toolbar is set before this check, so even a closing activity has its toolbar
        // configured. finish does not stop this method, hence the return.
        if (autoAnswerQuestion == null) {
            finish();
            return;
        }
        // After recreation the fragment manager restores the earlier fragment into contentFrame,
        // so adding again would stack a second copy. guid is passed on as given, null included.
        if (getSupportFragmentManager().findFragmentById(R.id.contentFrame) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentFrame, AutoAnswerRepliesFragment.newInstance(CubeEnums.AutoAnswerListType.자동답변, autoAnswerQuestion, guid, 0))
                    .commit();
        }
    }
}
