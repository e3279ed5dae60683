/*
 * Static registry of callbacks per page, keyed by event strings built from data types, filters,
 * class names or image keys. Notifying a key gathers the matching callbacks from every page into a
 * shared buffer without duplicates. A Handler then drains that buffer a short time later, so
 * callbacks run on the handler's looper rather than inside the notify call. SRPage.destroy calls
 * ClearPage to drop a page's entries.
 */
package com.fenvonia.app.studyroom2.framework;

import android.os.Handler;
import android.os.Message;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.concurrent.CopyOnWriteArrayList;

public class SRObserverManager {
	public enum ObserverType{
		O_StudyRoom,
		O_Lesson,
        O_LessonPlan,
        O_Question,
        O_Reply,
        O_Chat,
		O_LessonContract,
		O_LessonEvaluation,
		O_Notification,
		O_UserTutor,
		O_UserTutee,
	}

	public enum ObserverFilter{
		COURSE_DATA_CHANGE,
		LESSON_DATA_CHANGE,
		COURSE_NEXT_LESSON,
		EXAM_EXIT
	}

	private static final int TYPE_CHANGED	= 1;
	private static final int TYPE_LOADED	= 2;
	

	/**
	 * Observers per page, grouped by event key
	 */
	private static Hashtable<SRPage, Hashtable<String, CopyOnWriteArrayList<SRObserverV2>>> mObservers;
	/**
	 * Creates an empty key table for a page on first use, so callers never get null.
	 */
	private static Hashtable<String, CopyOnWriteArrayList<SRObserverV2>> GetByPage(SRPage page){
		if(!mObservers.containsKey(page))mObservers.put(page, new Hashtable<String, CopyOnWriteArrayList<SRObserverV2>>());
		return mObservers.get(page);
	}

