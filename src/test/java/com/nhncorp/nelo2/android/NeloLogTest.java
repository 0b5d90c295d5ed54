/*
 * Sends log and crash events through NeloLog to the collector that PlatformServers starts once per
 * class, then finds them by polling the events that collector has received. Each test first
 * installs a connected Wi-Fi network through the Robolectric connectivity shadow. It then
 * initializes NeloLog with host, port, project, version and a user id, and looks for its event by
 * body text or by log source.
 */
package com.nhncorp.nelo2.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nhncorp.nelo2.thrift.ThriftNeloEvent;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import standin.PlatformServers;

@RunWith(RobolectricTestRunner.class)
public class NeloLogTest {

	@BeforeClass
	public static void startCollector() {
		PlatformServers.start();
	}

	/** Robolectric's default network has no type name, which no device has: connect Wi-Fi. */
	@Before
	public void connectWifi() {
		connectWifiNetwork();
	}

	/**
	 * ShadowNetworkInfo.newInstance sets no type name, so mTypeName is written by reflection
	 * before the info becomes the active network.
	 */
	public static void connectWifiNetwork() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		Shadows.shadowOf(manager).setActiveNetworkInfo(wifi);
	}

	/**
	 * Polls up to 100 times, 100 ms apart, about ten seconds in all, for the first received event
	 * whose body contains the text; returns null when none arrives.
	 */
	public static ThriftNeloEvent awaitEvent(String text) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (ThriftNeloEvent event : PlatformServers.neloEvents()) {
				if (text(event.body).contains(text)) {
					return event;
				}
			}
			Thread.sleep(100);
		}
		return null;
	}

	/**
	 * Decodes a duplicate so the buffer's position is untouched and the same event can be read
	 * again on the next poll.
	 */
	public static String text(ByteBuffer buffer) {
		return StandardCharsets.UTF_8.decode(buffer.duplicate()).toString();
	}

	private static String field(ThriftNeloEvent event, String key) {
		return text(event.fields.get(key));
	}

	@Test
	public void logArrivesAtCollector() throws Exception {
		assertTrue(NeloLog.init(RuntimeEnvironment.getApplication(), PlatformServers.HOST, PlatformServers.NELO_PORT,
				"SJLGGOLF_10250_Alpha", "1.0.0", "42"));
		NeloLog.error("LoginCommand", "login failed once", "HSPCore.login");

		ThriftNeloEvent event = awaitEvent("login failed once");
		assertNotNull(event);
		assertEquals("SJLGGOLF_10250_Alpha", event.projectName);
		assertEquals("ERROR", field(event, "logLevel"));
		// UserId is the last argument given to init.
		assertEquals("42", field(event, "UserId"));
	}

	@Test
	public void crashReportArrivesAtCollector() throws Exception {
		NeloLog.init(RuntimeEnvironment.getApplication(), PlatformServers.HOST, PlatformServers.NELO_PORT,
				"SJLGGOLF_10250_Alpha", "1.0.0", "42");
		// The uncaught exception ends the thread; the crash event is looked for only after join.
		Thread thread = new Thread() {
			@Override
			public void run() {
				throw new IllegalStateException("engine stopped");
			}
		};
		thread.start();
		thread.join();

		ThriftNeloEvent crash = null;
		// Sleeps before each scan, for up to 100 rounds; within a scan the last matching CrashDump
		// event is kept.
		for (int i = 0; i < 100 && crash == null; i++) {
			Thread.sleep(100);
			for (ThriftNeloEvent event : PlatformServers.neloEvents()) {
				if ("CrashDump".equals(event.logSource) && field(event, "DmpData").contains("IllegalStateException: engine stopped")) {
					crash = event;
				}
			}
		}
		assertNotNull(crash);
		assertEquals("FATAL", field(crash, "logLevel"));
	}
}
