package com.ixrorio.hsp;

import android.text.TextUtils;

import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.CalendarUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.RankingKey;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetFriendRankingListByRankingKey2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetGameMateRankingListByRankingKey2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRankingInfoList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRankingListByMember;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRankingListByMemberNoList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRankingListByRankingKey2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRankingListNearMember2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetRankingScore;
import com.ixrorio.hsp.xdr.hsp13.response.RankingInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * 랭킹(리더보드)을 나타내는 객체
 */
public final class HSPRanking {

	/**
	 * Tag for every log line written by HSPRanking.
	 */
	private static final String TAG = "HSPRanking";
	/**
	 * 랭킹 주기
	 */
	public enum HSPRankingPeriod {
		/**
		 * 일간 랭킹
		 */
		HSP_RANKINGPERIOD_DAILY((byte)'D', 0),
		/**
		 * 주간 랭킹
		 */
		HSP_RANKINGPERIOD_WEEKLY((byte)'W', 1),
		/**
		 * 월간 랭킹 
		 */
		HSP_RANKINGPERIOD_MONTHLY((byte)'M', 2),
		/**
		 * 누적 랭킹
		 */
		HSP_RANKINGPERIOD_TOTAL((byte)'T', 3);
		
		/**
		 * Single-byte period code exchanged with the server ('D', 'W', 'M', 'T'). getRankingPeriod
		 * maps a received code back to the constant.
		 */
		private final byte value;
		/**
		 * Sort key for HSPRankingPeriodComparator, so periods list as daily, weekly, monthly,
		 * total whatever order the server sends them in.
		 */
		final int order;

		private HSPRankingPeriod(byte value, int order) {
			this.value = value;
			this.order = order;
		}
		final byte getValue() {
			return this.value;
		}
	}
	
	/**
	 * 랭킹 키 정보<br/>
	 * 랭킹 요인{@link #getFactor()}와 주기{@link #getPeriod()}로 식별됨
	 */
	public static class HSPRankingKey {
		private int mFactor;
		private HSPRankingPeriod mPeriod;
		
		/**
		 * Instances are created only through getRankingKey.
		 */
		private HSPRankingKey() {
		}
		
		/**
		 * The period must not be null: queryScores calls getPeriod().getValue() on every key it
		 * sends.
		 */
		public static HSPRankingKey getRankingKey(int factor, HSPRankingPeriod period) {
			HSPRankingKey rankingKey = new HSPRankingKey();
			rankingKey.mFactor = factor;
			rankingKey.mPeriod = period;
			
			return rankingKey;
		}
		/**
		 * 랭킹 요인 반환
		 * @return 랭킹 요인 식별자 반환
		 */
		public int getFactor() {
			return mFactor;
		}
		/**
		 * 랭킹 주기 반환
		 * @return 랭킹 주기값 {@link HSPRankingPeriod} 반환
		 */
		public HSPRankingPeriod getPeriod() {
			return mPeriod;
		}
	}
	
	protected String mName; //랭킹명
	protected int mFactor; //랭킹 요인
	/**
	 * Filled in the order rows arrive, then sorted by HSPRankingPeriod.order in
	 * convertRankingInfoList2HSPRankingList.
	 */
	protected List<HSPRankingPeriod> mPeriods = new ArrayList<HSPRankingPeriod>(); //랭킹 주기 목록
	/**
	 * Maps each period to the raw reserved JSON string from the server. getResetDate parses it on
	 * every call. A repeated period overwrites the earlier string.
	 */
	protected Map<HSPRankingPeriod, String> mReservedMap = new LinkedHashMap<HSPRankingPeriod, String>(); //주기별 예약 정보
	protected String mUnit; //단위
	protected int mGameNo; //게임번호

