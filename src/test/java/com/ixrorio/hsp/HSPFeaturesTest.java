/*
 * Drives each public SDK feature end to end against PlatformServers. Each call passes a callback
 * that fills an Answer, and the test thread waits by idling the main looper until a result arrives
 * or 20 seconds pass. Before each test, login() starts the servers and creates the shared HSPCore
 * if it is missing. When the SDK is not online, login() resumes the login, going through the
 * guest-login web command first if needed. The rules section uses PlatformServers.setMashupSilent
 * to leave requests unanswered. It then watches a preference and
 * FailedDataCacheManager.sAchievementFlag to follow stored reports through their resend. All tests
 * share one logged-in member and the server's data, so each reported score must exceed earlier
 * ones.
 */
package com.ixrorio.hsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import com.ixrorio.hsp.HSPGameMail.HSPGameMailBoxType;
import com.ixrorio.hsp.HSPRanking.HSPRankingPeriod;
import com.ixrorio.hsp.HSPRanking.HSPRankingScope;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.xdr.hsp13.response.RankingInfo;

import standin.PlatformServers;

/**
 * Rankings, achievements, games, game logs, game mail, game mates, member data, BIP and the
 * web-to-native commands, each from its public call through the stand-in servers and back; then
 * the rules they rest on (failed-data resend, period order, mail box check, cache use).
 */
@RunWith(RobolectricTestRunner.class)
public class HSPFeaturesTest {
    /**
     * Passed to createInstance and to the ranking, achievement, game and log loads. Loaded games
     * and logs are compared against it.
     */
    private static final int GAME_NO = 10250;

    /** One answer slot a callback fills; the test waits for it while the main looper runs. */
    private static final class Answer<T> {
        /**
         * The callback's payload. It is null for Void answers and for the refused mail-box load,
         * which asserts exactly that.
         */
        T value;
        /**
         * A non-null result marks that the callback has arrived. await() loops on this field, not
         * on value, because value may legitimately be null.
         */
        HSPResult result;

        /**
         * Stores payload and result together. A new Answer is made for each call, so nothing is
         * overwritten between calls.
         */
        void set(T v, HSPResult r) {
            value = v;
            result = r;
        }

        /**
         * Waits up to 20 seconds. Each pass first runs pending main-looper tasks, where callbacks
         * are delivered, then sleeps 5 ms so work on other threads can progress. An interrupt
         * becomes an AssertionError so the test fails instead of swallowing it.
         */
        Answer<T> await() {
            long end = System.currentTimeMillis() + 20000;
            while (result == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            // Only the absence of an answer fails here. A failed result passes, which lets tests
            // inspect refusals such as the accept without a proposal or code 4099.
            assertNotNull("no answer", result);
            return this;
        }

        /**
         * Waits, requires success with the result's text as the failure message, and returns the
         * payload.
         */
        T ok() {
            await();
            assertTrue(result.toString(), result.isSuccess());
            return value;
        }
    }

    /**
     * A fresh activity for each test. It is used for login and launchAppOrStore; only the first
     * one ever built is passed to createInstance.
     */
    private Activity mActivity;

    @Before
    public void login() {
        PlatformServers.start();
        // setup() takes the activity through create, start and resume, so it is in a resumed state
        // before the SDK uses it.
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // Another test or class may already have created the singleton, in which case the earlier
        // activity stays the one it was created with.
        if (HSPCore.getInstance() == null) {
            assertTrue(HSPCore.createInstance(mActivity, GAME_NO, "SJLGGOLF", "1.0.0"));
        }
        // Skipped when the SDK is already online. This happens after the first test, because
        // logout runs only once after the class.
        if (!HSPInternalState.isOnline() && !autoLogin().isSuccess()) {
            // A new device has no login to resume: the login page's guest button, then the login again.
            assertEquals("javascript:ok(null)", web("hsplsp://guestLogin?callback=ok").ok());
            assertTrue(autoLogin().isSuccess());
        }
    }

    /** Leaves the SDK logged out, as the other test classes of this JVM expect to find it. */
    @AfterClass
    public static void logout() {
        // Runs once after all tests of the class, not after each one, so the login from the first
        // test carries over to the rest.
        HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_INVALID);
    }

