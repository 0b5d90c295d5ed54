/*
 * Loads member profiles and related data from the HSP service and a local database cache, and
 * returns the results through callback interfaces. The static loadProfiles, queryCurrentGameNos
 * and requestProfileImageUrls each send one Mashup request and decode the answer in an anonymous
 * handler. loadDetailedProfile sends two requests, and a shared HSPProfileLoadDetailedHandler
 * pairs their answers before it fills mDetailedProfile. When HSPCacheManager.useCacheData allows
 * it, profiles and detailed profiles are read from the caches first, and only missing data is
 * fetched. Image URLs come from HSPImageService when the domain permission allows it, and
 * otherwise from the JSON held in the reserved string.
 */
package com.ixrorio.hsp;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ixrorio.hsp.core.HSPServiceDomain.HSPServiceDomainPermission;
import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.server.HSPImageService;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.CalendarUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetBothRelation;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetCurrentGameNo;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetPhotoUrlList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetProfileDetail;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetProfileOnlineList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetCurrentGameNo;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetPhotoUrlList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetProfileOnlineList;
import com.ixrorio.hsp.xdr.hsp13.response.ProfileOnline;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Holds one member's basic profile as filled by loadProfiles; the constructor is protected, and
 * mDetailedProfile stays null until loadDetailedProfile fills it.
 */
public class HSPProfile {
	private static final String TAG = "HSPProfile";
	
	/**
	 * Keys in the reserved JSON object: thm is read when a thumbnail is asked for and pho
	 * otherwise, both here and in requestProfileImageUrls.
	 */
	private static final String RESERVED_THUMBNAIL_PHOTO_URL_KEY = "thm";
	private static final String RESERVED_PHOTO_URL_KEY = "pho";
	
	protected long mMemberNo;
	protected String mNickname;
	protected boolean mIsValid;
	protected boolean mExposeOnline;
	protected boolean mIsOnline;
	protected Date mLastLoginDate;
	protected int mRecentPlayedGameNo;
	protected String mReserved;
	protected HSPDetailedProfile mDetailedProfile;
	
	protected HSPProfile(){}

	/**
	 * Static variant for any member number: it returns the HSPImageService URL when the permission
	 * is on and null otherwise, with no fallback to reserved data because no profile instance is
	 * at hand.
	 */
	public static final String getProfileImageURL(long memberNo, boolean thumbnail) {
		Log.i(TAG, "getProfileImageURL(memberNo=" + memberNo + ",isThumbnail=" + thumbnail + ")");

		if(HSPServiceDomainPermission.useIxrorioProfileImage()){
			return HSPImageService.getUserPhotoUrl(memberNo, 1, thumbnail);
		}
		return null;
	}

	/**
	 * Maps a wire relation code to the enum by comparing it with each constant's value; any code
	 * other than the FOLLOW or BLOCK values, for example 7, falls back to NONE.
	 */
	static HSPDetailedProfile.HSPRelationType getRelationType(int relationType) {
		if (relationType == HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_NONE.getValue()) {
			return HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_NONE;
		} else if (relationType == HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_FOLLOW.getValue()) {
			return HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_FOLLOW;
		} else if (relationType == HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_BLOCK.getValue()) {
			return HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_BLOCK;
		} else {
			return HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_NONE;
		}
	}

	/**
	 * Resolves the URL with getProfileImageURL(thumbnail) and hands it to
	 * HSPImageService.downloadImage; the handler turns the HTTP outcome into the callback, and
	 * with a null callback the outcome is dropped.
	 */
	public final void downloadProfileImage(boolean thumbnail, final HSPProfile.HSPDownloadProfileImageCB callback){
		Log.i(TAG, "downloadProfileImage(isThumbnail="+thumbnail+")");

		HSPUiHttpResHandler handler = new HSPUiHttpResHandler(){
			@Override
			public void onReceive(Object reqData, HSPResult result, int code, Object resData) {
				if(callback != null){
					if(result.isSuccess()){
						callback.onProfileImageDownload((Bitmap)resData, result);
					} else {
						Log.i(TAG, "statusCode " + code);
						if(code == 304 || code == 404 || code == 506){ // no image for this member: success without a bitmap
							callback.onProfileImageDownload(null, HSPResult.getSuccessResult("PHOTOSERVICE"));
						} else {
							// Other failures keep the original result code but report it under the
							// PHOTOSERVICE domain.
							callback.onProfileImageDownload(null, HSPResult.getResult("PHOTOSERVICE", result.getCode()));
						}
					}
				}
			}
		};

		String profileImageUrl = getProfileImageURL(thumbnail);
		Log.d(TAG, "profileImageUrl: " + profileImageUrl);
		HSPImageService.downloadImage(profileImageUrl, handler);
	}

