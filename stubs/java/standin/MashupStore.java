/*
 * Stand-in for the platform's mashup server logic (part of the platform's servers, see
 * PlatformServers): it reads each XDR request with the project's own message classes
 * (com.ixrorio.hsp.xdr.hsp13.request.ReqX, found by message id), answers with the matching
 * hsp13.response.AnsX (same transaction id, status 0 unless refused or a test set a fault), copies
 * the fields both share, fills the rest from a small in-memory store seeded from seed.json, and gives
 * defaults where nothing is stored. Heartbeats get no answer. It is also the billing side: it answers unpaid.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;
import java.util.function.Consumer;
import java.util.jar.JarEntry;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

import XDR.Message2;

/**
 * answer() handles a request payload in stages. Its leading int selects a request class from the
 * table that requests() builds once by scanning the request package. The matching answer is
 * created by reflection and receives each same-named, same-typed field of the request. handle()
 * then runs under the store's lock, and a pending fault from setFault takes the place of its
 * status while the fault's count lasts. The transaction id and status are copied into the answer
 * header last, and fillDefaults fills nulls so Save can write the message. Any exception yields
 * null, so nothing is sent. push() reaches a member only after online() has recorded that member's
 * connection.
 */
public final class MashupStore {

    static final long LINE_CHANNEL_ID = 1341301815L;
    private static final String REQUEST_PACKAGE = "com.ixrorio.hsp.xdr.hsp13.request.";
    private static final String RESPONSE_PACKAGE = "com.ixrorio.hsp.xdr.hsp13.response.";
    private static final String PUSH_PACKAGE = "com.ixrorio.hsp.xdr.serverpush.";
    /** Answer status of a refused request (an unpaid purchase, an unknown member). */
    public static final int STATUS_REFUSED = 1;
    /** Answer status of a spend or send of more coins than the balance, which CoinSys does not resend. */
    public static final int STATUS_SHORTFALL = 0x13001A;
    /** Answer status of a login by a punished member, as the Neo login server gives it. */
    public static final int STATUS_PUNISHED = 1310831;
    private static final byte RELATION_FOLLOW = 1;
    /** Game-mate relation codes, from one member toward another. */
    private static final String MATE = "=";
    private static final String PROPOSED = "]";
    private static final String PROPOSAL_RECEIVED = "[";
    private static final String NO_RELATION = "X";

    /** Decides whether a purchase that a request claims was paid. */
    public interface PaymentCheck {
        boolean isPaid(Message2 request);
    }

    /** The stand-in's billing answer: never paid. */
    private static final PaymentCheck UNPAID = request -> false;
    private static volatile PaymentCheck sPaymentCheck = UNPAID;

    /** Lets a test decide payments; null restores the unpaid default. */
    public static void setPaymentCheck(PaymentCheck check) {
        sPaymentCheck = check == null ? UNPAID : check;
    }

    static final class Member {
        long memberNo;
        String nickname;
        String mid;
        String loginKey;
        String token;
        String todayWord = "";
        String gender = "";
        String birthDate = "";
        String phoneNo = "";
        String gameUserData = "";
        boolean exposeOnline = true;
        /** A seeded member or one who logged in through LINE: they are each other's LINE friends. */
        boolean lineFriend;
        String lastLoginTime = "";
        int recentGameNo;
        final Set<Integer> playedGames = new HashSet<Integer>();
        final Map<Byte, Set<Long>> relations = new HashMap<Byte, Set<Long>>();
        long coinBalance;
        /** The member's own balance was migrated to the server. */
        boolean migrated;
        /** A punished member's logins are refused with STATUS_PUNISHED. */
        boolean punished;
        /** The products of paid purchases whose items wait for the member's next item delivery. */
        final List<JSONObject> deliveries = new ArrayList<JSONObject>();

        Set<Long> relation(byte type) {
            Set<Long> set = relations.get(type);
            if (set == null) {
                set = new java.util.LinkedHashSet<Long>();
                relations.put(type, set);
            }
            return set;
        }
    }

    private static final class Score {
        final long memberNo;
        double score;
        String extra;

        Score(long memberNo, double score, String extra) {
            this.memberNo = memberNo;
            this.score = score;
            this.extra = extra;
        }
    }

    private static final class Note {
        long no;
        int gameNo;
        long sender;
        long receiver;
        int contentType;
        String content;
        String sentTime;
        String receivedTime = "";
        boolean read;
        boolean deletedBySender;
        boolean deletedByReceiver;
    }

    private final int mGameNo;
    private final String mGameId;
    private final String mGameName;
    private final long mSeedCoins;
    private final int mNoticeCount;
    private final Map<Long, Member> mMembers = new LinkedHashMap<Long, Member>();
    private long mNextMemberNo = 1000001L;
    private final List<JSONObject> mRankingInfos = new ArrayList<JSONObject>();
    /** Scores by game number and ranking factor. */
    private final Map<String, List<Score>> mScores = new HashMap<String, List<Score>>();
    private final List<JSONObject> mAchievements = new ArrayList<JSONObject>();
    private final List<JSONObject> mProducts = new ArrayList<JSONObject>();
    private final Set<String> mAchieved = new HashSet<String>();
    private final List<Note> mMessages = new ArrayList<Note>();
    private final List<Object[]> mPackets = new ArrayList<Object[]>();
    private final List<Note> mMails = new ArrayList<Note>();
    private long mNextNoteNo = 1;
    /** Game-mate relation codes by "gameNo/member/opponent". */
    private final Map<String, String> mMates = new LinkedHashMap<String, String>();
    private final Map<String, String> mBuckets = new LinkedHashMap<String, String>();
    private final List<Object[]> mCoinHistory = new ArrayList<Object[]>();
    private final List<Message2> mLinePosts = new ArrayList<Message2>();
    private long mNextTxId = 1;
    /** Faults a test set, by request name: {status, how many more requests get it}. */
    private final Map<String, int[]> mFaults = new HashMap<String, int[]>();
    private final Map<String, Integer> mRequestCounts = new HashMap<String, Integer>();
    /** Where each member's client last spoke from: server pushes go there. */
    private final Map<Long, Consumer<byte[]>> mPushTargets = new HashMap<Long, Consumer<byte[]>>();

    private static Map<Integer, Class<?>> sRequests;

    private MashupStore(JSONObject seed) {
        JSONObject game = (JSONObject) seed.get("game");
        mGameNo = ((Number) game.get("gameNo")).intValue();
        mGameId = (String) game.get("gameId");
        mGameName = (String) game.get("gameName");
        mSeedCoins = ((Number) seed.get("coinBalance")).longValue();
        mNoticeCount = ((Number) seed.get("noticeCount")).intValue();
        for (Object o : (JSONArray) seed.get("members")) {
            JSONObject m = (JSONObject) o;
            Member member = newMember((String) m.get("mid"), ((Number) m.get("memberNo")).longValue());
            member.nickname = (String) m.get("nickname");
            member.mid = (String) m.get("mid");
            member.todayWord = (String) m.getOrDefault("todayWord", "");
            member.lineFriend = true;
            member.playedGames.add(mGameNo);
            member.recentGameNo = mGameNo;
        }
        for (Object o : (JSONArray) seed.get("rankings")) {
            JSONObject ranking = (JSONObject) o;
            mRankingInfos.add(ranking);
            List<Score> scores = scores(mGameNo, ((Number) ranking.get("rankingFactor")).intValue());
            for (Object s : (JSONArray) ranking.get("scores")) {
                JSONObject score = (JSONObject) s;
                scores.add(new Score(((Number) score.get("memberNo")).longValue(),
                        ((Number) score.get("score")).doubleValue(), ""));
            }
        }
        for (Object o : (JSONArray) seed.get("achievements")) {
            mAchievements.add((JSONObject) o);
        }
        for (Object o : (JSONArray) seed.get("products")) {
            mProducts.add((JSONObject) o);
        }
    }

