/*
 * Tests push handling under Robolectric with local platform servers running and one HSPCore, which
 * is created only if none exists yet. A listener records the data map of each push that reaches
 * the app. Setup registers the listener and saves the SDK state; teardown removes the listener,
 * restores that state, turns push off and restores the member if a test logged one in. The tests
 * cover subscribing and unsubscribing with the server, which are seen through the manager's log.
 * They also cover delivery in the foreground and in the background, and the notification's tap.
 * Waits poll the main looper with short sleeps.
 */
package com.ixrorio.hsp.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPMessage;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.SocialProfileMessageTest;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.mashup.HSPMashupService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import jp.quatenex.android.npush.common.NPushIntent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.PlatformServers;

@RunWith(RobolectricTestRunner.class)
public class HSPPushTest {
	/**
	 * One entry per listener call, in arrival order; new for each test instance.
	 */
	private final List<Map<String, Object>> mReceived = new ArrayList<Map<String, Object>>();
	private final HSPMessage.HSPReceivePushNotificationListener mListener = new HSPMessage.HSPReceivePushNotificationListener() {
		@Override
		public void onPushNotificationReceive(Map<String, Object> data) {
			mReceived.add(data);
		}
	};
	private Application mApp;
	private HSPInternalState mState;
	private SocialProfileMessageTest mMember;

	@Before
	public void setUp() {
		PlatformServers.start();
		mApp = RuntimeEnvironment.getApplication();
		// HSPCore outlives a single test, so only the first test in the process creates it.
		if (HSPCore.getInstance() == null) {
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			assertTrue(HSPCore.createInstance(activity, 10250, "SJLGGOLF", "1.0.0"));
		}
		HSPPushManager.getInstance().addPushNotificationReceiveListener(mListener);
		// Tests set the state themselves; teardown puts this value back.
		mState = HSPInternalState.getCurrentState();
	}

	@After
	public void tearDown() throws Exception {
		HSPPushManager.getInstance().removePushNotificationReceiveListener(mListener);
		HSPInternalState.setCurrentState(mState);
		usePush(false);
		if (mMember != null) {
			// Back in the game's domain and offline, as SocialProfileMessageTest leaves it.
			mMember.restore();
		}
	}

	/** HSP_USE_PUSH as HSPConfiguration.xml would set it; the setter refuses once HSP runs. */
	private static void usePush(boolean on) throws Exception {
		// Writes the private field straight into the running configuration.
		Field field = HSPConfiguration.class.getDeclaredField("mUsePush");
		field.setAccessible(true);
		field.set(HSPCore.getInstance().getConfiguration(), on);
	}

