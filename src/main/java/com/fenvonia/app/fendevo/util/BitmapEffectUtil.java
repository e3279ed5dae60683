/*
 * Produces altered copies of bitmaps: one method fades a bitmap by a color's alpha, another blurs
 * it with RenderScript. The ImageView overload wraps the fade, optionally recycles the source and
 * displays the result. A caller that asks for recycling must not touch the original bitmap
 * afterwards.
 */
package com.fenvonia.app.fendevo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;

public class BitmapEffectUtil {

    /**
     * Both gradient ends use the same color, so the shader is flat. With DST_IN each pixel keeps
     * its colour, its alpha is multiplied by the color's alpha, and the color's RGB is ignored. An
     * effectColor with alpha 0x80 leaves an opaque pixel about half transparent, and the source
     * bitmap stays untouched.
     */
    public static Bitmap addGradient(Bitmap originalBitmap, int effectColor) {

        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        Bitmap updatedBitmap = originalBitmap.copy(originalBitmap.getConfig(), true);
        Canvas canvas = new Canvas(updatedBitmap);

        Paint paint = new Paint();
        LinearGradient shader = new LinearGradient(0, 0, width, height, effectColor, effectColor, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRect(0, 0, width, height, paint);

        return updatedBitmap;
    }

    public static void addGradient(ImageView view, Bitmap originalBitmap, int effectColor, boolean isOldRecycle) throws Exception{
        Bitmap updatedBitmap = addGradient(originalBitmap, effectColor);

        if(isOldRecycle) {
            if(originalBitmap != null) {
                try {
                    // The identity check keeps the displayed bitmap from being recycled if both
                    // references point to the same object.
                    if(!originalBitmap.isRecycled() && updatedBitmap != originalBitmap)
                        originalBitmap.recycle();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        view.setImageBitmap(updatedBitmap);
    }

    /**
     * Blurs with the intrinsic's default radius, since none is set. With a null argument, or on
     * API 16 and below, the same original instance is returned, so callers cannot assume they own
     * a new bitmap.
     */
    public static Bitmap addBlur(Context context, Bitmap originalBitmap) {

        if (context != null && originalBitmap != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
        {
            Bitmap bitmap = originalBitmap.copy(originalBitmap.getConfig(), true);
            RenderScript renderScript = RenderScript.create(context);
            Allocation allocationIn = Allocation.createFromBitmap(renderScript, originalBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            Allocation allocationOut = Allocation.createTyped(renderScript, allocationIn.getType());
            ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            scriptIntrinsicBlur.setInput(allocationIn);
            scriptIntrinsicBlur.forEach(allocationOut);
            allocationOut.copyTo(bitmap);
            // The copy into the bitmap must happen before the destroy calls, since the output
            // allocation holds the result. Destroying each RenderScript object releases its native
            // memory.
            scriptIntrinsicBlur.destroy();
            allocationIn.destroy();
            allocationOut.destroy();
            renderScript.destroy();

            return bitmap;
        }

        return originalBitmap;
    }
}
