/*
 * Delivers cached rankings to an HSPLoadRankingsCB with a success result, taking the
 * representative factor and period from the cached representative RankingInfo.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.HSPRanking.HSPLoadRankingsCB;
import com.ixrorio.hsp.xdr.hsp13.response.RankingInfo;

import java.util.List;

final class HSPRankingCachedRankingsRunnable implements Runnable {
	final RankingInfo repRankingInfo;
	final HSPLoadRankingsCB callback;
	final List rankingList;
	
	HSPRankingCachedRankingsRunnable(RankingInfo repRankingInfo, HSPLoadRankingsCB callback, List rankingList) {
		this.repRankingInfo = repRankingInfo;
		this.callback = callback;
		this.rankingList = rankingList;
	}
	
	@Override
	public final void run() {
		// Without a representative entry the callback gets factor -1 and the daily period, the
		// same values the server-path handler sends on failure.
		int repRankingFactor = -1;
		HSPRanking.HSPRankingPeriod representPeriod = HSPRanking.HSPRankingPeriod.HSP_RANKINGPERIOD_DAILY;
		
		if (repRankingInfo != null) {
			repRankingFactor = repRankingInfo.rankingFactor;

			representPeriod = HSPRanking.getRankingPeriod(repRankingInfo.rankingPeriod);
		}
		
		callback.onRankingsLoad(rankingList, repRankingFactor, representPeriod, HSPResult.getSuccessResult("HSPSERVICE"));
	}
}
