package com.fenvonia.app.studyroom2.framework;

/**
 * Logging sink whose method discards every message, so its calls have no output.
 */
public class SilentLog {
	
	public static void i(String msg) {
	}
}
