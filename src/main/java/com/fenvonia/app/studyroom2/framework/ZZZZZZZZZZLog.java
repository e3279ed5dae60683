package com.fenvonia.app.studyroom2.framework;

/**
 * Logging sink whose method discards every message, so the calls above have no output.
 */
public class ZZZZZZZZZZLog {
	
	public static void i(String msg) {
	}
}
