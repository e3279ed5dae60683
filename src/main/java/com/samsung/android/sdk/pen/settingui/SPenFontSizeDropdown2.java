/*
 * Shows a list of text items (font sizes, judging by the listener's name) in a dropdown popup
 * attached to an anchor view, and reports the tapped row's index. The constructor builds the
 * content: a ListView inside a FrameLayout, with a divider and background taken from
 * SPenImageUtil. show() selects the row matching a given string, clamps the height and opens or
 * moves the inherited window. updatePosition() later re-clamps and reapplies the stored size
 * through a Handler. A tap calls the SizeDropdownSelectListner and then closes the popup.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class SPenFontSizeDropdown2 extends SPenDropdownView implements AdapterView.OnItemClickListener {
	private final Context context;
	private SizeDropdownSelectListner mListener = null;
	private final ListView mListView;
	private final ArrayList<String> mItemList;
	private final View root;
	private final SPenImageUtil mImageUtil;
	private int windowWidth  = 0;
	private int windowHeight = 0;

	/**
	 * The same itemList object backs the adapter and is searched by show(). The width and height
	 * passed here are kept so that show() and mRunnable can reapply them.
	 */
	public SPenFontSizeDropdown2(View anchor, ArrayList<String> itemList, int width, int height, float ratio) {
		super(anchor);
		windowWidth = width;
		windowHeight = height;
		context = anchor.getContext();

		mItemList = itemList;
		mImageUtil = new SPenImageUtil(context, "", ratio);

		final FrameLayout fl = new FrameLayout(context);
		final FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		fl.setLayoutParams(flp);

		mListView = new ListView(context);
		final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mListView.setLayoutParams(lp);

		fl.addView(mListView);
		root = fl;

		setContentView(root);

		// simple_list_item_1 only satisfies the ArrayAdapter constructor, because ListAdapter
		// inflates simple_spinner_item for every row itself.
		mListView.setAdapter(new ListAdapter(context, android.R.layout.simple_list_item_1, mItemList));
		mListView.setOnItemClickListener(this);
		mListView.setDivider(mImageUtil.setDrawableImg("tw_list_divider_holo_light"));
		mListView.setDividerHeight(1);
		setBackgroundDrawable(mImageUtil.setDrawableImg("tw_menu_dropdown_panel_holo_light"));
		window.setWidth(width);
		window.setHeight(height);
	}

	/**
	 * Runs mRunnable about 100 ms later on the handler's thread, so the resize waits until after
	 * work already queued there. Repeated calls queue repeated runs.
	 */
	public void updatePosition(){
		if(mHandler!=null){
			mHandler.postDelayed(mRunnable, 100);
		}
	}

	private final Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			try{
				if( context != null ){
					int height = windowHeight;
					// The height is capped at the space the window reports for the anchor. For
					// example, a stored height of 600 with 400 available gives 400, while 300
					// stays 300.
					if(windowHeight > window.getMaxAvailableHeight(anchor)){
						height = window.getMaxAvailableHeight(anchor);
					}
					// Unlike show(), this call reapplies only the size and passes no x/y offsets.
					window.update(anchor, windowWidth, height);
				}
			}catch(IllegalArgumentException ex){}
		}
	};

	private final Handler mHandler = new Handler();

	public void show(int x, int y, String setItem) {
		super.show();

		// indexOf returns -1 when the string is not in the list, and the list's current selection
		// is then left unchanged.
		int selectIndex =  mItemList.indexOf(setItem);
		if(selectIndex != -1) {
			mListView.setSelection(selectIndex);
		}

		root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		root.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int height = windowHeight;
		if(windowHeight > window.getMaxAvailableHeight(anchor)){
			height = window.getMaxAvailableHeight(anchor);
		}
		window.setWidth(windowWidth);
		window.setHeight(height);
		// A popup that is already open is moved and resized in place, so a second show() call does
		// not open a second popup.
		if (window.isShowing()) {
			window.update(anchor, x, y, windowWidth, height);
		} else {
			window.showAsDropDown(anchor, x, y);
		}
	}

	/**
	 * Any configuration change closes the popup, and the caller has to call show() again.
	 */
	public void changeOrientation(Configuration newConfig) {
		dismiss();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int pos, long id) {
		if (mListener != null) {
			mListener.onSelectItem(pos);
		}

		dismiss();
	}

	public void setOnItemSelectListner(SizeDropdownSelectListner listner) {
		mListener = listner;
	}

	public interface SizeDropdownSelectListner {
		void onSelectItem(int pos);
	};

	/**
	 * Both overrides style rows identically, so the list and any dropdown use of this adapter look
	 * the same. Sizes go through mImageUtil.getIntValueAppliedDensity and are applied as raw
	 * pixels.
	 */
	class ListAdapter extends ArrayAdapter<String> {
		List<String> items = new ArrayList<String>();
		Context context;

		public ListAdapter(Context context, int textViewResourceId, List<String> objects) {
			super(context, textViewResourceId, objects);
			items = objects;
			this.context = context;
		}

		@Override
		public View getDropDownView(final int position, View convertView, ViewGroup parent) {
			// A recycled convertView keeps its earlier text, so every call sets the text and style
			// again.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
			}

			TextView textview = (TextView) convertView.findViewById(android.R.id.text1);
			textview.setSingleLine(true);
			textview.setEllipsize(TextUtils.TruncateAt.END);
			textview.setText(items.get(position));
			textview.setTextColor(Color.BLACK);
			textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, mImageUtil.getIntValueAppliedDensity(18));
			textview.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			textview.setPadding(mImageUtil.getIntValueAppliedDensity(9), 0, 0, 0);
			textview.setMinimumHeight(mImageUtil.getIntValueAppliedDensity(41));

			return convertView;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
			}

			TextView textview = (TextView) convertView.findViewById(android.R.id.text1);
			textview.setSingleLine(true);
			textview.setEllipsize(TextUtils.TruncateAt.END);
			textview.setText(items.get(position));
			textview.setTextColor(Color.BLACK);
			textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, mImageUtil.getIntValueAppliedDensity(18));
			textview.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			textview.setPadding(mImageUtil.getIntValueAppliedDensity(9), 0, 0, 0);
			textview.setMinimumHeight(mImageUtil.getIntValueAppliedDensity(41));

			return convertView;
		}
	}
}
