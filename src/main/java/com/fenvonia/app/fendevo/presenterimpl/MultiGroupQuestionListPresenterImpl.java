/*
 * Presents a paged list of group questions and the actions on each one. Loads go through a
 * QuestionInterActor with this object as listener. The first page shows the upper progress and
 * ends in onGroupQuestionListSuccess or onGroupQuestionListFailure. Later pages follow a nextUrl,
 * use the lower progress and end in the next-list callbacks. Adding or removing curiosity and
 * removing a scrap refetch that one question, so the View can replace it through
 * updateQuestionItem. Click handlers only forward to the View, and every View call is skipped once
 * onDestroy has cleared it.
 */
package com.fenvonia.app.fendevo.presenterimpl;

import android.content.Context;
import android.widget.ImageView;

import com.fenvonia.api.api.model.CubeCuriousResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeQuestionQuery;
import com.fenvonia.api.api.model.v2.chapter.ChapterDisplayResult;
import com.fenvonia.api.api.model.v2.question.QuestionListResult;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.interactor.QuestionInterActor;
import com.fenvonia.app.fendevo.presenter.MultiGroupQuestionListPresenter;
import com.fenvonia.app.fendevo.presenterimpl.common.PresenterImpl;

/**
 * GroupQuestion, MultiGroup QuestionList
 */
public class MultiGroupQuestionListPresenterImpl extends PresenterImpl implements QuestionInterActor.OnFinishedListener, MultiGroupQuestionListPresenter {

    private MultiGroupQuestionListPresenter.View view;
    private QuestionInterActor interActor;

    public MultiGroupQuestionListPresenterImpl(Context context, MultiGroupQuestionListPresenter.View view) {
        mContext = context;
        this.view = view;
        interActor = new QuestionInterActor();
    }