    /** Reads seed.json, which the build puts on the class path beside this class. */
    static MashupStore load() throws IOException {
        InputStream in = MashupStore.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IOException("standin/seed.json is not on the class path");
        }
        try {
            return new MashupStore((JSONObject) new JSONParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)));
        } catch (ParseException e) {
            throw new IOException("seed.json: " + e, e);
        } finally {
            in.close();
        }
    }

    /** Remembers the connection a member's requests come over, for server pushes. */
    synchronized void online(long memberNo, Consumer<byte[]> target) {
        if (memberNo != 0) {
            mPushTargets.put(memberNo, target);
        }
    }

    /** Sends a server push (transaction id 0) to the member's client, if it is connected. */
    private void push(long memberNo, String type, Object... fields) throws Exception {
        Consumer<byte[]> target = mPushTargets.get(memberNo);
        if (target == null) {
            return;
        }
        Message2 push = (Message2) Class.forName(PUSH_PACKAGE + type, true, MashupStore.class.getClassLoader())
                .getConstructor().newInstance();
        for (int i = 0; i < fields.length; i += 2) {
            set(push, (String) fields[i], fields[i + 1]);
        }
        fillDefaults(push);
        target.accept(push.Save());
    }

    synchronized int noticeCount() {
        return mNoticeCount;
    }

    /** Marks a member punished (true) or not (false), so a test can see a punished member's login. */
    public synchronized void setPunished(long memberNo, boolean punished) {
        member(memberNo).punished = punished;
    }

    /**
     * Makes the next count requests of the given name (the request class's name less "Req", e.g.
     * "PaymentAddItemByMashup") answer the given status unhandled, as a busy or refusing server would.
     */
    public synchronized void setFault(String requestName, int status, int count) {
        mFaults.put(requestName, new int[] { status, count });
    }

    /** How many requests of the given name have come in. */
    public synchronized int requestCount(String requestName) {
        Integer count = mRequestCounts.get(requestName);
        return count == null ? 0 : count;
    }

    /** A copy of what LINE app-link messages and timeline posts were sent. */
    public synchronized List<Message2> linePosts() {
        return new ArrayList<Message2>(mLinePosts);
    }

    // ---- dispatch -------------------------------------------------------------------------

    /** The XDR answer to one XDR request, or null where none is sent (heartbeats, unknown messages). */
    byte[] answer(byte[] payload) {
        if (payload.length < 4) {
            return null;
        }
        Class<?> requestClass = requests().get(ByteBuffer.wrap(payload).getInt());
        if (requestClass == null) {
            return null;
        }
        String name = requestClass.getSimpleName().substring(3);
        if (name.startsWith("HeartBeat")) {
            return null;
        }
        try {
            Message2 request = (Message2) requestClass.getConstructor().newInstance();
            request.Load(payload, 0);
            Class<?> answerClass;
            try {
                // A Neo login server: LoginByOAuth, GuestLogin and Logout are answered with their Neo answers.
                answerClass = Class.forName(RESPONSE_PACKAGE + (name.matches("LoginByOAuth|GuestLogin|Logout") ? "AnsNeo" : "Ans") + name, true, MashupStore.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                return null;
            }
            Message2 answer = (Message2) answerClass.getConstructor().newInstance();
            Object requestHeader = get(request, "header");
            for (Field field : answer.getClass().getFields()) {
                if (!isData(field) || field.getName().equals("header")) {
                    continue;
                }
                if (has(request, field.getName())
                        && request.getClass().getField(field.getName()).getType() == field.getType()) {
                    field.set(answer, get(request, field.getName()));
                }
            }
            int status;
            synchronized (this) {
                mRequestCounts.merge(name, 1, Integer::sum);
                int[] fault = mFaults.get(name);
                status = fault != null && fault[1]-- > 0 ? fault[0] : handle(name, request, answer, num(requestHeader, "memberNo"));
            }
            Object answerHeader = get(answer, "header");
            set(answerHeader, "transactionId", get(requestHeader, "transactionId"));
            set(answerHeader, "status", status);
            fillDefaults(answer);
            return answer.Save();
        } catch (Exception e) {
            System.err.println("[standin] " + name + ": " + e);
            return null;
        }
    }

    /** Request classes by message id, found in the request package on the class path. */
    private static synchronized Map<Integer, Class<?>> requests() {
        if (sRequests == null) {
            sRequests = new HashMap<Integer, Class<?>>();
            ClassLoader loader = MashupStore.class.getClassLoader();
            String folder = REQUEST_PACKAGE.replace('.', '/');
            List<String> names = new ArrayList<String>();
            try {
                for (Enumeration<URL> urls = loader.getResources(folder); urls.hasMoreElements();) {
                    URL url = urls.nextElement();
                    if ("jar".equals(url.getProtocol())) {
                        for (Enumeration<JarEntry> e = ((JarURLConnection) url.openConnection()).getJarFile().entries(); e.hasMoreElements();) {
                            String entry = e.nextElement().getName();
                            if (entry.startsWith(folder) && entry.indexOf('/', folder.length()) < 0) {
                                names.add(entry.substring(folder.length()));
                            }
                        }
                    } else if ("file".equals(url.getProtocol())) {
                        String[] files = new File(url.toURI()).list();
                        if (files != null) {
                            Collections.addAll(names, files);
                        }
                    }
                }
            } catch (Exception e) {
                System.err.println("[standin] request classes: " + e);
            }
            for (String file : names) {
                if (file.startsWith("Req") && file.endsWith(".class") && file.indexOf('$') < 0) {
                    try {
                        Class<?> c = Class.forName(REQUEST_PACKAGE + file.substring(0, file.length() - 6), false, loader);
                        sRequests.put(c.getField("nMsgID").getInt(null), c);
                    } catch (ReflectiveOperationException | LinkageError e) {
                        // not a top-level request message
                    }
                }
            }
        }
        return sRequests;
    }

    private int handle(String name, Message2 req, Message2 ans, long headerMemberNo) throws Exception {
        long me = has(req, "memberNo") ? num(req, "memberNo") : headerMemberNo;
        if (has(req, "requesterMemberNo") && me == 0) {
            me = num(req, "requesterMemberNo");
        }
        int gameNo = has(req, "gameNo") && num(req, "gameNo") != 0 ? (int) num(req, "gameNo") : mGameNo;
        switch (name) {
        // session
        case "SetOnline2": case "SetOnline4": case "NeoSetOnline": {
            Member member = member(me != 0 ? me : headerMemberNo);
            if (member != null) {
                set(ans, "firstLogin", member.playedGames.add(gameNo));
                member.recentGameNo = gameNo;
                member.lastLoginTime = now();
            }
            return 0;
        }
        case "GetServerGMTTime":
            set(ans, "serverGMTTime", now());
            return 0;
        // login
        case "DeviceLogin": case "GuestLogin": case "LoginByOAuth": case "ManualLoginByOAuth": case "AutoLogin":
        case "NeoAutoLogin": case "NeoGuestLogin": case "NeoLoginByOAuth": case "UpdateLoginStatus":
        case "NeoUpdateLoginStatus": case "CheckLoginStatus": case "NeoCheckLoginStatus": case "MappingByOAuth":
        case "NeoMappingByOAuth": case "NeoMappingDeviceToIdpId": case "NeoGetDefaultMemberNo": case "NeoCheckAuthTicket":
        case "GetRecommendLoginType": case "Login": {
            String oauthId = find(req, OAUTH_ID_FIELDS);
            String device = find(req, DEVICE_FIELDS);
            Member member;
            // A mapping, a ticket check and a login-status check are about the member of the session.
            if (name.contains("Mapping") || name.contains("LoginStatus") || name.equals("NeoCheckAuthTicket")) {
                member = member(has(req, "memberNo") ? num(req, "memberNo") : headerMemberNo);
                if (member == null) {
                    member = byKey(device);
                }
            } else {
                member = byKey(oauthId.isEmpty() ? device : oauthId);
            }
            boolean first = member == null;
            if (first) {
                member = newMember(device, 0);
                member.nickname = "Guest" + member.memberNo;
            }
            if (!oauthId.isEmpty()) {
                member.mid = oauthId;
            }
            member.lineFriend |= "line".equals(str(req, "oAuthProvider"));
            if (member.loginKey == null || member.loginKey.isEmpty()) {
                member.loginKey = device;
            }
            if (!name.startsWith("Get") && !name.equals("NeoCheckAuthTicket")) {
                if (member.punished) {
                    return STATUS_PUNISHED;
                }
                member.token = "token-" + member.memberNo + "-" + (mNextTxId++);
                member.lastLoginTime = now();
                member.playedGames.add(gameNo);
            }
            set(ans, "firstLogin", first);
            set(ans, "isMapping", member.mid != null);
            set(ans, "defaultMemberNo", member.memberNo);
            set(ans, "defaultNickname", member.nickname);
            set(ans, "serverTime", System.currentTimeMillis());
            describe(ans, member, first);
            for (String part : new String[] { "memberData", "profile" }) {
                Object data = has(ans, part) ? make(ans.getClass().getField(part).getType()) : null;
                if (data != null) {
                    describe(data, member, first);
                    set(ans, part, data);
                }
            }
            return 0;
        }
        case "Logout": case "NeoLogout": {
            Member member = member(headerMemberNo);
            if (member != null) {
                member.token = null;
                set(ans, "defaultNickname", member.nickname);
            }
            return 0;
        }
        case "ResetDevice": case "WithdrawAccount": case "NeoWithdrawAccount": case "NeoReleaseDevice": {
            Member member = name.equals("NeoReleaseDevice") ? byKey(find(req, DEVICE_FIELDS)) : member(headerMemberNo);
            if (member == null) {
                return STATUS_REFUSED;
            }
            if (name.equals("NeoReleaseDevice")) {
                member.loginKey = null;
                return 0;
            }
            mMembers.remove(member.memberNo);
            if (name.equals("ResetDevice")) {
                newMember(member.loginKey, 0).nickname = member.nickname;
            }
            return 0;
        }
        // profiles
        case "GetMyProfile": {
            Member member = member(me);
            set(ans, "profile", profile(member, "Profile"));
            set(ans, "phoneNo", member == null ? "" : member.phoneNo);
            return 0;
        }
        case "GetProfileOnlineList": {
            HashMap<Long, Object> profiles = new HashMap<Long, Object>();
            for (Long no : longs(req, "memberNoList")) {
                if (member(no) != null) {
                    profiles.put(no, profile(member(no), "ProfileOnline"));
                }
            }
            set(ans, "profileMap", profiles);
            return 0;
        }
        case "GetProfileDetail": case "GetProfileDetail2": {
            Member member = member(num(req, "memberNo"));
            if (member == null) {
                return STATUS_REFUSED;
            }
            set(ans, "profile", profile(member, "Profile"));
            set(ans, "todayWord", member.todayWord);
            set(ans, "gender", member.gender);
            set(ans, "age", age(member.birthDate));
            set(ans, "phoneNo", member.phoneNo);
            set(ans, "gameUserData", member.gameUserData);
            set(ans, "adminGameNo", mGameNo);
            set(ans, "playedGameNoList", new Vector<Integer>(member.playedGames));
            return 0;
        }
        case "GetBothRelation": {
            long target = num(req, "targetMemberNo");
            set(ans, "forwardRelationType", relationType(me, target));
            set(ans, "backwardRelationType", relationType(target, me));
            return 0;
        }
        case "GetCurrentGameNo": {
            HashMap<Long, Integer> games = new HashMap<Long, Integer>();
            for (Long no : longs(req, "memberNoList")) {
                games.put(no, member(no) == null ? 0 : member(no).recentGameNo);
            }
            set(ans, "currentGameNoMap", games);
            return 0;
        }
        case "GetPhotoUrlList": {
            HashMap<Long, String> urls = new HashMap<Long, String>();
            for (Long no : longs(req, "memberNoList")) {
                urls.put(no, photoUrls(no));
            }
            set(ans, "photoUrlMap", urls);
            return 0;
        }
        case "SetNickname": case "SetGender": case "SetBirthDate": case "SetTodayWord": case "SetPhoneNo":
        case "SetGameUserData": case "SetExposeOption": {
            Member member = member(me);
            if (member == null) {
                return STATUS_REFUSED;
            }
            if (has(req, "nickname")) member.nickname = str(req, "nickname");
            if (has(req, "gender")) member.gender = str(req, "gender");
            if (has(req, "birthDate")) member.birthDate = str(req, "birthDate");
            if (has(req, "todayWord")) member.todayWord = str(req, "todayWord");
            if (has(req, "phoneNo")) member.phoneNo = str(req, "phoneNo");
            if (has(req, "gameUserData")) member.gameUserData = str(req, "gameUserData");
            if (has(req, "exposePropList")) {
                for (Object option : (Collection<?>) get(req, "exposePropList")) {
                    if ("online".equals(str(option, "exposeCode"))) {
                        member.exposeOnline = (Boolean) get(option, "expose");
                    }
                }
            }
            set(ans, "age", (int) age(member.birthDate));
            return 0;
        }
        // relations
        case "AddInRelationList": case "DeleteInRelationList": {
            Member member = member(me);
            if (member == null) {
                return STATUS_REFUSED;
            }
            Set<Long> set = member.relation((Byte) get(req, "relationType"));
            Vector<Object> profiles = new Vector<Object>();
            for (Long no : longs(req, "memberNoList")) {
                if (name.startsWith("Add") ? set.add(no) : set.remove(no)) {
                    profiles.add(profile(member(no), "Profile"));
                }
            }
            set(ans, "profileList", profiles);
            return 0;
        }
        case "GetRelationList": case "GetRelationCount": {
            Member member = member(me);
            List<Long> list = member == null ? new ArrayList<Long>()
                    : new ArrayList<Long>(member.relation((Byte) get(req, "relationType")));
            set(ans, "count", list.size());
            set(ans, "profileList", profiles(page(list, req)));
            return 0;
        }
        case "GetFollowerList": {
            List<Long> followers = new ArrayList<Long>();
            for (Member m : mMembers.values()) {
                if (m.relation(RELATION_FOLLOW).contains(me)) {
                    followers.add(m.memberNo);
                }
            }
            set(ans, "profileList", profiles(page(followers, req)));
            return 0;
        }
        case "GetGameUserList": {
            List<Long> players = new ArrayList<Long>();
            for (Member m : mMembers.values()) {
                if (m.playedGames.contains(gameNo) && m.memberNo != me) {
                    players.add(m.memberNo);
                }
            }
            set(ans, "profileList", profiles(page(players, req)));
            return 0;
        }
        case "GetMemberNoListByOauthIdList": {
            HashMap<String, Long> numbers = new HashMap<String, Long>();
            for (Object id : (Collection<?>) get(req, "oauthIdList")) {
                for (Member m : mMembers.values()) {
                    if (id.equals(m.mid) || id.equals(m.loginKey)) {
                        numbers.put((String) id, m.memberNo);
                    }
                }
            }
            set(ans, "memberNoMap", numbers);
            return 0;
        }
        case "GetOAuthIdListByMemberNoList": {
            HashMap<Long, String> ids = new HashMap<Long, String>();
            for (Long no : longs(req, "memberNoList")) {
                if (member(no) != null && member(no).mid != null) {
                    ids.put(no, member(no).mid);
                }
            }
            set(ans, "oauthIdMap", ids);
            return 0;
        }
        // rankings
        case "GetRankingInfoList": {
            Vector<Object> infos = new Vector<Object>();
            for (JSONObject info : mRankingInfos) {
                Object item = make("RankingInfo");
                set(item, "rankingFactor", ((Number) info.get("rankingFactor")).intValue());
                set(item, "rankingPeriod", ((Number) info.get("rankingPeriod")).byteValue());
                set(item, "rankingName", info.get("rankingName"));
                set(item, "unitTxt", info.get("unitTxt"));
                set(item, "reserved", resetTime(((Number) info.get("rankingPeriod")).byteValue()));
                infos.add(item);
            }
            set(ans, "rankingInfoList", infos);
            set(ans, "defaultRanking", infos.isEmpty() ? null : infos.get(0));
            return 0;
        }
        case "SetRankingScore":
            report(gameNo, me, (int) num(req, "rankingFactor"), (Double) get(req, "rankingScore"), str(req, "rankingExtra"));
            return 0;
        case "SetRankingScoreList":
            for (Object score : (Collection<?>) get(req, "scoreList")) {
                report(gameNo, num(score, "memberNo"), (int) num(score, "rankingFactor"),
                        (Double) get(score, "rankingScore"), str(score, "rankingExtra"));
            }
            return 0;
        case "GetRankingListByRankingKey": case "GetRankingListByRankingKey2": case "GetFriendRankingListByRankingKey":
        case "GetFriendRankingListByRankingKey2": case "GetGameMateRankingListByRankingKey":
        case "GetGameMateRankingListByRankingKey2": case "GetRankingListByMemberNoList":
        case "GetRankingListByMemberNoList2": case "GetRankingListNearMember": case "GetRankingListNearMember2":
        case "GetRankingItemByMember": {
            int factor = (int) num(get(req, "rankingKey"), "rankingFactor");
            Set<Long> among = null;
            if (name.contains("Friend")) {
                among = new HashSet<Long>(friends(me));
            } else if (name.contains("GameMate")) {
                among = new HashSet<Long>(mates(gameNo, me, MATE));
            } else if (name.contains("MemberNoList")) {
                among = new HashSet<Long>(longs(req, "memberNoList"));
            }
            if (among != null) {
                among.add(me);
            }
            List<Object> items = rankingItems(gameNo, factor, among);
            Object mine = null;
            int myIndex = -1;
            for (int i = 0; i < items.size(); i++) {
                if (num(get(items.get(i), "profile"), "memberNo") == num(req, has(req, "memberNo") ? "memberNo" : "requesterMemberNo")) {
                    mine = items.get(i);
                    myIndex = i;
                }
            }
            set(ans, "memberRanking", mine);
            set(ans, "targetMemberRanking", mine);
            set(ans, "rankingItem", mine);
            set(ans, "totalCount", items.size());
            if (name.startsWith("GetRankingListNearMember")) {
                int from = Math.max(0, myIndex - (int) num(req, "up"));
                int to = myIndex < 0 ? 0 : Math.min(items.size(), myIndex + (int) num(req, "down") + 1);
                items = items.subList(from, Math.max(from, to));
            }
            // The offset is the first rank wanted: 1 starts at the top.
            int from = Math.min(items.size(), Math.max(0, (int) num(req, "offset") - 1));
            int count = (int) num(req, "count");
            set(ans, "rankingList", new Vector<Object>(items.subList(from, count > 0 ? Math.min(items.size(), from + count) : items.size())));
            return 0;
        }
        case "GetRankingListByMember": case "GetRankingListByMember2": {
            Vector<Object> list = new Vector<Object>();
            for (Object key : (Collection<?>) get(req, "rankingKeyList")) {
                for (Object item : rankingItems(gameNo, (int) num(key, "rankingFactor"), null)) {
                    if (num(get(item, "profile"), "memberNo") == num(req, "memberNo")) {
                        list.add(item);
                    }
                }
            }
            set(ans, "rankingList", list);
            return 0;
        }
        // achievements
        case "GetAchieveItemList": case "GetAchieveTotal": case "SetAchieved": {
            if (name.equals("SetAchieved")) {
                mAchieved.add(me + "/" + str(req, "achieveId"));
            }
            Vector<Object> items = new Vector<Object>();
            int score = 0;
            int count = 0;
            for (JSONObject achievement : mAchievements) {
                String id = (String) achievement.get("achieveId");
                boolean achieved = mAchieved.contains(me + "/" + id);
                int points = ((Number) achievement.get("achieveScore")).intValue();
                Object item = make("AchieveItem");
                set(item, "achieveId", id);
                set(item, "achieveName", achievement.get("achieveName"));
                set(item, "achieveDetailName", achievement.get("achieveDetailName"));
                set(item, "achieveScore", points);
                set(item, "achievedIconUrl", PlatformServers.BASE_URL + "/icon/" + id + "_on.png");
                set(item, "unachievedIconUrl", PlatformServers.BASE_URL + "/icon/" + id + "_off.png");
                set(item, "achieved", achieved);
                items.add(item);
                if (achieved) {
                    score += points;
                    count++;
                }
            }
            set(ans, "achieveItemList", items);
            set(ans, "achievedTotalScore", score);
            set(ans, "achievedTotalCount", count);
            return 0;
        }
        // coins
        case "GetCoinBalance": case "GetCoinBalance2": case "GetCachedCoinBalance": {
            Member member = member(num(req, "targetMemberNo"));
            if (member == null) {
                return STATUS_REFUSED;
            }
            // A migration (GetCoinBalance2 with a balance) moves the coins the game kept itself to the server, once.
            if (num(req, "balance") > 0 && !member.migrated) {
                member.migrated = true;
                member.coinBalance += num(req, "balance");
            }
            setBalance(ans, member.coinBalance);
            return 0;
        }
        case "AddCoin": {
            Member target = member(num(req, "targetMemberNo"));
            // A reset (reason 5) takes the whole balance away.
            long amount = num(req, "reasonTypeCode") == 5 && target != null ? -target.coinBalance : num(req, "amount");
            long senderNo = num(req, "senderMemberNo");
            Member sender = senderNo == 0 ? null : member(senderNo);
            if (target == null || senderNo != 0 && (sender == null || amount < 0)) {
                return STATUS_REFUSED;
            }
            if (sender != null && sender.coinBalance < amount || target.coinBalance + amount < 0) {
                return STATUS_SHORTFALL;
            }
            // An add with no sender claims a purchase: it stands only when the purchase was paid.
            if (senderNo == 0 && amount > 0 && !sPaymentCheck.isPaid(req)) {
                return STATUS_REFUSED;
            }
            if (sender != null) {
                sender.coinBalance -= amount;
                mCoinHistory.add(new Object[] { sender.memberNo, req, -amount, sender.coinBalance, now() });
            }
            target.coinBalance += amount;
            mCoinHistory.add(new Object[] { target.memberNo, req, amount, target.coinBalance, now() });
            set(ans, "totalCoinBalance", target.coinBalance);
            return 0;
        }
        case "GetAddCoinHistory": {
            long target = num(req, "targetMemberNo");
            Vector<Object> history = new Vector<Object>();
            for (int i = 0; i < mCoinHistory.size(); i++) {
                Object[] entry = mCoinHistory.get(i);
                Message2 add = (Message2) entry[1];
                if ((Long) entry[0] == target && i + 1 > num(req, "seqOffset")
                        && (num(req, "count") == 0 || history.size() < num(req, "count"))) {
                    Object item = make("AddCoinHistory");
                    set(item, "seq", (long) i + 1);
                    set(item, "gameNo", mGameNo);
                    set(item, "targetMember", profile(member(num(add, "targetMemberNo")), "Profile"));
                    set(item, "sender", profile(member(num(add, "senderMemberNo")), "Profile"));
                    for (String field : new String[] { "coinTypeCode", "itemTypeCode", "reasonTypeCode", "memo" }) {
                        set(item, field, get(add, field));
                    }
                    set(item, "amount", entry[2]);
                    set(item, "totalCoinBalance", entry[3]);
                    set(item, "registerTime", System.currentTimeMillis());
                    history.add(item);
                }
            }
            set(ans, "historyList", history);
            Member member = member(target);
            setBalance(ans, member == null ? 0 : member.coinBalance);
            return 0;
        }
        // text messages and packets
        case "SendMsg": {
            Note note = note(mMessages, num(req, "senderMemberNo"), num(req, "receiverMemberNo"), mGameNo,
                    (int) num(req, "messageContentType"), str(req, "messageContent"));
            set(ans, "msg", msgInfo(note, RESPONSE_PACKAGE));
            push(note.receiver, "AnsServerPushMsg", "info", msgInfo(note, PUSH_PACKAGE));
            return 0;
        }
        case "GetNewMsg": {
            int count = 0;
            for (Note note : mMessages) {
                if (note.receiver == me && !note.read) {
                    count++;
                }
            }
            set(ans, "msgCount", count);
            return 0;
        }
        case "GetReceivedMsgs": {
            Vector<Object> list = new Vector<Object>();
            for (Note note : mMessages) {
                if (note.receiver == num(req, "receiverMemberNo") && note.no >= num(req, "beginMessageNo")
                        && (num(req, "count") == 0 || list.size() < num(req, "count"))) {
                    note.read = true;
                    list.add(msgInfo(note, RESPONSE_PACKAGE));
                }
            }
            set(ans, "msgList", list);
            return 0;
        }
        case "SendPacket":
            mPackets.add(new Object[] { num(req, "senderMemberNo"), num(req, "receiverMemberNo"), get(req, "packet") });
            push(num(req, "receiverMemberNo"), "AnsServerPushPacket", "sourceMemberNo", num(req, "senderMemberNo"),
                    "gameNo", gameNo, "type", num(req, "type"), "packet", get(req, "packet"));
            return 0;
        // game mails
        case "SendGameMail": case "SendGameMails": {
            List<Long> receivers = has(req, "receiverMemberNoList") ? longs(req, "receiverMemberNoList")
                    : Collections.singletonList(num(req, "receiverMemberNo"));
            Vector<Long> missing = new Vector<Long>();
            for (Long receiver : receivers) {
                if (member(receiver) == null) {
                    missing.add(receiver);
                    continue;
                }
                Note note = note(mMails, num(req, "senderMemberNo"), receiver, gameNo, (int) num(req, "contentType"),
                        str(req, "content"));
                set(ans, "mail", mail(note, "Mail"));
            }
            set(ans, "deletedMemberNoList", missing);
            return 0;
        }
        case "GetReceivedGameMails": case "GetReceivedGameMails2": case "GetReceivedGameMails3":
        case "GetReceivedGameMails4": case "GetReceivedGameMails5": case "GetReceivedGameMails6":
        case "GetSentGameMails": case "GetSentGameMails2": case "GetSentGameMails3":
        case "GetNewGameMailCount": case "GetNewGameMailCount2": case "GetNewGameMailCount3": case "GetNewGameMailCount4":
        case "GetReceivedGameMailCount": case "GetReceivedGameMailCount2": case "GetReceivedGameMailCount3": {
            boolean sent = name.startsWith("GetSent");
            long owner = sent ? num(req, "senderMemberNo") : has(req, "receiverMemberNo") ? num(req, "receiverMemberNo") : me;
            boolean onlyNew = name.startsWith("GetNew");
            List<Note> found = new ArrayList<Note>();
            for (Note note : mMails) {
                boolean mine = sent ? note.sender == owner && !note.deletedBySender
                        : note.receiver == owner && !note.deletedByReceiver;
                if (mine && note.gameNo == gameNo && contentTypeMatches(req, note.contentType)
                        && note.no > num(req, "mailNoOffset") && !(onlyNew && note.read)) {
                    found.add(note);
                }
            }
            set(ans, "mailCount", found.size());
            set(ans, "totalCount", found.size());
            int size = (int) (has(req, "pageSize") ? num(req, "pageSize") : num(req, "count"));
            int from = has(req, "pageNo") ? (int) Math.max(0, (num(req, "pageNo") - 1) * size) : 0;
            Vector<Object> list = new Vector<Object>();
            for (int i = from; i < found.size() && (size == 0 || list.size() < size); i++) {
                if (!sent && bool(req, "updateReceivedTimestamp")) {
                    found.get(i).read = true;
                    found.get(i).receivedTime = now();
                }
                list.add(mail(found.get(i), name.endsWith("Mails6") ? "Mail2" : "Mail"));
            }
            set(ans, "mailList", list);
            return 0;
        }
        case "GetReceivedGameMail": case "ModifyGameMail": case "ModifyGameMail2": case "ModifyGameMailReceivedTime2":
        case "DeleteGameMail2": case "UndeleteGameMail": {
            Note note = null;
            for (Note n : mMails) {
                if (n.no == num(req, "mailNo")) {
                    note = n;
                }
            }
            if (note == null) {
                return STATUS_REFUSED;
            }
            if (name.startsWith("Modify") && has(req, "content")) {
                note.contentType = (int) num(req, "contentType");
                note.content = str(req, "content");
            } else if (name.startsWith("Delete") || name.startsWith("Undelete")) {
                boolean delete = name.startsWith("Delete");
                if ("send".equals(str(req, "targetOption"))) {
                    note.deletedBySender = delete;
                } else {
                    note.deletedByReceiver = delete;
                }
            } else {
                note.read = true;
                note.receivedTime = now();
            }
            set(ans, "mail", mail(note, "Mail"));
            return 0;
        }
        case "DeleteGameMail": case "ModifyGameMailReceivedTime": case "DeleteAllGameMails": {
            for (Note note : mMails) {
                boolean listed = has(req, "mailNoList") ? longs(req, "mailNoList").contains(note.no)
                        : note.gameNo == gameNo && contentTypeMatches(req, note.contentType)
                                && (note.sender == num(req, "senderMemberNo") || note.receiver == num(req, "receiverMemberNo"));
                if (listed && name.startsWith("Modify")) {
                    note.read = true;
                    note.receivedTime = now();
                } else if (listed) {
                    if ("send".equals(str(req, "targetOption"))) {
                        note.deletedBySender = true;
                    } else {
                        note.deletedByReceiver = true;
                    }
                }
            }
            return 0;
        }
        // game mates
        case "ProposeGameMate": case "AcceptGameMate": case "RejectGameMate": case "DismissGameMate": {
            long opponent = num(req, "opponent");
            String forward = gameNo + "/" + me + "/" + opponent;
            String backward = gameNo + "/" + opponent + "/" + me;
            if (member(opponent) == null) {
                return STATUS_REFUSED;
            }
            if (name.equals("ProposeGameMate")) {
                if (MATE.equals(mMates.get(forward))) {
                    return STATUS_REFUSED;
                }
                mMates.put(forward, PROPOSED);
                mMates.put(backward, PROPOSAL_RECEIVED);
            } else if (name.equals("AcceptGameMate")) {
                if (!PROPOSAL_RECEIVED.equals(mMates.get(forward))) {
                    return STATUS_REFUSED;
                }
                mMates.put(forward, MATE);
                mMates.put(backward, MATE);
            } else {
                mMates.remove(forward);
                mMates.remove(backward);
            }
            // Event types of the push: 1 propose, 2 accept, 3 reject, 4 remove.
            int event = name.startsWith("Propose") ? 1 : name.startsWith("Accept") ? 2 : name.startsWith("Reject") ? 3 : 4;
            push(opponent, "AnsServerPushGameMateEvent", "gameNo", gameNo, "opponent", me, "gameMateEventType", event);
            return 0;
        }
        case "GetGameMateCount": case "GetGameMates":
            set(ans, "count", mates(gameNo, me, MATE).size());
            set(ans, "gameMateRelationList", mateRelations(page(mates(gameNo, me, MATE), req), MATE));
            return 0;
        case "GetSentGameMateProposals":
            set(ans, "gameMateRelationList", mateRelations(mates(gameNo, me, PROPOSED), PROPOSED));
            return 0;
        case "GetReceivedGameMateProposals":
            set(ans, "gameMateRelationList", mateRelations(mates(gameNo, me, PROPOSAL_RECEIVED), PROPOSAL_RECEIVED));
            return 0;
        case "GetGameRelation": {
            String relation = mMates.get(gameNo + "/" + me + "/" + num(req, "opponent"));
            set(ans, "relationType", relation == null ? NO_RELATION : relation);
            return 0;
        }
        // member data buckets
        case "SetGameBucketList": case "GetGameBucketList": case "RemoveGameBucketList": {
            Vector<Object> list = new Vector<Object>();
            Collection<?> keys = (Collection<?>) get(req, name.startsWith("Set") ? "gameBucketKeyValueList" : "gameBucketKeyList");
            for (Object key : keys) {
                String id = gameNo + "/" + num(key, "memberNo") + "/" + str(key, "bucketName");
                Object info = make("GameBucketInfo");
                set(info, "memberNo", num(key, "memberNo"));
                set(info, "bucketName", str(key, "bucketName"));
                if (name.startsWith("Set")) {
                    mBuckets.put(id, str(key, "value"));
                }
                String value = name.startsWith("Remove") ? mBuckets.remove(id) : mBuckets.get(id);
                if (value == null && name.startsWith("Get")) {
                    continue; // only stored data is listed
                }
                set(info, "value", value);
                set(info, "resultCode", value == null ? STATUS_REFUSED : 0);
                list.add(info);
            }
            set(ans, "gameBucketList", list);
            set(ans, "gameNo", gameNo);
            return 0;
        }
        // LINE
        case "GetLineFriendList": {
            List<Long> friends = friends(me);
            set(ans, "totalFriendCount", friends.size());
            Vector<Object> list = new Vector<Object>();
            for (Long no : page(friends, req)) {
                Object profile = make("LineProfile");
                set(profile, "displayName", member(no).nickname);
                set(profile, "mid", member(no).mid);
                set(profile, "photoUrl", photoUrls(no));
                set(profile, "memberNo", no);
                list.add(profile);
            }
            set(ans, "friendList", list);
            return 0;
        }
        case "SendLineAppLinkMessageByMid": case "SendLineAppLinkMessageByMemberNo": case "RegisterLineTimelineActivity":
            if (member(has(req, "targetMemberNo") ? num(req, "targetMemberNo") : num(req, "senderMemberNo")) == null) {
                return STATUS_REFUSED;
            }
            mLinePosts.add(req);
            return 0;
        // games
        case "GetReleasedGameClient2List": case "GetReleasedGameClient2ByGameNo": case "GetReleasedGameClientList":
        case "GetReleasedGameClientByGameNo": {
            Object info = make("GameInfo");
            set(info, "gameNo", mGameNo);
            set(info, "gameName", mGameName);
            set(info, "gameId", mGameId);
            set(info, "gameIconS", PlatformServers.BASE_URL + "/icon/" + mGameId + "_s.png");
            set(info, "gameIconL", PlatformServers.BASE_URL + "/icon/" + mGameId + "_l.png");
            Object client = make(name.contains("Client2") ? "GameClient2" : "GameClient");
            set(client, "info", info);
            set(client, "osNo", 2);
            set(client, "statusCode", "RELEASED");
            set(client, "marketUrl", "market://details?id=jp.quatenex." + mGameId);
            set(ans, "gameClientList", new Vector<Object>(Collections.singletonList(client)));
            HashMap<Integer, Object> clients = new HashMap<Integer, Object>();
            for (Long game : longs(req, "gameNoList")) {
                if (game == mGameNo) {
                    clients.put(mGameNo, client);
                }
            }
            set(ans, "gameClientMap", clients);
            return 0;
        }
        case "GetPlayedGameLog": {
            Member member = member(has(req, "memberNo") && num(req, "memberNo") > 0 ? num(req, "memberNo") : me);
            Vector<Integer> games = new Vector<Integer>();
            HashMap<Integer, Object> logs = new HashMap<Integer, Object>();
            for (Long game : longs(req, "gameNoList")) {
                if (member != null && member.playedGames.contains(game.intValue())) {
                    Object log = make("PlayedGameLog");
                    set(log, "gameNo", game);
                    set(log, "firstLoginTime", member.lastLoginTime);
                    set(log, "lastLoginTime", member.lastLoginTime);
                    games.add(game.intValue());
                    logs.put(game.intValue(), log);
                }
            }
            set(ans, "gameNoList", games);
            set(ans, "gameLogMap", logs);
            return 0;
        }
        case "PaymentProductInfo": {
            Vector<Object> products = new Vector<Object>();
            for (JSONObject product : mProducts) {
                if (product.get("storeId").equals(str(req, "storeId"))) {
                    Object info = make("ProductInfo");
                    Object item = make("ItemInfo");
                    for (String field : new String[] { "itemId", "itemType", "itemQuantity" }) {
                        set(item, field, product.get(field));
                    }
                    for (String field : new String[] { "storeId", "productId", "productName", "price", "currency" }) {
                        set(info, field, product.get(field));
                    }
                    set(info, "gameNo", gameNo);
                    set(info, "deleteYn", "N");
                    set(info, "itemInfoList", new Vector<Object>(Collections.singletonList(item)));
                    products.add(info);
                }
            }
            Object result = make("ProductInfoResult");
            set(result, "productInfoList", products);
            set(ans, "productInfoResult", result);
            return 0;
        }
        // billing: prepared transactions are never paid by the stand-in itself
        case "PreparePayment": case "CheckPaymentTx": case "PaymentAddItemByMashup": case "Redemption": {
            Object common = get(req, "commonData");
            long txId = name.equals("PreparePayment") ? mNextTxId++ : num(common, "txId");
            boolean paid = !name.equals("PreparePayment") && sPaymentCheck.isPaid(req);
            Object result = make("PaymentResult");
            set(result, "txId", txId);
            set(result, "productId", str(common, "productId"));
            set(result, "paymentStatus", name.equals("PreparePayment") ? "PREPARED" : paid ? "PAID" : "UNPAID");
            // A prepared purchase of a listed product carries its store's infos for the store's SDK;
            // once paid, its item waits for the buyer's item delivery.
            for (JSONObject product : mProducts) {
                if (!product.get("storeId").equals(str(common, "storeId")) || !product.get("productId").equals(str(common, "productId"))) {
                    continue;
                }
                if (name.equals("PreparePayment") && product.containsKey("jsonInfos")) {
                    set(result, "jsonInfos", ((JSONObject) product.get("jsonInfos")).toJSONString());
                    set(result, "returnUrl", PlatformServers.BASE_URL + "/payment/notify");
                } else if (name.equals("PaymentAddItemByMashup") && paid && member(num(common, "memberNo")) != null) {
                    member(num(common, "memberNo")).deliveries.add(product);
                }
            }
            set(ans, "paymentResult", result);
            return name.equals("PreparePayment") || paid ? 0 : STATUS_REFUSED;
        }
        case "RequestItemDelivery2": {
            Object header = get(req, "deliveryHeader");
            Member member = member(num(header, "memberNo"));
            if (member == null) {
                return STATUS_REFUSED;
            }
            Object delivery = make("DeliveryResponse2");
            set(delivery, "deliveryTxId", mNextTxId++);
            set(delivery, "memberNo", member.memberNo);
            set(delivery, "deliveryStatus", "DELIVERED");
            JSONArray receipt = new JSONArray();
            while (!member.deliveries.isEmpty() && receipt.size() < num(req, "deliveryMaxCount")) {
                JSONObject product = member.deliveries.remove(0);
                ((Vector<Object>) get(delivery, "itemDeliverySequences")).add(mNextTxId++);
                ((Vector<Object>) get(delivery, "itemIds")).add(product.get("itemId"));
                ((Vector<Object>) get(delivery, "itemQuantities")).add(((Number) product.get("itemQuantity")).intValue());
                ((Vector<Object>) get(delivery, "itemGiveReasonCodes")).add("PURCHASE");
                ((Vector<Object>) get(delivery, "itemGiveReasonKeys")).add(product.get("productId"));
                ((Vector<Object>) get(delivery, "itemGiveInfos")).add("");
                receipt.add(product.get("productId"));
            }
            set(delivery, "deliveryReceipt", receipt.toJSONString());
            set(ans, "deliveryResponse", delivery);
            return 0;
        }
        default:
            return 0;
        }
    }

    // ---- the store --------------------------------------------------------------------------

    private Member newMember(String loginKey, long memberNo) {
        Member member = new Member();
        member.memberNo = memberNo != 0 ? memberNo : mNextMemberNo++;
        mNextMemberNo = Math.max(mNextMemberNo, member.memberNo + 1);
        member.loginKey = loginKey;
        member.coinBalance = mSeedCoins;
        member.nickname = "";
        mMembers.put(member.memberNo, member);
        return member;
    }

    private Member member(long memberNo) {
        return mMembers.get(memberNo);
    }

    private static final String[] OAUTH_ID_FIELDS = { "userID", "oAuthUserID", "oauthId", "idpId", "mid" };
    private static final String[] DEVICE_FIELDS = { "clientUUID", "udid", "machineID", "deviceId", "value" };

    /** The first non-empty of the named fields in the request or the structs it carries. */
    private static String find(Object req, String[] names) throws Exception {
        for (String field : names) {
            if (has(req, field) && !str(req, field).isEmpty()) {
                return str(req, field);
            }
        }
        for (Field field : req.getClass().getFields()) {
            if (isData(field) && Message2.class.isAssignableFrom(field.getType()) && !field.getName().equals("header")
                    && field.get(req) != null) {
                String key = find(field.get(req), names);
                if (!key.isEmpty()) {
                    return key;
                }
            }
        }
        return "";
    }

    /** The member signed in under this LINE id, else the one on this device. */
    private Member byKey(String key) {
        if (key.isEmpty()) {
            return null;
        }
        for (Member m : mMembers.values()) {
            if (key.equals(m.mid)) {
                return m;
            }
        }
        for (Member m : mMembers.values()) {
            if (key.equals(m.loginKey)) {
                return m;
            }
        }
        return null;
    }

    /** Fills a login answer or its member data with who the member is. */
    private static void describe(Object data, Member member, boolean first) throws Exception {
        set(data, "memberNo", member.memberNo);
        set(data, "nickname", member.nickname);
        set(data, "oAuthUserNickName", member.nickname);
        set(data, "oAuthProvider", member.mid == null ? "" : "line");
        set(data, "oauthProvider", member.mid == null ? "" : "line");
        set(data, "oAuthUserID", member.mid);
        set(data, "oauthId", member.mid);
        set(data, "idType", member.mid == null ? "GUEST" : "LINE");
        set(data, "token", member.token);
        set(data, "photoURL", PlatformServers.BASE_URL + "/photo/" + member.memberNo + "/1");
        set(data, "thumbnailURL", PlatformServers.BASE_URL + "/photo/" + member.memberNo + "/1");
    }

    /** A member's photo as the SDK reads it, {"pho": url, "thm": url}; the r parameter names its file (the photo handler ignores the query). */
    private static String photoUrls(long memberNo) {
        String url = PlatformServers.BASE_URL + "/photo/" + memberNo + "/1?r=" + memberNo;
        JSONObject urls = new JSONObject();
        urls.put("pho", url);
        urls.put("thm", url + "&s=1");
        return urls.toJSONString();
    }

    private List<Long> friends(long me) {
        List<Long> friends = new ArrayList<Long>();
        Member member = member(me);
        for (Member m : mMembers.values()) {
            boolean line = member != null && member.lineFriend && m.lineFriend;
            if (m.memberNo != me && (line || member != null && member.relation(RELATION_FOLLOW).contains(m.memberNo))) {
                friends.add(m.memberNo);
            }
        }
        return friends;
    }

    private List<Long> mates(int gameNo, long me, String code) {
        List<Long> mates = new ArrayList<Long>();
        for (Map.Entry<String, String> entry : mMates.entrySet()) {
            String[] key = entry.getKey().split("/");
            if (code.equals(entry.getValue()) && key[0].equals(String.valueOf(gameNo)) && key[1].equals(String.valueOf(me))) {
                mates.add(Long.valueOf(key[2]));
            }
        }
        return mates;
    }

    private Vector<Object> mateRelations(List<Long> opponents, String code) throws Exception {
        Vector<Object> list = new Vector<Object>();
        for (Long no : opponents) {
            Object relation = make("GameMateRelation");
            set(relation, "opponentProfile", profile(member(no), "Profile"));
            set(relation, "relationCode", code);
            list.add(relation);
        }
        return list;
    }

    private byte relationType(long from, long to) {
        Member member = member(from);
        if (member != null) {
            for (Map.Entry<Byte, Set<Long>> entry : member.relations.entrySet()) {
                if (entry.getValue().contains(to)) {
                    return entry.getKey();
                }
            }
        }
        return 0;
    }

    private List<Score> scores(int gameNo, int factor) {
        String key = gameNo + "/" + factor;
        List<Score> scores = mScores.get(key);
        if (scores == null) {
            scores = new ArrayList<Score>();
            mScores.put(key, scores);
        }
        return scores;
    }

    /** Keeps each member's best (highest) score. */
    private void report(int gameNo, long memberNo, int factor, double score, String extra) {
        for (Score s : scores(gameNo, factor)) {
            if (s.memberNo == memberNo) {
                if (score > s.score) {
                    s.score = score;
                    s.extra = extra;
                }
                return;
            }
        }
        scores(gameNo, factor).add(new Score(memberNo, score, extra));
    }

    /** Ranking items from the highest score down, graded 1, 2, ... (equal scores share a grade). */
    private List<Object> rankingItems(int gameNo, int factor, Set<Long> among) throws Exception {
        List<Score> scores = new ArrayList<Score>(scores(gameNo, factor));
        scores.sort((a, b) -> Double.compare(b.score, a.score));
        List<Object> items = new ArrayList<Object>();
        int grade = 0;
        double last = Double.NaN;
        for (int i = 0; i < scores.size(); i++) {
            Score score = scores.get(i);
            if (score.score != last) {
                grade = i + 1;
                last = score.score;
            }
            if (among == null || among.contains(score.memberNo)) {
                Object item = make("RankingItem");
                set(item, "profile", profile(member(score.memberNo), "Profile"));
                set(item, "rankingGrade", grade);
                set(item, "rankingScore", score.score);
                set(item, "rankingExtra", score.extra);
                items.add(item);
            }
        }
        return items;
    }

    private Note note(List<Note> list, long sender, long receiver, int gameNo, int contentType, String content) {
        Note note = new Note();
        note.no = mNextNoteNo++;
        note.gameNo = gameNo;
        note.sender = sender;
        note.receiver = receiver;
        note.contentType = contentType;
        note.content = content;
        note.sentTime = now();
        list.add(note);
        return note;
    }

    private static boolean contentTypeMatches(Object req, int contentType) throws Exception {
        if (has(req, "contentType")) {
            return num(req, "contentType") == 0 || num(req, "contentType") == contentType;
        }
        if (has(req, "beginContentType")) {
            return contentType >= num(req, "beginContentType") && contentType <= num(req, "endContentType");
        }
        return true;
    }

    /** A message's info in the answer's form (sender and receiver profiles) or the push's (numbers, sender name). */
    private Object msgInfo(Note note, String xdrPackage) throws Exception {
        Object info = make(Class.forName(xdrPackage + "MsgInfo", true, MashupStore.class.getClassLoader()));
        set(info, "senderMemberNo", note.sender);
        set(info, "receiverMemberNo", note.receiver);
        set(info, "relatedName", member(note.sender) == null ? "" : member(note.sender).nickname);
        set(info, "messageNo", note.no);
        set(info, "sender", profile(member(note.sender), "Profile"));
        set(info, "receiver", profile(member(note.receiver), "Profile"));
        set(info, "messageContentType", note.contentType);
        set(info, "messageContent", note.content);
        set(info, "timestamp", note.sentTime);
        return info;
    }

    private Object mail(Note note, String type) throws Exception {
        Object mail = make(type);
        set(mail, "mailNo", note.no);
        set(mail, "sender", profile(member(note.sender), "Profile"));
        set(mail, "receiver", profile(member(note.receiver), "Profile"));
        set(mail, "senderAdminGameNo", note.gameNo);
        set(mail, "receiverAdminGameNo", note.gameNo);
        set(mail, "contentType", note.contentType);
        set(mail, "content", note.content);
        set(mail, "sentTimestamp", note.sentTime);
        set(mail, "receivedTimestamp", note.receivedTime);
        return mail;
    }

    private Object profile(Member member, String type) throws Exception {
        Object profile = make(type);
        if (profile == null) {
            profile = make("Profile");
        }
        if (member != null) {
            set(profile, "memberNo", member.memberNo);
            set(profile, "nickname", member.nickname);
            set(profile, "validCode", "VALID");
            set(profile, "lastLoginTime", member.lastLoginTime);
            set(profile, "recentlyPlayedGameNo", member.recentGameNo);
            set(profile, "exposeOnline", member.exposeOnline);
            set(profile, "online", member.token != null);
            set(profile, "reserved", photoUrls(member.memberNo));
        }
        return profile;
    }

    private Vector<Object> profiles(List<Long> memberNos) throws Exception {
        Vector<Object> list = new Vector<Object>();
        for (Long no : memberNos) {
            list.add(profile(member(no), "Profile"));
        }
        return list;
    }

    private static void setBalance(Object ans, long balance) throws Exception {
        set(ans, "freeCoinBalance", balance);
        set(ans, "paidCoinBalance", 0L);
        set(ans, "totalCoinBalance", balance);
    }

    /** Age in years from a yyyyMMdd birth date; 0 when none is known. */
    private static byte age(String birthDate) {
        if (birthDate == null || birthDate.length() < 8) {
            return 0;
        }
        int born = Integer.parseInt(birthDate.substring(0, 8));
        int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
        return (byte) ((today - born) / 10000);
    }

    /** The server time as yyyyMMddHHmmss in GMT. */
    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    /** The request's offset/count window of a list (count 0 means all). */
    /** The next reset of a daily, weekly (Monday) or monthly ranking as {"resetTime":yyyyMMddHHmmss}; none for total. */
    private static String resetTime(byte period) {
        Calendar next = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        next.set(Calendar.HOUR_OF_DAY, 0);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        if (period == 'D') {
            next.add(Calendar.DATE, 1);
        } else if (period == 'W') {
            next.add(Calendar.DATE, (Calendar.MONDAY - next.get(Calendar.DAY_OF_WEEK) + 6) % 7 + 1);
        } else if (period == 'M') {
            next.set(Calendar.DATE, 1);
            next.add(Calendar.MONTH, 1);
        } else {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        format.setTimeZone(next.getTimeZone());
        return "{\"resetTime\":\"" + format.format(next.getTime()) + "\"}";
    }

    private static <T> List<T> page(List<T> list, Object req) throws Exception {
        int offset = has(req, "offset") ? (int) num(req, "offset") : 0;
        int count = has(req, "count") ? (int) num(req, "count") : 0;
        int from = Math.min(Math.max(offset, 0), list.size());
        int to = count <= 0 ? list.size() : Math.min(list.size(), from + count);
        return new ArrayList<T>(list.subList(from, to));
    }

    // ---- message fields by name ---------------------------------------------------------------

    private static boolean isData(Field field) {
        return !Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers());
    }

    private static boolean has(Object message, String name) {
        try {
            return message != null && isData(message.getClass().getField(name));
        } catch (NoSuchFieldException e) {
            return false;
        }
    }

    private static Object get(Object message, String name) throws Exception {
        return has(message, name) ? message.getClass().getField(name).get(message) : null;
    }

    private static long num(Object message, String name) throws Exception {
        Object value = get(message, name);
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    private static String str(Object message, String name) throws Exception {
        Object value = get(message, name);
        return value == null ? "" : value.toString();
    }

    private static boolean bool(Object message, String name) throws Exception {
        return Boolean.TRUE.equals(get(message, name));
    }

    private static List<Long> longs(Object message, String name) throws Exception {
        List<Long> list = new ArrayList<Long>();
        Object value = get(message, name);
        if (value instanceof Collection) {
            for (Object element : (Collection<?>) value) {
                list.add(((Number) element).longValue());
            }
        }
        return list;
    }

    /** Sets a field if the message has it, converting numbers to the field's type. */
    private static void set(Object message, String name, Object value) throws Exception {
        if (!has(message, name)) {
            return;
        }
        Field field = message.getClass().getField(name);
        Class<?> type = field.getType();
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == long.class || type == Long.class) value = n.longValue();
            else if (type == int.class || type == Integer.class) value = n.intValue();
            else if (type == short.class) value = n.shortValue();
            else if (type == byte.class) value = n.byteValue();
            else if (type == double.class) value = n.doubleValue();
            else if (type == float.class) value = n.floatValue();
        }
        Class<?> boxed = type.isPrimitive() ? MethodType.methodType(type).wrap().returnType() : type;
        if (value == null ? type.isPrimitive() : !boxed.isInstance(value)) {
            return;
        }
        field.set(message, value);
    }

    /** A new response struct of the given simple name, or null where the project has no such class. */
    private static Object make(String simpleName) throws Exception {
        try {
            return make(Class.forName(RESPONSE_PACKAGE + simpleName, true, MashupStore.class.getClassLoader()));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static Object make(Class<?> type) throws Exception {
        return type.getConstructor().newInstance();
    }

    /** Fills every empty string, list, map and struct so that the message saves with its defaults. */
    private static void fillDefaults(Object message) throws Exception {
        for (Field field : message.getClass().getFields()) {
            if (!isData(field)) {
                continue;
            }
            Object value = field.get(message);
            Class<?> type = field.getType();
            if (value == null) {
                if (type == String.class) value = "";
                else if (type.isAssignableFrom(Vector.class)) value = new Vector<Object>();
                else if (type.isAssignableFrom(HashMap.class)) value = new HashMap<Object, Object>();
                else if (Message2.class.isAssignableFrom(type) && !type.isInterface()) value = make(type);
                field.set(message, value);
            }
            if (value instanceof Message2) {
                fillDefaults(value);
            } else if (value instanceof Collection || value instanceof Map) {
                for (Object element : value instanceof Map ? ((Map<?, ?>) value).values() : (Collection<?>) value) {
                    if (element instanceof Message2) {
                        fillDefaults(element);
                    }
                }
            }
        }
    }
}
