/*
 * Handles the ranking-info list answer for HSPRanking.loadRanking, which asks for every ranking of
 * the game but wants only one factor. onReceive walks all entries once. Entries with the requested
 * factor are merged into a single HSPRanking, and when caching is on every entry is stored with a
 * flag marking the server's default ranking. The merged ranking, or null on failure, goes to the
 * HSPLoadRankingCB.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.HSPRanking.HSPLoadRankingCB;
import com.ixrorio.hsp.HSPRanking.HSPRankingPeriod;
import com.ixrorio.hsp.core.HSPServiceDomain.HSPServiceDomainPermission;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRankingInfoList;
import com.ixrorio.hsp.xdr.hsp13.response.RankingInfo;

import java.util.Vector;

final class HSPRankingLoadRankingHandler implements HSPUiResHandler {

	final HSPLoadRankingCB callback;
	final int factor;
	final boolean useCache;
	final HSPRankingInfoCache cacheDb;
	final int gameNo;

	HSPRankingLoadRankingHandler(HSPLoadRankingCB cb, int factor, int gameNo, boolean isUseCache, HSPRankingInfoCache cacheDb) {
		this.callback = cb;
		this.factor = factor;
		this.gameNo = gameNo;
		this.useCache = isUseCache;
		this.cacheDb = cacheDb;
	}

	@Override
	public final void onReceive(Object tag, HSPResult result, byte[] resDataBytes) {

		if (callback == null)
			return;


		// Stays null if no entry carries the requested factor, and the callback then gets null
		// together with the success result.
		HSPRanking ranking = null;
		
		if (result.isSuccess()) {
			AnsGetRankingInfoList msg = new AnsGetRankingInfoList();
			MashupMessageUtil.load(msg, resDataBytes);

			if (msg.header.status == 0) {
				byte repRankingPeriod = msg.defaultRanking.rankingPeriod;
				int repRankingFactor = msg.defaultRanking.rankingFactor;

				for (RankingInfo rankingInfo : (Vector<RankingInfo>) msg.rankingInfoList) {

					if (rankingInfo.rankingFactor == factor) {

						// The first matching entry sets name, unit and game number; later ones
						// only add their period and reserved text, so a factor with daily and
						// weekly entries ends with two periods. Periods keep server order, because
						// nothing here sorts them.
						if (ranking != null) {
							HSPRankingPeriod period = HSPRanking.getRankingPeriod(rankingInfo.rankingPeriod);
							ranking.mPeriods.add(period);
							ranking.mReservedMap.put(period, rankingInfo.reserved);
						} else {
							ranking = new HSPRanking();

							ranking.mFactor = rankingInfo.rankingFactor;
							ranking.mName = rankingInfo.rankingName;
							ranking.mUnit = rankingInfo.unitTxt;
							ranking.mGameNo = gameNo;

							HSPRanking.HSPRankingPeriod period = HSPRanking.getRankingPeriod(rankingInfo.rankingPeriod);
							ranking.mPeriods.add(period);
							ranking.mReservedMap.put(period, rankingInfo.reserved);

						}
					}

					// An entry is the representative one only when both its factor and its period
					// byte equal the default ranking's; the flag is stored with the cache row.
					boolean isRepRankingInfo = false;
					if ((repRankingFactor == rankingInfo.rankingFactor)
							&& (repRankingPeriod == rankingInfo.rankingPeriod)) {
						isRepRankingInfo = true;
					}

					// Every entry is inserted, not only those with the requested factor.
					if (useCache) {
						cacheDb.insert(rankingInfo, gameNo, isRepRankingInfo);
					}
				}

				callback.onRankingLoad(ranking, result);
			} else {
				callback.onRankingLoad(null, HSPResult.getResult("MASHUP", msg.header.status));

				if (HSPServiceDomainPermission.sendNeloBi()) {
					HSPBip.reportNeloLog(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "LINEGAME_STABILITY_GET_RANK_FAILED ", "MASHUP", Integer.toString(msg.header.status), "HSPRanking.loadRanking");
				}
			}
		} else {
			callback.onRankingLoad(null, result);

			if (HSPServiceDomainPermission.sendNeloBi()) {
				HSPBip.reportNeloLog(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "LINEGAME_STABILITY_GET_RANK_FAILED ", result.toString(), Integer.toString(result.getCode()), "HSPRanking.loadRanking");
			}
		}
	}
}
