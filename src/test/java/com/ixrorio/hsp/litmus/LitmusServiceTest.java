/*
 * Exercises LitmusService's device checks against a running SDK. The tests cover the su-binary
 * check reached through HSPUtil.checkCrackedDevice, checkHackingTool asked for one check type at a
 * time, and the log-agreement dialog that detect shows during login. startSdk starts
 * PlatformServers and builds a fresh activity for each test, but it calls createInstance only
 * while getInstance is null, so the core is created once per JVM. Answers arrive asynchronously,
 * so each test polls while idling the main looper.
 */
package com.ixrorio.hsp.litmus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.provider.Settings;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;

import java.io.File;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import standin.PlatformServers;

@RunWith(RobolectricTestRunner.class)
public class LitmusServiceTest {
	private Activity activity;

	@Before
	public void startSdk() {
		PlatformServers.start();
		activity = Robolectric.buildActivity(Activity.class).create().get();
		// The core instance outlives a single test, so a second createInstance is skipped.
		if (HSPCore.getInstance() == null) {
			assertTrue(HSPCore.createInstance(activity, 10250, "SJLGGOLF", "1.0.0"));
		}
	}

	/**
	 * Polls up to 500 times, 10 ms apart (about five seconds), and idles the main looper each time
	 * so a callback posted there can run. If no answer ever comes, unboxing the null Boolean
	 * throws.
	 */
	private static boolean crackedDevice() throws InterruptedException {
		final Boolean[] answer = new Boolean[1];
		HSPUtil.checkCrackedDevice(new HSPUtil.HSPCheckCrackedDeviceCB() {
			@Override
			public void onCrackedDeviceCheck(boolean isCracked, HSPResult result) {
				answer[0] = isCracked;
			}
		});
		for (int i = 0; i < 500 && answer[0] == null; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		return answer[0];
	}

	@Test
	public void crackedDeviceCheckFindsTheSuBinary() throws Exception {
		assertFalse(crackedDevice());

		// The file goes under the shadow system root, and the check then reports the device as
		// cracked. The finally block deletes it so later checks see a clean device again.
		File su = new File(Environment.getRootDirectory(), "xbin/su");
		su.getParentFile().mkdirs();
		assertTrue(su.createNewFile());
		try {
			assertTrue(crackedDevice());
		} finally {
			su.delete();
		}
	}

	@Test
	public void hackingToolCheckRunsOnlyTheAskedChecks() {
		// ADB is switched on, yet CHEATING still gives 0 and only a request for ADB returns the
		// ADB flag, so each call runs only the types it is asked for.
		Settings.Global.putInt(activity.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
		assertEquals(0, LitmusService.checkHackingTool(HSPUtil.HSPHackingToolType.CHEATING));
		assertEquals(HSPUtil.HSPHackingToolType.ADB, LitmusService.checkHackingTool(HSPUtil.HSPHackingToolType.ADB));
		// Asking for the emulator alone does not run the Mobizen check.
		PackageInfo mobizen = new PackageInfo();
		mobizen.packageName = "com.rsupport.mvagent";
		Shadows.shadowOf(activity.getPackageManager()).installPackage(mobizen);
		assertEquals(0, LitmusService.checkHackingTool(HSPUtil.HSPHackingToolType.AVD));
	}

	@Test
	public void refusedLogAgreementStopsTheLogin() throws Exception {
		// The test edits the launching flags directly in LncInfoManager's static map. The finally
		// block restores hackingDetection false and rootingDetection true for the other tests.
		Map<String, Object> info = ReflectionHelpers.getStaticField(LncInfoManager.class, "sInfo");
		info.put("hackingDetection", true);
		// On a clean device the cheating step follows the rooting check only when that is off.
		info.put("rootingDetection", false);
		final HSPResult[] result = new HSPResult[1];
		// detect blocks until the dialog is answered, so it runs on its own thread while this
		// thread drives the main looper and the dialog.
		Thread login = new Thread() {
			@Override
			public void run() {
				result[0] = LitmusService.detect(activity);
			}
		};
		boolean keptByBack = false;
		try {
			login.start();
			AlertDialog dialog = null;
			// Waits up to about five seconds for detect to show its dialog.
			for (int i = 0; i < 500 && dialog == null; i++) {
				Thread.sleep(10);
				ShadowLooper.idleMainLooper();
				dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			}
			// Back leaves the dialog up: only an answer lets the waiting login go on.
			dialog.onBackPressed();
			ShadowLooper.idleMainLooper();
			keptByBack = dialog.isShowing();
			// The negative button refuses the agreement. detect then returns, and the join makes
			// its result readable below.
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			ShadowLooper.idleMainLooper();
			login.join(5000);
		} finally {
			info.put("hackingDetection", false);
			info.put("rootingDetection", true);
		}
		assertTrue(keptByBack);
		assertEquals(4107, result[0].getCode());
		assertEquals(24582, result[0].getDetailCode());
	}
}
