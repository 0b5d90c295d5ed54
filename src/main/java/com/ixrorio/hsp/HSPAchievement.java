/*
 * Wraps a game's achievement records and the asynchronous server calls around them. Each static
 * method builds a request, fills its header through MashupMessageUtil.makeHeader along with the
 * game and member numbers, and sends it with MashupMessageUtil.request. The request carries a
 * handler whose onReceive decodes the byte response and passes the outcome to the caller's
 * callback. Results reach the caller only through these callbacks. Instances come from list
 * responses or from the cache loader, and their two icon methods fetch a bitmap from the stored
 * URL through HSPImageService.
 */
package com.ixrorio.hsp;

import android.graphics.Bitmap;

import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.server.HSPImageService;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetAchieveItemList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetAchieveTotal;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetAchieved;
import com.ixrorio.hsp.xdr.hsp13.response.AchieveItem;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetAchieveItemList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetAchieveTotal;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetAchieved;

import java.util.ArrayList;
import java.util.List;

/**
 * Value object holding one achievement's ID, title, detail, score, icon URLs and achieved flag;
 * the fields are protected so the cache loader in the same package can fill them directly.
 */
public final class HSPAchievement {
	/**
	 * Receives the member's achieved score sum and count; both are zero whenever result is not a
	 * success.
	 */
	public interface HSPLoadAchievedInfoCB {
		void onAchievedInfoLoad(int totalAchievedScore, int achievedCount, HSPResult result);
	}
	
	/**
	 * On success achievements holds one entry per returned item and the four totals are summed
	 * from those items; on any failure the list is null and every total is zero.
	 */
	public interface HSPLoadAchievementsCB {
		void onAchievementsLoad(List<HSPAchievement> achievements, int totalScore, int totalCount, int achievedScore, int achievedCount, HSPResult result);
	}
	
	/**
	 * The bitmap is null on failure and also when the server answers 404, which is still reported
	 * as a success result.
	 */
	public interface HSPDownloadAchievedIconCB {
		void onIconDownload(Bitmap achievedIcon, HSPResult result);
	}
	
	/**
	 * Same contract as the achieved-icon callback, for the unachieved image.
	 */
	public interface HSPDownloadUnachievedIconCB {
		void onIconDownload(Bitmap unachievedIcon, HSPResult result);
	}
	
	/**
	 * Also receives success when a rejected report was queued for resending, so success does not
	 * always mean the server recorded the achievement.
	 */
	public interface HSPReportAchievementCB {
		void onAchievementReport(HSPResult result);
	}
	private static final String TAG = "HSPAchievement";
	/**
	 * Set from AchieveItem.achieved in list responses; the cache loader never sets it, so cached
	 * objects read false.
	 */
	protected boolean mIsAchieved;
	protected String mAchievedIconURL;
	protected String mUnachievedIconURL;
	protected String mAchievementID;
	protected String mDetail;
	protected int mScore;
	protected String mTitle;
	
	/**
	 * Protected so outside callers cannot build instances; objects come from loadAchievements or
	 * the cache.
	 */
	protected HSPAchievement() {
		super();
	}
	
	/**
	 * Requests the achieved totals for one game and member, with three outcomes: a transport
	 * failure passes the original result, a nonzero header status becomes a MASHUP result, and
	 * status 0 passes the totals.
	 */
	public static void loadAchievedInfo(final int gameNo, final long memberNo, final HSPLoadAchievedInfoCB cb) {
		Log.i(TAG, "loadAchievedInfo(gameNo=" + gameNo + ",memberNo=" + memberNo + ")");
		HSPUiResHandler handler = new HSPUiResHandler() {
			@Override
			public final void onReceive(Object tagObj, HSPResult hspResult, byte[] content) {
				// Without a callback the response is not even decoded.
				if (cb != null) {
					if (hspResult.isSuccess()) {
						AnsGetAchieveTotal answer = new AnsGetAchieveTotal();
						MashupMessageUtil.load(answer, content);
						// A transport success can still carry an application error in
						// header.status; 0 is the only value treated as success.
						if (answer.header.status == 0) {
							cb.onAchievedInfoLoad(answer.achievedTotalScore, answer.achievedTotalCount, hspResult);
						} else {
							cb.onAchievedInfoLoad(0, 0, HSPResult.getResult("MASHUP", answer.header.status));
						}
					} else {
						cb.onAchievedInfoLoad(0, 0, hspResult);
					}
				}
			}
		};
		
		// The header must be filled before sending; gameNo and memberNo select whose totals come
		// back.
		ReqGetAchieveTotal req = new ReqGetAchieveTotal();
		MashupMessageUtil.makeHeader(req.header);
		req.gameNo = gameNo;
		req.memberNo = memberNo;
		
		MashupMessageUtil.request(req, handler);
	}
	
