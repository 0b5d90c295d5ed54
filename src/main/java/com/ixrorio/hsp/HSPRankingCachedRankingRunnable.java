/*
 * Hands the first cached ranking to an HSPLoadRankingCB with a success result; loadRanking posts
 * it only when the cached list is non-empty, because get(0) needs at least one element.
 */
package com.ixrorio.hsp;

import java.util.List;

final class HSPRankingCachedRankingRunnable implements Runnable {
	final HSPRanking.HSPLoadRankingCB callback;
	final List rankingList;
	
	HSPRankingCachedRankingRunnable(HSPRanking.HSPLoadRankingCB callback, List rankingList) {
		this.callback = callback;
		this.rankingList = rankingList;
	}

	@Override
	public final void run() {
		callback.onRankingLoad((HSPRanking)rankingList.get(0), HSPResult.getSuccessResult("HSPSERVICE"));
	}
}