    /**
     * Waits for the login callback and returns its result even on failure, so login() can fall
     * back to the guest path. The isPlayable flag is stored but not read.
     */
    private HSPResult autoLogin() {
        final Answer<Boolean> login = new Answer<Boolean>();
        HSPCore.getInstance().login(mActivity, false, new HSPCore.HSPLoginCB() {
            public void onLogin(HSPResult result, boolean isPlayable) {
                login.set(isPlayable, result);
            }
        });
        return login.await().result;
    }

    /**
     * Does not wait: the caller picks ok() or await(). The script names the callback given in the
     * URL, for example callback=ok is answered as javascript:ok(null).
     */
    private static Answer<String> web(String url) {
        final Answer<String> web = new Answer<String>();
        HSPWebClient.process(url, new HSPWebClient.HSPWebClientCB() {
            public void onResult(String script, HSPResult result) {
                web.set(script, result);
            }
        });
        return web;
    }

    /**
     * Read fresh each time, so it always reflects the member logged in at that moment.
     */
    private static long me() {
        return HSPCore.getInstance().getMemberNo();
    }

    /**
     * Ignores the factor and period the callback also reports. It fails on an empty list and
     * otherwise returns the first ranking.
     */
    private static HSPRanking firstRanking() {
        final Answer<List<HSPRanking>> rankings = new Answer<List<HSPRanking>>();
        HSPRanking.loadRankings(GAME_NO, new HSPRanking.HSPLoadRankingsCB() {
            public void onRankingsLoad(List<HSPRanking> list, int factor, HSPRankingPeriod period, HSPResult result) {
                rankings.set(list, result);
            }
        });
        List<HSPRanking> list = rankings.ok();
        assertFalse(list.isEmpty());
        return list.get(0);
    }

    /**
     * Linear search by member number. It returns null when the member is absent, and callers
     * assert on that.
     */
    private static HSPScore scoreOf(List<HSPScore> scores, long memberNo) {
        for (HSPScore score : scores) {
            if (score.getMemberNo() == memberNo) {
                return score;
            }
        }
        return null;
    }

    /**
     * Always queries the ranking's first period with range arguments 1 and 30. previous selects
     * the previous-period query; otherwise the current one is used. The Answer is returned
     * unwaited.
     */
    private static Answer<List<HSPScore>> scoresByScope(HSPRanking ranking, HSPRankingScope scope, boolean previous) {
        final Answer<List<HSPScore>> scores = new Answer<List<HSPScore>>();
        HSPRanking.HSPQueryScoresByScopeCB cb = new HSPRanking.HSPQueryScoresByScopeCB() {
            public void onScoresReceive(HSPScore myScore, List<HSPScore> list, HSPResult result) {
                scores.set(list, result);
            }
        };
        HSPRankingPeriod period = ranking.getPeriods().get(0);
        if (previous) {
            ranking.queryPreviousScoresByScope(scope, period, 1, 30, cb);
        } else {
            ranking.queryScoresByScope(scope, period, 1, 30, cb);
        }
        return scores;
    }

    /**
     * Shared across tests in the class so that successive reports keep rising.
     */
    private static double sLastScore;

    /** A score above every earlier one: the server keeps a member's best. */
    private static double nextScore() {
        // Takes the larger of last+1 and the current millisecond time. For example, a last value
        // of 1000 with the clock also at 1000 gives 1001, so two calls in the same millisecond
        // still differ. A double holds such millisecond counts exactly.
        sLastScore = Math.max(sLastScore + 1, System.currentTimeMillis());
        return sLastScore;
    }

    /**
     * Waits and returns the report's result whether it succeeded or not, so failure paths can
     * assert on it too.
     */
    private static HSPResult reportScore(double score, int factor) {
        final Answer<Void> report = new Answer<Void>();
        HSPRanking.reportRankingScore(score, factor, "extra", new HSPRanking.HSPReportRankingCB() {
            public void onRankingReport(HSPResult result) {
                report.set(null, result);
            }
        });
        return report.await().result;
    }

