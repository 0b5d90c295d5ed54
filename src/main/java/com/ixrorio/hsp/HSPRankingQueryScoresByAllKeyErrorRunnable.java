/*
 * Posted to the UI thread when the own-rank answer passed but the page answer had a nonzero
 * status. It reports that status as the result with both score values null, then logs it when the
 * service domain allows.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPServiceDomain.HSPServiceDomainPermission;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRankingListByRankingKey2;

class HSPRankingQueryScoresByAllKeyErrorRunnable implements Runnable {

	final HSPRankingQueryScoresByAllHandler handler;
	final AnsGetRankingListByRankingKey2 ansMsg2;

	HSPRankingQueryScoresByAllKeyErrorRunnable(HSPRankingQueryScoresByAllHandler handler, AnsGetRankingListByRankingKey2 ansMsg2) {
		this.handler = handler;
		this.ansMsg2 = ansMsg2;
	}

	@Override
	public void run() {
		handler.callback.onScoresReceive(null, null, HSPResult.getResult("MASHUP", ansMsg2.header.status));

		if (HSPServiceDomainPermission.sendNeloBi()) {
			HSPBip.reportNeloLog(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "LINEGAME_STABILITY_GET_RANK_FAILED", "MASHUP", Integer.toString(ansMsg2.header.status), "queryPreviousScoresByScope.HSP_RANKINGSCOPE_ALL");
		}
	}
}
