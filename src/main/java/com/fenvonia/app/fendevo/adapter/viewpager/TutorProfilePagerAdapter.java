/*
 * Pager adapter for a tutor profile's info, Q&A and talk pages. addTab reuses a matching fragment
 * from the activity's fragment manager, chosen by the tab view's integer tag, and routes the tab
 * view's clicks here. onClick moves the pager to the tapped tab's page. That selection then flows
 * through the inherited onPageSelected, which notifies the listener and marks the tab views.
 */
package com.fenvonia.app.fendevo.adapter.viewpager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.viewpager.common.MainPagerAdapter;
import com.fenvonia.app.fendevo.fragment.tutor.TutorProfileInfoFragment_;
import com.fenvonia.app.fendevo.fragment.tutor.TutorProfileQnAFragment_;
import com.fenvonia.app.fendevo.fragment.tutor.TutorProfileTalkFragment_;
import com.fenvonia.app.fendevo.model.TabInfo;

import java.util.List;

@SuppressWarnings("unused")
public class TutorProfilePagerAdapter extends MainPagerAdapter {

	public TutorProfilePagerAdapter(FragmentActivity activity, ViewPager pager) {
        super(activity,pager);
    }

	@Override
	public void addTab(View view, Class<?> clss, Bundle args) {
		/**
		 * 프레그먼트 매니저의 프래그먼트를 비교해서 기존 프래그먼트와 같은 객체클래스라면
		 * TabInfo의 내부 프래그먼트로 동기화 시켜준다.
		 * MainPagerAdapter의 getItem()을 통해 TabInfo의 프래그먼트를 Caching시키기 위해서
		 */
		TabInfo info = null;
		if(mContext.getSupportFragmentManager().getFragments() != null && mContext.getSupportFragmentManager().getFragments().size() > 0){
			List<Fragment> fg = mContext.getSupportFragmentManager().getFragments();
			for(Fragment f : fg){
				// The tag must be an Integer 0, 1 or 2. Because the loop has no break, the last
				// matching fragment in the manager's list is the one kept.
				if((int)view.getTag() == 0 && f instanceof TutorProfileInfoFragment_){
					info = new TabInfo(f.getClass(), f, view, args);
				}
				else if((int)view.getTag() == 1 && f instanceof TutorProfileQnAFragment_){
					info = new TabInfo(f.getClass(), f, view, args);
				}
				else if((int)view.getTag() == 2 && f instanceof TutorProfileTalkFragment_){
					info = new TabInfo(f.getClass(), f, view, args);
				}
			}
		}
		if(info == null)
			info = new TabInfo(clss,null,view,args);

		// Without this listener the tab views would not reach the onClick method below.
		view.setOnClickListener(this);
		mTabs.add(info);
        notifyDataSetChanged();
    }
	
	@Override
	public void onClick(View v) {
		// Here tab views are told apart by their resource IDs, not by the integer tags that addTab
		// relies on.
		switch (v.getId()) {
		case R.id.tutorProfileSubInfoTab:
			// Tapping the tab whose page is already shown calls onTabReselected with that page's
			// fragment. Tapping any other tab only changes the page.
			if(mViewPager.getCurrentItem() != 0)
				mViewPager.setCurrentItem(0);
			else {
				mViewPager.setCurrentItem(0);
				onViewPagerSelectListener.onTabReselected(getItem(mViewPager.getCurrentItem()));
			}
			break;
		case R.id.tutorProfileSubQnATab:
			if(mViewPager.getCurrentItem() != 1)
				mViewPager.setCurrentItem(1);
			else {
				mViewPager.setCurrentItem(1);
				onViewPagerSelectListener.onTabReselected(getItem(mViewPager.getCurrentItem()));
			}
			break;
		case R.id.tutorProfileSubTalkTab:
			if(mViewPager.getCurrentItem() != 2)
				mViewPager.setCurrentItem(2);
			else {
				mViewPager.setCurrentItem(2);
				onViewPagerSelectListener.onTabReselected(getItem(mViewPager.getCurrentItem()));
			}
			break;
		}
	}
}
