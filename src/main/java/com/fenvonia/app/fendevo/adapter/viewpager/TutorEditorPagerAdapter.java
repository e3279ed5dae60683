/*
 * Pager adapter for three editor pages. When a tab is added, it reuses a fragment the activity's
 * fragment manager already holds if that fragment's type matches the tab's slot. Otherwise the
 * fragment is left to be created on demand from the given class. Page selection is only forwarded
 * to the listener, so unlike the base class this adapter does not update the tab views' selected
 * state.
 */
package com.fenvonia.app.fendevo.adapter.viewpager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewpager.common.MainPagerAdapter;
import com.fenvonia.app.fendevo.fragment.tutor.edit.TutorEditor1Fragment_;
import com.fenvonia.app.fendevo.fragment.tutor.edit.TutorEditor2Fragment_;
import com.fenvonia.app.fendevo.fragment.tutor.edit.TutorEditor3Fragment_;
import com.fenvonia.app.fendevo.model.TabInfo;

import java.util.List;

@SuppressWarnings("unused")
public class TutorEditorPagerAdapter extends MainPagerAdapter {

	public TutorEditorPagerAdapter(FragmentActivity activity, ViewPager pager) {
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
				// The tab view's tag must be an Integer 0, 1 or 2, and it picks which editor type
				// to match. The loop has no break, so if the manager holds several matches, the
				// last one in its list is kept.
				if((int)view.getTag() == 0 && f instanceof TutorEditor1Fragment_){
					info = new TabInfo(f.getClass(), f, view, args);
				}
				else if((int)view.getTag() == 1 && f instanceof TutorEditor2Fragment_){
					info = new TabInfo(f.getClass(), f, view, args);
				}
				else if((int)view.getTag() == 2 && f instanceof TutorEditor3Fragment_){
					info = new TabInfo(f.getClass(), f, view, args);
				}
			}
		}
		if(info == null)
			info = new TabInfo(clss,null,view,args);

		mTabs.add(info);
        notifyDataSetChanged();
    }
	
	@Override
	public void onClick(View v) {
	}

    @Override
    public void onPageSelected(int position) {
        onViewPagerSelectListener.onViewPagerPageSelected(position);
    }
}
