package com.fenvonia.app.fendevo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

import server.ServerSetting;

/**
 * Image helpers: view sizing, in-place compression of photo files, EXIF rotation, sizes and download.
 */
public class ImageUtil {

    /**
     * Side, in pixels, that a photo is measured against by getImageFileSizeRatio: the size question images
     * are compressed to.
     */
    private static final float REFERENCE_IMAGE_SIDE = 1080f;

    /**
     * Sets the view's layout size; a view not yet laid out gets new layout params.
     */
    public static void resizeImageView(ImageView imageView, int width, int height) {
        if (imageView == null) return;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        imageView.setLayoutParams(params);
    }

    /**
     * Compresses the photo file in place: its longer side scaled down to maxSize, written back as JPEG.
     */
    public static void compressImageFile(File file, int maxSize) throws IOException {
        compressImageFile(file, maxSize, 0);
    }

    /**
     * Same as compressImageFile(File, int), and the picture is turned by degree (the EXIF rotation) first.
     */
    public static void compressImageFile(File file, int maxSize, int degree) throws IOException {
        Bitmap bitmap = BitmapSamplingUtil.getBitmap(file, maxSize, maxSize);
        if (bitmap == null) {
            throw new IOException("Cannot decode image " + file);
        }

        if (degree != 0) {
            bitmap = rotateImage(bitmap, degree, true);
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longer = Math.max(width, height);
        if (longer > maxSize) {
            float scale = (float) maxSize / longer;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                    Math.max(1, Math.round(height * scale)), true);
            if (scaled != bitmap) bitmap.recycle();
            bitmap = scaled;
        }

        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } finally {
            out.close();
            bitmap.recycle();
        }
    }

    /**
     * The largest texture side the device's EGL configs report; 0 when none is reported.
     */
    public static int getMaxTextureSize() {
        try {
            EGL10 egl = (EGL10) EGLContext.getEGL();
            EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            egl.eglInitialize(display, version);

            int[] totalConfigurations = new int[1];
            egl.eglGetConfigs(display, null, 0, totalConfigurations);
            EGLConfig[] configurationsList = new EGLConfig[totalConfigurations[0]];
            egl.eglGetConfigs(display, configurationsList, totalConfigurations[0], totalConfigurations);

            int[] textureSize = new int[1];
            int maximumTextureSize = 0;
            for (int i = 0; i < totalConfigurations[0]; i++) {
                egl.eglGetConfigAttrib(display, configurationsList[i], EGL10.EGL_MAX_PBUFFER_WIDTH, textureSize);
                if (maximumTextureSize < textureSize[0]) {
                    maximumTextureSize = textureSize[0];
                }
            }
            egl.eglTerminate(display);
            return maximumTextureSize;
        } catch (Throwable e) {
            // No EGL on this host: the callers fall back to their default size.
            return 0;
        }
    }

    /**
     * Degrees of rotation for an EXIF orientation code.
     */
    public static int exifToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }

    /**
     * The bitmap turned by degree; the source is recycled when isRecycle and a new bitmap was made.
     */
    public static Bitmap rotateImage(Bitmap source, int degree, boolean isRecycle) {
        if (source == null || degree % 360 == 0) return source;
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        if (isRecycle && rotated != source) {
            source.recycle();
        }
        return rotated;
    }

    /**
     * Width (first) and height (second) of the image in the file, read from its header only.
     */
    public static Pair<Integer, Integer> getImageFileSize(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return new Pair<>(options.outWidth, options.outHeight);
    }

    /**
     * How large the image is against the size photos are sent at (1080 px): its width when isWidth,
     * else its height, divided by 1080. Small crops give small ratios.
     */
    public static float getImageFileSizeRatio(File file, boolean isWidth) {
        Pair<Integer, Integer> size = getImageFileSize(file);
        int side = isWidth ? size.first : size.second;
        return side / REFERENCE_IMAGE_SIDE;
    }

    /**
     * Downloads and decodes the image at url (through the server setting); null on any failure.
     * Blocks, so not for the main thread.
     */
    public static Bitmap downLoadImage(String url) {
        if (url == null || url.isEmpty()) return null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(ServerSetting.rewrite(url)).openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(input);
            } finally {
                input.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
