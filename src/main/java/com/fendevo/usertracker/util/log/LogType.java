package com.fendevo.usertracker.util.log;

/**
 * 처리해야할 로그 타입 분류
 */
public enum LogType {
    /**
     * Three categories of logs to be handled.
     */
    LOG_INPUT,
    APP_LOG_INPUT,
    APP_VIEW_LOG_INPUT;
}