	/**
	 * Callbacks waiting to run; the contains checks keep one entry per callback even when several
	 * keys fire together.
	 */
	private static CopyOnWriteArrayList<SRObserverV2> Buffer = new CopyOnWriteArrayList<SRObserverV2>();
	private static boolean OhandlerIsRunning = false;
	private static Handler Ohandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Once started, each tick drains the buffer, including callbacks added by callbacks
			// that ran in the same loop, then checks again 100 ms later. A tick that finds the
			// buffer empty clears the flag, so the next notify schedules a fresh start.
			if(OhandlerIsRunning)
			{
				if(Buffer.size() > 0)
				{
					while(Buffer.size() > 0)
					{
						Buffer.remove(0).act();
					}
					Ohandler.sendEmptyMessageDelayed(0, 100);
				}
				else
				{
					OhandlerIsRunning = false;
				}
			}
			return false;
		}
	});





	static
	{
		mObservers = new Hashtable<SRPage, Hashtable<String, CopyOnWriteArrayList<SRObserverV2>>>();
	}
	
	
	
	
	
	/**
	 * Null ids become empty strings. Type O_Lesson with loaded type 2, no studyroom id and rid
	 * "abc" gives "O_Lesson2:-abc", and no rid gives "O_Lesson2:-". An observer added without a
	 * rid therefore only hears notifications made without a rid.
	 */
	private static String makeKey(String studyroomRid, ObserverType type, String rid, int observerType)
	{
		if(rid == null){
			rid =  "";
		}
		if(studyroomRid == null){
			studyroomRid = "";
		}

		return type.name() + observerType + ":" +
				studyroomRid + "-" + rid;
	}

	private static void AddDataObserver(SRPage page, String studyroomRid, ObserverType type, String rid, SRObserverV2 observer, int observerType)
	{
		AddObserver(page, makeKey(studyroomRid, type, rid, observerType), observer);
	}

	private static void AddObserver(SRPage page, String key, SRObserverV2 observer)
	{
		Hashtable<String, CopyOnWriteArrayList<SRObserverV2>> oByPage = GetByPage(page);
		
		if(!oByPage.containsKey(key))
			oByPage.put(key, new CopyOnWriteArrayList<SRObserverV2>());
		// The same callback added twice under one key stays in the list twice, though the buffer
		// runs it once per drain.
		oByPage.get(key).add(observer);
	}


	private static void RemoveObserver(SRPage page, String key){
		Hashtable<String, CopyOnWriteArrayList<SRObserverV2>> oByPage = GetByPage(page);
		if(oByPage.containsKey(key)){
			// Removes every callback under the key for this page at once.
			oByPage.remove(key);
		}
	}

	private static void NotifyDataObserver(SRPage page, String studyroomRid, ObserverType type, String rid, int observerType)
	{
		NotifyDataObserver(page, makeKey(studyroomRid, type, rid, observerType));
	}

	private static void NotifyDataObserver(SRPage page, String key)
	{
		// Pages without observers and keys without listeners are skipped; the handler is scheduled
		// 10 ms out only when it is idle.
		if(mObservers.containsKey(page))
		{
			Hashtable<String, CopyOnWriteArrayList<SRObserverV2>> oByPage = mObservers.get(page);
			if(oByPage.containsKey(key))
			{
				for(SRObserverV2 item : oByPage.get(key)){
					if(!Buffer.contains(item))Buffer.add(item);
				}
				if(!OhandlerIsRunning)
				{
					OhandlerIsRunning = true;
					Ohandler.sendEmptyMessageDelayed(0, 10);
				}
			}
		}
				
	}

	public static void NotifyDataObserver(String studyroomRid, ObserverType type, String rid, int observerType)
	{
		// Goes over every registered page, so one call reaches matching observers on all pages.
		Enumeration<SRPage> keys = mObservers.keys();
		while(keys.hasMoreElements()){
			NotifyDataObserver(keys.nextElement(), studyroomRid, type, rid, observerType);
		}
	}
	
	public static void Clear()
	{
		mObservers.clear();
	}
	
	public static void ClearPage(SRPage pageI)
	{
		// Drops every observer of the page; callbacks already in the buffer still run.
		if(mObservers.containsKey(pageI))mObservers.remove(pageI);
	}
	
	/**
	 * Class 에 해당하는 ObserverType 을 반환한다. (없을경우 null return)
	 */
	public static ObserverType FindTypeByClass(Class c)
	{
		return OTypeByClass.get(c);
	}
	
	private static Hashtable<ObserverType, Class> ClassByOType = new Hashtable<SRObserverManager.ObserverType, Class>();
	private static Hashtable<Class, ObserverType> OTypeByClass = new Hashtable<Class, SRObserverManager.ObserverType>();
	
	
	public static void AddDataLoadedObserver(SRPage page, ObserverType type, String rid, SRObserverV2 observer)
	{
		AddDataObserver(page, null, type, rid, observer, TYPE_LOADED);
	}

	public static void NotifyDataLoadedObserver(ObserverType type, String rid)
	{
		// Always uses a null studyroom id, matching the keys that AddDataLoadedObserver builds.
		NotifyDataObserver(null, type, rid, TYPE_LOADED);
	}
	
	public static void AddDataLoadedObserver(SRPage page, ObserverType type, SRObserverV2 observer)
	{
		AddDataObserver(page, null, type, null, observer, TYPE_LOADED);
	}

	public static void NotifyDataLoadedObserver(ObserverType type)
	{
		NotifyDataObserver(null, type, null, TYPE_LOADED);
	}

	private static String KeyImageLoadedObserver(String key){
		return "ImageLoaded_" + key;
	}

	public static void AddImageLoadedObserver(SRPage pageI, String key, SRObserverV2 observer){
		AddObserver(pageI, KeyImageLoadedObserver(key), observer);
	}

	public static void NotifyImageLoadedObserver(String key){
		Notify(KeyImageLoadedObserver(key));
	}

	public static void AddNumberingAfterObserver(SRPage pageI, Class cls, SRObserverV2 observer){
		AddObserver(pageI, KeyNumbering(cls), observer);
	}

	private static String KeyNumbering(Class cls){
		return cls.getName() + "_Numbering";
	}

	public static void NotifyNumberingAfterObserver(Class cls){
		Notify(KeyNumbering(cls));
	}
	public static void AddObserver(SRPage pageI, ObserverFilter filter, SRObserverV2 observer){
		AddObserver(pageI, filter.name(), observer);
	}


	private static String KeyUIActivateObserver(SRPage.WhereIAm I){
		return "IAM_" + I.name();
	}

	public static void NotifyObserver(ObserverFilter filter){
		Notify(filter.name());
	}
	
	public static void NotifyUIActivateObserver(SRPage.WhereIAm I){
		Notify(KeyUIActivateObserver(I));
	}

	private static void Notify(String key){
		Enumeration<SRPage> keys = mObservers.keys();
		while(keys.hasMoreElements()){
			// Same per-page dispatch as the data notifications, but for keys already built, such
			// as "ImageLoaded_" plus the image key or a filter name.
			NotifyDataObserver(keys.nextElement(), key);
		}
	}
	
	
}
