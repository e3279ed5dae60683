/*
 * Loads a local image from a content Uri into an SRBmp for an SRImageBase view. load reads the
 * image's bounds with GetBitmapDimensions and derives a power-of-two sample size against the
 * device screen in calculateSampleSize. It then decodes the downsampled Bitmap with
 * downsampleBitmap, and each step opens its own stream through the view's ContentResolver.
 * Failures are printed and yield a null result; the Uri path serves as the image ID, and DB
 * caching is turned off.
 */
package com.fenvonia.app.studyroom2.framework.cache.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.fenvonia.app.studyroom2.framework.StudyRoomEnums;
import com.fenvonia.app.studyroom2.framework.SilentLog;
import com.fenvonia.app.studyroom2.framework.cache.image.ui.SRImageBase;
import com.fenvonia.app.studyroom2.page.BaseActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 本地图片
 */
public class ImageSourceFromUri extends ImageSourceInterface
{
	private SRImageBase mImageView;
	private Uri mImageUri = null;
	private float mImageQuality;
	private final boolean mNeedFullSize;

	public ImageSourceFromUri(SRImageBase imageView, Uri uri, StudyRoomEnums.ImageQuality imageQuality)
	{
		mImageQuality = StudyRoomEnums.TranslateImageQuality(imageQuality);
		mNeedFullSize = false;
		mImageView = imageView;
		mImageUri = uri;
	}

	@Override
	public String getImageID()
	{
		return mImageUri == null ? null : mImageUri.getPath();
	}

	@Override
	public boolean enableDBCache()
	{
		// Overrides the base class's true, so this source reports that its images are not to be
		// stored in the DB cache.
		return false;
	}

	@Override
	public SRBmp load()
	{
		Bitmap bitmap = null;
		if (mImageUri != null)
		{
			if (mNeedFullSize)
			{
				try
				{
					bitmap = MediaStore.Images.Media.getBitmap(((Activity) mImageView.getContext()).getContentResolver(), mImageUri);
				}
				catch (FileNotFoundException e)
				{
					e.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				try
				{
					int[] bBounds = GetBitmapDimensions(mImageView.getContext(), mImageUri);
					int dstWidth = BaseActivity.mDeviceWidth;
					int dstHeight = BaseActivity.mDeviceHeight;

					// Example: a 3000x4000 photo on a 1080x1920 screen halves to 1500x2000 at 2,
					// then to 750x1000 at 4, giving 4.
					int size = calculateSampleSize(bBounds[0], bBounds[1], dstWidth, dstHeight);
					bitmap = downsampleBitmap(mImageView.getContext(), mImageUri, size);
				}
				catch (Exception ex)
				{
					SilentLog.i("------------------------------------------------------");
					ex.printStackTrace();
					SilentLog.i("------------------------------------------------------");
				}
			}
		}
		// Returns null when the Uri is null or decoding failed.
		return bitmap != null ? new SRBmp(bitmap) : null;
	}

	@Override
	public int getUseWidth()
	{
		// Uses the view's current width, which is 0 before layout, times the quality factor.
		return (int) (mImageView.getWidth() * mImageQuality);
	}

	/**
	 * Decodes only the header, so no pixel memory is allocated; returns width, then height.
	 */
	public static int[] GetBitmapDimensions(Context context, Uri uri) throws IOException
	{
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		InputStream temp = context.getContentResolver().openInputStream(uri);
		BitmapFactory.decodeStream(temp, null, bounds);
		temp.close();
		return new int[] { bounds.outWidth, bounds.outHeight };
	}

	public int calculateSampleSize(int width, int height, int dstWidth, int dstHeight)
	{
		int size = 1;
		while (height > dstHeight || width > dstWidth)
		{
			size *= 2;
			width /= 2;
			height /= 2;
		}
		return size;
	}

	private Bitmap downsampleBitmap(Context context, Uri uri, int sampleSize) throws FileNotFoundException, IOException
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		// The decoder returns an image reduced by sampleSize in each direction, so 4 gives a
		// quarter of the width and height.
		options.inSampleSize = sampleSize;

		// A fresh stream is opened because the one used for the bounds was already read and
		// closed.
		InputStream temp = context.getContentResolver().openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(temp, null, options);
		temp.close();
		return bitmap;
	}
}
