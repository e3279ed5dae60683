/*
 * Shows search results as swipeable pages with a row of image thumbnails above, keeping only
 * results whose document has an image. newInstance packs the arguments, onCreate reads them back
 * into fields, onCreateView binds the views, and onViewCreated builds the page list, adapter and
 * thumbnails, then jumps to the start index. The thumbnails and the pager stay in step both ways:
 * a thumbnail click moves the pager, and a page change highlights its thumbnail. Page changes and
 * touches on the container also go to an optional listener.
 */
package com.fenvonia.app.fendevo.util.tools;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendevo.autoanswer.model.FendevoSearchListResult;
import com.fendevo.autoanswer.model.FendevoSearchResult;
import com.bumptech.glide.Glide;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.listener.OnAutoAnswerListMainEventListener;
import com.fenvonia.app.fendevo.model.CustomAutoAnswerInput;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import net.fendevo.library.util.StringUtil;

public class FendevoToolsFragment extends FendevoFragment implements ViewPager.OnPageChangeListener {

	private RelativeLayout listContainer;
	private RelativeLayout headerView;
	private LinearLayout headerLayout;
	private ViewPager viewPager;
	private TextView headerMessage;

	private int startIndex;
	private String commandId;
	private FendevoSearchListResult searchListResult;
	private CubeEnums.AutoAnswerListType autoAnswerListType;
	private ImageView downButton;

	private FendevoToolsPagerAdapter pagerAdapter;
	private OnAutoAnswerListMainEventListener listener;

