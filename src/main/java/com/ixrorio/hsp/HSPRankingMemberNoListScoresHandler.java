/*
 * Turns the answer to a ranking request over a given list of member numbers into the target
 * member's score plus a page of scores for an HSPQueryScoresByScopeCB.
 * HSPRanking.queryScoresByScopeInMembers creates one handler per request, with the current member
 * as target. onReceive decodes the bytes, builds myScore from the target ranking, and builds one
 * HSPScore per item in server order. A transport failure or a nonzero status gives null for both
 * values and an error log report when the service domain allows it.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.HSPRanking.HSPQueryScoresByScopeCB;
import com.ixrorio.hsp.core.HSPServiceDomain.HSPServiceDomainPermission;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRankingListByMemberNoList;
import com.ixrorio.hsp.xdr.hsp13.response.RankingItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

class HSPRankingMemberNoListScoresHandler implements HSPUiResHandler {
	
	final HSPRanking ranking;
	final HSPQueryScoresByScopeCB callback;

	HSPRankingMemberNoListScoresHandler(HSPRanking ranking, HSPQueryScoresByScopeCB cb) {
		this.ranking = ranking;
		this.callback = cb;
	}

	@Override
	public void onReceive(Object tag, HSPResult result, byte[] resDataBytes) {
		// Without a callback the answer is neither decoded nor logged.
		if (callback == null) return;

		if (result.isSuccess()) {
			AnsGetRankingListByMemberNoList ansMsg = new AnsGetRankingListByMemberNoList();
			MashupMessageUtil.load(ansMsg, resDataBytes);
			if (ansMsg.header.status == 0) {

				// myScore comes from the separate target ranking field, not from the list entries.
				HSPScore myScore = new HSPScore(
						ansMsg.targetMemberRanking.rankingScore, ansMsg.targetMemberRanking.rankingGrade, ansMsg.targetMemberRanking.rankChanged,
						ansMsg.targetMemberRanking.profile.memberNo, ansMsg.targetMemberRanking.rankingExtra);
				List<HSPScore> scoreArray = new ArrayList<HSPScore>();
				for (RankingItem rankingItem : (Vector<RankingItem>) ansMsg.rankingList) {
					HSPScore score = new HSPScore(
							rankingItem.rankingScore, rankingItem.rankingGrade, rankingItem.rankChanged, 
							rankingItem.profile.memberNo, rankingItem.rankingExtra);
					scoreArray.add(score);
				}

				callback.onScoresReceive(myScore, scoreArray, result);
			} else {
				// On a nonzero status the result carries that status, so the caller sees the
				// server code while both score values stay null.
				callback.onScoresReceive(null, null, HSPResult.getResult("MASHUP", ansMsg.header.status));

				if (HSPServiceDomainPermission.sendNeloBi()) {
					HSPBip.reportNeloLog(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "LINEGAME_STABILITY_GET_RANK_FAILED", "MASHUP", Integer.toString(ansMsg.header.status), "HSPRanking.queryPreviousScoresByScopeInMembers");
				}
			}

			
		} else {
			callback.onScoresReceive(null, null, result);

			if (HSPServiceDomainPermission.sendNeloBi()) {
				HSPBip.reportNeloLog(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "LINEGAME_STABILITY_GET_RANK_FAILED", result.toString(), Integer.toString(result.getCode()), "HSPRanking.queryPreviousScoresByScopeInMembers");
			}
		}
	}
	
}
