/*
 * Joins the two answers of an all-scope query: tag 1 carries the caller's own near-member ranking,
 * and tag 2 carries the page of ranking entries. onReceive stores each result and its bytes in
 * fields. Once both have arrived, onScoresReceive decodes them and posts one of five runnables to
 * the UI thread, and each runnable reads the callback and the results back from this handler.
 * Unlike the other handlers here, it implements HSPResHandler and does the UI-thread posting
 * itself.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.HSPRanking.HSPQueryScoresByScopeCB;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRankingListByRankingKey2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRankingListNearMember2;
import com.ixrorio.hsp.xdr.hsp13.response.RankingItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

class HSPRankingQueryScoresByAllHandler implements HSPResHandler {

	final HSPRanking ranking;
	HSPQueryScoresByScopeCB callback;
	/**
	 * result1 and result2 stay null until their answer arrives; a non-null value is what marks an
	 * answer as received.
	 */
	HSPResult result1;
	HSPResult result2;
	byte[] mResData1;
	byte[] mResData2;

	HSPRankingQueryScoresByAllHandler(HSPRanking ranking, HSPQueryScoresByScopeCB cb) {
		this.ranking = ranking;
		this.callback = cb;
	}

	// 두 응답(1: 내 순위, 2: 랭킹 목록)이 모두 도착한 뒤 호출됨
	private void onScoresReceive() {
		if (result1.isSuccess() && result2.isSuccess()) {

			AnsGetRankingListNearMember2 ansMsg1 = new AnsGetRankingListNearMember2();
			AnsGetRankingListByRankingKey2 ansMsg2 = new AnsGetRankingListByRankingKey2();

			MashupMessageUtil.load(ansMsg1, mResData1);
			MashupMessageUtil.load(ansMsg2, mResData2);

			// The own-rank answer also passes with the second accepted status, but the page answer
			// must be 0; a bad own-rank status is reported before a bad page status.
			if ((ansMsg1.header.status == 0 || ansMsg1.header.status == 458763) && ansMsg2.header.status == 0) {

				HSPScore myScore;
				// An empty own-rank list gives a zero score with member number 0 and null extra,
				// so myScore is never null on success.
				if (ansMsg1.rankingList.size() > 0) {

					RankingItem rankingItem = (RankingItem) ansMsg1.rankingList.get(0);

					myScore = new HSPScore(rankingItem.rankingScore, rankingItem.rankingGrade, rankingItem.rankChanged,
							rankingItem.profile.memberNo, rankingItem.rankingExtra);

				} else {
					myScore = new HSPScore(0.0, 0, 0, 0L, null);
				}

				List<HSPScore> scoreArray = new ArrayList<HSPScore>();
				for (RankingItem rankingItem : (Vector<RankingItem>) ansMsg2.rankingList) {
					HSPScore score = new HSPScore(rankingItem.rankingScore, rankingItem.rankingGrade,
							rankingItem.rankChanged, rankingItem.profile.memberNo, rankingItem.rankingExtra);
					scoreArray.add(score);
				}

				if (callback != null) {
					UiThreadUtil.runOnUiThread(new HSPRankingQueryScoresByAllReceiveRunnable(this, myScore,  scoreArray) );
				}
			} else if (ansMsg1.header.status != 0 && ansMsg1.header.status != 458763) {

				if (callback != null) {
					UiThreadUtil.runOnUiThread(new HSPRankingQueryScoresByAllNearErrorRunnable(this, ansMsg1) );
				}

			} else if (ansMsg2.header.status != 0) {
				if (callback != null) {
					UiThreadUtil.runOnUiThread(new HSPRankingQueryScoresByAllKeyErrorRunnable(this, ansMsg2) );
				}
			}

		} else if (!result1.isSuccess()) {

			if (callback != null) {
				UiThreadUtil.runOnUiThread(new HSPRankingQueryScoresByAllResult1ErrorRunnable(this) );
			}

		} else if (!result2.isSuccess()) {
			if (callback != null) {
				UiThreadUtil.runOnUiThread(new HSPRankingQueryScoresByAllResult2ErrorRunnable(this) );
			}
		}

	}

	@Override
	public void onReceive(Object tag, HSPResult result, byte[] resDataBytes) {
		if (callback == null) return;

		// The tag is the integer passed to MashupMessageUtil.request, either 1 or 2; any other tag
		// is ignored.
		int tagType = (Integer) tag;
		if (tagType == 1) {
			result1 = result;
			mResData1 = resDataBytes;

			if (result2 != null) {
				onScoresReceive();
			}
		} else if (tagType == 2) {
			result2 = result;
			mResData2 = resDataBytes;

			if (result1 != null) {
				onScoresReceive();
			}
		}

	}
}
