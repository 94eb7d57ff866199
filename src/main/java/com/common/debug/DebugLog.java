/*
 * Keeps one process-wide debug flag, saved in a private SharedPreferences file, and an in-memory
 * list of error lines that getLog joins for display. init must run before setEnabled, because
 * prefs() reads appContext and only init sets it. Until then isEnabled simply returns false.
 */
package com.common.debug;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's debug switch and error log. The switch is saved in the app's SharedPreferences; logged
 * errors go to Android's log and are kept in memory for the service screen.
 */
public class DebugLog {

	private static final String PREFS_NAME = "DebugLog";
	private static final String PREF_ENABLED = "debug_enabled";

	private static Context appContext;
	private static boolean enabled = false;
	/**
	 * Every read and write locks the list itself, so getLog never copies it while logError is
	 * adding an entry.
	 */
	private static final List<String> lines = new ArrayList<String>();

	public static void init(Context context) {
		// The application context outlives any single screen, so holding it in a static field
		// keeps no activity alive. The context passed in is used only when it has no application
		// context.
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		enabled = prefs().getBoolean(PREF_ENABLED, false);
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public static void setEnabled(boolean value) {
		enabled = value;
		prefs().edit().putBoolean(PREF_ENABLED, value).commit();
	}

	public static void logError(String tag, String message, Exception e) {
		Log.e(tag, message, e);
		synchronized (lines) {
			// With e null the entry is just tag and message, so logError("A", "b", null) stores
			// "A: b". Otherwise the exception's toString is added in parentheses.
			lines.add(tag + ": " + message + (e == null ? "" : " (" + e + ")"));
		}
	}

	public static String getLog() {
		StringBuilder log = new StringBuilder();
		synchronized (lines) {
			for (String line : lines) {
				// Each entry ends with a newline, so two entries x and y give "x\ny\n" and an
				// empty list gives an empty string.
				log.append(line).append('\n');
			}
		}
		return log.toString();
	}

	private static SharedPreferences prefs() {
		return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
