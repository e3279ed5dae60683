/*
 * Shows a paged list of inbox entries, drawing each row with a recycled InboxItemView, and loads
 * the data through the injected InboxList bean. refresh empties the rows at once and then asks the
 * bean for the first page with a callback that replaces the rows; loadNext uses a second callback
 * that appends. The query getter and setter pass straight through to the bean, so a new query
 * applies to the next load. One set of image options, built after injection, is shared by every
 * row.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.InboxListApiListener;
import com.fenvonia.api.api.model.CubeInbox;
import com.fenvonia.api.api.model.InboxListOutput;
import com.fenvonia.app.fendevo.bean.InboxList;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.view.item.InboxItemView;
import com.fenvonia.app.fendevo.view.item.InboxItemView_;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class InjectedInboxListAdapter extends BaseAdapter {

    @RootContext Context context;

    @Bean(InboxList.class) InboxList inboxList;

    /**
     * Set in initOptions. Rows load images downsampled by powers of two and cached on disk but not
     * in memory.
     */
    private DisplayImageOptions imageOptions;

    /**
     * Package-visible, so InboxListCallback can clear and fill it.
     */
    ArrayList<CubeInbox> inboxes = new ArrayList<CubeInbox>();

    private ProfileViewListener profileViewListener;

    public InjectedInboxListAdapter() {
    }

    @AfterInject
    void initOptions() {
        imageOptions = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    private InboxListCallback refreshListener = new InboxListCallback(true);
    private InboxListCallback loadMoreListener = new InboxListCallback(false);

    public void refresh() {
        // Clearing before the request leaves the list empty while the first page loads. The
        // callback clears again on success, so rows appended in the meantime are not kept.
        inboxes.clear();
        notifyDataSetChanged();
        inboxList.refresh(refreshListener);
    }

    public void loadNext() {
        inboxList.loadNext(loadMoreListener);
    }

    public boolean hasNext() {
        return Text.isNotEmpty(inboxList.getNextUrl());
    }

    public String getQuery() {
        return inboxList.getQuery();
    }

    public String setQuery(String query) {
        return inboxList.setQuery(query);
    }

    @Override
    public int getCount() {
        return inboxes.size();
    }

    @Override
    public CubeInbox getItem(int position) {
        // A position past the end returns null.
        return position >= inboxes.size() ? null : inboxes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        InboxItemView view;

        if (convertView == null) {
            view = InboxItemView_.build(context);
        } else {
            view = (InboxItemView) convertView;
        }

        view.setProfileViewListener(profileViewListener);

        CubeInbox inbox = getItem(position);
        // getItemViewType is not overridden here, so BaseAdapter's default of 0 is passed for
        // every row.
        view.bind(inbox, getItemViewType(position), imageOptions);
        return view;
    }

    public void clear() {
        inboxes.clear();
        notifyDataSetChanged();
    }

    public void setProfileViewListener(ProfileViewListener l) {
        profileViewListener = l;
    }

    class InboxListCallback extends InboxListApiListener {

        boolean replace = false;

        public InboxListCallback(boolean replace) {
            this.replace = replace;
        }

        @Override
        public void onLoading() {
        }

        @Override
        public void onSuccess(int statusCode, InboxListOutput output) {
            // Only the refresh callback clears. For example, 15 entries plus a 10-entry page give
            // 15+10 = 25 rows on load-more, or 10 on refresh.
            if (replace) {
                inboxes.clear();
            }
            inboxes.addAll(output.inboxes);
            notifyDataSetChanged();
        }

        @Override
        public void onFailure(int statusCode, String message) {
            // A 404 on refresh empties the rows; other failures keep what is shown and only
            // renotify the view.
            if (replace) {
                if (statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                    inboxes.clear();
                }
            }
            notifyDataSetChanged();
        }
    }
}
