/*
 * A footer under a question that lists related questions in a nested grid. bind relates them by
 * topic when the question has a chapter, and otherwise by author. It sets the title and the
 * underlined "view more" text, then gives the shared adapter a query, the listeners, and an
 * observer. That observer switches between the grid container and the footer end whenever the
 * adapter data changes. "View more" opens a topic search or the author's profile, and the
 * listeners come from the host context when it implements them.
 */
package com.fenvonia.app.fendevo.view.question;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeChapter;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.RelatedQuestionQueryInput;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import com.fenvonia.app.fendevo.page.list.InjectedRelatedQuestionListAdapter;
import com.fenvonia.app.fendevo.page.list.QuestionSelectListener;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.page.question.QuestionSearchActivity_;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.view.customview.NestedGridView;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EViewGroup(R.layout.footer_question_view)
public class RelatedQuestionView extends FrameLayout {
    @ViewById(R.id.linearLayoutRelatedQuestionContainer)
    LinearLayout relatedQuestionContainer;
    @ViewById(R.id.includeFooterEnd)
    LinearLayout footerEndLayout;
    @ViewById(R.id.gridViewRelatedQuestion)
    NestedGridView gridView;
    @ViewById(R.id.textViewRelatedQuestionTitle)
    TextView titleText;
    @ViewById(R.id.textViewRelatedQuestionFooter)
    TextView viewMoreButton;

    @Pref
    DefaultPrefs_ prefs;

    @Bean
    InjectedRelatedQuestionListAdapter adapter;

    ProfileViewListener profileViewListener;
    QuestionSelectListener questionSelectListener;
    @Bean
    GoogleAnalyticsFendevoTracker tracker;

    /**
     * This one query object is changed on every bind and given to the adapter. onViewMoreClick
     * reads the relation back through adapter.getQuery().
     */
    RelatedQuestionQueryInput query = new RelatedQuestionQueryInput();
    Context context;
    public RelatedQuestionView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * This runs from the subclass's init, before the views are inflated. Each listener stays null
     * unless the host context implements that interface.
     */
    @AfterInject
    void initListeners() {
        if(context instanceof ProfileViewListener)
            profileViewListener = (ProfileViewListener) context;

        if(context instanceof QuestionSelectListener)
            questionSelectListener = (QuestionSelectListener) context;
    }

    public void bind(QuestionResult question) {
        // With no chapter, the relation is by author, and the author's display name is highlighted
        // inside the button text.
        if(question.getChapter() == null) {
            query.relatedWith = CubeEnums.QuestionRelationType.User;
            titleText.setText(context.getString(R.string.question_label_relatedQuestionTitleByUser, UserUtil.getDisplayName(context, question.getUser())));
            viewMoreButton.setText(Text.makeHighlightSpannable(
                    context.getString(R.string.question_button_relatedQuestionViewMoreByUser,
                            UserUtil.getDisplayName(context,question.getUser())),
                    UserUtil.getDisplayName(context, question.getUser()), 0,0, true));
        } else {
            query.relatedWith = CubeEnums.QuestionRelationType.Topic;
            titleText.setText(context.getString(R.string.question_label_relatedQuestionTitleByTopic, question.getChapter().getTitle()));
            viewMoreButton.setText(Text.makeHighlightSpannable(
                    context.getString(R.string.question_button_relatedQuestionViewMoreByTopic,
                            question.getChapter().getTitle()),
                    question.getChapter().getTitle(), 0, 0, true));
        }
        // The container stays hidden until the adapter's data-change observer finds rows to show.
        relatedQuestionContainer.setVisibility(GONE);

        // OR-ing in the underline flag keeps the paint flags that are already set.
        viewMoreButton.setPaintFlags(viewMoreButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        gridView.setNumColumnsFallback(2);
        gridView.setOnTouchListener((view, event) -> onGridTouch(view, event));
        gridView.setAdapter(adapter);

        // An empty adapter shows the footer end instead of the grid, and a non-empty one does the
        // reverse.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (adapter.isEmpty()) {
                    relatedQuestionContainer.setVisibility(GONE);
                    footerEndLayout.setVisibility(VISIBLE);
                } else {
                    relatedQuestionContainer.setVisibility(VISIBLE);
                    footerEndLayout.setVisibility(GONE);
                }
            }
        });
        // The question id is set before setQuery, so the adapter receives a complete query.
        query.questionId= question.getId();

        adapter.setProfileViewListener(profileViewListener);
        adapter.setQuestionSelectListener(questionSelectListener);
        adapter.setQuery(query);

        // Questions by the logged-in user (or an unknown user) are not loaded; only the footer end is shown
        if(query.relatedWith != CubeEnums.QuestionRelationType.Topic
                && (query.relatedWith != CubeEnums.QuestionRelationType.User
                || question.getUser() == null
                || question.getUser().getId() == SimpleAccountInfo.getInstance(context).getLoginUser().getId())) {
            footerEndLayout.setVisibility(VISIBLE);
        } else {
            // Topic relations always get here. A User relation gets here only when the author is
            // known and is not the logged-in user, for example author 7 viewed by user 9.
            adapter.refresh();
            footerEndLayout.setVisibility(GONE);
        }

        // The click lambda captures this question, so the action uses the question from the most
        // recent bind.
        viewMoreButton.setOnClickListener(view -> onViewMoreClick(question, view));
        gridView.setOnTouchListener((view, event) -> onFooterTouch(view, event));
    }

    /**
     * On each move event the grid scrolls by one pixel. Returning false leaves the event for the
     * grid's normal handling.
     */
    public boolean onGridTouch(View v, MotionEvent event) {
        // Nudge the nested grid while dragging
        if(event.getAction() == MotionEvent.ACTION_MOVE) {
            gridView.scrollBy(0, 1);
        }
        return false;
    }

    public void onViewMoreClick(QuestionResult question, View view) {
        // A Topic relation with no chapter does nothing. Otherwise the search screen receives a
        // CubeChapter built from the chapter under the "topic" extra.
        if(adapter.getQuery().relatedWith == CubeEnums.QuestionRelationType.Topic) {
            if (question.getChapter() != null) {
                tracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.질문보기,
                        GoogleAnalyticsFendevoTracker.TrackAction.더보기_같은개념, question.getChapter().getTopicId());
                Intent intent = new Intent(context, QuestionSearchActivity_.class);
                intent.putExtra("topic", CubeChapter.FromChapterDisplayResult(question.getChapter()));
                context.startActivity(intent);
            }
        } else if (adapter.getQuery().relatedWith == CubeEnums.QuestionRelationType.User) {
            tracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.질문보기, GoogleAnalyticsFendevoTracker.TrackAction.더보기_같은질문자, question.getUser().getId());
            ActivityUtil.openUserProfile(getContext(), question.getUser().getId());
        }
    }

    /**
     * Down, move and up all call requestDisallowInterceptTouchEvent(false), which lets ancestors
     * intercept again. Returning false leaves the event unconsumed.
     */
    public boolean onFooterTouch(View view, MotionEvent motionEvent) {
        switch(motionEvent.getAction()){
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return false;
    }
}
