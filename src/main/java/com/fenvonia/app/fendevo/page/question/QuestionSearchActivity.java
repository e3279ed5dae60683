/*
 * Runs the browse-questions-by-chapter screen in a single container, swapping between a chapter
 * picker and a question list for one chapter. When the views are ready it either opens the list
 * for a chapter passed as the "topic" extra, or shows the picker. With a "sectionId" extra it also
 * preselects that section's category and grade, and with "chapterId" as well it jumps straight
 * into that chapter. The chosen chapter and query are kept as instance state and posted on the
 * bus, and produceTopic hands the latest pair to subscribers while the activity is registered. The
 * activity also serves as the listener for its fragments, opening question detail, question
 * posting and profile screens.
 */
package com.fenvonia.app.fendevo.page.question;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonia.api.api.model.CubeChapter;
import com.fenvonia.api.api.model.CubeChapterResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeQuestionQuery;
import com.fenvonia.api.api.model.CubeSectionResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.bean.OttoBus;
import com.fenvonia.app.fendevo.bean.SectionRepository;
import com.fenvonia.app.fendevo.event.QuestionByTopicViewEvent;
import com.fenvonia.app.fendevo.fragment.QuestionListByChapterFragment;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailActivity;
import com.fenvonia.app.fendevo.newbapul.view.question.post.QuestionPostActivity;
import com.fenvonia.app.fendevo.page.FendevoFragmentActivity;
import com.fenvonia.app.fendevo.page.list.ChapterSelectFragment;
import com.fenvonia.app.fendevo.page.list.ChapterSelectFragment_;
import com.fenvonia.app.fendevo.page.list.QuestionPostListener;
import com.fenvonia.app.fendevo.page.list.QuestionSelectListener;
import com.fenvonia.app.fendevo.page.listener.ChapterSelectedListener;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.page.listener.TitleChangeListener;
import com.fenvonia.app.fendevo.service.UpdateDataService_;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.squareup.otto.Produce;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.FragmentByTag;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import java.util.List;

/**
 * Question Search page with Single Fragment.
 */
