/*
 * Stores JPEG copies of loaded images in an SQLite table keyed by image ID, so later loads can
 * skip the original source. Construction creates the current table once, drops the older one, and
 * purges rows older than two days. saveImageToDB updates or inserts a row with a fresh save time;
 * getImageFromDB decodes a row and shrinks it to the requested width and screen height.
 * ImageLoadThread saves and then reads back, so stored images come back already downsized.
 */
package com.fenvonia.app.studyroom2.framework.cache.image;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.fenvonia.app.studyroom2.page.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ImageDB extends ExternDBAbstract {
	private static final String DB_FILE_NAME = "ImageDB";
	private static final String TABLE_NAME_OLD = "imageCache"; // 구구조.
	private static final String TABLE_NAME = "imageCacheV1";
	private static final String F_ID = "_id";
	private static final String F_SAVE_TIME = "st";
	private static final String F_IMAGE_ID = "iID";
	private static final String F_IMAGE_WIDTH = "iWidth";
	private static final String F_IMAGE_HEIGHT = "iHeight";
	private static final String F_IMAGE_DATA = "data";
	private static final int BLOB_LIMIT = 2000000;	// 이보다 큰 데이터는 이미지를 줄여서 저장함.
	
	private Paint pBmp = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
	
	/**
	 * The old table is dropped only when the V1 table is missing, so the drop runs once; the age
	 * purge runs on every construction.
	 */
	protected ImageDB(ExternStorage aStorage) {
		// Without external storage the cache is kept in the app's cache folder.
		super(new File(aStorage.mBaseDir != null ? aStorage.mBaseDir : aStorage.getContext().getCacheDir(), "ImageCache"), DB_FILE_NAME);
		
		// 테이블 V1으로 버전이 교체되면 이전 버전 테이블을 삭제함.
		if (hasTable(TABLE_NAME) == false) {
			tableCreate();
			
			// 기존에 저장된 정보 삭제.
			tableDelete(TABLE_NAME_OLD);
		}
		
		// 오래된 이미지는 자동 삭제.
		removeOldImages();
	}
	
	private void removeOldImages() {
		// 일자 얻음
		long lastTime = System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 2;	// 2 Day 유지
		
		// 한번에 삭제 쿼리 실행
		mDB.delete(TABLE_NAME, F_SAVE_TIME + "<" + lastTime, null);
	}
	
	private boolean hasImage(String imageID) {
		String whereClause = F_IMAGE_ID + " = ?";
		
		String columns[] = new String[1];
		columns[0] = "COUNT(*)";
		
		Cursor c = mDB.query(TABLE_NAME, columns, whereClause, new String[] { String.valueOf(imageID) }, null, null, null);
		boolean result = false;
		if (c != null && c.getCount() > 0 && c.moveToFirst() == true) {
			if (c.getInt(0) > 0) {
				result = true;
			}
		}
		c.close();
		
		return result;
	}

	protected void saveImageToDB(String imageID, SRBmp newImagePNG) {
		long saveTime = System.currentTimeMillis();
		// Re-saving an existing ID replaces only data and time, so the width and height columns
		// keep their first-insert values.
		if (hasImage(imageID) == true) {
			ContentValues cv = new ContentValues();
			cv.put(F_IMAGE_DATA, getByteArrayFromJPGBitmap(newImagePNG));
			cv.put(F_SAVE_TIME, saveTime);
			
			String whereClause = F_IMAGE_ID + " = ?";
			mDB.update(TABLE_NAME, cv, whereClause, new String[] { String.valueOf(imageID) });
		} else {
			ContentValues cv = new ContentValues();
			cv.put(F_SAVE_TIME, saveTime);
			cv.put(F_IMAGE_ID, imageID);
			// Width and height are read before encoding, which may call half() on the bitmap, so
			// they record the size as passed in.
			cv.put(F_IMAGE_WIDTH, newImagePNG.getWidth());
			cv.put(F_IMAGE_HEIGHT, newImagePNG.getHeight());
			cv.put(F_IMAGE_DATA, getByteArrayFromJPGBitmap(newImagePNG));
			
			mDB.insert(TABLE_NAME, null, cv);
		}
	}
	
	protected SRBmp getImageFromDB(ImageSourceInterface ctI) {
		SRBmp resultI = null;
		String columns[] = new String[4];
		columns[0] = F_IMAGE_WIDTH;
		columns[1] = F_IMAGE_HEIGHT;
		columns[2] = F_IMAGE_DATA;
		columns[3] = F_SAVE_TIME;
		
		String whereClause = F_IMAGE_ID + " = ?";
		Cursor c = mDB.query(TABLE_NAME, columns, whereClause, new String[] { String.valueOf(ctI.getImageID()) }, null, null, null);
		
		if (c != null && c.getCount() > 0 && c.moveToFirst() == true) {			
			c.getInt(0);
			c.getInt(1);
			
			byte blobData[] = c.getBlob(2);
			c.close();
			
			BitmapFactory.Options opts = new BitmapFactory.Options(); 
			opts.inPreferredConfig = Bitmap.Config.RGB_565;

			Bitmap loadBmp = BitmapFactory.decodeByteArray(blobData, 0, blobData.length, opts);						
			float d1 = ((float)ctI.getUseWidth() / loadBmp.getWidth());
			float d2 = ((float)BaseActivity.mDeviceHeight / loadBmp.getHeight());
			float d = 0;
			// The smaller positive ratio wins, so the image fits both limits: a stored 2000x3000
			// with use width 1000 and screen height 1200 gives d1 0.5 and d2 0.4, so d is 0.4 and
			// the copy is 800x1200.
			if (d2 > 0 && d2 < d1) {
				d = d2;
			} else {
				d = d1;
			}
			
			// Images are only shrunk, never enlarged; the full-size decode is recycled once the
			// scaled copy is drawn.
			if (d < 1) {
				Bitmap newBmp = Bitmap.createBitmap((int)(loadBmp.getWidth() * d), (int)(loadBmp.getHeight() * d), Bitmap.Config.RGB_565);
				Canvas finalCanvas = new Canvas(newBmp);
				finalCanvas.drawBitmap(loadBmp, null, new Rect(0, 0, newBmp.getWidth(), newBmp.getHeight()), pBmp);

				loadBmp.recycle();
				loadBmp = newBmp;
			}
			
			resultI = new SRBmp(loadBmp, loadBmp.getWidth(), loadBmp.getHeight());
		}
		
		c.close();
		
		return resultI;
	}
	
	protected void tableCreate() {
		String query = "CREATE TABLE " + TABLE_NAME + "("	+ F_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + F_SAVE_TIME + " BIGINT NOT NULL,"
                + F_IMAGE_ID + " TEXT NOT NULL,"
                + F_IMAGE_WIDTH + " INTEGER NOT NULL,"
                + F_IMAGE_HEIGHT + " INTEGER NOT NULL,"
				+ F_IMAGE_DATA + " BLOB)";
		
		mDB.execSQL(query);
		// The iID index serves per-image lookups and updates; the st index serves the age-based
		// delete.
		mDB.execSQL("CREATE INDEX IDX_" + TABLE_NAME + "_" + F_IMAGE_ID + " ON " + TABLE_NAME + "(" + F_IMAGE_ID + ")");
		mDB.execSQL("CREATE INDEX IDX_" + TABLE_NAME + "_" + F_SAVE_TIME + " ON " + TABLE_NAME + "(" + F_SAVE_TIME + ")");
	}
	
	protected void tableDelete(String fileTableName) {
		String query = "DROP TABLE IF EXISTS " + fileTableName;
		mDB.execSQL(query);
	}
	
	private byte[] getByteArrayFromJPGBitmap(SRBmp newBmp) {
		ByteArrayOutputStream BOS = new ByteArrayOutputStream();
		newBmp.compress(Bitmap.CompressFormat.JPEG, 90, BOS);

		// byte타입으로 인코딩된 output을 가져온다. 
		byte[] rvByte = BOS.toByteArray();

		// Above BLOB_LIMIT bytes the bitmap is halved in place through half() and encoded again,
		// recursing while the JPEG is still too large.
		if (rvByte.length > BLOB_LIMIT) {			
			newBmp.half();			
			rvByte = getByteArrayFromJPGBitmap(newBmp);
		}
		
		return rvByte;
	}
	

	
}
