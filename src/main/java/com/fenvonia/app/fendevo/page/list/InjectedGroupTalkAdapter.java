/*
 * Keeps an in-memory list of talk results for one group and shows it in a list view, drawing each
 * row with a recycled GroupTalkItemView. Pages come from the injected talk list bean through two
 * TalkListCallback instances: refresh uses one that replaces the rows, and loadNext uses one that
 * appends. Single talks are refetched through TalkUpdateListener, which swaps the matching entry
 * in place. Deletions go through TalkRemoveListener, which drops the entry. Every one of these
 * callbacks ends by notifying the view, and setGroupId sets the group those later loads use.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.DeleteApiListener;
import com.fenvonia.api.api.listener.TalkApiListener;
import com.fenvonia.api.api.listener.TalkListApiListener;
import com.fenvonia.api.api.model.CubeTalkListOutput;
import com.fenvonia.api.api.model.TalkResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.CommentEditor;
import com.fenvonia.app.fendevo.bean.GroupTalkList;
import com.fenvonia.app.fendevo.bean.TalkEditor;
import com.fenvonia.app.fendevo.bean.TalkListInterface;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.page.listener.TalkViewListener;
import com.fenvonia.app.fendevo.page.profile.GroupTalkItemView;
import com.fenvonia.app.fendevo.page.profile.GroupTalkItemView_;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class InjectedGroupTalkAdapter extends BaseAdapter {

    /**
     * Backing store for the rows; getView, getCount and getItem index straight into it by
     * position.
     */
    private ArrayList<TalkResult> talks = new ArrayList<TalkResult>();

    private TalkUpdateListener talkUpdateListener = new TalkUpdateListener();
    /**
     * The listener objects are created once and reused for every request, so all replies land in
     * this same list; passing the append callback to a refresh would leave the old rows in place.
     */
    private TalkListCallback refreshListener = new TalkListCallback(true);
    private TalkListCallback loadMoreListener = new TalkListCallback(false);
    private TalkRemoveListener removeListener = new TalkRemoveListener();

    @RootContext Context context;
    @Bean TalkEditor talkEditor;
    /**
     * The interface-typed field is filled with GroupTalkList, so the group-scoped list decides
     * what refresh and loadNext fetch.
     */
    @Bean(GroupTalkList.class) TalkListInterface talkList;
    @Bean CommentEditor commentEditor;

    public InjectedGroupTalkAdapter() {
    }

    public void refresh() {
        // An IllegalArgumentException thrown while starting the request becomes a short toast
        // instead of reaching the caller; loadNext, delete, get and deleteComment use the same
        // guard.
        try {
            talkList.refresh(refreshListener);
        } catch (IllegalArgumentException ex) {
            Toast.makeText(context, context.getString(R.string.errorDataLoadingAndTryLater), Toast.LENGTH_SHORT).show();
        }
    }

    public void loadNext() {
        try {
            talkList.loadNext(loadMoreListener);
        } catch (IllegalArgumentException ex) {
            Toast.makeText(context, context.getString(R.string.errorDataLoadingAndTryLater), Toast.LENGTH_SHORT).show();
        }
    }

    public void delete(long talkId) {
        try {
            talkEditor.delete(talkId, removeListener);
        } catch (IllegalArgumentException ex) {
            Toast.makeText(context, context.getString(R.string.errorDataLoadingAndTryLater), Toast.LENGTH_SHORT).show();
        }
    }

    public void get(long talkId) {
        try {
            // The talk id is set on the shared editor before get is called, because get is not
            // passed the id; swapping these two calls would fetch whatever id the editor held
            // before.
            talkEditor.setId(talkId);
            talkEditor.get(0, talkUpdateListener);
        } catch (IllegalArgumentException ex) {
            Toast.makeText(context, context.getString(R.string.errorDataLoadingAndTryLater), Toast.LENGTH_SHORT).show();
        }
    }

    public void deleteComment(final long talkId, long commentId) {
        try {
            // When the comment is deleted, the talk it belonged to is refetched so its row
            // reflects the removal. If that talk is no longer in the list, nothing is requested,
            // and a failed delete leaves the rows unchanged.
            commentEditor.deleteComment(commentId, new DeleteApiListener() {
                @Override
                public void onLoading() {
                }

                @Override
                public void onSuccess(long id) {
                    for (TalkResult talk : talks) {
                        if (talk.id == talkId) {
                            get(talk.id);
                            break;
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, String message) {
                }
            });
        } catch (IllegalArgumentException ex) {
            Toast.makeText(context, context.getString(R.string.errorDataLoadingAndTryLater), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        GroupTalkItemView view;

        if (convertView == null) {
            view = GroupTalkItemView_.build(context);
        } else {
            // The cast assumes every recycled view came from this adapter. The listeners are
            // reapplied on each call because a recycled view may carry the ones set when it was
            // last bound.
            view = (GroupTalkItemView) convertView;
        }

        view.setProfileViewListener(profileViewListener);
        view.setTalkViewListener(talkViewListener);
        view.setArticleListener(articleListener);

        TalkResult talk = getItem(position);

        view.bind(talk);

        return view;
    }

    @Override
    public int getCount() {
        return talks.size();
    }

    @Override
    public TalkResult getItem(int position) {
        // A position past the end returns null instead of throwing.
        return position >= talks.size() ? null : talks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids shift when rows are removed or the list is
        // refreshed.
        return position;
    }

    public void setGroupId(int groupId) {
        talkList.setTargetId(groupId);
    }

    public boolean hasNext() {
        // More pages exist only while the talk list reports a non-empty next URL.
        return Text.isNotEmpty(talkList.getNextUrl());
    }

    public void updateItem(long id) {
        // An id of 0 is skipped without a request; any other id is fetched through the talk list
        // bean and merged in by TalkUpdateListener.
        if (id != 0L) {
            talkList.get(id, talkUpdateListener);
        }
    }

    private TalkViewListener talkViewListener;

    public void setTalkViewListener(TalkViewListener l) {
        talkViewListener = l;
    }

    private ProfileViewListener profileViewListener;

    public void setProfileViewListener(ProfileViewListener l) {
        profileViewListener = l;
    }

    private ArticleListener articleListener;

    public void setArticleListener(ArticleListener l) {
        articleListener = l;
    }

    class NoOpDeleteListener implements DeleteApiListener {
        private NoOpDeleteListener() {
        }

        @Override
        public void onLoading() {
        }

        @Override
        public void onSuccess(long id) {
        }

        @Override
        public void onFailure(int statusCode, String message) {
        }
    }

    private NoOpDeleteListener noOpListener = new NoOpDeleteListener();

    /**
     * Replaces the first entry whose id equals the fetched result's id. If none matches, the list
     * is unchanged but the view is still notified, and a failure does nothing.
     */
    class TalkUpdateListener implements TalkApiListener {
        private TalkUpdateListener() {
        }

        @Override
        public void onLoading() {

        }

        @Override
        public void onSuccess(int statusCode, TalkResult talkResult) {
            for (int i = 0; i < talks.size(); i++) {
                if (talkResult.id == talks.get(i).id) {
                    talks.set(i, talkResult);
                    break;
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public void onFailure(int statusCode, String message) {
        }
    }

    /**
     * Removes the first entry whose id equals the deleted id; an id that is not loaded changes
     * nothing.
     */
    class TalkRemoveListener implements DeleteApiListener {
        private TalkRemoveListener() {
        }

        @Override
        public void onLoading() {

        }

        @Override
        public void onSuccess(long id) {
            for (int i = 0; i < talks.size(); i++) {
                if (talks.get(i).id == id) {
                    talks.remove(i);
                    break;
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public void onFailure(int statusCode, String message) {
        }
    }

    class TalkListCallback extends TalkListApiListener {

        boolean replace = false;

        public TalkListCallback(boolean replace) {
            this.replace = replace;
        }

        @Override
        public void onLoading() {
        }

        @Override
        public void onSuccess(int statusCode, CubeTalkListOutput output) {
            if (replace) {
                talks.clear();
            }
            talks.addAll(output.talkResults);
            notifyDataSetChanged();
        }

        /**
         * A refresh that fails with 404 empties the list as if the group had no talks; any other
         * failure, and every failed load-more, keeps the current rows.
         */
        @Override
        public void onFailure(int statusCode, String message) {
            if (replace) {
                if (statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                    talks.clear();
                }
            }
            notifyDataSetChanged();
        }
    }
}
