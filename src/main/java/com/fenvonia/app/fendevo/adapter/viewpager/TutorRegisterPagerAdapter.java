/*
 * Pager adapter for three registration steps. addTab looks through the fragments the activity's
 * fragment manager already holds and reuses one whose type fits the tab's slot. If none fits, the
 * tab gets only its class, and the base getItem creates the fragment later. Selecting a page just
 * passes the position to the listener and leaves the tab views' selected flags untouched.
 */
package com.fenvonia.app.fendevo.adapter.viewpager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewpager.common.MainPagerAdapter;
import com.fenvonia.app.fendevo.fragment.tutor.TutorRegister1Fragment_;
import com.fenvonia.app.fendevo.fragment.tutor.TutorRegister2Fragment_;
import com.fenvonia.app.fendevo.fragment.tutor.TutorRegister3Fragment_;
import com.fenvonia.app.fendevo.model.TabInfo;

import java.util.List;

@SuppressWarnings("unused")
public class TutorRegisterPagerAdapter extends MainPagerAdapter {

	public TutorRegisterPagerAdapter(FragmentActivity activity, ViewPager pager) {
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
				// The cast requires the view tag to be an Integer, and the values 0, 1 and 2 pick
				// the step type. With no break, several matches in the manager's list leave the
				// last one in place.
				if((int)view.getTag() == 0 && f instanceof TutorRegister1Fragment_){
					info = new TabInfo(f.getClass(), f, view, args);
				}
				else if((int)view.getTag() == 1 && f instanceof TutorRegister2Fragment_){
					info = new TabInfo(f.getClass(), f, view, args);
				}
				else if((int)view.getTag() == 2 && f instanceof TutorRegister3Fragment_){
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
