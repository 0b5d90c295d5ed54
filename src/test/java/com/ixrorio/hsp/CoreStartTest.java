/*
 * Checks that the SDK starts under Robolectric against the local PlatformServers. core() creates
 * the process-wide HSPCore only when none exists and records the state right after creation, and
 * every test reaches the SDK through it. The first test compares the configuration and version
 * with fixed values. The second loads service properties and spins the main looper until the
 * callback fills its slot. The third writes a member number into preferences and rows into
 * HSPPlayedGameNo, then checks that checkMemberNoCanged clears or keeps those rows.
 */
package com.ixrorio.hsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.ixrorio.hsp.HSPServiceProperties.HSPServerName;
import com.ixrorio.hsp.HSPServiceProperties.HSPWebName;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.util.PreferenceUtil;

/**
 * The SDK's start through HSPCore against the stand-in platform servers: the shipped configuration,
 * the launching info, and the local cache's member check.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreStartTest {

    @BeforeClass
    public static void startServers() {
        // Runs once before any test of the class, so the servers are listening before any test
        // calls into the SDK.
        standin.PlatformServers.start();
    }

    /** The state right after this class created the SDK; other test classes may have created it first. */
    private static HSPInternalState sStateAfterCreate;

    /**
     * The SDK is a singleton shared by every test class in the JVM. If another class created it
     * first, sStateAfterCreate stays null and the first test skips the state check.
     */
    private static HSPCore core() {
        if (HSPCore.getInstance() == null) {
            Activity activity = Robolectric.buildActivity(Activity.class).create().get();
            // Creation must succeed, with game number 10250, the game code and the app version.
            assertTrue(HSPCore.createInstance(activity, 10250, "SJLGGOLF", "1.0.0"));
            sStateAfterCreate = HSPInternalState.getCurrentState();
        }
        return HSPCore.getInstance();
    }

    @Test
    public void sdkStartsFromTheShippedConfigurationAndReachesInitialized() {
        HSPConfiguration configuration = core().getConfiguration();
        // Checked only when this class did the creation, because the shared state can move on
        // afterwards.
        if (sStateAfterCreate != null) {
            assertEquals(HSPInternalState.HSP_STATE_INITIALIZED, sStateAfterCreate);
        }
        assertEquals("2.11.8", com.ixrorio.hsp.core.HSPVersion.getHSPVersion());
        assertEquals("http://127.0.0.1:18080/", configuration.getAddressLaunching());
        assertEquals("JP", configuration.getLocale());
        assertEquals("GG", configuration.getConfigurationItem("HSP_PAYMENT_STORE_ID"));
        assertTrue(HSPServiceDomain.isLineGame());
    }

    @Test
    public void servicePropertiesLoadFromTheLaunchingServer() throws Exception {
        HSPServiceProperties properties = core().getServiceProperties();
        final HSPResult[] loaded = new HSPResult[1];
        properties.loadServiceProperties(new HSPServiceProperties.HSPLoadServicePropertiesCB() {
            public void onServicePropertiesLoad(HSPResult result) {
                loaded[0] = result;
            }
        });
        // The limit is ten seconds. Each pass sleeps 10 ms and then runs the pending main-looper
        // tasks, which is where a callback posted to the main thread gets delivered.
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        while (loaded[0] == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // On timeout loaded[0] is null, so this line throws a NullPointerException instead of an
        // assertion message.
        assertTrue(String.valueOf(loaded[0]), loaded[0].isSuccess());
        assertEquals(HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_OK, properties.getLaunchingState());
        assertEquals("127.0.0.1:18090", properties.getServerAddress(HSPServerName.HSP_SERVERNAME_MFS));
        assertEquals(standin.PlatformServers.BASE_URL, properties.getServerAddress(HSPServerName.HSP_SERVERNAME_GAMESVR));
        assertEquals(standin.PlatformServers.BASE_URL + "/web/maintenanceInfoUrl",
                properties.getWebURL(HSPWebName.HSP_WEBNAME_MAINTENANCE_INFO_URL));
    }

    @Test
    public void cacheIsEmptiedWhenTheMemberChangesAndKeptOtherwise() {
        core();
        SQLiteDatabase db = HSPCacheManager.getDbHelper(core().getAppContext()).getWritableDatabase();
        SharedPreferences prefs = PreferenceUtil.getPreferences();
        // Member 77 must differ from the logged-in member. The check then sees a changed member
        // and empties the table, so the count is 0.
        prefs.edit().putLong("hsp.cache.memberNo", 77).commit();
        db.execSQL("INSERT INTO HSPPlayedGameNo (memberNo, gameNo) VALUES (77, 10250)");

        HSPCacheManager.checkMemberNoCanged();
        assertEquals(0, count(db));

        // This row uses the current member number. The first check is expected to have recorded
        // that member, so the second check sees no change and the count stays at 1.
        db.execSQL("INSERT INTO HSPPlayedGameNo (memberNo, gameNo) VALUES (?, 10250)",
                new Object[] { core().getMemberNo() });
        HSPCacheManager.checkMemberNoCanged();
        assertEquals(1, count(db));
    }

    private static long count(SQLiteDatabase db) {
        // Counts every row of the table, whatever its member number.
        return android.database.DatabaseUtils.queryNumEntries(db, "HSPPlayedGameNo");
    }
}
