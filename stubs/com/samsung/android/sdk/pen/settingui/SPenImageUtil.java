/*
 * Stand-in for the Samsung Pen SDK's setting-panel image helper (settingui internal, not served by any registry):
 * loads the panel's images by name, from the custom image folder when one is given (NAME.png there), else from the
 * Pen SDK package's drawables, scaled to dp sizes by the display ratio. Without the Pen SDK package an image that
 * isn't in the custom folder is missing: the methods return null.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.samsung.android.sdk.pen.Spen;

import java.io.File;

class SPenImageUtil {

    private final Context context;
    private final String customImagePath;
    private final float ratio;

    SPenImageUtil(Context context, String customImagePath, float ratio) {
        this.context = context;
        this.customImagePath = customImagePath == null ? "" : customImagePath;
        this.ratio = ratio;
    }

    int getIntValueAppliedDensity(float value) {
        return Math.round(value * ratio);
    }

    /** The colour list of a ripple in the given colour. */
    ColorStateList getColorStateList(int color) {
        return ColorStateList.valueOf(color);
    }

    Drawable setDrawableImg(String name) {
        Bitmap bitmap = load(name);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    Drawable setDrawableImg(String name, int width, int height) {
        return setDrawableImg(name, width, height, true);
    }

    Drawable setDrawableImg(String name, int width, int height, boolean filter) {
        Bitmap bitmap = load(name);
        if (bitmap == null) {
            return null;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, getIntValueAppliedDensity(width)),
                Math.max(1, getIntValueAppliedDensity(height)), filter);
        return new BitmapDrawable(context.getResources(), scaled);
    }

    Drawable setDrawableSelectImg(String normal, String pressed, String focused) {
        return states(setDrawableImg(normal), setDrawableImg(pressed), setDrawableImg(focused), null, null);
    }

    Drawable setDrawableSelectImg(String normal, String pressed, String focused, int width, int height,
                                  boolean filter) {
        return states(setDrawableImg(normal, width, height, filter), setDrawableImg(pressed, width, height, filter),
                setDrawableImg(focused, width, height, filter), null, null);
    }

    Drawable setDrawableSelectImg(String normal, String pressed, String focused, String selected, String dim,
                                  int width, int height) {
        return states(setDrawableImg(normal, width, height), setDrawableImg(pressed, width, height),
                setDrawableImg(focused, width, height), setDrawableImg(selected, width, height),
                setDrawableImg(dim, width, height));
    }

    Drawable setDrawableDimImg(String normal, String pressed, String focused, String dim, int width, int height) {
        return setDrawableSelectImg(normal, pressed, focused, null, dim, width, height);
    }

    /** Lets go of a view's drawables (its background, and its image or thumb) so they can be collected. */
    void unbindDrawables(View view) {
        if (view == null) {
            return;
        }
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        view.setBackground(null);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
        if (view instanceof SeekBar) {
            ((SeekBar) view).setThumb(null);
        }
    }

    /** The state list of the images there are, or null when there is none. */
    private static Drawable states(Drawable normal, Drawable pressed, Drawable focused, Drawable selected,
                                   Drawable dim) {
        if (normal == null && pressed == null && focused == null && selected == null && dim == null) {
            return null;
        }
        StateListDrawable list = new StateListDrawable();
        if (dim != null) {
            list.addState(new int[]{-android.R.attr.state_enabled}, dim);
        }
        if (pressed != null) {
            list.addState(new int[]{android.R.attr.state_pressed}, pressed);
        }
        if (focused != null) {
            list.addState(new int[]{android.R.attr.state_focused}, focused);
        }
        if (selected != null) {
            list.addState(new int[]{android.R.attr.state_selected}, selected);
        }
        if (normal != null) {
            list.addState(new int[0], normal);
        }
        return list;
    }

    private Bitmap load(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        if (!customImagePath.isEmpty()) {
            File file = new File(customImagePath, name + ".png");
            if (file.exists()) {
                return BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        }
        try {
            String spenPackage = Spen.getSpenPackageName();
            Resources resources = context.getPackageManager().getResourcesForApplication(spenPackage);
            int id = resources.getIdentifier(name, "drawable", spenPackage);
            return id == 0 ? null : BitmapFactory.decodeResource(resources, id);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
