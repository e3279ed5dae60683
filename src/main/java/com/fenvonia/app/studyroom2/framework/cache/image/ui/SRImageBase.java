/*
 * Base view that asks an ImagePool for the image of an ImageSourceInterface and leaves the drawing
 * itself to subclasses through drawCore. setImageInterface stores the primary source and an
 * optional fallback, resets cached drawing state and requests layout. onDraw then fetches the
 * image, polls with a delayed invalidate while it is missing, and falls back to a default resource
 * image. The helpers place the image with setBitampDrawRect by WrapType and Align, and the clipped
 * shapes paint through a cached BitmapShader. Widths recorded at the end of onDraw decide when
 * cached paths and shader matrices are rebuilt.
 */
package com.fenvonia.app.studyroom2.framework.cache.image.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.fenvonia.app.studyroom2.framework.cache.image.ImagePool;
import com.fenvonia.app.studyroom2.framework.cache.image.ImageSourceFromURL;
import com.fenvonia.app.studyroom2.framework.cache.image.ImageSourceInterface;
import com.fenvonia.app.studyroom2.framework.cache.image.SRBmp;
import com.fenvonia.app.studyroom2.page.BaseActivity;

/**
 * 图片视图基类，按 {@link WrapType} 与 {@link Align} 绘制图片
 */

public abstract class SRImageBase extends View implements ImageSourceFromURL.SizeReadable
{
	@Override	public final int getWidthSize() {return this.getWidth();}
	@Override	public final int getHeightSize() {return this.getHeight();}
	@Override	public final Context getContext4Image(){return this.getContext();}

	/**
	 * Shared by every instance and used by SRBmp.draw when drawing into a destination rect.
	 */
	public static Paint Paint4Bitmap = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

	public enum WrapType
	{
		Both,
		Horizontal,
		Vertical,
		Fill,
		None
	}

	public enum Align
	{
		TopCenter,
		Center,
		None
	}

	protected ImagePool         mImagePool;
	protected ImageSourceInterface mIface = null;
	/**
	 * Fallback source whose image is shown while the primary one is not in the pool.
	 */
	protected ImageSourceInterface mIfaceSub = null;
	private Integer mDefaultResID = null;
	/**
	 * Height-to-width ratio; 0 means the height comes from the measure spec.
	 */
	private float                  mHeightByWidth = 0;
	private SRBmp                  _bmp           = null;
	private SRBmp _gbmp;

	private RectF mViewRect = new RectF();
	/**
	 * Canvas and bitmap widths from the previous onDraw; the clip helpers compare against them to
	 * skip rebuilding the path and shader.
	 */
	private int __canvasWidth = 0;
	private int __bitmapWidth = 0;
	private Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
	BitmapShader bmpShader = null;
	Bitmap bmpShaderBitmap = null;
	private Shader _shader = null;
	private Matrix _matrix = new Matrix();
	private RectF _rect = new RectF();
	private Path _clip = new Path();
	private RectF _bmpRect = new RectF();

	public SRImageBase(Context context)
	{
		this(context, null);
	}

