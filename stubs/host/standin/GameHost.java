/*
 * The host's part of the start command: Android itself can't be had, so Robolectric hosts the game.
 * It starts the stand-in servers, launches Game through Robolectric's activity controller (create,
 * start, resume), hands the installer's result back, and then calls, for each line of standard
 * input, the static method of HSP, CoinSys, Game or InAppBilling that the line names, as the engine would: on
 * the UI thread, letting the looper run. End of input pauses, stops and destroys the activity and
 * stops the servers. The engine stand-in prints what comes back. As Android would, it brings up the
 * activities the program starts; it answers the LINE app's sign-in request as that app would
 * (the LINE app can't be had); "tap TAG" clicks the shown dialog's button with that text, or else
 * the view with that tag on the top screen; and
 * "link URL" hands the URL to the top web screen's WebViewClient, as a page's link would (Robolectric's
 * WebView loads no page).
 * Standing in for the device, it makes Game visible and, as the GL thread, calls the renderer
 * (surface created, surface changed, a frame each time the looper has run while Game is resumed);
 * it has an accelerometer and an orientation sensor, and the app's data folder where the machine
 * lets it be made. "key CODE", "sensor TYPE X Y Z", "broadcast ACTION [BATTERY_STATUS]",
 * "background", "foreground" and "set Class.field value" stand in for a key press, a sensor value,
 * a system broadcast, the user leaving and coming back, and the engine setting a field.
 */
