/*
 * Shows the auto-answer search results in a pager, one page per result whose document has an
 * image, with a strip of thumbnails kept in step with the current page. setUpViews runs after
 * views are bound: it checks the arguments, builds the page inputs, adds the thumbnails, creates
 * the adapter and jumps to startIndex. Page changes, thumbnail taps, the close click and raw
 * container touches are forwarded to the OnAutoAnswerListMainEventListener. The page fragments
 * receive whatever listener is set at the moment setUpViews runs. showAutoAnswerMessage fades a
 * header message in and then out, at most once per fragment instance.
 */
package com.fenvonia.app.fendevo.fragment.autoanswer;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendevo.autoanswer.model.FendevoSearchListResult;
import com.fendevo.autoanswer.model.FendevoSearchResult;
import com.bumptech.glide.Glide;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.viewpager.AutoAnswerViewPagerAdapter;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.listener.OnAutoAnswerListMainEventListener;
import com.fenvonia.app.fendevo.model.CustomAutoAnswerInput;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

import java.util.ArrayList;

import net.fendevo.library.util.StringUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_auto_answer_list_main)
public class AutoAnswerListMainFragment extends FendevoFragment implements ViewPager.OnPageChangeListener {

	@FragmentArg
	FendevoSearchListResult searchResult;
	@FragmentArg
	String commandId;
	@FragmentArg
	int startIndex;
	@FragmentArg
	CubeEnums.AutoAnswerListType listType;

	@ViewById
	RelativeLayout containerLayout, headerView;
	@ViewById
	ImageView downButton;
	@ViewById
	LinearLayout thumbnailLayout;
	@ViewById
	ViewPager viewPager;
	@ViewById
	TextView headerMessage;

	@Bean
	GoogleAnalyticsFendevoTracker tracker;

	private OnAutoAnswerListMainEventListener listener;
	private AutoAnswerViewPagerAdapter pagerAdapter;
	private Animation.AnimationListener messageAnimationListener;

	private boolean messageShown;
	private boolean fadeOutStarted;

	private int[] thumbnailIndices;

	@AfterViews
	void setUpViews() {

		// Aborting here leaves the pager without an adapter and the container without a touch
		// listener.
		if(searchResult == null || StringUtil.isNullorEmpty(commandId)) {
			Toast.makeText(getContext(), R.string.toastSomethingWrong, Toast.LENGTH_SHORT).show();
			return;
		}

		// Only the 문제풀이 type hides the down button, which acts as the close control; every other
		// type has no case and keeps it visible.
		switch(listType) {
			case 문제풀이:
				downButton.setVisibility(View.INVISIBLE);
				break;
		}

		ArrayList<CustomAutoAnswerInput> customList = new ArrayList<CustomAutoAnswerInput>();
		// Results with no document or no image are dropped, so page positions count kept results
		// only. For example, results [A without image, B, C] give page 0 = B and page 1 = C, and
		// startIndex refers to these positions.
		for(FendevoSearchResult result : searchResult.getFendevoSearchResults()) {
			if(result.getFendevoSearchDocument() != null && result.getFendevoSearchDocument().hasImage()) {		// 질문에 이미지가 있는 경우만
				CustomAutoAnswerInput input = new CustomAutoAnswerInput();
				input.setCommandID(commandId);
				input.setCubeFendevoSearch(result);
				input.setListFooterType(true);
				input.setAutoAnswerListType(listType);
				customList.add(input);
			}
		}

		if(customList.isEmpty()) {
			Toast.makeText(getContext(), R.string.toastSomethingWrong, Toast.LENGTH_SHORT).show();
			return;
		}

		else {
			// Maps strip position to thumbnail tag and is filled as the identity; for three pages
			// it holds {0, 1, 2}.
			thumbnailIndices = new int[customList.size()];
			for(int i = 0 ; i < customList.size() ; i++)
				thumbnailIndices[i] = i;
			addThumbnails(customList);

			pagerAdapter = new AutoAnswerViewPagerAdapter(getChildFragmentManager(), customList.toArray(new CustomAutoAnswerInput[customList.size()]));
			// Keeps four pages on each side of the current one alive, so nearby pages are not
			// rebuilt while swiping.
			viewPager.setOffscreenPageLimit(4);
			viewPager.setAdapter(pagerAdapter);
			// Clearing first ensures this fragment is registered only once if setUpViews runs
			// again on a recreated view.
			viewPager.clearOnPageChangeListeners();
			viewPager.addOnPageChangeListener(this);

			// Always true after the emptiness check above; it marks the first thumbnail before any
			// page event arrives.
			if(customList.size() > 0)
				selectThumbnail(0);

			// Hands each page the listener as it stands now; a later call to
			// setOnAutoAnswerListPageListener does not reach these pages.
			for(int i = 0 ; i < pagerAdapter.getCount() ; i++) {
				pagerAdapter.getItem(i).setOnAutoAnswerListPageListener(listener);
			}
		}

		// An out-of-range startIndex is ignored, leaving the pager on page 0.
		startIndex(startIndex);
		containerLayout.requestDisallowInterceptTouchEvent(true);
		// The parents are asked not to intercept, so this listener sees the whole gesture.
		containerLayout.setOnTouchListener(this::onContainerTouch);
	}