    @Test
    public void reportedScoreIsRankedAmongAll() {
        HSPRanking ranking = firstRanking();
        // The first period must come with a reset date.
        assertNotNull(ranking.getResetDate(ranking.getPeriods().get(0)));
        double score = nextScore();
        assertTrue(reportScore(score, ranking.getFactor()).isSuccess());

        HSPScore mine = scoreOf(scoresByScope(ranking, HSPRankingScope.HSP_RANKINGSCOPE_ALL, false).ok(), me());
        assertNotNull(mine);
        // Compared exactly (delta 0.0). This holds only because the reported value is above any
        // earlier best the server keeps.
        assertEquals(score, mine.getScore(), 0.0);
    }

    @Test
    public void scoresByScopeAroundMemberInMembersAndPreviousPeriods() {
        HSPRanking ranking = firstRanking();
        double score = nextScore();
        assertTrue(reportScore(score, ranking.getFactor()).isSuccess());
        HSPRankingPeriod period = ranking.getPeriods().get(0);

        // Friend, game-mate and previous-period queries only need to succeed with a list; their
        // contents depend on server data.
        assertNotNull(scoresByScope(ranking, HSPRankingScope.HSP_RANKINGSCOPE_FRIEND, false).ok());
        assertNotNull(scoresByScope(ranking, HSPRankingScope.HSP_RANKINGSCOPE_GAMEMATE, false).ok());
        assertNotNull(scoresByScope(ranking, HSPRankingScope.HSP_RANKINGSCOPE_ALL, true).ok());

        final Answer<List<HSPScore>> around = new Answer<List<HSPScore>>();
        // Queries around the member's own number with arguments 1 and 1, and requires the member's
        // own row in the answer.
        ranking.queryScoresAroundMemberNo(me(), period, 1, 1, new HSPRanking.HSPQueryScoresAroundMemberNoCB() {
            public void onScoresReceive(List<HSPScore> list, HSPResult result) {
                around.set(list, result);
            }
        });
        assertNotNull(scoreOf(around.ok(), me()));

        final Answer<List<HSPScore>> members = new Answer<List<HSPScore>>();
        // Limits the query to a one-element member list holding the current member.
        ranking.queryScoresByScopeInMembers(Collections.singletonList(me()), period, 1, 10,
                new HSPRanking.HSPQueryScoresByScopeCB() {
                    public void onScoresReceive(HSPScore myScore, List<HSPScore> list, HSPResult result) {
                        members.set(list, result);
                    }
                });
        assertNotNull(scoreOf(members.ok(), me()));

        final Answer<List<HSPScore>> byKey = new Answer<List<HSPScore>>();
        // Builds a single ranking key from the factor and first period and reads the member's
        // score by key. It must equal the score just reported.
        HSPRanking.queryScores(me(), GAME_NO,
                Collections.singletonList(HSPRanking.HSPRankingKey.getRankingKey(ranking.getFactor(), period)),
                new HSPRanking.HSPQueryScoresCB() {
                    public void onScoresReceive(List<HSPScore> list, HSPResult result) {
                        byKey.set(list, result);
                    }
                });
        assertEquals(score, scoreOf(byKey.ok(), me()).getScore(), 0.0);
    }

    /**
     * Loads the achievements for this game and member and returns only the list; the totals in the
     * callback are ignored.
     */
    private static List<HSPAchievement> achievements() {
        final Answer<List<HSPAchievement>> list = new Answer<List<HSPAchievement>>();
        HSPAchievement.loadAchievements(GAME_NO, me(), new HSPAchievement.HSPLoadAchievementsCB() {
            public void onAchievementsLoad(List<HSPAchievement> achievements, int totalScore, int totalCount,
                    int achievedScore, int achievedCount, HSPResult result) {
                list.set(achievements, result);
            }
        });
        return list.ok();
    }

    private static HSPResult reportAchievement(String achievementID) {
        final Answer<Void> report = new Answer<Void>();
        HSPAchievement.reportAchievement(achievementID, new HSPAchievement.HSPReportAchievementCB() {
            public void onAchievementReport(HSPResult result) {
                report.set(null, result);
            }
        });
        return report.await().result;
    }

