/*
 * Wraps an Android Bitmap together with a use rectangle that sets the size the image reports and
 * is drawn at, which can differ from the Bitmap's pixel size. getWidth and getHeight return the
 * rectangle's size, and draw scales the whole Bitmap into it. half swaps in a smaller Bitmap while
 * keeping the rectangle, so callers see the same size at lower memory cost.
 */
package com.fenvonia.app.studyroom2.framework.cache.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenvonia.app.studyroom2.framework.cache.image.ui.SRImageBase;

import java.io.OutputStream;

public class SRBmp
{
	private Bitmap mBmp;
	public Bitmap getBitmap(){return mBmp;}
	/**
	 * Starts at (0,0); its size is the logical size reported to callers.
	 */
	private Rect mUseRect;

	public SRBmp(Bitmap bmp)
	{
		this(bmp, bmp.getWidth(), bmp.getHeight());
	}

	public SRBmp(Bitmap bmp, int useWidth, int useHeight)
	{
		mBmp = bmp;
		mUseRect = new Rect(0, 0, useWidth, useHeight);
	}

	public void half()
	{
		// A 1000x800 Bitmap becomes 500x400 in RGB_565, which has no alpha; the old Bitmap is
		// recycled only after mBmp points to the copy.
		Bitmap newBmp = Bitmap.createBitmap(mBmp.getWidth() / 2, mBmp.getHeight() / 2, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(newBmp);
		canvas.drawBitmap(mBmp, null, new Rect(0, 0, newBmp.getWidth(), newBmp.getHeight()), new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
		Bitmap oldBmp = mBmp;
		mBmp = newBmp;
		oldBmp.recycle();
	}

	public boolean compress(Bitmap.CompressFormat format, int quality, OutputStream stream)
	{
		return mBmp.compress(format, quality, stream);
	}

	public int getWidth()
	{
		return mUseRect.width();
	}
	
	public int getHeight()
	{
		return mUseRect.height();
	}

	public void recycle()
	{
		mBmp.recycle();
	}

	public boolean isRecycled()
	{
		return mBmp.isRecycled();
	}
	
	public void draw(Canvas final_canvas, int x, int y, Paint p)
	{
		if(mBmp == null || mBmp.isRecycled()) return;
		
		final_canvas.save();
		final_canvas.translate(x, y);
		// The null source rect stretches the whole Bitmap into mUseRect at the translated origin,
		// so a halved Bitmap still fills the original area.
		final_canvas.drawBitmap(mBmp, null, mUseRect, p);
		final_canvas.restore();
	}

	public void draw(Canvas final_canvas, @Nullable Rect src, @NonNull RectF dst)
	{
		if(mBmp == null || mBmp.isRecycled()) return;
		final_canvas.drawBitmap(mBmp, src, dst, SRImageBase.Paint4Bitmap);
	}

	public static SRBmp createBitmap(int width, int height, Bitmap.Config config)
	{
		return new SRBmp(Bitmap.createBitmap(width, height, config));
	}
}