@EActivity(R.layout.activity_question_search)
public class QuestionSearchActivity extends FendevoFragmentActivity
        implements
        ChapterSelectFragment.onGradeChangeListener, QuestionPostListener, QuestionSelectListener, ChapterSelectedListener, ProfileViewListener,
        TitleChangeListener {

    /**
     * The tag under which showChapterQuestions places the question list fragment in the container.
     */
    final private String headerFragmentTag = "HeaderSimpleQuestionListFragment";
    private final String chapterSelectTag = "ChapterSelectFragment";

    /**
     * Set only by showChapterQuestions. It is not part of the saved instance state.
     */
    QuestionListByChapterFragment listFragment;
    @FragmentByTag("ChapterSelectFragment")
    ChapterSelectFragment chapterSelectFragment;

    @ViewById(R.id.textViewToolbarTitle)
    TextView titleView;

    @Bean
    OttoBus bus;
    @Bean
    GoogleAnalyticsFendevoTracker analyticsTracker;
    @Bean
    SectionRepository sectionRepository;

    @Pref
    DefaultPrefs_ prefs;

    /**
     * Holds the launch extras. When state is restored, this field is already filled, so onCreate
     * does not read the intent again.
     */
    @InstanceState
    Bundle extras;
    @InstanceState
    CubeQuestionQuery query;
    @InstanceState
    CubeChapter selectedChapter;

    /**
     * Both values are null until a chapter is shown or restored, so subscribers must cope with a
     * null chapter and a null query.
     */
    @Produce
    public QuestionByTopicViewEvent produceTopic() {
        return new QuestionByTopicViewEvent(query, selectedChapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (extras == null && getIntent() != null) {
            extras = getIntent().getExtras();
        }
    }

    @AfterViews
    void setupInitialContent() {
        // If the section data is not loaded yet, this starts the update service, shows a
        // connection error and finishes. Any exception on that path is ignored.
        if (sectionRepository.isDataUpdated() == false) {
            try {
                UpdateDataService_.intent(this.getApplication()).start();
                Toast.makeText(this, getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
                this.finish();
            } catch (Exception e) {}
        }
        // An empty bundle lets the containsKey checks below run without a null test.
        if (extras == null) {
            extras = new Bundle();
        }
        // "topic" carries a serialized CubeChapter. It is shown without a back-stack entry, so
        // pressing back leaves the activity instead of revealing a picker.
        if (extras.containsKey("topic")) {
            CubeChapter chapter = (CubeChapter) extras.getSerializable("topic");
            showChapterQuestions(chapter, false);
        } else {
            // The picker is only set up when the back stack is empty, so back-stack entries
            // restored with the activity are left in place.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();

                // Resets the saved category to None and the grade to the logged-in user's grade.
                // The picker is built after these values are stored.
                prefs.Chapter_SelectedCategoryName().put(CubeEnums.FendevoCategory.None.name());
                prefs.Chapter_SelectedGradeName().put(SimpleAccountInfo.getInstance(this).getLoginUser().getGradeFlag().name());
                chapterSelectFragment = ChapterSelectFragment_.builder().build();
                transaction.replace(R.id.relativeLayoutContainer, chapterSelectFragment, this.chapterSelectTag).commit();
                if (extras.containsKey("sectionId") == true) {
                    try {
                        LOG.d("section id : " + extras.getInt("sectionId"));
                        CubeSectionResult currentSection = sectionRepository.getSection(extras.getInt("sectionId"));
                        LOG.d("current category : " + currentSection.category.name());
                        LOG.d("current grade : " + currentSection.grade.name());
                        if (currentSection != null) {
                            // Each section of that grade whose category and grade match the
                            // requested section causes the category to be saved and changedGrade
                            // to be called. changedGrade replaces the picker with one built for
                            // that grade.
                            List<CubeSectionResult> result = sectionRepository.getSectionCategory(currentSection.grade);
                            for (CubeSectionResult section : result) {
                                if (section.category == currentSection.category && section.grade == currentSection.grade) {
                                    prefs.Chapter_SelectedCategoryName().put(currentSection.category.name());
                                    changedGrade(currentSection.grade);
                                }
                            }
                        } else {
                            this.finish();
                        }
                    } catch (Exception e) {
                        this.finish();
                    }
                    // Only checked when sectionId is present, because getChapter needs both ids.
                    // The chapter's id and title are copied into a new CubeChapter and routed
                    // through onChapterSelected as if tapped, which pushes the list onto the back
                    // stack.
                    if (extras.containsKey("chapterId") == true) {
                        try {
                            LOG.d("chapter id : " + extras.getInt("chapterId"));
                            CubeChapter clickedChapter = new CubeChapter();

                            CubeChapterResult currentChapter = sectionRepository.getChapter(extras.getInt("sectionId"), extras.getInt("chapterId"));
                            clickedChapter.id = currentChapter.id;
                            clickedChapter.title = currentChapter.title;
                            LOG.d("current title : " + clickedChapter.title);
                            if (clickedChapter.title != null) {
                                this.onChapterSelected(clickedChapter);
                            } else {
                                this.finish();
                            }
                        } catch (Exception e) {
                            this.finish();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            analyticsTracker.setScreen("\ub2e8\uc6d0\ubcc4 \uc9c8\ubb38 \uac80\uc0c9\ud558\uae30");
        } catch (Exception e) {}
        // The bus is registered only between onResume and onPause. Registering also gives
        // subscribers the value from produceTopic.
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    @Click(R.id.textViewToolbarTitle)
    void onBackButtonClick() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        try {
            // Any exception from back navigation falls back to finishing the activity.
            onBackPressed();
        } catch (Exception e) {
            this.finish();
        }
    }

    @Override
    public void onChapterSelected(CubeChapter chapter) {
        try {
            if (chapter == null) {
                return;
            }
            // An id of 0 means no chapter: it is neither tracked nor stored, and
            // showChapterQuestions ignores it too.
            if (chapter.id != 0) {
                analyticsTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.질문보기,
                        GoogleAnalyticsFendevoTracker.TrackAction.단원별질문보기,
                        chapter.id);
                selectedChapter = chapter;
            }
        } catch (Exception e) {}
        // Runs even if the tracking above threw, because that exception is swallowed.
        this.showChapterQuestions(chapter, true);
    }

    @Override
    public void onChapterSelected(int groupMenuId) {

    }

    /**
     * isTransaction true adds a back-stack entry so that back returns to the picker. The initial
     * "topic" case passes false.
     */
    private void showChapterQuestions(CubeChapter chapter, boolean isTransaction) {
        if (chapter == null) {
            return;
        }
        if (chapter.id != 0) {
            // Each shown chapter gets a fresh empty query, posted together with the chapter to
            // current subscribers.
            query = new CubeQuestionQuery();
            selectedChapter = chapter;
            bus.post(new QuestionByTopicViewEvent(query, selectedChapter));
            // For Header Fragment
            listFragment = QuestionListByChapterFragment.newInstance(chapter);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.relativeLayoutContainer, listFragment, headerFragmentTag);
            if (isTransaction) {
                ft.addToBackStack(null).commit();
            } else {
                ft.commit();
            }
        }
    }


    @Override
    public void onProfileView(int accountId) {
        // An analytics event is sent only when the profile belongs to someone other than the
        // logged-in user. The profile screen opens in either case.
        if (SimpleAccountInfo.getInstance(this).getLoginUser().getId() != accountId) {
            //analytics

            analyticsTracker.sendEvent(
                    GoogleAnalyticsFendevoTracker.TrackCategory.프로필,
                    "\ud504\ub85c\ud544\ubcf4\uae30|\ud0c0\uc778",
                    String.valueOf(accountId));
        }
        ActivityUtil.openUserProfile(this, accountId);
        try {
            ActivityUtil.openAnimation(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onQuestionSelect(int questionGroupId, boolean keyboardShow) {
        Intent intent = new Intent(this, QuestionDetailActivity.class);
        intent.putExtra("questionId", questionGroupId);
        intent.putExtra("keyboardShow", keyboardShow);
        intent.putExtra("log_path", "question_list_by_area");
        // Section and chapter ids are added only once a chapter has been chosen. Otherwise the
        // detail screen gets only the question id, the keyboard flag and the log path.
        if (selectedChapter != null) {
            intent.putExtra("sectionId", selectedChapter.sectionId);
            intent.putExtra("chapterId", selectedChapter.id);
        }
        startActivityForResult(intent, CommonValue.REQUEST_QUESTION_SELECT);
        try {
            ActivityUtil.openAnimation(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestTitleChange(String newTitle) {
        titleView.setText(newTitle);
    }

    @Override
    public void onQuestionPost(int categoryMenuId) {
        Intent intent = new Intent(this, QuestionPostActivity.class);
        // Forwards the category and grade names last saved in prefs by the picker flow.
        intent.putExtra("category", prefs.Chapter_SelectedCategoryName().get());
        intent.putExtra("grade", prefs.Chapter_SelectedGradeName().get());
        intent.putExtra("postQuestionFromSearch", true);
        this.startActivity(intent);
    }

    @Override
    public void changedGrade(CubeEnums.GradeFlag gradeFlag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The grade is stored before the new picker is built. The replace adds no back-stack
        // entry, so repeated grade changes do not pile up.
        prefs.Chapter_SelectedGradeName().put(gradeFlag.name());
        chapterSelectFragment = ChapterSelectFragment_.builder().gradeChangeArg(gradeFlag).build();
        transaction.replace(R.id.relativeLayoutContainer, chapterSelectFragment, chapterSelectTag).commit();
    }

    @Override
    public void finish() {
        super.finish();
        try {
            // Runs for every finish, including those in setupInitialContent, so the closing
            // animation always follows.
            ActivityUtil.closeAnimation(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
