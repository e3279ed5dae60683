/*
 * Shows a paged list of notices, drawing each row with a recycled NoticeItemView and loading the
 * data through the injected NoticeList bean. refresh empties the rows, then requests the first
 * page with a callback that replaces them; loadNext uses a second callback that appends. setQuery
 * forwards a CubeNoticeQuery to the bean, which applies it on the next load. All rows share one
 * set of image options built after injection.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.NoticeListApiListener;
import com.fenvonia.api.api.model.CubeNotice;
import com.fenvonia.api.api.model.CubeNoticeQuery;
import com.fenvonia.api.api.model.NoticeListOutput;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.NoticeList;
import com.fenvonia.app.fendevo.page.common.NoticeItemView;
import com.fenvonia.app.fendevo.page.common.NoticeItemView_;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class InjectedNoticeListAdapter extends BaseAdapter {

    @RootContext Context context;

    @Bean(NoticeList.class) NoticeList noticeList;

    private DisplayImageOptions imageOptions;

    /**
     * Package-visible, so NoticeListCallback can clear and fill it.
     */
    ArrayList<CubeNotice> notices = new ArrayList<CubeNotice>();

    public InjectedNoticeListAdapter() {
    }

    @AfterInject
    void initOptions() {
        // Views are reset before loading so a recycled row does not show the previous notice's
        // image. A notice without an image URI gets the default notice drawable, and RGB_565
        // stores two bytes per pixel instead of the four of ARGB_8888.
        imageOptions = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.img_notice_default)
                .considerExifParams(true)
                .build();
    }

    private NoticeListCallback refreshListener = new NoticeListCallback(true);
    private NoticeListCallback loadMoreListener = new NoticeListCallback(false);

    public void refresh() {
        // The rows are emptied and the view notified before the request, so the list is blank
        // until the first page arrives.
        notices.clear();
        notifyDataSetChanged();
        noticeList.refresh(refreshListener);
    }

    public void loadNext() {
        noticeList.loadNext(loadMoreListener);
    }

    public boolean hasNext() {
        return Text.isNotEmpty(noticeList.getNextUrl());
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public CubeNotice getItem(int position) {
        // A position past the end returns null.
        return position >= notices.size() ? null : notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        NoticeItemView view;

        if (convertView == null) {
            view = NoticeItemView_.build(context);
        } else {
            view = (NoticeItemView) convertView;
        }

        CubeNotice notice = getItem(position);
        // Each row is bound with the shared image options; this adapter sets no row listeners.
        view.bind(notice, imageOptions);
        return view;
    }

    public void setQuery(CubeNoticeQuery query) {
        noticeList.setQuery(query);
    }

    class NoticeListCallback extends NoticeListApiListener {

        boolean replace = false;

        public NoticeListCallback(boolean replace) {
            this.replace = replace;
        }

        @Override
        public void onLoading() {
        }

        @Override
        public void onSuccess(int statusCode, NoticeListOutput output) {
            // With replace set, the old rows are dropped before adding the page; otherwise the
            // page is appended as is.
            if (replace) {
                notices.clear();
            }
            notices.addAll(output.notices);
            notifyDataSetChanged();
        }

        @Override
        public void onFailure(int statusCode, String message) {
            // Only a 404 during refresh clears the rows; any other failure keeps them.
            if (replace) {
                if (statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                    notices.clear();
                }
            }
            notifyDataSetChanged();
        }
    }
}
