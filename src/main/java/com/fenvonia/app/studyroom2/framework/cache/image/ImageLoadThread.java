package com.fenvonia.app.studyroom2.framework.cache.image;

import android.os.Handler;
import android.os.Message;

/**
 * Loads one image off the UI thread, trying the disk DB first, then the source.
 */
public class ImageLoadThread extends Thread {
	private ImagePool mBuffer;
	protected ImageSourceInterface mImageSrc = null;
	private volatile SRBmp mLoaded = null;

	// 핸들러를 이용해서 현재 스레드가 완료 됨을 알림. < 이 이후에 새로 로딩 스레드를 생성할 수 있게 됨.
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mLoaded != null)
				mBuffer.add(mImageSrc, mLoaded);
			mBuffer.imageLoadTaskAfter(mImageSrc);
		}
	};

	public ImageLoadThread(ImagePool im, ImageSourceInterface ctI) {
		mBuffer = im;
		mImageSrc = ctI;
	}

	@Override
	public void run() {
		SRBmp obj4BDB = mBuffer.mIDB.getImageFromDB(mImageSrc); // 외부저장소 DB.

		if (obj4BDB == null) { // 디비에 없으면?
			obj4BDB = mImageSrc.load();
			if (obj4BDB != null) {
				
				// 외부 DB에 저장하고, 다시 읽음.
				// 디비에 Blob 형태로 올려서 보관하려는 것들은 다시 읽어서 이미지 크기 조정이 일어나도록 함. (메모리 부하 방지)
				if (mImageSrc.enableDBCache() == true) {
					mBuffer.mIDB.saveImageToDB(mImageSrc.getImageID(), obj4BDB);
					// Re-reading from the DB gives the scaled-down copy instead of keeping the
					// full-size source bitmap.
					obj4BDB.recycle();

					obj4BDB = mBuffer.mIDB.getImageFromDB(mImageSrc);
				}
				if (obj4BDB != null)
					mLoaded = obj4BDB;
			} else {
				mImageSrc.loadFail();
			}
		} else {
			mLoaded = obj4BDB;
		}
		// Sent even on failure, so the pool can always start the next load.
		mHandler.sendEmptyMessageDelayed(0, 1);
	}
}