	/**
	 * 랭킹 범위
	 * @see #queryScoresByScope(com.ixrorio.hsp.HSPRanking.HSPRankingScope, com.ixrorio.hsp.HSPRanking.HSPRankingPeriod, int, int, com.ixrorio.hsp.HSPRanking.HSPQueryScoresByScopeCB)
	 */
	public static enum HSPRankingScope {
		/**
		 * 전체 랭킹 
		 */
		HSP_RANKINGSCOPE_ALL,
		/**
		 * 친구 랭킹
		 */
		HSP_RANKINGSCOPE_FRIEND,
		/**
		 * 게임메이트 랭킹 
		 */
		HSP_RANKINGSCOPE_GAMEMATE
	};

	/**
	 * Fields are filled from RankingInfo rows by convertRankingInfoList2HSPRankingList and
	 * HSPRankingLoadRankingHandler.
	 */
	protected HSPRanking() {

	}
	/**
	 * Groups rows by rankingFactor into one HSPRanking each, keeping rankings in order of first
	 * appearance. Name, unit and game number come from the first row of a factor. Example: rows
	 * (7,'D'), (7,'T'), (3,'W') give factor 7 with [DAILY, TOTAL] and factor 3 with [WEEKLY].
	 */
	static List<HSPRanking> convertRankingInfoList2HSPRankingList(
			List<RankingInfo> rankingInfoList, int gameNo) {

		Map<Integer, HSPRanking> rankingMap = new LinkedHashMap<Integer, HSPRanking>();

		// Null input gives an empty list, never null.
		if (rankingInfoList == null) {
			return new ArrayList<HSPRanking>();
		}

		for (RankingInfo rankingInfo : rankingInfoList) {
			HSPRanking temp = rankingMap.get(rankingInfo.rankingFactor);
			if (temp == null) {
				temp = new HSPRanking();
				temp.mFactor = rankingInfo.rankingFactor;
				temp.mName = rankingInfo.rankingName;
				temp.mUnit = rankingInfo.unitTxt;
				temp.mGameNo = gameNo;

				HSPRankingPeriod period = getRankingPeriod(rankingInfo.rankingPeriod);
				temp.mPeriods.add(period);
				temp.mReservedMap.put(period, rankingInfo.reserved);

				rankingMap.put(rankingInfo.rankingFactor, temp);
			} else {
				HSPRankingPeriod period = getRankingPeriod(rankingInfo.rankingPeriod);
				temp.mPeriods.add(period);
				temp.mReservedMap.put(period, rankingInfo.reserved);
			}
		}

		List<HSPRanking> myList = new ArrayList<HSPRanking>(rankingMap.values());
		for (HSPRanking ranking : myList) {
			HSPRankingPeriodComparator periodComparator = new HSPRankingPeriodComparator();
			// Sorts each ranking's own list in place into daily, weekly, monthly, total order.
			Collections.sort(ranking.mPeriods, periodComparator);
		}

		return myList;
	}
	// HSP로부터 받은 ranking period를 HSPRanking.HSPRankingPeriod로 변환
	static HSPRankingPeriod getRankingPeriod(int HSPRankingPeriodValue) {
		// A code that matches no period falls back to DAILY, so this never returns null.
		if (HSPRankingPeriodValue == HSPRankingPeriod.HSP_RANKINGPERIOD_TOTAL
				.getValue()) {
			return HSPRankingPeriod.HSP_RANKINGPERIOD_TOTAL;
		} else if (HSPRankingPeriodValue == HSPRankingPeriod.HSP_RANKINGPERIOD_MONTHLY
				.getValue()) {
			return HSPRankingPeriod.HSP_RANKINGPERIOD_MONTHLY;
		} else if (HSPRankingPeriodValue == HSPRankingPeriod.HSP_RANKINGPERIOD_WEEKLY
				.getValue()) {
			return HSPRankingPeriod.HSP_RANKINGPERIOD_WEEKLY;
		} else if (HSPRankingPeriodValue == HSPRankingPeriod.HSP_RANKINGPERIOD_DAILY
				.getValue()) {
			return HSPRankingPeriod.HSP_RANKINGPERIOD_DAILY;
		} else
			return HSPRankingPeriod.HSP_RANKINGPERIOD_DAILY;
	}
	// 예약 정보(JSON)의 resetTime 값을 Date로 변환
	private Date getResetTime(String reserved) {
		Log.d(TAG, "getResetTime: " + reserved);
		// Null when the period has no reserved string, including a period absent from
		// mReservedMap.
		if (TextUtils.isEmpty(reserved)) {
			return null;
		}

		// Text that does not parse to a JSON object, such as an array or malformed input, also
		// yields null.
		Object obj = JSONValue.parse(reserved);
		if (obj instanceof JSONObject) {
			JSONObject rootObj = (JSONObject)obj;
			// resetTime must be a string value for this cast. An empty or absent value gives null.
			String resetTimeString = (String)rootObj.get("resetTime");

			return (TextUtils.isEmpty(resetTimeString)) ? null : CalendarUtil
					.convertString14ToDate(resetTimeString);
		} else {
			return null;
		}
	}

