package com.fendevo.usertracker.util.log;

import android.util.Log;

/**
 * 로그를 깔끔하게 출력하기 위한 헬퍼
 */
public class LogWriter {
    /**
     * 로그 출력에 사용할 태그
     */
    private final String tag = "UserTrackerLogger";

    /**
     * 싱글톤Singleton Logger 객체
     */
    private static LogWriter instance = null;

    /**
     * 로그 출력 여부
     */
    private boolean enabled = true;

    /**
     * 생성자.
     */
    private LogWriter() {
        // The setting is read once here; later enable or disable calls do not reach the existing
        // singleton.
        this.enabled = UserTrackerLogger.getLogState();
    }

    /**
     * LogWriter 의 객체를 반환.
     * @return LogWriter 객체
     */
    public static final synchronized LogWriter getInstance() {
        if (instance == null) {
            instance = new LogWriter();
        }

        return instance;
    }

    /**
     * 자세한 정보 출력
     * @param message 출력할 메시지
     */
    public void verbose(String message) {
        if (this.enabled) {
            // Appending "" turns a null message into the text "null" for Log.
            Log.v(this.tag, message + "");
        }
    }

    /**
     * 디버그용 정보 출력
     * @param message 출력할 메시지
     */
    public void debug(String message) {
        if (this.enabled) {
            Log.d(this.tag, message + "");
        }
    }

    /**
     * 오류정보 출력
     * @param message 출력할 메시지
     */
    public void error(String message) {
        if (this.enabled) {
            Log.e(this.tag, message + "");
        }
    }

    /**
     * 정보 출력
     * @param message 출력할 메시지
     */
    public void info(String message) {
        if (this.enabled) {
            Log.i(this.tag, message + "");
        }
    }
}