    @Test
    public void achievementReportedAppearsAchievedAndIconsDownload() {
        // Reports the first achievement. The achieved count of at least 1 holds whether it was
        // first achieved in this run or an earlier one.
        HSPAchievement first = achievements().get(0);
        assertTrue(reportAchievement(first.getAchievementID()).isSuccess());

        final Answer<Integer> info = new Answer<Integer>();
        HSPAchievement.loadAchievedInfo(GAME_NO, me(), new HSPAchievement.HSPLoadAchievedInfoCB() {
            public void onAchievedInfoLoad(int totalAchievedScore, int achievedCount, HSPResult result) {
                info.set(achievedCount, result);
            }
        });
        assertTrue(info.ok() >= 1);

        final Answer<Bitmap> icon = new Answer<Bitmap>();
        first.downloadAchievedIcon(new HSPAchievement.HSPDownloadAchievedIconCB() {
            public void onIconDownload(Bitmap bitmap, HSPResult result) {
                icon.set(bitmap, result);
            }
        });
        assertNotNull(icon.ok());
    }

    @Test
    public void gamesLoadByIndexAndNumberWithIconAndStore() {
        final Answer<List<HSPGame>> byIndex = new Answer<List<HSPGame>>();
        HSPGame.loadGames(0, 10, new HSPGame.HSPLoadGamesCB() {
            public void onGamesLoad(List<HSPGame> games, HSPResult result) {
                byIndex.set(games, result);
            }
        });
        // The index-based load (0, 10) only has to return something. The number-based load below
        // must return this game first.
        assertFalse(byIndex.ok().isEmpty());

        final Answer<List<HSPGame>> byNo = new Answer<List<HSPGame>>();
        HSPGame.loadGames(Collections.singletonList(GAME_NO), new HSPGame.HSPLoadGamesCB() {
            public void onGamesLoad(List<HSPGame> games, HSPResult result) {
                byNo.set(games, result);
            }
        });
        HSPGame game = byNo.ok().get(0);
        assertEquals(GAME_NO, game.getGameNo());

        final Answer<Bitmap> icon = new Answer<Bitmap>();
        game.downloadGameIcon(new HSPGame.HSPDownloadGameIconCB() {
            public void onIconDownload(Bitmap bitmap, HSPResult result) {
                icon.set(bitmap, result);
            }
        });
        assertNotNull(icon.ok());

        // Not installed here, so the store page opens.
        assertTrue(game.launchAppOrStore(mActivity, null));
    }

    @Test
    public void gameLogsOfMember() {
        final Answer<List<HSPGameLog>> logs = new Answer<List<HSPGameLog>>();
        HSPGameLog.loadGameLogs(Collections.singletonList(GAME_NO), me(), new HSPGameLog.HSPLoadGameLogsCB() {
            public void onGameLogsLoad(List<HSPGameLog> gameLogs, HSPResult result) {
                logs.set(gameLogs, result);
            }
        });
        // The first log returned for the one-game list must belong to that game.
        assertEquals(GAME_NO, logs.ok().get(0).getGameNo());
    }

    private static List<HSPGameMail> mails(HSPGameMailBoxType box) {
        final Answer<List<HSPGameMail>> mails = new Answer<List<HSPGameMail>>();
        // Every mail call in this class uses 1 as its first argument. This one passes a time a
        // minute ahead of now and requests page 1 with 50 per page.
        HSPGameMail.loadGameMails(1, box, new Date(System.currentTimeMillis() + 60000), 1, 50, true,
                new HSPGameMail.HSPLoadGameMailsForPageCB() {
                    public void onGameMailsLoad(List<HSPGameMail> list, int totalNum, HSPResult result) {
                        mails.set(list, result);
                    }
                });
        return mails.ok();
    }

    /**
     * Returns null when the mail number is absent, which is how removal is proven.
     */
    private static HSPGameMail find(List<HSPGameMail> mails, long mailNo) {
        for (HSPGameMail mail : mails) {
            if (mail.getMailNo() == mailNo) {
                return mail;
            }
        }
        return null;
    }

