package com.fendevo.usertracker.util.log;

/**
 * UserTracker SDK 대해서의 로그 출력 여부를 설정하는 유틸
 */
public class UserTrackerLogger {
    /**
     * 로그 출력 여부
     */
    private static boolean enabled = false;

    /**
     * 로그 미출력 설정
     */
    public static void disable() {
        // Changes affect only LogWriter instances created afterwards.
        enabled = false;
    }

    /**
     * 로그 출력 설정
     */
    public static void enable() {
        // Must be called before LogWriter.getInstance first runs for output to appear.
        enabled = true;
    }

    /**
     * 로그 상태를 조회<br>
     * 로거 객체는 생성될 때의 로그 상태를 저장해두고 사용한다.
     * @return 로그 출력 여부
     */
    public static boolean getLogState() {
        return enabled;
    }
}