	/**
	 * Fetches every achievement item for the game and member and builds both the objects and the
	 * totals from the same response, so the totals always match the returned list.
	 */
	public static void loadAchievements(final int gameNo, final long memberNo, final HSPLoadAchievementsCB cb) {
		Log.i(TAG, "loadAchievements(gameNo=" + gameNo + ",memberNo=" + memberNo + ")");
		final HSPAchievementCache achievementCacheDb = HSPAchievementCache.getInstance(ResourceUtil.getContext());
		final HSPAchievedCache achievedCacheDb = HSPAchievedCache.getInstance(ResourceUtil.getContext());
		
		HSPUiResHandler handler = new HSPUiResHandler() {
			@Override
			public final void onReceive(Object tagObj, HSPResult hspResult, byte[] content) {
				if (cb != null) {
					if (hspResult.isSuccess()) {
						AnsGetAchieveItemList answer = new AnsGetAchieveItemList();
						MashupMessageUtil.load(answer, content);
						if (answer.header.status == 0) {
							List<HSPAchievement> achievements = new ArrayList<HSPAchievement>();
							List<HSPAchievement> cacheData = new ArrayList<HSPAchievement>();
							int tmpTotalScore = 0;
							int tmpTotalCount = 0;
							int tmpAchievedScore = 0;
							int tmpAchievedCount = 0;

							// achieveItemList is iterated as Object, so each element is cast to
							// AchieveItem; any other element type would throw ClassCastException
							// inside the handler.
							for (Object item : answer.achieveItemList) {
								AchieveItem it = (AchieveItem) item;
								HSPAchievement achievementItem = new HSPAchievement();								
								achievementItem.mAchievementID = it.achieveId;						
								achievementItem.mTitle = it.achieveName;							
								achievementItem.mDetail = it.achieveDetailName;						
								achievementItem.mScore = it.achieveScore;							
								achievementItem.mAchievedIconURL = it.achievedIconUrl;
								achievementItem.mUnachievedIconURL = it.unachievedIconUrl;
								achievementItem.mIsAchieved = it.achieved;						
								Log.d(TAG, "insert :: memno : " + memberNo + "  mIsAchieved : " + achievementItem.mIsAchieved);
								
								// achievement data
								tmpTotalScore += it.achieveScore;
								// Example: items scored 10 (achieved), 20 (not achieved) and 5
								// (achieved) give totalScore 35, totalCount 3, achievedScore 15
								// and achievedCount 2.
								tmpTotalCount++;
								if (it.achieved) {
									tmpAchievedScore += it.achieveScore;
									tmpAchievedCount++;
								}													
								
								achievements.add(achievementItem);
							}
							
							// An empty item list still reports success, with an empty list and all
							// totals zero.
							cb.onAchievementsLoad(achievements, tmpTotalScore, tmpTotalCount, tmpAchievedScore, tmpAchievedCount, hspResult);
						} else {
							cb.onAchievementsLoad(null, 0, 0, 0, 0, HSPResult.getResult("MASHUP", answer.header.status));
						}
					} else {
						cb.onAchievementsLoad(null, 0, 0, 0, 0, hspResult);
					}
				}
			}
		};
		
		ReqGetAchieveItemList req = new ReqGetAchieveItemList();
		MashupMessageUtil.makeHeader(req.header);
		req.gameNo = gameNo;
	    req.memberNo = memberNo;
		
		MashupMessageUtil.request(req, handler);
	}
	
	/**
	 * Marks one achievement as achieved for the game and member currently held by HSPCore.
	 */
	public static void reportAchievement(final String achievementID, final HSPReportAchievementCB cb) {
		Log.i(TAG, "reportAchievement(achievementID=" + achievementID + ")");
		
		HSPUiResHandler handler = new HSPUiResHandler() {
			@Override
			public final void onReceive(Object tagObj, HSPResult hspResult, byte[] content) {
				if (cb != null) {
					if (hspResult.isSuccess()) {
						AnsSetAchieved answer = new AnsSetAchieved();
						MashupMessageUtil.load(answer, content);
						if (answer.header.status == 0) {				
							
							// The local achieved cache is written only when HSPCacheManager allows
							// cache use at the current time, so a server success can leave the
							// cache unchanged.
							if (HSPCacheManager.useCacheData(System.currentTimeMillis()) == true) {
								HSPAchievedCache.getInstance(ResourceUtil.getContext()).insert(
										achievementID,
										HSPCore.getInstance().getGameNo(), 
										HSPCore.getInstance().getMemberNo(), 
										true);
							}
							
							cb.onAchievementReport(hspResult);
						} else {
							// With resending enabled, statuses 4097 and 4098 queue the ID in
							// FailedDataCacheManager and report success to the caller; every other
							// status is reported as a MASHUP error.
							if(HSPCore.getInstance().getConfiguration().isResendFailedData()) {
								if ( answer.header.status == 4097 ||  answer.header.status == 4098) {
									FailedDataCacheManager.addAchievementID(achievementID);
									cb.onAchievementReport(HSPResult.getSuccessResult("MASHUP"));
								} else {
									cb.onAchievementReport(HSPResult.getResult("MASHUP", answer.header.status));
								}
							} else {
								cb.onAchievementReport(HSPResult.getResult("MASHUP", answer.header.status));
							}
						}
					} else {
						// Same resend rule, applied to the transport result code instead of the
						// header status.
						if(HSPCore.getInstance().getConfiguration().isResendFailedData()) {
							if (hspResult.getCode() == 4097 ||  hspResult.getCode() == 4098) {
								FailedDataCacheManager.addAchievementID(achievementID);
								cb.onAchievementReport(HSPResult.getSuccessResult("MASHUP"));
							} else {
								cb.onAchievementReport(hspResult);
							}
						} else {
							cb.onAchievementReport(hspResult);
						}
					}
				}
			}
		};
		
		// Game and member come from HSPCore rather than from arguments, unlike the two load
		// methods.
		ReqSetAchieved req = new ReqSetAchieved();
		MashupMessageUtil.makeHeader(req.header);
		req.gameNo = HSPCore.getInstance().getGameNo();
		req.memberNo = HSPCore.getInstance().getMemberNo();
		req.achieveId = achievementID;
		
		MashupMessageUtil.request(req, handler);
	}
	
