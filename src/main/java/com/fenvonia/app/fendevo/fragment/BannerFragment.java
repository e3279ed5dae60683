/*
 * Shows one notice as a tappable banner image. newInstance stores the notice in the arguments,
 * onCreate reads it back, onCreateView inflates the layout, and onViewCreated loads the image and
 * sends an impression event to Google Analytics. When the bitmap arrives, an optional listener
 * receives the image height scaled to the screen width. A tap sends a click event and opens the
 * notice URL in a web view. The notice must be present in the arguments, because onViewCreated
 * calls notice.hasImage() outside any try block.
 */
package com.fenvonia.app.fendevo.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.fenvonia.api.api.model.CubeNotice;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.newbapul.view.banner.auto.AutoNoticeBannerListener;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.DeviceUtil;

public class BannerFragment extends FendevoFragment {
    /**
     * Assigned only in onCreate from the arguments, and stays null if the bundle lacks the
     * "notice" key.
     */
    private CubeNotice notice;
    private ImageView bannerImage;
    /**
     * Package-visible and set through setAutoNoticeBannerListener; while it is null, the height
     * report is skipped.
     */
    AutoNoticeBannerListener bannerListener;


    /**
     * Stores the notice as a Serializable under the "notice" key, so onCreate can read it back
     * even when the fragment is recreated from its arguments.
     */
    public static BannerFragment newInstance(CubeNotice notice) {
        BannerFragment fragment = new BannerFragment();
        Bundle args = new Bundle();
        args.putSerializable("notice", notice);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.containsKey("notice")) {
            notice = (CubeNotice) args.getSerializable("notice");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mvp_item_banners, container, false);
        bannerImage = (ImageView) view.findViewById(R.id.bannerImageView);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The click handler is attached before any image loads, so taps work even for notices
        // without an image.
        bannerImage.setOnClickListener(this::onBannerClick);
        if (notice.hasImage()) {
            // Glide loads the image as a bitmap and caches the source data on disk. The raw
            // SimpleTarget delivers a plain Object, which onResourceReady casts back to Bitmap.
            Glide.with(this)
                    .load(notice.getImage())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(new SimpleTarget() {
                        @Override
                        public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                            showBitmap((Bitmap) resource, glideAnimation);
                        }

                        public void showBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            // Report the banner height scaled to the screen width
                            if(bannerListener != null && bitmap.getWidth() > 0) {
                                // Example: a 720x240 bitmap on a device whose resolution width is
                                // 1080 reports 240*1080/720 = 360. The width check guards the
                                // division against a zero-width bitmap.
                                bannerListener.onBannerHeight(bitmap.getHeight() * DeviceUtil.getResolutionWidth(getContext())/bitmap.getWidth());
                            }
                            bannerImage.setImageBitmap(bitmap);
                        }
                    });
        }

        // Each view creation builds a fresh tracker from the app_tracker config and sends an
        // impression labeled with the notice id. Any exception here is printed and swallowed, so
        // tracking failures do not stop the view.
        try {
            Tracker tracker = GoogleAnalytics.getInstance(getContext()).newTracker(R.xml.app_tracker);
            HitBuilders.EventBuilder event_builder = new HitBuilders.EventBuilder();
            event_builder.setCategory(GoogleAnalyticsFendevoTracker.TrackCategory.배너.name());
            event_builder.setAction(GoogleAnalyticsFendevoTracker.TrackAction.메인배너노출.name());
            event_builder.setLabel(String.valueOf(notice.getId()));
            tracker.send(event_builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty, so refresh requests have no effect on a banner.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Sends the click event first, then opens the web view with the notice URL and title. Both
     * steps share one try block, so if tracking throws, the web view is not opened.
     */
    public void onBannerClick(View view) {
        try {
            Tracker tracker = GoogleAnalytics.getInstance(getContext()).newTracker(R.xml.app_tracker);
            HitBuilders.EventBuilder event_builder = new HitBuilders.EventBuilder();
            event_builder.setCategory(GoogleAnalyticsFendevoTracker.TrackCategory.배너.name());
            event_builder.setAction(GoogleAnalyticsFendevoTracker.TrackAction.메인배너클릭.name());
            event_builder.setLabel(String.valueOf(notice.getId()));
            tracker.send(event_builder.build());
            ActivityUtil.openWebView(getActivity(), notice.getUrl(), notice.getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a listener set before the bitmap arrives receives the height for that image.
     */
    public void setAutoNoticeBannerListener(AutoNoticeBannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }
}