	public final HSPDetailedProfile getDetailedProfile() {
		return this.mDetailedProfile;
	}
	
	public final Date getLastLoginDate() {
		return this.mLastLoginDate;
	}

	public final long getMemberNo(){
		return this.mMemberNo;
	}
	
	public final String getNickname(){
		return this.mNickname;
	}
	
	/**
	 * Tries two sources in order: the image service URL when the domain permission is on, else the
	 * thm or pho entry of the reserved JSON; an empty reserved string, text that does not parse to
	 * a JSON object, or a missing key all yield null.
	 */
	public final String getProfileImageURL(boolean thumbnail) {
		Log.i(TAG, "getProfileImageURL(isThumbnail=" + thumbnail + ")");

		if(HSPServiceDomainPermission.useIxrorioProfileImage()){
			return HSPImageService.getUserPhotoUrl(this.mMemberNo, 1, thumbnail);
		}
		
		if(TextUtils.isEmpty(this.mReserved)){
			return null;
		}		
		
		String photoUrl = null;
		Object json = JSONValue.parse(mReserved);
		if (json instanceof JSONObject) {
			if (thumbnail) {
				photoUrl = (String) ((JSONObject) json).get(RESERVED_THUMBNAIL_PHOTO_URL_KEY);
			} else {
				photoUrl = (String) ((JSONObject) json).get(RESERVED_PHOTO_URL_KEY);
			}
		}		
		
		return photoUrl;
	}
	
	public final int getRecentPlayedGameNo(){
		return this.mRecentPlayedGameNo;
	}
	
	public final String getReserved(){
		return this.mReserved;
	}

	public final boolean isOnlineExposed() {
		return mExposeOnline;
	}

	public final boolean isValid(){
		return this.mIsValid;
	}

