/*
 * Posted when the own-rank answer's status is neither 0 nor the other accepted value. It gives the
 * callback a result built from that status with null scores, then logs the status when the service
 * domain allows; the page answer's status is not reported on this path.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPServiceDomain.HSPServiceDomainPermission;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRankingListNearMember2;

class HSPRankingQueryScoresByAllNearErrorRunnable implements Runnable {

	final HSPRankingQueryScoresByAllHandler handler;
	final AnsGetRankingListNearMember2 ansMsg1;

	HSPRankingQueryScoresByAllNearErrorRunnable(HSPRankingQueryScoresByAllHandler handler, AnsGetRankingListNearMember2 ansMsg1) {
		this.handler = handler;
		this.ansMsg1 = ansMsg1;
	}

	@Override
	public void run() {
		handler.callback.onScoresReceive(null, null, HSPResult.getResult("MASHUP", ansMsg1.header.status));

		if (HSPServiceDomainPermission.sendNeloBi()) {
			HSPBip.reportNeloLog(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "LINEGAME_STABILITY_GET_RANK_FAILED", "MASHUP", Integer.toString(ansMsg1.header.status), "queryPreviousScoresByScope.HSP_RANKINGSCOPE_ALL");
		}
	}
}
