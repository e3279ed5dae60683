/*
 * Holds one image that a background thread downloads and decodes as soon as the object is built;
 * isReady turns true once the decoded bitmap is stored. recycle releases the bitmap and sets a
 * flag that the loading thread checks, so a bitmap decoded after recycling is released instead of
 * kept.
 */
package com.fenvonia.libs.soosick.view.imagepool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

import server.ServerSetting;

public class ZBitmap {
    protected Bitmap mBmp = null;
    public final String Url;
    public final int Width;
    public final int Height;
    
    public ZBitmap(String url, int width, int height) {
        this.Url = url;
        this.Width = width;
        this.Height = height;
        this.mBmp = null;
        startLoading();
    }

    private boolean recycled = false;
    
    protected void recycle() {
        if(this.mBmp != null && !this.mBmp.isRecycled()) {
            this.mBmp.recycle();
            this.mBmp = null;
        }
        // Set even when no bitmap exists yet, so a download still in progress is discarded when it
        // arrives.
        this.recycled = true;
    }
    
    public boolean isReady() {
        return this.mBmp != null;
    }
    
    private void startLoading() {
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {          
                    URL url = new URL(ServerSetting.rewrite(Url));
                    InputStream in = url.openStream();          
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();        
                } catch(Exception e) {
                    // A thrown exception is only logged and leaves bitmap null, so mBmp stays null
                    // and isReady never turns true for this entry.
                    e.printStackTrace();
                }
     
                // A bitmap that arrives after recycle() is released right away
                if(recycled) {
                    if(bitmap != null) {
                        bitmap.recycle();
                    }
                } else {
                    mBmp = bitmap;    
                }
            }
        });
        
        th.start();
    }
}
