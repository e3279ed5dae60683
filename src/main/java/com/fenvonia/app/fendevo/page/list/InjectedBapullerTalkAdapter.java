/*
 * List adapter for talk items, backed by an in-memory list that only the API callbacks change.
 * refresh sends results through a listener that replaces the list, and loadNext uses one that
 * appends. delete removes an entry once the server confirms it. get and updateItem fetch one talk
 * and swap it in for the entry with the same id. getView reuses or builds a BapullerTalkItemView,
 * passes it the three listeners and binds the item. An IllegalArgumentException from any of the
 * four bean calls becomes a toast instead of a crash.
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
import com.fenvonia.app.fendevo.bean.TalkEditor;
import com.fenvonia.app.fendevo.bean.TalkList;
import com.fenvonia.app.fendevo.bean.TalkListInterface;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.page.listener.TalkViewListener;
import com.fenvonia.app.fendevo.page.profile.BapullerTalkItemView;
import com.fenvonia.app.fendevo.page.profile.BapullerTalkItemView_;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * description: 프로필에서 연결되는 대화모음의 어답터
 */
@EBean
public class InjectedBapullerTalkAdapter extends BaseAdapter {
    @RootContext Context context;
    @Bean(TalkList.class) TalkListInterface talkList;
    @Bean TalkEditor talkEditor;
    @Bean CommentEditor commentEditor;
    private TalkViewListener talkViewListener;
    private ProfileViewListener profileViewListener;
    private ArticleListener articleListener;
    /**
     * The only source for getCount and getItem; it changes only inside the listener callbacks
     * below.
     */
    private ArrayList<TalkResult> talks = new ArrayList<>();
    private TalkUpdateListener talkUpdateListener = new TalkUpdateListener();
    /**
     * These two listeners differ only in clearExisting: the refresh one replaces the list and the
     * load-more one appends to it.
     */
    private TalkListLoadListener refreshListener = new TalkListLoadListener(true),
            loadMoreListener = new TalkListLoadListener(false);
    private TalkDeleteListener talkDeleteListener = new TalkDeleteListener();

    public void refresh() {
        try {
            // Only IllegalArgumentException thrown synchronously by the call is caught; other
            // exceptions propagate to the caller.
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

    public void delete(long id) {
        try {
            talkEditor.delete(id, talkDeleteListener);
        } catch (IllegalArgumentException ex) {
            Toast.makeText(context, context.getString(R.string.errorDataLoadingAndTryLater), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets the editor's id and then fetches through it; the result goes to the same update
     * listener that updateItem uses.
     */
    public void get(long id) {
        try {
            talkEditor.setId(id);
            talkEditor.get(talkUpdateListener);
        } catch (IllegalArgumentException ex) {
            Toast.makeText(context, context.getString(R.string.errorDataLoadingAndTryLater), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        BapullerTalkItemView bapullerTalkItemView;
        if (contentView == null) {
            bapullerTalkItemView = BapullerTalkItemView_.build(context);
        } else {
            // A reused row is cast directly, which assumes this adapter created it.
            bapullerTalkItemView = (BapullerTalkItemView)contentView;
        }
        // The listeners are set on every bind because a recycled row may carry another position's
        // state.
        bapullerTalkItemView.setProfileViewListener(profileViewListener);
        bapullerTalkItemView.setTalkViewListener(talkViewListener);
        bapullerTalkItemView.setArticleListener(articleListener);
        bapullerTalkItemView.bind(getItem(position));
        return bapullerTalkItemView;
    }

    @Override
    public int getCount() {
        return talks.size();
    }

    @Override
    public TalkResult getItem(int position) {
        // Only the upper bound is checked: positions past the end return null, so bind can receive
        // null.
        return position >= talks.size() ? null : talks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items are removed or the list
        // is refreshed.
        return position;
    }

    public void setUserId(int id) {
        talkList.setTargetId(id);
    }

    public boolean hasNext() {
        // More pages exist only while talkList reports a non-empty next URL.
        return Text.isNotEmpty(talkList.getNextUrl());
    }

    public void updateItem(long talkId) {
        // An id of 0 is ignored and no request is made.
        if (talkId != 0) {
            talkList.get(talkId, talkUpdateListener);
        }
    }

    public void setTalkViewListener(TalkViewListener talkViewListener) {
        this.talkViewListener = talkViewListener;
    }

    public void setProfileViewListener(ProfileViewListener profileViewListener) {
        this.profileViewListener = profileViewListener;
    }

    public void setArticleListener(ArticleListener articleListener) {
        this.articleListener = articleListener;
    }

    class TalkDeleteListener implements DeleteApiListener {

        private TalkDeleteListener() {
        }

        @Override
        public void onLoading() {

        }

        @Override
        public void onSuccess(long id) {
            // Only the first talk with a matching id is removed; the list is still notified even
            // if none matched.
            for (int i = 0; i < talks.size(); ++i) {
                if (talks.get(i).id == id) {
                    talks.remove(i);
                    break;
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public void onFailure(int statusCode, String errorMessage) {

        }
    }

    class TalkListLoadListener extends TalkListApiListener {
        boolean clearExisting = false;

        public TalkListLoadListener(boolean clearExisting) {
            this.clearExisting = clearExisting;
        }

        @Override
        public void onSuccess(int statusCode, CubeTalkListOutput output) {
            if (clearExisting) {
                talks.clear();
            }
            // Results are appended as given, with no check for ids already in the list.
            talks.addAll(output.talkResults);
            notifyDataSetChanged();
        }

        @Override
        public void onLoading() {

        }

        @Override
        public void onFailure(int statusCode, String errorMessage) {
            // After a failed refresh, a 404 empties the list; other failed refreshes and any
            // failed load-more keep the current items.
            if (clearExisting) {
                if (statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                    talks.clear();
                }
            }
            notifyDataSetChanged();
        }
    }

    class TalkUpdateListener implements TalkApiListener {

        private TalkUpdateListener() {
        }

        @Override
        public void onLoading() {

        }

        @Override
        public void onSuccess(int statusCode, TalkResult talkR) {
            for (int i = 0; i < talks.size(); ++i) {
                // Replaces only the first matching entry; a talk not already in the list is not
                // added.
                if (talkR.id == talks.get(i).id) {
                    talks.set(i, talkR);
                    break;
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public void onFailure(int statusCode, String errorMessage) {

        }
    }
}
