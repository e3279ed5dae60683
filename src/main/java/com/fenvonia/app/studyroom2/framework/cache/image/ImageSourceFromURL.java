/*
 * Fetches an image over HTTP with OkHttp and turns it into an SRBmp sized to the device screen.
 * load passes the stored URL to LoadBitmapFromURL, which calls GetBitmapFromURL to download the
 * bytes. GetBitmapFromURL reads the bounds first and picks a power-of-two sample size from
 * CalculateInSampleSize; LoadBitmapFromURL then rescales the decoded Bitmap if it still exceeds
 * the screen. The URL itself serves as the image ID, and getUseWidth reads the width of the
 * SizeReadable host.
 */
package com.fenvonia.app.studyroom2.framework.cache.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.fenvonia.app.studyroom2.framework.StudyRoomEnums;
import com.fenvonia.app.studyroom2.page.BaseActivity;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.ServerSetting;

public class ImageSourceFromURL extends ImageSourceInterface
{
	/**
	 * Lets a host, such as a view, report the size the image will be drawn at and the Context it
	 * belongs to.
	 */
	public interface SizeReadable
	{
		int getWidthSize();
		int getHeightSize();
		Context getContext4Image();
	}
	
	private String mImageURL = null;
	private SizeReadable mSizeReadableHost;
	/**
	 * Multiplier from StudyRoomEnums.TranslateImageQuality, applied to the host width in
	 * getUseWidth.
	 */
	private float mImageQuality;

	public ImageSourceFromURL(SizeReadable sizeReadable, String url, StudyRoomEnums.ImageQuality imageQuality)
	{
		mImageQuality = StudyRoomEnums.TranslateImageQuality(imageQuality);
		mSizeReadableHost = sizeReadable;
		mImageURL = url;
	}

	@Override
	public String getImageID()
	{
		return mImageURL == null ? null : mImageURL;
	}

	@Override
	public SRBmp load()
	{
		return LoadBitmapFromURL(mImageURL);
	}

	@Override
	public int getUseWidth()
	{
		// Host width scaled by the quality factor; for example, a 400-pixel host with a factor of
		// 0.5 gives 200. Before layout the host width is 0, and so is the result.
		return (int) (mSizeReadableHost.getWidthSize() * mImageQuality);
	}

	public static SRBmp LoadBitmapFromURL(String url)
	{
		// Passing non-null options makes GetBitmapFromURL subsample the decode against the screen
		// size.
		Bitmap b = GetBitmapFromURL(url, new BitmapFactory.Options());
		if (b == null)
		{
			return null;
		}
		else
		{
			if (b.getWidth() > BaseActivity.mDeviceWidth || b.getHeight() > BaseActivity.mDeviceHeight) // 如果获取到的图比屏幕大
			{
				float zoomScale;
				float xScale;
				float yScale;

				xScale = (float) BaseActivity.mDeviceWidth / b.getWidth();
				yScale = (float) BaseActivity.mDeviceHeight / b.getHeight();
				// Takes the larger of the two ratios; for a 2160x3840 image on a 1080x1920 screen
				// both are 0.5, so the copy is 1080x1920.
				zoomScale = xScale > yScale ? xScale : yScale;

				int newWidth = (int) (b.getWidth() * zoomScale);
				int newHeight = (int) (b.getHeight() * zoomScale);
				final Bitmap newBmp = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.RGB_565);
				Canvas canvas = new Canvas(newBmp);
				canvas.drawBitmap(b, null, new Rect(0, 0, newWidth, newHeight), new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
				// The source Bitmap is recycled once it has been drawn into the RGB_565 copy, so
				// only the copy is wrapped.
				b.recycle();
				b = newBmp;
			}
			return new SRBmp(b);
		}
	}

	public static Bitmap GetBitmapFromURL(String imageUrl, BitmapFactory.Options options)
	{
		Bitmap result = null;
		final int maxWidth = BaseActivity.mDeviceWidth;
		final int maxHeight = BaseActivity.mDeviceHeight;

		// A new client is built on each call, with ServerSetting.apply configuring its builder.
		OkHttpClient okHttpClient = ServerSetting.apply(new OkHttpClient.Builder()).build();

		Request request = new Request.Builder()
				.url(imageUrl)
				.build();
		Response r = null;
		try
		{
			r = okHttpClient.newCall(request).execute();
		}
		catch (IOException e)
		{
			// A failed request leaves r null, and the method then returns null.
			e.printStackTrace();
		}

		if (r != null && r.isSuccessful())
		{
			byte[] bArray = null;
			try
			{
				bArray = r.body().bytes();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			if(bArray != null)
			{

				if (options != null)
				{
					final BitmapFactory.Options tempOptions = new BitmapFactory.Options();
					tempOptions.inJustDecodeBounds = true;
					// Bounds-only decode fills outWidth and outHeight without allocating pixels,
					// so the sample size can be chosen before the real decode.
					BitmapFactory.decodeByteArray(bArray, 0, bArray.length, tempOptions);

					// Only the caller's options carry the sample size into the real decode below.
					options.inSampleSize = CalculateInSampleSize(tempOptions, maxWidth, maxHeight);
					tempOptions.inJustDecodeBounds = false;
				}
				result = options == null ? BitmapFactory.decodeByteArray(bArray, 0, bArray.length) : BitmapFactory.decodeByteArray(bArray, 0, bArray.length, options);
			}
		}

		return result;
	}

	private static int CalculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
	{
		// Raw height and width of image
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;

		// Doubles the sample size while either halved dimension still exceeds the limit; a
		// 4000x3000 image against 1080x1920 becomes 2000x1500 at 2, then 1000x750 at 4, so 4 is
		// returned.
		while (height > reqHeight || width > reqWidth)
		{
			inSampleSize *= 2;
			width /= 2;
			height /= 2;
		}

		return inSampleSize;
	}

}
