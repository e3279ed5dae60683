/*
 * Holds one process-wide logging flag, off by default, which Logger copies once when its single
 * instance is created.
 */
package com.fendevo.autoanswer.util;

public class AutoAnswerLogger {
    private static boolean logEnabled = false;

    public static void enable() {
        logEnabled = true;
    }

    public static void disable() {
        logEnabled = false;
    }

    public static boolean getLogState() {
        return logEnabled;
    }
}
