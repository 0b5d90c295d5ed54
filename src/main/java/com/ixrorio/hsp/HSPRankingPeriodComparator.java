/*
 * Orders periods by their order field in ascending order, so daily comes first, then weekly,
 * monthly and total.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.HSPRanking.HSPRankingPeriod;

import java.util.Comparator;

final class HSPRankingPeriodComparator implements Comparator<HSPRankingPeriod> {
	@Override
	public final int compare(HSPRankingPeriod a, HSPRankingPeriod b) {
		return a.order > b.order ? 1 : (a.order < b.order ? -1 : 0);
	}
}
