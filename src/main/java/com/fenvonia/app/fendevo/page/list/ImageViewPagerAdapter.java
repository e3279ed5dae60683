/*
 * Pager adapter whose pages are views built ahead of time, one per addImageUrl call, and kept for
 * the adapter's lifetime. Each added view immediately starts a Glide load into its question image
 * view. On success the image is passed to InnerZoomAndTouch.applyPhotoView, and on failure the
 * load-fail image is shown. instantiateItem and destroyItem only attach and detach the stored
 * views, so nothing is inflated or reloaded while paging. Each page is drawn at 95% of the pager
 * width.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.view.imageInnerZoom.InnerZoomAndTouch;

import java.util.ArrayList;

/**
 * description: 이미지 뷰페이저
 */
public class ImageViewPagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * Views are stored in page order and never removed, so destroyItem only detaches them from the
     * container.
     */
    private ArrayList<View> views = new ArrayList<>();
    private int layoutResId;
    private LayoutInflater inflater;

    public ImageViewPagerAdapter(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returns the prebuilt view for that position rather than inflating a new one; the
        // position must lie within the list.
        View view = views.get(position);
        container.addView(view);

        return view;
    }

    public void addImageUrl(final String imageUrl) {
        // Inflated without a parent, so the item layout's root layout_ attributes are not applied
        // until the view is added to the container.
        final View view = inflater.inflate(layoutResId, null);
        final ProgressBar progressBar =
                (ProgressBar) view.findViewById(R.id.progressBarLoading);
        final ImageView questionImage = (ImageView) view.findViewById(R.id.imageViewItemQuestion);
        final ImageView loadFailImage = (ImageView) view.findViewById(R.id.imageViewItemLoadFail);
        questionImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // The load starts as soon as the URL is added, before the page is ever shown.
        Glide.with(view.getContext())
                .load(imageUrl)
                .listener(new RequestListener<Object, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, Object model,
                                               Target<GlideDrawable> target, boolean isFirstResource) {
                        // The cast holds because the load was started with a String URL.
                        return handleFailure(e, (String) model, target, isFirstResource);
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, Object model,
                                                   Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        return handleReady(resource, (String) model, target,
                                isFromMemoryCache, isFirstResource);
                    }

                    public boolean handleFailure(Exception e, String model,
                                                 Target<GlideDrawable> target, boolean isFirstResource) {
                        // The progress bar is hidden only below Lollipop; on later versions this
                        // listener leaves its visibility unchanged.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            progressBar.setVisibility(View.GONE);
                        }
                        loadFailImage.setVisibility(View.VISIBLE);
                        // Returning false lets Glide carry on with its normal failure handling on
                        // the target.
                        return false;
                    }

                    public boolean handleReady(GlideDrawable resource, String model,
                                               Target<GlideDrawable> target,
                                               boolean isFromMemoryCache, boolean isFirstResource) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            progressBar.setVisibility(View.GONE);
                        }
                        // Returning false below still lets Glide deliver the drawable to
                        // questionImage.
                        InnerZoomAndTouch.applyPhotoView(ImageViewPagerAdapter.this.context, imageUrl, questionImage);
                        return false;
                    }

                })
                .into(questionImage);
        // Appending changes getCount, so a pager already using this adapter needs
        // notifyDataSetChanged after each add.
        views.add(views.size(), view);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by identity, because instantiateItem returns the stored view itself as
        // the page key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    /**
     * description: 한 페이지가 화면 너비의 95%를 차지하도록 한다
     */
    @Override
    public float getPageWidth(int position) {
        return 0.95f;
    }
}
