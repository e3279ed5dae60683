/*
 * Shows the device camera preview on a SurfaceView and keeps the most recent preview frame so
 * getBitmap can turn it into a cropped Bitmap via JPEG. The camera is opened and oriented in
 * surfaceCreated, set to its largest preview size and started in surfaceChanged, and released in
 * surfaceDestroyed. Each frame arrives through onPreviewFrame. OnSuccessFailureListener, set with
 * setOnResponseListener before the surface is created, hears whether the camera could be opened.
 */
package com.fenvonia.app.fendevo.view.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.fenvonia.app.fendevo.page.FendevoFragmentActivity;
import com.fenvonia.app.fendevo.page.listener.OnSuccessFailureListener;
import com.fenvonia.app.fendevo.util.BitmapSamplingUtil;
import com.fenvonia.app.fendevo.util.ConvertUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import unnamed.PreviewFrameCallback;

public class Preview extends SurfaceView implements SurfaceHolder.Callback
{
	private OnSuccessFailureListener	resultListener;
	private SurfaceHolder				surfaceHolder;
	private Camera						camera	= null;
	private Context						context;
	private Bitmap						bitmap;
	private byte[]						previewData;
	private Camera.Parameters			cameraParameters;
	private Camera.Size					previewSize;

	public Preview(Context context)
	{
		this(context, null);
	}

	public Preview(Context context, AttributeSet attributeSet)
	{
		this(context, attributeSet, 0);
	}

	public Preview(Context context, AttributeSet attributeSet, int defStyle)
	{
		super(context, attributeSet, defStyle);
		this.context = context;

		try
		{
			surfaceHolder = getHolder();
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		catch(Exception ignorable)
		{
			ignorable.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder)
	{
		try
		{
			// Camera.open opens the default camera; a failure leaves camera null, which is
			// reported below.
			if(camera == null)
				camera = Camera.open();
		}
		catch(RuntimeException ignorable)
		{}
		try
		{
			if(camera != null)
			{
				int angle;

					WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
					switch(windowManager.getDefaultDisplay().getRotation())
					{
					case Surface.ROTATION_0:
						angle = 0;
						break;
					case Surface.ROTATION_90:
						angle = 90;
						break;
					case Surface.ROTATION_180:
						angle = 180;
						break;
					case Surface.ROTATION_270:
						angle = 270;
						break;
					default:
						angle = 0;
						break;
					}
					if(FendevoFragmentActivity.isTablet(context))
					{
						angle += 90;
					}
				// Converts the screen rotation into the preview rotation, treating tablets as
				// already turned 90 degrees. A phone at ROTATION_0 gets (90 - 0 + 360) % 360 = 90
				// and at ROTATION_90 gets 0. A tablet at ROTATION_0 (angle 90) gets 0.
				angle = (90 - angle + 360) % 360;
				camera.setDisplayOrientation(angle);
				camera.setPreviewDisplay(this.surfaceHolder);
			}
		}
		catch(Exception e)
		{
			if(camera != null)
				camera.release();
			camera = null;
		}

		if(camera == null)
		{
			// Failure is reported with code 0. The early return happens only when a listener is
			// set, so without one setWillNotDraw still runs.
			if(resultListener != null)
			{
				resultListener.onFailure(0);
				return;
			}
		}
		else
		{
			camera.setPreviewCallback(PreviewFrameCallback.create(this));
			if(resultListener != null)
				resultListener.onSuccess();
		}
		setWillNotDraw(false);
	}

	public void onPreviewFrame(byte[] data, Camera camera)
	{
		// Frames that arrive before surfaceChanged has read the parameters are reported as
		// failures instead of being stored.
		if(cameraParameters == null)
			resultListener.onFailure(0);
		else
			previewData = data;
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height)
	{
		try
		{
			cameraParameters = camera.getParameters();
			List<Camera.Size> previewSizes = cameraParameters.getSupportedPreviewSizes();
			// This keeps the supported size with the largest pixel area, and on ties the earlier
			// entry stays because the comparison is strict. Between 640x480 and 1280x720, 1280x720
			// wins with 921600 pixels against 307200.
			previewSize = previewSizes.get(0);

			for(Camera.Size size : previewSizes)
			{
				if(size.width * size.height > previewSize.width * previewSize.height)
					previewSize = size;
			}

			cameraParameters.setPreviewSize(previewSize.width, previewSize.height);
			camera.setParameters(cameraParameters);
			camera.startPreview();
		}
		catch(Exception e)
		{
			// Any error while configuring releases the camera and leaves it null.
			if(camera != null)
			{
				camera.release();
				camera = null;
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder)
	{
		if(camera != null)
		{
			// The preview callback is removed before stopping and releasing, so no frame is
			// delivered for a released camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * 현재 preview의 bitmap을 리턴한다.
	 * @return
	 */
	public Bitmap getBitmap()
	{
		try
		{
			if(previewSize == null)
				return null;
			int imageFormat = cameraParameters.getPreviewFormat();
			YuvImage image = new YuvImage(previewData, imageFormat, previewSize.width, previewSize.height, null);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Crops the right side of the frame before encoding at quality 100. On phones the
			// width shrinks by a third of the height, so 1280x720 becomes 1040x720; on tablets 90
			// dp is removed from the width.
			image.compressToJpeg(!FendevoFragmentActivity.isTablet(context) ? new Rect(0, 0, previewSize.width - previewSize.height / 3, previewSize.height)
					: new Rect(0, 0, previewSize.width - ConvertUtil.convertDpToPixel(90.0F), previewSize.height), 100, out);
			BitmapFactory.Options options = new BitmapFactory.Options(); 
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
			{
				options.inPurgeable = true;
				options.inInputShareable = true;
				bitmap = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size(), options);
			}
			else
			{
				bitmap = BitmapSamplingUtil.getBitmap(out.toByteArray(), 0, 0, options);
			}
			out.flush();
			out.close();
		}
		catch(IOException ignorable)
		{
			ignorable.printStackTrace();
		}
		catch(Exception e)
		{
		}
		// Any exception leaves the field unchanged, so the result is then the previous bitmap or
		// null.
		return bitmap;
	}

	public Camera getCamera()
	{
		return this.camera;
	}

	public void setOnResponseListener(OnSuccessFailureListener listener)
	{
		this.resultListener = listener;
	}

}
