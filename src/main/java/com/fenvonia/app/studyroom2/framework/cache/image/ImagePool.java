/*
 * Serves bitmaps through one process-wide instance that combines the in-memory CacheTable with the
 * ImageDB disk cache. getImage returns a cached bitmap at once or, on a miss, starts an
 * ImageLoadThread and returns null; that thread's handler later stores the result with add() and
 * calls imageLoadTaskAfter to free the slot. Only one load thread runs at a time, so a miss yields
 * its image only on a later getImage call.
 */
package com.fenvonia.app.studyroom2.framework.cache.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * 이미지를 버퍼링해서 사용함.<BR>
 * ID로 이미지를 버퍼에서 가져옴.<BR>
 * 
 */
public class ImagePool {
	/**************************************************************************************************************
	 * 
	 * 내부 변수들
	 * 
	 **************************************************************************************************************/
	private Context mContext;
	private static ImagePool me = null;
	private CacheTable mTable;
	protected ImageDB mIDB;
	private ImageLoadThread mCurrentThread = null;

	/**************************************************************************************************************
	 * 
	 * 생성
	 * 
	 **************************************************************************************************************/
	public Context getContext() {
		return mContext;
	}

	/**
	 * The first context passed creates the instance and is kept; later calls return it whatever
	 * their argument.
	 */
	public static ImagePool getInstance(Context con) {
		if (me == null) {
			me = new ImagePool(con);
		}

		return me;
	}

	private ImagePool(Context con) {
		mContext = con;
		mIDB = new ImageDB(new ExternStorage(con));
		mTable = new CacheTable();
	}

	public void clearMemoryCache() {
		mTable.clear();
	}

	/**
	 * 메모리 캐시를 비운다. clearMemoryCache와 동일하게 동작한다.
	 */
	public void setEmpty() {
		mTable.clear();
	}

	/**************************************************************************************************************
	 * 
	 * 이미지 Get
	 * 
	 **************************************************************************************************************/
	protected void add(ImageSourceInterface ctI, SRBmp obj4bdb) {
		mTable.add(generateMemoryID(ctI), obj4bdb);
	}

	private String generateMemoryID(ImageSourceInterface ctI) {
		// Keys combine image ID and use width, e.g. "res_12-720", so one image at two widths
		// occupies two entries.
		return ctI.getImageID() + "-" + ctI.getUseWidth();
	}

	public SRBmp getResourceImage(int rsID, int viewWidth) {
		String mmID = rsID + "-" + viewWidth;
		SRBmp reSRBmp = mTable.get(mmID);
		if (reSRBmp == null) {
			Resources res = mContext.getResources();

			Drawable initDrawable = res.getDrawable(rsID);

			// Height keeps the drawable's aspect ratio: view width 360 on a 180x90 drawable gives
			// 360/180*90 = 180.
			int drHeight = (int) (((float) viewWidth / (float) initDrawable.getIntrinsicWidth()) * initDrawable.getIntrinsicHeight());
			initDrawable.setBounds(0, 0, viewWidth, drHeight);

			Bitmap temp = Bitmap.createBitmap(viewWidth, drHeight, Bitmap.Config.ARGB_8888);
			initDrawable.draw(new Canvas(temp));

			reSRBmp = new SRBmp(temp);

			// Resource images share the CacheTable with loaded ones, so they count toward its
			// pixel limit and can be evicted.
			mTable.add(mmID, reSRBmp);
		}

		return reSRBmp;
	}

	/**************************************************************************************************************
	 * 
	 * 이미지 Get
	 * 
	 **************************************************************************************************************/
	public SRBmp getImage(ImageSourceInterface ctI) {
		SRBmp R = null;

		String imgID = generateMemoryID(ctI);
		
		// A zero use width skips both lookup and load, so no bitmap is fetched for it.
		if (ctI != null && imgID != null && ctI.getUseWidth() != 0) {
			SRBmp db = mTable.get(imgID);
			
			if (db != null) {
				R = db;
			} else {
				loading(ctI);
			}
		}

		return R;
	}

	/**************************************************************************************************************
	 * 
	 * 이미지 Load
	 * 
	 **************************************************************************************************************/

	private void loading(ImageSourceInterface ctI) {
		// A request made while another load runs is dropped, not queued; getImage still returns
		// null for it.
		if (mCurrentThread == null) {
			mCurrentThread = new ImageLoadThread(this, ctI);
			mCurrentThread.start();
		}
	}

	protected void imageLoadTaskAfter(ImageSourceInterface ctI) {
		// Called from ImageLoadThread's handler after any result was added, letting the next miss
		// start a new thread.
		mCurrentThread = null;
	}
	
	/**
	 * URL로 부터 이미지를 스레드로로드해서 Afterjob에 전달함.
	 * @param url
	 * @param afterAction
	 */
	public static void GetImageFromURLSync(final String url, final ZDataAction<SRBmp> afterAction) {
		Thread th = new Thread() {
			public void run() {
				// prepare() gives this thread a Looper so handlers created inside afterAction can
				// run here; loop() then blocks until that looper quits, keeping the thread alive.
				Looper.prepare();
				SRBmp sB = ImageSourceFromURL.LoadBitmapFromURL(url);
				afterAction.doAction(sB);
				
				Looper.loop();

			}
		};
		th.start();
	}

	/*************
	 * 
	 * 기타 정보를 GL로 부터 가져옴.
	 * 
	 * 최대 Texture Size를 알아내기 위함.
	 * 
	 */

	public static int getMaxTextureSize() {
		EGL10 egl = (EGL10) EGLContext.getEGL();
		EGLDisplay dp = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		int[] version = new int[2];
		egl.eglInitialize(dp, version);

		// Get Texture Size
		int textureSize = 0;
		int size4config = 0;
		int attr2get = EGL10.EGL_MAX_PBUFFER_WIDTH;
		int[] configCount = new int[1];
		// The first call only fills configCount; the second fetches that many configs.
		egl.eglGetConfigs(dp, null, 0, configCount);
		EGLConfig[] eglConfigs = new EGLConfig[configCount[0]];
		egl.eglGetConfigs(dp, eglConfigs, configCount[0], configCount);
		
		int[] value = new int[1];
		for(int j = 0; j < configCount[0]; j++)
		{
        	egl.eglGetConfigAttrib(dp, eglConfigs[j], attr2get, value);
        	size4config = value[0];
    		if (textureSize < size4config) {
    			textureSize = size4config;
    		}
		}

		egl.eglTerminate(dp);
		
		// The result is the largest EGL_MAX_PBUFFER_WIDTH over all configs, but never below 2048.
		return Math.max(textureSize, 2048);
	}
}