    @Test
    public void gameMailSentCountedListedModifiedAndRemoved() {
        final Answer<HSPGameMail> sent = new Answer<HSPGameMail>();
        // Mail is sent to the member's own number, so the same mail appears in both the outgoing
        // and incoming boxes.
        HSPGameMail.sendGameMail(me(), 1, "hello", new HSPGameMail.HSPSendGameMailCB() {
            public void onGameMailSend(HSPGameMail gameMail, HSPResult result) {
                sent.set(gameMail, result);
            }
        });
        long mailNo = sent.ok().getMailNo();

        final Answer<Integer> count = new Answer<Integer>();
        HSPGameMail.queryNewGameMailCount(1, new HSPGameMail.HSPQueryNewGameMailCountCB() {
            public void onGameMailCountReceive(int newGameMailCount, HSPResult result) {
                count.set(newGameMailCount, result);
            }
        });
        // At least 1, because the mail just sent counts whatever older mail remains.
        assertTrue(count.ok() >= 1);

        assertNotNull(find(mails(HSPGameMailBoxType.HSP_GAMEMAIL_BOX_OUTGOING), mailNo));
        HSPGameMail received = find(mails(HSPGameMailBoxType.HSP_GAMEMAIL_BOX_INCOMING), mailNo);
        assertEquals("hello", received.getContent());

        final Answer<Void> modify = new Answer<Void>();
        // Changes the content of the received copy. A reload of the incoming box must show the new
        // text.
        received.modifyGameMail(1, "changed", new HSPGameMail.HSPModifyGameMailCB() {
            public void onGameMailModify(HSPResult result) {
                modify.set(null, result);
            }
        });
        modify.ok();
        assertEquals("changed", find(mails(HSPGameMailBoxType.HSP_GAMEMAIL_BOX_INCOMING), mailNo).getContent());

        final Answer<Void> remove = new Answer<Void>();
        // Removes from the incoming box only, and only that box is checked afterwards.
        received.removeGameMail(HSPGameMailBoxType.HSP_GAMEMAIL_BOX_INCOMING, new HSPGameMail.HSPRemoveGameMailCB() {
            public void onGameMailRemove(HSPResult result) {
                remove.set(null, result);
            }
        });
        remove.ok();
        assertNull(find(mails(HSPGameMailBoxType.HSP_GAMEMAIL_BOX_INCOMING), mailNo));
    }

    private static HSPGameMate.HSPGameMateRelationType relation(long memberNo) {
        final Answer<HSPGameMate.HSPGameMateRelationType> relation = new Answer<HSPGameMate.HSPGameMateRelationType>();
        HSPGameMate.queryRelation(memberNo, new HSPGameMate.HSPQueryRelationCB() {
            public void onRelationReceive(HSPGameMate.HSPGameMateRelationType type, HSPResult result) {
                relation.set(type, result);
            }
        });
        return relation.ok();
    }

    @Test
    public void gameMateProposedRelatedCountedRejectedAndRemoved() {
        // The other member used for every step. The order matters: propose, then reject, then a
        // refused accept, then remove.
        final long other = 100002;
        final Answer<Void> propose = new Answer<Void>();
        HSPGameMate.propose(other, new HSPGameMate.HSPProposeGameMateCB() {
            public void onGameMatePropose(HSPResult result) {
                propose.set(null, result);
            }
        });
        propose.ok();
        assertEquals(HSPGameMate.HSPGameMateRelationType.HSP_GAMEMATETYPE_SENT_PROPOSAL, relation(other));

        final Answer<Integer> count = new Answer<Integer>();
        HSPGameMate.queryGameMateCount(new HSPGameMate.HSPQueryGameMateCountCB() {
            public void onGameMateCountReceive(int gameMateCount, HSPResult result) {
                count.set(gameMateCount, result);
            }
        });
        // Wrapped in Integer because ok() returns the boxed payload. A pending proposal leaves the
        // mate count at 0.
        assertEquals(Integer.valueOf(0), count.ok());

        final Answer<Void> reject = new Answer<Void>();
        HSPGameMate.reject(other, new HSPGameMate.HSPRejectGameMateCB() {
            public void onGameMateReject(HSPResult result) {
                reject.set(null, result);
            }
        });
        reject.ok();
        assertEquals(HSPGameMate.HSPGameMateRelationType.HSP_GAMEMATETYPE_NONE, relation(other));

        // Accepting without a proposal from the other member is refused by the server.
        final Answer<Void> accept = new Answer<Void>();
        HSPGameMate.accept(other, new HSPGameMate.HSPAcceptGameMateCB() {
            public void onGameMateAccept(HSPResult result) {
                accept.set(null, result);
            }
        });
        // Uses await() instead of ok() because a failed result is the expected outcome here.
        assertFalse(accept.await().result.isSuccess());

        final Answer<Void> remove = new Answer<Void>();
        HSPGameMate.remove(other, new HSPGameMate.HSPRemoveGameMateCB() {
            public void onGameMateRemove(HSPResult result) {
                remove.set(null, result);
            }
        });
        // Removal must succeed even though no mate relation was formed.
        remove.ok();
    }

