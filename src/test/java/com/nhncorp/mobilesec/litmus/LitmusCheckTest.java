/*
 * Runs the Litmus device checks under Robolectric, with a new Litmus initialized before each test.
 * The checks must report nothing on the plain emulated device. Root must be reported once an su
 * file exists under the system root's xbin directory, and a package installed through the shadow
 * package manager must be listed in the cheat result under LITMUS_KEY.
 */
package com.nhncorp.mobilesec.litmus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInfo;
import android.os.Environment;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LitmusCheckTest {
	/**
	 * The file CheckRoot is expected to find; tearDown deletes it so each test starts without it.
	 */
	private final File su = new File(Environment.getRootDirectory(), "xbin/su");
	private Litmus litmus;

	@Before
	public void setUp() {
		litmus = new Litmus();
		// The config server's address is hidden vendor data: the patterns load locally (1).
		assertEquals(1, litmus.LitmusInit(RuntimeEnvironment.getApplication(), Litmus.CDN_LINE));
	}

	@After
	public void tearDown() {
		su.delete();
	}

	@Test
	public void cleanDeviceIsNotDetected() {
		assertFalse(litmus.CheckRoot());
		assertNull(litmus.CheckGameCheat());
		assertFalse(litmus.CheckBlueStacks());
		assertEquals(-1, litmus.CheckMobizen());
		assertFalse(litmus.CheckAvd());
		assertFalse(litmus.CheckAdb());
		// The integrity report's address is hidden vendor data: the report fails and nothing is found.
		assertFalse(litmus.CheckIntegrity());
	}

	@Test
	public void suBinaryIsDetected() throws Exception {
		su.getParentFile().mkdirs();
		assertTrue(su.createNewFile());
		assertTrue(litmus.CheckRoot());
	}

	@Test
	public void installedCheatToolIsDetected() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.cih.game_cih";
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		// String.valueOf prints the whole list, so exactly the one installed name must be found.
		assertEquals("[com.cih.game_cih]", String.valueOf(litmus.CheckGameCheat().getStringArrayList(Litmus.LITMUS_KEY)));
	}
}
