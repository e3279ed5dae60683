/*
 * Per-user key-value store backed by a SharedPreferences file named PrefName plus the user rid,
 * with one in-memory Hashtable per value type caching values read or written. A single static
 * instance is kept: getInstance reuses it while the rid matches and replaces it, with empty
 * caches, when the rid differs. Getters read the file on a cache miss, and putters update the
 * cache and write the file with apply. An int array is stored as a size key plus one int key per
 * index.
 */
package com.fenvonia.app.studyroom2.framework;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvonia.app.studyroom2.server.SyncTime;

import java.util.Hashtable;

public class PrefsByUser {
	public static final String PrefName = "UserPref_";
	private static final String DEVICE_ID_KEY = "myDeviceId";

	public static final String COACH_MARK_MAP = "coachMark_map";
	public static final String COACH_MARK_COURSE_EXAM = "coachMark_course_exam";
	public static final String COACH_MARK_COURSE_LESSON = "coachMark_course_lesson";
	public static final String COACH_MARK_LESSON_VIDEO = "coachMark_lesson_video";
	public static final String COACH_MARK_LESSON_TEST = "coachMark_lesson_test";


	public static final String DIALOG_TRIAL_EXPIRED = "dialog_trial_expired";
	public static final String COURSE_CARD_POSITION = "courseCardPosition";
    public static final String CAOUTION_WIFI = "caution_wifi";
	
	private static PrefsByUser sInstance = null;
	private String mUserRid = null;

	private Hashtable<String, Boolean> mHashBool = new Hashtable<String, Boolean>();
	private Hashtable<String, Integer> mHashInteger = new Hashtable<String, Integer>();
	private Hashtable<String, Long> mHashLong = new Hashtable<String, Long>();
	private Hashtable<String, Float> mHashFloat = new Hashtable<String, Float>();
	private Hashtable<String, String> mHashString = new Hashtable<String, String>();


	private PrefsByUser(String rid) {
		mUserRid = rid;
	}
	
	/**
	 * A new instance is built whenever none exists or the rid differs; calling with u1, then u2,
	 * then u1 again builds three instances, each with empty caches.
	 */
	public static PrefsByUser getInstance(String rid) {
		if (sInstance == null || sInstance.mUserRid == null || sInstance.mUserRid.equals(rid) == false)
			sInstance = new PrefsByUser(rid);
		return sInstance;
	}
	
	/**
	 * Uses the literal rid string "null", so global values live in the file UserPref_null.
	 */
	public static PrefsByUser getGlobalInstance() {
		return PrefsByUser.getInstance("null");
	}
	
	/**
	 * Returns the stored id, or builds one from rid and SyncTime millis and saves it (rid u7 at
	 * 1500 gives u7_1500) so later calls return the same id. It also switches the shared instance
	 * to rid.
	 */
	public static String GetDeviceId(Context context, String rid) {
		PrefsByUser pref = PrefsByUser.getInstance(rid);
		
		String what = pref.getString(context, DEVICE_ID_KEY, null);
		if (what == null) {
			what = rid + "_" + SyncTime.currentTimeMillis();
			pref.putString(context, DEVICE_ID_KEY, what);
		}
		return what;
	}
	
	private SharedPreferences getPref(Context context) {
		return context.getSharedPreferences(PrefName + mUserRid, Context.MODE_PRIVATE);
	}

	public void clear(Context context) {
		// The file and the in-memory caches are both cleared.
		mHashBool.clear();
		mHashInteger.clear();
		mHashLong.clear();
		mHashFloat.clear();
		mHashString.clear();
		getPref(context).edit().clear().apply();
	}

	/**
	 * The first read caches either the file value or defValue, so a later call with a different
	 * defValue still returns that first cached result.
	 */
	public boolean getBoolean(Context context, String key, boolean defValue) {
		if (mHashBool.containsKey(key) == false) {
			boolean value = getPref(context).getBoolean(key, defValue);
			mHashBool.put(key, value);
		}
		return mHashBool.get(key);
	}

	public void putBoolean(Context context, String key, boolean value) {
		mHashBool.put(key, value);
		getPref(context).edit().putBoolean(key, value).apply();
	}

	/**
	 * A null result is not cached, so the next call checks the file again.
	 */
	public String getString(Context context, String key, String defValue) {
		if (mHashString.containsKey(key) == false) {
			String value = getPref(context).getString(key, defValue);
			if (value == null)
				return null;
			mHashString.put(key, value);
		}
		return mHashString.get(key);
	}

	/**
	 * A null value drops the cached entry, and SharedPreferences putString with null removes the
	 * key from the file.
	 */
	public void putString(Context context, String key, String value) {
		if (value == null)
			mHashString.remove(key);
		else
			mHashString.put(key, value);
		getPref(context).edit().putString(key, value).apply();
	}

	public float getFloat(Context context, String key, float defValue) {
		if (mHashFloat.containsKey(key) == false) {
			float value = getPref(context).getFloat(key, defValue);
			// A result of 0.0f is returned without caching, so the file is read again on the next
			// call; getInt and getLong below do the same with 0.
			if (value == 0.0f)
				return 0.0f;
			mHashFloat.put(key, value);
		}
		return mHashFloat.get(key);
	}

	public void putFloat(Context context, String key, float value) {
		mHashFloat.put(key, value);
		getPref(context).edit().putFloat(key, value).apply();
	}

	public int getInt(Context context, String key, int defValue) {
		if (mHashInteger.containsKey(key) == false) {
			int value = getPref(context).getInt(key, defValue);
			if (value == 0)
				return 0;
			mHashInteger.put(key, value);
		}
		return mHashInteger.get(key);
	}

	public void putInt(Context context, String key, int value) {
		mHashInteger.put(key, value);
		getPref(context).edit().putInt(key, value).apply();
	}

	public long getLong(Context context, String key, long defValue) {
		if (mHashLong.containsKey(key) == false) {
			long value = getPref(context).getLong(key, defValue);
			if (value == 0)
				return 0;
			mHashLong.put(key, value);
		}
		return mHashLong.get(key);
	}

	public void putLong(Context context, String key, long value) {
		mHashLong.put(key, value);
		getPref(context).edit().putLong(key, value).apply();
	}


	/**
	 * Writes key_size and then key_0 onward; key scores with {4, 9} writes scores_size=2,
	 * scores_0=4 and scores_1=9. Entries past a new, shorter length stay in the file.
	 */
	public void putInts(Context context, String key, int[] value) {
		putInt(context, key + "_size", value.length);
		for (int n = 0; n < value.length; n++)
			putInt(context, key + "_" + n, value[n]);
	}

	/**
	 * A size of 0, whether stored or absent, yields defValue rather than an empty array, and each
	 * missing element reads as 0.
	 */
	public int[] getInts(Context context, String key, int[] defValue) {
		int[] ret = defValue;
		int count = getInt(context, key + "_size", 0);
		if (count != 0) {
			ret = new int[count];
			for (int n = 0; n < ret.length; n++)
				ret[n] = getInt(context, key + "_" + n, 0);
		}
		return ret;
	}
}