    @Test
    public void memberDataSavedLoadedAndRemoved() {
        Map<String, String> data = new HashMap<String, String>();
        data.put("club", "driver");
        final Answer<Void> save = new Answer<Void>();
        HSPMemberDataStorage.saveMemberData(data, new HSPMemberDataStorage.HSPSaveMemberDataCB() {
            public void onMemberDataSave(HSPResult result) {
                save.set(null, result);
            }
        });
        save.ok();

        final Answer<Map<String, String>> own = new Answer<Map<String, String>>();
        HSPMemberDataStorage.loadMemberData(Arrays.asList("club"), new HSPMemberDataStorage.HSPLoadMemberDataCB() {
            public void onMemberDataLoad(Map<String, String> map, HSPResult result) {
                own.set(map, result);
            }
        });
        assertEquals("driver", own.ok().get("club"));

        final Answer<Map<String, String>> other = new Answer<Map<String, String>>();
        // Loading by the member's own number must give the same value as the own-member load.
        HSPMemberDataStorage.loadMemberDataFromMemberNo(me(), Arrays.asList("club"),
                new HSPMemberDataStorage.HSPLoadMemberDataCB() {
                    public void onMemberDataLoad(Map<String, String> map, HSPResult result) {
                        other.set(map, result);
                    }
                });
        assertEquals("driver", other.ok().get("club"));

        final Answer<Void> remove = new Answer<Void>();
        HSPMemberDataStorage.removeMemberData(Arrays.asList("club"), new HSPMemberDataStorage.HSPRemoveMemberDataCB() {
            public void onMemberDataRemove(HSPResult result) {
                remove.set(null, result);
            }
        });
        remove.ok();

        final Answer<Map<String, String>> gone = new Answer<Map<String, String>>();
        HSPMemberDataStorage.loadMemberData(Arrays.asList("club"), new HSPMemberDataStorage.HSPLoadMemberDataCB() {
            public void onMemberDataLoad(Map<String, String> map, HSPResult result) {
                gone.set(map, result);
            }
        });
        // After removal the key is absent from the returned map. The map itself must be non-null,
        // or get would throw.
        assertNull(gone.ok().get("club"));
    }

    @Test
    public void bipReportsAreSent() {
        final Answer<Void> connected = new Answer<Void>();
        HSPBip.reportConnectedInfo(new HSPBip.HSPReportConnectedInfoCB() {
            public void onConnectedInfoReport(HSPResult result) {
                connected.set(null, result);
            }
        });
        connected.ok();

        final Answer<Void> meta = new Answer<Void>();
        HSPBip.reportGameMetaInfo("play", Collections.singletonMap("hole", "18"), new HSPBip.HSPReportGameMetaInfoCB() {
            public void onGameMetaInfoReport(HSPResult result) {
                meta.set(null, result);
            }
        });
        meta.ok();

        final Answer<Void> inflow = new Answer<Void>();
        // Reports inflow step 3; as with the other two reports, only success is checked.
        HSPBip.reportInflowStep(3, new HSPBip.HSPReportInflowStepCB() {
            public void onInflowStepReport(HSPResult result) {
                inflow.set(null, result);
            }
        });
        inflow.ok();
    }

