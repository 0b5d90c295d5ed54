package com.ixrorio.hsp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPServiceProperties.HSPWebName;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.auth.login.line.view.LineGameTermsView;
import com.ixrorio.hsp.auth.login.line.view.LineMappingView;
import com.ixrorio.hsp.auth.login.line.view.LineWelcomeView;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.ui.view.common.HSPWebView;
import com.ixrorio.hsp.ui.view.profile.MyProfilePhotoCropView;
import com.ixrorio.hsp.ui.view.profile.MyProfilePhotoPickView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import jp.quatenex.SJLGGOLF.HSP;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.PlatformServers;

/**
 * The SDK's screens in HSPUiActivity: each opens through the launcher, shows its content and
 * closes.
 */
@RunWith(RobolectricTestRunner.class)
public class HSPUiScreensTest {

    /**
     * Saved before each test so that teardown can put back whatever state the test set.
     */
    private HSPInternalState mStateBefore;
    private HSPUiActivity mActivity;

    @Before
    public void startSdk() throws Exception {
        PlatformServers.start();
        // Robolectric gives each test a new application, and the SDK keeps the first one it saw.
        Field appContext = ResourceUtil.class.getDeclaredField("sAppContext");
        appContext.setAccessible(true);
        appContext.set(null, null);
        ResourceUtil.initialize(RuntimeEnvironment.getApplication());
        if (HSPCore.getInstance() == null) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            assertTrue(HSPCore.createInstance(activity, 10250, "SJLGGOLF", "1.0.0"));
        }
        mStateBefore = HSPInternalState.getCurrentState();
    }

    @After
    public void closeScreens() {
        HSPUiLauncher.getInstance().closeAllView();
        idle();
        // Runs after the views have closed and the looper has idled.
        HSPInternalState.setCurrentStateWithUnlock(mStateBefore);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper and sleeps 20 ms between checks; throws AssertionError once 10 seconds
     * have passed.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            Thread.sleep(20);
        }
    }

    /** Creates the activity the launcher started and returns the content it shows. */
    private ContentViewContainer openStartedActivity() {
        // Taking the intent removes it from the record, so a later call sees only activities
        // started after it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(HSPUiActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, as when it is shown.
        ActivityController<HSPUiActivity> controller = Robolectric.buildActivity(HSPUiActivity.class, intent).setup();
        mActivity = controller.get();
        idle();
        return content();
    }

    private static ContentViewContainer content() {
        idle();
        MainViewContainer main = HSPUiLauncher.getInstance().getMainViewContainer();
        // Null once the UI has closed and the container is gone.
        return main == null ? null : main.getContentView();
    }

    /**
     * The container and the show flag change at once, but the activity may finish later, so only
     * that part is polled.
     */
    private void assertClosed() throws Exception {
        idle();
        assertNull(HSPUiLauncher.getInstance().getMainViewContainer());
        assertFalse(HSPUiLauncher.getInstance().isShow());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return mActivity.isFinishing();
            }
        });
    }

    /** A view of the screen that the activity shows. */
    private View shown(String tag) {
        // Searches the whole window tree for the SDK's string tag and fails with the tag if none
        // is found.
        View view = mActivity.getWindow().getDecorView().findViewWithTag(tag);
        assertNotNull(tag, view);
        return view;
    }

    private static AlertDialog latestAlert() {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must be an AlertDialog that is still showing, or the test fails.
        assertTrue(dialog instanceof AlertDialog);
        assertTrue(dialog.isShowing());
        return (AlertDialog) dialog;
    }

    private static String message(AlertDialog dialog) {
        // android.R.id.message is the platform AlertDialog's message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void maintenancePageOpensInTheWebViewUnderTheTopBarAndTheCloseButtonClosesIt() throws Exception {
        // Set online before launching the maintenance page.
        HSPInternalState.setCurrentState(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
        int index = HSPWebName.HSP_WEBNAME_MAINTENANCE_INFO_URL.ordinal();
        // Passes the enum's ordinal as the page index.
        HSP.LaunchWebView("", index);

        assertTrue(openStartedActivity() instanceof HSPWebView);
        WebView web = (WebView) content().getView();
        // The page URL is the local server's base plus the page's path.
        assertEquals(PlatformServers.BASE_URL + "/web/maintenanceInfoUrl", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.isShown());
        MainViewContainer main = HSPUiLauncher.getInstance().getMainViewContainer();
        assertTrue(main.isShowTopBar());
        assertFalse(main.isShowGnb());

        shown("hsp.main.topbar.close").performClick();
        assertClosed();
    }

    @Test
    public void givenUrlOpensWithTheFlagsAndLinksBackAndDialogsWork() throws Exception {
        HSPUiUri uri = HSPUiFactory.getUiUri("webview");
        // The page address goes in as the "weburl" parameter of the "webview" screen.
        uri.setParameter("weburl", PlatformServers.BASE_URL + "/web/termsUrl");
        HSP.launchView(uri, false, false);
        assertTrue(openStartedActivity() instanceof HSPWebView);
        WebView web = (WebView) content().getView();
        assertEquals(PlatformServers.BASE_URL + "/web/termsUrl", shadowOf(web).getLastLoadedUrl());
        // Launched with both flags false, the screen has no top bar.
        assertFalse(HSPUiLauncher.getInstance().getMainViewContainer().isShowTopBar());

        // A page's hsp:// link goes to HSPWebClient instead of the WebView.
        assertTrue(shadowOf(web).getWebViewClient()
                .shouldOverrideUrlLoading(web, "hsp://setOrientation?orientation=landscape"));
        idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, mActivity.getRequestedOrientation());
        // false for an ordinary address, so the WebView loads it itself.
        assertFalse(shadowOf(web).getWebViewClient()
                .shouldOverrideUrlLoading(web, PlatformServers.BASE_URL + "/web/other"));

        // The progress dialog shows and goes.
        DialogManager.showProgressDialog();
        idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        DialogManager.closeProgressDialog();
        idle();
        assertFalse(progress.isShowing());

        // Back on the first screen asks before going back to the game.
        mActivity.onBackPressed();
        // Back on the first screen opens a confirm dialog; its positive button closes the whole
        // UI.
        AlertDialog ask = latestAlert();
        assertEquals(ResourceUtil.getString("hsp.common.backtogame"), message(ask));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(ask.isShowing());
        assertClosed();
    }

    @Test
    public void photoPickShowsTheDeviceImagesAndTheCropHandsThePickedImageBack() throws Exception {
        // A 640×480 PNG in the cache directory, written out before the provider hands out its
        // path.
        final File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Registered under MediaStore's authority, so the picker's media queries reach
        // MediaImages; the path goes on the instance that was created.
        Robolectric.buildContentProvider(MediaImages.class).create(MediaStore.AUTHORITY).get().path = picture.getPath();
        // External storage is marked as mounted before the pick screen opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        // Slot 0 gets the image and slot 1 the result from the gallery callback.
        final Object[] picked = new Object[2];
        HSPUtil.getSelectedImageFromGallery(new HSPUtil.HSPDownloadImageCB() {
            public void onImageDownload(Bitmap image, HSPResult result) {
                picked[0] = image;
                picked[1] = result;
            }
        });
        assertTrue(openStartedActivity() instanceof MyProfilePhotoPickView);
        final GridView grid = (GridView) shown("hsp.profile.myprofile.photopick.grid");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter() != null;
            }
        });
        // Two rows from MediaImages make two grid items.
        assertEquals(2, grid.getAdapter().getCount());

        // Tapping the first item opens the crop screen in the same container.
        grid.performItemClick(null, 0, 0);
        assertTrue(content() instanceof MyProfilePhotoCropView);
        Bitmap cropped = ((BitmapDrawable) ((ImageView) shown("hsp.profile.myprofile.photocrop.image")).getDrawable()).getBitmap();
        // The 640×480 picture comes back cropped to 320×320.
        assertEquals(320, cropped.getWidth());
        assertEquals(320, cropped.getHeight());
        shown("hsp.profile.myprofile.photocrop.button.ok").performClick();
        assertClosed();
        assertTrue(String.valueOf(picked[1]), ((HSPResult) picked[1]).isSuccess());
        // The very Bitmap the crop screen showed is the one handed to the callback.
        assertTrue(cropped == picked[0]);

        // A later screen's close reaches the game's callback no more.
        picked[1] = null;
        HSPUiLauncher.getInstance().launch(HSPUiFactory.getUiUri("auth.mapping"));
        openStartedActivity();
        HSPUiLauncher.getInstance().closeAllView();
        assertClosed();
        assertNull(picked[1]);
    }

    /** The device's image store with two entries, both the same file. */
    public static class MediaImages extends ContentProvider {
        /**
         * File path that every row returns in its third column.
         */
        String path;

        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the uri, selection and sort order. MatrixCursor throws if a row's length differs
         * from the column count, so the projection must name exactly three columns in the order
         * id, number, path.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] { 1, 2000L, path });
            cursor.addRow(new Object[] { 2, 1000L, path });
            return cursor;
        }

        public String getType(Uri uri) {
            // Read-only: the remaining operations change nothing.
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void welcomeGuestPlayLeadsThroughBothQuestionsToTheTermsWhoseCancelGoesBack() throws Exception {
        HSPUiLauncher.getInstance().launch(HSPUiFactory.getUiUri("auth.welcome"));
        assertTrue(openStartedActivity() instanceof LineWelcomeView);
        View guest = shown("hsp.auth.line.welcome.guest.play.button.text");
        // The guest button shows on the welcome screen.
        assertEquals(View.VISIBLE, guest.getVisibility());

        guest.performClick();
        AlertDialog first = latestAlert();
        assertEquals(ResourceUtil.getString("hsp.auth.line.guest.play.alert"), message(first));
        // The negative button of the first question leads to the second question.
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AlertDialog second = latestAlert();
        assertEquals(ResourceUtil.getString("hsp.auth.line.guest.play.gamedata.alert"), message(second));
        // The positive button of the second question opens the terms.
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(content() instanceof LineGameTermsView);
        // The terms screen's first child is a WebView loading the terms URL from service
        // properties.
        assertEquals(HSPCore.getInstance().getServiceProperties().getWebURL(HSPWebName.HSP_WEBNAME_TERMS_URL),
                shadowOf((WebView) ((ViewGroup) shown("hsp.auth.line.game.terms.content")).getChildAt(0)).getLastLoadedUrl());
        shown("hsp.auth.line.game.terms.button.cancel").performClick();
        // Cancel on the terms goes back to the welcome screen.
        assertTrue(content() instanceof LineWelcomeView);

        // Without the LINE app the LINE button offers to install it.
        shown("hsp.auth.line.welcome.line.connect.button").performClick();
        AlertDialog install = latestAlert();
        assertEquals(ResourceUtil.getString("hsp.auth.line.notinstalled.app.alert"), message(install));
        // The negative button only dismisses the install offer.
        install.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(install.isShowing());

        HSPUiLauncher.getInstance().closeAllView();
        assertClosed();
    }

    @Test
    public void welcomeLineButtonTappedTwiceOpensTheTermsOnce() throws Exception {
        ResolveInfo lineApp = new ResolveInfo();
        lineApp.activityInfo = new ActivityInfo();
        lineApp.activityInfo.packageName = "jp.quatenex.line.android";
        lineApp.activityInfo.name = "AppAuth";
        // A resolver entry for the LINE app's auth intent makes the app appear installed, so the
        // button skips the install offer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent("jp.quatenex.line.android.intent.action.APPAUTH"), lineApp);
        HSPUiLauncher.getInstance().launch(HSPUiFactory.getUiUri("auth.welcome"));
        assertTrue(openStartedActivity() instanceof LineWelcomeView);
        View line = shown("hsp.auth.line.welcome.line.connect.button");
        // Two quick taps; had the terms opened twice, one cancel would land on terms again instead
        // of welcome.
        line.performClick();
        line.performClick();
        assertTrue(content() instanceof LineGameTermsView);
        shown("hsp.auth.line.game.terms.button.cancel").performClick();
        assertTrue(content() instanceof LineWelcomeView);

        HSPUiLauncher.getInstance().closeAllView();
        assertClosed();
    }

    @Test
    public void mappingOpensAndItsLineButtonOffersTheLineAppWhenItIsMissing() throws Exception {
        HSPUiLauncher.getInstance().launch(HSPUiFactory.getUiUri("auth.mapping"));
        assertTrue(openStartedActivity() instanceof LineMappingView);
        // The mapping screen opens without a top bar.
        assertFalse(HSPUiLauncher.getInstance().getMainViewContainer().isShowTopBar());
        shown("hsp.auth.line.mapping.line.connect.button").performClick();
        AlertDialog install = latestAlert();
        assertEquals(ResourceUtil.getString("hsp.auth.line.notinstalled.app.alert"), message(install));
        install.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // Closing the only open screen closes the whole UI.
        HSPUiLauncher.getInstance().closeCurrentView();
        assertClosed();
    }
}
