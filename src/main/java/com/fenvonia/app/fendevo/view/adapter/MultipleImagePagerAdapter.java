/*
 * Holds a growing list of pages for a ViewPager. Each page is an inflated layout whose image is
 * loaded asynchronously by Universal Image Loader, and the adapter serves these prebuilt views to
 * the pager. addImageUrl records the URL, inflates and wires the page, and reports a display
 * height for the first URL through OnImageLoadingCompleteListener once its image loads or fails.
 * Click and touch handlers are attached only if the matching listener was set before addImageUrl
 * is called, so setMultipleImagePagerListener and onSetViewPagerListener must come first. Touches
 * toggle pager swiping through SwipePagerListener.
 */
package com.fenvonia.app.fendevo.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.page.FendevoFragmentActivity;
import com.fenvonia.app.fendevo.page.listener.SwipePagerListener;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.view.imageInnerZoom.InnerZoomAndTouch;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

import unnamed.MultipleImagePagerClickListener;
import unnamed.MultipleImagePagerTouchListener;

public class MultipleImagePagerAdapter extends PagerAdapter {

	private OnImageLoadingCompleteListener	imageLoadingListener;
	private SwipePagerListener				swipePagerListener;

	private boolean					fixImageRatio;
	private ArrayList<View>			views	= new ArrayList<View>();
	private ArrayList<String>		imageUrls = new ArrayList<String>();
	/**
	 * Images are cached on disk but not in memory, and are decoded to exactly the target view
	 * size, stretching if needed.
	 */
	private DisplayImageOptions		displayOptions;
	private Context					context;
	private LayoutInflater			inflater;
	private int						layoutResource;

	public MultipleImagePagerAdapter(Context context, int layoutResource, boolean fixImageRatio)
	{
		this.context = context;
		this.layoutResource = layoutResource;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.fixImageRatio = fixImageRatio;
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.build();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		// Pages are built in addImageUrl, not here; this only attaches the stored view for the
		// position, and destroyItem detaches it again.
		View view = views.get(position);
		container.addView(view);
		return view;
	}

	/**
	 * 기존 등록되었던 이미지들을 지운다.
	 */
	public void clear()
	{
		imageUrls.clear();
		views.clear();
		// Notifying the pager makes it reread getCount, which is now 0, so every page is dropped.
		notifyDataSetChanged();
	}

	/**
	 * 이미지를 추가하고 해당이미지 크기에 따라 height를 결정한다.
	 * @param url
	 */
	public void addImageUrl(String url, boolean needZoomAndTouch)
	{
		addImageUrl(url, null, needZoomAndTouch);
	}

