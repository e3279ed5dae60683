/*
 * Serves one AutoAnswerRepliesFragment per entry of a fixed array, so the page count is the array
 * length. Fragments that have been built are kept by position in a sparse array.
 */
package com.fenvonia.app.fendevo.util.tools;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.SparseArrayCompat;

import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.model.CustomAutoAnswerInput;
import com.fenvonia.app.fendevo.newbapul.view.autoanswer.replies.AutoAnswerRepliesFragment;

public class FendevoToolsPagerAdapter extends FragmentStatePagerAdapter {

	private SparseArrayCompat<FendevoFragment> fragmentCache;
	private CustomAutoAnswerInput[] pages;

	public FendevoToolsPagerAdapter(FragmentManager fm, CustomAutoAnswerInput[] pages) {

		super(fm);

		this.fragmentCache = new SparseArrayCompat<>();
		this.pages = pages;
	}

	@Override
	public FendevoFragment getItem(int position) {

		FendevoFragment fragment = null;

		// The cache is checked only when the number of cached entries exceeds the position. For
		// example, with entries for 0 and 1 (size 2), position 1 is looked up but position 2 is
		// built anew. Either way, the result is stored back under its position.
		if(fragmentCache.size() > position){

			fragment = fragmentCache.get(position);
		}

		if(fragment == null) {
			// Each page gets its entry's list type, search result and command id, plus its own
			// position.
			fragment = AutoAnswerRepliesFragment.newInstance(pages[position].getAutoAnswerListType(), pages[position].getCubeFendevoSearch(), pages[position].getCommandID(),position);
		}

		fragmentCache.put(position, fragment);

		return fragment;
	}

	@Override
	public int getCount() {
		return pages.length;
	}
}
