/*
 * Picks a folder named after the app's package at the external storage root and creates it; when
 * storage is not mounted mBaseDir stays null and ImageDB falls back to the app cache folder.
 */
package com.fenvonia.app.studyroom2.framework.cache.image;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class ExternStorage {
	public File mBaseDir = null;
	private Context mContext = null;
	
	public Context getContext() {
		return mContext;
	}
	
	public ExternStorage(Context contex) {
		mContext = contex;
		
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) == true) {
			
			String deviceRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
			mBaseDir = new File(deviceRoot, mContext.getPackageName());
			
			if (mBaseDir.exists() == false) {
				mBaseDir.mkdirs();
			}
		}
	}
}
