/*
 * Base for tab-backed pagers. Each TabInfo pairs a tab view with a fragment class, optional
 * arguments and a fragment created on demand, and its index in mTabs is its page index. The
 * constructor attaches the adapter to the pager and makes it the pager's only page-change
 * listener. Subclasses fill mTabs through addTab and handle tab clicks. Page selections notify the
 * registered listener and mark only the matching tab view as selected.
 */
package com.fenvonia.app.fendevo.adapter.viewpager.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenvonia.app.fendevo.model.TabInfo;
import com.fenvonia.app.fendevo.page.listener.OnViewPagerSelectListener;

import java.util.ArrayList;

@SuppressWarnings("unused")
public abstract class MainPagerAdapter extends FragmentStatePagerAdapter implements
        ViewPager.OnPageChangeListener, View.OnClickListener {
	protected final FragmentActivity mContext;
    protected final ViewPager mViewPager;
    protected final ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();
    protected OnViewPagerSelectListener onViewPagerSelectListener;

    public MainPagerAdapter(FragmentActivity activity, ViewPager pager) {
        super(activity.getSupportFragmentManager());
        mContext = activity;
        mViewPager = pager;
        // Any page-change listeners set on the pager earlier are removed, so this adapter is the
        // one that receives page events.
        mViewPager.setAdapter(this);
        mViewPager.clearOnPageChangeListeners();
        mViewPager.setOnPageChangeListener(this);
    }
    
    public abstract void addTab(View view, Class<?> clss, Bundle args);
    
    /**
     * Returns the index of the first tab whose view is selected and notifies the listener with it.
     * If no tab view is selected, it returns 0 without notifying.
     */
    public int getSelectedIndex(){
    	int selectedIndex = 0;
    	if(mTabs != null){
	    	for(int i = 0; i < mTabs.size(); i++){
	    		if(mTabs.get(i) != null && mTabs.get(i).getView() != null && mTabs.get(i).getView().isSelected()){
	    			selectedIndex = i;
	    			onViewPagerSelectListener.onViewPagerPageSelected(selectedIndex);
	    			break;
	    		}
	    	}
	    	return selectedIndex;
    	}
    	return selectedIndex;
    }
    
    public void raiseViewPagerPageSelected(){
    	if(mTabs != null){
    		for(int i = 0; i < mTabs.size(); i++){
                if(mTabs.get(i) != null && mTabs.get(i).getView() != null && mTabs.get(i).getView().isSelected()){
                    onViewPagerSelectListener.onViewPagerPageSelected(i);
                    break;
                }
            }
    	}
    }

    @Override
    public Fragment getItem(int position) {
        // On the first request, the fragment is created from the tab's class name and arguments
        // and stored in the TabInfo. Later requests for that position return the same instance.
        TabInfo info = mTabs.get(position);
        if(info.getFragment() != null)
        	return info.getFragment();
        else {
        	info.setFragment(Fragment.instantiate(mContext, info.getClss().getName(), info.getArgs()));
            return info.getFragment();
        }
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The listener is called without a null check, so setOnViewPagerSelectListener must run
        // before any page is selected. Every tab's view must also be non-null at this point.
        onViewPagerSelectListener.onViewPagerPageSelected(position);
        for(int i = 0; i < mTabs.size(); i++){
            if(i == position){
                mTabs.get(i).getView().setSelected(true);
            } else {
                mTabs.get(i).getView().setSelected(false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void setOnViewPagerSelectListener(OnViewPagerSelectListener onViewPagerSelectListener) {
        this.onViewPagerSelectListener = onViewPagerSelectListener;
    }

    @Override
    public abstract void onClick(View v);
}
