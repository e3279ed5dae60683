/*
 * Shows an image block whose source and pixel size come from attributes in an image tag string.
 * The image is scaled to fill the wrap width while keeping its aspect ratio. Drawing goes through
 * the image pool, and when the pool cannot draw yet, the host is asked to redraw two seconds
 * later.
 */
package com.fenvonia.libs.soosick.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;

import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;
import com.fenvonia.libs.soosick.view.imagepool.SoosickImagePool;

public class SoosickDrawableImage extends SoosickDrawableBlock {
	private VRendererResource resources;
	private SoosickViewHostInterface host;
	private SoosickImagePool imagePool;

	// Properties extracted from the image tag.
	private final String imageSource;
	private final int imageWidth;
	private final int imageHeight;

	private float wrapWidth = 0;
	private float drawHeight = 0;

	protected SoosickDrawableImage(Context c,
	SoosickImagePool pool, SoosickViewHostInterface v, String imageString, VRendererResource r) {
		resources = r;
		host = v;
		imagePool = pool;

		// Each attribute is the text between the first two double quotes after the first
		// occurrence of its name; width="200" gives "200". Width and height must parse as
		// integers, or the constructor throws NumberFormatException.
		String src = extractAttribute(imageString, "src");
		String width = extractAttribute(imageString, "width");
		String height = extractAttribute(imageString, "height");
		imageSource = src;
		imageWidth = Integer.parseInt(width);
		imageHeight = Integer.parseInt(height);

		// The size stays 0 by 0 until wrap sets a width.
		align();
	}

	private String extractAttribute(String src, String attr) {
		String result = null;
		int attrPos = src.indexOf(attr);
		if (attrPos >= 0) {
			int q1stPos = src.indexOf('"', attrPos);
			if (q1stPos >= 0) {
				int q2ndPos = src.indexOf('"', q1stPos + 1);
				if (q2ndPos >= 0) {
					result = src.substring(q1stPos + 1, q2ndPos);
				}
			}
		}
		return result;
	}

	@Override
	public void wrap(float width) {
		wrapWidth = width;
		// The float division keeps the aspect ratio: a 200 by 100 image wrapped to 600 draws 300
		// high.
		drawHeight = wrapWidth / imageWidth * imageHeight;
	}

	@Override
	public void setALineHeight(VRendererResource res, float fontSize) {
		align();
	}

	@Override
	protected void align() {
		setSize(wrapWidth, drawHeight);
	}

	@Override
	protected void rendering(Canvas c, VRendererResource res, VRendererColors colors) {
		c.translate(x(), y());

		boolean successDrawing;

		successDrawing = imagePool.draw(c, imageSource, imageWidth, imageHeight, 0, 0, wrapWidth, drawHeight);

		c.translate(-x(), -y());

		super.rendering(c, res, colors);

		// Image not ready yet: redraw later.
		if (!successDrawing) {
			new Handler(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					if (host != null)
						host.invalidateUI();
					return false;
				}
			}).sendEmptyMessageDelayed(0, 2000);
		}
	}
}