	/**
	 * 랭킹 목록을 로딩
	 * <p>캐시를 사용하면 캐시된 목록을 먼저 사용하고, 없으면 서버에 요청함
	 * @param gameNo 게임번호
	 * @param cb 로딩 완료 시 completion handler
	 */
	public static void loadRankings(int gameNo, HSPLoadRankingsCB cb) {
		Log.i(TAG, "loadRankings(gameNo=" + gameNo + ")");

		// HSPCacheManager decides from the current time whether cached rows may be used.
		boolean isUseCache = HSPCacheManager.useCacheData(System.currentTimeMillis());
		HSPRankingInfoCache cacheDb = HSPRankingInfoCache.getInstance(ResourceUtil.getContext());

		// Built on every path but used only for a server request. It writes rows to cacheDb only
		// when caching is on.
		HSPRankingLoadRankingsHandler resHandler = new HSPRankingLoadRankingsHandler(cb, isUseCache, cacheDb, gameNo);

		if (isUseCache) {
			// Only a null result goes to the server. An empty non-null list is delivered from
			// cache as an empty ranking list.
			List<RankingInfo> rankingInfoList = cacheDb.select(gameNo);

			if (rankingInfoList != null) {
				List<HSPRanking> cachedRankingList = convertRankingInfoList2HSPRankingList(rankingInfoList, gameNo);

				// When no representative row is cached, the callback gets factor -1 and DAILY.
				RankingInfo repRankingInfo = cacheDb.selectRepRanking(gameNo);

				// Cached results are delivered through runOnUiThread. With a null callback nothing
				// is delivered.
				if (cb != null) {
					UiThreadUtil.runOnUiThread(new HSPRankingCachedRankingsRunnable(repRankingInfo, cb, cachedRankingList) );
				}
			} else {
				ReqGetRankingInfoList rgril = new ReqGetRankingInfoList();
				MashupMessageUtil.makeHeader(rgril.header);
				rgril.gameNo = gameNo;

				MashupMessageUtil.request(rgril, resHandler);
			}
		} else {
			ReqGetRankingInfoList rgril = new ReqGetRankingInfoList();
			MashupMessageUtil.makeHeader(rgril.header);
			rgril.gameNo = gameNo;

			MashupMessageUtil.request(rgril, resHandler);
		}

	}

