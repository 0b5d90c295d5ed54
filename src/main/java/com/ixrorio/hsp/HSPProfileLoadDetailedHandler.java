/*
 * Collects the two answers of a detailed-profile load, the relation answer and the profile detail
 * answer, and builds an HSPDetailedProfile once both have arrived. onReceive stores each result
 * and its bytes by message id, and whichever answer arrives second triggers onLoadDetailedProfile.
 * That method decodes both answers and fills the owning HSPProfile's mDetailedProfile. When
 * caching is allowed, it also writes the profile and its punishment, IDP and played-game parts to
 * the database caches, then posts the callback to the UI thread. One instance serves one load,
 * because the stored results are never reset.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.CalendarUtil;
import com.ixrorio.hsp.util.EncryptUtil;
import com.ixrorio.hsp.util.StringUtil;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetBothRelation;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetProfileDetail;
import com.ixrorio.hsp.xdr.hsp13.response.IdpInfo;
import com.ixrorio.hsp.xdr.hsp13.response.PunishInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

class HSPProfileLoadDetailedHandler implements HSPResHandler {
	final HSPProfile mProfile;
	final HSPProfile.HSPLoadDetailedProfileCB mCallback;
	/**
	 * Result and raw bytes of the relation request (id 1); a non-null mResult1 also marks that
	 * this answer has arrived.
	 */
	HSPResult mResult1;
	private byte[] mResData1;
	/**
	 * Result and raw bytes of the profile detail request (id 2), with the same arrival rule.
	 */
	HSPResult mResult2;
	private byte[] mResData2;
	/**
	 * Member whose profile is loaded, and the key for every cache write and read.
	 */
	private long mMemberNo;

	HSPProfileLoadDetailedHandler(HSPProfile profile, long memberNo,
			HSPProfile.HSPLoadDetailedProfileCB callback) {
		mProfile = profile;
		mCallback = callback;
		mMemberNo = memberNo;
	}

	/**
	 * Expects both results to be set. Errors are reported in a fixed order: a transport failure of
	 * the relation request comes before one of the detail request, and among decoded answers a
	 * non-zero relation status comes before a non-zero detail status; each error case passes a
	 * null profile.
	 */
	private void onLoadDetailedProfile() {
		if (this.mResult1.isSuccess() && this.mResult2.isSuccess()) {
			final AnsGetBothRelation ansBothRelation = new AnsGetBothRelation();
			final AnsGetProfileDetail ansProfileDetail = new AnsGetProfileDetail();
			MashupMessageUtil.load(ansBothRelation, this.mResData1);
			MashupMessageUtil.load(ansProfileDetail, this.mResData2);
			if (ansBothRelation.header.status == 0 && ansProfileDetail.header.status == 0) {
				boolean isSetData = HSPCacheManager.useCacheData(System.currentTimeMillis());
				HSPPunishmentCache pCache = HSPPunishmentCache.getInstance(ResourceUtil.getContext());
				HSPIdpInfoCache iCache = HSPIdpInfoCache.getInstance(ResourceUtil.getContext());
				HSPPlayedGameNoCache gCache = HSPPlayedGameNoCache.getInstance(ResourceUtil.getContext());
				HSPDetailedProfileCache dCache = HSPDetailedProfileCache.getInstance(ResourceUtil.getContext());

				Map<HSPDetailedProfile.HSPPunishmentType, HSPDetailedProfile.HSPPunishmentInfo> punishmentInfoMap = new HashMap<HSPDetailedProfile.HSPPunishmentType, HSPDetailedProfile.HSPPunishmentInfo>();
				// The maps are keyed by punishment type and IDP code, so two entries with the same
				// code leave only the later one.
				for (PunishInfo punishInfo : (Vector<PunishInfo>) ansProfileDetail.punishInfoList) {
					HSPDetailedProfile.HSPPunishmentInfo info = new HSPDetailedProfile.HSPPunishmentInfo();
					info.mType = HSPCacheManager.getPunishmentType(punishInfo.punishCode);
					info.mCount = punishInfo.punishCount;
					info.mReleaseDate = CalendarUtil.convertString14ToDate(punishInfo.punishValidDate);
					punishmentInfoMap.put(info.mType, info);
				}

				Map<HSPDetailedProfile.HSPIDPCode, HSPDetailedProfile.HSPIDPInfo> idpInfoMap = new HashMap<HSPDetailedProfile.HSPIDPCode, HSPDetailedProfile.HSPIDPInfo>();
				for(IdpInfo idpInfo : (Vector<IdpInfo>) ansProfileDetail.idpInfoList){
					HSPDetailedProfile.HSPIDPInfo info = new HSPDetailedProfile.HSPIDPInfo();
					info.mCode = HSPCacheManager.getIdpCode(idpInfo.idpCode);
					info.mIDPID = idpInfo.idpId;
					info.mExposeID = idpInfo.expose;
					idpInfoMap.put(info.mCode, info);
				}

				List<Integer> gameNoList = new ArrayList<Integer>();
				for(Integer playedGameNo: (Vector<Integer>) ansProfileDetail.playedGameNoList){
					gameNoList.add(playedGameNo);
				}

				HSPDetailedProfile detailedProfile = new HSPDetailedProfile();

				detailedProfile.mMemberNo = mMemberNo;
				// Any non-zero admin game number marks the member as an admin.
				detailedProfile.mIsAdmin = (ansProfileDetail.adminGameNo!=0) ? true:false;
				detailedProfile.mRelationTypeFromMe = HSPProfile.getRelationType(ansBothRelation.forwardRelationType);
				detailedProfile.mRelationTypeToMe = HSPProfile.getRelationType(ansBothRelation.backwardRelationType);
				detailedProfile.mIsNicknameChanged = ansProfileDetail.nicknameChanged;
				detailedProfile.mAge = ansProfileDetail.age;
				// Gender text is matched case-insensitively against the enum values; anything
				// else, including null, becomes UNKNOWN.
				if (HSPDetailedProfile.HSPGender.HSP_GENDER_MALE.getValue().equalsIgnoreCase(ansProfileDetail.gender)) {
					detailedProfile.mGender = HSPDetailedProfile.HSPGender.HSP_GENDER_MALE;
				} else if (HSPDetailedProfile.HSPGender.HSP_GENDER_FEMALE.getValue().equalsIgnoreCase(ansProfileDetail.gender)) {
					detailedProfile.mGender = HSPDetailedProfile.HSPGender.HSP_GENDER_FEMALE;
				} else {
					detailedProfile.mGender = HSPDetailedProfile.HSPGender.HSP_GENDER_UNKNOWN;
				}
				detailedProfile.mTodayWords = ansProfileDetail.todayWord;
				detailedProfile.mExposeAge = ansProfileDetail.exposeAge;
				detailedProfile.mExposeGender = ansProfileDetail.exposeGender;
				detailedProfile.mPunishmentInfoMap = punishmentInfoMap;
				detailedProfile.mIDPInfoMap = idpInfoMap;
				detailedProfile.mPlayedGameNoList = gameNoList;
				detailedProfile.mGameUserData = ansProfileDetail.gameUserData;
				// An empty phone number or the string 0 leaves mPhoneNo null; any other text is
				// parsed as an int and unmasked.
				if (!StringUtil.isEmpty(ansProfileDetail.phoneNo) && ansProfileDetail.phoneNo.compareTo("0") != 0) {
					detailedProfile.mPhoneNo = EncryptUtil.unmaskPhoneNumber(Integer.parseInt(ansProfileDetail.phoneNo));
				} else {
					detailedProfile.mPhoneNo = null;
				}
				// Set before any caching, so the callback gets the fresh profile even when caching
				// is off or a cache write fails.
				mProfile.mDetailedProfile = detailedProfile;

				// The insert counts as written only when it returns more than zero. The profile is
				// then read back, and each part is reloaded from its own cache, with the fresh
				// data used when that read returns null.
				if (isSetData && dCache.insert(detailedProfile) > 0L) {
					HSPDetailedProfile cDetailedProfile = dCache.select(mMemberNo);
					if (cDetailedProfile != null) {
						boolean isCacheResult = true;

						if (pCache.insert(mMemberNo, punishmentInfoMap)) {
							Map<HSPDetailedProfile.HSPPunishmentType, HSPDetailedProfile.HSPPunishmentInfo> temp = pCache.select(mMemberNo);
							if (temp == null) {
								cDetailedProfile.mPunishmentInfoMap = punishmentInfoMap;
							} else {
								cDetailedProfile.mPunishmentInfoMap = temp;
							}
						} else {
							isCacheResult = false;
						}
						if (iCache.insert(mMemberNo, idpInfoMap)) {
							Map<HSPDetailedProfile.HSPIDPCode, HSPDetailedProfile.HSPIDPInfo> temp = iCache.select(mMemberNo);
							if (temp == null) {
								cDetailedProfile.mIDPInfoMap = idpInfoMap;
							} else {
								cDetailedProfile.mIDPInfoMap = temp;
							}
						} else {
							isCacheResult = false;
						}
						if (gCache.insert(mMemberNo, gameNoList)) {
							List<Integer> temp = gCache.select(mMemberNo);
							if (temp == null) {
								cDetailedProfile.mPlayedGameNoList = gameNoList;
							} else {
								cDetailedProfile.mPlayedGameNoList = temp;
							}
						} else {
							isCacheResult = false;
						}

						// keep the cached profile only when every part was cached
						if (isCacheResult) {
							mProfile.mDetailedProfile = cDetailedProfile;
						} else {
							// Deleting the row makes a later loadDetailedProfile miss the cache
							// and fetch again instead of serving a profile whose parts were not
							// stored; mDetailedProfile keeps the fresh data.
							dCache.delete(mMemberNo);
						}

					}
				}
				if(mCallback != null){
					UiThreadUtil.runOnUiThread(new Runnable() {
						public void run() {
							// mResult1 is passed as the result, and it is a success in this
							// branch.
							mCallback.onDetailedProfileLoad(mProfile.mDetailedProfile, HSPProfileLoadDetailedHandler.this.mResult1);
						}
					});
				}
			} else if (ansBothRelation.header.status != 0) {
				if(mCallback != null){
					UiThreadUtil.runOnUiThread(new Runnable() {
						public void run() {
							mCallback.onDetailedProfileLoad(null, HSPResult.getResult("MASHUP", ansBothRelation.header.status));
						}
					});
				}
			} else if (ansProfileDetail.header.status != 0) {
				if(mCallback != null){
					UiThreadUtil.runOnUiThread(new Runnable() {
						public void run() {
							mCallback.onDetailedProfileLoad(null, HSPResult.getResult("MASHUP", ansProfileDetail.header.status));
						}
					});
				}
			}
		} else if (!this.mResult1.isSuccess()) {
			if(mCallback != null){
				UiThreadUtil.runOnUiThread(new Runnable() {
					public void run() {
						mCallback.onDetailedProfileLoad(null, mResult1);
					}
				});
			}
		} else if (!this.mResult2.isSuccess()) {
			if(mCallback != null){
				UiThreadUtil.runOnUiThread(new Runnable() {
					public void run() {
						mCallback.onDetailedProfileLoad(null, mResult2);
					}
				});
			}
		}
	}

	// 1: relation answer, 2: profile detail answer; the profile is built once both have arrived
	public void onReceive(Object reqData, HSPResult result,
			byte[] resData) {
		// Without a callback both answers are dropped, so mDetailedProfile is never filled and
		// nothing is cached.
		if(mCallback != null){
			// reqData is cast to the Integer id; ids other than 1 and 2 are ignored.
			int msgId = (Integer)reqData;
			switch(msgId){
			case 1:
				mResult1 = result;
				mResData1 = resData;
				// Only the answer that arrives second calls onLoadDetailedProfile, so the profile
				// is built once both are in, in either arrival order.
				if(mResult2 != null)
					onLoadDetailedProfile();
				break;
			case 2:
				mResult2 = result;
				mResData2 = resData;
				if(mResult1 != null)
					onLoadDetailedProfile();
				break;
			}
		}
	}
}
