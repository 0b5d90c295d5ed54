/*
 * Handles the ranking-info list answer for HSPRanking.loadRankings. On status 0 it copies every
 * entry into a list, and when caching is on it inserts each entry with a representative flag. It
 * then groups the list into HSPRanking objects through convertRankingInfoList2HSPRankingList and
 * passes them with the server's default factor and period. Failures give a null list, factor -1
 * and the daily period.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.HSPRanking.HSPLoadRankingsCB;
import com.ixrorio.hsp.core.HSPServiceDomain.HSPServiceDomainPermission;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRankingInfoList;
import com.ixrorio.hsp.xdr.hsp13.response.RankingInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

final class HSPRankingLoadRankingsHandler implements HSPUiResHandler {

	final HSPLoadRankingsCB callback;
	final boolean useCache;
	final HSPRankingInfoCache cacheDb;
	final int gameNo;
	

	HSPRankingLoadRankingsHandler(HSPLoadRankingsCB cb, boolean isUseCache, HSPRankingInfoCache cacheDb, int gameNo) {
		this.callback = cb;
		this.useCache = isUseCache;
		this.cacheDb = cacheDb;
		this.gameNo = gameNo;
	}

	@Override
	public final void onReceive(Object tag, HSPResult result, byte[] resDataBytes) {

		if (callback == null)
			return;

		if (result.isSuccess()) {
			AnsGetRankingInfoList msg = new AnsGetRankingInfoList();
			MashupMessageUtil.load(msg, resDataBytes);
			
			// Collects entries in server order, so the grouping keeps the order in which each
			// factor first appears.
			List<RankingInfo> rankingInfoList = new ArrayList<RankingInfo>();
			
			if (msg.header.status == 0) {
				byte repRankingPeriod = msg.defaultRanking.rankingPeriod;
				int repRankingFactor = msg.defaultRanking.rankingFactor;
				
				for (RankingInfo rankingInfo : (Vector<RankingInfo>) msg.rankingInfoList) {
					boolean isRepRankingInfo = false;
					// Both factor and period byte must match the default ranking; for example, a
					// weekly entry of factor 3 is not flagged when the default is factor 3 daily.
					if ((repRankingFactor == rankingInfo.rankingFactor) 
							&& (repRankingPeriod == rankingInfo.rankingPeriod)) {
						isRepRankingInfo = true;
					}
					
					if (useCache) {
						cacheDb.insert(rankingInfo, gameNo, isRepRankingInfo);
					}

					rankingInfoList.add(rankingInfo);
				}

				List<HSPRanking> rankings = HSPRanking.convertRankingInfoList2HSPRankingList(rankingInfoList, gameNo);
				// The default period byte is mapped through getRankingPeriod, so an unknown byte
				// is reported as daily.
				callback.onRankingsLoad(rankings, repRankingFactor, HSPRanking.getRankingPeriod(repRankingPeriod), result);
			} else {
				callback.onRankingsLoad(null, -1, HSPRanking.HSPRankingPeriod.HSP_RANKINGPERIOD_DAILY, HSPResult.getResult("MASHUP", msg.header.status));

				if (HSPServiceDomainPermission.sendNeloBi()) {
					HSPBip.reportNeloLog(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "LINEGAME_STABILITY_GET_RANK_FAILED", "MASHUP", Integer.toString(msg.header.status), "HSPRanking.loadRankings");
				}

			}

		} else {
			callback.onRankingsLoad(null, -1, HSPRanking.HSPRankingPeriod.HSP_RANKINGPERIOD_DAILY, result);

			if (HSPServiceDomainPermission.sendNeloBi()) {
				HSPBip.reportNeloLog(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "LINEGAME_STABILITY_GET_RANK_FAILED", result.toString(), Integer.toString(result.getCode()), "HSPRanking.loadRankings");
			}

		}
	}
	
}
