/*
 * Turns the answer to a near-member ranking request into a list of scores for an
 * HSPQueryScoresAroundMemberNoCB. HSPRanking.queryScoresAroundMemberNo creates one handler per
 * request. onReceive decodes the response bytes and builds one HSPScore per ranking item, in
 * server order, then passes the list along with the transport result. A failed transport, or a
 * header status outside the two accepted values, gives a null list and an error log report when
 * the service domain allows it.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.HSPRanking.HSPQueryScoresAroundMemberNoCB;
import com.ixrorio.hsp.core.HSPServiceDomain.HSPServiceDomainPermission;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRankingListNearMember2;
import com.ixrorio.hsp.xdr.hsp13.response.RankingItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

class HSPRankingAroundMemberScoresHandler implements HSPUiResHandler {

	final HSPRanking ranking;
	final HSPQueryScoresAroundMemberNoCB callback;

	HSPRankingAroundMemberScoresHandler(HSPRanking ranking, HSPQueryScoresAroundMemberNoCB cb) {
		this.ranking = ranking;
		this.callback = cb;
	}

	@Override
	public void onReceive(Object tag, HSPResult result, byte[] resDataBytes) {
		// With no callback nothing is decoded or logged, including failures.
		if (callback == null)
			return;

		if (result.isSuccess()) {
			AnsGetRankingListNearMember2 ansMsg = new AnsGetRankingListNearMember2();
			MashupMessageUtil.load(ansMsg, resDataBytes);

			// 458763 응답도 목록을 그대로 전달함
			if (ansMsg.header.status == 0 || ansMsg.header.status == 458763) {

				List<HSPScore> scoreArray = new ArrayList<HSPScore>();
				for (RankingItem rankingItem : (Vector<RankingItem>) ansMsg.rankingList) {
					HSPScore score = new HSPScore(
							rankingItem.rankingScore, rankingItem.rankingGrade, rankingItem.rankChanged, 
							rankingItem.profile.memberNo, rankingItem.rankingExtra);
					scoreArray.add(score);
				}

				callback.onScoresReceive(scoreArray, result);
			} else {
				// The failure result is built from the header status, so the callback sees the
				// server's code instead of the transport's success result.
				callback.onScoresReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status));

				if (HSPServiceDomainPermission.sendNeloBi()) {
					HSPBip.reportNeloLog(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "LINEGAME_STABILITY_GET_RANK_FAILED", "MASHUP", Integer.toString(ansMsg.header.status), "HSPRanking.queryPreviousScoresAroundMemberNo");
				}
			}

		} else {
			callback.onScoresReceive(null, result);

			if (HSPServiceDomainPermission.sendNeloBi()) {
				HSPBip.reportNeloLog(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "LINEGAME_STABILITY_GET_RANK_FAILED", result.toString(), Integer.toString(result.getCode()), "HSPRanking.queryPreviousScoresAroundMemberNo");
			}
		}
	}

}
