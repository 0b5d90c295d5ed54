/*
 * Stand-in for the Litmus vendor library's detector: the checks look at the device through
 * public Android APIs (su binaries, build tags and properties, the ADB setting, installed
 * packages named by the Checker's patterns).
 */
package com.nhncorp.mobilesec.litmus;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import java.io.File;
import java.util.ArrayList;

final class Detector {

	private static Thread gameCheatThread;
	private static Thread rootThread;

	private Detector() {
	}

	static boolean isBlocked() {
		return false;
	}

	/**
	 * The places where a su binary is looked for: the system partition's bin folders, the root
	 * file system and the data partition's local folders.
	 */
	static File[] suPaths() {
		File system = Environment.getRootDirectory();
		File data = Environment.getDataDirectory();
		return new File[] { new File(system, "bin/su"), new File(system, "xbin/su"), new File(system, "sd/xbin/su"),
				new File(system, "bin/failsafe/su"), new File("/sbin/su"), new File("/su/bin/su"),
				new File(data, "local/su"), new File(data, "local/bin/su"), new File(data, "local/xbin/su") };
	}

	static boolean checkRoot(Context context, String[] packages) {
		for (File su : suPaths()) {
			if (su.exists()) {
				return true;
			}
		}
		if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
			return true;
		}
		return !installed(context, packages).isEmpty();
	}

	/**
	 * The cheat tools found, under LITMUS_KEY; null when none is installed.
	 */
	static Bundle checkGameCheat(Context context, String[] packages) {
		ArrayList<String> found = installed(context, packages);
		if (found.isEmpty()) {
			return null;
		}
		Bundle bundle = new Bundle();
		bundle.putStringArrayList(Litmus.LITMUS_KEY, found);
		return bundle;
	}

	static boolean isAvd(Context context) {
		return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
				|| Build.MODEL.contains("Android SDK built for") || Build.HARDWARE.equals("goldfish")
				|| Build.HARDWARE.equals("ranchu") || Build.PRODUCT.startsWith("sdk");
	}

	static boolean isAdbEnabled(Context context) {
		return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
	}

	static boolean checkBlueStacks(Context context, String[] packages) {
		return Build.MANUFACTURER.toLowerCase().contains("bluestacks") || !installed(context, packages).isEmpty();
	}

	/**
	 * -1 when no Mobizen package is installed, MOBIZEN_USB when one is and ADB is on,
	 * MOBIZEN_OTHER otherwise.
	 */
	static int checkMobizen(Context context, String[] packages) {
		if (installed(context, packages).isEmpty()) {
			return -1;
		}
		return isAdbEnabled(context) ? Litmus.MOBIZEN_USB : Litmus.MOBIZEN_OTHER;
	}

	static synchronized boolean startGameCheatDetect(final Context context, int interval, final Handler handler,
			final String[] packages) {
		if (gameCheatThread != null) {
			return false;
		}
		gameCheatThread = repeat(interval, new Runnable() {
			@Override
			public void run() {
				Bundle found = checkGameCheat(context, packages);
				if (found != null) {
					Message msg = handler.obtainMessage(Litmus.CHECK_GAMECHEAT);
					msg.setData(found);
					handler.sendMessage(msg);
				}
			}
		});
		return true;
	}

	static synchronized boolean stopGameCheatDetect() {
		if (gameCheatThread == null) {
			return false;
		}
		gameCheatThread.interrupt();
		gameCheatThread = null;
		return true;
	}

	static synchronized boolean startRootDetect(final Context context, int interval, final Handler handler,
			final String[] packages) {
		if (rootThread != null) {
			return false;
		}
		rootThread = repeat(interval, new Runnable() {
			@Override
			public void run() {
				if (checkRoot(context, packages)) {
					Message msg = handler.obtainMessage(Litmus.CHECK_ROOT);
					Bundle bundle = new Bundle();
					bundle.putBoolean(Litmus.LITMUS_KEY, true);
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			}
		});
		return true;
	}

	static synchronized boolean stopRootDetect() {
		if (rootThread == null) {
			return false;
		}
		rootThread.interrupt();
		rootThread = null;
		return true;
	}

	/** Runs the check every interval seconds until the thread is interrupted. */
	private static Thread repeat(final int interval, final Runnable check) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					while (!isInterrupted()) {
						check.run();
						Thread.sleep(interval * 1000L);
					}
				} catch (InterruptedException e) {
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
		return thread;
	}

	private static ArrayList<String> installed(Context context, String[] packages) {
		ArrayList<String> found = new ArrayList<String>();
		PackageManager pm = context.getPackageManager();
		for (String name : packages) {
			try {
				pm.getPackageInfo(name, 0);
				found.add(name);
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return found;
	}
}