	/**
	 * Serves the detailed profile from the database caches when caching is allowed and a
	 * detailed-profile row exists; otherwise it sends the relation and detail requests, and the
	 * handler fills mDetailedProfile and calls back later.
	 */
	public final void loadDetailedProfile(final HSPProfile.HSPLoadDetailedProfileCB callback) {
		Log.i(TAG, "loadDetailedProfile");
		
		if (HSPCacheManager.useCacheData(System.currentTimeMillis())) {
			HSPPunishmentCache pCache = HSPPunishmentCache.getInstance(ResourceUtil.getContext());
			HSPIdpInfoCache iCache = HSPIdpInfoCache.getInstance(ResourceUtil.getContext());
			HSPPlayedGameNoCache gCache = HSPPlayedGameNoCache.getInstance(ResourceUtil.getContext());
			HSPDetailedProfileCache dCache = HSPDetailedProfileCache.getInstance(ResourceUtil.getContext());
			final HSPDetailedProfile profile = dCache.select(mMemberNo);
			if (profile != null) {
				Log.i(TAG, "All DB cache!!");

				// Each of the punishment, IDP and played-game caches overrides its field only when
				// it returns data, so a null select keeps the values already in the cached
				// detailed profile.
				Map<HSPDetailedProfile.HSPPunishmentType, HSPDetailedProfile.HSPPunishmentInfo> cPunishments = pCache.select(mMemberNo);
				if (cPunishments != null) {
					profile.mPunishmentInfoMap = cPunishments;
				}
				Map<HSPDetailedProfile.HSPIDPCode, HSPDetailedProfile.HSPIDPInfo> cIdps = iCache.select(mMemberNo);
				if (cIdps != null) {
					profile.mIDPInfoMap = cIdps;
				}
				List<Integer> cGameNos = gCache.select(mMemberNo);
				if (cGameNos != null) {
					profile.mPlayedGameNoList = cGameNos;
				}
				
				this.mDetailedProfile = profile;
				
				// Posted to the UI thread, as the handler does for the network path, so both paths
				// call back on the same thread.
				if(callback != null){
					UiThreadUtil.runOnUiThread(new Runnable() {
						public void run() {
							callback.onDetailedProfileLoad(profile, HSPResult.getSuccessResult("HSPSERVICE"));
						}
					});
				}

			} else {
				// No detailed row is cached, so both requests go out; ids 1 and 2 tell the shared
				// handler which answer it receives, and it waits for both before it builds the
				// profile.
				HSPProfileLoadDetailedHandler handler = new HSPProfileLoadDetailedHandler(this, this.mMemberNo, callback);

				ReqGetBothRelation reqBothRelation = new ReqGetBothRelation();
				MashupMessageUtil.makeHeader(reqBothRelation.header);
				reqBothRelation.memberNo = HSPCore.getInstance().getMemberNo();
				reqBothRelation.targetMemberNo = this.mMemberNo;

				ReqGetProfileDetail reqProfileDetail = new ReqGetProfileDetail();
				MashupMessageUtil.makeHeader(reqProfileDetail.header);
				reqProfileDetail.requesterMemberNo = HSPCore.getInstance().getMemberNo();
				reqProfileDetail.memberNo = this.mMemberNo;

				MashupMessageUtil.request(1, reqBothRelation, handler);
				MashupMessageUtil.request(2, reqProfileDetail, handler);
			}
		} else {
			// Caching is off: the same pair of requests as the cache-miss branch, without reading
			// the cache first.
			HSPProfileLoadDetailedHandler handler = new HSPProfileLoadDetailedHandler(this, this.mMemberNo, callback);

			ReqGetBothRelation reqBothRelation = new ReqGetBothRelation();
			MashupMessageUtil.makeHeader(reqBothRelation.header);
			reqBothRelation.memberNo = HSPCore.getInstance().getMemberNo();
			reqBothRelation.targetMemberNo = this.mMemberNo;

			ReqGetProfileDetail reqProfileDetail = new ReqGetProfileDetail();
			MashupMessageUtil.makeHeader(reqProfileDetail.header);
			reqProfileDetail.requesterMemberNo = HSPCore.getInstance().getMemberNo();
			reqProfileDetail.memberNo = this.mMemberNo;

			MashupMessageUtil.request(1, reqBothRelation, handler);
			MashupMessageUtil.request(2, reqProfileDetail, handler);
		}
	}
	
