/*
 * Keeps decoded bitmaps in memory by string ID and evicts the least recently used once their total
 * pixel count passes three screens' worth. Three structures stay in step: the ID map for lookups,
 * the reverse map so eviction can find an ID, and a use-order list whose front is the oldest
 * entry.
 */
package com.fenvonia.app.studyroom2.framework.cache.image;

import com.fenvonia.app.studyroom2.page.BaseActivity;

import java.util.ArrayList;
import java.util.Hashtable;

public class CacheTable {
	private Hashtable<String, SRBmp> mHashByImgID = new Hashtable<String, SRBmp>();
	private ArrayList<SRBmp> mUseHistory = new ArrayList<SRBmp>();
	private Hashtable<SRBmp, String> mIDByBmp = new Hashtable<SRBmp, String>();
	private int mCurrentVolumn = 0;

	/**
	 * Volume counts pixels, not bytes; a 1080x1920 screen gives a limit of 6,220,800 pixels.
	 */
	private int getMaxVolumn() {
		return BaseActivity.mDeviceWidth * BaseActivity.mDeviceHeight * 3; // 화면 3개 분량의 픽셀 수.
	}

	private Hashtable<Integer, SRBmp> _buf;

	public void add(String imgId, SRBmp bmp) {
		if (mHashByImgID.containsKey(imgId) == false) {
			mHashByImgID.put(imgId, bmp);
			mUseHistory.add(bmp);
			mIDByBmp.put(bmp, imgId);
			mCurrentVolumn += bmp.getWidth() * bmp.getHeight();

			trim();
		} else {
			// A duplicate ID keeps the cached bitmap and recycles the one passed in, so callers
			// must not use it afterwards.
			bmp.recycle();
		}
	}

	/**
	 * Trim Drawable
	 */
	private void trim() {
		int maxVolumn = getMaxVolumn();

		while (mCurrentVolumn > maxVolumn && mUseHistory.size() != 0) {
			SRBmp delDr = mUseHistory.remove(0);
			if (delDr != null) {
				String delID = mIDByBmp.remove(delDr);
				if (delID != null)
					mHashByImgID.remove(delID);

				mCurrentVolumn -= delDr.getWidth() * delDr.getHeight();
				delDr.recycle();
			}
		}
	}

	public SRBmp get(String imageID) {
		SRBmp db = mHashByImgID.get(imageID);

		if (db != null && db.isRecycled() == false) {
			// Moving the hit to the end marks it most recently used, so trim evicts it last.
			mUseHistory.remove(db);
			mUseHistory.add(db);
		} else {
			if (db != null) {
				mIDByBmp.remove(db);
				mUseHistory.remove(db);
			}

			mHashByImgID.remove(imageID);
			db = null;
		}

		return db;
	}

	public void recycle() {
		clear();
	}

	public void clear() {
		while (mUseHistory.size() > 0) {
			SRBmp delDr = mUseHistory.remove(0);
			if (delDr != null) {
				delDr.recycle();
			}
		}

		mHashByImgID.clear();
		mUseHistory.clear();
		mIDByBmp.clear();
		mCurrentVolumn = 0;
	}
}