	public SRImageBase(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public SRImageBase(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	public void setDefaultDrawable(ImagePool iPool, int resid)
	{
		mImagePool = iPool;
		mDefaultResID = resid;
	}

	protected void setImageInterface(ImagePool iPool, ImageSourceInterface iface)
	{
		setImageInterface(iPool, iface, null);
	}
	
	protected void setImageInterface(ImagePool iPool, ImageSourceInterface iface, ImageSourceInterface ifaceSub)
	{
		// Clearing _shader and the remembered widths forces drawClipPath to rebuild its matrix for
		// the new image.
		_bmp = null;
		mImagePool = iPool;
		mIface = iface;
		mIfaceSub = ifaceSub;

		_shader = null;
		__canvasWidth = 0;
		__bitmapWidth = 0;

		requestLayout();
	}

	/**
	 *
	 * @param hByW 设置高度基于宽度的倍率
	 */
	public void fixHbyW(float hByW)
	{
		mHeightByWidth = hByW;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		int width = 0;
		int height = 0;

		if (widthMode == MeasureSpec.UNSPECIFIED)
		{
			// UNSPECIFIED mode bits are zero, so the raw spec equals its size.
			width = widthMeasureSpec;
		}
		else if (widthMode == MeasureSpec.EXACTLY)
		{
			width = MeasureSpec.getSize(widthMeasureSpec);
		}
		else if (widthMode == MeasureSpec.AT_MOST)
		{
			// AT_MOST uses the logical width of the image last drawn, or 0 before any image has
			// been drawn.
			width = _bmp != null ? _bmp.getWidth() : 0;
		}

		if (mHeightByWidth != 0)
		{
			// For example, a width of 300 with a ratio of 0.75 gives 225.
			height = (int) (width * mHeightByWidth);
		}
		else
		{
			if (heightMode == MeasureSpec.UNSPECIFIED)
			{
				height = heightMeasureSpec;
			}
			else if (heightMode == MeasureSpec.EXACTLY)
			{
				height = MeasureSpec.getSize(heightMeasureSpec);
			}
			else if (heightMode == MeasureSpec.AT_MOST)
			{
				if (_bmp != null)
				{
					// Keeps the image's aspect ratio: a 300-wide view showing an 800x400 image
					// gets a height of 150.
					height = (int) (((float)width) / _bmp.getWidth() * _bmp.getHeight());
				}
			}
		}

		// Forcing 1 instead of 0 lets onDraw's getHeight() <= 1 check request a new layout once an
		// image is available.
		if(width > 0 && height == 0) height = 1;
		setMeasuredDimension(width, height);
	}

	public boolean isImageReady()
	{
		// True only when a primary source is set and the pool already holds its image; mImagePool
		// must be set whenever mIface is.
		return mIface != null && mImagePool.getImage(mIface) != null;
	}

	public SRBmp getImage()
	{
		if(mIface != null)
		{
			// The result is kept in _gbmp; it is null when neither source's image is in the pool
			// yet.
			_gbmp = mImagePool.getImage(mIface);
			if(_gbmp == null && mIfaceSub != null)
			{
				_gbmp = mImagePool.getImage(mIfaceSub);
			}
			return _gbmp;
		}
		else
		{
			return getDefaultImage();
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if(isInEditMode()) return;
		_bmp = getImage();
		SRBmp bmp;
		if(_bmp != null && !_bmp.isRecycled())
		{
			bmp = _bmp;
		}
		else
		{
			// While the source has not used up its retries, an invalidate is scheduled 10 ms
			// later, so onDraw keeps polling the pool until the image arrives.
			if(mIface != null && !mIface.isLoadFail())
			{
				//图片尚未就绪，稍后重绘
				Handler handler = new Handler(new Handler.Callback()
				{
					@Override
					public boolean handleMessage(Message msg)
					{
						invalidate();
						return false;
					}
				});
				handler.sendEmptyMessageDelayed(0, 10);
			}
			bmp = getDefaultImage();
		}
		if(bmp != null && !bmp.isRecycled())
		{
			// A height of 0 or 1 means the view was measured before the image existed; a new
			// layout lets onMeasure size it from _bmp.
			if(getHeight() <= 1)
			{
				requestLayout();
			}
			else
			{
				drawCore(canvas, bmp);
			}
		}

		if(canvas.getHeight() != mViewRect.height() || canvas.getWidth() != mViewRect.width()) mViewRect.set(0, 0, canvas.getWidth(), canvas.getHeight());

		__canvasWidth = canvas.getWidth();
		// Recorded after drawing so the clip helpers on the next frame can detect size changes.
		if(bmp != null) __bitmapWidth = bmp.getWidth();
	}

	private BitmapShader getBitmapShader(SRBmp bmp)
	{
		// Rebuilt only when the underlying Bitmap object changes, for example after SRBmp.half
		// replaces it.
		if(bmpShader == null || bmpShaderBitmap != bmp.getBitmap())
		{
			bmpShaderBitmap = bmp.getBitmap();
			bmpShader = new BitmapShader(bmpShaderBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		}
		return bmpShader;
	}

	private void drawClipPath(Canvas canvas, SRBmp bmp, Path clipPath, @NonNull WrapType wrapType, @NonNull Align align)
	{
		// The shader matrix maps bitmap pixels into _bmpRect. It is rebuilt when the canvas width
		// or bitmap width or underlying Bitmap changes, or after setImageInterface clears _shader.
		if(_shader == null || canvas.getWidth() != __canvasWidth || bmp.getWidth() != __bitmapWidth || bmpShaderBitmap != bmp.getBitmap())
		{
			setBitampDrawRect(canvas, bmp, wrapType, align);
			_shader = getBitmapShader(bmp);

			_matrix.reset();
			// The scale uses the Bitmap's pixel width, not the logical width, so a 500-pixel
			// Bitmap placed in a 1000-wide rect is scaled by 2; the same factor applies
			// vertically, which keeps the aspect ratio.
			float scale = _bmpRect.width() / bmp.getBitmap().getWidth();
			_matrix.postScale(scale, scale, 0, 0);
			_matrix.postTranslate(_bmpRect.left, _bmpRect.top);

			_shader.setLocalMatrix(_matrix);
			p.setShader(_shader);
		}

		_rect.set(0, 0, canvas.getWidth(), canvas.getHeight());
		// Filling the clip path with the shader paint shows the image only inside the path.
		canvas.drawPath(clipPath, p);
	}

	protected void drawClipOval(Canvas canvas, SRBmp bmp, @NonNull WrapType wrapType, @NonNull Align align)
	{
		if(canvas.getWidth() != __canvasWidth || bmp.getWidth() != __bitmapWidth)
		{
			_clip.reset();
			// Inset by one pixel on each side; rebuilt only when the canvas or bitmap width
			// differs from the last onDraw.
			_clip.addOval(new RectF(1, 1, canvas.getWidth() - 1, canvas.getHeight() - 1), Path.Direction.CCW);
		}
		drawClipPath(canvas, bmp, _clip, wrapType, align);
	}

	protected void drawClipRoundRect(Canvas canvas, SRBmp bmp, float[] radii, @NonNull WrapType wrapType, @NonNull Align align)
	{
		drawClipRoundRect(canvas, bmp, radii, wrapType, align, null);
	}

	protected void drawClipRoundRect(Canvas canvas, SRBmp bmp, float[] radii, @NonNull WrapType wrapType, @NonNull Align align, Paint morePaint)
	{
		if(radii != null)
		{
			// Canvases shorter than the screen get a single round-rect path.
			if(canvas.getHeight() < BaseActivity.mDeviceHeight)
			{
				if(canvas.getWidth() != __canvasWidth || bmp.getWidth() != __bitmapWidth)
				{
					_clip.reset();
					_clip.addRoundRect(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), radii, Path.Direction.CCW);
				}
				drawClipPath(canvas, bmp, _clip, wrapType, align);
			}
			else
			{
				// 画布过高时，将圆角路径分段平移绘制
				_clip.reset();
				// Example with a 2000-pixel screen, radius 20 and a 5000-pixel canvas: minH is
				// 1000, r 21, step 958 and lastPadding 4958. Five segments start at 0, 958, 1916,
				// 2874 and 3832, then the path is moved to start at 4000 for the last one.
				// Consecutive segments overlap by 2r, so the rounded corners between them are
				// covered and only the outer corners stay rounded.
				int h = canvas.getHeight();
				int minH = BaseActivity.mDeviceHeight / 2;
				int r = (int) (radii[0] + 1);
				int lastPadding = h - 2 * r;
				int step = minH - 2 * r;
				_clip.addRoundRect(new RectF(0, 0, canvas.getWidth(), minH), radii, Path.Direction.CCW);

				int offset = 0;
				while (offset + minH < lastPadding)
				{
					drawClipPath(canvas, bmp, _clip, wrapType, align);
					_clip.offset(0, step);
					offset += step;
				}
				// Moves the segment from its looped position so that its lower edge lines up with
				// the canvas height.
				_clip.offset(0, -offset + (h - minH));
				drawClipPath(canvas, bmp, _clip, wrapType, align);
			}
			// morePaint is drawn over _clip as it stands after drawing, which in the tall case is
			// the last segment.
			if (morePaint != null) canvas.drawPath(_clip, morePaint);
		}
		else
		{
			// Without radii, the image is drawn unclipped.
			drawDefault(canvas, bmp, wrapType, align, morePaint);
		}

	}

	protected void drawDefault(Canvas canvas, SRBmp bmp, @NonNull WrapType wrapType, @NonNull Align align)
	{
		drawDefault(canvas, bmp, wrapType, align, null);
	}

	protected void drawDefault(Canvas canvas, SRBmp bmp, @NonNull WrapType wrapType, @NonNull Align align, Paint morePaint)
	{
		setBitampDrawRect(canvas, bmp, wrapType, align);
		bmp.draw(canvas, null, _bmpRect);
		// morePaint covers the placed image rect, not the whole view.
		if (morePaint != null) canvas.drawRect(_bmpRect, morePaint);
	}

	private void setBitampDrawRect(Canvas canvas, SRBmp bmp, @NonNull WrapType wrapType, @NonNull Align align)
	{
		float w = 0.0f;
		float h = 0.0f;
		float cW = canvas.getWidth();
		float cH = canvas.getHeight();

		// Example for a 400x300 canvas and an 800x400 image: Horizontal and Both give 400x200,
		// while Fill and Vertical give 600x300. WrapType None leaves w and h at 0, so nothing
		// visible is drawn.
		switch (wrapType)
		{
			case Horizontal:
				w = cW;
				h = w / bmp.getWidth() * bmp.getHeight();
				break;
			case Vertical:
				h = cH;
				w = h / bmp.getHeight() * bmp.getWidth();
				break;
			case Both: //保持宽高比
				w = cW;
				h = w / bmp.getWidth() * bmp.getHeight();
				if (h > cH)
				{
					h = cH;
					w = h / bmp.getHeight() * bmp.getWidth();
				}
				break;
			case Fill:
				w = cW;
				h = w / bmp.getWidth() * bmp.getHeight();
				if (h < cH)
				{
					h = cH;
					w = h / bmp.getHeight() * bmp.getWidth();
				}
				break;
		}

		_bmpRect.set(0, 0, w, h);
		// With Center, the 400x200 Both rect moves down by 50, and the 600x300 Fill rect moves
		// left by 100, cropping equally at both sides. TopCenter centers only horizontally, and
		// None keeps the top-left corner at the origin.
		switch (align)
		{
			case TopCenter:
				_bmpRect.offsetTo((cW - _bmpRect.width()) / 2, 0);
				break;
			case Center:
				_bmpRect.offsetTo((cW - _bmpRect.width()) / 2, (cH - _bmpRect.height()) / 2);
				break;
			case None:
				break;
		}
	}

	protected SRBmp getDefaultImage()
	{
		// Returns null until the view has a positive size, because the pool is asked for the
		// resource at the view's width.
		return mDefaultResID == null || mImagePool == null || getWidth() <= 0 || getHeight() <= 0  ? null : mImagePool.getResourceImage(mDefaultResID, getWidth());
	}

	/**
	 * Called from onDraw with a non-recycled image, and only once the view is taller than 1 pixel.
	 */
	protected abstract void drawCore(Canvas canvas, SRBmp bmp);
}
