package com.fenvonia.app.fendevo.util;

import android.content.Context;
import android.os.PowerManager;

/**
 * WAKE LOCK에 대한 Helper util
 */
public class WakeUpScreenUtil {

    /**
     * Wake Lock Acquire
     * @param wakeLock WakeLock Instance
     * @param screenOn true 화면까지 켜는 모드, false CPU만 깨우는 모드
     */
    public static void acquire(final Context context, PowerManager.WakeLock wakeLock, boolean screenOn, long timeout) {
        // The wakeLock argument is replaced locally, so the caller's reference never receives the
        // new lock and cannot release it through release().
        PowerManager powerManager = (PowerManager) context.getSystemService(
                Context.POWER_SERVICE);
        if (screenOn) {
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK |
                    PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, context.getClass().getName());
        } else {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK |
                    PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, context.getClass().getName());
        }

        // Timeouts outside 1 to 10000 ms fall back to 3000 ms, so the lock always expires on its
        // own after at most 10 seconds.
        if (timeout <= 0 || timeout > 10000) {
            wakeLock.acquire(3000);
        } else {
            wakeLock.acquire(timeout);
        }
    }

    /**
     * Wake Lock Release
     * @param wakeLock WakeLock Instance
     */
    public static void release(PowerManager.WakeLock wakeLock) {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
