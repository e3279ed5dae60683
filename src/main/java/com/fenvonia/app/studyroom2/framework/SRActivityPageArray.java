/*
 * Keeps the stacked pages in order, index 0 at the bottom, and makes the tags that record when
 * each page was added. When the list is empty after a restore, recoverCrash reads those tags from
 * the fragment manager, sorts pages by them and reattaches them in that order.
 */
package com.fenvonia.app.studyroom2.framework;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.fenvonia.app.studyroom2.page.course.PageCourse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

public class SRActivityPageArray {
	
	public ArrayList<SRPage>			mArray = new ArrayList<SRPage>();
	private static final String PREFIX = "PAGE_";
	
	public void clear() {
		mArray.clear();
	}

	public int size() {
		return mArray.size();
	}

	public SRPage get( int index ) {
		return mArray.get( index );
	}

	public void add( SRPage page ) {
		mArray.add( page );
	}

	public void remove( SRPage page ) {
		mArray.remove( page );
	}

	public String makePageTag() {
		return PREFIX + System.currentTimeMillis();
	}

	/**
	 * Only runs when the list is empty; matching pages are detached, then reattached in tag order,
	 * so tags PAGE_200 and PAGE_100 give the 100 page at the bottom.
	 */
	public void recoverCrash( FragmentManager manager ) {
		if ( mArray.size() > 0 ) {
			return;
		}

		Hashtable<Long, SRPage> tt = new Hashtable<Long, SRPage>();

		if ( manager.getFragments() != null ) {
			for ( Fragment fragment : manager.getFragments()  ) {
				if ( fragment != null && fragment.isDetached() == false ) {
					// Concatenation turns a null tag into "null", which fails the prefix test
					// instead of throwing.
					String tag = "" + fragment.getTag();
					Log.i(  "OOOOO", fragment + " : " + tag );
					if ( fragment instanceof SRPage && tag.startsWith( PREFIX ) ) {
						long key = Long.parseLong( tag.substring( PREFIX.length() ) );
						Log.i(  "OOOOO", key + " <<" );
						tt.put( key, (SRPage)fragment );
						manager.beginTransaction().detach( fragment ).commitAllowingStateLoss();
					}
				}
			}
		}
		ArrayList<Long> keys = new ArrayList<Long>( tt.keySet() );
		Collections.sort( keys );
		for ( Long key : keys ) {
			SRPage page = tt.get( key.longValue() );
			mArray.add( page );
			manager.beginTransaction().attach( page ).commitAllowingStateLoss();
		}
	}

	public void syncDatas()
	{
		for (SRPage sub : mArray)
		{
			// PageCourse pages are skipped.
			if ( sub instanceof PageCourse == false ) {
				sub.syncData();
			}
		}
	}

}
