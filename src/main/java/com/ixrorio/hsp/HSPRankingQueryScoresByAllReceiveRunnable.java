package com.ixrorio.hsp;

import java.util.List;

/**
 * Delivers the joined success to the callback; the result passed is the page answer's transport
 * result, handler.result2, not the own-rank one.
 */
class HSPRankingQueryScoresByAllReceiveRunnable implements Runnable {

	final HSPRankingQueryScoresByAllHandler handler;
	final HSPScore myScore;
	final List scoreArray;

	HSPRankingQueryScoresByAllReceiveRunnable(HSPRankingQueryScoresByAllHandler handler, HSPScore myScore, List scoreArray) {
		this.handler = handler;
		this.myScore = myScore;
		this.scoreArray = scoreArray;
	}

	@Override
	public void run() {
		handler.callback.onScoresReceive(myScore, scoreArray, handler.result2);
	}
}
