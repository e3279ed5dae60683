/*
 * An image source that decodes a bundled asset through StudyRoomFunc, reads its pixel size up
 * front, and ties its use width to the host's current width at DETAIL quality. Its images never go
 * to the disk cache, since enableDBCache returns false.
 */
package com.fenvonia.app.studyroom2.framework.cache.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.fenvonia.app.studyroom2.framework.StudyRoomEnums;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

public class ImageSourceFromAssets extends ImageSourceInterface {
	private Context mContext;
	private String mAssetPath = null;
 
	private final boolean mNeedFullSize;
	private ImageSourceFromURL.SizeReadable mSizeReadableHost;
	private float mImageQuality;
	
	private int mImageRealWidth, mImageRealHeight;
	
	public ImageSourceFromAssets(Context context, ImageSourceFromURL.SizeReadable host, String assetImagePath) {
		mContext = context;
		mSizeReadableHost = host;
		mImageQuality = StudyRoomEnums.TranslateImageQuality(StudyRoomEnums.ImageQuality.DETAIL);
		mNeedFullSize = false;
		mAssetPath = assetImagePath;
		
		int[] imgsize = StudyRoomFunc.READ_BITAMP_SIZE_FROM_ASSET(context, mAssetPath);
		mImageRealWidth = imgsize[0];
		mImageRealHeight = imgsize[1];
	}
	
	public int getImageRealWidth() {
		return mImageRealWidth;
	}
	
	public int getImageRealHeight() {
		return mImageRealHeight;
	}
	
	@Override
	public boolean enableDBCache() {
		return false;
	}
	
	@Override
	public String getImageID() {
		// The asset path itself is the image ID, so ImagePool keys become the path plus the use
		// width.
		return mAssetPath == null ? null : mAssetPath;
	}

	@Override
	public SRBmp load() {
		SRBmp result = null;
		// A failed decode leaves result null, which ImageLoadThread reports through loadFail().
		Bitmap re = StudyRoomFunc.LOAD_BITAMP_FROM_ASSET(mContext, mAssetPath, 0);

		if (re != null) {
			result = new SRBmp(re);
		}
		
		return result;
	}

	@Override
	public int getUseWidth() {
		// Host의 width를 기준으로 함. 가변형 화면이 되므로.
		return (int) ((float)mSizeReadableHost.getWidthSize() * mImageQuality);
	}
}
