/*
 * Tracks an offset, Delta, between the server clock and this device, set by revice from a timed
 * request. The offset is applied when reading the current time, and removed when converting server
 * times to device time.
 */
package com.fenvonia.app.studyroom2.server;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class SyncTime {
    private static long Delta = 0;

    private static SimpleDateFormat ServerTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    static {
        ServerTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis() + Delta;
    }

    public static int yyyymmdd() {
        return yyyymmdd(currentTimeMillis());
    }

    public static int yyyymmdd(long currentTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(currentTime);
        // Uses the device's default time zone, unlike the UTC server format.
        return (cal.get(Calendar.YEAR) * 10000) + ((cal.get(Calendar.MONTH) + 1) * 100) + cal.get(Calendar.DAY_OF_MONTH);
    }

    public static long translateClientTime(long serverTime) {
        return serverTime - Delta;
    }

    public static void revice(long start, long end, String serverDT) {

        // Server time may carry more fractional digits than the format parses.

        long serverTime = -1;
        try {
            int seperator = serverDT.lastIndexOf(".");

            // Keep the dot and three fractional digits, then re-append 'Z'
            serverDT = serverDT.substring(0, seperator + 4) + "Z";

            serverTime = ServerTimeFormat.parse(serverDT).getTime();
        } catch (Exception ex) {
        }

        if (serverTime > 0) {
            long roundTripDuration = (end - start) / 2;
            // Half the round trip estimates when the server stamped its time: start 1000, end 1400
            // and server 5200 give 200 and an offset of 5200 - 1200 = 4000.
            long correntTime = serverTime - (start + roundTripDuration);

            Date date = new Date();
            date.setTime(start);

            // The offset is taken only when the half trip is under one second and the offset is
            // within one hour either way.
            if (Math.abs(roundTripDuration) < 1 * 1000 && Math.abs(correntTime) < 60 * 60 * 1000) {
                Delta = correntTime;
            }
        }
    }

    public static String GetServerTimeFormat() {
        return ServerTimeFormat.format(currentTimeMillis());
    }
}
