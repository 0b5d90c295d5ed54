package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPServiceDomain.HSPServiceDomainPermission;

/**
 * Posted only when the own-rank request succeeded in transport but the page request failed. It
 * forwards handler.result2 with null scores and logs it when the service domain allows.
 */
class HSPRankingQueryScoresByAllResult2ErrorRunnable implements Runnable {

	final HSPRankingQueryScoresByAllHandler handler;

	HSPRankingQueryScoresByAllResult2ErrorRunnable(HSPRankingQueryScoresByAllHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.callback.onScoresReceive(null, null, handler.result2);

		if (HSPServiceDomainPermission.sendNeloBi()) {
			HSPBip.reportNeloLog(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "LINEGAME_STABILITY_GET_RANK_FAILED", handler.result2.toString(), Integer.toString(handler.result2.getCode()), "queryPreviousScoresByScope.HSP_RANKINGSCOPE_ALL");
		}
	}
}
