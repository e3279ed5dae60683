/*
 * Feeds a grid with questions related to one question, while RelatedQuestionList runs the queries
 * and paging. refresh and loadNext hand the list one of two long-lived listeners. That listener's
 * replaceExisting flag decides whether results replace the questions list or extend it. getView
 * tags each cell with an analytics action chosen from the query's relation type, then binds the
 * question with fixed image options.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.QuestionListApiListener;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeQuestionListOutput;
import com.fenvonia.api.api.model.RelatedQuestionQueryInput;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.bean.RelatedQuestionList;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.view.question.RelatedQuestionGridItemView;
import com.fenvonia.app.fendevo.view.question.RelatedQuestionGridItemView_;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class InjectedRelatedQuestionListAdapter extends BaseAdapter {

    @RootContext
    Context context;
    @Bean(RelatedQuestionList.class)
    RelatedQuestionList relatedQuestionList;

    /**
     * The rows on screen. Only the listener callbacks and clear change this list.
     */
    ArrayList<QuestionResult> questions;
    RelatedQuestionListener refreshListener;
    RelatedQuestionListener loadMoreListener;
    DisplayImageOptions displayOptions;

    QuestionSelectListener questionSelectListener;
    ProfileViewListener profileViewListener;

    /**
     * Applies a loaded page to questions. The refresh instance has replaceExisting true and clears
     * the old rows first, while the loadNext instance appends to them.
     */
    class RelatedQuestionListener extends QuestionListApiListener {

        boolean replaceExisting;

        public RelatedQuestionListener(boolean replace) {
            replaceExisting = replace;
        }

        @Override
        public void onLoading() {
        }

        @Override
        public void onSuccess(int statusCode, CubeQuestionListOutput entity) {
            if (replaceExisting) {
                questions.clear();
            }
            int count = 0;
            for (QuestionResult question : entity.questions) {
                questions.add(question);
                if (++count > relatedQuestionList.getQuery().limit) {
                    break;
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public void onFailure(int statusCode, String message) {
            // Only a failed refresh answered with 404 empties the list. Other failures, and any
            // failed loadNext, keep the current rows, but the list is redrawn either way.
            if (replaceExisting) {
                if (statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                    questions.clear();
                }
            }
            notifyDataSetChanged();
        }

    }

    /**
     * Both listeners are created once and reused for every request. Cell images are scaled
     * EXACTLY, cached on disk but not in memory, and faded in over 240 ms.
     */
    public InjectedRelatedQuestionListAdapter() {
        questions = new ArrayList<QuestionResult>();
        refreshListener = new RelatedQuestionListener(true);
        loadMoreListener = new RelatedQuestionListener(false);
        displayOptions = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(240))
                .build();
    }

    /**
     * An IllegalArgumentException from the list is turned into a short error toast. No retry
     * follows.
     */
    public void refresh() {
        try {
        relatedQuestionList.refresh(refreshListener);
        } catch (IllegalArgumentException e) {
              Toast.makeText(context, context.getString(R.string.errorDataLoadingAndTryLater)
                        ,Toast.LENGTH_SHORT).show();
        }
    }

    public void loadNext() {
        try {
        relatedQuestionList.loadNext(loadMoreListener);
        } catch (IllegalArgumentException e) {
              Toast.makeText(context, context.getString(R.string.errorDataLoadingAndTryLater)
                        ,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True while the list holds a non-empty next-page URL.
     */
    public boolean hasNext() {
        return Text.isNotEmpty(relatedQuestionList.getNextUrl());
    }

    public RelatedQuestionQueryInput setQuery(RelatedQuestionQueryInput query) {
        return relatedQuestionList.setQuery(query);
    }

    public RelatedQuestionQueryInput getQuery() {
        // If the list bean has not been assigned yet, this returns a new empty query instead of
        // dereferencing null.
        return relatedQuestionList == null ? new RelatedQuestionQueryInput() : relatedQuestionList.getQuery();
    }

    public int getQuestionId() {
        return relatedQuestionList.getQuestionId();
    }

    public void setQuestionSelectListener(QuestionSelectListener questionSelectListener) {
        this.questionSelectListener = questionSelectListener;
    }

    public void setProfileViewListener(ProfileViewListener profileViewListener) {
        this.profileViewListener = profileViewListener;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public QuestionResult getItem(int position) {
        // Positions past the end give null rather than an exception. Negative positions are not
        // checked.
        return position >= questions.size() ? null : questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when rows are added or cleared.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RelatedQuestionGridItemView view;
        if (convertView == null) {
            view = RelatedQuestionGridItemView_.build(context);
        } else {
            view = (RelatedQuestionGridItemView) convertView;

        }
        // Only Topic and User relations set a tracker action. For any other relation, a recycled
        // cell keeps the action it had for its previous question.
        if (getQuery() != null) {
            if (getQuery().relatedWith == CubeEnums.QuestionRelationType.Topic) {
                view.setTrackerAction(GoogleAnalyticsFendevoTracker.TrackAction.연관질문_같은개념);
            } else if (getQuery().relatedWith == CubeEnums.QuestionRelationType.User) {
                view.setTrackerAction(GoogleAnalyticsFendevoTracker.TrackAction.연관질문_같은질문자);
            }
        }

        view.setProfileViewListener(profileViewListener);
        view.setQuestionSelectListener(questionSelectListener);
        // The cell is always bound with view type 0 and no second option set.
        view.bind(getItem(position), 0, displayOptions, null);

        return view;
    }

    public void clear() {
        questions.clear();
        notifyDataSetChanged();
    }
}
