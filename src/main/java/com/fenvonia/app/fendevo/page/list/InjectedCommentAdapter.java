/*
 * Backs a list view of comments shown as CommentItemView2 rows. refresh and loadNext ask
 * CommentList for pages, and the two listener variants either replace or extend comments. Deletes
 * go through CommentEditor, and the delete listener removes the matching comment once the request
 * succeeds. The adapter hands itself to each row as its CommentActionListener, so a delete on a
 * row returns through onCommentDelete; setParentId picks whose comments CommentList loads.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.CommentListApiListener;
import com.fenvonia.api.api.listener.DeleteApiListener;
import com.fenvonia.api.api.model.CommentListOutput;
import com.fenvonia.api.api.model.CommentResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.CommentEditor;
import com.fenvonia.app.fendevo.bean.CommentList;
import com.fenvonia.app.fendevo.page.common.CommentItemView2;
import com.fenvonia.app.fendevo.page.common.CommentItemView2_;
import com.fenvonia.app.fendevo.page.listener.CommentActionListener;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class InjectedCommentAdapter extends BaseAdapter implements CommentActionListener {

    @RootContext
    Context context;

    @Bean(CommentList.class)
    CommentList commentList;

    @Bean
    CommentEditor commentEditor;

    private ArrayList<CommentResult> comments = new ArrayList<CommentResult>();
    /**
     * refreshListener clears comments before adding a page; loadMoreListener appends.
     */
    private CommentListListener refreshListener = new CommentListListener(true);
    private CommentListListener loadMoreListener = new CommentListListener(false);
    private CommentDeleteListener deleteListener = new CommentDeleteListener();

    /**
     * Passed to every row on bind, so a change shows on the next redraw.
     */
    private boolean gradeShown;

    private ProfileViewListener profileViewListener;
    private ArticleListener articleListener;


    public void refresh() {
        try {
            commentList.refresh(refreshListener);
        } catch (IllegalArgumentException e) {
            Toast.makeText(context, context.getString(R.string.errorDataLoadingAndTryLater), Toast.LENGTH_SHORT).show();
        }
    }

    public void loadNext() {

        try {
            commentList.loadNext(loadMoreListener);
        } catch (IllegalArgumentException e) {
            Toast.makeText(context, context.getString(R.string.errorDataLoadingAndTryLater), Toast.LENGTH_SHORT).show();
        }
    }


    class CommentListListener extends CommentListApiListener {

        boolean clearOnSuccess = false;

        public CommentListListener(boolean clear) {
            this.clearOnSuccess = clear;
        }

        @Override
        public void onLoading() {

        }

        @Override
        public void onSuccess(int responseCode, CommentListOutput output) {
            if (clearOnSuccess) {
                comments.clear();
            }

            for (CommentResult item : output.comments) {
                comments.add(item);
            }

            notifyDataSetChanged();
        }

        @Override
        public void onFailure(int responseCode, String message) {
            // Only a 404 on a refresh empties the list; other failures leave it as it is.
            if (clearOnSuccess && responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                comments.clear();
            }
            notifyDataSetChanged();
        }
    }

    public void delete(long contentID) {
        try {
            // The comment leaves the list only after the delete succeeds, in
            // CommentDeleteListener.
            commentEditor.deleteComment(contentID, deleteListener);
        } catch (IllegalArgumentException e) {
            Toast.makeText(context, context.getString(R.string.errorDataLoadingAndTryLater), Toast.LENGTH_SHORT).show();
        }
    }

    class CommentDeleteListener implements DeleteApiListener {
        @Override
        public void onLoading() {
        }

        @Override
        public void onSuccess(long deletedID) {
            // Removes the first comment with the deleted id; if none matches, the list is only
            // redrawn.
            for (int i = 0; i < comments.size(); i++) {
                CommentResult m = comments.get(i);
                if (m.id == deletedID) {
                    comments.remove(i);
                    break;
                }
            }

            notifyDataSetChanged();
        }

        @Override
        public void onFailure(int responseCode, String message) {
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        CommentItemView2 v;

        if (convertView == null) {
            v = CommentItemView2_.build(context);

        } else {
            v = (CommentItemView2) convertView;
        }

        v.setProfileViewListener(profileViewListener);
        v.setArticleListener(articleListener);
        v.setCommentActionListener(this);
        // getItem returns null for positions past the end, and the row receives that value.
        v.bind(getItem(position), gradeShown);

        return v;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public CommentResult getItem(int position) {
        return position >= comments.size() ? null : comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when a comment is deleted.
        return position;
    }

    public void setParentId(long parentId) {
        commentList.setParentId(parentId);
    }


    /**
     * More pages exist while CommentList reports a non-empty next URL.
     */
    public boolean hasNext() {
        return Text.isNotEmpty(commentList.getNextUrl());
    }

    @Override
    public void onCommentDelete(long parentId, long commentId) {
        delete(commentId);
    }

    public void showGrade(boolean shown) {
        gradeShown = shown;
    }

    public void setProfileViewListener(ProfileViewListener listener) {
        this.profileViewListener = listener;
    }

    public void setArticleListener(ArticleListener listener) {
        this.articleListener = listener;
    }
}