    @Test
    public void utilChecksAnswerThroughTheirCallbacks() {
        final Answer<Boolean> cheating = new Answer<Boolean>();
        HSPUtil.checkCheating(new HSPUtil.HSPCheckCheatingCB() {
            public void onCheatingCheck(boolean isCheating, HSPResult result) {
                cheating.set(isCheating, result);
            }
        });
        // ok() checks success. The boolean and int are boxed into the Answer and so are never
        // null, which means their values are not examined.
        assertNotNull(cheating.ok());

        final Answer<Integer> tools = new Answer<Integer>();
        HSPUtil.checkHackingTool(HSPUtil.HSPHackingToolType.ALL, new HSPUtil.HSPCheckHackingToolCB() {
            public void onHackingToolCheck(int hackingToolKind, HSPResult result) {
                tools.set(hackingToolKind, result);
            }
        });
        assertNotNull(tools.ok());

        final Answer<Bitmap> image = new Answer<Bitmap>();
        // Fetches a PNG from the server's /icon path; the decoded bitmap must be non-null.
        HSPUtil.downloadImage(PlatformServers.BASE_URL + "/icon/SJLGGOLF_l.png", new HSPUtil.HSPDownloadImageCB() {
            public void onImageDownload(Bitmap bitmap, HSPResult result) {
                image.set(bitmap, result);
            }
        });
        assertNotNull(image.ok());
        assertNotNull(HSPUtil.getHSPVersion());
    }

    @Test
    public void webPageCommandRunsItsHandlerAndGetsItsJavascriptCallback() {
        String url = "hsp://log?message=hello&callback=page.done";
        assertTrue(HSPWebClient.isSupportedURI(url));
        // The handler's answer is passed to the callback name from the query, giving
        // javascript:page.done(0). An unknown command name is not supported.
        assertEquals("javascript:page.done(0)", web(url).ok());
        assertFalse(HSPWebClient.isSupportedURI("hsp://noSuchCommand"));
    }

    // ---- rules ----

    @Test
    public void failedScoreIsKeptAndSentLater() throws Exception {
        HSPRanking ranking = firstRanking();
        double score = nextScore();
        // An unanswered request times out (4098): the score is stored and the caller hears success.
        PlatformServers.setMashupSilent(true);
        // The finally block turns silence off even when the assertion fails. Otherwise later tests
        // would see unanswered requests.
        try {
            assertTrue(reportScore(score, ranking.getFactor()).isSuccess());
        } finally {
            PlatformServers.setMashupSilent(false);
        }
        // Waits until a string is stored under the ranking key, showing the timed-out score was
        // kept.
        waitForPreference(FailedDataCacheManager.getRankingKey(), true);

        FailedDataCacheManager.reportCachedRankingScores();
        // Once the resend succeeds, the stored entry is cleared and the server ranks the score.
        waitForPreference(FailedDataCacheManager.getRankingKey(), false);
        assertEquals(score, scoreOf(scoresByScope(ranking, HSPRankingScope.HSP_RANKINGSCOPE_ALL, false).ok(), me()).getScore(), 0.0);
    }

    @Test
    public void failedAchievementIsKeptAndSentLater() throws Exception {
        // Uses the last achievement, loading the list twice. At the end that achievement must read
        // as achieved.
        HSPAchievement last = achievements().get(achievements().size() - 1);
        PlatformServers.setMashupSilent(true);
        try {
            assertTrue(reportAchievement(last.getAchievementID()).isSuccess());
        } finally {
            PlatformServers.setMashupSilent(false);
        }
        waitForPreference(FailedDataCacheManager.getAchievementKey(), true);

        // A resend that times out as well keeps the ID, and the next pass sends it again.
        PlatformServers.setMashupSilent(true);
        try {
            FailedDataCacheManager.reportCachedAchievementIDs();
            // The flag first rises while the resend awaits its answer, then drops after the
            // time-out. The preference still holds the ID for the next pass.
            waitForAchievementsAwaitingAnswer(true);
            waitForAchievementsAwaitingAnswer(false);
        } finally {
            PlatformServers.setMashupSilent(false);
        }
        // With the servers answering again, this pass sends the ID and the stored entry is
        // cleared.
        FailedDataCacheManager.reportCachedAchievementIDs();
        waitForPreference(FailedDataCacheManager.getAchievementKey(), false);
        List<HSPAchievement> after = achievements();
        assertTrue(after.get(after.size() - 1).isAchieved());
    }

