/*
 * Picks a per-session log file under PNF_Contents/Log on external storage, making both folders if
 * absent; LogFile stays null until initLog runs, which only sets the path and does not create the
 * file.
 */
package com.nortenix.bt.lib;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PNFWriteLog {
	public static File LogFile = null;
	public static int writeCount = 0;

	
	public static void initLog() {
		writeCount = 0;
		File extDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "PNF_Contents");
		if (!extDir.exists()) {
			extDir.mkdirs();
		}
		File logDir = new File(extDir, "Log");
		if (!logDir.exists()) {
			logDir.mkdirs();
		}
		
		// hh is a 12-hour field with no AM/PM marker, so calls at 02:05 and 14:05 on one day give
		// the same name.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_hh_mm_ss");
		String dateTime = sdf.format(new Date());
		
		LogFile = new File(logDir, "pnf_log_" + dateTime + ".txt");
	}
	
	public static void resetLogFile() {
	}
	
	public static void deleteLogFile() {
	}
	
	public static void Log(String tag, String logMsg) {
	}
	
	public static void Log(String tag, String logMsg, Exception e) {
	}
}
