/*
 * An image source that draws a drawable resource into a bitmap as wide as the host, RGB_565 for
 * opaque images and ARGB_8888 when transparency is requested. Its ID comes from the resource ID,
 * and it never goes to the disk cache.
 */
package com.fenvonia.app.studyroom2.framework.cache.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.fenvonia.app.studyroom2.framework.StudyRoomEnums;

public class ImageSourceFromRes extends ImageSourceInterface {
	private ImageSourceFromURL.SizeReadable mSizeReadable;
	private final boolean mNeedFullSize;
	private float mImageQuality;
	private int mResID;
	private final boolean mIsTransparent;
	private float heightByWidth = 1;
	
	public float getHeightByWidth() {
		return heightByWidth;
	}
	
	public ImageSourceFromRes(ImageSourceFromURL.SizeReadable host, int drawableID, StudyRoomEnums.ImageQuality quality, boolean isTransparent) {
		mImageQuality = StudyRoomEnums.TranslateImageQuality(quality);
		mNeedFullSize = false;
		mSizeReadable = host;
		mResID = drawableID;
		mIsTransparent = isTransparent;
		
		Drawable d = mSizeReadable.getContext4Image().getResources().getDrawable(mResID);
		if (d != null) {
			// Intrinsic height over width, e.g. 0.5 for a 200x100 drawable; it stays 1 when no
			// drawable is returned.
			heightByWidth = (float)d.getIntrinsicHeight() / (float)d.getIntrinsicWidth();
		}
	}
	
	@Override
	public boolean enableDBCache() {
		return false;
	}

	@Override
	public String getImageID() {
		return "res_" + mResID;
	}

	@Override
	public SRBmp load() {
		SRBmp result = null;
		
		int drWidth = 0;
		int drHeight = 0;
		// A host one pixel wide or less gets no bitmap, so load() returns null.
		if (mSizeReadable.getWidthSize() > 1) {
			Drawable d = mSizeReadable.getContext4Image().getResources().getDrawable(mResID);
			if (d != null) {
				// Drawble 사이즈를 파라미터의 리소스 ID 그림의 사이즈에 맞춰서 생성한다.
				float widthFactor = (float)mSizeReadable.getWidthSize() / d.getIntrinsicWidth();
				drWidth = (int)((float)d.getIntrinsicWidth() * widthFactor);
				// The factor makes the width equal the host width and scales height alike: host
				// 720 on a 360x540 drawable gives factor 2 and 720x1080. The bitmap uses the full
				// host width, while getUseWidth() scales it by quality for the cache key.
				drHeight = (int)((float)d.getIntrinsicHeight() * widthFactor);
				d.setBounds(0, 0, drWidth, drHeight);
			}
			
			if (drWidth > 0 && drHeight > 0) {
				Bitmap temp = Bitmap.createBitmap(drWidth, drHeight, mIsTransparent == false ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);
				
				d.draw(new Canvas(temp));
				
				result = new SRBmp(temp);
			}
		}
		
		return result;
	}

	@Override
	public int getUseWidth() {
		return (int) ((float)mSizeReadable.getWidthSize() * mImageQuality);
	}
}
