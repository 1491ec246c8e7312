// Stand-in for Umeng's game analytics agent, whose SDK no registry here serves and whose server
// can't be had: it records the session and queues events; flush sends the queued events to its
// stand-in server, the log, where debug mode writes each one once.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UMGameAgent {

	private static final String TAG = "UMGameAgent";
	private static final List<String> events = new ArrayList<String>();
	private static boolean debugMode;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		log("init " + context.getPackageName());
	}

	public static void onResume(Context context) {
		log("session resumed");
	}

	public static void onPause(Context context) {
		log("session paused");
	}

	public static void onEvent(Context context, String label) {
		events.add(label);
	}

	public static void flush(Context context) {
		for (String label : events) {
			log("event " + label);
		}
		events.clear();
	}

	public static void onKillProcess(Context context) {
		flush(context);
		log("session ended");
	}

	private static void log(String message) {
		if (debugMode) {
			Log.i(TAG, message);
		}
	}
}
