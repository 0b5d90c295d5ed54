/*
 * Handles the answer to HSPRanking.reportRankingScore and keeps the posted score, factor and extra
 * data, so that a failed post can be stored. Status 0 reports success. When the configuration
 * enables resending, codes 4097 and 4098, whether from the header status or the transport result,
 * store the score with FailedDataCacheManager and report success. Every other failure is
 * forwarded, and logged when the service domain allows.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.HSPRanking.HSPReportRankingCB;
import com.ixrorio.hsp.core.HSPServiceDomain.HSPServiceDomainPermission;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetRankingScore;

final class HSPRankingReportScoreHandler implements HSPUiResHandler {

	final HSPReportRankingCB callback;
	/**
	 * score, factor and extraData are read only when a failure is stored in the failed-data cache.
	 */
	final double score;
	final int factor;
	final String extraData;
	
	HSPRankingReportScoreHandler(HSPReportRankingCB cb, double score, int factor, String extraData) {
		this.callback = cb;
		this.score = score;
		this.factor = factor;
		this.extraData = extraData;
	}

	@Override
	public final void onReceive(Object tag, HSPResult result, byte[] resDataBytes) {
		if (callback == null) return;

		if (result.isSuccess()) {
			AnsSetRankingScore ansMsg = new AnsSetRankingScore();
			MashupMessageUtil.load(ansMsg, resDataBytes);

			if (ansMsg.header.status == 0) {
				callback.onRankingReport(result);
			} else {
				// The resend setting is read on each answer, not at request time.
				if (HSPCore.getInstance().getConfiguration().isResendFailedData()) {
					// 4097, 4098 응답은 점수를 캐시에 저장해 두고 성공으로 처리함
					if(ansMsg.header.status == 4097 || ansMsg.header.status == 4098) {
						FailedDataCacheManager.addRankingScore(score, factor, extraData);
						// The caller gets a success result here, the same as for status 0, so it
						// cannot tell a stored score from an accepted one.
						callback.onRankingReport(HSPResult.getSuccessResult("MASHUP"));
					} else {
						callback.onRankingReport(HSPResult.getResult("MASHUP", ansMsg.header.status));

						if (HSPServiceDomainPermission.sendNeloBi()) {
							HSPBip.reportNeloLog(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "LINEGAME_STABILITY_POST_RANK_FAILED", "MASHUP", Integer.toString(ansMsg.header.status), "HSPRanking.reportRankingScore");
						}
					}
				} else {
					callback.onRankingReport(HSPResult.getResult("MASHUP", ansMsg.header.status));

					if (HSPServiceDomainPermission.sendNeloBi()) {
						HSPBip.reportNeloLog(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "LINEGAME_STABILITY_POST_RANK_FAILED", "MASHUP", Integer.toString(ansMsg.header.status), "HSPRanking.reportRankingScore");
					}
				}
			}
		} else {
			if (HSPCore.getInstance().getConfiguration().isResendFailedData()) {
				// Applies the same rule as for the header status, but to the transport result
				// code.
				if (result.getCode() == 4097 || result.getCode() == 4098) {
					FailedDataCacheManager.addRankingScore(score, factor, extraData);
					callback.onRankingReport(HSPResult.getSuccessResult("MASHUP"));
				} else {
					callback.onRankingReport(result);

					if (HSPServiceDomainPermission.sendNeloBi()) {
						HSPBip.reportNeloLog(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "LINEGAME_STABILITY_POST_RANK_FAILED", result.toString(), Integer.toString(result.getCode()), "HSPRanking.reportRankingScore");
					}
				}
			} else {
				callback.onRankingReport(result);

				if (HSPServiceDomainPermission.sendNeloBi()) {
					HSPBip.reportNeloLog(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "LINEGAME_STABILITY_POST_RANK_FAILED", result.toString(), Integer.toString(result.getCode()), "HSPRanking.reportRankingScore");
				}
			}
		}
	}
}