	/**
	 * 특정 요인의 랭킹을 로딩
	 * <p>캐시를 사용하면 캐시된 랭킹을 먼저 사용하고, 없으면 서버에 요청함
	 * @param gameNo 게임번호
	 * @param rankingFactor 랭킹 요인
	 * @param cb 로딩 완료 시 completion handler
	 */
	public static void loadRanking(int gameNo, int rankingFactor, HSPLoadRankingCB cb)  {
		Log.i(TAG, "loadRanking(gameNo=" + gameNo + ",factor=" + rankingFactor +")");

		boolean isUseCache = HSPCacheManager.useCacheData(System.currentTimeMillis());
		HSPRankingInfoCache cacheDb = HSPRankingInfoCache.getInstance(ResourceUtil.getContext());

		HSPRankingLoadRankingHandler resHandler =
			new HSPRankingLoadRankingHandler(cb, rankingFactor, gameNo, isUseCache, cacheDb);

		if (isUseCache) {
			// Unlike loadRankings, an empty cached result also triggers a server request.
			List<RankingInfo> rankingInfoList = cacheDb.select(gameNo, rankingFactor);
			List<HSPRanking> cachedRankingList = convertRankingInfoList2HSPRankingList(rankingInfoList, gameNo);
			if (cachedRankingList.isEmpty() == false) {
				if (cb != null) {
					UiThreadUtil.runOnUiThread(new HSPRankingCachedRankingRunnable(cb, cachedRankingList));
				}
			} else {
				// The request asks for the whole game's list. HSPRankingLoadRankingHandler keeps
				// only the rows for rankingFactor.
				ReqGetRankingInfoList rgril = new ReqGetRankingInfoList();
				MashupMessageUtil.makeHeader(rgril.header);
				rgril.gameNo = gameNo;

				MashupMessageUtil.request(rgril, resHandler);
			}
		} else {
			ReqGetRankingInfoList rgril = new ReqGetRankingInfoList();
			MashupMessageUtil.makeHeader(rgril.header);
			rgril.gameNo = gameNo;

			MashupMessageUtil.request(rgril, resHandler);
		}
	}

	/**
	 * 멤버의 게임에 보고된 점수목록 조회
	 * @param memberNo 조회 할 멤버번호
	 * @param gameNo 게임번호
	 * @param rankingKeyList 조회할 랭킹 요인과 주기 쌍의 배열
	 * @param cb 점수 목록 조회 뒤 completion handler
	 */
	public static void queryScores(long memberNo, int gameNo,
			List<HSPRankingKey> rankingKeyList, HSPQueryScoresCB cb) {
		Log.i(TAG, "queryScores(" + "memberNo=" + memberNo + "gameNo="
				+ gameNo + "rankingKeys=" + rankingKeyList + ")");
		HSPRankingQueryScoresHandler resHandler = new HSPRankingQueryScoresHandler(cb);

		ReqGetRankingListByMember rgrlbm = new ReqGetRankingListByMember();
		MashupMessageUtil.makeHeader(rgrlbm.header);
		rgrlbm.requesterMemberNo = HSPCore.getInstance().getMemberNo();
		rgrlbm.memberNo = memberNo;
		rgrlbm.gameNo = gameNo;

		// rankingKeyList must not be null. Each key is sent as its factor plus its period byte.
		for (HSPRankingKey rankingKey : rankingKeyList) {
			RankingKey req = new RankingKey();
			req.rankingFactor = rankingKey.getFactor();
			req.rankingPeriod = rankingKey.getPeriod().getValue();
			rgrlbm.rankingKeyList.add(req);
		}

		MashupMessageUtil.request(rgrlbm, resHandler);
	}

	/**
	 * Shared by the current and previous-period public variants; isPast is sent as the past flag.
	 * Game number and factor come from this ranking.
	 */
	private void queryScoresAroundMemberNo(long memberNo,
			HSPRankingPeriod period, boolean isPast, int upCount, int downCount,
			HSPQueryScoresAroundMemberNoCB cb) {
		Log.i(TAG, "queryScoresAroundMemberNo(" + "memberNo=" + memberNo
				+ ",period=" + period.getValue() + ",upCount=" + upCount
				+ ",downCount=" + downCount + ")");
		HSPRankingAroundMemberScoresHandler resHandler = new HSPRankingAroundMemberScoresHandler(this, cb);

		ReqGetRankingListNearMember2 rgmblnm = new ReqGetRankingListNearMember2();
		MashupMessageUtil.makeHeader(rgmblnm.header);
		rgmblnm.requesterMemberNo = HSPCore.getInstance().getMemberNo();
		rgmblnm.memberNo = memberNo;
		rgmblnm.gameNo = mGameNo;
		rgmblnm.rankingKey.rankingFactor = mFactor;
		rgmblnm.rankingKey.rankingPeriod = period.getValue();
		rgmblnm.past = isPast;
		rgmblnm.up = upCount;
		rgmblnm.down = downCount;

		MashupMessageUtil.request(rgmblnm, resHandler);

	}