	/**
	 * Returns when slot[0] is set or after 1500 rounds of idle plus 10 ms sleep, about 15 seconds,
	 * and does not fail either way.
	 */
	private static void waitFor(Object[] slot) throws InterruptedException {
		for (int i = 0; i < 1500 && slot[0] == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private void push(String payload) {
		// Limited to this package so that only the app's own receiver gets the push.
		mApp.sendBroadcast(new Intent(NPushIntent.NOTIFICATION_RECEIVE_INTENT).setPackage(mApp.getPackageName())
				.putExtra(NPushIntent.PARAM_MESSAGE, payload));
		// Runs the receiver on the main looper so the assertions after it see its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Each round rescans every log line for the tag and needs an exact match; after 1500 rounds
	 * assertNotNull fails, naming the message.
	 */
	private static void awaitLog(String message) throws InterruptedException {
		final Object[] logged = new Object[1];
		for (int i = 0; i < 1500 && logged[0] == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HSPPushManager")) {
				if (item.msg.equals(message)) {
					logged[0] = item;
				}
			}
		}
		assertNotNull(message, logged[0]);
	}

	/** Online, the subscribe reply's device token goes to the mashup server, which accepts it. */
	@Test
	public void subscribeRegistersTheDeviceTokenWithTheServer() throws Exception {
		final HSPResult[] loaded = new HSPResult[1];
		// Service properties load first; the callback fills the slot that waitFor watches.
		HSPCore.getInstance().getServiceProperties().loadServiceProperties(result -> loaded[0] = result);
		waitFor(loaded);
		assertTrue(HSPMashupService.initialize(HSPCore.getInstance().getGameActivity()).isSuccess());
		// Set after a successful mashup init, so the subscribe talks to the server.
		HSPInternalState.setCurrentState(HSPInternalState.HSP_STATE_MASHUP_ONLINE);

		assertTrue(HSPPushManager.getInstance().requestSubscribe(mApp, "SJLGGOLF", "SJLGGOLF"));
		awaitLog("register push client success.");
	}

	/**
	 * With HSP_USE_PUSH on, leaving unregisters the device from the server (a LINE game's logout is
	 * refused, so the member withdraws).
	 */
	@Test
	public void leavingUnregistersThePushClient() throws Exception {
		mMember = new SocialProfileMessageTest();
		mMember.login();
		// Turned on after login, so the withdraw path sees push in use.
		usePush(true);
		HSPCore.getInstance().withdrawAccount(null);
		awaitLog("unregister push client success.");
	}

	@Test
	public void pushInTheForegroundReachesTheListeners() {
		push("{\"id\":\"7\",\"message\":\"Your turn\"}");

		assertEquals(1, mReceived.size());
		assertEquals("Your turn", mReceived.get(0).get(HSPPushManager.KEY_MESSAGE));
		// The foreground path hands the flag over as the Boolean true.
		assertEquals(true, mReceived.get(0).get(HSPPushManager.KEY_FOREGROUND));
		// In the foreground the push goes to listeners and no notification is posted.
		assertTrue(shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
	}

	/** With the screen off a notification shows the push; its tap hands it on and opens the game. */
	@Test
	public void pushInTheBackgroundIsNotifiedAndTheTapOpensTheGame() {
		// With the screen off the push counts as background.
		shadowOf((PowerManager) mApp.getSystemService(Context.POWER_SERVICE)).turnScreenOn(false);
		push("{\"id\":\"8\",\"message\":\"A gift arrived\"}");

		// Listeners hear nothing until the notification is tapped.
		assertTrue(mReceived.isEmpty());
		List<Notification> shown = shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		assertEquals(1, shown.size());
		// The intent saved in the notification's PendingIntent is what a tap would send.
		Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();

		// Only onCreate runs, and it both hands the push on and starts the game.
		HSPPushActivity activity = Robolectric.buildActivity(HSPPushActivity.class, tap).create().get();
		assertEquals("A gift arrived", mReceived.get(0).get(HSPPushManager.KEY_MESSAGE));
		// The tap path hands the flag over as the string "false".
		assertEquals("false", mReceived.get(0).get(HSPPushManager.KEY_FOREGROUND));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("jp.quatenex.SJLGGOLF.Game", started.getComponent().getClassName());
		// The activity finishes once it has passed the push on.
		assertTrue(activity.isFinishing());
	}

	/**
	 * From Android 8 an app in the background may not start a service, so a push of the GLOBAL
	 * library reaches its notification without one.
	 */
	@Test
	public void globalPushWithTheAppInTheBackgroundIsNotifiedWithoutStartingAService() {
		RunningAppProcessInfo process = new RunningAppProcessInfo(mApp.getApplicationInfo().processName, 1, null);
		// A single process of cached importance makes the app look backgrounded.
		process.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) mApp.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
		// The receiver is called directly with the other library's receive action, not through a
		// broadcast.
		new NPushBroadcastReceiver().onReceive(mApp, new Intent("com.nhn.nni.intent.RECEIVE")
				.putExtra(NPushIntent.PARAM_MESSAGE, "{\"id\":\"9\",\"message\":\"A gift arrived\"}"));
		shadowOf(Looper.getMainLooper()).idle();

		// Passes only if no service was started on the way to the one notification.
		assertNull(shadowOf(mApp).getNextStartedService());
		assertEquals(1, shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
	}
}