	/**
	 * A thumbnail's tag is its page index, set in addThumbnails. A click highlights that thumbnail
	 * and moves the pager there, and the pager then fires onPageSelected if the page actually
	 * changed.
	 */
	View.OnClickListener thumbnailClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			int index = (int)v.getTag();
			selectThumbnail(index);
			viewPager.setCurrentItem( index );
		}
	};

	/**
	 * Stores the arguments under the keys onCreate reads back. The guid is stored as "guid" and
	 * read into commandId.
	 */
	public static FendevoToolsFragment newInstance(FendevoSearchListResult searchListResult, String guid, int startAutoAnswerIndex, CubeEnums.AutoAnswerListType autoAnswerListType , boolean cal) {

		Bundle args = new Bundle();

		FendevoToolsFragment fragment = new FendevoToolsFragment();
		args.putSerializable("SearchListResult", searchListResult);
		args.putString("guid", guid);
		args.putInt("start_index", startAutoAnswerIndex);
		args.putSerializable("AutoAnswerType", autoAnswerListType);
		args.putBoolean("Calculator", cal);
		fragment.setArguments(args);
		return fragment;
	}
	private Animation.AnimationListener animationListener;
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Each field is read only if its key is present, so a missing key leaves the field at null
		// or 0.
		Bundle args = getArguments();
		if(args != null){

			if(args.containsKey("SearchListResult")){
				searchListResult = (FendevoSearchListResult)args.getSerializable("SearchListResult");
			}

			if(args.containsKey("guid")){
				commandId = args.getString("guid");
			}

			if(args.containsKey("start_index")){
				startIndex = args.getInt("start_index");
			}

			if(args.containsKey("AutoAnswerType")){
				autoAnswerListType = (CubeEnums.AutoAnswerListType)args.getSerializable("AutoAnswerType");
			}
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_fendevo_tools, container, false);

		listContainer = (RelativeLayout) view.findViewById(R.id.relativeLayoutAutoAnswerListContainer);
		headerView = (RelativeLayout) view.findViewById(R.id.autoAnswerListHeaderView);
		downButton = (ImageView) view.findViewById(R.id.autoAnswerListDownBtn);
		headerLayout = (LinearLayout) view.findViewById(R.id.linearLayoutAutoAnswerListHeader);
		viewPager = (ViewPager)view.findViewById(R.id.viewPager);
		headerMessage = (TextView)view.findViewById(R.id.autoAnswerListHeaderMessage);

		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		List<CustomAutoAnswerInput> cubeFendevoSearches = new ArrayList<>();

		// Without a result list or a non-empty command id no pages can be built. The fragment
		// shows a toast and returns before any adapter is set, so a later startIndex call does
		// nothing.
		if(searchListResult == null || StringUtil.isNullorEmpty(commandId)){

			ToastUtil.show(getContext(), getString(R.string.auto_answer_no_found_title));
			return;
		}
			// Only 문제풀이 changes the layout here. Its down button is hidden but keeps its space,
			// because INVISIBLE is used rather than GONE.
			switch (autoAnswerListType) {

				case 문제풀이:

					downButton.setVisibility(View.INVISIBLE);
					break;

			}


		// Keeps a result only if its document is non-null and has an image. For example, 5 results
		// of which 2 lack an image give 3 pages numbered 0 to 2, and the thumbnail indices match
		// those page numbers.
		for (FendevoSearchResult _cubeFendevoSearch : searchListResult.getFendevoSearchResults()) {

			if (_cubeFendevoSearch.getFendevoSearchDocument() != null) {

				if (_cubeFendevoSearch.getFendevoSearchDocument().hasImage() == true) {
					CustomAutoAnswerInput autoAnswerInput = new CustomAutoAnswerInput();
					autoAnswerInput.setCommandID(commandId);
					autoAnswerInput.setCubeFendevoSearch(_cubeFendevoSearch);
					autoAnswerInput.setListFooterType(true);
					autoAnswerInput.setAutoAnswerListType(autoAnswerListType);


					cubeFendevoSearches.add(autoAnswerInput);
				} else continue;
			}
		}

		// The adapter gets a fixed array, so later changes to cubeFendevoSearches do not change the
		// page count.
		pagerAdapter = new FendevoToolsPagerAdapter(getChildFragmentManager(), cubeFendevoSearches.toArray(new CustomAutoAnswerInput[cubeFendevoSearches.size()]));

		// Keeps up to 4 pages alive on each side of the current one, so with five or fewer pages
		// none is rebuilt while swiping.
		viewPager.setOffscreenPageLimit(4);
		viewPager.setAdapter(pagerAdapter);

		// Removing any earlier listeners first leaves this fragment as the pager's only
		// page-change listener.
		viewPager.clearOnPageChangeListeners();
		viewPager.addOnPageChangeListener(this);


		// Asks the parents not to intercept the container's touches. handleTouch returns true, so
		// the container keeps receiving the whole gesture.
		listContainer.requestDisallowInterceptTouchEvent(true);
		listContainer.setOnTouchListener((v, event) -> handleTouch(v, event));
		addThumbnails(cubeFendevoSearches);

		// Highlights the first thumbnail in case startIndex is 0, which causes no page change and
		// so no onPageSelected call. For any other valid index, onPageSelected moves the
		// highlight.
		selectThumbnail(0);

		startIndex( startIndex );
	}

	/** Forwards touches on the list container to the listener. */
	public boolean handleTouch(View view, MotionEvent event) {

		// Only down, move and up are forwarded, with raw screen coordinates; other actions, such
		// as cancel, are consumed silently. Every call returns true whether or not a listener is
		// set.
		int action = event.getAction();
		switch (action) {

			case MotionEvent.ACTION_DOWN:

				if(listener != null){
					listener.onCurrentTouchEvent(action, event.getRawX(), event.getRawY());
				}

				break;

			case MotionEvent.ACTION_MOVE:

				if(listener != null){
					listener.onCurrentTouchEvent(action, event.getRawX(), event.getRawY());
				}
				break;

			case MotionEvent.ACTION_UP:

				if(listener != null){
					listener.onCurrentTouchEvent(action, event.getRawX(), event.getRawY());
				}

				break;
		}

		return true;
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


	}

	/**
	 * Keeps the highlighted thumbnail matching the visible page, then reports the position to the
	 * listener if one is set.
	 */
	@Override
	public void onPageSelected(int position) {

		selectThumbnail(position);

		if(listener != null){
			listener.onCurrentPage(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onDestroy() {

		try {

			if(animationListener != null)
			{

				animationListener = null;
			}
		}
		catch (Exception e) {

			e.printStackTrace();
		}

		super.onDestroy();
	}

	/**
	 * Moves to the index only once the view and adapter exist and the index is in range. For
	 * example, with 3 pages, -1 or 3 is ignored.
	 */
	public void startIndex(int index){

		if(viewPager != null && pagerAdapter != null && index >= 0 && index < pagerAdapter.getCount()) {

			viewPager.setCurrentItem(index);
		}
	}

	/**
	 * Adds one thumbnail per page in page order, loading each question image as a square,
	 * centre-cropped picture. An exception ends the loop, which can leave fewer thumbnails than
	 * pages.
	 */
	private void addThumbnails(List<CustomAutoAnswerInput> cubeFendevoSearches){

		try {

			int thumbnailSize = ConvertUtil.convertDpToPixel(30.0F);

			for(int i = 0; i < cubeFendevoSearches.size(); i++){

				// Inflating against headerLayout without attaching gives the view that layout's
				// params. The view is then added explicitly at the end of the loop.
				View thumbnailView = LayoutInflater.from( getContext() ).inflate(R.layout.item_auto_answer_image_thumbnail, headerLayout, false);

				thumbnailView.setTag(i);
				thumbnailView.setOnClickListener(thumbnailClickListener);

				RoundedImageView thumbnailImageView = (RoundedImageView)thumbnailView.findViewById(R.id.autoAnswerImageThumbnail);

				Glide.with(this)
						.load(cubeFendevoSearches.get(i).getCubeFendevoSearch().getFendevoSearchDocument().getQuestionImage())
						.override(thumbnailSize, thumbnailSize)
						.centerCrop()
						.into(thumbnailImageView);

				headerLayout.addView(thumbnailView);
			}
		}
		catch(Exception exception){

			exception.printStackTrace();
		}
	}

	/**
	 * Clears the selected state on every thumbnail, then selects the one at the index. An
	 * out-of-range index gives a null child, so nothing ends up selected.
	 */
	void selectThumbnail(int index){

		View currentThumbnailView = headerLayout.getChildAt(index);

		for(int i =0; i < headerLayout.getChildCount(); i++){

			View view = headerLayout.getChildAt(i);
			view.setSelected(false);
		}

		if(currentThumbnailView != null){
			currentThumbnailView.setSelected(true);
		}
	}

	/**
	 * The listener is optional, since every callback checks it for null.
	 */
	public void setOnAutoAnswerListPageListener(OnAutoAnswerListMainEventListener listener){

		this.listener = listener;
	}

}
