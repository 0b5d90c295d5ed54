/*
 * Checks that NELO reports below the level set in the launching info are dropped, and that reports
 * at or above it reach the collector run by PlatformServers. The servers start once for the class.
 * The test then brings Wi-Fi up, creates the core if needed, sends a warning followed by an error,
 * and waits for the error event.
 */
package com.ixrorio.hsp.nelo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixrorio.hsp.HSPBip;
import com.ixrorio.hsp.HSPBip.HSPNeloLogLevel;
import com.ixrorio.hsp.HSPCore;
import com.nhncorp.nelo2.android.NeloLogTest;
import com.nhncorp.nelo2.thrift.ThriftNeloEvent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PlatformServers;

@RunWith(RobolectricTestRunner.class)
public class NeloServiceTest {

	@BeforeClass
	public static void startServers() {
		PlatformServers.start();
	}

	/** The SDK's start initializes NELO when the launching info turns it on (level ERROR there). */
	@Test
	public void reportsAtOrAboveTheLevelReachTheCollectorAndOthersAreDropped() throws Exception {
		// Wi-Fi is connected before the core starts, because that start is where NELO gets
		// initialized.
		NeloLogTest.connectWifiNetwork();
		if (HSPCore.getInstance() == null) {
			Activity activity = Robolectric.buildActivity(Activity.class).create().get();
			assertTrue(HSPCore.createInstance(activity, 10250, "SJLGGOLF", "1.0.0"));
		}
		HSPBip.reportNeloLog(HSPNeloLogLevel.HSP_NELOLOGLEVEL_WARN, "LINEGAME_STABILITY_TEST", "warning is dropped", "4107",
				"NeloServiceTest");
		HSPBip.reportNeloLog(HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "LINEGAME_STABILITY_TEST", "error is sent", "4107",
				"NeloServiceTest");

		ThriftNeloEvent event = NeloLogTest.awaitEvent("error is sent");
		assertNotNull(event);
		// The project name combines the game id and number passed to createInstance with a phase
		// suffix.
		assertEquals("SJLGGOLF_10250_Alpha", event.projectName);
		// Each stability code is sent as its own field, separate from the message body.
		assertEquals("LINEGAME_STABILITY_TEST", NeloLogTest.text(event.fields.get("StabilityCode")));
		// Reports go out in order on one thread: the warning would have arrived first.
		for (ThriftNeloEvent sent : PlatformServers.neloEvents()) {
			assertTrue(!NeloLogTest.text(sent.body).contains("warning is dropped"));
		}
	}
}