    @Override
    public void initViews() {
        if (view != null) {
            // The upper progress shown here is stopped only by the group-list callbacks.
            view.showUpProgress();
            view.setLayout();
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onGoogleTrackerSetScreenName(String screenName) {
    }

    /**
     * The query must be non-null, because its typeId is read and passed alongside the whole query.
     */
    @Override
    public void loadGroupQuestionList(CubeQuestionQuery query) {
        if (view != null) {
            view.showUpProgress();
        }
        // 그룹 질문글 GET
        interActor.getGroupQuestionList(mContext, query.typeId, query, this);
    }

    @Override
    public void loadNextQuestionData(String nextUrl) {
        if (view != null) {
            view.showDownProgress();
        }
        // The View's next-page lock is released in both next-list callbacks, whatever the outcome.
        interActor.getQuestionNextList(mContext, nextUrl, this);
    }

    @Override
    public void loadQuestionItem(int questionId) {
        interActor.getQuestionItem(mContext, questionId, this);
    }

    @Override
    public void deleteQuestionItem(int questionId) {
        interActor.deleteQuestionItem(mContext, questionId, this);
    }

    @Override
    public void postAlarmQuestion(int questionId) {
        // Adds curiosity with CubeEnums.Curiosity.None as its kind; the success callback then
        // refetches the question.
        interActor.postQuestionCuriosity(mContext, questionId, CubeEnums.Curiosity.None, this);
    }

    @Override
    public void deleteAlarmQuestion(int questionId) {
        interActor.deleteQuestionCuriosity(mContext, questionId, this);
    }

    @Override
    public void deleteScrapQuestion(int questionId) {
        interActor.deleteQuestionScrap(mContext, questionId, this);
    }

    @Override
    public void clickQuestion(int questionId) {
        if (view != null) {
            view.openQuestionView(questionId);
        }
    }

    @Override
    public void clickProfile(ImageView imageView, int memberId) {
        if (view != null) {
            view.openProfile(imageView, memberId);
        }
    }

    @Override
    public void clickSection(ChapterDisplayResult sectionItem) {
        if (view != null) {
            // GA-Tracker Event
            if (sectionItem != null) {
                // The analytics event is sent only for a non-null section, but
                // openSectionQuestionList runs in either case.
                view.sendGoogleEvent(GoogleAnalyticsFendevoTracker.TrackCategory.질문보기, GoogleAnalyticsFendevoTracker.TrackAction.단원별질문보기, sectionItem.getTopicId());
            }

            view.openSectionQuestionList(sectionItem);
        }
    }

    @Override
    public void clickScrap(int userId, int questionId) {
        if (view != null) {
            view.openFolderListView(userId, questionId);
        }
    }

    @Override
    public void clickMoreMenu(android.view.View v, int memberId, int questionId) {
        if (view != null) {
            view.openPopupMenu(v, memberId, questionId);
        }
    }

    @Override
    public void clickCamera() {
        if (view != null) {
            view.openCamera();
        }
    }

    @Override
    public void onDestroy() {
        if (view != null) {
            // Observers and listeners are released while the reference still exists, since after
            // the next line no call can reach the View.
            view.clearObserver();
            view.clearListener();
        }
        view = null;
        mContext = null;
    }


    /**
     * These plain list callbacks are empty, because loads here use getGroupQuestionList and
     * getQuestionNextList, whose own callbacks handle the results.
     */
    @Override
    public void onQuestionListSuccess(QuestionListResult response) {

    }

    @Override
    public void onQuestionListFailure(int error) {

    }

    @Override
    public void onQuestionNextListSuccess(QuestionListResult response) {
        if (view != null) {
            view.stopDownProgress();
            view.addQuestionData(response.getQuestions(), response.nextUrl);
            // New questions are appended rather than replacing the list, and then the lock is
            // released so another page load can start.
            view.setLockNextQuestionLoading(false);
        }
    }

    @Override
    public void onQuestionNextListFailure(int error) {
        if (view != null) {
            // The lock is released before the progress stops, the reverse of the success path;
            // both paths end with the lock released.
            view.setLockNextQuestionLoading(false);
            view.stopDownProgress();
            view.showMessage(error);
        }
    }

    @Override
    public void onQuestionItemSuccess(QuestionResult questionResult) {
        if (view != null) {
            view.updateQuestionItem(questionResult);
        }
    }

    @Override
    public void onQuestionItemFailure(int error) {
        if (view != null) {
            view.showMessage(error);
        }
    }

    /**
     * The integer result goes to the View's deleteQuestionItem unchanged, with no refetch, unlike
     * the curiosity and scrap paths.
     */
    @Override
    public void onQuestionDeleteSuccess(int response) {
        if (view != null) {
            view.deleteQuestionItem(response);
        }
    }

    @Override
    public void onQuestionDeleteFailure(int error) {
        if (view != null) {
            view.showMessage(error);
        }
    }

    @Override
    public void onGroupQuestionListSuccess(QuestionListResult response) {
        // 그룹 질문글 목록
        if (view != null) {
            view.stopUpProgress();
            // The first page replaces the whole list, together with its nextUrl for later paging.
            view.updateQuestionData(response.getQuestions(), response.nextUrl);
        }
    }

    /**
     * Failure stops swipe refresh and the up progress, as the success path does.
     */
    @Override
    public void onGroupQuestionListFailure(int error) {
        if (view != null) {
            view.stopUpProgress();
            view.stopSwipeRefresh();
            view.showMessage(error);
        }
    }

    /**
     * The related-list callbacks are empty; no method here requests related questions.
     */
    @Override
    public void onRelatedQuestionListSuccess(QuestionListResult response) {

    }

    @Override
    public void onRelatedQuestionListFailure(int error) {

    }

    /**
     * Refetches by the question id in the result, so the shown curiosity state comes from the
     * server; the refetch reaches onQuestionItemSuccess.
     */
    @Override
    public void onPostAlarmQuestionSuccess(CubeCuriousResult response) {
        // 질문글에 궁금해요 누른 후, U->完了
        interActor.getQuestionItem(mContext, response.questionId, this);
    }

    @Override
    public void onPostAlarmQuestionFailure(int error) {
        if (view != null) {
            view.showMessage(error);
        }
    }

    /**
     * Here the integer response itself serves as the question id for the refetch.
     */
    @Override
    public void onDeleteAlarmQuestionSuccess(int response) {
        // 질문글에 궁금해요 누른 후, UNDO->完了
        interActor.getQuestionItem(mContext, response, this);
    }

    @Override
    public void onDeleteAlarmQuestionFailure(int error) {
        if (view != null) {
            view.showMessage(error);
        }
    }

    /**
     * The analytics event needs a live View, but the refetch runs regardless; its result is
     * dropped if the View is gone.
     */
    @Override
    public void onDeleteScrapQuestionSuccess(int response) {
        if (view != null) {
            // GA-Tracker 完了->UNDO Event
            view.sendGoogleEvent(GoogleAnalyticsFendevoTracker.TrackCategory.질문보기, GoogleAnalyticsFendevoTracker.TrackAction.스크랩해제);
        }

        // 스크랩 해제 후, 질문글 다시 GET
        interActor.getQuestionItem(mContext, response, this);
    }

    @Override
    public void onDeleteScrapQuestionFailure(int error) {
        if (view != null) {
            view.showMessage(error);
        }
    }
}
