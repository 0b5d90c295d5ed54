/*
 * Turns the answer to a friend ranking request into the caller's own score plus a page of friend
 * scores for an HSPQueryScoresByScopeCB. HSPRanking.queryScoresByScope creates one handler for the
 * friend scope. onReceive decodes the bytes, builds myScore from the member ranking, and builds
 * one HSPScore per ranking item in server order. A transport failure or a nonzero header status
 * gives null for both values and an error log report when the service domain allows it.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.HSPRanking.HSPQueryScoresByScopeCB;
import com.ixrorio.hsp.core.HSPServiceDomain.HSPServiceDomainPermission;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetFriendRankingListByRankingKey2;
import com.ixrorio.hsp.xdr.hsp13.response.RankingItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

class HSPRankingFriendScoresHandler implements HSPUiResHandler {
	
	final HSPRanking ranking;
	final HSPQueryScoresByScopeCB callback;

	HSPRankingFriendScoresHandler(HSPRanking ranking, HSPQueryScoresByScopeCB cb) {
		this.ranking = ranking;
		this.callback = cb;
	}

	@Override
	public void onReceive(Object tag, HSPResult result, byte[] resDataBytes) {
		// A null callback ends handling before decoding, so failures then go unlogged.
		if (callback == null) return;

		if (result.isSuccess()) {
			AnsGetFriendRankingListByRankingKey2 ansMsg = new AnsGetFriendRankingListByRankingKey2();
			MashupMessageUtil.load(ansMsg, resDataBytes);

			// Only status 0 counts as success here; unlike the near-member answer, no other status
			// lets the list through.
			if (ansMsg.header.status == 0) {

				HSPScore myScore = new HSPScore(ansMsg.memberRanking.rankingScore, ansMsg.memberRanking.rankingGrade, ansMsg.memberRanking.rankChanged
						, ansMsg.memberRanking.profile.memberNo
						, ansMsg.memberRanking.rankingExtra);

				List<HSPScore> scoreArray = new ArrayList<HSPScore>();
				for (RankingItem rankingItem : (Vector<RankingItem>) ansMsg.rankingList) {
					HSPScore score = new HSPScore(
							rankingItem.rankingScore, rankingItem.rankingGrade, rankingItem.rankChanged, 
							rankingItem.profile.memberNo, rankingItem.rankingExtra);
					scoreArray.add(score);
				}

				callback.onScoresReceive(myScore, scoreArray, result);
			} else {
				// Both values are null on failure, so callers must check the result before reading
				// myScore.
				callback.onScoresReceive(null, null, HSPResult.getResult("MASHUP", ansMsg.header.status));

				if (HSPServiceDomainPermission.sendNeloBi()) {
					HSPBip.reportNeloLog(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "LINEGAME_STABILITY_GET_RANK_FAILED", "MASHUP", Integer.toString(ansMsg.header.status), "HSPRanking.queryPreviousScoresByScope.HSP_RANKINGSCOPE_FRIEND");
				}
			}

		} else {
			callback.onScoresReceive(null, null, result);

			if (HSPServiceDomainPermission.sendNeloBi()) {
				HSPBip.reportNeloLog(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "LINEGAME_STABILITY_GET_RANK_FAILED", result.toString(), Integer.toString(result.getCode()), "HSPRanking.queryPreviousScoresByScope.HSP_RANKINGSCOPE_FRIEND");
			}
		}
	}
}
