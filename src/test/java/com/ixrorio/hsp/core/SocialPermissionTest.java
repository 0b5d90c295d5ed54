package com.ixrorio.hsp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Looper;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPSocial;
import com.ixrorio.hsp.ui.ResourceUtil;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Social edits are refused before any request when the service domain does not allow them: the
 * callback gets SERVICEDOMAIN 4109 naming the domain, and no member list.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialPermissionTest {

    /** The domain this JVM's SDK runs in (LINEGAME once another class started it), put back after the test. */
    private String mDomain;

    @Before
    public void keepDomain() {
        mDomain = HSPServiceDomain.getServiceDomain();
    }

    @After
    public void restoreDomain() {
        HSPServiceDomain.setServiceDomain(mDomain);
    }

    @Test
    public void socialEditsAreRefusedOutsideTheOwnDomain() {
        ResourceUtil.initialize(RuntimeEnvironment.getApplication());
        HSPServiceDomain.setServiceDomain(HSPServiceDomain.LINEGAME);
        final Object[][] answers = new Object[3][];
        HSPSocial.followMembers(Collections.singletonList(7L), (list, result) -> answers[0] = new Object[] {list, result});
        HSPSocial.blockMembers(Collections.singletonList(7L), (list, result) -> answers[1] = new Object[] {list, result});
        HSPSocial.sendRecommendingSMS("01012345678", "01098765432", "Kim", result -> answers[2] = new Object[] {null, result});
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        for (Object[] answer : answers) {
            HSPResult result = (HSPResult) answer[1];
            assertNull(answer[0]);
            assertEquals("SERVICEDOMAIN", result.getDomain());
            assertEquals(4109, result.getCode());
            assertEquals("Unsupported service domain : LINEGAME", result.getMessage());
        }
    }
}
