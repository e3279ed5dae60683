package com.fenvonia.app.studyroom2.framework;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ZSyncTime {
	private static Calendar cal = Calendar.getInstance();
	private static long Delta = 0;
	
	@SuppressLint("SimpleDateFormat")
	private static SimpleDateFormat ServerTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
	
	static {
		// 서버 시간을 변환할 때 기본이 되는 시간을 UTC로 해야하기 때문에 지정함.
		ServerTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
	}
	
	/**
	 * 실제 내부에서 사용하는 연산에 사용할 timestamp를 얻음.
	 */
	public static long currentTimeMillis() {
		// Adds the offset learned from the last accepted server sync; stays the plain device clock
		// until revice accepts one.
		return System.currentTimeMillis() + Delta;
	}
		
	/**
	 * 내부에서 사용하는 디비에 사용하기 위한 날짜 표현식을 얻음
	 */
	public static int YYYYMMDD() {
		// Uses the raw device clock, not the synced one, and the shared static Calendar, so
		// concurrent callers can interfere.
		cal.setTimeInMillis(System.currentTimeMillis());
		// Packs the local date as an int, e.g. the 5th of March of year 2024 gives 20240305.
		return (cal.get(Calendar.YEAR) * 10000) + ((cal.get(Calendar.MONTH) + 1) * 100) + cal.get(Calendar.DAY_OF_MONTH);
	}
	
	/**
	 * SyncTimer로 받은 시간값을 현지 시간값으로 치환함.
	 */
	public static long translateClientTime(long syncTime) {
		// Inverse of currentTimeMillis: maps a server-aligned timestamp back onto the device
		// clock.
		return syncTime - Delta;
	}
	
	/**
	 * 서버하고 Sync를 맞춤.
	 */
	public static void revice(long startTime, long endTime, String serverTime) {
		// 밀리초는 소수점 뒤 3자리까지만 남기고 잘라서 파싱함.
		long ServerTime = -1;
		try {
			// Keeps three digits after the last dot and re-appends Z, e.g. "…:05.1234567Z" becomes
			// "…:05.123Z"; a string with no dot throws and leaves ServerTime at -1.
			serverTime = serverTime.substring(0, serverTime.lastIndexOf(".") + 4) + "Z";
			Date dt = ServerTimeFormat.parse(serverTime);
			
			ServerTime = dt.getTime();
			
			SilentLog.i(serverTime);
			SilentLog.i(dt.toString());
		} catch (Exception ex) {
			// 파싱 오류가 나면 보정하지 않음.
		}
		
		if (ServerTime > 0) {
			// Half the round trip, assuming the server stamped its time midway between request and
			// reply.
			long postTerm = (endTime - startTime) / 2;
			// Example: start 1000, end 1400, server 5200 gives postTerm 200 and delta 5200 - 1200
			// = 4000.
			long delta = ServerTime - (startTime + postTerm);
			
			Date dt = new Date();
			dt.setTime(startTime);
			SilentLog.i(dt.toString());

			SilentLog.i("ServerTime : " + ServerTime + " - startTime : " + startTime + " - endTime : " + endTime + " - postTerm : " + postTerm + " - delta : " + delta + " --- Delta : " + Delta);
			
			// 응답 시간이 1초 이상이거나 보정값이 1시간 이상이면 적용하지 않음.
			if (Math.abs(postTerm) < 1000 && Math.abs(delta) < 3600000) {
				Delta = delta;
			}
		}
	}

}