package standin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.quatenex.SJLGGOLF.Game;
import jp.quatenex.SJLGGOLF.iab.InAppBilling;
import jp.quatenex.SJLGGOLF.installer.GameInstaller;
import jp.quatenex.line.android.sdk.auth.LineAuthCompleteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameHost {

    /** How long the looper and the SDK's threads get after each call, in milliseconds. */
    private static final long SETTLE_MS = Long.getLong("host.settle", 1500L);
    private static final Pattern TOKEN = Pattern.compile("\"([^\"]*)\"|(\\S+)");
    private static final String LINE_APP_AUTH = "jp.quatenex.line.android.intent.action.APPAUTH";
    /** The folder Android gives the app, which the game names by its fixed path. */
    private static final File APP_DATA = new File("/data/data/jp.quatenex.SJLGGOLF");

    /** The activities brought up, the last one on top. */
    private static final List<ActivityController<? extends Activity>> sScreens = new ArrayList<ActivityController<? extends Activity>>();
    private static ActivityController<Game> sGame;
    /** The renderer of Game's surface, once the surface is there. */
    private static GLSurfaceView.Renderer sRenderer;

    @Test
    public void run() throws Exception {
        PlatformServers.start();
        installLineApp();
        installSensors();
        if (!APP_DATA.isDirectory() && !APP_DATA.mkdirs()) {
            System.out.println("[host] this machine lets no " + APP_DATA + " be made");
        }
        sGame = Robolectric.buildActivity(Game.class).create().start().resume().visible();
        sScreens.add(sGame);
        settle();
        createSurface();
        handOverInstaller(sGame.get());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null;) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("[host] " + line);
            try {
                Object value = perform(line);
                if (value != null) {
                    System.out.println("[host] -> " + value);
                }
            } catch (Exception e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                System.out.println("[host] failed: " + cause);
            }
            settle();
        }
        for (int i = sScreens.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> screen = sScreens.get(i);
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        settle();
        PlatformServers.stop();
    }

    /** Makes the LINE app known to the device, as the app that answers its sign-in request. */
    private static void installLineApp() throws Exception {
        PackageInfo line = new PackageInfo();
        line.packageName = "jp.quatenex.line.android";
        ComponentName auth = new ComponentName(line.packageName, line.packageName + ".AppAuth");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(line);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(auth);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(auth,
                new IntentFilter(LINE_APP_AUTH));
    }

    /** Gives the device the sensors Game listens to. */
    private static void installSensors() {
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
    }

    /** As the GL thread does once Game's surface is there: created, then changed to its size. */
    private static void createSurface() throws Exception {
        View view = ((ViewGroup) sGame.get().findViewById(android.R.id.content)).getChildAt(0);
        Field renderer = GLSurfaceView.class.getDeclaredField("mRenderer");
        renderer.setAccessible(true);
        sRenderer = (GLSurfaceView.Renderer) renderer.get(view);
        sRenderer.onSurfaceCreated(null, null);
        sRenderer.onSurfaceChanged(null, view.getWidth(), view.getHeight());
    }

    /** Runs a line of one of the host's own kinds, or else calls the method it names. */
    private static Object perform(String line) throws Exception {
        String[] words = line.split("\\s+");
        switch (words[0]) {
            case "tap": return tap(line.substring(4).trim());
            case "link": return link(line.substring(5).trim());
            case "key": return key(Integer.parseInt(words[1]));
            case "sensor": return sensor(Integer.parseInt(words[1]), Float.parseFloat(words[2]), Float.parseFloat(words[3]), Float.parseFloat(words[4]));
            case "broadcast": return broadcast(words[1], words.length > 2 ? Integer.parseInt(words[2]) : BatteryManager.BATTERY_STATUS_UNKNOWN);
            case "background": return background();
            case "foreground": return foreground();
            case "set": return set(words[1], line.split("\\s+", 3)[2]);
            default: return call(line);
        }
    }

    /** The user leaves Game: it is paused and stopped. */
    private static Object background() {
        sGame.pause().stop();
        return null;
    }

    /** The user comes back to Game: restarted, started, resumed, and its surface made anew. */
    private static Object foreground() throws Exception {
        sGame.restart().start().resume();
        createSurface();
        return null;
    }

    /** Presses and releases a key on the top screen, as Android delivers it; true if both were handled. */
    private static Object key(int code) {
        Activity activity = top();
        return activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code)) & activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /** Gives the sensor's listeners on the top screen a value, with the accuracy Android reports first. */
    private static Object sensor(int type, float x, float y, float z) {
        SensorManager manager = (SensorManager) top().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager.getDefaultSensor(type);
        if (sensor == null) {
            throw new IllegalArgumentException("no sensor of type " + type);
        }
        for (SensorEventListener listener : shadowOf(manager).getListeners()) {
            if (shadowOf(manager).hasListener(listener, sensor)) {
                listener.onAccuracyChanged(sensor, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
            }
        }
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                .setValues(new float[] {x, y, z}).setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH)
                .setTimestamp(System.nanoTime()).build(), sensor);
        return null;
    }

    /** Sends a system broadcast, with the battery status that a battery broadcast carries. */
    private static Object broadcast(String action, int batteryStatus) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra(BatteryManager.EXTRA_STATUS, batteryStatus));
        return null;
    }

    /** Sets a public static field of a class the engine reaches, as it does through JNI; returns its new value. */
    private static Object set(String target, String value) throws Exception {
        Field field = bridge(target).getField(target.substring(target.indexOf('.') + 1));
        if (!Modifier.isStatic(field.getModifiers())) {
            throw new IllegalArgumentException("not a static field: " + target);
        }
        field.set(null, convert(value, field.getType()));
        return field.get(null);
    }

    /** The top screen: the last one brought up that is not finishing. */
    private static Activity top() {
        for (int i = sScreens.size() - 1; i > 0; i--) {
            if (!sScreens.get(i).get().isFinishing()) {
                return sScreens.get(i).get();
            }
        }
        return sScreens.get(0).get();
    }

    /** Runs the installer that Game asked for and gives Game its result. */
    private static void handOverInstaller(Game game) {
        ShadowActivity shadow = shadowOf(game);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        if (request == null || request.intent.getComponent() == null
                || !request.intent.getComponent().getClassName().equals(GameInstaller.class.getName())) {
            return;
        }
        GameInstaller installer = Robolectric.buildActivity(GameInstaller.class, request.intent).create().get();
        ShadowActivity installerShadow = shadowOf(installer);
        shadow.receiveResult(request.intent, installerShadow.getResultCode(), installerShadow.getResultIntent());
        settle();
    }

    /** Calls "Class.method arg ..." on HSP, CoinSys or Game; quoted arguments may hold spaces. */
    private static Object call(String line) throws Exception {
        List<String> words = new ArrayList<String>();
        Matcher m = TOKEN.matcher(line);
        while (m.find()) {
            words.add(m.group(1) != null ? m.group(1) : m.group(2));
        }
        String target = words.remove(0);
        Class<?> cls = bridge(target);
        if (cls == InAppBilling.class && ShadowLog.stream == null) {
            ShadowLog.stream = new PrintStream(OutputStream.nullOutputStream()) { // prints the game's billing log: the purchase's answer
                @Override
                public void println(String log) {
                    if (log.contains("/billingdev: ")) {
                        System.out.println("[game] " + log);
                    }
                }
            };
        }
        String name = target.substring(target.indexOf('.') + 1);
        for (Method method : cls.getDeclaredMethods()) {
            if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())
                    && !Modifier.isNative(method.getModifiers())
                    && method.getParameterTypes().length == words.size() && !name.equals("Exit")) {
                Class<?>[] types = method.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    args[i] = convert(words.get(i), types[i]);
                }
                method.setAccessible(true);
                return method.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(target + " with " + words.size() + " arguments");
    }

    /** The class that "Class.member" names: HSP, CoinSys, Game or InAppBilling, the ones the engine reaches. */
    private static Class<?> bridge(String target) throws ClassNotFoundException {
        String className = target.indexOf('.') < 0 ? "" : target.substring(0, target.indexOf('.'));
        if (!className.equals("HSP") && !className.equals("CoinSys") && !className.equals("Game")
                && !className.equals("InAppBilling")) {
            throw new IllegalArgumentException("expected HSP, CoinSys, Game or InAppBilling.member: " + target);
        }
        return Class.forName("jp.quatenex.SJLGGOLF." + (className.equals("InAppBilling") ? "iab." : "") + className);
    }

    private static Object convert(String word, Class<?> type) {
        if (type == String.class) {
            return word;
        } else if (type == int.class) {
            return Integer.valueOf(word);
        } else if (type == long.class) {
            return Long.valueOf(word);
        } else if (type == double.class) {
            return Double.valueOf(word);
        } else if (type == float.class) {
            return Float.valueOf(word);
        } else if (type == boolean.class) {
            return Boolean.valueOf(word);
        }
        throw new IllegalArgumentException("no argument of type " + type.getSimpleName() + " from text");
    }

    /** Clicks the button with the given text on the dialog on show, else the view with the given tag on the top screen that has one. */
    private static Object tap(String tag) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
                Button button = ((AlertDialog) dialog).getButton(which);
                if (button != null && tag.contentEquals(button.getText())) {
                    return button.performClick();
                }
            }
        }
        for (int i = sScreens.size() - 1; i >= 0; i--) {
            Activity activity = sScreens.get(i).get();
            View view = activity.isFinishing() ? null : activity.getWindow().getDecorView().findViewWithTag(tag);
            if (view != null) {
                return view.performClick();
            }
        }
        throw new IllegalArgumentException("no view tagged " + tag);
    }

    /** Hands the URL to the WebViewClient of the WebView on the top screen that has one, as a page's link would. */
    private static Object link(String url) {
        for (int i = sScreens.size() - 1; i >= 0; i--) {
            Activity activity = sScreens.get(i).get();
            WebView webView = activity.isFinishing() ? null : findWebView(activity.getWindow().getDecorView());
            if (webView != null) {
                return webView.getWebViewClient().shouldOverrideUrlLoading(webView, url);
            }
        }
        throw new IllegalArgumentException("no web screen");
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Brings up what the program started: its own activities, and the LINE app's answer. */
    private static void bringUpStarted() {
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
            if (LINE_APP_AUTH.equals(intent.getAction())) {
                System.out.println("[host] the LINE app signs in");
                Uri answer = Uri.parse("line." + intent.getStringExtra("channelId") + "://authResult?status=success"
                        + "&requestToken=rt-" + System.nanoTime() + "&otpId=" + intent.getStringExtra("otpId"));
                sScreens.add(Robolectric.buildActivity(LineAuthCompleteActivity.class,
                        new Intent(Intent.ACTION_VIEW, answer)).create().start().resume());
            } else if (intent.getComponent() != null && intent.getComponent().getClassName().equals(GameInstaller.class.getName())) {
                continue; // handed over by handOverInstaller
            } else if (intent.getComponent() != null
                    && intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                try {
                    Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                    System.out.println("[host] shows " + cls.getSimpleName());
                    sScreens.add(Robolectric.buildActivity(cls, intent).create().start().resume().visible());
                } catch (ClassNotFoundException | RuntimeException e) {
                    System.out.println("[host] could not show " + intent.getComponent().getClassName() + ": " + e);
                }
            } else {
                System.out.println("[host] started outside the program: " + intent);
            }
        }
    }

    /** Lets the UI looper run while the SDK's threads and the servers answer. */
    private static void settle() {
        long end = System.currentTimeMillis() + SETTLE_MS;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            bringUpStarted();
            if (sRenderer != null && sGame.get().isResumed()) {
                sRenderer.onDrawFrame(null);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
