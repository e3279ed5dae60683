/*
 * Base for image sources used with the pool: subclasses supply load, an ID and a use width, while
 * loadFail counts failures until isLoadFail reports true after three.
 */
package com.fenvonia.app.studyroom2.framework.cache.image;

public abstract class ImageSourceInterface
{
	private int mTryCount = 3;

	public abstract SRBmp load();

	public abstract String getImageID();

	public abstract int getUseWidth();
	
	public void loadFail()
	{
		mTryCount--;
	}
	
	public boolean isLoadFail()
	{
		return mTryCount <= 0;
	}

	public boolean enableDBCache()
	{
		return true;
	}


}