	/**
	 * Forwards down, move and up with raw screen coordinates; other actions such as cancel are not
	 * forwarded. It always returns true, so the container consumes every touch it receives.
	 */
	public boolean onContainerTouch(View view, MotionEvent event) {
		final int action = event.getAction();

		switch(action) {
			case MotionEvent.ACTION_DOWN:
				if(listener != null)
					listener.onCurrentTouchEvent(action, event.getRawX(), event.getRawY());
				break;
			case MotionEvent.ACTION_MOVE:
				if(listener != null)
					listener.onCurrentTouchEvent(action, event.getRawX(), event.getRawY());
				break;
			case MotionEvent.ACTION_UP:
				if(listener != null)
					listener.onCurrentTouchEvent(action, event.getRawX(), event.getRawY());
				break;
		}

		return true;
	}

	View.OnClickListener thumbnailClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// Stays null until setUpViews passes both checks, so taps before then are ignored.
			if(thumbnailIndices == null)
				return;

			// The tag is the strip position set in addThumbnails. With the identity mapping,
			// tapping tag 2 matches i = 2 and selects thumbnail 2 and page 2.
			int index = (int)v.getTag();
			for(int i = 0 ; i < thumbnailIndices.length ; i++) {
				if(thumbnailIndices[i] == index) {
					selectThumbnail(i);
					viewPager.setCurrentItem(i);
				}
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		try {
			// The screen view and event are sent only for list types other than 문제풀이.
			if(!CubeEnums.AutoAnswerListType.문제풀이.equals(listType)) {
				tracker.setScreen("답변자용 자동답변 리스트");
				tracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.자동답변, GoogleAnalyticsFendevoTracker.TrackAction.답변자용_질문상세페이지);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void showAutoAnswerMessage() {
		// Returns early when detached, because getContext and the views would not be usable.
		if(!this.isAdded())
			return;

		try{
			tracker.setScreen("답변자용 자동답변 리스트");
			tracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.자동답변, GoogleAnalyticsFendevoTracker.TrackAction.답변자용_답변편집페이지);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// messageShown ensures the fade sequence runs at most once per instance.
		if(!messageShown) {
			messageShown = true;
			if(messageAnimationListener == null) {
				// One listener chains both animations: the end of the fade-in starts a fade-out
				// with a 2000 ms offset, and the end of the fade-out hides the message.
				messageAnimationListener = new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) { }

					@Override
					public void onAnimationEnd(Animation animation) {
						try {
							if (!AutoAnswerListMainFragment.this.isAdded())
								return;
							if (!fadeOutStarted) {
								fadeOutStarted = true;
								Animation fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
								fadeOutAnimation.setStartOffset(2000);
								fadeOutAnimation.setAnimationListener(messageAnimationListener);
								headerMessage.startAnimation(fadeOutAnimation);
							} else {
								headerMessage.setVisibility(View.GONE);
							}
						}
						catch(Exception ex) {
							ex.printStackTrace();
						}
					}

					@Override
					public void onAnimationRepeat(Animation animation) { }
				};
			}

			// The fade-in starts after 300 ms, and the view is made visible so the animation can
			// be seen.
			Animation fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
			fadeInAnimation.setStartOffset(300);
			fadeInAnimation.setAnimationListener(messageAnimationListener);
			headerMessage.startAnimation(fadeInAnimation);
			headerMessage.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRefresh() {

	}

	public void startIndex(int index) {
		// Ignores calls made before setup and any index out of range; with 3 pages, an index of 3
		// or -1 does nothing.
		if((viewPager != null) && (pagerAdapter != null) && (index >= 0) && (index < pagerAdapter.getCount()))
			viewPager.setCurrentItem(index);
	}

	private void addThumbnails(ArrayList<CustomAutoAnswerInput> customList) {
		try {
			// 30 dp converted to pixels; Glide decodes each thumbnail at that square size and
			// center-crops it.
			final int size = ConvertUtil.convertDpToPixel(30);
			for(int i = 0 ; i < customList.size() ; i++) {
				View thumbnailView = LayoutInflater.from(getContext()).inflate(R.layout.item_auto_answer_image_thumbnail, thumbnailLayout, false);
				// The strip position is stored as the tag that thumbnailClickListener reads back.
				thumbnailView.setTag(i);
				thumbnailView.setOnClickListener(thumbnailClickListener);
				RoundedImageView imageView = (RoundedImageView)thumbnailView.findViewById(R.id.autoAnswerImageThumbnail);
				Glide.with(this)
					.load(customList.get(i).getCubeFendevoSearch().getFendevoSearchDocument().getQuestionImage())
					.override(size, size)
					.centerCrop()
					.into(imageView);

				thumbnailLayout.addView(thumbnailView);
			}
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onPageScrolled(int i, float v, int i2) { }

	@Override
	public void onPageSelected(int i) {
		selectThumbnail(i);
		if(listener != null)
			listener.onCurrentPage(i);
	}

	@Override
	public void onPageScrollStateChanged(int i) { }

	void selectThumbnail(int index) {
		// Clears selection on every child, then selects the one at the index, so exactly that
		// thumbnail is highlighted.
		View selectView = thumbnailLayout.getChildAt(index);

		for(int i = 0 ; i < thumbnailLayout.getChildCount() ; i++)
			thumbnailLayout.getChildAt(i).setSelected(false);
		selectView.setSelected(true);
	}

	@Click
	void onCloseClick() {
		if(listener != null)
			listener.onClose();
	}

	public void setOnAutoAnswerListPageListener(OnAutoAnswerListMainEventListener listener) {
		this.listener = listener;
	}

	@Override
	public void onDestroy() {
		try {
			// Dropping the reference lets the animation listener be released with the fragment.
			if(messageAnimationListener != null) {
				messageAnimationListener = null;
			}
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		super.onDestroy();
	}
}
