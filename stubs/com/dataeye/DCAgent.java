// Stand-in for DataEye's statistics agent (its SDK and server can't be had): it keeps the session
// state and its modes, and logs each event it records while debug mode is on.
package com.dataeye;

import android.content.Context;
import android.util.Log;

public class DCAgent {
	static final String TAG = "DataEye";

	private static String sessionState = "none";
	private static boolean debugMode;
	private static int reportMode;

	public static void setDebugMode(boolean debugMode) {
		DCAgent.debugMode = debugMode;
		record("debug mode " + debugMode);
	}

	public static void setReportMode(int reportMode) {
		DCAgent.reportMode = reportMode;
		record("report mode " + reportMode);
	}

	public static void onResume(Context context) {
		session("resumed");
	}

	public static void onPause(Context context) {
		session("paused");
	}

	public static void onKillProcessOrExit() {
		session("exited");
	}

	private static void session(String state) {
		sessionState = state;
		record("session " + state);
	}

	static void record(String event) {
		if (debugMode) {
			Log.d(TAG, event);
		}
	}

	public static String getSessionState() {
		return sessionState;
	}

	public static boolean isDebugMode() {
		return debugMode;
	}

	public static int getReportMode() {
		return reportMode;
	}
}