	public static final void loadProfiles(final List<Long> memberNoList, final HSPProfile.HSPLoadProfilesCB callback){
		Log.i(TAG, "loadProfiles(memberNos="+memberNoList+")");
		// The cache decision is taken once here and captured by the handler, so the later insert
		// follows the same choice as the read.
		final boolean isSetData = HSPCacheManager.useCacheData(System.currentTimeMillis());
		final HSPProfileCache cache = HSPProfileCache.getInstance(ResourceUtil.getContext());

		HSPUiResHandler handler = new HSPUiResHandler(){
			public void onReceive(Object reqData, HSPResult result, byte[] resData) {
				if(callback != null){
					if(result.isSuccess()){
						AnsGetProfileOnlineList ans = new AnsGetProfileOnlineList();
						MashupMessageUtil.load(ans, resData);

						List<HSPProfile> profileList = new ArrayList<HSPProfile>();
						if(ans.header.status == 0){
							// Members listed in the answer but absent from profileMap get no list
							// entry, so the list can be shorter than the answer's memberNoList.
							for (Long memberNo : (Vector<Long>) ans.memberNoList) {
								ProfileOnline profileOnline = (ProfileOnline) ans.profileMap.get(memberNo);
								HSPProfile profile = new HSPProfile();
								if (profileOnline != null) {
									profile.mMemberNo = profileOnline.memberNo;
									profile.mIsOnline = profileOnline.online;
									// A validCode of D marks the member as not valid; any other
									// code, including null, counts as valid.
									profile.mIsValid = (!"D".equals(profileOnline.validCode));
									profile.mNickname = profileOnline.nickname;
									profile.mExposeOnline = profileOnline.exposeOnline;
									profile.mLastLoginDate = CalendarUtil.convertString14ToDate(profileOnline.lastLoginTime);
									profile.mRecentPlayedGameNo = profileOnline.recentlyPlayedGameNo;
									profile.mReserved = profileOnline.reserved;

									profileList.add(profile);
								}
								Log.d(TAG, "GetProfileOnline: " + profile.mMemberNo + " = " + profile.mReserved);
							}
							
							// When caching is on and the insert succeeds, the list is rebuilt from
							// the cache for the whole requested memberNoList, so members that were
							// already cached come back with the fetched ones; if the insert fails,
							// only the fetched profiles are returned.
							if (isSetData && ans.memberNoList.size() > 0 && cache.insert(profileList)) {
								profileList.clear();
								profileList.addAll(cache.selectProfiles(memberNoList));
							}
							
							callback.onProfilesLoad(profileList, result);
						} else {
							callback.onProfilesLoad(null, HSPResult.getResult("MASHUP", ans.header.status));
						}
					} else {
						callback.onProfilesLoad(null, result);
					}
				}
			}
		};

		if (isSetData) {
			final List<HSPProfile> resultList = new ArrayList<HSPProfile>();
			List<HSPProfile> pData = cache.selectProfiles(memberNoList);
			List<Long> memberNos = new ArrayList<Long>();
			memberNos.addAll(memberNoList);
			if (pData != null) {
				for (HSPProfile profile : pData) {
					Log.i(TAG, "cache DB exist memberNo:" + profile.mMemberNo);

					// The long is boxed to Long, so this removes the member number by value and
					// not by index; for a request of 1, 2, 3 with 1 and 3 cached, only 2 remains
					// to be fetched.
					memberNos.remove(profile.mMemberNo);
				}
				resultList.addAll(pData);
			}

			// Every requested member was in the cache, so no request is made and the cached list
			// is delivered on the UI thread.
			if (memberNos.isEmpty()) {
				Log.i(TAG, "All DB cache!!");

				if(callback != null){
					UiThreadUtil.runOnUiThread(new Runnable() {
						public void run() {
							callback.onProfilesLoad(resultList, HSPResult.getSuccessResult("HSPSERVICE"));
						}
					});
				}
				return;
			}
			
			ReqGetProfileOnlineList req = new ReqGetProfileOnlineList();
			MashupMessageUtil.makeHeader(req.header);
			req.requesterMemberNo = HSPCore.getInstance().getMemberNo();
			req.memberNoList.addAll(memberNos);
			MashupMessageUtil.request(req, handler);
		} else {
			// Caching is off: all requested members are fetched and nothing is stored.
			ReqGetProfileOnlineList req = new ReqGetProfileOnlineList();
			MashupMessageUtil.makeHeader(req.header);
			req.requesterMemberNo = HSPCore.getInstance().getMemberNo();
			req.memberNoList.addAll(memberNoList);
			MashupMessageUtil.request(req, handler);
		}
	}
	
	/**
	 * Sends one request for the members' current game numbers and passes the answer's map, cast
	 * unchecked to Map<Long,Integer>, to the callback; a non-zero answer status is reported as a
	 * MASHUP result with a null map.
	 */
	public static final void queryCurrentGameNos(List<Long> memberNoList, final HSPProfile.HSPQueryCurrentGameNosCB callback){
		Log.i(TAG, "queryCurrentGameNos(memberNos="+memberNoList+")");
		
		HSPUiResHandler handler = new HSPUiResHandler(){
			public void onReceive(Object reqData, HSPResult result, byte[] resData) {
				if(callback != null){
					if(result.isSuccess()){
						AnsGetCurrentGameNo ans = new AnsGetCurrentGameNo();
						MashupMessageUtil.load(ans, resData);
						if(ans.header.status == 0){
							callback.onCurrentGameNosReceive((Map) ans.currentGameNoMap, result);
						} else {
							callback.onCurrentGameNosReceive(null, HSPResult.getResult("MASHUP", ans.header.status));
						}
					} else {
						callback.onCurrentGameNosReceive(null, result);
					}
				}
			}
		};
		
		ReqGetCurrentGameNo req = new ReqGetCurrentGameNo();
		MashupMessageUtil.makeHeader(req.header);	
		req.memberNoList.addAll(memberNoList);		
		MashupMessageUtil.request(req, handler);
	}
	
