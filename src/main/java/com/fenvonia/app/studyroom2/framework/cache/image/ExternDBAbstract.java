/*
 * Creates the folder if needed, then opens or creates an SQLite file in it, and lets subclasses
 * check whether a named table exists before using mDB.
 */
package com.fenvonia.app.studyroom2.framework.cache.image;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class ExternDBAbstract {
	
	public SQLiteDatabase mDB = null;
	public ExternDBAbstract(File DBPath, String DBfileName) {
		
		if (DBPath.exists() == false) {
			DBPath.mkdirs();
		}
		
		File aDB = new File(DBPath, DBfileName);
		mDB = SQLiteDatabase.openOrCreateDatabase(aDB, null);
	}
		
	public boolean hasTable(String arg) {
	     String query = "SELECT name FROM sqlite_master WHERE type='table' AND name=?";
	     // The name is bound as a parameter and the returned name is compared again, so only an
	     // exact table match yields true.
	     Cursor c = mDB.rawQuery(query, new String[] { String.valueOf(arg) });
		 boolean result = false;
	     if (c != null && c.getCount() > 0) {
	    	 if (c.moveToFirst() == true) {
	    		 String target = c.getString(0);
	    		 if (arg.equals(target) == true) {
	    			 result = true;
	    		 }
	    	 }
	     }
	     c.close();
	     return result;
	}
	
	public void close() {
		mDB.close();
	}
}
