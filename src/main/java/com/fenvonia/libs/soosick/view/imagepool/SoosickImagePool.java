/*
 * Draws images fetched by URL onto an Android Canvas, caching one ZBitmap per URL. draw asks
 * loadBitmap for the entry, which is created and starts downloading on the first request, and
 * paints it once its bitmap has arrived, returning false until then. bitmapQueue tracks entries
 * still loading and is pruned on every load; recycle releases the queued entries and empties both
 * collections.
 */
package com.fenvonia.libs.soosick.view.imagepool;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Hashtable;

public class SoosickImagePool {
    private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG
            | Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();
    private Hashtable<String, ZBitmap> bitmapsByUrl = new Hashtable<>();
    private ArrayList<ZBitmap> bitmapQueue = new ArrayList<>();

    public void recycle() {
        for(ZBitmap bmp : this.bitmapQueue) { bmp.recycle(); }
        this.bitmapsByUrl.clear();
        this.bitmapQueue.clear();
    }

    private ZBitmap loadBitmap(String imageUrl, int originWidth, int originHeight) {
        if(!bitmapsByUrl.containsKey(imageUrl)) {
            ZBitmap bmp = new ZBitmap(imageUrl, originWidth, originHeight);
            bitmapQueue.add(bmp);
            // Only the sizes given on a URL's first request are kept; later requests for that URL
            // reuse this entry.
            bitmapsByUrl.put(imageUrl, bmp);
        }
        removeReadyBitmaps();
        return bitmapsByUrl.get(imageUrl);
    }

    public boolean draw(final Canvas canvas, String imageUrl, int imageOriginWidth, int imageOriginHeight, float targetX, float targetY, float targetWidth, float targetHeight) {
        final ZBitmap zbmp = loadBitmap(imageUrl, imageOriginWidth, imageOriginHeight);
        if(zbmp.mBmp != null) {
            // Example: x 10, y 20, width 100, height 50 gives the rect (10, 20, 110, 70), and the
            // null source rect below scales the whole bitmap into it.
            rect.set(0, 0, targetWidth, targetHeight);
            rect.offsetTo(targetX, targetY);

            canvas.drawBitmap(zbmp.mBmp, null, rect, paint);

            return true;
        } else {
            return false;
        }
    }

    // Drops bitmaps that have finished loading from the pending queue
    private void removeReadyBitmaps() {
        // Walking backward keeps the indexes of unvisited entries valid while items are removed.
        for (int i = bitmapQueue.size() - 1; i >= 0; --i) {
            ZBitmap b = bitmapQueue.get(i);
            if (b.isReady()) {
                bitmapQueue.remove(b);
            }
        }

    }

}
