package jp.quatenex.SJLGGOLF;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.ixrorio.hsp.auth.login.HSPLoginService;

import java.util.Locale;

import jp.quatenex.SJLGGOLF.installer.GameInstaller;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameShellTest {

    private final Locale mLocale = Locale.getDefault();
    private ActivityController<Game> mController;

    @Before
    public void startServers() {
        PlatformServers.start();
        // A static flag keeps its value from one test to the next, so each test's installer run
        // starts from false.
        GameInstaller.sbStarted = false;
    }

    /** The game's pause asks the SDK to suspend in a while: no such timer outlives the test. */
    @After
    public void restoreLocaleAndCancelSuspend() {
        Locale.setDefault(mLocale);
        HSPLoginService.cancelSuspend();
    }

    private Game launch() {
        mController = Robolectric.buildActivity(Game.class).create().start();
        Game game = mController.get();
        // Robolectric records, but does not run, the activity Game started for a result. The test
        // builds GameInstaller from that same intent and returns its result code to Game with no
        // data.
        ShadowActivity.IntentForResult request = shadowOf(game).getNextStartedActivityForResult();
        GameInstaller installer = Robolectric.buildActivity(GameInstaller.class, request.intent).create().get();
        shadowOf(game).receiveResult(request.intent, shadowOf(installer).getResultCode(), null);
        mController.resume();
        // Idling the main looper runs the work posted during resume before the test inspects Game.
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    @Test
    public void lifecycleRunsWithViewWakeLockAndInstallerHandOff() {
        mController = Robolectric.buildActivity(Game.class).create().start();
        Game game = mController.get();
        assertSame(game, Game.getActivityContext());
        assertSame(game, GameRenderer.mContext);
        assertTrue(Game.mGLView instanceof GameGLSurfaceView);

        ShadowActivity.IntentForResult request = shadowOf(game).getNextStartedActivityForResult();
        // Game asks for the installer with request code 100.
        assertEquals(100, request.requestCode);
        assertEquals(GameInstaller.class.getName(), request.intent.getComponent().getClassName());
        GameInstaller installer = Robolectric.buildActivity(GameInstaller.class, request.intent).create().get();
        shadowOf(game).receiveResult(request.intent, shadowOf(installer).getResultCode(), null);
        assertFalse(game.isFinishing());
        // After the installer's result, Game's storage folder is the installer's files directory.
        assertEquals(installer.getFilesDir().getAbsolutePath(), Game.getSDFolder());

        mController.resume();
        // The wake lock is held only between resume and pause.
        assertTrue(Game.fullWakeLock.isHeld());
        mController.pause();
        assertFalse(Game.fullWakeLock.isHeld());
        mController.stop().destroy();
    }

    @Test
    public void screenEventsAndKeysReachTheGameOrStayWithTheSystem() {
        Game game = launch();
        game.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Game.wasScreenOn);
        game.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Game.wasScreenOn);

        // Volume and camera keys return false, which leaves them to the system; DPAD center is
        // consumed on both down and up.
        assertFalse(game.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertFalse(game.onKeyDown(KeyEvent.KEYCODE_CAMERA, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAMERA)));
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)));
        assertTrue(game.onKeyUp(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER)));

        // With music muted, releasing volume-up unmutes the stream yet still returns false.
        Game.muteSound(true);
        AudioManager audio = (AudioManager) game.getSystemService(android.content.Context.AUDIO_SERVICE);
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        assertFalse(game.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP)));
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        mController.pause().stop().destroy();
    }

    /** Game listens to the accelerometer and orientation from its start to its stop. */
    @Test
    public void sensorsAreListenedToWhileStarted() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(orientation);
        launch();
        // The first registered listener must cover both sensors, so one listener serves the
        // accelerometer and orientation alike.
        SensorEventListener listener = shadowOf(sensors).getListeners().get(0);
        assertTrue(shadowOf(sensors).hasListener(listener, accelerometer) && shadowOf(sensors).hasListener(listener, orientation));
        mController.pause().stop();
        // Stopping must unregister every listener; pause alone is not checked here.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        mController.destroy();
    }

    @Test
    public void deviceFactsAndToastThrottle() {
        ShadowBuild.setManufacturer("SAMSUNG");
        Game game = launch();
        assertEquals(2, Game.getManufacture());
        assertEquals("1.0.0", Game.getVersionString());

        Locale.setDefault(Locale.JAPAN);
        // A Japanese default locale gives 1, and a French one gives 0.
        assertEquals(1, Game.GetPhoneLanguage());
        Locale.setDefault(Locale.FRANCE);
        assertEquals(0, Game.GetPhoneLanguage());

        // The free space comes back as a string of digits only.
        assertTrue(Game.GetDiskSpaceAvailable().matches("\\d+"));

        // Zeroing startShow keeps an earlier toast time from throttling the first toast. The
        // second toast, shown right after it, is suppressed, so only "first" is shown.
        Game.startShow = 0;
        Game.ShowToast("first");
        Game.ShowToast("second");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("first", ShadowToast.getTextOfLatestToast());
        mController.pause().stop().destroy();
    }
}
