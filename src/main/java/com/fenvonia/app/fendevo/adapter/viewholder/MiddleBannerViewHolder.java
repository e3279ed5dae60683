/*
 * Holds a middle banner row and reports taps on its image as the CubeNotice stored in the layout's
 * tag.
 */
package com.fenvonia.app.fendevo.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvonia.api.api.model.CubeNotice;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.listener.OnBannerViewItemClickListener;

import unnamed.MiddleBannerClickListener;

public class MiddleBannerViewHolder extends RecyclerView.ViewHolder {

    private LinearLayout bannerLayout;
    private ImageView bannerImageView;

    public MiddleBannerViewHolder(View itemView, OnBannerViewItemClickListener listener) {
        super(itemView);
        bannerLayout = (LinearLayout) itemView.findViewById(R.id.bannerLayout);
        bannerImageView = (ImageView) itemView.findViewById(R.id.bannerImageView);

        // The click listener sits on the image, but the notice is read from the surrounding
        // layout's tag.
        bannerImageView.setOnClickListener(MiddleBannerClickListener.create(this, listener));
    }

    /**
     * The notice is taken from bannerLayout's tag, so binding must tag the layout and not the
     * image. A null tag reaches the listener as null, and a tag of another type throws
     * ClassCastException.
     */
    public void onBannerClick(OnBannerViewItemClickListener listener, View v) {
        if (listener != null) listener.onMiddleBannerItemClick((CubeNotice) bannerLayout.getTag());
    }

    public ImageView getBannerImageView() {
        return bannerImageView;
    }
    public LinearLayout getBannerLayout() {
        return bannerLayout;
    }
}
