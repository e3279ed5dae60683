package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.samsung.android.sdk.pen.Spen;

/**
 * This class is utility for the text included in the Pen setting UI
 */
class SPenTextUtil {
	/**
	 * Resource of the SDK
	 */
	protected Resources mSdkResources = null;

	/**
	 * Constructor
	 * @param context 
	 * 		 Context of application
	 */
	public SPenTextUtil(Context context) {
		// A missing pen package is only logged, which leaves mSdkResources null.
		try {
			mSdkResources = context.getPackageManager().getResourcesForApplication(Spen.getSpenPackageName());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the text for the input name.
	 * @param strName 
	 * 			Name of text
	 * 
	 * @return Text in string
	 */
	protected String setString(String strName) {
		int id = 0;
		String txt = null;

		try {
			// With null resources this throws NullPointerException, which is caught, so the method
			// returns null.
			id = mSdkResources.getIdentifier(strName, "string", Spen.getSpenPackageName());
			// Zero means no string of that name exists, and the result stays null.
			if (id != 0) {
				txt = mSdkResources.getString(id);
			}
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		}

		return txt;
	}
}
