/*
 * Turns the answer to HSPRanking.queryScores, a by-member lookup over a list of ranking keys, into
 * a list of HSPScore for an HSPQueryScoresCB. Each ranking item becomes one score, in server
 * order. A transport failure or a nonzero header status gives a null list and an error log report
 * when the service domain allows it.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.HSPRanking.HSPQueryScoresCB;
import com.ixrorio.hsp.core.HSPServiceDomain.HSPServiceDomainPermission;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRankingListByMember;
import com.ixrorio.hsp.xdr.hsp13.response.RankingItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

final class HSPRankingQueryScoresHandler implements HSPUiResHandler {

	final HSPQueryScoresCB callback;
	
	HSPRankingQueryScoresHandler(HSPQueryScoresCB cb) {
		this.callback = cb;
	}
	
	@Override
	public final void onReceive(Object tag, HSPResult result, byte[] resDataBytes) {
		// A missing callback skips both decoding and logging.
		if (callback == null) return;

		if (result.isSuccess()) {
			AnsGetRankingListByMember ansMsg = new AnsGetRankingListByMember();
			MashupMessageUtil.load(ansMsg, resDataBytes);
			if (ansMsg.header.status == 0) {
				List<HSPScore> arrayList = new ArrayList<HSPScore>();
				// The list holds whatever items the server returned; nothing here matches them
				// back to the requested keys, so callers should not assume one score per key.
				for (RankingItem rankingItem : (Vector<RankingItem>) ansMsg.rankingList) {
					
					HSPScore score = new HSPScore(
							rankingItem.rankingScore, rankingItem.rankingGrade, rankingItem.rankChanged, 
							rankingItem.profile.memberNo, rankingItem.rankingExtra);
					
					arrayList.add(score);
				}

				callback.onScoresReceive(arrayList, result);
			} else {
				callback.onScoresReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status));

				if (HSPServiceDomainPermission.sendNeloBi()) {
					HSPBip.reportNeloLog(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "LINEGAME_STABILITY_GET_RANK_FAILED", "MASHUP", Integer.toString(ansMsg.header.status), "HSPRanking.queryScores");
				}
			}
		} else {
			callback.onScoresReceive(null, result);

			if (HSPServiceDomainPermission.sendNeloBi()) {
				HSPBip.reportNeloLog(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "LINEGAME_STABILITY_GET_RANK_FAILED", result.toString(), Integer.toString(result.getCode()), "HSPRanking.queryScores");
			}
		}
	}
}
