/*
 * Logs a member in through LINE before each test, then checks profile, social, message and
 * game-mate calls, each waiting on its callback through Answer, which runs the main looper until
 * values arrive. login() wipes process statics and creates the SDK with HSPCore.createInstance. It
 * then either finishes on a stored token or answers the LINE app, and switches the service domain
 * to IXRORIO. restore() logs out and sets the domain back to LINEGAME. Tests tell a server answer
 * from a local cache answer by the result domain, MASHUP for the former and HSPSERVICE for the
 * latter, and the final rule tests cover refused input, refused server statuses and the social
 * cache.
 */
package com.ixrorio.hsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.graphics.Bitmap;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.auth.login.line.LineLoginService;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.ui.HSPUiActivity;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.PreferenceUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import jp.quatenex.line.android.sdk.auth.LineAuthCompleteActivity;

import standin.MashupStore;
import standin.PlatformServers;

/**
 * Profiles, social relations and messages of the logged-in member, each from the public call
 * through MRS to the stand-in mashup server and back to the callback; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialProfileMessageTest {

    /**
     * Game number given to the SDK and used by the played-game queries.
     */
    private static final int GAME_NO = 10250;

    private Activity mActivity;
    /**
     * Member number of the logged-in member, read after login; messages, packets and proposals go
     * to this member, so the test is both sender and receiver.
     */
    private long mMe;

    /** Holds what a callback handed over; await() runs the main looper until it is set. */
    static final class Answer {
        /**
         * volatile, so a value set from a callback thread is seen by the polling test thread; null
         * means no answer yet.
         */
        volatile Object[] args;

        void set(Object... values) {
            // Varargs lets callbacks with one to three values share this method; every caller in
            // this file passes the result last.
            args = values;
        }

        Object[] await() {
            idleUntil(() -> args != null);
            return args;
        }

        HSPResult result() {
            Object[] values = await();
            // Relies on the result being the last value, as every set call here passes it.
            return (HSPResult) values[values.length - 1];
        }
    }

    /** Runs the main looper (where the SDK's callbacks land) until the condition holds. */
    static void idleUntil(BooleanSupplier condition) {
        // Idles before checking the deadline, so the looper gets one more run even at timeout;
        // after 15 seconds the test fails with "no answer".
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("no answer");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt turns into a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    @BeforeClass
    public static void startServers() {
        // The servers start once per class, whereas LoginJobsTest starts them before every test.
        PlatformServers.start();
    }

    /** The next activity the SDK started, from the given activity or the application. */
    private Intent nextStarted() {
        // Looks at the activity's queue first and takes from the application's queue only when
        // that is empty; either way the returned intent is consumed.
        Intent intent = Shadows.shadowOf(mActivity).getNextStartedActivity();
        return intent != null ? intent : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Before
    public void login() throws Exception {
        // Each test is a new process: no application context kept, no LINE token held in memory.
        for (Field field : new Field[] { ResourceUtil.class.getDeclaredField("sAppContext"),
                LineLoginService.class.getDeclaredField("sOAuthData") }) {
            field.setAccessible(true);
            field.set(null, null);
        }
        // State and lock are reset before the singleton is dropped and remade.
        HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_INVALID);
        synchronized (HSPCore.class) {
            HSPCore.sInstance = null;
        }
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // Creates the SDK directly, without going through HSPLoginAPI.
        HSPCore.createInstance(mActivity, GAME_NO, "SJLGGOLF", "1.0.0");
        Answer login = new Answer();
        HSPCore.getInstance().login(mActivity, true, (result, playable) -> login.set(result));
        // Without a stored LINE token the welcome screen opens; its LINE button starts the LINE
        // app, and the test answers as LINE would.
        boolean[] welcome = new boolean[1];
        // Ends when the login has already answered on a stored token or the welcome screen has
        // been seen. The flag is an array so the lambda can set it, and |= keeps a sighting, since
        // nextStarted consumed that intent.
        idleUntil(() -> {
            Intent intent = nextStarted();
            welcome[0] |= intent != null && intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(HSPUiActivity.class.getName());
            return login.args != null || welcome[0];
        });
        // No answer yet means the welcome screen path: request the LINE app login, then answer its
        // auth intent.
        if (login.args == null) {
            // This handler ignores its result; success is judged from the overall login's callback
            // below.
            LoginService.getLoginService().appLogin(mActivity, (context, result, data) -> { });
            Intent[] started = new Intent[1];
            idleUntil(() -> {
                Intent intent = nextStarted();
                if (intent != null && "jp.quatenex.line.android.intent.action.APPAUTH".equals(intent.getAction())) {
                    started[0] = intent;
                }
                return started[0] != null;
            });
            // channelId and otpId are copied back from the request, and nanoTime gives each answer
            // a distinct request token.
            Uri answer = Uri.parse("line." + started[0].getStringExtra("channelId") + "://authResult?status=success&requestToken=rt-"
                    + System.nanoTime() + "&otpId=" + started[0].getStringExtra("otpId"));
            Robolectric.buildActivity(LineAuthCompleteActivity.class, new Intent(Intent.ACTION_VIEW, answer)).create();
        }
        // The result's toString is the failure message, so a failed login shows its code.
        assertTrue(login.result().toString(), login.result().isSuccess());
        mMe = HSPCore.getInstance().getMemberNo();
        // Social edits belong to the platform's own domain; this game's configuration names LINE's.
        useDomain(HSPServiceDomain.IXRORIO);
    }

    /**
     * setServiceDomain is private static, hence reflection with a null receiver.
     */
    private static void useDomain(String domain) throws Exception {
        Method setDomain = HSPServiceDomain.class.getDeclaredMethod("setServiceDomain", String.class);
        setDomain.setAccessible(true);
        setDomain.invoke(null, domain);
    }

    @After
    public void restore() throws Exception {
        // Log out: the next test (or another class) starts without this member's LINE token.
        Answer logout = new Answer();
        // The wait accepts any answer, not only success, since LoginJobsTest shows this game's
        // logout answering with a non-success code.
        HSPCore.getInstance().logout(result -> logout.set(result));
        logout.await();
        // LINEGAME is restored so other classes start with the game's configured domain.
        useDomain(HSPServiceDomain.LINEGAME);
        HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_INVALID);
    }

    private static long otherMember(List<Long> members, long me) {
        for (Long member : members) {
            // member != me unboxes each Long and compares values, so an equal number held in
            // another Long object still counts as me.
            if (member != me) {
                return member;
            }
        }
        // Fails when the server's list holds only the logged-in member or nothing.
        throw new AssertionError("the stand-in knows no other member");
    }

    private List<Long> membersPlayingThisGame() {
        Answer played = new Answer();
        // First page of up to 30 members who played this game.
        HSPSocial.queryMembersPlayedGame(GAME_NO, 0, 30, (list, result) -> played.set(list, result));
        assertTrue(played.result().isSuccess());
        @SuppressWarnings("unchecked")
        List<Long> members = (List<Long>) played.await()[0];
        return members;
    }

    @Test
    public void profilesLoadByMemberNumbersWithTheirDetailedProfiles() {
        Answer profiles = new Answer();
        HSPProfile.loadProfiles(Collections.singletonList(mMe), (list, result) -> profiles.set(list, result));
        assertTrue(profiles.result().isSuccess());
        @SuppressWarnings("unchecked")
        List<HSPProfile> list = (List<HSPProfile>) profiles.await()[0];
        assertEquals(1, list.size());
        // The single requested member number must come back as the only profile.
        assertEquals(mMe, list.get(0).getMemberNo());

        Answer detailed = new Answer();
        list.get(0).loadDetailedProfile((profile, result) -> detailed.set(profile, result));
        assertTrue(detailed.result().isSuccess());
        HSPDetailedProfile profile = (HSPDetailedProfile) detailed.await()[0];
        assertNotNull(profile.getRelationTypeFromMe());
        assertNotNull(profile.getPlayedGameNoList());
        // toString includes the detailed profile once it is loaded, so loading must fill the
        // object it was called on.
        assertTrue(list.get(0).toString().contains("DetailedProfile=HSPDetailedProfile"));
    }

    @Test
    public void detailedProfileComesFromCacheWhileFreshAndFromServerWhenStale() {
        HSPProfile profile = new HSPProfile();
        // A bare profile with only the member number set; the field is reachable because the test
        // shares the SDK's package.
        profile.mMemberNo = mMe;
        Answer first = new Answer();
        profile.loadDetailedProfile((detailed, result) -> first.set(detailed, result));
        assertTrue(first.result().isSuccess());

        Answer cached = new Answer();
        profile.loadDetailedProfile((detailed, result) -> cached.set(detailed, result));
        // HSPSERVICE as the domain marks an answer from the local cache that the first load
        // filled.
        assertEquals("HSPSERVICE", cached.result().getDomain());

        // Two days old: the cache is emptied and the server is asked again.
        PreferenceUtil.getPreferences().edit()
                .putLong("hsp.cache.created", System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L).commit();
        // With the cache creation time set 2 * 24 * 60 * 60 * 1000L = 172,800,000 ms back, this
        // load goes to the server, as the MASHUP domain shows.
        Answer stale = new Answer();
        profile.loadDetailedProfile((detailed, result) -> stale.set(detailed, result));
        assertEquals("MASHUP", stale.result().getDomain());
        assertTrue(stale.result().isSuccess());
    }

    @Test
    public void myProfileLoadsAndReportsItsFields() {
        Answer load = new Answer();
        HSPMyProfile.loadMyProfile((me, result) -> load.set(me, result));
        assertTrue(load.result().isSuccess());
        HSPMyProfile me = (HSPMyProfile) load.await()[0];
        assertEquals(mMe, me.getMemberNo());

        Answer nickname = new Answer();
        // Each report is awaited before the next one starts, so the writes reach the server in
        // order.
        me.reportNickname("Birdie", result -> nickname.set(result));
        assertTrue(nickname.result().isSuccess());
        Answer gender = new Answer();
        me.reportGender(HSPDetailedProfile.HSPGender.HSP_GENDER_FEMALE, result -> gender.set(result));
        assertTrue(gender.result().isSuccess());
        Answer birth = new Answer();
        me.reportBirthDate(1990, 4, 1, result -> birth.set(result));
        assertTrue(birth.result().isSuccess());
        Answer words = new Answer();
        me.reportTodayWords("fore!", result -> words.set(result));
        assertTrue(words.result().isSuccess());
        Answer data = new Answer();
        // The game user data is an opaque string; the read-back expects it unchanged.
        me.reportGameUserData("{\"level\":3}", result -> data.set(result));
        assertTrue(data.result().isSuccess());
        Answer expose = new Answer();
        me.confirmToExposeAge(true, result -> expose.set(result));
        assertTrue(expose.result().isSuccess());
        Answer book = new Answer();
        me.confirmToUseAddressbook(true, result -> book.set(result));
        assertTrue(book.result().isSuccess());

        // Read back from the server: the detailed profile of my own member number.
        HSPProfile fresh = new HSPProfile();
        fresh.mMemberNo = mMe;
        // A creation time of 1 ms after the epoch is older than the two days that already made the
        // cache stale, so this load also goes to the server.
        PreferenceUtil.getPreferences().edit().putLong("hsp.cache.created", 1L).commit();
        Answer detailed = new Answer();
        fresh.loadDetailedProfile((profile, result) -> detailed.set(profile, result));
        HSPDetailedProfile profile = (HSPDetailedProfile) detailed.await()[0];
        assertEquals("fore!", profile.getTodayWords());
        assertEquals("{\"level\":3}", profile.getGameUserData());
        assertEquals(HSPDetailedProfile.HSPGender.HSP_GENDER_FEMALE, profile.getGender());
        // The nickname is checked on the local object; the server read-back compares words, data
        // and gender.
        assertEquals("Birdie", me.getNickname());
    }

    @Test
    public void myProfilePhotoUploadsDownloadsAndDeletes() {
        Answer load = new Answer();
        HSPMyProfile.loadMyProfile((me, result) -> load.set(me, result));
        HSPMyProfile me = (HSPMyProfile) load.await()[0];

        Answer upload = new Answer();
        // An 8x8 bitmap keeps the upload small.
        me.uploadProfileImage(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), result -> upload.set(result));
        assertTrue(upload.result().isSuccess());
        String url = me.getProfileImageURL(false);
        assertNotNull(url);
        // The instance's URL must equal the static lookup by member number.
        assertEquals(url, HSPProfile.getProfileImageURL(mMe, false));

        Answer download = new Answer();
        me.downloadProfileImage(false, (bitmap, result) -> download.set(bitmap, result));
        assertTrue(download.result().isSuccess());
        // The downloaded bitmap is the callback's first value and must not be null.
        assertNotNull(download.await()[0]);

        Answer delete = new Answer();
        me.deleteProfileImage(result -> delete.set(result));
        assertTrue(delete.result().isSuccess());
    }

    @Test
    public void followUnfollowBlockUnblockReachTheListenersAndTheLists() {
        // Needs another member who played this game; the test doesn't follow itself.
        long other = otherMember(membersPlayingThisGame(), mMe);
        List<Long> others = Collections.singletonList(other);
        List<List<Long>> added = new ArrayList<List<Long>>();
        List<List<Long>> removed = new ArrayList<List<Long>>();
        // Method references append each notified list, so the asserts can check both the number of
        // notifications and their content.
        HSPSocial.HSPAddFollowingListener onAdd = added::add;
        HSPSocial.HSPRemoveFollowingListener onRemove = removed::add;
        // Listeners are static registrations; the finally removes them so later tests aren't
        // notified.
        HSPSocial.addFollowingAddListener(onAdd);
        HSPSocial.addFollowingRemoveListener(onRemove);
        try {
            Answer follow = new Answer();
            HSPSocial.followMembers(others, (list, result) -> follow.set(list, result));
            assertTrue(follow.result().isSuccess());
            assertEquals(others, follow.await()[0]);
            // Exactly one notification, carrying the followed list.
            assertEquals(Collections.singletonList(others), added);

            Answer following = new Answer();
            HSPSocial.queryFollowingMembers(0, 10, (list, result) -> following.set(list, result));
            assertEquals(others, following.await()[0]);
            Answer count = new Answer();
            HSPSocial.queryFollowingMemberCount((n, result) -> count.set(n, result));
            // The boxed Integer 1 compares equal to the count object.
            assertEquals(1, count.await()[0]);

            Answer unfollow = new Answer();
            HSPSocial.unfollowMembers(others, result -> unfollow.set(result));
            assertTrue(unfollow.result().isSuccess());
            // Unfollow notifies the remove listener once with the same list.
            assertEquals(Collections.singletonList(others), removed);
        } finally {
            HSPSocial.removeFollowingAddListener(onAdd);
            HSPSocial.removeFollowingRemoveListener(onRemove);
        }

        Answer block = new Answer();
        // Blocking runs after the listeners are removed and is undone by the unblock at the end.
        HSPSocial.blockMembers(others, (list, result) -> block.set(list, result));
        assertTrue(block.result().isSuccess());
        Answer blocking = new Answer();
        HSPSocial.queryBlockingMembers(0, 10, (list, result) -> blocking.set(list, result));
        assertEquals(others, blocking.await()[0]);
        Answer blockCount = new Answer();
        HSPSocial.queryBlockingMemberCount((n, result) -> blockCount.set(n, result));
        assertEquals(1, blockCount.await()[0]);
        Answer unblock = new Answer();
        HSPSocial.unblockMembers(others, result -> unblock.set(result));
        assertTrue(unblock.result().isSuccess());
    }

    @Test
    public void socialQueriesAnswerFromTheServer() throws Exception {
        long other = otherMember(membersPlayingThisGame(), mMe);
        Answer follow = new Answer();
        // Follows another member first, so the following queries have an entry.
        HSPSocial.followMembers(Collections.singletonList(other), (list, result) -> follow.set(list, result));
        assertTrue(follow.result().isSuccess());

        Answer played = new Answer();
        HSPSocial.queryFollowingMembersPlayedGame(GAME_NO, 0, 10, (list, result) -> played.set(list, result));
        assertTrue(played.result().isSuccess());
        Answer followers = new Answer();
        HSPSocial.queryFollowers(0, 10, (list, result) -> followers.set(list, result));
        assertTrue(followers.result().isSuccess());
        Answer recommended = new Answer();
        HSPSocial.queryMembersRecommended(GAME_NO, 0, 10, (list, result) -> recommended.set(list, result));
        assertTrue(recommended.result().isSuccess());
        Answer nickname = new Answer();
        HSPSocial.queryMembersWithNickname("a", 0, 10, (list, result) -> nickname.set(list, result));
        assertTrue(nickname.result().isSuccess());
        Answer ids = new Answer();
        HSPSocial.queryFollowingMemberIDs(HSPDetailedProfile.HSPIDPCode.HSP_IDP_FACEBOOK, 0, 10, (members, idList, result) -> ids.set(members, idList, result));
        assertTrue(ids.result().isSuccess());
        // The member and id lists are parallel, so their sizes must match.
        assertEquals(((List<?>) ids.await()[0]).size(), ((List<?>) ids.await()[1]).size());

        Answer idpIds = new Answer();
        HSPSocial.queryIdpIds(Collections.singletonList(other), (map, result) -> idpIds.set(map, result));
        assertTrue(idpIds.result().isSuccess());
        @SuppressWarnings("unchecked")
        Map<Long, String> idpIdMap = (Map<Long, String>) idpIds.await()[0];
        // The other member must be a key in the map; its value feeds the reverse lookup below.
        assertTrue(idpIdMap.containsKey(other));
        Answer sms = new Answer();
        HSPSocial.sendRecommendingSMS("01012345678", "01098765432", "Kim", result -> sms.set(result));
        assertTrue(sms.result().isSuccess());
        Answer email = new Answer();
        HSPSocial.sendRecommendingEmail("me@example.com", "you@example.com", result -> email.set(result));
        assertTrue(email.result().isSuccess());

        Answer phones = new Answer();
        HSPSocial.queryMembersWithPhoneNo(Collections.singletonList("01012345678"), Collections.singletonList(other),
                (map, result) -> phones.set(map, result));
        assertTrue(phones.result().isSuccess());
        assertNotNull(phones.await()[0]);
        Answer addressBook = new Answer();
        HSPSocial.followMembersInAddressBook(result -> addressBook.set(result));
        assertTrue(addressBook.result().isSuccess());

        // Member numbers by IdP ids are the partner platforms' (here LINE's) query.
        useDomain(HSPServiceDomain.LINEGAME);
        Answer memberNos = new Answer();
        HSPSocial.queryHSPMemberNos(new ArrayList<String>(idpIdMap.values()), (map, result) -> memberNos.set(map, result));
        assertTrue(memberNos.result().isSuccess());
        // The other member's IdP id must map back to that member's number.
        assertEquals(Long.valueOf(other), ((Map<?, ?>) memberNos.await()[0]).get(idpIdMap.get(other)));
    }

    @Test
    public void textMessageSentToAMemberIsLoadedBackAndPushedToTheReceiver() {
        List<HSPMessage> pushed = new ArrayList<HSPMessage>();
        HSPMessage.HSPReceiveMessageListener listener = pushed::add;
        // The listener is registered before sending so the push can't be missed, and it is removed
        // in finally.
        HSPMessage.addMessageReceiveListener(listener);
        try {
            Answer sent = new Answer();
            // Sent to the member's own number, so this member also receives the push.
            HSPMessage.sendTextMessage(mMe, "nice shot", (message, result) -> sent.set(message, result));
            assertTrue(sent.result().isSuccess());
            HSPMessage message = (HSPMessage) sent.await()[0];
            assertEquals("nice shot", message.getContent());
            assertEquals(mMe, message.getReceiverMemberNo());

            // Unread until it is loaded.
            Answer count = new Answer();
            HSPMessage.queryNewMessageCount((n, result) -> count.set(n, result));
            assertTrue(count.result().isSuccess());
            // Checked as at least one, so other unread messages don't fail the test.
            assertTrue((Integer) count.await()[0] >= 1);

            Answer loaded = new Answer();
            // Loads from the sent message's number, so the first entry must be that message.
            HSPMessage.loadMessagesFromMessageNo(message.getMessageNo(), 10, (list, result) -> loaded.set(list, result));
            assertTrue(loaded.result().isSuccess());
            @SuppressWarnings("unchecked")
            List<HSPMessage> messages = (List<HSPMessage>) loaded.await()[0];
            assertEquals(message.getMessageNo(), messages.get(0).getMessageNo());
            assertEquals(HSPMessage.HSPMessageContentType.HSP_MESSAGECONTENTTYPE_TEXT, messages.get(0).getContentType());


            // The push may arrive after the load, so the test waits for it separately.
            idleUntil(() -> !pushed.isEmpty());
            assertEquals("nice shot", pushed.get(0).getContent());
        } finally {
            HSPMessage.removeMessageReceiveListener(listener);
        }
    }

    @Test
    public void packetsAndNoticeCountGoThroughTheServers() {
        List<byte[]> packets = new ArrayList<byte[]>();
        HSPMessage.HSPReceivePacketListener listener = (type, subType, memberNo, data) -> packets.add(data);
        HSPMessage.addPacketReceiveListener(listener);
        try {
            Answer sent = new Answer();
            // Sent to oneself, so the packet listener must get the same bytes back.
            HSPMessage.sendPacket(mMe, 7, new byte[] {1, 2, 3}, result -> sent.set(result));
            assertTrue(sent.result().isSuccess());
            idleUntil(() -> !packets.isEmpty());
            // Arrays.equals compares contents, since the received array is a different object.
            assertTrue(Arrays.equals(new byte[] {1, 2, 3}, packets.get(0)));
        } finally {
            HSPMessage.removePacketReceiveListener(listener);
        }
        Answer notices = new Answer();
        HSPMessage.queryNewNoticeCount((n, result) -> notices.set(n, result));
        // Only the notice count's success is checked.
        assertTrue(notices.result().isSuccess());
    }

    @Test
    public void gameMateProposalIsPushedToTheOpponent() {
        List<Long> proposers = new ArrayList<Long>();
        HSPGameMate.HSPGameMateRequestProposalListener listener = proposers::add;
        HSPGameMate.addGameMateRequestProposalListener(listener);
        try {
            // Without a callback only the server's push reaches the listener.
            HSPGameMate.propose(mMe, null);
            idleUntil(() -> !proposers.isEmpty());
            assertEquals(Long.valueOf(mMe), proposers.get(0));
        } finally {
            HSPGameMate.removeGameMateRequestProposalListener(listener);
            Answer removed = new Answer();
            // The mate relation is removed and awaited even when the test fails, so the next test
            // starts without it.
            HSPGameMate.remove(mMe, result -> removed.set(result));
            removed.await();
        }
    }

    // ---- rules ----

    @Test
    public void aBadReceiverPhoneNumberIsRefusedBeforeAnyRequest() {
        // A null number, a two-digit number and one starting with + must each be refused.
        for (String bad : Arrays.asList(null, "12", "+8210")) {
            Answer sms = new Answer();
            HSPSocial.sendRecommendingSMS("01012345678", bad, "Kim", result -> sms.set(result));
            // Each refusal comes in the ETC domain with code 61444, not as a MASHUP answer.
            assertEquals("ETC", sms.result().getDomain());
            assertEquals(61444, sms.result().getCode());
        }
    }

    @Test
    public void aServerStatusOtherThanZeroBecomesAMashupResultWithEmptyData() {
        // The stand-in refuses the detail of a member it does not know.
        HSPProfile stranger = new HSPProfile();
        // 999 is a member number the server doesn't know.
        stranger.mMemberNo = 999L;
        Answer detailed = new Answer();
        stranger.loadDetailedProfile((profile, result) -> detailed.set(profile, result));
        assertEquals("MASHUP", detailed.result().getDomain());
        assertFalse(detailed.result().isSuccess());
        assertNull(detailed.await()[0]);
        // On a refused status the callback gets null data and the profile keeps no detail.
        assertNull(stranger.getDetailedProfile());

        // A refused reload of my own profile leaves the shared one as it was.
        Answer load = new Answer();
        HSPMyProfile.loadMyProfile((me, result) -> load.set(me, result));
        HSPMyProfile me = (HSPMyProfile) load.await()[0];
        me.mNickname = "Birdie";
        // The shared profile is marked, so a nickname or member number changed by the refused load
        // would show.
        me.mMemberNo = 0;
        // Makes the next GetMyProfile call answer with MashupStore.STATUS_REFUSED.
        PlatformServers.store().setFault("GetMyProfile", MashupStore.STATUS_REFUSED, 1);
        Answer refused = new Answer();
        HSPMyProfile.loadMyProfile((profile, result) -> refused.set(profile, result));
        // The server's status is passed through as the result code.
        assertEquals(MashupStore.STATUS_REFUSED, refused.result().getCode());
        assertNull(refused.await()[0]);
        // The earlier profile object keeps its marked nickname.
        assertEquals("Birdie", me.getNickname());
    }

    @Test
    public void aFreshFollowingCacheAnswersPagesAndCountsWithoutTheServer() {
        HSPSocialCache cache = HSPSocialCache.getInstance(mActivity);
        // Emptied first so only the ten inserted rows are present, and emptied again in finally.
        cache.deleteAll();
        List<Long> cached = new ArrayList<Long>();
        for (long member = 1; member <= 10; member++) {
            cached.add(member);
        }
        // Members 1 to 10 are cached as followed; the freshly written cache answers locally.
        cache.insert(cached, HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_FOLLOW);
        try {
            Answer page = new Answer();
            // Offset 8 and count 5 over ten entries reach only indices 8 and 9, that is members 9
            // and 10.
            HSPSocial.queryFollowingMembers(8, 5, (list, result) -> page.set(list, result));
            assertEquals("HSPSERVICE", page.result().getDomain());
            assertEquals(Arrays.asList(9L, 10L), page.await()[0]);
            Answer past = new Answer();
            // Offset 12 lies past the ten entries and yields an empty list, not an error.
            HSPSocial.queryFollowingMembers(12, 5, (list, result) -> past.set(list, result));
            assertEquals(Collections.emptyList(), past.await()[0]);

            Answer count = new Answer();
            HSPSocial.queryFollowingMemberCount((n, result) -> count.set(n, result));
            // The count equals the ten cached rows, answered locally as the domain shows.
            assertEquals(10, count.await()[0]);
            assertEquals("HSPSERVICE", count.result().getDomain());
        } finally {
            cache.deleteAll();
        }
    }
}