	/**
	 * Each scope uses its own request and handler. A null scope matches no branch, so nothing is
	 * sent and cb is never called.
	 */
	private void queryScoresByScope(HSPRankingScope rankingScope,
			HSPRankingPeriod period, boolean isPast, int offset, int count,
			HSPQueryScoresByScopeCB cb) {

		Log.i(TAG, "queryScoresByScope(" + "scope=" + rankingScope + ",period="
				+ period.getValue() + "," + "index=" + offset + ",count="
				+ count + ")");
		if (rankingScope == HSPRankingScope.HSP_RANKINGSCOPE_ALL) {
			// 내 순위(1)와 랭킹 목록(2)을 함께 요청하고 두 응답을 모아 처리함
			HSPRankingQueryScoresByAllHandler resHandler = new HSPRankingQueryScoresByAllHandler(this, cb);

			// Request 1 fetches only the current member's own row: up and down are both 0 around
			// their own memberNo.
			ReqGetRankingListNearMember2 rgmblnm = new ReqGetRankingListNearMember2();
			MashupMessageUtil.makeHeader(rgmblnm.header);
			rgmblnm.requesterMemberNo = HSPCore.getInstance().getMemberNo();
			rgmblnm.memberNo = HSPCore.getInstance().getMemberNo();
			rgmblnm.gameNo = mGameNo;
			rgmblnm.rankingKey.rankingFactor = mFactor;
			rgmblnm.rankingKey.rankingPeriod = period.getValue();
			rgmblnm.past = isPast;
			rgmblnm.up = 0;
			rgmblnm.down = 0;

			// Request 2 fetches count rows of the whole ranking starting at offset.
			ReqGetRankingListByRankingKey2 rgrblrk = new ReqGetRankingListByRankingKey2();
			MashupMessageUtil.makeHeader(rgrblrk.header);
			rgrblrk.requesterMemberNo = HSPCore.getInstance().getMemberNo();
			rgrblrk.gameNo = mGameNo;
			rgrblrk.rankingKey.rankingFactor = mFactor;
			rgrblrk.rankingKey.rankingPeriod = period.getValue();
			rgrblrk.past = isPast;
			rgrblrk.offset = offset;
			rgrblrk.count = count;

			// Tags 1 and 2 tell HSPRankingQueryScoresByAllHandler which answer arrived. It waits
			// for both, so the order of arrival does not matter.
			MashupMessageUtil.request(1, rgmblnm, resHandler);
			MashupMessageUtil.request(2, rgrblrk, resHandler);
		} else if (rankingScope == HSPRankingScope.HSP_RANKINGSCOPE_FRIEND) {
			HSPRankingFriendScoresHandler resHandler = new HSPRankingFriendScoresHandler(this, cb);

			ReqGetFriendRankingListByRankingKey2 rgfrlbrk = new ReqGetFriendRankingListByRankingKey2();
			MashupMessageUtil.makeHeader(rgfrlbrk.header);
			rgfrlbrk.memberNo = HSPCore.getInstance().getMemberNo();
			rgfrlbrk.gameNo = mGameNo;
			rgfrlbrk.rankingKey.rankingFactor = mFactor;
			rgfrlbrk.rankingKey.rankingPeriod = period.getValue();
			rgfrlbrk.past = isPast;
			rgfrlbrk.offset = offset;
			rgfrlbrk.count = count;

			MashupMessageUtil.request(rgfrlbrk, resHandler);
		} else if (rankingScope == HSPRankingScope.HSP_RANKINGSCOPE_GAMEMATE) {
			HSPRankingGameMateScoresHandler resHandler = new HSPRankingGameMateScoresHandler(this, cb);

			ReqGetGameMateRankingListByRankingKey2 rgfrlbrk = new ReqGetGameMateRankingListByRankingKey2();
			MashupMessageUtil.makeHeader(rgfrlbrk.header);
			rgfrlbrk.memberNo = HSPCore.getInstance().getMemberNo();
			rgfrlbrk.gameNo = mGameNo;
			rgfrlbrk.rankingKey.rankingFactor = mFactor;
			rgfrlbrk.rankingKey.rankingPeriod = period.getValue();
			rgfrlbrk.past = isPast;
			rgfrlbrk.offset = offset;
			rgfrlbrk.count = count;

			MashupMessageUtil.request(rgfrlbrk, resHandler);
		}
	}