    /**
     * Polls for up to 20 seconds until whether a string exists under the key matches present. It
     * asserts that state at the end, so a timeout fails with the mismatch.
     */
    private static void waitForPreference(String key, boolean present) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while ((com.ixrorio.hsp.util.PreferenceUtil.getPreferences().getString(key, null) != null) != present
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(present, com.ixrorio.hsp.util.PreferenceUtil.getPreferences().getString(key, null) != null);
    }

    /**
     * A flag above 0 is read as resends awaiting their answer. The loop runs the main looper so
     * those answers can be processed.
     */
    private static void waitForAchievementsAwaitingAnswer(boolean awaiting) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while ((FailedDataCacheManager.sAchievementFlag > 0) != awaiting && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(awaiting, FailedDataCacheManager.sAchievementFlag > 0);
    }

    @Test
    public void periodsAreOrderedDailyWeeklyMonthlyTotalWithinEachFactor() {
        List<RankingInfo> rows = new ArrayList<RankingInfo>();
        // Five rows, out of order: factor 7 with T, D and M, and factor 3 with W and D.
        for (Object[] row : new Object[][] { {7, 'T'}, {3, 'W'}, {7, 'D'}, {7, 'M'}, {3, 'D'} }) {
            RankingInfo info = new RankingInfo();
            info.rankingFactor = (Integer) row[0];
            // Unboxes the Character and narrows it to a byte holding the letter's character code,
            // which is how the period is stored on RankingInfo.
            info.rankingPeriod = (byte) (char) (Character) row[1];
            rows.add(info);
        }
        List<HSPRanking> rankings = HSPRanking.convertRankingInfoList2HSPRankingList(rows, GAME_NO);
        // Factor 7 comes first, as in the input order. Each factor's periods are sorted daily,
        // weekly, monthly, total regardless of input order.
        assertEquals(7, rankings.get(0).getFactor());
        assertEquals(Arrays.asList(HSPRankingPeriod.HSP_RANKINGPERIOD_DAILY, HSPRankingPeriod.HSP_RANKINGPERIOD_MONTHLY,
                HSPRankingPeriod.HSP_RANKINGPERIOD_TOTAL), rankings.get(0).getPeriods());
        assertEquals(Arrays.asList(HSPRankingPeriod.HSP_RANKINGPERIOD_DAILY, HSPRankingPeriod.HSP_RANKINGPERIOD_WEEKLY),
                rankings.get(1).getPeriods());
    }

    @Test
    public void mailBoxOtherThanIncomingOrOutgoingIsRefusedWith4099() {
        final Answer<List<HSPGameMail>> mails = new Answer<List<HSPGameMail>>();
        // A null box type is neither incoming nor outgoing.
        HSPGameMail.loadGameMails(1, null, new Date(), 1, 10, false, new HSPGameMail.HSPLoadGameMailsForPageCB() {
            public void onGameMailsLoad(List<HSPGameMail> list, int totalNum, HSPResult result) {
                mails.set(list, result);
            }
        });
        mails.await();
        assertEquals(4099, mails.result.getCode());
        // The refusal carries code 4099 and a null list.
        assertNull(mails.value);
    }

    @Test
    public void rankingsLoadedOnceComeFromTheCacheWhileOffline() {
        // The first load, made while online, fills the cache.
        firstRanking();
        HSPInternalState.setCurrentState(HSPInternalState.HSP_STATE_MASHUP_OFFLINE);
        try {
            // With the state set to mashup offline, the load must still return a ranking from the
            // cache. The finally block restores the online state for later tests.
            assertNotNull(firstRanking());
        } finally {
            HSPInternalState.setCurrentState(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
        }
    }
}
