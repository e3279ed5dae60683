/*
 * Shows the replies to one question. ReplyList loads pages, ReplyEditor deletes replies, and the
 * replies list holds the rows. Inner listeners apply each result by replacing, appending, updating
 * in place or removing. refresh and loadNext share a loading flag, so a new list request starts
 * only after the previous one has answered. When enabled and the list is not empty, one extra
 * study-room row follows the replies and forwards its tap to a listener. Rows are drawn with the
 * inflater and screen sizes stored by setItemViewParameter.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.DeleteApiListener;
import com.fenvonia.api.api.listener.ReplyApiListener;
import com.fenvonia.api.api.listener.ReplyListApiListener;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeReply;
import com.fenvonia.api.api.model.CubeReplyListOutput;
import com.fenvonia.api.api.model.CubeReplyQuery;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.ReplyEditor;
import com.fenvonia.app.fendevo.bean.ReplyList;
import com.fenvonia.app.fendevo.listener.OnStudyRoomViewClickListener;
import com.fenvonia.app.fendevo.view.item.ReplyItemView;
import com.fenvonia.app.fendevo.view.item.ReplyItemView_;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class InjectedReplyListAdapter extends BaseAdapter {

    /**
     * Receives taps on the study-room row. It may be null, in which case taps do nothing.
     */
    private OnStudyRoomViewClickListener studyRoomViewClickListener;

    @RootContext
    Context context;
    /**
     * These are set only through setItemViewParameter and stay null or 0 until it is called. Every
     * reply row is bound with them.
     */
    LayoutInflater layoutInflater;
    int screenWidth;
    int screenHeight;
    int statusBarHeight;

    @Bean(ReplyList.class)
    ReplyList replyList;

    @Bean
    ReplyEditor replyEditor;

    /**
     * Becomes true only when a list request reports onLoading, and false again on success or
     * failure. While it is true, refresh and loadNext return without doing anything.
     */
    private boolean loading;

    ArrayList<CubeReply> replies;

    private ReplyListListener refreshListener;
    private ReplyListListener loadMoreListener;
    private ReplyUpdateListener upsertListener;

    private ReplyItemViewListener replyItemViewListener;

    class ReplyDeleteListener implements DeleteApiListener {

        @Override
        public void onLoading() {

        }

        @Override
        public void onSuccess(long id) {
            // Removes only the first reply whose id matches the deleted id. The list is redrawn
            // even if none matched.
            for (int i = 0; i < replies.size(); i++) {
                if (replies.get(i).id == id) {
                    replies.remove(i);
                    break;
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public void onFailure(int statusCode, String message) {

        }

    }

    class ReplyUpdateListener implements ReplyApiListener {

        @Override
        public void onLoading() {
        }

        @Override
        public void onSuccess(int statusCode, CubeReply reply) {
            // A fetched reply only replaces an existing row with the same id. A reply that is not
            // in the list is dropped, unlike with upsertItem(CubeReply). A null reply is routed to
            // onFailure with an empty message.
            if (reply != null) {
                int index = -1;
                for (int i = 0; i < replies.size(); i++) {
                    if (replies.get(i).id == reply.id) {
                        index = i;
                        break;
                    }
                }
                if (index >= 0) {
                    replies.set(index, reply);
                    notifyDataSetChanged();
                }
            } else {
                onFailure(statusCode, "");
            }
        }

        @Override
        public void onFailure(int statusCode, String message) {
        }

    }

    class ReplyListListener extends ReplyListApiListener {

        boolean replaceExisting;

        public ReplyListListener(boolean replace) {
            replaceExisting = replace;
        }

        @Override
        public void onLoading() {
            loading = true;
        }

        @Override
        public void onSuccess(int statusCode, CubeReplyListOutput entity) {
            // The flag is cleared before the data is applied, so the next request is allowed as
            // soon as this callback runs.
            loading = false;
            if (replaceExisting) {
                replies.clear();
            }
            // The whole page is appended with no check for ids already present.
            replies.addAll(entity.replies);
            notifyDataSetChanged();
        }

        @Override
        public void onFailure(int statusCode, String message) {
            loading = false;
            // Only a failed refresh answered with 404 empties the list. A failed loadNext keeps
            // its rows.
            if (replaceExisting) {
                if (statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                    replies.clear();
                }
            }
            notifyDataSetChanged();
        }

    }

    /**
     * The three listeners are built once and reused for every request. A new delete listener is
     * made per deleteItem call instead.
     */
    public InjectedReplyListAdapter() {

        replies = new ArrayList<CubeReply>();
        refreshListener = new ReplyListListener(true);
        loadMoreListener = new ReplyListListener(false);
        upsertListener = new ReplyUpdateListener();

    }

    public void refresh() {
        if (!loading) {
            try {
            replyList.refresh(refreshListener);
            } catch (IllegalArgumentException e) {
                  Toast.makeText(context, context.getString(R.string.errorDataLoadingAndTryLater)
                            ,Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void loadNext() {
        if (!loading) {
            try {
            replyList.loadNext(loadMoreListener);
            } catch (IllegalArgumentException e) {
                  Toast.makeText(context, context.getString(R.string.errorDataLoadingAndTryLater)
                            ,Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * An id of 0 is ignored. The reply is fetched by id, and the result only updates a row already
     * in the list.
     */
    public void upsertItem(int replyId) {
        if (replyId != 0) {
            replyList.loadById(replyId, upsertListener);
        }
    }

    /**
     * Replaces the row with the same id, or appends the reply at the end if no row has that id. A
     * null reply is ignored.
     */
    public void upsertItem(CubeReply reply) {
        if (reply != null) {
            for (int i = 0; i < replies.size(); i++) {
                if (replies.get(i).id == reply.id) {
                    replies.set(i, reply);
                    notifyDataSetChanged();
                    return;
                }
            }
            replies.add(reply);
            notifyDataSetChanged();
        }
    }


    /**
     * A null reaction is stored as Reaction.None. No redraw is requested here, so the change shows
     * the next time the list is drawn.
     */
    public void updateItem(int replyId, CubeEnums.Reaction reaction) {
        for (int i = 0; i < replies.size(); i++) {
            if (replies.get(i).id == replyId) {
                replies.get(i).reaction = (reaction == null ? CubeEnums.Reaction.None : reaction);
                break;
            }
        }
    }

    /**
     * An id of 0 is ignored. The row disappears only after the server confirms the delete, through
     * ReplyDeleteListener.
     */
    public void deleteItem(int replyId) {
        if (replyId != 0) {
            replyEditor.delete(replyId, new ReplyDeleteListener());
        }
    }

    /**
     * Removes the row locally without any server call. It does nothing if the id is absent.
     */
    public void remove(int replyId) {
        for (int i = 0; i < replies.size(); i++) {
            if (replies.get(i).id == replyId) {
                replies.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
    }

    public boolean hasNext() {
        return Text.isNotEmpty(replyList.getNextUrl());
    }

    /**
     * Images are down-sampled by powers of two, cached in memory and on disk, and faded in over
     * 240 ms.
     */
    protected DisplayImageOptions contentDisplayOptions = new DisplayImageOptions.Builder()
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .displayer(new FadeInBitmapDisplayer(240))
            .build();

    /**
     * Images are scaled EXACTLY and cached on disk only. No displayer is set, so there is no fade.
     */
    protected DisplayImageOptions options = new DisplayImageOptions.Builder()
            .imageScaleType(ImageScaleType.EXACTLY)
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .considerExifParams(true)
                .build();

    /**
     * Returns this so query and question id can be set in one chain.
     */
    public InjectedReplyListAdapter setQuery(CubeReplyQuery query) {
        replyList.setQuery(query);
        return this;
    }

    public CubeReplyQuery getQuery() {
        return replyList.getQuery();
    }

    public InjectedReplyListAdapter setQuestionId(int questionId) {
        replyList.setQuestionId(questionId);
        return this;
    }

    public int getQuestionId() {
        return replyList.getQuestionId();
    }

    @Override
    public int getCount() {
        // One study-room row is added only when it is enabled and at least one reply exists. For
        // example, 5 replies give 6 rows, but 0 replies give 0 rows.
        return replies.size() > 0 && hasStudyRoomView ? replies.size() + 1 : replies.size();
    }

    @Override
    public CubeReply getItem(int position) {
        // The study-room position returns null. Without the study-room row, a position past the
        // end reaches replies.get and throws.
        return position >= replies.size() && hasStudyRoomView ? null : replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // The study-room row is inflated anew on each call instead of being recycled. Its okay
        // text is underlined with a span covering the whole string.
        if (replies.size() > 0 && position == replies.size() && hasStudyRoomView) {
            view = LayoutInflater.from(context).inflate(R.layout.item_studyroom_reply, parent, false);
            TextView okText = (TextView) view.findViewById(R.id.sr_reply_okay);
            view.findViewById(R.id.sr_reply_okay).setOnClickListener(this::onOkayClick);
            SpannableString content = new SpannableString(okText.getText().toString());
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            okText.setText(content);

        } else {
            // The instanceof check keeps a recycled study-room row from being cast to
            // ReplyItemView.
            if (convertView == null || !(convertView instanceof ReplyItemView)) {
                view = ReplyItemView_.build(context);
            } else {
                view = (ReplyItemView) convertView;
            }
            ((ReplyItemView) view).setOnReplyItemViewListener(replyItemViewListener);
            ((ReplyItemView) view).bind(getItem(position), layoutInflater, screenWidth, screenHeight, statusBarHeight);
        }
        return view;
    }

    public void onOkayClick(View view) {
        if (studyRoomViewClickListener != null) {
            studyRoomViewClickListener.onStudyRoomViewClick();
        }
    }

    public final void setItemViewParameter(LayoutInflater layoutInflater, int width, int height, int statusBarHeight) {
        this.layoutInflater = layoutInflater;
        screenWidth = width;
        screenHeight = height;
        this.statusBarHeight = statusBarHeight;
    }

    public void setReplyItemViewListener(ReplyItemViewListener replyItemViewListener) {
        this.replyItemViewListener = replyItemViewListener;
    }

    /**
     * Off by default, so no extra row appears until setStudyRoomView enables it.
     */
    boolean hasStudyRoomView = false;

    public void setStudyRoomView(boolean hasStudyView, OnStudyRoomViewClickListener studyRoomViewClickListener) {
        this.hasStudyRoomView = hasStudyView;
        this.studyRoomViewClickListener = studyRoomViewClickListener;

        // Redraws the list so that getCount picks up the extra row, or drops it.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 3 is any position at or past the end, which is the study-room row. A reply whose
        // images list is null gets 2, exactly one image gets 1, and anything else gets 0,
        // including an empty list. For example, 3 images give 0.
        return position >= replies.size() ? 3 : (replies.size() > 0 ? (replies.get(position).images == null ? 2 : (replies.get(position).images.size() == 1 ? 1 : 0)) : 2);
    }
}