	private void queryScoresByScopeInMembers(List<Long> memberNoList,
			HSPRankingPeriod period, boolean isPast, int offset, int count,
			HSPQueryScoresByScopeCB cb) {
		HSPRankingMemberNoListScoresHandler resHandler = new HSPRankingMemberNoListScoresHandler(this, cb);

		ReqGetRankingListByMemberNoList rgrmnl = new ReqGetRankingListByMemberNoList();
		MashupMessageUtil.makeHeader(rgrmnl.header);
		// The current member is the target, and that member's row comes back as myScore.
		rgrmnl.targetMemberNo = HSPCore.getInstance().getMemberNo();
		// memberNoList is copied with addAll, so it must not be null. Later changes to the
		// caller's list are not sent.
		rgrmnl.memberNoList.addAll(memberNoList);
		rgrmnl.gameNo = mGameNo;
		rgrmnl.rankingKey.rankingFactor = mFactor;
		rgrmnl.rankingKey.rankingPeriod = period.getValue();
		rgrmnl.past = isPast;
		rgrmnl.offset = offset;
		rgrmnl.count = count;

		MashupMessageUtil.request(rgrmnl, resHandler);
	}

	/**
	 * 현재 멤버의 랭킹 점수 포스트
	 * @param rankingScore : 포스트 할 점수
	 * @param rankingFactor : 랭킹 요인 코드
	 * @param extraData : 점수와 같이 post할 추가 정보
	 * @param cb 포스트 처리 완료시 completed handler
	 */
	public static void reportRankingScore(double rankingScore, int rankingFactor, String extraData,
			HSPReportRankingCB cb) {

		Log.i(TAG, "reportRankingScore(" + "score=" + rankingScore + ",factor="
				+ rankingFactor + ("extraData=" + extraData) + ")");

		// Score, factor and extra data are kept so the handler can store them for resending on
		// certain failures.
		HSPRankingReportScoreHandler resHandler =
			new HSPRankingReportScoreHandler(cb, rankingScore, rankingFactor, extraData);

		ReqSetRankingScore rsrs = new ReqSetRankingScore();
		MashupMessageUtil.makeHeader(rsrs.header);

		rsrs.memberNo = HSPCore.getInstance().getMemberNo();
		// The game number comes from HSPCore, not from an HSPRanking, so scores always go to the
		// current game.
		rsrs.gameNo = HSPCore.getInstance().getGameNo();
		rsrs.rankingFactor = rankingFactor;
		rsrs.rankingScore = rankingScore;
		rsrs.rankingExtra = extraData;

		MashupMessageUtil.request(rsrs, resHandler);

	}

	/**
	 * 랭킹 이름
	 * @return 랭킹이름 
	 */
	public final String getName() {
		return mName;
	}

	/**
	 * 랭킹 요인
	 * @return 랭킹요인
	 */
	public final int getFactor() {
		return mFactor;
	}

	/**
	 * 랭킹 주기 목록
	 * @return 주기 {@link com.ixrorio.hsp.HSPRanking.HSPRankingPeriod} 목록
	 * @see #getResetDate(com.ixrorio.hsp.HSPRanking.HSPRankingPeriod)
	 */
	public final List<HSPRankingPeriod> getPeriods() {
		// Returns the internal list, not a copy. Changes made by the caller alter this ranking.
		return mPeriods;
	}

