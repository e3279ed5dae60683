/*
 * Shows a content image cut to the shape of a mask image, with both given as drawable resources
 * through layout attributes. The constructor decodes both images, scales the content to the mask's
 * pixel size and allocates a result bitmap of the same size. onDraw fills that bitmap with the
 * content, keeps only what the mask's alpha covers, and paints it at the view's top left.
 * setImageSource swaps the content and redraws.
 */
package com.fenvonia.app.fendevo.view.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fenvonia.app.fendevo.R;

public class MaskImage extends ImageView {
    private int mContentResId = 0;
    private int mMaskResId = 0;
    private Bitmap mMaskBitmap;
    private Bitmap mResultBitmap;
    private Bitmap mContentBitmap;
    private RuntimeException mInitError;

    public MaskImage(Context context) {
        this(context, null);
    }

    public MaskImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes are read by index, with 0 as the content and 1 as the mask. If either is
        // missing its id is 0 and the constructor throws, so the view cannot be inflated without
        // both.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.MaskImage, 0, 0);
        mContentResId = attributes.getResourceId(0, 0);
        mMaskResId = attributes.getResourceId(1, 0);
        if (mContentResId == 0 || mMaskResId == 0) {
            mInitError = new IllegalArgumentException(attributes.getPositionDescription() + ": The content attribute is required and must refer to a valid image.");
        }
        if (mInitError != null) {
            throw mInitError;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap content = BitmapFactory.decodeResource(getResources(), mContentResId, options);
        mMaskBitmap = BitmapFactory.decodeResource(getResources(), mMaskResId, options);

        // The mask fixes the output size. For example, a 200x200 mask and a 400x300 content image
        // give 200x200 content, stretched without keeping its ratio.
        mResultBitmap = Bitmap.createBitmap(mMaskBitmap.getWidth(), mMaskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        mContentBitmap = Bitmap.createScaledBitmap(content, mMaskBitmap.getWidth(), mMaskBitmap.getHeight(), true);

        attributes.recycle();
    }

    public void setImageSource(int drawableResId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inInputShareable = true;

        Bitmap image = BitmapFactory.decodeResource(getResources(), drawableResId, options);
        // Depends on mMaskBitmap from the constructor.
        mContentBitmap = Bitmap.createScaledBitmap(image, mMaskBitmap.getWidth(), mMaskBitmap.getHeight(), true);

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Canvas mCanvas = new Canvas();
        mCanvas.setBitmap(mResultBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // DST_IN multiplies the content already drawn by the mask's alpha, so transparent mask
        // pixels erase the content.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mCanvas.drawBitmap(mContentBitmap, 0f, 0f, null);
        mCanvas.drawBitmap(mMaskBitmap, 0f, 0f, paint);
        paint.setXfermode(null);
        // super.onDraw is not called, so only this bitmap appears, unscaled, whatever the view
        // size.
        canvas.drawBitmap(mResultBitmap, 0f, 0f, null);
    }
}
