package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPServiceDomain.HSPServiceDomainPermission;

/**
 * Posted when the own-rank request failed in transport; it forwards handler.result1 with null
 * scores and logs it when allowed. This path is taken whatever the page request's outcome, because
 * result1 is checked first.
 */
class HSPRankingQueryScoresByAllResult1ErrorRunnable implements Runnable {

	final HSPRankingQueryScoresByAllHandler handler;

	HSPRankingQueryScoresByAllResult1ErrorRunnable(HSPRankingQueryScoresByAllHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.callback.onScoresReceive(null, null, handler.result1);

		if (HSPServiceDomainPermission.sendNeloBi()) {
			HSPBip.reportNeloLog(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "LINEGAME_STABILITY_GET_RANK_FAILED", handler.result1.toString(), Integer.toString(handler.result1.getCode()), "queryPreviousScoresByScope.HSP_RANKINGSCOPE_ALL");
		}
	}
}