	/**
	 * 항상 null을 반환함
	 * @return null
	 * @deprecated {@link #getResetDate(com.ixrorio.hsp.HSPRanking.HSPRankingPeriod)}을 사용한다.
	 */
	@Deprecated
	public final Date getResetTime() {
		return null;
	}

	/**
	 * 랭킹 주기의 다음 리셋 시간
	 * @param period 다음 리셋 시간 조회할 랭킹 주기{@link com.ixrorio.hsp.HSPRanking.HSPRankingPeriod}
	 * @return 다음 리셋 시간, 정보가 없으면 null
	 * @see #getPeriods()
	 */
	public final Date getResetDate(HSPRankingPeriod period) {

		// Null for a period this ranking lacks, and for a missing or unparsable resetTime.
		return getResetTime(mReservedMap.get(period));

	}

	/**
	 * 랭킹 정보의 단위
	 * @return 단위 문자열
	 */
	public final String getUnit() {
		return mUnit;
	}

	/**
	 * 이전 기간의 기준 멤버 주변 점수 목록 조회
	 * @param memberNo 기준멤버번호
	 * @param period 랭킹 기간 {@link HSPRankingPeriod}
	 * @param upCount 기준멤버번호 위 조회 건수
	 * @param downCount 기준멤버번호 아래 조회 건수
	 * @param cb 조회 후 completion handler
	 */
	public final void queryPreviousScoresAroundMemberNo(long memberNo,
			HSPRankingPeriod period, int upCount, int downCount,
			HSPQueryScoresAroundMemberNoCB cb) {
		queryScoresAroundMemberNo(memberNo, period, true, upCount, downCount, cb);
	}

	/**
	 * 이전 기간의 범위별 점수 목록 조회
	 * @param rankingScope 랭킹요청 scope
	 * @param period 요청한 랭킹 주기
	 * @param offset 시작 index
	 * @param count 조회 건수
	 * @param cb 조회 후 completion handler
	 */
	public final void queryPreviousScoresByScope(HSPRankingScope rankingScope,
			HSPRankingPeriod period, int offset, int count,
			HSPQueryScoresByScopeCB cb) {
		queryScoresByScope(rankingScope, period, true, offset, count, cb);
	}

	/**
	 * 이전 기간의 지정 멤버들 점수 목록 조회
	 * @param memberNoList 랭킹 요청 memberNo 목록
	 * @param period 요청한 랭킹 주기
	 * @param offset 시작 인덱스
	 * @param count 조회 건수
	 * @param cb 조회 후 completion handler
	 */
	public final void queryPreviousScoresByScopeInMembers(
			List<Long> memberNoList, HSPRankingPeriod period, int offset,
			int count, HSPQueryScoresByScopeCB cb) {
		queryScoresByScopeInMembers(memberNoList, period, true, offset, count, cb);
	}

	/**
	 * 현재 기간의 기준 멤버 주변 점수 목록 조회
	 * @param myMemberNo 기준멤버번호
	 * @param period {@link com.ixrorio.hsp.HSPRanking.HSPRankingPeriod}
	 * @param upCount 해당 memberNo기준 상위의 조회 건수
	 * @param downCount 하위 조회 건수
	 * @param cb 조회 후 completion handler
	 * @see #queryPreviousScoresAroundMemberNo(long, HSPRankingPeriod, int, int, HSPQueryScoresAroundMemberNoCB)
	 */
	public final void queryScoresAroundMemberNo(long myMemberNo,
			HSPRankingPeriod period, int upCount, int downCount,
			HSPQueryScoresAroundMemberNoCB cb) {
		queryScoresAroundMemberNo(myMemberNo, period, false, upCount, downCount, cb);
	}