	/**
	 * Downloads the bitmap at mAchievedIconURL; a 404 becomes success with a null bitmap, and
	 * other failures keep their code under ICONSERVICE.
	 */
	public final void downloadAchievedIcon(final HSPDownloadAchievedIconCB cb) {
		Log.i(TAG, "downloadAchievedIcon()");
		HSPUiHttpResHandler handler = new HSPUiHttpResHandler() {
			@Override
			public void onReceive(Object tagObj, HSPResult hspResult, int responseCode, Object resDownloadObj) {
				if (cb != null) {
					if (hspResult.isSuccess()) {
						// The download object is cast to Bitmap, so a successful HSPImageService
						// download must deliver a Bitmap.
						cb.onIconDownload((Bitmap)resDownloadObj, HSPResult.getSuccessResult("ICONSERVICE"));
					} else if (responseCode == 404) {
						cb.onIconDownload(null, HSPResult.getSuccessResult("ICONSERVICE")); // 404 の場合は success endArg0 を null にする
					} else {
						cb.onIconDownload(null, HSPResult.getResult("ICONSERVICE", hspResult.getCode()));
					}
				}
			}
		};
		
		HSPImageService.downloadIcon(mAchievedIconURL, handler);
	}
	
	/**
	 * Mirrors downloadAchievedIcon but reads mUnachievedIconURL.
	 */
	public final void downloadUnachievedIcon(final HSPDownloadUnachievedIconCB cb) {
		Log.i(TAG, "downloadUnachievedIcon()");
		HSPUiHttpResHandler handler = new HSPUiHttpResHandler() {
			@Override
			public void onReceive(Object tagObj, HSPResult hspResult, int responseCode, Object resDownloadObj) {
				if (cb != null) {
					if (hspResult.isSuccess()) {
						cb.onIconDownload((Bitmap)resDownloadObj, HSPResult.getSuccessResult("ICONSERVICE"));
					} else if (responseCode == 404) {
						cb.onIconDownload(null, HSPResult.getSuccessResult("ICONSERVICE"));  // 404 の場合は success endArg0 を null にする
					} else {
						cb.onIconDownload(null, HSPResult.getResult("ICONSERVICE", hspResult.getCode()));
					}
				}
			}
		};
		
		HSPImageService.downloadIcon(mUnachievedIconURL, handler);
	}
	
	public final String getAchievedIconURL() {
		return mAchievedIconURL;
	}
	
	public final String getAchievementID() {
		return mAchievementID;
	}
	
	public final String getDetail() {
		return mDetail;
	}
	
	public final int getScore() {
		return mScore;
	}
	
	public final String getTitle() {
		return mTitle;
	}
	
	public final String getUnachievedIconURL() {
		return mUnachievedIconURL;
	}
	
	
	public final boolean isAchieved() {
		return mIsAchieved;
	}
	
	@Override
	public final String toString() {
		StringBuilder stb = new StringBuilder();
		stb.append("HSPAchievement")
		.append(" [AchievementID=").append(mAchievementID)
		.append(", Title=").append(mTitle)
		.append(", Detail=").append(mDetail)
		.append(", Score=").append(mScore)
		.append(", AchievedIconURL=").append(mAchievedIconURL)
		.append(", UnachievedIconURL=").append(mUnachievedIconURL)
		.append(", IsAchieved=").append(mIsAchieved)
		.append("]");
		return stb.toString();
	}
}
