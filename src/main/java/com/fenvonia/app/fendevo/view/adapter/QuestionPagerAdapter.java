/*
 * Builds question pages as prebuilt views for a ViewPager. Each page shows an image loaded with
 * caller-supplied Universal Image Loader options, together with a progress indicator and a failure
 * image. A click on a page passes its question id to QuestionSelectListener. Touches toggle pager
 * swiping through SwipePagerListener, but only when that listener was set before the page was
 * added. Pages can be removed by view or by position, and getItemPosition reports views no longer
 * in the list as POSITION_NONE so the pager discards them.
 */
package com.fenvonia.app.fendevo.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.page.list.QuestionSelectListener;
import com.fenvonia.app.fendevo.page.listener.SwipePagerListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

import unnamed.QuestionPagerClickListener;
import unnamed.QuestionPagerTouchListener;

public class QuestionPagerAdapter extends PagerAdapter {

	private SwipePagerListener		swipePagerListener;
	private QuestionSelectListener	questionSelectListener;

	private ArrayList<View>			views	= new ArrayList<View>();
	private Context					context;
	private LayoutInflater			inflater;
	private int						layoutResource;
	private DisplayImageOptions		displayOptions;
	ImageLoader						imageLoader = ImageLoader.getInstance();

	public QuestionPagerAdapter(Context context, int layoutResource, DisplayImageOptions displayOptions)
	{
		this.context = context;
		this.layoutResource = layoutResource;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.displayOptions = displayOptions;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		View view = views.get(position);
		container.addView(view);
		return view;
	}

	/**
	 * 이미지를 추가한다.
	 * @param imageUrl
	 * @param id
	 */
	public void addImageUrl(final String imageUrl, final int id)
	{
		// The layout must contain progressBarLoading, imageViewItemQuestion and
		// imageViewItemLoadFail.
		View convertView = inflater.inflate(layoutResource, null);
		final ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.progressBarLoading);
		// The progress bar is managed only below Lollipop, where it stays hidden until loading
		// starts and is hidden again on success or failure. On newer versions its visibility is
		// left as the layout defines it.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
			progressBar.setVisibility(View.GONE);
		final ImageView imageView = (ImageView) convertView.findViewById(R.id.imageViewItemQuestion);
		final ImageView loadFailView = (ImageView) convertView.findViewById(R.id.imageViewItemLoadFail);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageLoader.displayImage(imageUrl, imageView, displayOptions, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view)
			{
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
					progressBar.setVisibility(View.VISIBLE);
				loadFailView.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason)
			{
				// Clearing the drawable leaves only the failure image visible.
				imageView.setImageDrawable(null);
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
					progressBar.setVisibility(View.GONE);
				loadFailView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
			{
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
					progressBar.setVisibility(View.GONE);
				loadFailView.setVisibility(View.GONE);
			}
		});

		if(swipePagerListener != null)
			convertView.setOnTouchListener(QuestionPagerTouchListener.create(this));

		// Unlike the touch handler, the click handler is attached to every page.
		convertView.setOnClickListener(QuestionPagerClickListener.create(this, id));

		// No notifyDataSetChanged is called here, so callers need to notify the pager after adding
		// pages for getCount to be reread.
		views.add(views.size(), convertView);
	}

	public boolean handleTouch(View v, MotionEvent ev)
	{
		// Swiping is disabled while the finger is down or moving and re-enabled on release, cancel
		// or outside touch. Returning false lets the view still process the click.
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

	public void handleQuestionClick(int questionId, View v)
	{
		if(questionSelectListener != null)
		{
			// The second argument is false for every selection made from this pager.
			questionSelectListener.onQuestionSelect(questionId, false);
		}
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
	public float getPageWidth(int position)
	{
		// Each page takes 95% of the pager width, so part of the next page shows at the edge.
		return 0.95f;
	}

	public void onSetViewPagerListener(SwipePagerListener listener)
	{
		this.swipePagerListener = listener;
	}

	public void setQuestionSelectListener(QuestionSelectListener listener)
	{
		this.questionSelectListener = listener;
	}

	/**
	 * 뷰의 아이템을 지운다면 해당 뷰 페이저의 interface를 지나치도록 해야 getCurrentItem()이 정상작동한다.
	 * @param viewPager
	 * 			해당 뷰페이저 넣어주기
	 * @param view
	 * 			지울 뷰
	 */
	public int removeView(ViewPager viewPager, View view)
	{
		// A view not in the list gives index -1, which makes views.remove throw
		// IndexOutOfBoundsException.
		return removeView(viewPager, views.indexOf(view));
	}

	public int removeView(ViewPager viewPager, int position)
	{
		// Detaching and reattaching the adapter makes the pager rebuild its pages from the
		// shortened list instead of keeping stale ones. The removed position is returned.
		viewPager.setAdapter(null);
		views.remove(position);
		viewPager.setAdapter(this);
		return position;
	}

	public View getView(int viewPosition)
	{
		return views.get(viewPosition);
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView(views.get(position));
	}

	@Override
	public int getItemPosition(Object object)
	{
		int index = views.indexOf(object);
		// Views still in the list report their current index, and removed ones map to
		// POSITION_NONE so notifyDataSetChanged drops their pages.
		return (index == -1) ? POSITION_NONE : index;
	}

}