	/**
	 * Fetches each member's stored photo JSON and collects the thm or pho value per member in the
	 * order of the answer's memberNoList; a JSON object that lacks the key adds a null entry, so
	 * positions still line up with the members.
	 */
	public static final void requestProfileImageUrls(List<Long> memberNoList, final boolean thumbnail, final HSPProfile.HSPRequestProileImageUrlsCB callback){
		Log.i(TAG, "requestProfileImageUrls(memberNos="+memberNoList+")");
		
		HSPUiResHandler handler = new HSPUiResHandler(){
			public void onReceive(Object reqData, HSPResult result, byte[] resData) {
				if(callback != null){
					if(result.isSuccess()){
						AnsGetPhotoUrlList ans = new AnsGetPhotoUrlList();
						MashupMessageUtil.load(ans, resData);
						if(ans.header.status == 0){
							List<String> imageUrlList = new ArrayList<String>();
							
							for (Long memberNo : (Vector<Long>) ans.memberNoList) {								
								Object json = JSONValue.parse((String) ans.photoUrlMap.get(memberNo));
								if(json instanceof JSONObject) {
									Object url;
									if(thumbnail){
										url = ((JSONObject)json).get(RESERVED_THUMBNAIL_PHOTO_URL_KEY);
									} else {
										url = ((JSONObject)json).get(RESERVED_PHOTO_URL_KEY);
									}
									imageUrlList.add(url != null ? url.toString() : null);
								} else {
									callback.onProfileImageUrlsReceive(null, HSPResult.getResult("ETC", 4103));
								}
							}
							
							callback.onProfileImageUrlsReceive(imageUrlList, result);
						} else {
							callback.onProfileImageUrlsReceive(null, HSPResult.getResult("MASHUP", ans.header.status));
						}
					} else {
						callback.onProfileImageUrlsReceive(null, result);
					}
				}
			}
		};
		
		ReqGetPhotoUrlList req = new ReqGetPhotoUrlList();
		MashupMessageUtil.makeHeader(req.header);
		req.memberNoList.addAll(memberNoList);
		MashupMessageUtil.request(req, handler);
	}
	
	public String toString() {
		return "HSPProfile [MemberNo=" + this.mMemberNo + ", Nickname=" + this.mNickname + ", IsValid=" + this.mIsValid + ", ExposeOnline=" + this.mExposeOnline + ", LastLoginDate=" + this.mLastLoginDate + ", RecentPlayedGameNo=" + this.mRecentPlayedGameNo + ", Reserved=" + this.mReserved + ", DetailedProfile=" + this.mDetailedProfile + "]";
	}

    public interface HSPDownloadProfileImageCB
    {
        /**
         * profileImage can be null even with a success result, when the server reports no image
         * for the member.
         */
        public void onProfileImageDownload(Bitmap profileImage, HSPResult result);
    }

    public interface HSPLoadDetailedProfileCB
    {
        /**
         * detailedProfile is null whenever result is not a success.
         */
        public void onDetailedProfileLoad(HSPDetailedProfile detailedProfile, HSPResult result);
    }

    public interface HSPLoadProfilesCB
    {
        /**
         * list is null whenever result is not a success.
         */
        public void onProfilesLoad(List<HSPProfile> list, HSPResult result);
    }

    public interface HSPQueryCurrentGameNosCB
    {
        public void onCurrentGameNosReceive(Map<Long,Integer> gameNos, HSPResult result);
    }

    public interface HSPRequestProileImageUrlsCB
    {
        public void onProfileImageUrlsReceive(List<String> imageUrls, HSPResult result);
    }
}