	/**
	 * tag를 추가할 수 있다
	 * @param url
	 * @param tag
	 */
	public void addImageUrl(final String url,Object tag, final boolean needZoomAndTouch)
	{
		imageUrls.add(url);
		// The layout must contain a view with id imageView, which receives the loaded image.
		View convertView = inflater.inflate(layoutResource,null);
		final ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
		if(tag != null)
			convertView.setTag(tag);
		
		ImageLoader.getInstance().displayImage(url, imageView, displayOptions, new SimpleImageLoadingListener() {

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason)
			{
				ImageView imageView = (ImageView) view;
				imageView.setImageResource(R.drawable.ic_image_fail);
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

				// Only the first URL's result reports a height, here a fixed 134 dp, so the
				// listener still gets a size when that image cannot be loaded. Matching uses
				// equals, so a later duplicate of the first URL also reports.
				if(!imageUrls.isEmpty() && imageUri.equals(imageUrls.get(0)) && MultipleImagePagerAdapter.this.imageLoadingListener != null)
					MultipleImagePagerAdapter.this.imageLoadingListener.onLoadingComplete(ConvertUtil.convertDpToPixel(134.0F));
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
			{
				// The height starts as the drawable's intrinsic height. When fixImageRatio is set
				// and the width-to-height ratio is above 2 or below 0.5, the height becomes three
				// quarters of the screen width. On a 1080-pixel-wide screen, a 2000x500 image
				// (ratio 4) reports 810, while an 800x600 image (ratio 1.33) keeps 600.
				int widthLimit = ((ImageView) view).getDrawable().getIntrinsicWidth();
				int heightLimit = ((ImageView) view).getDrawable().getIntrinsicHeight();
				int targetHeight;
				float ratio;
				if(fixImageRatio && widthLimit != 0 && heightLimit != 0)
				{
					// ratio는 너비 / 높이 이다.
					ratio = (float)widthLimit / heightLimit;
					if(ratio > 2 || ratio < 0.5)
					{
						
						// The context must be a FendevoFragmentActivity here, or the cast throws.
						targetHeight = ((FendevoFragmentActivity) context).getScreenWidth() * 3 / 4;
						heightLimit  = targetHeight; 
					}
				}
				
				if(needZoomAndTouch)
				{
					// Zoom and touch handling is applied to the page only after its image has
					// loaded.
					InnerZoomAndTouch.applyPhotoView(context, url, imageView);
				}

				if(!imageUrls.isEmpty() && imageUri.equals(imageUrls.get(0)) && MultipleImagePagerAdapter.this.imageLoadingListener != null)
				{
					MultipleImagePagerAdapter.this.imageLoadingListener.onLoadingComplete(heightLimit);
				}
			}
		});

		// The listener is checked at add time, so pages added before setMultipleImagePagerListener
		// get no click handler.
		if(imageLoadingListener != null)
			convertView.setOnClickListener(MultipleImagePagerClickListener.create(this, url, convertView));
		
		if(swipePagerListener != null)
			convertView.setOnTouchListener(MultipleImagePagerTouchListener.create(this));

		views.add(views.size(),convertView);
		notifyDataSetChanged();
	}

	public void handleImageClick(String imageUrl, View view, View v)
	{
		// The position comes from indexOf, so with duplicate URLs the first match's index is
		// reported. The tag is the one passed to addImageUrl, or null if none was passed.
		imageLoadingListener.onImageClick(imageUrls.indexOf(imageUrl),view.getTag());
	}
	
	public boolean handleTouch(View v, MotionEvent ev)
	{
		// Swiping is switched off while a finger is down or moving on the image and switched back
		// on when the gesture ends. Returning false leaves the event for the view's own handling.
		switch(ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			swipePagerListener.onSwipePagerChanged(false);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			swipePagerListener.onSwipePagerChanged(true);
			break;
		}
		return false;
	}

	@Override
	public int getCount()
	{
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object o)
	{
		return view == o;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}

	public interface OnImageLoadingCompleteListener
	{
		public void onImageClick(int position,Object tag);
		public void onLoadingComplete(int targetHeight);
	}

	public void setMultipleImagePagerListener(OnImageLoadingCompleteListener listener)
	{
		this.imageLoadingListener = listener;
	}
	
	public void onSetViewPagerListener(SwipePagerListener listener)
	{
		this.swipePagerListener = listener;
	}

	/**
	 * Recomputes a page's height from its drawable with the same out-of-range ratio rule as
	 * onLoadingComplete, but without checking fixImageRatio. Returns 0 when there is no drawable.
	 */
	public int getAddedViewHeight(int position)
	{
		int addedViewHeight;
		
		ImageView view = (ImageView)views.get(position);
		if(view == null || view.getDrawable() == null)
			addedViewHeight = 0;
		else
		{
			addedViewHeight = view.getDrawable().getIntrinsicHeight();
			int widthLimit = view.getDrawable().getIntrinsicWidth();
			int heightLimit = view.getDrawable().getIntrinsicHeight();
			float ratio;
			if(widthLimit != 0 && heightLimit != 0)
			{
				// ratio는 너비 / 높이 이다.
				ratio = (float)widthLimit / heightLimit;
				if(ratio > 2 || ratio < 0.5)
				{
					addedViewHeight = ((FendevoFragmentActivity) context).getScreenWidth() * 3 / 4;
				}
			}
		}
		
		return addedViewHeight;
	}
}