	/**
	 * 현재 기간의 범위별 점수 목록 조회
	 * @param rankingScope 랭킹 조회 범위
	 * @param period 랭킹 기간
	 * @param offset 시작 인덱스
	 * @param count 조회 건수
	 * @param cb 조회 후 completion handler
	 * @see #queryPreviousScoresByScope(HSPRankingScope, HSPRankingPeriod, int, int, HSPQueryScoresByScopeCB)
	 */
	public final void queryScoresByScope(HSPRankingScope rankingScope,
			HSPRankingPeriod period, int offset, int count,
			HSPQueryScoresByScopeCB cb) {
		queryScoresByScope(rankingScope, period, false, offset, count, cb);
	}

	/**
	 * 현재 기간의 지정 멤버들 점수 목록 조회
	 * @param myMemberNoList 조회할 멤버번호 목록
	 * @param period 랭킹 기간{@link HSPRankingPeriod}
	 * @param offset 시작 인덱스
	 * @param count 조회 건수
	 * @param cb 조회 후 completion handler
	 * @see #queryPreviousScoresByScopeInMembers(List, HSPRankingPeriod, int, int, HSPQueryScoresByScopeCB)
	 */
	public final void queryScoresByScopeInMembers(List<Long> myMemberNoList,
			HSPRankingPeriod period, int offset, int count,
			HSPQueryScoresByScopeCB cb) {
		queryScoresByScopeInMembers(myMemberNoList, period, false, offset, count, cb);
	}

	@Override
	public final String toString() {
		return "HSPRanking [Factor=" + mFactor + ", Name=" + mName
				+ ", Periods=" + mPeriods + ", Unit=" + mUnit
				+ ", GameNo=" + mGameNo + ", Reserved=" + mReservedMap
				+ "]"; 
	}

	/** 랭킹 로딩 콜백 */
	public static interface HSPLoadRankingCB {
		/**
		 * 처리 완료 후 호출되는 콜백메서드
		 * @param ranking 수신한 객체
		 * @param result 결과 코드 
		 */
		void onRankingLoad(HSPRanking ranking, HSPResult result);
	}

	/** 전체 랭킹 리스트 로딩 콜백 */
	public static interface HSPLoadRankingsCB {
		/**
		 * 처리 완료 후 호출되는 콜백메서드
		 * @param rankings 랭킹 목록
		 * @param rankingFactor 대표 랭킹 요인 (없으면 -1)
		 * @param rankingPeriod 대표 랭킹 주기
		 * @param result 결과코드
		 */
		void onRankingsLoad(List<HSPRanking> rankings, int rankingFactor,
				HSPRankingPeriod rankingPeriod, HSPResult result);
	}

	/** 스코어 목록 조회 콜백 */
	public static interface HSPQueryScoresCB {
		/**
		 * 점수 목록 로드 완료 후 호출되는 콜백 메서드
		 * @param scoreList : 점수 조회 결과 리스트
		 * @param result : 결과값
		 */
		void onScoresReceive(List<HSPScore> scoreList, HSPResult result);
	}

	/** 범위별 점수 목록 조회 콜백 */
	public static interface HSPQueryScoresByScopeCB {
		/**
		 * 점수 목록 로드 완료 후 호출되는 콜백 메서드
		 * @param myScore 자신의 점수 
		 * @param scoreList 멤버 점수 배열
		 * @param result 결과값
		 */
		public void onScoresReceive(HSPScore myScore, List<HSPScore> scoreList, HSPResult result);
	}

	/** 기준 멤버 주변 점수 조회 콜백 */
	public static interface HSPQueryScoresAroundMemberNoCB {
		/**
		 * 점수 목록 로드 완료 후 호출될 콜백 메서드
		 * @param scoreList 멤버 점수 배열
		 * @param result 결과값
		 */
		public void onScoresReceive(List<HSPScore> scoreList, HSPResult result);
	}

    /**
     * Also receives a success result when a failed score is stored for resending.
     */
    public static interface HSPReportRankingCB {
		/**
		 * 리포트 처리 완료 후 호출될 콜백메서드
		 * @param result 결과 코드
		 */
		void onRankingReport(HSPResult result);
    }
}
